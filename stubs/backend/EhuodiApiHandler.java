package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.zip.CRC32;

/**
 * STAND-IN: the EhuodiApi paths of the backend stand-in, with their state in memory (the code
 * login's accounts and codes are {@link LoginApiHandler}'s). The open
 * cities, their services, the splash images and the preloading config start empty; what the app
 * sends (a bound city) is kept and answered back.
 */
public class EhuodiApiHandler {
    /** Open cities, each with citycode, cityname and entityid. */
    public final List<Map<String, String>> cities = new CopyOnWriteArrayList<>();
    /** Services open in a city, by entityid, e.g. "GOODS_TAXI,PART_LOAD". */
    public final Map<String, String> services = new ConcurrentHashMap<>();
    /** Splash image URL, by entityid. */
    public final Map<String, String> splashes = new ConcurrentHashMap<>();
    /** The preloading config (ds_servicefee_percent, partloadlist...). */
    public final Map<String, String> config = new ConcurrentHashMap<>();
    /** The city each party bound, by partyid. */
    public final Map<String, Map<String, String>> boundCities = new ConcurrentHashMap<>();
    /** Push registrations (pushcs/initData), by device id. */
    public final Map<String, Map<String, String>> pushDevices = new ConcurrentHashMap<>();
    /** Push bindings (uuid, partyid, appName, channelType), by uuid; unbind removes them. */
    public final Map<String, Map<String, String>> pushBindings = new ConcurrentHashMap<>();
    /** Published app versions (appkey, versioncode, full and patch files), by app key. */
    public final Map<String, Map<String, String>> appReleases = new ConcurrentHashMap<>();
    private final Backend backend;
    /** Push receipts (guid, channelType, pushFinishTime), in the order they came. */
    public final List<Map<String, String>> pushReceipts = new CopyOnWriteArrayList<>();

    /** Product feedback as it was sent (partyid, content, mobilenumber, realname...). */
    public final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();
    /** Message-centre messages, newest last: guid, partyid, hasRead and content (messagetype...). */
    public final List<Map<String, Object>> messages = new CopyOnWriteArrayList<>();
    /** Saved routes: routeplanid, partyid, routetype, routeplanpoints, clicks and when last used. */
    public final List<Map<String, Object>> routes = new CopyOnWriteArrayList<>();
    /** The last routeplanid given; a deleted route's id is not given again. */
    private int lastRouteId;

    EhuodiApiHandler(Backend backend) {
        backend.on("opencitycs/selectOpenCityList", params -> Backend.success(cities));
        backend.on("opencitycs/selectAdministrationCity", params -> Backend.success(cities));
        backend.on("goodstaxiownercs/selectOpenBusinessByEntityid",
                params -> Backend.success(services.getOrDefault(String.valueOf(params.get("entityid")), "")));
        backend.on("drumbeatingcs/querySplash", params -> {
            String image = splashes.get(String.valueOf(params.get("entityid")));
            return Backend.success(image == null ? null : Map.of("splashimg", image));
        });
        backend.on("versioncontrollcs/selectPreLoading", this::preloading);
        backend.on("goodstaxiownercs/updateCityInfoByPartyIdNew", params -> {
            Map<String, String> city = new LinkedHashMap<>();
            city.put("areaname", params.get("cityname"));
            city.put("citycode", params.get("citycode"));
            for (Map<String, String> open : cities) {
                if (open.get("citycode").equals(params.get("citycode"))) {
                    city.put("entityid", open.get("entityid"));
                }
            }
            boundCities.put(String.valueOf(params.get("partyid")), city);
            return Backend.success("");
        });
        backend.on("goodstaxiownercs/selectCityCodeByPartyIdNew", params -> {
            Map<String, String> city = boundCities.get(String.valueOf(params.get("partyid")));
            return city == null ? Backend.error("该会员未绑定城市") : Backend.success(city);
        });
        this.backend = backend;
        backend.on("ehuodiappversioncs/selectAppversion", params -> {
            // the release for the app key when its version is newer than the one the app runs
            Map<String, String> release = appReleases.get(String.valueOf(params.get("appkey")));
            return Backend.success(release != null && Integer.parseInt(release.get("versioncode"))
                    > Integer.parseInt(String.valueOf(params.get("versioncode"))) ? release : null);
        });
        backend.on("qiyucs/qiyuUserInfo", params -> {
            // what customer service is told about the asking party: its id, as sent
            Map<String, String> item = new LinkedHashMap<>();
            item.put("index", "0");
            item.put("key", "partyid");
            item.put("label", "会员编号");
            item.put("value", params.get("partyid"));
            return params.get("partyid") == null ? Backend.error("authorityFailure") : Backend.success(List.of(item));
        });
        backend.on("pushcs/initData", params -> {
            pushDevices.put(String.valueOf(params.get("did")), params);
            return answer("初始化成功");
        });
        backend.on("pushcs/bind", params -> {
            pushBindings.put(String.valueOf(params.get("uuid")), params);
            return answer("绑定成功");
        });
        backend.on("pushcs/unbind", params -> answer(
                pushBindings.remove(String.valueOf(params.get("uuid"))) != null ? "解绑成功" : "未绑定"));
        backend.on("pushcs/receiveCallback", params -> {
            pushReceipts.add(params);
            return answer("");
        });
        LoginApiHandler login = backend.login;
        backend.on("partyauthcs/getIdentifyingCodeInIdentifyModeV4_5_0", params -> {
            // a code not yet used asks for the image captcha before another is sent
            String mobile = params.get("mobilenumber"), photo = params.getOrDefault("photocaptcha", "");
            if (login.codes.containsKey(mobile) && !login.captchas.remove(mobile, photo)) {
                return LoginApiHandler.answer("error", photo.isEmpty() ? "W51002" : "W51003", "请输入图形验证码",
                        Map.of("imageauthcode", login.captcha(mobile)));
            }
            login.sendCode(mobile);
            return Backend.success(Map.of("imageauthcode", ""));
        });
        backend.on("partyauthcs/regditAndLoginInIdentifyModeV_4_5_0", params -> {
            // an unknown mobile is registered once the app names its party type (personal or enterprise)
            String mobile = params.get("mobilenumber");
            Map<String, String> account = login.accounts.get(mobile);
            if (!String.valueOf(params.get("identifycode")).equals(login.codes.get(mobile))) {
                return Backend.error("验证码错误");
            } else if (account == null && params.getOrDefault("partytype", "").isEmpty()) {
                return LoginApiHandler.answer("error", "10010301", "请选择会员类型", null);
            } else if (account == null) {
                account = login.register(mobile, params.get("partytype"), params.get("tradetype"));
                account.put("invitationcode", params.getOrDefault("invitationcode", ""));
            } else if (!account.get("tradetype").equals(params.get("tradetype"))) {
                return LoginApiHandler.answer("error", "WP50067", "账号类型不匹配", null);
            }
            login.codes.remove(mobile);
            return Backend.success(login.view(account));
        });
        profile(backend);
        wallet(backend);
        orders(backend);
        sendGoods(backend);
    }

    /** Opens a city for the city screen. */
    public void openCity(String citycode, String cityname, String entityid) {
        Map<String, String> city = new LinkedHashMap<>();
        city.put("citycode", citycode);
        city.put("cityname", cityname);
        city.put("entityid", entityid);
        cities.add(city);
    }

    /** The config with its crc when the app's crc differs from it ("200"), else just "304". */
    private Object preloading(Map<String, String> params) {
        CRC32 crc = new CRC32();
        crc.update(new java.util.TreeMap<>(config).toString().getBytes());
        String configcrc = Long.toHexString(crc.getValue());
        Map<String, String> data = new LinkedHashMap<>();
        if (configcrc.equals(params.get("configcrc"))) {
            data.put("resultstatus", "304");
        } else {
            data.putAll(config);
            data.put("resultstatus", "200");
            data.put("configcrc", configcrc);
        }
        return Backend.success(data);
    }

    /** Sends a party a message-centre message (the backend's notice of an order, a bean award...). */
    public Map<String, Object> postMessage(String partyid, String messagetype, String title, String text, String number) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("messagetype", messagetype);
        content.put("notifytitle", title);
        content.put("notifycontent", text);
        content.put("number", number);
        content.put("datetime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        Map<String, Object> message = new ConcurrentHashMap<>();
        message.put("guid", messages.size() + 1L);
        message.put("partyid", partyid);
        message.put("appName", "ehuodiOwner");
        message.put("hasRead", "0");
        message.put("content", content);
        messages.add(message);
        return message;
    }

    /** The profile's paths: name and feedback, the message centre and the saved routes. */
    private void profile(Backend backend) {
        LoginApiHandler login = backend.login;
        backend.on("goodstaxiownercs/updateName", login.signedInAs((account, params) -> {
            String name = params.getOrDefault("name", "").trim();
            if (name.isEmpty()) {
                return Backend.error("名称不能为空");
            }
            account.put("企业".equals(account.get("partytype")) ? "organization" : "realname", name);
            return answer("更新成功");
        }));
        backend.on("profeedbackcs/insertProFeedback", params -> {
            if (params.getOrDefault("content", "").isEmpty()) {
                return Backend.error("反馈内容不能为空");
            }
            feedbacks.add(params);
            return answer("插入成功");
        });
        backend.on("pushcs/pullMsgList", params -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (int i = messages.size() - 1; i >= 0; i--) {
                Map<String, Object> message = messages.get(i);
                Object type = ((Map<?, ?>) message.get("content")).get("messagetype");
                if (message.get("partyid").equals(params.get("partyid")) && type.equals(params.get("messageType"))
                        && (params.getOrDefault("hasRead", "").isEmpty() || message.get("hasRead").equals(params.get("hasRead")))) {
                    found.add(message);
                }
            }
            return Backend.pageAnswer(found, Integer.parseInt(params.getOrDefault("skipCount", "0")),
                    Integer.parseInt(params.getOrDefault("pageSize", "10")));
        });
        backend.on("pushcs/batchMsgMark", params -> {
            for (String guid : params.getOrDefault("guidList", "").split(",")) {
                for (Map<String, Object> message : messages) {
                    if (String.valueOf(message.get("guid")).equals(guid.trim()) && message.get("partyid").equals(params.get("partyid"))) {
                        message.put("hasRead", "1");
                    }
                }
            }
            return Backend.success("");
        });
        backend.on("routeplancs/list", params -> {
            // sortorder "1": most clicked first; else the last used (added, changed or picked) first
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> route : routes) {
                if (route.get("partyid").equals(params.get("partyid")) && route.get("routetype").equals(params.get("routetype"))) {
                    found.add(route);
                }
            }
            found.sort(Comparator.comparingLong((Map<String, Object> route) -> (Long) route.get(
                    "1".equals(params.get("sortorder")) ? "clicks" : "used")).reversed());
            return Backend.success(found.subList(0, Math.min(found.size(), Integer.parseInt(params.getOrDefault("pageSize", "100")))));
        });
        backend.on("routeplancs/add", login.signedIn((account, params) -> {
            Map<String, Object> route = new ConcurrentHashMap<>();
            route.put("routeplanid", String.valueOf(++lastRouteId));
            route.put("partyid", params.get("partyid"));
            route.put("routetype", params.get("routetype"));
            route.put("clicks", 0L);
            routes.add(savePoints(route, params.get("routeplanpoints")));
            return answer("添加成功");
        }));
        backend.on("routeplancs/update", params -> {
            Map<String, Object> route = route(params.get("routeplanid"));
            if (route == null) {
                return Backend.error("路线不存在");
            }
            savePoints(route, params.get("routeplanpoints"));
            return answer("修改成功");
        });
        backend.on("routeplancs/delete", params -> routes.remove(route(params.get("routeplanid")))
                ? answer("删除成功") : Backend.error("路线不存在"));
        backend.on("routeplancs/addClickNum", params -> {
            Map<String, Object> route = route(params.get("routeplanid"));
            if (route == null) {
                return Backend.error("路线不存在");
            }
            route.put("clicks", (Long) route.get("clicks") + 1);
            route.put("used", System.nanoTime());
            return Backend.success("");
        });
    }

    private Map<String, Object> route(String routeplanid) {
        for (Map<String, Object> route : routes) {
            if (route.get("routeplanid").equals(routeplanid)) {
                return route;
            }
        }
        return null;
    }

    private static Map<String, Object> savePoints(Map<String, Object> route, String points) {
        route.put("routeplanpoints", new Gson().fromJson(points, new TypeToken<List<Map<String, Object>>>() {}.getType()));
        route.put("used", System.nanoTime());
        return route;
    }

    /** A success whose message the app shows or checks. */
    static Map<String, Object> answer(String message) {
        Map<String, Object> answer = Backend.success("");
        answer.put("msg", message);
        return answer;
    }

    // Wallet: coins, WeChat coin recharges, red packets.

    /** Coin balance, by partyid; a party without one has 0. */
    public final Map<String, String> coinBalances = new ConcurrentHashMap<>();
    /** Coin ledger entries (VMoney), newest first, by partyid. */
    public final Map<String, List<Map<String, String>>> coinLedger = new ConcurrentHashMap<>();
    /** WeChat coin recharges by business number: partyid, amount and status; none is paid here. */
    public final Map<String, Map<String, String>> coinRecharges = new ConcurrentHashMap<>();
    /** Red packets (redpacketid, amount, status 未使用/已使用/已回收...), by partyid. */
    public final Map<String, List<Map<String, Object>>> redPackets = new ConcurrentHashMap<>();

    private void wallet(Backend backend) {
        backend.on("goodstaxivmoneycs/queryehuodicoinBalanceByPartyid",
                params -> Backend.success(coinBalances.getOrDefault(params.get("partyid"), "0")));
        backend.on("goodstaxivmoneycs/queryVmoneyWaterDetail", params -> Backend.pageAnswer(coinLedger.getOrDefault(
                params.get("partyid"), List.of()), Integer.parseInt(params.get("skipcount")), Integer.parseInt(params.get("pagesize"))));
        backend.on("rechargeactivitycs/selectCurrentRechargeActivtyConfig", params -> Backend.success(List.of()));
        backend.on("goodstaxivmoneycs/rechargeApply", params -> {
            Map<String, String> recharge = new LinkedHashMap<>();
            recharge.put("businessnumber", "CZ" + System.nanoTime());
            recharge.put("partyid", params.get("frompartyid"));
            recharge.put("channel", params.get("channel"));
            recharge.put("transactionamount", params.get("transactionamount"));
            recharge.put("rechargestatus", "已申请");
            coinRecharges.put(recharge.get("businessnumber"), recharge);
            // the cashier page of this recharge, where the payment would be made
            return Backend.success(Map.of("businessnumber", recharge.get("businessnumber"),
                    "url", backend.url() + "h5/cashier?businessnumber=" + recharge.get("businessnumber")));
        });
        backend.on("h5/cashier", params -> {
            // billing is not rebuilt: a plain page that names the payment and pays nothing
            Map<String, String> recharge = coinRecharges.get(String.valueOf(params.get("businessnumber")));
            return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>收银台</title></head><body><h3>收银台</h3><p>"
                    + (recharge == null ? "" : "货嘀币充值 ¥" + recharge.get("transactionamount") + "，")
                    + "此处不能支付，订单未支付。</p></body></html>";
        });
        backend.on("h5/index.html", params -> {
            // the H5 pages are not rebuilt: a plain page that names the page and city asked for
            return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>" + params.get("pagekey") + "</title></head><body><h3>"
                    + params.get("pagekey") + "</h3><p>城市：" + params.getOrDefault("city", "") + "</p></body></html>";
        });
        backend.on("goodstaxivmoneycs/queryRechargeStatus", params -> {
            Map<String, String> recharge = coinRecharges.get(String.valueOf(params.get("businessnumber")));
            return recharge == null ? Backend.error("充值订单不存在") : Backend.success(recharge);
        });
        backend.on("redpacketcs/returnMyAllRedpacket", params -> {
            // the member's packets not yet used: the unused ones, then the recycled (expired) ones
            List<Map<String, Object>> mine = redPackets(params.get("partyid"), "未使用");
            if (mine.isEmpty()) {
                return Backend.error("查询失败:该会员名下无未使用的消费券");
            }
            mine.addAll(redPackets(params.get("partyid"), "已回收"));
            return Backend.success(mine);
        });
        backend.on("redpacketcs/returnAllUseRedpacketNew", params -> Backend.success(redPackets(params.get("partyid"), "未使用")));
    }

    /** The party's red packets of one status. */
    public List<Map<String, Object>> redPackets(String partyid, String status) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> packet : redPackets.getOrDefault(String.valueOf(partyid), List.of())) {
            if (status.equals(packet.get("status"))) {
                list.add(packet);
            }
        }
        return list;
    }

    // Orders: the owner's orders, complaints and gold beans.

    /**
     * Every order held, as the app reads it: tradenumber (empty while a hole order is still a
     * goods source), goodsseasid, goodssourcenumber, frompartyid, status, paytype, cost, ownertip,
     * the driver's topartyid, torealname, tomobilenumber, carplatenumber...
     */
    public final List<Map<String, Object>> orders = new CopyOnWriteArrayList<>();
    /** Complaints by trade number. */
    public final Map<String, Map<String, Object>> complaints = new ConcurrentHashMap<>();
    /** Gold beans, by partyid; a party without any has 0. */
    public final Map<String, Integer> beans = new ConcurrentHashMap<>();
    /** Gold-bean records (description, date, amount), newest first, by partyid. */
    public final Map<String, List<Map<String, Object>>> beanRecords = new ConcurrentHashMap<>();
    /** Prize draws (description, date, amount), newest first, by partyid. */
    public final Map<String, List<Map<String, Object>>> prizeRecords = new ConcurrentHashMap<>();
    /** Service fees paid to an order's driver (item, amount), by trade number. */
    public final Map<String, List<Map<String, Object>>> serviceFees = new ConcurrentHashMap<>();
    /** The points (latitude, longitude, mark) a driver reported on an order, by trade number. */
    public final Map<String, List<Map<String, String>>> tracks = new ConcurrentHashMap<>();

    /**
     * Registered drivers: partyid, mobilenumber, realname, carplatenumber, carstruct, carlong,
     * servicescore, G ("Y" once the car's papers are complete); latitude and longitude once he
     * reported where he is.
     */
    public final List<Map<String, Object>> drivers = new CopyOnWriteArrayList<>();
    /** The drivers an owner collected into the fleet (driver partyids), by owner partyid. */
    public final Map<String, List<String>> fleets = new ConcurrentHashMap<>();
    /** Owners' signing invitations (goodstaxitenderid, partyid, status 0 open 1 signed 2 cancelled 3 expired...). */
    public final List<Map<String, Object>> tenders = new CopyOnWriteArrayList<>();
    /** The drivers who answered an invitation, by goodstaxitenderid. */
    public final Map<String, List<String>> responders = new ConcurrentHashMap<>();
    /** Owners invited drivers to register, by mobile. */
    public final Map<String, String> invitations = new ConcurrentHashMap<>();

    /** Statuses of an order that no longer runs. */
    private static final List<String> CANCELLED = List.of("取消", "撤下", "已关闭", "已取消");

    /** The wallets (MyWalletApiHandler, made after this one): read when a payment comes. */
    private MyWalletApiHandler wallets() {
        return backend.myWallet;
    }

    /**
     * Places an order. A whole-truck order ("hole") starts as a published goods source without a
     * trade number; a part-load ("HUODIPD") or shuttle ("HUODIRS") order has its trade number at
     * once and waits for a car.
     */
    public Map<String, Object> placeOrder(String partyid, String kind, Map<String, ?> fields) {
        Map<String, Object> order = new ConcurrentHashMap<>(fields);
        long n = 1000 + orders.size();
        order.put("frompartyid", partyid);
        order.put("goodsseasid", String.valueOf(n));
        order.put("goodssourcenumber", "GS" + n);
        order.put("goodstaxitradeid", String.valueOf(n));
        order.put("tradenumber", "hole".equals(kind) ? "" : kind + n);
        order.put("status", "hole".equals(kind) ? "发布" : "待派车");
        order.put("createdate", String.valueOf(System.currentTimeMillis()));
        // kept as the screens read them: the way points sent as JSON text are a list; the budget sent is the cost,
        // tip included, and the tip is the cost item (JSON text) named "小费", kept as ownertip
        order.computeIfPresent("waypoints", (key, points) -> points instanceof String
                ? new Gson().fromJson((String) points, new TypeToken<List<Map<String, Object>>>() {}.getType()) : points);
        if (!"".equals(order.getOrDefault("budgetcost", ""))) {
            order.putIfAbsent("cost", order.get("budgetcost"));
            List<Map<String, Object>> items = "".equals(order.getOrDefault("ownercosts", "")) ? List.of()
                    : new Gson().fromJson(String.valueOf(order.get("ownercosts")), new TypeToken<List<Map<String, Object>>>() {}.getType());
            for (Map<String, Object> item : items) {
                if ("小费".equals(item.get("name"))) {
                    order.putIfAbsent("ownertip", String.valueOf(item.get("price")));
                }
            }
        }
        // the start price and distance of the car type asked for, and the price of the km beyond them
        Map<String, String> car = carLong(String.valueOf(order.get("carstruct")), String.valueOf(order.get("carlengthmin")));
        if (car != null) {
            order.putIfAbsent("starprice", car.get("startprice"));
            order.putIfAbsent("startdistance", car.get("startdistance"));
            order.putIfAbsent("overprice", String.valueOf(Math.round(overKm(car, km(order)) * Double.parseDouble(car.get("distancepricedetail")))));
        }
        orders.add(0, order);
        return order;
    }

    /** A driver takes the order: it becomes a trade and waits for the owner's payment. */
    public Map<String, Object> takeOrder(Map<String, Object> order, Map<String, String> driver) {
        if ("".equals(order.get("tradenumber"))) {
            order.put("tradenumber", "HUODI" + order.get("goodsseasid"));
        }
        order.put("topartyid", driver.get("partyid"));
        order.put("torealname", driver.get("realname"));
        order.put("topartyname", driver.get("realname"));
        order.put("tomobilenumber", driver.get("mobilenumber"));
        order.put("topartymobilenumber", driver.get("mobilenumber"));
        order.put("carplatenumber", driver.get("carplatenumber"));
        // the car that takes it: its length in millimetres and its type
        order.put("carlong", driver.getOrDefault("carlong", "4200"));
        order.put("carstruct", driver.getOrDefault("carstruct", "厢式"));
        order.put("status", "待支付");
        return order;
    }

    /** The order whose field has the value, or null. */
    public Map<String, Object> order(String field, String value) {
        for (Map<String, Object> order : orders) {
            if (value != null && !value.isEmpty() && value.equals(order.get(field))) {
                return order;
            }
        }
        return null;
    }

    /**
     * The party's orders with a status: "进行中" the running ones, "已取消" the cancelled ones,
     * any other status as it is; hole says which kind: true whole-truck, false the others, null
     * both. A page of them, with the total as "count".
     */
    public Map<String, Object> orderPage(Map<String, String> params, Boolean hole) {
        List<Map<String, Object>> found = new ArrayList<>();
        String status = String.valueOf(params.get("status"));
        for (Map<String, Object> order : orders) {
            Object state = order.get("status");
            boolean match = "进行中".equals(status) ? !"已完成".equals(state) && !CANCELLED.contains(state)
                    : "已取消".equals(status) ? CANCELLED.contains(state) : status.equals(state);
            String number = String.valueOf(order.get("tradenumber"));
            boolean isHole = !number.startsWith("HUODIPD") && !number.startsWith("HUODIRS");
            if (match && order.get("frompartyid").equals(params.get("frompartyid")) && (hole == null || hole == isHole)) {
                found.add(order);
            }
        }
        return Backend.pageAnswer(found, Integer.parseInt(params.get("skipCount")), Integer.parseInt(params.get("pageSize")));
    }

    /**
     * The order's cost items ({label, field} each) that it holds an amount for, as "items"
     * (costitem, owneramount), and their sum under totalKey.
     */
    static Map<String, Object> costDetail(Map<String, Object> order, String totalKey, String[][] items) {
        List<Map<String, Object>> held = new ArrayList<>();
        java.math.BigDecimal total = java.math.BigDecimal.ZERO;
        for (String[] item : items) {
            Object amount = order.get(item[1]);
            if (amount != null && !"".equals(amount)) {
                held.add(Map.of("costitem", item[0], "owneramount", String.valueOf(amount)));
                total = total.add(new java.math.BigDecimal(String.valueOf(amount)));
            }
        }
        Map<String, Object> cost = new LinkedHashMap<>();
        cost.put("items", held);
        cost.put(totalKey, total.toPlainString());
        return cost;
    }

    /** An amount as the orders keep it (text; none or empty: 0). */
    static java.math.BigDecimal amount(Object amount) {
        return amount == null || "".equals(amount) ? java.math.BigDecimal.ZERO : new java.math.BigDecimal(String.valueOf(amount));
    }

    /** Moves the order with the field's value from one of the statuses to another. */
    public Map<String, Object> move(String field, String value, List<String> from, String to, String success) {
        Map<String, Object> order = order(field, value);
        if (order == null) {
            return Backend.error("订单不存在");
        }
        if (!from.isEmpty() && !from.contains(order.get("status"))) {
            return Backend.error("订单状态已变更，请刷新后重试");
        }
        order.put("status", to);
        return answer(success);
    }

    /** Pays an order waiting for payment from a balance that holds enough. */
    Map<String, Object> pay(Map<String, String> params, Map<String, String> balances, String partyid) {
        Map<String, Object> order = order("tradenumber", params.get("tradenumber"));
        if (order == null || !"待支付".equals(order.get("status"))) {
            return Backend.error("订单状态已变更，请刷新后重试");
        }
        java.math.BigDecimal payment = new java.math.BigDecimal(params.get("payment"));
        // a red packet of the owner's, unused, takes its amount off the freight
        String code = params.get("redpacketcode") != null ? params.get("redpacketcode") : params.get("redpacketcodes");
        Map<String, Object> packet = null;
        for (Map<String, Object> mine : redPackets(partyid, "未使用")) {
            packet = String.valueOf(mine.get("redpacketid")).equals(code) ? mine : packet;
        }
        if (order.get("cost") != null) {
            java.math.BigDecimal due = new java.math.BigDecimal(String.valueOf(order.get("cost")));
            if (packet != null) {
                due = due.subtract(new java.math.BigDecimal(String.valueOf(packet.get("amount")))).max(java.math.BigDecimal.ZERO);
            }
            if (payment.compareTo(due) != 0) {
                return Backend.error("支付金额有误");
            }
        }
        java.math.BigDecimal balance = new java.math.BigDecimal(balances.getOrDefault(partyid, "0"));
        if (balance.compareTo(payment) < 0) {
            return Backend.error("余额不足");
        }
        balances.put(partyid, balance.subtract(payment).toPlainString());
        if (packet != null) {
            packet.put("status", "已使用");
            order.put("redpacketids", code);
        }
        order.put("payment", payment.toPlainString());
        order.put("coststate", "已支付");
        order.put("status", "待出车");
        return answer("支付成功");
    }

    /** The order of the sent trade number, as its detail screens read it. */
    Object tradeDetail(Map<String, String> params) {
        Map<String, Object> order = order("tradenumber", params.get("tradenumber"));
        return order == null ? Backend.error("订单不存在") : Backend.success(order);
    }

    /** The points the driver reported on the sent trade number's order. */
    Object track(Map<String, String> params) {
        return Backend.success(tracks.getOrDefault(String.valueOf(params.get("tradenumber")), List.of()));
    }

    /** Pays from the coins, or, when the request names a payaccounttype, with the payment password from the wallet. */
    Map<String, Object> payFrom(Map<String, String> params, String partyid,
                                Function<Map<String, String>, Map<String, Object>> payment) {
        return params.get("payaccounttype") != null ? wallets().payWithPassword(params, partyid, payment)
                : payment.apply(coinBalances);
    }

    String partyOf(Map<String, String> params) {
        Map<String, String> account = backend.login.byToken(params.get("app_stoken"));
        return account == null ? String.valueOf(params.get("partyid")) : account.get("partyid");
    }

    private void orders(Backend backend) {
        backend.on("goodstaxitradecs/selectByStatusFromPartyId", params -> orderPage(params, null));
        backend.on("goodstaxitradecs/selectByIOSFromPartyId", params -> orderPage(params, true));
        backend.on("goodsseascs/selectCostDetailByOwner", params -> {
            // the freight (the cost less the tip) and the tip raised on it, with what was paid
            Map<String, Object> order = order("goodssourcenumber", params.get("goodssourcenumber"));
            if (order == null) {
                return Backend.error("货源不存在");
            }
            Map<String, Object> freight = new LinkedHashMap<>(order);
            freight.computeIfPresent("cost", (key, cost) -> amount(cost).subtract(amount(order.get("ownertip"))).toPlainString());
            Map<String, Object> cost = costDetail(freight, "totalowneramount", new String[][] {{"运费", "cost"}, {"小费", "ownertip"}});
            cost.put("payment", order.getOrDefault("payment", ""));
            cost.put("redpacketamount", "0");
            cost.put("drivertype", order.getOrDefault("drivertype", "1"));
            cost.put("distance", String.valueOf(km(order)));
            cost.put("startdistance", order.getOrDefault("startdistance", "0"));
            cost.put("starprice", order.getOrDefault("starprice", "0"));
            cost.put("overprice", order.getOrDefault("overprice", "0"));
            return Backend.success(cost);
        });
        backend.on("delegateamountcs/updateDelegateAmount", params -> {
            // the amount the driver collects on delivery, while the order runs
            Map<String, Object> order = order("tradenumber", params.get("tradenumber"));
            if (order == null || "已完成".equals(order.get("status")) || CANCELLED.contains(order.get("status"))) {
                return Backend.error("订单状态已变更，请刷新后重试");
            }
            order.put("delegateamount", params.get("delegateamount"));
            return answer("修改成功");
        });
        backend.on("goodstaxiownercs/cancelGoodsSeas20150922", params -> move("goodssourcenumber",
                params.get("goodssourcenumber"), List.of("发布", "待派车"), "撤下", "撤销成功"));
        backend.on("goodstaxitradecs/cancenTrade", params -> {
            Map<String, Object> order = order("tradenumber", params.get("tradenumber"));
            if (order != null && params.get("cancelreason") != null) {
                order.put("cancelreason", params.get("cancelreason"));
            }
            return move("tradenumber", params.get("tradenumber"), List.of("发布", "待派车", "待支付", "待出车"), "已取消", "取消成功");
        });
        backend.on("goodstaxitradecs/reCallCarseas", params -> {
            Map<String, Object> order = order("tradenumber", params.get("tradenumber"));
            if (order == null || !"待支付".equals(order.get("status"))) {
                return Backend.error("订单状态已变更，请刷新后重试");
            }
            for (String field : List.of("topartyid", "torealname", "topartyname", "tomobilenumber", "topartymobilenumber", "carplatenumber")) {
                order.remove(field);
            }
            order.put("tradenumber", "");
            order.put("status", "发布");
            return answer("已为您重新叫车");
        });
        backend.on("goodstaxiownercs/sendOffer", params -> {
            Map<String, Object> order = order("goodsseasid", params.get("goodsseasid"));
            if (order == null || !"发布".equals(order.get("status"))) {
                return Backend.error("货源已被接单或已撤销");
            }
            // the cost (the budget, as the goods source shows it) moves by the change of the tip
            java.math.BigDecimal raised = amount(params.get("tipamount")).subtract(amount(order.get("ownertip")));
            for (String budget : List.of("cost", "budgetcost")) {
                order.computeIfPresent(budget, (key, cost) -> amount(cost).add(raised).toPlainString());
            }
            order.put("ownertip", params.get("tipamount"));
            Map<String, Object> answer = answer("加小费成功");
            answer.put("data", order.get("goodssourcenumber")); // the detail reloads the goods source by it
            return answer;
        });
        backend.on("goodstaxitradecs/offlinePayTrade", params -> move("tradenumber", params.get("tradenumber"),
                List.of("待支付"), "待出车", "确认成功"));
        backend.on("goodstaxitradecs/verifyTradeB2B", params -> {
            Map<String, Object> answer = move("tradenumber", params.get("tradenumber"), List.of("待确认"), "已完成", "确认收货成功");
            Map<String, Object> order = order("tradenumber", params.get("tradenumber"));
            if (order != null && "已完成".equals(order.get("status"))) {
                order.put("evaluatestatus", "未评价");
            }
            return answer;
        });
        backend.on("goodstaxitradecs/onlinePayTradeByEhuodiCoin", params -> pay(params, coinBalances, partyOf(params)));
        backend.on("goodstaxitradecs/onlinePayTradeB2B", params -> {
            String partyid = partyOf(params);
            return wallets().payWithPassword(params, partyid, balances -> pay(params, balances, partyid));
        });
        backend.on("goodstaxiownercs/insertGoodsTaxiEvaluationByOwner", params -> {
            Map<String, Object> order = order("goodstaxitradeid", params.get("gttradeid"));
            if (order == null || !"已完成".equals(order.get("status"))) {
                return Backend.error("订单未完成，不能评价");
            }
            String partyid = String.valueOf(order.get("frompartyid"));
            int tip = params.get("beanamount") == null || params.get("beanamount").isEmpty() ? 0 : Integer.parseInt(params.get("beanamount"));
            if (tip > beans.getOrDefault(partyid, 0)) {
                return Backend.error("金豆不足");
            }
            if (tip > 0) {
                beans.put(partyid, beans.getOrDefault(partyid, 0) - tip);
                beanRecords.computeIfAbsent(partyid, k -> new CopyOnWriteArrayList<>()).add(0,
                        new LinkedHashMap<>(Map.of("description", "打赏司机", "date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()), "amount", String.valueOf(-tip))));
            }
            order.put("evaluatedate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            order.put("score", params.get("score"));
            order.put("evaluation", String.valueOf(params.get("content")));
            order.put("evaluationtag", String.valueOf(params.get("tag")));
            order.put("evaluatestatus", "已评价"); // last: a reader that sees it rated sees the rating
            return answer("评价成功");
        });
        backend.on("goodstaxiownercs/selectGoodSeasOrTradeByGoodSeasId", params -> {
            Map<String, Object> order = order("tradenumber", params.get("tradenumber"));
            if (order == null) {
                order = order("goodssourcenumber", params.get("goodssourcenumber"));
            }
            if (order == null) {
                order = order("goodsseasid", params.get("goodsseasid"));
            }
            if (order == null) {
                return Backend.error("订单不存在");
            }
            return Backend.success(Map.of("".equals(order.get("tradenumber")) ? "goodsseas" : "trade", order));
        });
        backend.on("goodstaxiownercs/selectTradeDetailByNum", this::tradeDetail);
        backend.on("goodstaxiownercs/insertComplaint", params -> {
            Map<String, Object> complaint = new LinkedHashMap<>();
            complaint.put("tradenumber", params.get("tradenumber"));
            complaint.put("reason", params.get("reason"));
            complaint.put("description", params.get("description"));
            complaint.put("status", "未处理");
            complaints.put(String.valueOf(params.get("tradenumber")), complaint);
            return answer("投诉成功");
        });
        backend.on("goodstaxiownercs/selectComplaintByTradeNumber",
                params -> Backend.success(complaints.get(String.valueOf(params.get("tradenumber")))));
        backend.on("ehuodiApi/goldenbeanrecordcs/selectBeanRemain",
                params -> Backend.success(Map.of("totalamount", beans.getOrDefault(params.get("partyid"), 0))));
        backend.on("goldenbeanrecordcs/selectGoldenBeanRecordList", params -> page(beanRecords, params));
        backend.on("lotterydrawdetailcs/selectLotteryDrawDetailByPartyId", params -> page(prizeRecords, params));
        backend.on("driverservicecostcs/selectDriverServiceCost", params -> {
            List<Map<String, Object>> fees = serviceFees.getOrDefault(String.valueOf(params.get("tradenumber")), List.of());
            int sum = 0;
            for (Map<String, Object> fee : fees) {
                sum += (Integer) fee.get("amount");
            }
            Map<String, Object> answer = Backend.success(Map.of("amountsum", sum, "itemlist", fees));
            answer.put("code", "41010001"); // the code the app reads as the fees found
            return answer;
        });
        backend.on("driverservicecostcs/payServiceCost", params -> {
            // from the coins, or with the payment password from the wallet's balance
            Map<String, Object> order = order("tradenumber", params.get("tradenumber"));
            if (order == null) {
                return Backend.error("订单不存在");
            }
            String partyid = partyOf(params);
            return payFrom(params, partyid, balances -> {
                int amount = Integer.parseInt(params.get("driverservicecost"));
                int balance = (int) Double.parseDouble(balances.getOrDefault(partyid, "0"));
                if (balance < amount) {
                    return Backend.error("余额不足");
                }
                balances.put(partyid, String.valueOf(balance - amount));
                serviceFees.computeIfAbsent(String.valueOf(params.get("tradenumber")), k -> new CopyOnWriteArrayList<>())
                        .add(new LinkedHashMap<>(Map.of("item", "司机服务费", "amount", amount)));
                order.put("driverservicestatus", "2"); // paid: no longer asked ("1") nor in process ("4")
                Map<String, Object> answer = answer("服务费支付成功");
                // the code the app takes as "paid"
                answer.put("code", "16010010");
                return answer;
            });
        });
        backend.on("goodstaxiownercs/selectLbsTrackByPartyId", this::track);
        fleet(backend);
        backend.on("redpacketcs/selectTrueRedpacketNew", params -> {
            // the largest unused packet that the price covers
            Map<String, Object> best = null;
            for (Map<String, Object> packet : redPackets(params.get("partyid"), "未使用")) {
                double amount = Double.parseDouble(String.valueOf(packet.get("amount")));
                if (amount <= Double.parseDouble(params.get("price"))
                        && (best == null || amount > Double.parseDouble(String.valueOf(best.get("amount"))))) {
                    best = packet;
                }
            }
            return Backend.success(best == null ? null : Map.of("redpacketcode", String.valueOf(best.get("redpacketid")),
                    "redpacket", String.valueOf(best.get("amount"))));
        });
    }

    /** A page of a party's records, with the total as "count". */
    private static Map<String, Object> page(Map<String, List<Map<String, Object>>> records, Map<String, String> params) {
        return Backend.pageAnswer(records.getOrDefault(String.valueOf(params.get("partyid")), List.of()),
                Integer.parseInt(params.get("skipCount")), Integer.parseInt(params.get("pageSize")));
    }

    /** Publishes an app version: its APK and, if given, a bsdiff patch from the running one. */
    public void publishApp(String appKey, int versionCode, byte[] apk, byte[] patch) {
        Map<String, String> release = LogServiceHandler.publish(backend, appKey, "app-" + versionCode + ".apk", apk);
        release.put("versioncode", String.valueOf(versionCode));
        release.put("upgradetitle", "V" + versionCode);
        release.put("upgradedescription", "新版本 " + versionCode);
        if (patch != null) {
            Map<String, String> diff = LogServiceHandler.publish(backend, appKey, "app-" + versionCode + ".diff", patch);
            release.put("patchalgorithm", "bsdiff");
            release.put("patchdownload", diff.get("fulldownload"));
            release.put("patchmd5", diff.get("fullmdfive"));
            release.put("patchsize", diff.get("fullsize"));
        }
        appReleases.put(appKey, release);
    }

    /** Registers a driver; a driver whose papers are complete has G "Y". */
    public Map<String, Object> registerDriver(String mobile, String realname, boolean complete) {
        Map<String, Object> driver = new ConcurrentHashMap<>();
        driver.put("partyid", String.valueOf(500000 + drivers.size()));
        driver.put("mobilenumber", mobile);
        driver.put("realname", realname);
        driver.put("carplatenumber", "浙A" + (10000 + drivers.size()));
        driver.put("carstruct", "厢式");
        driver.put("carlong", "4200");
        driver.put("servicescore", "5.0");
        driver.put("G", complete ? "Y" : "N");
        driver.put("busystatus", "0");
        drivers.add(driver);
        return driver;
    }

    /** The driver with the field's value, or null. */
    public Map<String, Object> driver(String field, String value) {
        for (Map<String, Object> driver : drivers) {
            if (value != null && value.equals(driver.get(field))) {
                return driver;
            }
        }
        return null;
    }

    private List<Map<String, Object>> driversOf(List<String> partyids, String owner) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : partyids) {
            Map<String, Object> driver = driver("partyid", id);
            if (driver != null) {
                Map<String, Object> shown = new LinkedHashMap<>(driver);
                shown.put("isornotcollect", fleets.getOrDefault(owner, List.of()).contains(id) ? "Y" : "N");
                shown.put("issign", signed(owner, id) ? "Y" : "N");
                shown.put("isauthenticate", String.valueOf("Y".equals(driver.get("G")))); // may be ordered directly
                // his record: finished orders (all, and with this owner), the owners who collected him, his rating
                int trades = 0;
                int withOwner = 0;
                for (Map<String, Object> order : orders) {
                    if (id.equals(order.get("topartyid")) && "已完成".equals(order.get("status"))) {
                        trades++;
                        withOwner += order.get("frompartyid").equals(owner) ? 1 : 0;
                    }
                }
                shown.put("tradecount", String.valueOf(trades));
                shown.put("times", String.valueOf(withOwner));
                shown.put("collectsum", String.valueOf(fleets.values().stream().filter(f -> f.contains(id)).count()));
                List<Map<String, Object>> rated = evaluated(id);
                // scores are sent as stars times 20
                shown.put("positiverating", rated.isEmpty() ? String.valueOf(driver.get("servicescore")) : String.format("%.1f",
                        rated.stream().mapToDouble(o -> Double.parseDouble(String.valueOf(o.get("score")))).average().getAsDouble() / 20));
                list.add(shown);
            }
        }
        return list;
    }

    /** The driver's rated orders. */
    private List<Map<String, Object>> evaluated(String driver) {
        List<Map<String, Object>> rated = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            if (driver != null && driver.equals(order.get("topartyid")) && "已评价".equals(order.get("evaluatestatus"))) {
                rated.add(order);
            }
        }
        return rated;
    }

    /** Whether the owner signed the driver on one of its invitations. */
    private boolean signed(String owner, String driver) {
        for (Map<String, Object> tender : tenders) {
            if (tender.get("partyid").equals(owner) && "1".equals(tender.get("status"))
                    && List.of(String.valueOf(tender.get("signedpartyids")).split(",")).contains(driver)) {
                return true;
            }
        }
        return false;
    }

    private void fleet(Backend backend) {
        backend.on("carseascs/selectCollectionDriverList", params -> {
            List<Map<String, Object>> list = driversOf(fleets.getOrDefault(params.get("ownerid"), List.of()), params.get("ownerid"));
            for (Map<String, Object> driver : list) {
                // a driver whose position is known (latitude, longitude) is that far from the owner, in km
                if (driver.get("latitude") != null && params.get("fromlat") != null && !params.get("fromlat").isEmpty()) {
                    driver.put("distance", String.format("%.1f", metres(params.get("fromlon") + "," + params.get("fromlat"),
                            driver.get("longitude") + "," + driver.get("latitude")) / 1000));
                }
            }
            return Backend.success(list);
        });
        backend.on("partymanagecs/selectDriverDetail", params -> {
            Map<String, Object> driver = driver("mobilenumber", params.get("mobilenumber"));
            if (driver == null) {
                return Backend.error("对不起，该用户尚未注册！");
            }
            return Backend.success(driversOf(List.of((String) driver.get("partyid")), params.get("frompartyid")).get(0));
        });
        backend.on("partymanagecs/selectCarTeamDriverDetail", params -> {
            List<Map<String, Object>> found = driversOf(List.of(String.valueOf(params.get("topartyid"))), params.get("frompartyid"));
            return found.isEmpty() ? Backend.error("司机不存在") : Backend.success(found.get(0));
        });
        backend.on("goodstaxiownercs/addCarTeam", params -> {
            Map<String, Object> driver = driver("mobilenumber", params.get("mobilenumber"));
            if (driver == null) {
                return Backend.error("对不起，该用户尚未注册！");
            }
            if (!"Y".equals(driver.get("G"))) {
                return Backend.error("该司机车辆信息未完善！");
            }
            List<String> fleet = fleets.computeIfAbsent(String.valueOf(params.get("ownerid")), k -> new CopyOnWriteArrayList<>());
            if (!fleet.contains(driver.get("partyid"))) {
                fleet.add((String) driver.get("partyid"));
            }
            Map<String, Object> answer = answer("收藏成功");
            answer.put("data", new Gson().toJson(Map.of("carteamid", driver.get("partyid"))));
            return answer;
        });
        backend.on("goodstaxiownercs/deleteCarTeam", params -> fleets.getOrDefault(String.valueOf(params.get("frompartyid")),
                new ArrayList<>()).remove(String.valueOf(params.get("topartyid"))) ? answer("删除成功") : Backend.error("司机不在车队中"));
        backend.on("goodstaxiappcs/registerDriver", params -> {
            if (driver("mobilenumber", params.get("mobilenumber")) != null) {
                return Backend.error("该司机已注册");
            }
            invitations.put(String.valueOf(params.get("mobilenumber")), String.valueOf(params.get("realname")));
            return answer("邀请信息已发送");
        });
        backend.on("goodstaxievaluationcs/selectEvaluationContextBytoPartyId", params -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> order : evaluated(params.get("topartyid"))) {
                list.add(Map.of("content", order.getOrDefault("evaluation", ""), "score", order.getOrDefault("score", ""),
                        "inputdate", order.get("evaluatedate")));
            }
            // a page of them, with the total as "pageCount"
            Map<String, Object> answer = Backend.success(
                    Backend.page(list, Integer.parseInt(params.get("skipCount")), Integer.parseInt(params.get("pageSize"))));
            answer.put("pageCount", String.valueOf(list.size()));
            return answer;
        });
        backend.on("ehuodiApi/goodstaxitendercs/insertGoodsTaxiTender", params -> {
            Map<String, Object> tender = new ConcurrentHashMap<>();
            tender.put("goodstaxitenderid", String.valueOf(7000 + tenders.size()));
            for (String field : List.of("partyid", "leastorders", "activeaddress", "signdiscount", "requiredcartype", "description")) {
                tender.put(field, String.valueOf(params.get(field)));
            }
            tender.put("createdate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            tender.put("enrollnumber", 0);
            tender.put("status", "0");
            tenders.add(0, tender);
            return answer("发布成功");
        });
        backend.on("ehuodiApi/goodstaxitendercs/selectOwnerTenderList", params -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> tender : tenders) {
                if (tender.get("partyid").equals(params.get("partyid")) && tender.get("status").equals(params.get("status"))) {
                    tender.put("enrollnumber", responders.getOrDefault(tender.get("goodstaxitenderid"), List.of()).size());
                    list.add(tender);
                }
            }
            return Backend.success(list);
        });
        backend.on("ehuodiApi/goodstaxitendercs/updateTenderStatus", params -> {
            for (Map<String, Object> tender : tenders) {
                if (tender.get("goodstaxitenderid").equals(params.get("goodstaxitenderid"))) {
                    tender.put("status", params.get("status"));
                    return answer("操作成功");
                }
            }
            return Backend.error("签约不存在");
        });
        backend.on("ehuodiApi/goodstaxitendercs/removeContractByOwner", params -> {
            String driver = String.valueOf(params.get("topartyid"));
            if (!signed(params.get("partyid"), driver)) {
                return Backend.error("未与该司机签约");
            }
            for (Map<String, Object> tender : tenders) {
                if (tender.get("partyid").equals(params.get("partyid")) && "1".equals(tender.get("status"))) {
                    List<String> signed = new ArrayList<>(List.of(String.valueOf(tender.get("signedpartyids")).split(",")));
                    signed.remove(driver);
                    tender.put("signedpartyids", String.join(",", signed));
                }
            }
            return answer("取消签约成功");
        });
        backend.on("ehuodiApi/goodstaxibiddrivercs/selectResponsedDriverList", params -> Backend.success(driversOf(
                responders.getOrDefault(String.valueOf(params.get("goodstaxitenderid")), List.of()), partyOf(params))));
        backend.on("ehuodiApi/goodstaxitendercs/reachAgreementByOwner", params -> {
            for (Map<String, Object> tender : tenders) {
                if (tender.get("goodstaxitenderid").equals(params.get("goodstaxitenderid"))) {
                    tender.put("status", "1");
                    tender.put("signedpartyids", params.get("partyids"));
                    return answer("签约成功");
                }
            }
            return Backend.error("签约不存在");
        });
    }

    // Sending goods: car types, routes, budgets and whole-truck orders.

    /**
     * Car types offered (carstruct, carlongname, carlongvalue, cardragmass: its load in t,
     * carcapacity: its volume in m³, startprice, startdistance, distancepricedetail: the price of
     * each further km); none until a test adds some.
     */
    public final List<Map<String, String>> carLongs = new CopyOnWriteArrayList<>();
    /** Tokens handed to logged-in sessions (rediscs/getToken), that an order carries, by partyid. */
    public final Map<String, String> webTokens = new ConcurrentHashMap<>();

    private void sendGoods(Backend backend) {
        backend.on("goodsseascs/carStructLongByLonLatN", params -> Backend.success(carLongs));
        backend.on("goodsseascs/carStructLongByAreaCodeN", params -> Backend.success(carLongs));
        backend.on("opencitycs/selectWhetherSendGoods", params -> {
            // served where an open city lies within 50 km; a city without its centre (lat, lng) serves anywhere
            for (Map<String, String> city : cities) {
                if (city.get("lat") == null || metres(city.get("lng") + "," + city.get("lat"),
                        params.get("fromlongitude") + "," + params.get("fromlatitude")) <= 50000) {
                    return Backend.success(true);
                }
            }
            return Backend.success(false);
        });
        backend.on("goodsseascs/avoidDriving", params -> {
            // a straight line from the origin through the way points to the destination ("lng,lat" each)
            List<String> points = new ArrayList<>();
            points.add(params.get("origin"));
            for (String way : String.valueOf(params.getOrDefault("waypoints", "")).split("[|;]")) {
                if (way.contains(",")) {
                    points.add(way);
                }
            }
            points.add(params.get("destination"));
            double distance = 0;
            for (int i = 1; i < points.size(); i++) {
                distance += metres(points.get(i - 1), points.get(i));
            }
            Map<String, Object> route = new LinkedHashMap<>();
            route.put("distance", String.valueOf(Math.round(distance)));
            route.put("duration", String.valueOf(Math.round(distance / 10))); // 36 km/h
            route.put("pointsArray", points);
            route.put("strategy", params.getOrDefault("strategy", ""));
            return Backend.success(route);
        });
        backend.on("goodsseascs/computePriceV3_2_5", params -> {
            // the car type the app names: its start price covers its start distance; each further km costs its km price; plus the tip
            Map<String, String> car = carLong(params.get("carstruct"), params.get("carlong"));
            if (car == null) {
                return Backend.error("没有该车型");
            }
            double over = overKm(car, Double.parseDouble(params.get("distance"))) * Double.parseDouble(car.get("distancepricedetail"));
            double tip = params.getOrDefault("ownertip", "").isEmpty() ? 0 : Double.parseDouble(params.get("ownertip"));
            Map<String, Object> budget = new LinkedHashMap<>();
            budget.put("total", String.valueOf(Math.round(Double.parseDouble(car.get("startprice")) + over + tip)));
            budget.put("distance", params.get("distance"));
            budget.put("starprice", car.get("startprice"));
            budget.put("startdistance", car.get("startdistance"));
            budget.put("overprice", String.valueOf(Math.round(over)));
            budget.put("display", "1");
            List<Map<String, String>> items = new ArrayList<>(List.of(Map.of("name", "起步价", "price", car.get("startprice")),
                    Map.of("name", "超里程费", "price", String.valueOf(Math.round(over)))));
            if (tip > 0) {
                items.add(Map.of("name", "小费", "price", String.valueOf(Math.round(tip))));
            }
            budget.put("detaillist", items);
            return Backend.success(budget);
        });
        backend.on("goodsseascs/insertGoodsSourceV3_2_5", params -> {
            if (!webTokens.containsValue(params.getOrDefault("token", ""))) {
                return Backend.error(LoginApiHandler.LOGIN_LOST); // a token that no login was given
            }
            params.remove("fixedprice", ""); // an amount sent empty (no fixed price, nothing to collect) is none
            params.remove("delegateamount", "");
            Map<String, Object> order = placeOrder(params.getOrDefault("frompartyid", params.get("partyid")), "hole", params);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("goodssourcenumber", order.get("goodssourcenumber"));
            data.put("goodsseasid", order.get("goodsseasid"));
            data.put("releasedate", order.get("createdate"));
            Map<String, Object> answer = Backend.success(data);
            answer.put("msg", "发布成功");
            return answer;
        });
        backend.on("areaconfigcs/getNightConfig", params -> Backend.success(null)); // no night surcharge set
        // a token for a logged-in session only
        backend.on("rediscs/getToken", backend.login.signedIn((account, params) -> Backend.success(webTokens.computeIfAbsent(
                account.get("partyid"), partyid -> "web" + Long.toHexString(System.nanoTime())))));
    }

    /**
     * The offered car type of this struct and length, or null: a length comes in metres ("4.2"), as
     * the car types give it, or in millimetres ("4200"), as a driver's car does (no car is 100 m long).
     */
    private Map<String, String> carLong(String carstruct, String carlong) {
        for (Map<String, String> offered : carLongs) {
            if (offered.get("carstruct").equals(carstruct) && metresLong(offered.get("carlongvalue")) == metresLong(carlong)) {
                return offered;
            }
        }
        return null;
    }

    /** The km of a route beyond the car type's start distance. */
    private static double overKm(Map<String, String> car, double km) {
        return Math.max(0, km - Double.parseDouble(car.get("startdistance")));
    }

    /** The order's route in km: it keeps the metres the app sent (none: 0). */
    private static double km(Map<String, Object> order) {
        String metres = String.valueOf(order.getOrDefault("distance", ""));
        return metres.isEmpty() ? 0 : Double.parseDouble(metres) / 1000;
    }

    private static double metresLong(String length) {
        if (length == null || !length.matches("\\d+(\\.\\d+)?")) {
            return Double.NaN; // names no car
        }
        double value = Double.parseDouble(length);
        return value >= 100 ? value / 1000 : value;
    }

    /** Great-circle metres between two "lng,lat" points. */
    public static double metres(String from, String to) {
        String[] a = from.split(","), b = to.split(",");
        double lat1 = Math.toRadians(Double.parseDouble(a[1])), lat2 = Math.toRadians(Double.parseDouble(b[1]));
        double dLng = Math.toRadians(Double.parseDouble(b[0]) - Double.parseDouble(a[0]));
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
