/*
 * Declares callbacks for showing one top-N response or a list of them, and for toggling loading.
 */
package tf56.goodstaxiowner.contract;

import com.draleno.module.rpc.SelectTopNResponse;

import java.util.List;

public interface TopNView {
    void showTopN(SelectTopNResponse topNResponse);

    void showTopNList(List<SelectTopNResponse> list);

    void showLoading();

    void hideLoading();
}
