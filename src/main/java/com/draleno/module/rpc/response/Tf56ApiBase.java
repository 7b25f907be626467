package com.draleno.module.rpc.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson maps the JSON keys result, count, code, msg and data onto this envelope. Only a result
 * equal to "success", ignoring case, counts as success.
 */
public class Tf56ApiBase<T> implements ApiResult, Serializable {

    /**
     * 结果
     * <li>"success"：成功，其它值视为错误</li>
     */
    @SerializedName(value = "result")
    private String result;


    /**
     * 数量
     */
    @SerializedName(value = "count")
    private int count;


    /**
     * 代码
     */
    @SerializedName(value = "code")
    private String code;

    /**
     * @return the msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * @param msg the msg to set
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 错误信息
     */
    @SerializedName(value = "msg")
    private String msg;

    /**
     * 返回数据
     */
    @SerializedName(value = "data")
    private T data;

    @Override
    public String getErrCode() {
        return code;
    }

    @Override
    public String getErrMessage() {
        return msg;
    }

    @Override
    public boolean isErrCode() {
        // Always false, whatever code holds. Use isError to read the outcome.
        return false;
    }

    /**
     * @return the result
     */
    public String getResult() {
        return result;
    }

    /**
     * @param result the result to set
     */
    public void setResult(String result) {
        this.result = result;
    }

    /**
     * @return the count
     */
    public int getCount() {
        return count;
    }

    /**
     * @param count the count to set
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * @return the code
     */
    public String getCode() {
        return code;
    }

    /**
     * @param code the code to set
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return the data
     */
    public T getData() {
        return data;
    }

    public boolean isError() {
        // The literal is on the left so that a null result, such as a missing "result" key, counts
        // as an error instead of throwing.
        return !"success".equalsIgnoreCase(getResult());
    }

    @Override
    public void clearMessage() {
        // Sets msg to an empty string, not null, so getMsg and getErrMessage return "" afterwards.
        msg = "";
    }
}
