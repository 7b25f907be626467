package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN: the PoiApi paths (places and cities of the address screens). A place the app collects
 * (a new place) is kept, waiting for review ("待审核"), and listed back in the party's address
 * library; the cities of the city list are the open cities of {@link EhuodiApiHandler}.
 */
public class PoiApiHandler {
    /** Collected places, each with partyid, name, address, province, city, region, lng, lat, fcode. */
    public final List<Map<String, String>> places = new CopyOnWriteArrayList<>();
    /** The place categories by the code (fcode) a new place is collected with. */
    private static final Map<String, String> CATEGORIES = Map.of("560100", "物流园区", "001016", "物流公司",
            "001012", "传化公路港", "001017", "货运市场", "001015", "其它");

    PoiApiHandler(Backend backend) {
        backend.on("previewpoics/collect", params -> {
            Map<String, String> place = new LinkedHashMap<>(params);
            place.put("inputdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
            place.put("status", "待审核");
            places.add(place);
            return EhuodiApiHandler.answer("提交成功，等待审核");
        });
        backend.on("previewpoics/myPoi", params -> {
            List<Map<String, String>> mine = new ArrayList<>();
            for (Map<String, String> place : places) {
                if (place.get("partyid").equals(params.get("partyid"))) {
                    Map<String, String> entry = new LinkedHashMap<>();
                    entry.put("name", place.get("name"));
                    entry.put("address", place.get("address"));
                    entry.put("inputdate", place.get("inputdate"));
                    entry.put("status", place.get("status"));
                    entry.put("classtype", CATEGORIES.getOrDefault(String.valueOf(place.get("fcode")), ""));
                    mine.add(0, entry);
                }
            }
            return Backend.success(mine);
        });
        backend.on("previewpoics/selectLocalPoiList", params -> {
            // the party's places in the city whose name holds the keyword
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> place : places) {
                if (place.get("partyid").equals(params.get("partyid"))
                        && String.valueOf(place.get("city")).startsWith(String.valueOf(params.get("city")))
                        && place.get("name").contains(String.valueOf(params.get("keyword")))) {
                    found.add(poi(place));
                }
            }
            return Backend.success(found);
        });
        backend.on("previewpoics/selectTopN", params -> {
            // the places collected in the city, nearest to the asked point first
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> place : places) {
                if (String.valueOf(place.get("city")).startsWith(String.valueOf(params.get("city")))) {
                    found.add(poi(place));
                }
            }
            found.sort(java.util.Comparator.comparingDouble(poi -> Math.hypot(
                    Double.parseDouble(poi.get("lat")) - Double.parseDouble(params.get("lat")),
                    Double.parseDouble(poi.get("lng")) - Double.parseDouble(params.get("lng")))));
            return Backend.success(found);
        });
        backend.on("administrativeMapcs/selectAllCity", params -> {
            List<Map<String, String>> cities = new ArrayList<>();
            for (Map<String, String> open : backend.ehuodi.cities) {
                cities.add(Map.of("shortname", open.get("cityname"), "areacode", open.get("citycode")));
            }
            return Backend.success(cities);
        });
    }

    /** A place as the address screens read it (name, address, province, city, region, lat, lng). */
    private static Map<String, String> poi(Map<String, String> place) {
        Map<String, String> poi = new LinkedHashMap<>();
        for (String field : new String[]{"name", "address", "province", "city", "region"}) {
            poi.put(field, place.getOrDefault(field, ""));
        }
        poi.put("lat", place.getOrDefault("lat", "0"));
        poi.put("lng", place.getOrDefault("lng", "0"));
        poi.put("partyaddressid", String.valueOf(place.hashCode()));
        return poi;
    }

    /** Marks the party's collected place of that name reviewed ("已通过"). */
    public void approve(String name) {
        for (Map<String, String> place : places) {
            if (place.get("name").equals(name)) {
                place.put("status", "已通过");
            }
        }
    }
}
