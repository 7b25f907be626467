/*
 * Represents one route as deserialized by Gson, with its area, departure times, counts, status,
 * creator and the linked LBS route. The LBS route comes both as ids and names and as a nested
 * BCRoutesLBSEntry. All fields are plain data with matching getters and setters. No accessor
 * checks or converts values, so strings such as createdate and isdelete are returned exactly as
 * received.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 小E带车线路
 */

public class BCRoutesEnty implements Serializable {

    @SerializedName("areaname")
    private String areaname;
    /**
     * The int fields binddrivernumber, jobcard, lbsrouteid and rsrouteid stay 0 when their keys
     * are absent, so a real 0 cannot be told apart from a missing value.
     */
    @SerializedName("binddrivernumber")
    private int binddrivernumber;   // 已绑定司机数量
    @SerializedName("createdate")
    private String createdate;
    @SerializedName("departuretime")
    private String departuretime; // 发车时间
    /**
     * entityid is a string, unlike the numeric route ids beside it.
     */
    @SerializedName("entityid")
    private String entityid;
    @SerializedName("isdelete")
    private String isdelete; // 是否删除
    @SerializedName("jobcard")
    private int jobcard;    // 厂牌数量
    @SerializedName("lastoutcartime")
    private String lastoutcartime;  // 最晚发车时间
    /**
     * The nested object carries its own lbsRouteId, and nothing here checks that it matches
     * lbsrouteid.
     */
    @SerializedName("lbs")
    private BCRoutesLBSEntry lbs;  // lbs路线实体
    @SerializedName("lbsrouteid")
    private int lbsrouteid;  // lbs中路线id
    @SerializedName("lbsroutename")
    private String lbsroutename;  // lbs中路线名称
    /**
     * Held as an int here, whereas BCComputePrice carries a rsrouteid as a string.
     */
    @SerializedName("rsrouteid")
    private int rsrouteid; // 线路ID
    /**
     * status and isdelete are kept as raw text; no values are decoded.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("useroptname")
    private String useroptname;   // 创建者

    public String getAreaname() {
        return areaname;
    }

    public int getBinddrivernumber() {
        return binddrivernumber;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getDeparturetime() {
        return departuretime;
    }

    public String getEntityid() {
        return entityid;
    }

    public String getIsdelete() {
        return isdelete;
    }

    public int getJobcard() {
        return jobcard;
    }

    public String getLastoutcartime() {
        return lastoutcartime;
    }

    /**
     * Returns the nested entry itself, so changes made through it affect this route.
     */
    public BCRoutesLBSEntry getLbs() {
        return lbs;
    }

    public int getLbsrouteid() {
        return lbsrouteid;
    }

    public String getLbsroutename() {
        return lbsroutename;
    }

    public int getRsrouteid() {
        return rsrouteid;
    }

    public String getStatus() {
        return status;
    }

    public String getUseroptname() {
        return useroptname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public void setBinddrivernumber(int binddrivernumber) {
        this.binddrivernumber = binddrivernumber;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setDeparturetime(String departuretime) {
        this.departuretime = departuretime;
    }

    public void setEntityid(String entityid) {
        this.entityid = entityid;
    }

    public void setIsdelete(String isdelete) {
        this.isdelete = isdelete;
    }

    public void setJobcard(int jobcard) {
        this.jobcard = jobcard;
    }

    public void setLastoutcartime(String lastoutcartime) {
        this.lastoutcartime = lastoutcartime;
    }

    public void setLbs(BCRoutesLBSEntry lbs) {
        this.lbs = lbs;
    }

    public void setLbsrouteid(int lbsrouteid) {
        this.lbsrouteid = lbsrouteid;
    }

    public void setLbsroutename(String lbsroutename) {
        this.lbsroutename = lbsroutename;
    }

    public void setRsrouteid(int rsrouteid) {
        this.rsrouteid = rsrouteid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUseroptname(String useroptname) {
        this.useroptname = useroptname;
    }
}
