/*
 * Holds one route record mapped by Gson from JSON: party and route identifiers, route and send
 * types as text, and the ordered list of route points parsed into RoutePlanPointsEntity objects.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CommonRotesEntity implements Serializable {


    @SerializedName("partyid")
    private String partyid;
    //    routeplanid:常用路线id
    @SerializedName("routeplanid")
    private String routeplanid;
    @SerializedName("routetype")
    private String routetype;
    @SerializedName("sendtype")
    private String sendtype;
    /**
     * Gson builds this list from a JSON array in array order. It stays null when the key is
     * absent, so callers must check before iterating.
     */
    @SerializedName("routeplanpoints")
    private List<RoutePlanPointsEntity> routeplanpoints;

    public String getPartyid() {
        return partyid;
    }

    public String getRouteplanid() {
        return routeplanid;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by this
     * entity.
     */
    public List<RoutePlanPointsEntity> getRouteplanpoints() {
        return routeplanpoints;
    }

    public String getRoutetype() {
        return routetype;
    }

    public String getSendtype() {
        return sendtype;
    }

    public void setPartyid(String partyid) {
        this.partyid = partyid;
    }

    public void setRouteplanid(String routeplanid) {
        this.routeplanid = routeplanid;
    }

    public void setRouteplanpoints(List<RoutePlanPointsEntity> routeplanpoints) {
        this.routeplanpoints = routeplanpoints;
    }

    public void setRoutetype(String routetype) {
        this.routetype = routetype;
    }

    public void setSendtype(String sendtype) {
        this.sendtype = sendtype;
    }
}
