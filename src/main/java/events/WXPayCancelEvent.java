package events;

/**
 * Posted on the EventBus when the WeChat pay callback reports that the user cancelled.
 */
public class WXPayCancelEvent {
}
