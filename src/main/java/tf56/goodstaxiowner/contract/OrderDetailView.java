/*
 * Declares everything an order detail screen implements. This covers show and hide pairs for the
 * progress, empty and retry states; messages and errors; two-button dialogs and confirmations; and
 * showing or updating an order detail, a trade owner detail, a red packet and an account record.
 * Two separate Activity getters are exposed.
 */
package tf56.goodstaxiowner.contract;

import android.app.Activity;

import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.draleno.module.rpc.response.ehuodiapi.UseRedpacketE;
import com.draleno.module.rpc.response.mywalletapi.AccountNumber;
import com.draleno.module.rpc.response.shuttleapi.RsTradeOwnerDetailVo;

public interface OrderDetailView {

    void hideProgress();

    void hideEmpty();

    void hideRetry();

    /**
     * Takes an untyped Object, so the implementer has to cast it to whatever type the caller
     * passes.
     */
    void showData(Object obj);

    void showMessage(String message);

    void showDialog(String title, String content, String button1, String button2);

    void dismissDialog();

    Activity getActivity4();

    Activity getActivity();

    void showOrderDetail(OrderDetailEntity order);

    void showTradeOwnerDetail(RsTradeOwnerDetailVo redp);

    void showConfirm(String title, String content, String button1, String button2);

    void showRedpacket(UseRedpacketE redpacket);

    void showAccount(AccountNumber detail);

    void showError(String message);

    void showProgress();


    void showEmpty();

    void showRetry();

    void updateOrderDetail(OrderDetailEntity detail);

    void updateTradeOwnerDetail(RsTradeOwnerDetailVo redp);


    void onRetry();
}
