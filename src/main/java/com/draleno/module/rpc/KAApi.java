/*
 * Retrofit declaration of a single form-encoded POST that takes the app token and a switch value.
 * Its response is typed as KaApiBase wrapping insertQRQuickTrade.
 */
package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.CustomConverterFactory;
import com.draleno.module.rpc.response.KaApiBase;
import com.draleno.module.rpc.response.kaapi.insertQRQuickTrade;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface KAApi {
    //生成二维码地址
    @CustomConverterFactory.RawResponse
    @POST("ownercs/createQRUrl")
    @FormUrlEncoded
    Call<KaApiBase<insertQRQuickTrade>> createQRUrl(@Field(value = "app_stoken") String token,
                                                    @Field(value = "qrswitch") String qrswitch);
}
