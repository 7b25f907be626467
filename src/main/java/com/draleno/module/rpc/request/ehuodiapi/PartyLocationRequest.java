/*
 * Holds a location report as private Strings: longitude, latitude, realtime and mode. Gson writes
 * each one under the key its @SerializedName gives, and unset fields stay null.
 */
package com.draleno.module.rpc.request.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class PartyLocationRequest {

    @SerializedName("realtime")
    private String realtime;
    /**
     * Coordinates are text and go out with exactly the digits the caller formatted.
     */
    @SerializedName("longitude")
    private String longitude;
    @SerializedName("latitude")
    private String latitude;
    @SerializedName("mode")
    private String mode;

    public void setRealtime(String realtime) {
        this.realtime = realtime;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
