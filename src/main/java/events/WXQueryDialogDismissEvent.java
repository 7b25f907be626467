package events;

/**
 * Posted on the EventBus when the payment screens close their query dialog.
 */
public class WXQueryDialogDismissEvent {
}
