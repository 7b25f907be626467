/*
 * Handler for JSON parse errors that claims no exception classes, so isMyJob is always false;
 * handle changes nothing.
 */
package tf56.goodstaxiowner.framework.internet.error.impl;

import tf56.goodstaxiowner.framework.internet.error.ExceptionError;

/**
 * Json解析错误
 *
 */
public class JsonError extends ExceptionError {

    private static final long serialVersionUID = 6394275550852616120L;

    @Override
    public Class<? extends Exception>[] getSupportExceptions() {
        return null;
    }

    @Override
    public void handle(Exception e) {

    }

}
