package tf56.goodstaxiowner.view.module.order_manage.common;

/**
 * Posted when an order changed; the order list reloads on it.
 */
public class OrderRefreshEvent {
}
