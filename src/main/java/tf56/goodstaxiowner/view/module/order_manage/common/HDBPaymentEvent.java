package tf56.goodstaxiowner.view.module.order_manage.common;

/**
 * Posted when an extra-fee payment has been handed on (pay result 1003).
 */
public class HDBPaymentEvent {
}
