/*
 * Holds a single identifier that Gson reads from the "entityid" key.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

public class EntityId {
    @SerializedName("entityid")
    private String entityId;

    public String getEntityId() {
        return entityId;
    }
}
