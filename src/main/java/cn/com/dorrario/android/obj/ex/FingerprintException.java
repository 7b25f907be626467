package cn.com.dorrario.android.obj.ex;

/**
 * A failed fingerprint request: what failed and, where known, why.
 */
public class FingerprintException extends Exception {

    private final String errorMsg;

    public FingerprintException(String errorMsg) {
        super(errorMsg);
        this.errorMsg = errorMsg;
    }

    public FingerprintException(String error, String errorMsg) {
        super(error + ": " + errorMsg);
        this.errorMsg = error + ": " + errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
