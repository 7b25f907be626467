/*
 * Wraps the "routes" JSON object, which Gson decodes into a CommonRotesEntity; the field is null
 * when the key is absent.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReSendEntity implements Serializable {

	@SerializedName("routes")
	private CommonRotesEntity routes;

	public CommonRotesEntity getRoutes() {
		return routes;
	}

	public void setRoutes(CommonRotesEntity routes) {
		this.routes = routes;
	}
}
