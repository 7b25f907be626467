/*
 * Turns malformed-URL and protocol exceptions into display messages. For a MalformedURLException
 * it looks for known phrases in the exception text; every other supported exception gets one
 * generic protocol message.
 */
package tf56.goodstaxiowner.framework.internet.error.impl;

import java.net.MalformedURLException;
import java.net.ProtocolException;

import tf56.goodstaxiowner.framework.internet.error.ExceptionError;

/**
 * HTTP协议格式错误
 *
 */
public class HttpProtocolError extends ExceptionError {

    private static final long serialVersionUID = 8019796018490960114L;

    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends Exception>[] getSupportExceptions() {
        return new Class[]{ProtocolException.class,
                MalformedURLException.class};
    }

    @Override
    public void handle(Exception e) {
        if (e instanceof MalformedURLException) {
            // URL地址格式化错误
            String msg = e.getMessage();
            if (msg != null) {
                // The text after the last colon becomes extra detail: for "Invalid port number
                // :abc" extra is ":abc", and with no colon extra is empty.
                int index = msg.lastIndexOf(":");
                String extra = (index == -1) ? "" : ":"
                        + msg.substring(index + 1, msg.length());

                // If none of the three phrases appears, no message is set here and the earlier
                // errorMessage stays in place.
                if (msg.contains("Invalid port number")) {
                    // 无效的端口号
                    setErrorMessage("无法执行网络请求：无效的端口号" + extra);
                } else if (msg.contains("no protocol")) {
                    // 没有指定协议
                    setErrorMessage("无法执行网络请求：没有指定HTTP协议" + extra);
                } else if (msg.contains("unknown protocol")) {
                    // 未知的协议
                    setErrorMessage("无法执行网络请求：未知的HTTP协议" + extra);
                }

            } else {
                setErrorMessage("无法执行网络请求：请求的URL地址为空，请检查！");
            }

        } else {
            // 其它HTTP异常
            setErrorMessage("无法执行网络请求：HTTP协议内容错误！");
        }

    }
}
