/*
 * Declares Retrofit calls for party identity data: reading a party's authorization info, uploading
 * company or personal verification with images, validating an ID number, and checking whether
 * real-name auth may be added. The multipart uploads put every text value in the URL query string
 * through @Query and carry only images as parts. Callers get a Call, execute it once, and read the
 * reply from EhuodiApiBase, or from ShuttleApiBase for getOwnerInfo. getAuthInformation and
 * getOwnerInfo share one endpoint, as do the three organizationAuthInformationNew overloads, which
 * Java tells apart by parameter count: nine, eight and eleven.
 */
package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.CustomConverterFactory;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ShuttleApiBase;
import com.draleno.module.rpc.response.ehuodiapi.NewPartyInfoEntity;
import com.draleno.module.rpc.response.ehuodiapi.RealNameAutrEnty;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UpLoadApi {
    /**
     * 根据partyid获取交易主信息
     *
     * @param partyid    交易主id
     * @param app_stoken 个人临牌
     * @param item       查询项
     * @return
     */
    @FormUrlEncoded
    @CustomConverterFactory.RawResponse
    @POST("partyApi/businesspermissionapplycs/getAuthInformation")
    Call<EhuodiApiBase<NewPartyInfoEntity>> getAuthInformation(@Field("partyid") String partyid,
                                                               @Field("app_stoken") String app_stoken,
                                                               @Field("item") String item);

    /**
     * 获取登录用户主体资料信息
     *
     * @param partyid
     * @param item
     * @param datasource
     * @param app_stoken
     * @return
     */
    @FormUrlEncoded
    @CustomConverterFactory.RawResponse
    @POST("partyApi/businesspermissionapplycs/getAuthInformation")
    Call<ShuttleApiBase<NewPartyInfoEntity>> getOwnerInfo(@Field("partyid") String partyid,
                                                          @Field("item") String item,
                                                          @Field("datasource") String datasource,
                                                          @Field("app_stoken") String app_stoken);

    /**
     * 信息审核上传 图片
     *
     * @param organization    企业名称
     * @param type            类型
     * @param productName     产品名称
     * @param applyType       申请类型
     * @param clientId        登录系统
     * @param kind            创建类型
     * @param app_stoken      个人临牌
     * @param businessLicense 营业执照编码
     * @param uploadone       对应图片
     */
    @CustomConverterFactory.RawResponse
    @Multipart
    @POST("/partyApi/businesspermissionapplycs/organizationAuthInformationNew")
    Call<EhuodiApiBase<Map<String, String>>> organizationAuthInformationNew(@Query("organization") String organization,
                                                                            @Query("type") String type,
                                                                            @Query("productname") String productName,
                                                                            @Query("applytype") String applyType,
                                                                            @Query("clientid") String clientId,
                                                                            @Query("kind") String kind,
                                                                            @Query("app_stoken") String app_stoken,
                                                                            @Query("businesslicense") String businessLicense,
                                                                            @Part MultipartBody.Part uploadone);

    /**
     * 信息审核上传 图片
     *
     * @param organization    企业名称
     * @param type            类型
     * @param productName     产品名称
     * @param applyType       申请类型
     * @param clientId        登录系统
     * @param kind            创建类型
     * @param app_stoken      个人临牌
     * @param uploadone       对应图片
     */
    @CustomConverterFactory.RawResponse
    @Multipart
    @POST("/partyApi/businesspermissionapplycs/organizationAuthInformationNew")
    Call<EhuodiApiBase<Map<String, String>>> organizationAuthInformationNew(@Query("organization") String organization,
                                                                            @Query("type") String type,
                                                                            @Query("productname") String productName,
                                                                            @Query("applytype") String applyType,
                                                                            @Query("clientid") String clientId,
                                                                            @Query("kind") String kind,
                                                                            @Query("app_stoken") String app_stoken,
                                                                            @Part MultipartBody.Part uploadone);

    /**
     * 信息审核上传 图片
     *
     * @param organization    企业名称
     * @param type            类型
     * @param productName     产品名称
     * @param applyType       申请类型
     * @param clientId        登录系统
     * @param kind            创建类型
     * @param legalperson     法人
     * @param legalidcard     法人身份证
     * @param app_stoken      个人临牌
     * @param uploadone       对应图片
     * @param uploadtwo       对应图片
     */
    @CustomConverterFactory.RawResponse
    @Multipart
    @POST("/partyApi/businesspermissionapplycs/organizationAuthInformationNew")
    Call<EhuodiApiBase<Map<String, String>>> organizationAuthInformationNew(@Query("organization") String organization,
                                                                            @Query("type") String type,
                                                                            @Query("productname") String productName,
                                                                            @Query("applytype") String applyType,
                                                                            @Query("clientid") String clientId,
                                                                            @Query("kind") String kind,
                                                                            @Query("legalperson") String legalperson,
                                                                            @Query("legalidcard") String legalidcard,
                                                                            @Query("app_stoken") String app_stoken,
                                                                            @Part MultipartBody.Part uploadone,
                                                                            @Part MultipartBody.Part uploadtwo);

    /**
     * 信息审核上传 图片 个人
     *
     * @param type              类型
     * @param productName       产品名称
     * @param applyType         申请类型
     * @param applysite         申请地点
     * @param applyman          申请人
     * @param clientId          登录系统
     * @param kind              创建类型
     * @param app_stoken        个人临牌
     * @param realname          真实名字
     * @param certificatenumber 证件号码
     * @param uploadone         对应图片
     * @param uploadtwo         对应图片
     */
    @CustomConverterFactory.RawResponse
    @Multipart
    @POST("partyApi/businesspermissionapplycs/personAuthInformationNew")
    Call<EhuodiApiBase<Map<String, String>>> personAuthInformationNew(@Query("type") String type,
                                                                      @Query("productname") String productName,
                                                                      @Query("applytype") String applyType,
                                                                      @Query("applysite") String applysite,
                                                                      @Query("applyman") String applyman,
                                                                      @Query("clientid") String clientId,
                                                                      @Query("kind") String kind,
                                                                      @Query("app_stoken") String app_stoken,
                                                                      @Query("realname") String realname,
                                                                      @Query("certificatenumber") String certificatenumber,
                                                                      @Part MultipartBody.Part uploadone,
                                                                      @Part MultipartBody.Part uploadtwo);

    /**
     * 身份证校验
     *
     * @param app_stoken        个人临牌
     * @param certificatenumber 身份证
     * @param partyid           登录用户partyid
     * @return
     */
    @CustomConverterFactory.RawResponse
    @GET("partyApi/personcs/validateCertificateNumber")
    Call<EhuodiApiBase<String>> validateCertificateNumber(@Query("app_stoken") String app_stoken,
                                                          @Query("certificatenumber") String certificatenumber,
                                                          @Query("partyid") String partyid);

    /**
     * 查询是否可添加实名认证
     *
     * @param app_stoken 个人临牌
     * @return
     */
    @CustomConverterFactory.RawResponse
    @GET("partyApi/businesspermissioncs/validCanAddRealNameAuth")
    Call<EhuodiApiBase<RealNameAutrEnty>> validCanAddRealNameAuth(@Query("app_stoken") String app_stoken);


}
