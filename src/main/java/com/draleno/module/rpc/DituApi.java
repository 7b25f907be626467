/*
 * Retrofit declaration of a form-encoded POST that plans a route from start to end coordinates
 * through waypoints. Coordinates and options are passed as strings. The result type is a plain
 * String, which the caller must parse.
 */
package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.CustomConverterFactory;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DituApi {

    @CustomConverterFactory.RawResponse
    @POST("directioncs/selectRoutePlan")
    @FormUrlEncoded
    Call<String> selectRoutePlan(
            @Field("startlng") String startlng,
            @Field("startlat") String startlat,
            @Field("endlng") String endlng,
            @Field("endlat") String endlat,
            @Field("waypoints") String waypoints,
            @Field("app_stoken") String app_stoken,
            @Field("tactics") String tactics,
            @Field("containtrack") String containtrack,
            @Field("format") String format
    );
}
