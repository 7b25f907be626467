/*
 * Callback contract for showing one ItemAmountList result or clearing the shown items.
 */
package tf56.goodstaxiowner.ui;

import com.draleno.module.rpc.response.ehuodiapi.ItemAmountList;

public interface ResultView {
    void showItem(ItemAmountList itemAmountList);
    void clearItems();
}
