package events;

/**
 * Posted on the EventBus when a WeChat payment was handed to the cashier: the payment screens
 * show their query dialog.
 */
public class WXQueryDialogEvent {
}
