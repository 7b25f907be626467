package backend;

import java.util.List;

/**
 * STAND-IN: the PartLoadApi paths of the backend stand-in that the order screens call, over the
 * orders that {@link EhuodiApiHandler} holds: a part-load order shown, confirmed, cancelled and
 * received by its owner.
 */
public class PartLoadApiHandler {

    PartLoadApiHandler(Backend backend) {
        EhuodiApiHandler orders = backend.ehuodi;
        backend.on("partLoadApi/partloadtradecs/selectAppTradeByTradeNumber", orders::tradeDetail);
        backend.on("partLoadApi/partloadtradecs/updateStatusToConfirmByOwner", params -> orders.move("tradenumber",
                params.get("tradenumber"), List.of("待支付"), "待出车", "确认订单成功"));
        backend.on("partLoadApi/partloadtradecs/updateStatusToCancelByOwner", params -> orders.move("tradenumber",
                params.get("tradenumber"), List.of("待派车", "待支付", "待出车"), "已取消", "取消成功"));
        backend.on("partLoadApi/partloadtradecs/updateStatusToConfirmTradeByOwner", params -> orders.move("tradenumber",
                params.get("tradenumber"), List.of("待确认"), "已完成", "确认收货成功"));
        // Sending goods: the open cities whose services include part load
        backend.on("partLoadApi/pdopencitycs/selectOpenCityList", params -> Backend.success(orders.cities.stream()
                .filter(city -> orders.services.getOrDefault(city.get("entityid"), "").contains("PART_LOAD")).toList()));
        // Sending goods: a part-load order placed; the answer's data is its trade number
        backend.on("partLoadApi/partloadtradecs/insertPartLoadTrade", params -> Backend.success(orders.placeOrder(
                params.getOrDefault("frompartyid", params.get("partyid")), "HUODIPD", params).get("tradenumber")));
    }
}
