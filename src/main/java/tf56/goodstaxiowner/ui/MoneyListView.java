/*
 * Callback contract for a screen that pages VMoney records, with loading state and a reload
 * request.
 */
package tf56.goodstaxiowner.ui;

import com.draleno.module.rpc.response.ehuodiapi.VMoney;

import java.util.List;

public interface MoneyListView {

    void showLoading2();

    void showItems(List<VMoney> vMonies, int number);

    void appendItems(List<VMoney> vMonies, int hasmore);

    void hideLoading();

    void reload();
}
