package events;

/**
 * Posted on the EventBus when the WeChat pay callback reports a failed payment.
 */
public class WXPayErrorEvent {
}
