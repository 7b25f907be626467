/*
 * Contract for an order detail screen: callbacks that show or refresh order, goods, complaint and
 * hole details, toggle loading indicators and expose the hosting Activity.
 */
package tf56.goodstaxiowner.ui.view;

import android.app.Activity;

import com.draleno.module.rpc.response.ehuodiapi.Complain;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;

import tf56.goodstaxiowner.vo.GoodsDetailEntity;
import tf56.goodstaxiowner.vo.HoleDetailEntity;

public interface OrderDetailView {

    /**
     * Separate from showLoading below, and each implementation decides how the two differ.
     */
    void showLoading2();

    void showComplain(Complain complain);


    void showOrderDetail(OrderDetailEntity orderDetailEntity);

    void showGoodsDetail(GoodsDetailEntity goodsDetailEntity);
    void updateOrderDetail(OrderDetailEntity orderDetailEntity);

    void updateGoodsDetail(GoodsDetailEntity goodsDetailEntity);

    void showHoleDetail(HoleDetailEntity holeDetailEntity);

    Activity getActivity();

    void hideLoading();

    void showLoading();
}
