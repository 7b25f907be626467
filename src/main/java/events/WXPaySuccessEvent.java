package events;

/**
 * Posted on the EventBus when the WeChat pay callback reports a paid order.
 */
public class WXPaySuccessEvent {
}
