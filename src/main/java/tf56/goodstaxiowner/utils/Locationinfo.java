/*
 * Serializable holder for one position fix, with latitude, longitude and a time, all kept as
 * strings.
 */
package tf56.goodstaxiowner.utils;

import java.io.Serializable;

public class Locationinfo implements Serializable {
    /**
     * A fixed serial version keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private String latitude;
    private String longitude;
    private String realtime;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRealtime() {
        return realtime;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setRealtime(String realtime) {
        this.realtime = realtime;
    }
}
