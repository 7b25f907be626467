/*
 * Retrofit declarations for the login service. Every call is a POST whose parameters all go into
 * the query string through a map, so the caller must build each map with the keys the server
 * expects.
 */
package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.CustomConverterFactory;
import com.draleno.module.rpc.response.LoginApiBase;
import com.draleno.module.rpc.response.PartyApiBase;
import com.draleno.module.rpc.response.loginapi.Result;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LoginApi {

    /**
     * loginByPwd and sendLogin target the same path and return raw strings. They differ only in
     * the parameters the caller puts into the map.
     */
    @CustomConverterFactory.RawResponse
    @POST("passport/loginappcs/loginApp")
    Call<String> loginByPwd(@QueryMap Map<String, String> params);

    @CustomConverterFactory.RawResponse
    @POST("passport/loginappcs/loginApp")
    Call<String> sendLogin(@QueryMap Map<String, String> params);

    @CustomConverterFactory.RawResponse
    @POST("passport/loginappcs/getPhotoValidCode")
    Call<PartyApiBase<String>> getPhotoValidCode(@QueryMap Map<String, String> params);

    /**
     * Unlike the login calls, this one returns a typed LoginApiBase carrying a Result.
     */
    @CustomConverterFactory.RawResponse
    @POST("passport/refreshtoken")
    Call<LoginApiBase<Result>> refreshAppToken(@QueryMap Map<String, String> params);
}
