/*
 * Declares a callback for an order action at a list position, carrying the order's trade number,
 * receiver id and mobile number.
 */
package tf56.goodstaxiowner.view.module.order_manage.common.callbacks;

public interface OrderActionListener {

    public void onAction(String action, int position, String tradeNumber, String receiverId, String mobileNumber);

}
