/*
 * Holds an LBS route as Gson deserializes it: city code, fence entity id, numeric route id, name,
 * memo, owner, route type and a list of BCRoutesPointsEntry points. BCRoutesEnty nests one of
 * these under its lbs key. Unlike most classes here, the JSON keys are camelCase.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 小E带车路线映射至LBS中lbs路线 - 该路线中含有围栏id
 */

public class BCRoutesLBSEntry implements Serializable {

    @SerializedName("cityCode")
    private String cityCode;
    @SerializedName("fenceEntityId")
    private String fenceEntityId;
    /**
     * An int, so an absent key reads as 0.
     */
    @SerializedName("lbsRouteId")
    private int lbsRouteId;
    @SerializedName("memo")
    private String memo;
    @SerializedName("name")
    private String name;
    @SerializedName("owner")
    private String owner;
    /**
     * Returned and stored as the same list object with no copy, so edits by a caller change this
     * entry; a missing key leaves it null.
     */
    @SerializedName("pointListObj")
    private List<BCRoutesPointsEntry> pointListObj;

    /**
     * Kept as raw text; no route types are listed or checked here.
     */
    @SerializedName("routeType")
    private String routeType;

    public String getCityCode() {
        return cityCode;
    }

    public String getFenceEntityId() {
        return fenceEntityId;
    }

    public int getLbsRouteId() {
        return lbsRouteId;
    }

    public String getMemo() {
        return memo;
    }

    public String getName() {
        return name;
    }

    public String getOwner() {
        return owner;
    }

    public List<BCRoutesPointsEntry> getPointListObj() {
        return pointListObj;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setFenceEntityId(String fenceEntityId) {
        this.fenceEntityId = fenceEntityId;
    }

    public void setLbsRouteId(int lbsRouteId) {
        this.lbsRouteId = lbsRouteId;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setPointListObj(List<BCRoutesPointsEntry> pointListObj) {
        this.pointListObj = pointListObj;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }
}
