/*
 * Wraps one Message value naming an event; the constructor stores it in a public, mutable field.
 */
package tf56.goodstaxiowner.view.module.order_manage.common;

public class MessageEvent {

    public enum Message {
        doEvaluate,
        needRefresh,
        orderCancel,
        offlinePayTrade,
        confirmOrder,
    }

    public Message message;

    public MessageEvent(Message message) {
        this.message = message;
    }
}
