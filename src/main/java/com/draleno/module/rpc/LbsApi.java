/*
 * Retrofit declaration that posts a DeviceLocationRequest as the whole request body, under the
 * RawRequest marker, and returns an LbsApiBase<String>.
 */
package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.CustomConverterFactory;
import com.draleno.module.rpc.request.ehuodiapi.DeviceLocationRequest;
import com.draleno.module.rpc.response.LbsApiBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LbsApi {
    @CustomConverterFactory.RawRequest
    @POST("lbsmemcachecs/insertExt")
    Call<LbsApiBase<String>> insertGcj(@Body DeviceLocationRequest request);
}
