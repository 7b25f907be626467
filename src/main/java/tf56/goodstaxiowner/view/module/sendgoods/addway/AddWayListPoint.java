/*
 * Holds the shared lists of loading (start) and unloading (end) waypoints for an order and turns
 * them into ordered point lists, coordinate strings and city lists. Screens reach the one instance
 * through getInstance, grow a list with addPoint, and then fill a slot with setPoint, so setPoint
 * needs addPoint to have created that slot first. An entry counts as filled only while its point
 * address is non-null, and the valid-point helpers and string builders skip the other entries.
 * clear empties both lists in place, so lists handed out earlier by getPoints are emptied too.
 */
package tf56.goodstaxiowner.view.module.sendgoods.addway;

import android.text.TextUtils;
import android.util.Log;

import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.response.ehuodiapi.Address;
import com.draleno.module.rpc.response.ehuodiapi.Waypoints;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.view.module.sendgoods.common.LoadMode;

/**
 * 加点用
 *
 */
public class AddWayListPoint {

    /**
     * Returns the instance built when SingletonHolder is first loaded, so every caller shares the
     * same start and end lists.
     */
    public static AddWayListPoint getInstance() {
        return SingletonHolder.instance;
    }

    public static class SingletonHolder {
        public static final AddWayListPoint instance = new AddWayListPoint();
    }
    /**
     * Start and end waypoints in route order; an index here is the position passed to setPoint and
     * written as that waypoint's order.
     */
    List<Waypoints> startPoints = new ArrayList<Waypoints>();
    List<Waypoints> endPoints = new ArrayList<Waypoints>();


    /**
     * Fills the existing slot at position in the chosen list from a picked address and contact. A
     * position at or past the list size leaves the list untouched and returns it unchanged. The
     * returned list is the live field, not a copy.
     */
    public List<Waypoints> setPoint(int position, LoadMode mode, Address address, String contactInfo, String telInfo) {
        List<Waypoints> list = getPoints(mode);
        if (list != null && list.size() > position) {
            // The point address is city + region + town when a town exists, else city + region +
            // name, else the address's use-car end address; town takes the town or the name to
            // match.
            if (address.getTown() != null) {
                list.get(position).setPointaddress(address.getCity() + address.getRegion() + address.getTown());
                list.get(position).setTown(address.getTown());
            } else if (address.getName() != null) {
                list.get(position).setPointaddress(address.getCity() + address.getRegion() + address.getName());
                list.get(position).setTown(address.getName());
            } else {
                list.get(position).setPointaddress(address.getUsecarendaddress());
            }
            list.get(position).setAddress(address.getUserAddressDetail());
            // The load type marks the direction: "0" for a start point and "1" for an end point.
            if (mode == LoadMode.Start) {
                list.get(position).setLoadtype("0");
            } else if (mode == LoadMode.End) {
                list.get(position).setLoadtype("1");
            }
            list.get(position).setOrder(position);
            list.get(position).setContact(contactInfo);
            list.get(position).setPhone(telInfo);
            list.get(position).setProvince(address.getProvince());
            list.get(position).setCity(address.getCity());
            list.get(position).setRegion(address.getRegion());
            // When X is non-empty, X and Y are used as longitude and latitude; otherwise the
            // address's latitude and longitude fields are copied.
            if (CheckUtils.isNotEmpty(address.getX())) {
                list.get(position).setLatitude(address.getY());
                list.get(position).setLongitude(address.getX());
            } else {
                list.get(position).setLatitude(address.getLatitude());
                list.get(position).setLongitude(address.getLongitude());
            }
        }
        if (mode == LoadMode.Start) {
            startPoints = list;
        } else if (mode == LoadMode.End) {
            endPoints = list;
        }
        return list;
    }

    /**
     * 插点
     */
    public List<Waypoints> insertPoint(Address address) {

        // Works on a new list of filled start points followed by filled end points. Its Waypoints
        // objects are shared with the fields, so the renumbering below also changes their order
        // values in startPoints and endPoints.
        List<Waypoints> list = getAllValidPoints();

        if (list.size() == 0) {
            return list;
        }

        int startsize = countValidPoints(LoadMode.Start);

        int endsize = countValidPoints(LoadMode.End);

        // With no filled end point, nothing is inserted and the filled points come back unchanged.
        if (endsize == 0) {

            return list;
        }


        // Drops the last filled end point from the returned list only; endPoints still holds it.
        list.remove(list.size() - 1);


        Waypoints waypoints = new Waypoints();
        waypoints.setContact(address.getContact());
        waypoints.setPhone(address.getPhone());

        waypoints.setLatitude(address.getLatitude());
        waypoints.setLongitude(address.getLongitude());
        waypoints.setLoadtype("1");

        if (CheckUtils.isNotEmpty(address.getCity())) {
            waypoints.setPointaddress(address.getCity() + address.getRegion() + address.getTown());
        } else if (CheckUtils.isNotEmpty(address.getUsecarendaddress())) {
            waypoints.setPointaddress(address.getUsecarendaddress());
        }
        waypoints.setTown(address.getTown());

        waypoints.setProvince(address.getProvince());
        waypoints.setRegion(address.getRegion());
        waypoints.setCity(address.getCity());
        waypoints.setOrder(list.size() - 1);
        waypoints.setAddress(address.getUserAddressDetail());
        // Places the new unloading point right after the filled start points. For example,
        // [S0,S1,E0,E1] loses E1 and then gets N at index 2, giving [S0,S1,N,E0].
        list.add(startsize, waypoints);

        // Renumbers the orders 0..n-1 in list order, which overwrites the order set on the new
        // point above.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setOrder(i);
        }
        return list;
    }

    /**
     * Returns the filled start points, then a new point holding only the given coordinates, then
     * the filled end points; for example, one start and two ends give [S0, mid, E0, E1].
     */
    public List<Waypoints> getPointsWithLocation(String lon, String lat) {
        List<Waypoints> all = new ArrayList<Waypoints>();


        if (startPoints.size() > 0) {
            for (int i = 0; i < startPoints.size(); i++) {
                if (startPoints.get(i).getPointaddress() != null) {
                    all.add(startPoints.get(i));
                }
            }
        }
        Waypoints mid = new Waypoints();
        mid.setLatitude(lat);
        mid.setLongitude(lon);
        all.add(mid);

        if (endPoints.size() > 0) {
            for (int i = 0; i < endPoints.size(); i++) {
                if (endPoints.get(i).getPointaddress() != null) {
                    all.add(endPoints.get(i));
                }
            }
        }

        return all;
    }

    /**
     * Returns the live field list for Start or End, and null for any other mode.
     */
    public List<Waypoints> getPoints(LoadMode mode) {
        List<Waypoints> list = null;

        switch (mode) {
            case Start:
                list = startPoints;
                break;
            case End:
                list = endPoints;
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * Counts the entries in the mode's list whose point address is non-null.
     */
    public int countValidPoints(LoadMode mode) {

        int size = 0;
        if (getPoints(mode).size() == 0) {
            return 0;
        } else {
            for (int i = 0; i < getPoints(mode).size(); i++) {
                if (getPoints(mode).get(i).getPointaddress() != null) {
                    size++;
                }
            }
            return size;
        }
    }


    /**
     * Builds "lon,lat;" pairs from getPointsWithLocation, skipping points whose longitude is null.
     * The last point is removed first and appended at the end without that null check. For
     * example, start (1,2), given (3,4) and end (5,6) give "1,2;3,4;5,6;", and with no filled
     * points the result is just "3,4;".
     */
    public String buildRouteParam(String longitude, String latitude) {
        String route = "";
        List<Waypoints> points = getPointsWithLocation(longitude, latitude);
        String lastTwo = "";
        lastTwo += points.get(points.size() - 1).getLongitude() + "," + points.get(points.size() - 1).getLatitude() + ";";
        points.remove(points.size() - 1);
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).getLongitude() == null) {
                continue;
            }
            route += points.get(i).getLongitude() + "," + points.get(i).getLatitude() + ";";
        }
        route += lastTwo;
        return route;
    }

    public void clear() {
        startPoints.clear();
        endPoints.clear();
    }

    /**
     * Counts every entry in both lists, filled or not.
     */
    public int size2() {
        return startPoints.size() + endPoints.size();
    }

    /**
     * Returns null when no point is filled. A start entry needs both a point address and a
     * longitude; an end entry needs only a longitude, and the last end entry is left out of the
     * loop.
     */
    public String buildLonLatString(String userLongitude, String userLatitude) {
        if (getAllValidPoints().size() == 0) {
            return null;
        }
        String sum = "";
        if (startPoints.size() > 0) {
            for (int i = 0; i < startPoints.size(); i++) {
                if (startPoints.get(i).getPointaddress() != null) {
                    if (startPoints.get(i).getLongitude() != null) {
                        sum += startPoints.get(i).getLongitude() + "," + startPoints.get(i).getLatitude() + ";";
                    }
                }

            }
        }
        if (endPoints.size() > 0) {
            if (endPoints.size() > 1) {
                for (int i = 0; i < endPoints.size() - 1; i++) {
                    if (endPoints.get(i).getLongitude() != null) {
                        sum += endPoints.get(i).getLongitude() + "," + endPoints.get(i).getLatitude() + ";";
                    }
                }
            }
            sum += userLatitude + ";";
        }
        return sum;

    }

    /**
     * Returns a new list holding the mode's filled entries in their original order.
     */
    public List<Waypoints> getValidPoints(LoadMode mode) {
        List<Waypoints> list = new ArrayList<Waypoints>();
        for (int i = 0; i < getPoints(mode).size(); i++) {
            if (getPoints(mode).get(i).getPointaddress() != null) {
                list.add(getPoints(mode).get(i));
            }
        }
        return list;
    }

    /**
     * 始终有始点 终点
     */
    public String buildCityList(String startCity, String endcity) {
        // Joins the cities with commas: startCity, each filled start city, each filled end city
        // but the last, then endcity, then the last filled end city; blank cities are skipped. For
        // example, start "A", start cities [B], end cities [C, D] and end "E" give "A,B,C,E,D";
        // with no filled end points the result is "A,B,E".
        String list = startCity;
        List<Waypoints> startLists = getValidPoints(LoadMode.Start);
        if (startLists != null && startLists.size() > 0) {
            for (int i = 0; i < startLists.size(); i++) {
                if (!TextUtils.isEmpty(startLists.get(i).getCity())) {
                    list += "," + startLists.get(i).getCity();
                }
            }
        }

        List<Waypoints> endLists = getValidPoints(LoadMode.End);
        if (endLists != null && endLists.size() > 0) {
            int size = endLists.size();
            if (size > 1) {
                for (int i = 0; i < endLists.size() - 1; i++) {
                    if (!TextUtils.isEmpty(endLists.get(i).getCity())) {
                        list += "," + endLists.get(i).getCity();
                    }
                }

            }
            list += "," + endcity;
            if (!TextUtils.isEmpty(endLists.get(size - 1).getCity())) {
                list += "," + endLists.get(size - 1).getCity();
            }
        } else {
            list += "," + endcity;
        }

        return list;
    }

    /**
     * Returns filled start points followed by filled end points in a new list; the elements are
     * the same objects held in the fields.
     */
    public List<Waypoints> getAllValidPoints() {
        List<Waypoints> all = new ArrayList<Waypoints>();

        if (startPoints.size() > 0) {
            for (int i = 0; i < startPoints.size(); i++) {
                if (startPoints.get(i).getPointaddress() != null) {
                    all.add(startPoints.get(i));
                }
            }
        }
        if (endPoints.size() > 0) {
            for (int i = 0; i < endPoints.size(); i++) {
                if (endPoints.get(i).getPointaddress() != null) {
                    all.add(endPoints.get(i));
                }
            }
        }
        return all;
    }

    /**
     * Appends a newly constructed waypoint to the mode's list so that setPoint has a slot to fill;
     * any other mode is ignored.
     */
    public void addPoint(LoadMode mode) {
        switch (mode) {
            case Start:
                startPoints.add(new Waypoints());
                break;
            case End:
                endPoints.add(new Waypoints());
                break;
            default:
                break;
        }
    }

    public int getWayPointSize() {
        int size = 0;
        Log.i("AddWayListPoint", "getWayPointSize : " + size);
        return 0;
    }

}
