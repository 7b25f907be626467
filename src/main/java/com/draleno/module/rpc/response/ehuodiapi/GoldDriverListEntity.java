/*
 * Holds one page of driver results: paging values kept as strings and a list of
 * FleetDriverInfoEntry. There are no key annotations, so a reflective mapper binds JSON keys that
 * match the field names exactly.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import java.io.Serializable;
import java.util.List;

public class GoldDriverListEntity implements Serializable {

    /**
     * Paging values are text, so arithmetic needs parsing first; for example, skipCount "20" plus
     * pageSize "10" must become the number 30, not the string "2010".
     */
    private String count;
    private String pageSize;
    /**
     * Null rather than empty when never set; the getter returns this same list, so edits made
     * through it change this object.
     */
    private List<FleetDriverInfoEntry> result;
    private String skipCount;

    public String getCount() {
        return count;
    }

    public String getPageSize() {
        return pageSize;
    }

    public List<FleetDriverInfoEntry> getResult() {
        return result;
    }

    public String getSkipCount() {
        return skipCount;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setResult(List<FleetDriverInfoEntry> result) {
        this.result = result;
    }

    public void setSkipCount(String skipCount) {
        this.skipCount = skipCount;
    }

}
