/*
 * Handler for requests stopped by a filter: it claims only its nested FilterException and,
 * whatever the exception holds, sets a fixed notice that the request is not permitted.
 */
package tf56.goodstaxiowner.framework.internet.error.impl;

import tf56.goodstaxiowner.framework.internet.error.ExceptionError;

/**
 * 当请求被过滤掉时的异常处理
 *
 */
public class FilterError extends ExceptionError {

    private static final long serialVersionUID = -1153768086517539659L;

    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends Exception>[] getSupportExceptions() {
        return new Class[]{FilterException.class};
    }

    @Override
    public void handle(Exception e) {
        setErrorMessage("请求不被许可，已被禁止！");
    }

    /**
     * Carries no data of its own; being thrown is the whole signal.
     */
    public static class FilterException extends RuntimeException {

        private static final long serialVersionUID = 6691523822560572490L;

    }
}
