/*
 * Fallback handler for exceptions no other handler claims: it declares no supported classes, so
 * isMyJob is always false, and handle simply copies the exception's own message.
 */
package tf56.goodstaxiowner.framework.internet.error;

/**
 * 未预料到的异常
 *
 */
public class UndeclaredError extends ExceptionError {

    private static final long serialVersionUID = -4206226560893589418L;

    public UndeclaredError() {
        super();
    }

    public UndeclaredError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);

    }

    public UndeclaredError(String errorMessage) {
        super(errorMessage);
    }

    @Override
    public void handle(Exception e) {
        setErrorMessage(e.getMessage());
    }

    @Override
    public Class<? extends Exception>[] getSupportExceptions() {
        return null;
    }

}
