package backend;

import java.util.LinkedHashMap;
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
        backend.on("regionalShuttleApi/rstradecs/onlinePayTradeByThirdPartPay", params -> {
            // a WeChat payment is only applied for: the cashier page where it would be paid
            String number = "WX" + System.nanoTime();
            return Backend.success(Map.of("businessnumber", number,
                    "url", backend.url() + "h5/cashier?businessnumber=" + number));
        });
        backend.on("regionalShuttleApi/rstradecs/verifyTrade", params -> orders.move("tradenumber",
                params.get("tradenumber"), List.of("待确认"), "已完成", "确认收货成功"));
        // Sending goods (P5): the prices of a part-load and a shuttle car for the route, and a shuttle order placed
        backend.on("regionalShuttleApi/rsroutepricecs/rsAndPlComputePrice", params -> {
            double km = Double.parseDouble(params.get("distance"));
            double weight = params.getOrDefault("goodsweight", "").isEmpty() ? 0 : Double.parseDouble(params.get("goodsweight"));
            double volume = params.getOrDefault("goodsvolume", "").isEmpty() ? 0 : Double.parseDouble(params.get("goodsvolume"));
            // part load: 20 plus 1 per km for each tonne (or each 3 m³, whichever is more), at least 1
            long partLoad = Math.round(20 + km * Math.max(1, Math.max(weight, volume / 3)));
            long shuttle = Math.round(80 + km * 2); // a shuttle car for the whole route
            Map<String, Object> prices = new LinkedHashMap<>();
            prices.put("flag", partLoad <= shuttle ? "0" : "1"); // the cheaper one chosen
            prices.put("isselect", "1");
            prices.put("departuretime", params.getOrDefault("usecarstartdate", ""));
            prices.put("partloadprice", Map.of("total", String.valueOf(partLoad), "distance", params.get("distance")));
            prices.put("rsprice", Map.of("total", String.valueOf(shuttle), "entityid", String.valueOf(params.get("entityid")),
                    "rsrouteid", "RS" + params.get("entityid"), "totaltocal", shuttle));
            return Backend.success(prices);
        });
        backend.on("regionalShuttleApi/rstradecs/insertGoodsSource", params -> {
            Map<String, Object> order = orders.placeOrder(params.get("frompartyid"), "HUODIRS", params);
            return Backend.success(Map.of("tradenumber", order.get("tradenumber"),
                    "paymenttype", params.getOrDefault("paymenttype", "")));
        });
    }
}
