/*
 * Holds three wait-related values (overtime, waitcost, waittime) as strings read by Gson. A caller
 * needing numbers must parse them itself, since a missing key leaves null.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TimeOutEntity implements Serializable {
    @SerializedName("overtime")
    private String overtime;
    @SerializedName("waitcost")
    private String waitcost;
    @SerializedName("waittime")
    private String waittime;

    public String getOvertime() {
        return overtime;
    }

    public String getWaitcost() {
        return waitcost;
    }

    public String getWaittime() {
        return waittime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public void setWaitcost(String waitcost) {
        this.waitcost = waitcost;
    }

    public void setWaittime(String waittime) {
        this.waittime = waittime;
    }
}
