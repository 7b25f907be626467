/*
 * Callback contract for a screen that pages OrderItemEntity records, with empty, error, loading
 * and load-more states.
 */
package tf56.goodstaxiowner.ui;

import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity;

import java.util.List;

public interface OrderItemView {
	void showItems(List<OrderItemEntity> list, int hasMore);

	void showEmpty();

	void appendItems(List<OrderItemEntity> list, int hasMore);

	void hideLoading();

	void showError();

	void loadMore();
}
