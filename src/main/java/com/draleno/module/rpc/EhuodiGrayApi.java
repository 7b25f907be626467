/*
 * Retrofit declarations for two calls whose results are wrapped in EhuodiApiBase: a form-encoded
 * task status report, and a multipart file upload that carries its identifying values as URL query
 * parameters.
 */
package com.draleno.module.rpc;

import com.draleno.module.rpc.response.EhuodiApiBase;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface EhuodiGrayApi {

    /**
     * Sends every argument as a form field, including the creation date, which the caller formats
     * as a string.
     */
    @FormUrlEncoded
    @POST("grayReleasecs/updateTaskStatus")
    Call<EhuodiApiBase<String>> reportState(@Field("businesslogtaskid") String businessLogTaskId,
                              @Field("status") String status,
                              @Field("otherinfo") String otherinfo,
                              @Field("partyid") String partyid,
                              @Field("network") String network,
                              @Field("uuid") String uuid,
                              @Field("createdate") String createdate);

    /**
     * Only one file part is sent. The uuid, appkey, timestamp and sign values travel in the query
     * string, not in the multipart body.
     */
    @POST("fileDealcs/uploadAddressListFile")
    @Multipart
    Call<EhuodiApiBase<Object>> uploadAddressListFile(@Query("uuid") String uuid,
                                                      @Query("appkey") String appkey,
                                                      @Query("timestamp") String timestamp,
                                                      @Query("sign") String sign,
                                                      @Part MultipartBody.Part file);

}
