package backend;

import java.util.List;
import java.util.Map;

/**
 * STAND-IN: the ShuttleApi paths of the backend stand-in that the order screens call, over the
 * orders that {@link EhuodiApiHandler} holds: the part-load and shuttle orders listed, shown,
 * cancelled and received.
 */
public class ShuttleApiHandler {

    ShuttleApiHandler(Backend backend) {
        EhuodiApiHandler orders = backend.ehuodi;
        backend.on("regionalShuttleApi/rstradecs/selectRsAndPlTradeList", params -> orders.orderPage(params, false));
        backend.on("regionalShuttleApi/rstradecs/selectTradeDetailOwner", params -> {
            Map<String, Object> order = orders.order("tradenumber", params.get("tradenumber"));
            return order == null ? Backend.error("订单不存在") : Backend.success(order);
        });
        backend.on("regionalShuttleApi/rstradecs/cancelTrade", params -> orders.move("tradenumber",
                params.get("tradenumber"), List.of("待派车", "待支付", "待出车"), "已取消", "取消成功"));
        backend.on("regionalShuttleApi/rstradecs/verifyTrade", params -> orders.move("tradenumber",
                params.get("tradenumber"), List.of("待确认"), "已完成", "确认收货成功"));
    }
}
