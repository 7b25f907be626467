/*
 * Declares callbacks for actions on order rows. Most take only the row position, while edit,
 * delete, confirm, cancel and reject also have variants that take the OrderItemEntity itself,
 * binding passes both, and tagging also passes a business number.
 */
package tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.adapter;

import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity;

public interface OrderOperationListener {

    void onItemTap(int position);

    void onItemTagged(int position, String businessNumber);

    void onOrderItemBound(OrderItemEntity item, int position);

    void onItemEdit(int position);

    void onOrderItemEdit(OrderItemEntity item);

    void onItemDelete(int position);

    void onOrderItemDelete(OrderItemEntity item);

    void onItemConfirm(int position);

    void onOrderItemConfirm(OrderItemEntity item);

    void onItemCancel(int position);

    void onOrderItemCancel(OrderItemEntity item);

    void onItemReject(int position);

    void onOrderItemReject(OrderItemEntity item);

    void onItemPay(int position);

    void onItemShare(int position);

    void onItemDetail(int position);

    void onItemRefresh(int position);

    void onItemCall(int position);

}
