/*
 * Base type for network-error handlers: each subclass lists the exception classes it accepts in
 * getSupportExceptions and turns a caught exception into a display message in handle. Every
 * constructor ends in the two-argument one, which captures that list once so isMyJob can test
 * exceptions against it. handleUndelcaredError is the fallback that wraps any exception in an
 * UndeclaredError, and getMessage, getLocalizedMessage and toString all return the stored error
 * message.
 */
package tf56.goodstaxiowner.framework.internet.error;

/**
 * 异常处理
 */
public abstract class ExceptionError extends Throwable {

    private static final long serialVersionUID = -256477844586697189L;

    /**
     * 默认异常代码，如果代码等于该值，说明用未知错误
     */
    public static final int DEFAULT_ERROR_CODE = Integer.MIN_VALUE;
    /**
     * 异常代码
     */
    protected int errorCode = DEFAULT_ERROR_CODE;

    protected String errorMessage;
    /**
     * 支持的异常类型
     */
    private Class<? extends Exception>[] mClasses;

    protected String data;

    public ExceptionError() {
        // Chains through the one-argument constructor, so a no-arg instance starts with code -1
        // and a null message, not DEFAULT_ERROR_CODE.
        this(null);
    }

    public ExceptionError(int errorCode, String errorMessage) {

        this.errorCode = errorCode;
        this.errorMessage = errorMessage;

        // This call runs before any subclass field is initialized, so an override must not depend
        // on its own instance state.
        mClasses = getSupportExceptions();
    }

    public ExceptionError(String errorMessage) {
        this(-1, errorMessage);
    }

    /**
     * 设置异常代码
     *
     * @param errorCode 异常代码
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 获得异常代码
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 设置异常描述信息，用于界面显示
     *
     * @param errorMessage 异常信息
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * 获得异常描述信息，用于界面显示
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 处理异常
     *
     * @param e 异常
     */
    public abstract void handle(Exception e);

    /**
     * 获得当前ExceptionError能处理的异常
     *
     * @return 当前ExceptionError能处理的异常
     */
    public abstract Class<? extends Exception>[] getSupportExceptions();

    public static ExceptionError handleUndelcaredError(Exception e) {

        ExceptionError error = new UndeclaredError();
        error.handle(e);

        return error;
    }

    /**
     * 判断该异常是否是当前ExceptionError所需要处理的异常
     *
     * @param e 需要判断的异常
     * @return 如果是当前ExceptionError所需要处理的异常返回true，否则返回false
     */
    public boolean isMyJob(Exception e) {
        boolean isMyJob = false;
        if (mClasses != null) {
            for (Class<? extends Exception> clazz : mClasses) {
                // Exact class equality, not instanceof: a subclass of a listed exception, such as
                // a SocketTimeoutException against IOException, does not match, and a null list
                // always gives false.
                if (clazz.equals(e.getClass())) {
                    isMyJob = true;
                    break;
                }
            }
        }
        return isMyJob;
    }

    public String toString() {
        return getErrorMessage();
    }

    @Override
    public String getMessage() {
        return getErrorMessage();
    }

    @Override
    public String getLocalizedMessage() {
        return getErrorMessage();
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
