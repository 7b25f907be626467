/*
 * Callback contract for a screen that pages EvaluationEntity records with a hasMore value, an
 * empty state and a load-more request.
 */
package tf56.goodstaxiowner.ui;

import com.draleno.module.rpc.response.ehuodiapi.EvaluationEntity;

import java.util.List;

public interface EvaluationView {

    void showLoading2();

    void showItems(List<EvaluationEntity> itemEntities, int hasMore);

    void appendItems(List<EvaluationEntity> itemEntities, int hasMore);

    void showEmpty();

    void loadMore();
}
