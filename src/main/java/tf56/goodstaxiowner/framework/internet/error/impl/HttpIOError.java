/*
 * Maps connection-level I/O failures to display messages, choosing the text by the exception's
 * runtime type.
 */
package tf56.goodstaxiowner.framework.internet.error.impl;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;

import tf56.goodstaxiowner.framework.internet.error.ExceptionError;

/**
 * Http请求过程中出现异常
 *
 */
public class HttpIOError extends ExceptionError {

    private static final long serialVersionUID = 4346564493553225678L;

    @SuppressWarnings("unchecked")
    @Override
    public Class<? extends Exception>[] getSupportExceptions() {
        return new Class[]{ConnectException.class, IOException.class, SocketException.class};
    }

    @Override
    public void handle(Exception e) {
        // ConnectException is a subclass of SocketException, so it must be tested first or the
        // connection-timeout text could never be chosen.
        if (e instanceof ConnectException) {
            setErrorMessage("连接超时!");
        } else if (e instanceof SocketException) {
            setErrorMessage("无法连接到远程服务器!");
        } else {
            setErrorMessage("连接发生异常!");
        }
    }
}
