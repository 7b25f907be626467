/*
 * Callback contract for a balance-details screen that pages ViewdetailsEntry records and shows
 * loading and refresh states.
 */
package tf56.goodstaxiowner.ui;

import com.draleno.module.rpc.response.mywalletapi.ViewdetailsEntry;

import java.util.List;

public interface BalanceDetailsView {

    void showLoading2();

    void showItems(List<ViewdetailsEntry> detailsEntries,int fetch);

    void appendItems(List<ViewdetailsEntry> detailsEntries,int fetch);

    void hideLoading();

    void refresh();

}
