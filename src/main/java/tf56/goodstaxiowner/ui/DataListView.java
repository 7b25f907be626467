/*
 * Callback contract for a screen that pages LotteryDrawDetail records, passing a hasmore value
 * with each page, plus loading and error states.
 */
package tf56.goodstaxiowner.ui;

import com.draleno.module.rpc.response.ehuodiapi.LotteryDrawDetail;

import java.util.List;

public interface DataListView {
    void showLoading2();

    void showItems(List<LotteryDrawDetail> list, int hasmore);

    void appendItems(List<LotteryDrawDetail> list, int hasmore);

    void hideLoading();

    void showError();
}
