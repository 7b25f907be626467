/*
 * Callback contract for a screen that pages GoldenBeanRecord entries, with loading state and a
 * reload request.
 */
package tf56.goodstaxiowner.ui;

import com.draleno.module.rpc.response.ehuodiapi.GoldenBeanRecord;

import java.util.List;

public interface OrderListView {

    void showLoading2();

    void showItems(List<GoldenBeanRecord> records,int number);

    void appendItems(List<GoldenBeanRecord> records, int hasmore);

    void hideLoading();

    void reload();
}
