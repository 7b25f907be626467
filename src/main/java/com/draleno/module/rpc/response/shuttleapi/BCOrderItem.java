package com.draleno.module.rpc.response.shuttleapi;

public interface BCOrderItem {

    // 本地定义 订单状态类型
    enum BCOrderStatus {
        /**
         * Declaration order sets ordinal() and compareTo; inserting or moving a constant changes
         * both.
         */
        STATUS_SendCar, // 发车
        STATUS_PrePay, // 付款 - 预付/尾款
        STATUS_PreOnRoad, // 预到达
        STATUS_Loading, // 装货
        STATUS_Loaded, // 已装货
        STATUS_Delivery, // 已签收
        STATUS_DOING, // 进行中
        STATUS_DONE, // 完成
        STATUS_HANDLING, // 状态未 失败/成功
        STATUS_CANCELED,// 订单取消
    }
}
