package backend;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN: the ShuttleApi paths of the backend stand-in that the order screens call, over the
 * orders that {@link EhuodiApiHandler} holds: the part-load and shuttle orders listed, shown,
 * cancelled, received and paid, their cost details, tracks and added fees.
 */
public class ShuttleApiHandler {

    /** Cities (entityid) whose shuttle orders are paid before a car is called (paymenttype "1"). */
    public final Set<String> payFirstCities = ConcurrentHashMap.newKeySet();

    ShuttleApiHandler(Backend backend) {
        EhuodiApiHandler orders = backend.ehuodi;
        backend.on("regionalShuttleApi/rstradecs/selectRsAndPlTradeList", params -> orders.orderPage(params, false));
        backend.on("regionalShuttleApi/rstradecs/selectTradeDetailOwner", orders::tradeDetail);
        backend.on("regionalShuttleApi/rstradecs/cancelTrade", params -> orders.move("tradenumber",
                params.get("tradenumber"), List.of("待派车", "待支付", "待出车"), "已取消", "取消成功"));
        backend.on("regionalShuttleApi/rstradecs/onlinePayTradeByThirdPartPay", params -> {
            // a WeChat payment is only applied for: the cashier page where it would be paid
            String number = "WX" + System.nanoTime();
            return Backend.success(Map.of("businessnumber", number,
                    "url", backend.url() + "h5/cashier?businessnumber=" + number));
        });
        backend.on("regionalShuttleApi/rstradecs/verifyTrade", params -> orders.move("tradenumber",
                params.get("tradenumber"), List.of("待收货"), "已完成", "确认收货成功"));
        backend.on("regionalShuttleApi/rstradecs/onlinePayTrade", params -> {
            // from the coin balance, or with the payment password from the wallet (payaccounttype)
            String partyid = orders.partyOf(params);
            return orders.payFrom(params, partyid, balances -> "10".equals(params.get("type"))
                    ? payAddedFee(orders.order("ownerbusinessnumber", params.get("tradenumber")), balances, partyid)
                    : orders.pay(params, balances, partyid));
        });
        backend.on("regionalShuttleApi/rscostdetailcs/selectCostDetailByOwner", params -> {
            Map<String, Object> order = orders.order("tradenumber", params.get("tradenumber"));
            if (order == null) {
                return Backend.error("订单不存在");
            }
            Map<String, Object> cost = EhuodiApiHandler.costDetail(order, "totalamount",
                    new String[][] {{"运费", "ownercost"}, {"追加费用", "owneraddamount"}});
            cost.put("redpacket", "0");
            return Backend.success(cost);
        });
        backend.on("lbsApi/lbstrackcs/selectLbsTrackByPartyIdV2", orders::track);
        // Costs added on the way: the owner's one added fee, for a load over the ordered one and for costs on the road
        backend.on("regionalShuttleApi/additionalcostcs/selectOverAmount", params -> {
            Map<String, Object> order = orders.order("tradenumber", params.get("tradenumber"));
            if (order == null) {
                return Backend.error("订单不存在");
            }
            return Backend.success(overAmount(order, params.get("ton"), params.get("square")).toPlainString());
        });
        backend.on("regionalShuttleApi/additionalcostcs/insert", params -> {
            Map<String, Object> order = orders.order("tradenumber", params.get("tradenumber"));
            if (order == null || !RUNNING.contains(order.get("status"))) {
                return Backend.error("订单状态已变更，请刷新后重试");
            }
            if (order.get("owneraddamount") != null) {
                return Backend.error("已追加过费用");
            }
            BigDecimal over = BigDecimal.ZERO;
            if (params.get("overtonsquare") != null) {
                String[] load = params.get("overtonsquare").split(",");
                over = overAmount(order, load[0], load[1]);
            }
            BigDecimal other = params.get("otheramount") == null || params.get("otheramount").isEmpty()
                    ? BigDecimal.ZERO : new BigDecimal(params.get("otheramount"));
            String number = "ZJ" + order.get("goodsseasid");
            order.put("owneroveramount", over.toPlainString());
            order.put("ownerotheramount", other.toPlainString());
            order.put("ownerotheritem", String.valueOf(params.get("otheritem")));
            order.put("owneraddamount", over.add(other).toPlainString());
            order.put("ownerbusinessnumber", number);
            order.put("ownerpaystatus", "0");
            return Backend.success(number);
        });
        // Sending goods: the prices of a part-load and a shuttle car for the route, and a shuttle order placed
        backend.on("regionalShuttleApi/rsroutepricecs/rsAndPlComputePrice", params -> {
            double km = Double.parseDouble(params.get("distance"));
            double weight = params.getOrDefault("goodsweight", "").isEmpty() ? 0 : Double.parseDouble(params.get("goodsweight"));
            double volume = params.getOrDefault("goodsvolume", "").isEmpty() ? 0 : Double.parseDouble(params.get("goodsvolume"));
            // part load: 20 plus 1 per km for each tonne (or each 3 m³, whichever is more), at least 1
            long partLoadStart = 20;
            long partLoad = Math.round(partLoadStart + km * Math.max(1, Math.max(weight, volume / 3)));
            long shuttleStart = 80;
            long shuttle = Math.round(shuttleStart + km * 2); // a shuttle car for the whole route
            Map<String, Object> prices = new LinkedHashMap<>();
            prices.put("flag", partLoad <= shuttle ? "0" : "1"); // the cheaper one chosen
            prices.put("isselect", "1");
            prices.put("departuretime", params.getOrDefault("usecarstartdate", ""));
            // each price with its parts (detaillist), which its 费用明细 lists: the start price and the part by the km
            prices.put("partloadprice", Map.of("total", String.valueOf(partLoad), "distance", params.get("distance"),
                    "detaillist", List.of(Map.of("name", "起步价", "price", String.valueOf(partLoadStart)),
                            Map.of("name", "里程费", "price", String.valueOf(partLoad - partLoadStart)))));
            // the city's shuttle route, numbered by the city's place among the open cities
            int route = 1 + orders.cities.stream().map(city -> city.get("entityid")).toList().indexOf(params.get("entityid"));
            // the shuttle's total in yuan and fen, as the chooser shows it ("¥80.00", the fen small)
            // its parts carry their unit, as the list shows them as sent (and adds a red packet as "N元")
            prices.put("rsprice", Map.of("total", shuttle + ".00", "entityid", String.valueOf(params.get("entityid")),
                    "rsrouteid", String.valueOf(route), "totaltocal", shuttle,
                    "detaillist", List.of(Map.of("name", "起步价", "price", shuttleStart + "元"),
                            Map.of("name", "里程费", "price", (shuttle - shuttleStart) + "元"))));
            return Backend.success(prices);
        });
        backend.on("regionalShuttleApi/rstradecs/insertGoodsSource", params -> {
            Map<String, Object> order = orders.placeOrder(params.get("frompartyid"), "HUODIRS", params);
            order.put("paymenttype", payFirstCities.contains(String.valueOf(params.get("entityid"))) ? "1" : "0");
            return Backend.success(Map.of("tradenumber", order.get("tradenumber"), "paymenttype", order.get("paymenttype")));
        });
    }

    /** Statuses of a shuttle order whose car is on its way or on the road. */
    private static final List<String> RUNNING = List.of("待出车", "待装货", "待卸货", "待收货");

    /**
     * What a load over the ordered one costs: 1 per km (the order's distance) for each tonne, or
     * each 3 m³, whichever is more, above the ordered goods.
     */
    private static BigDecimal overAmount(Map<String, Object> order, String ton, String square) {
        double ordered = Math.max(number(order.get("goodsweight")), number(order.get("goodsvolume")) / 3);
        double loaded = Math.max(number(ton), number(square) / 3);
        return BigDecimal.valueOf(Math.round(Math.max(0, loaded - ordered) * number(order.get("distance"))));
    }

    private static double number(Object value) {
        return value == null || "".equals(value) ? 0 : Double.parseDouble(String.valueOf(value));
    }

    /** Pays the order's unpaid added fee, the amount it recorded, from a balance that holds enough. */
    private static Map<String, Object> payAddedFee(Map<String, Object> order, Map<String, String> balances, String partyid) {
        if (order == null || !"0".equals(order.get("ownerpaystatus"))) {
            return Backend.error("费用已支付或已失效");
        }
        BigDecimal amount = new BigDecimal(String.valueOf(order.get("owneraddamount")));
        BigDecimal balance = new BigDecimal(balances.getOrDefault(partyid, "0"));
        if (balance.compareTo(amount) < 0) {
            return Backend.error("余额不足");
        }
        balances.put(partyid, balance.subtract(amount).toPlainString());
        order.put("ownerpaystatus", "1");
        return EhuodiApiHandler.answer("支付成功");
    }
}
