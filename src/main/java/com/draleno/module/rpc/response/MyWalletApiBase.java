/*
 * Gson fills these fields from the JSON reply; isError judges only result, so code and msg do not
 * affect it.
 */
package com.draleno.module.rpc.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyWalletApiBase<T> implements ApiResponse, Serializable {
    @SerializedName("result")
    private String result;
    /**
     * The JSON key is msg, not message, so changing the annotation value alone breaks the mapping.
     */
    @SerializedName("msg")
    private String message;
    @SerializedName("code")
    private String code;
    @SerializedName("errorCode")
    private String errorCode;
    @SerializedName("count")
    private String pageCount;
    @SerializedName("data")
    private T data;

    public boolean isError() {
        return ! "success".equalsIgnoreCase(getResult());
    }

    public String getResult() {
        return result;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public String getPageCount() {
        return pageCount;
    }

    @Override
    public String getCode() {
        return TextUtils.isEmpty(code) ? errorCode : code;
    }

    /**
     * Setting a non-empty code hides errorCode from getCode; setting null or an empty string
     * brings the errorCode fallback back.
     */
    public void setCode(String code) {
        this.code = code;
    }
}
