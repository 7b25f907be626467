package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

/**
 * STAND-IN: the EhuodiApi paths of the backend stand-in, with their state in memory. The open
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
        backend.on("goodstaxiownercs/selectCityCodeByPartyIdNew",
                params -> Backend.success(boundCities.get(String.valueOf(params.get("partyid")))));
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
}
