package com.draleno.module.rpc.response;

/**
 * api返回结果
 */
public interface ApiResponse {
    /**
     * @return 获取请求结果代码
     */
    String getCode();

    /**
     * @return 获取请求结果消息说明
     */
    String getMessage();
}
