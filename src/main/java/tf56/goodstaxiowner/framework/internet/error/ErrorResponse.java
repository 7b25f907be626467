/*
 * Carries an integer error code and a message for a failed request, together with constants naming
 * the error header, its value, the result strings and the status codes treated as session errors;
 * getMessage falls back to a string resource whenever the message field is still null.
 */
package tf56.goodstaxiowner.framework.internet.error;

import com.draleno.module.common.util.CheckUtils;

import java.io.Serializable;

import tf56.goodstaxiowner.R;

public class ErrorResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String HEAD_KEY = "M_ERROR";

    public static final String HEAD_VALUE = "error";

    public static final String MSG_RESULT_ERROR = "authorityFailure";
    public static final String HEAD_RESULT_ERROR = "error";
    public static final String HEAD_RESULT_SUCCESS = "success";
    public static final String HEAD_RESULT_FAIL = "fail";

    /**
     * Status codes, held as strings, that count as a session error; here only the HTTP redirect
     * code 302.
     */
    public static final String[] SESSION_ERROR = {"302"};

    public static final String KEY_HTTP_HEAD = "ErrorForMobile";
    /**
     * 表示异常已捕获
     */
    public static final String VALUE_ERROR_CAUGHT = "1";

    private int errorCode;

    private String message = null;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        // A null message is replaced by CheckUtils.Res.getString(R.string.error_msg_invalid).
        return message == null ? CheckUtils.Res.getString(R.string.error_msg_invalid) : message;
    }
}
