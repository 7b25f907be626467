/*
 * Converts a non-success HTTP status, carried by the nested HttpStatusCodeException, into a
 * display message that names the code. handle switches on the status, with its own text for 400,
 * 404, 302 and 505 and a generic text for any other code.
 */
package tf56.goodstaxiowner.framework.internet.error.impl;

import tf56.goodstaxiowner.framework.internet.error.ExceptionError;

/**
 * HTTP状态码错误
 *
 */
public class StatusCodeError extends ExceptionError {

    private static final long serialVersionUID = -5713111177542158450L;

    /**
     * Implicitly calls the no-arg super constructor, so the code starts at -1 and the message
     * stays null until handle or a setter runs.
     */
    public StatusCodeError() {

    }

    public StatusCodeError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

    public StatusCodeError(String errorMessage) {
        super(errorMessage);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends Exception>[] getSupportExceptions() {
        return new Class[]{HttpStatusCodeException.class};
    }

    @Override
    public void handle(Exception e) {
        // Any other exception type is ignored and the message is left unchanged.
        if (e instanceof HttpStatusCodeException) {
            int statusCode = ((HttpStatusCodeException) e).getHttpStatusCode();
            switch (statusCode) {
                case 400:
                    // 错误请求
                    setErrorMessage("您的请求无法被服务器正确处理！返回状态码为:" + statusCode);
                    break;
                case 404:
                    // 请求的资源无法找到
                    setErrorMessage("无法找到您访问的地址！返回状态码为:" + statusCode);
                    break;
                case 302:
                    setErrorMessage("您访问的地址已经失效！返回状态码为:" + statusCode);
                    break;
                case 505:
                    setErrorMessage("您的请求所使用的协议不被服务器支持！返回状态码为:" + statusCode);
                    break;
                default:
                    // For example 500 lands here and yields the generic server-error text ending
                    // in 500.
                    setErrorMessage("服务器响应错误，响应码为:" + statusCode);
                    break;
            }
        }
    }

    /**
     * HTTP状态码错误信息
     */
    public static class HttpStatusCodeException extends Exception {

        private static final long serialVersionUID = -3207078920881282766L;
        /**
         * Set only by the constructor and read back through getHttpStatusCode.
         */
        private int statusCode;

        public HttpStatusCodeException(int statusCode) {
            this.statusCode = statusCode;
        }

        public int getHttpStatusCode() {
            return statusCode;
        }
    }

}
