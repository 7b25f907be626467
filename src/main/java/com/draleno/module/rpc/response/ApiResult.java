package com.draleno.module.rpc.response;

/**
 * The error side of an api result.
 */
public interface ApiResult {
    String getErrCode();

    String getErrMessage();

    boolean isErrCode();

    void clearMessage();
}
