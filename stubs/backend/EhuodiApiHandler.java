package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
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
    /** Push receipts (guid, channelType, pushFinishTime), in the order they came. */
    public final List<Map<String, String>> pushReceipts = new CopyOnWriteArrayList<>();

    EhuodiApiHandler(Backend backend) {
        backend.on("opencitycs/selectOpenCityList", params -> Backend.success(cities));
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
        backend.on("pushcs/initData", params -> {
            pushDevices.put(String.valueOf(params.get("did")), params);
            return pushAnswer("初始化成功");
        });
        backend.on("pushcs/bind", params -> {
            pushBindings.put(String.valueOf(params.get("uuid")), params);
            return pushAnswer("绑定成功");
        });
        backend.on("pushcs/unbind", params -> pushAnswer(
                pushBindings.remove(String.valueOf(params.get("uuid"))) != null ? "解绑成功" : "未绑定"));
        backend.on("pushcs/receiveCallback", params -> {
            pushReceipts.add(params);
            return pushAnswer("");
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

    /** The push service's envelope: its outcome in "msg". */
    private static Map<String, Object> pushAnswer(String message) {
        Map<String, Object> answer = Backend.success("");
        answer.put("msg", message);
        return answer;
    }
}
