/*
 * Gson-mapped entry of the owner's address library: name, address, entry date, review status and
 * category, all kept as text with getters only.
 */
package com.draleno.module.rpc.response.poiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An address of the owner's address library, with its category and review status.
 */
public class MyAddressEnty implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;
    @SerializedName("inputdate")
    private String inputdate;
    /**
     * Kept as sent; no status value is interpreted in this class.
     */
    @SerializedName("status")
    private String status;
    /**
     * The annotation maps JSON key classtype onto this camel-case field, so renaming the field
     * keeps the wire name.
     */
    @SerializedName("classtype")
    private String classType;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getInputdate() {
        return inputdate;
    }

    public String getStatus() {
        return status;
    }

    public String getClassType() {
        return classType;
    }
}
