/*
 * Holds one way point: contact name, address, phone, an id, an order value and a coordinate pair,
 * all as strings. The getters and setters are plain and do no checks, so every field stays null
 * until it is set.
 */
package tf56.goodstaxiowner.vo;

import java.io.Serializable;

public class GoodsseaWayPoint implements Serializable {

    /**
     * With the version fixed at 1, instances serialized earlier still read back after compatible
     * field changes; otherwise Java would derive the version from the class shape.
     */
    private static final long serialVersionUID = 1L;
    private String contact;
    private String pointaddress;
    private String phone;
    private String goodsseaswaypointid;
    /**
     * The order value is held as text, so sorting on it compares strings, where "10" sorts before
     * "9", unless the caller parses it first.
     */
    private String order;
    /**
     * Latitude and longitude are kept unparsed, and nothing here checks their range or format, so
     * callers must parse and validate them before using them as numbers.
     */
    private String latitude;
    private String longitude;

    public String getContact() {
        return contact;
    }

    public String getGoodsseaswaypointid() {
        return goodsseaswaypointid;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOrder() {
        return order;
    }

    public String getPhone() {
        return phone;
    }

    public String getPointaddress() {
        return pointaddress;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setGoodsseaswaypointid(String goodsseaswaypointid) {
        this.goodsseaswaypointid = goodsseaswaypointid;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPointaddress(String pointaddress) {
        this.pointaddress = pointaddress;
    }


}
