/*
 * Write-only Gson request body holding a party id, a device id, a count kept as a string and a
 * list of PartyLocationRequest entries, all under lowercase keys. It has no getters, so its values
 * are read back only through serialization.
 */
package com.draleno.module.rpc.request.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceLocationRequest {

    @SerializedName("partyid")
    private String partyId;
    @SerializedName("locationinfo")
    private List<PartyLocationRequest> locationInfo;
    @SerializedName("count")
    private String count;
    @SerializedName("deviceid")
    private String deviceId;

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setLocationInfo(List<PartyLocationRequest> locationInfo) {
        this.locationInfo = locationInfo;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
