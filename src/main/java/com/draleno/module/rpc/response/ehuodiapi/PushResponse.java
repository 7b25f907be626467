/*
 * A push reply whose "data" object maps to an empty Data2, so Gson ignores every member inside it.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.draleno.module.rpc.response.EhuodiApiBase;
import com.google.gson.annotations.SerializedName;

public class PushResponse extends EhuodiApiBase {
	@SerializedName("data")
	private Data2 dataX;

	public Data2 getDataX() {
		return dataX;
	}

	public void setDataX(Data2 dataX) {
		this.dataX = dataX;
	}

	public static class Data2 {
	}
}
