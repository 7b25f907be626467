/*
 * Gson-mapped route result. Distance, duration and strategy stay as unparsed strings, and the
 * route points arrive as a list of strings. Getters and setters pass values and the list through
 * unchanged.
 */
package com.draleno.module.rpc.response.poiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AvoidDrivingRoute implements Serializable {

    @SerializedName("distance")
    private String distance;

    @SerializedName("duration")
    private String duration;

    /**
     * The getter returns this same list reference, so edits made through it change this object.
     * The field stays null when the key is absent.
     */
    @SerializedName("pointsArray")
    private List<String> pointsArray;

    @SerializedName("strategy")
    private String strategy;

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }

    public List<String> getPointsArray() {
        return pointsArray;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPointsArray(List<String> pointsArray) {
        this.pointsArray = pointsArray;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }
}
