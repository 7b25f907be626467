/*
 * Declares the HTTP endpoints of one backend as a Retrofit service interface; Retrofit builds the
 * implementation at runtime, and each method returns a Call that the caller must execute or
 * enqueue itself before any request is sent. Most methods are form-encoded POSTs, where each
 * @Field argument becomes one key=value pair whose key is the annotation string, not the Java
 * parameter name. Others send a @Body object, a @QueryMap or @Query values, or a multipart part.
 * Relative paths resolve against the Retrofit base URL, paths that begin with "/" resolve from the
 * host root, and the one full URL bypasses the base URL. The interface holds no state: the session
 * token app_stoken and other context are passed in on every call.
 */
package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.CustomConverterFactory;
import com.draleno.module.rpc.request.ehuodiapi.MailListEntry;
import com.draleno.module.rpc.request.ehuodiapi.OrderListRequest;
import com.draleno.module.rpc.request.ehuodiapi.PartyStatusPageRequest;
import com.draleno.module.rpc.request.ehuodiapi.SignupConfigRequest;
import com.draleno.module.rpc.request.ehuodiapi.TaxiTenderRequest;
import com.draleno.module.rpc.request.ehuodiapi.selectLbsTrackByPartyIdRequest;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.AppUpdateEntry;
import com.draleno.module.rpc.response.ehuodiapi.AuthImage;
import com.draleno.module.rpc.response.ehuodiapi.BannerAndRedBag;
import com.draleno.module.rpc.response.ehuodiapi.BudgetCostEntity;
import com.draleno.module.rpc.response.ehuodiapi.BundleCity;
import com.draleno.module.rpc.response.ehuodiapi.CarLongEntity;
import com.draleno.module.rpc.response.ehuodiapi.CarStructEntity;
import com.draleno.module.rpc.response.ehuodiapi.City;
import com.draleno.module.rpc.response.ehuodiapi.CommonRotesEntity;
import com.draleno.module.rpc.response.ehuodiapi.Complain;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo;
import com.draleno.module.rpc.response.ehuodiapi.EntityId;
import com.draleno.module.rpc.response.ehuodiapi.EvaluationEntity;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.draleno.module.rpc.response.ehuodiapi.GoldenBeanRecord;
import com.draleno.module.rpc.response.ehuodiapi.ItemAmountList;
import com.draleno.module.rpc.response.ehuodiapi.KeyValueItem;
import com.draleno.module.rpc.response.ehuodiapi.LoginResponse;
import com.draleno.module.rpc.response.ehuodiapi.LotteryDrawDetail;
import com.draleno.module.rpc.response.ehuodiapi.MyMessageEntry;
import com.draleno.module.rpc.response.ehuodiapi.OrderBudgetCost;
import com.draleno.module.rpc.response.ehuodiapi.OrderCount;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity;
import com.draleno.module.rpc.response.ehuodiapi.PartyInfomationOwner;
import com.draleno.module.rpc.response.ehuodiapi.PartyProductRole;
import com.draleno.module.rpc.response.ehuodiapi.PathPoint;
import com.draleno.module.rpc.response.ehuodiapi.PricePeriod;
import com.draleno.module.rpc.response.ehuodiapi.PushResponse;
import com.draleno.module.rpc.response.ehuodiapi.RechargeGoldBeenEntity;
import com.draleno.module.rpc.response.ehuodiapi.RedPacket;
import com.draleno.module.rpc.response.ehuodiapi.SelectGoldByLonLatResponse;
import com.draleno.module.rpc.response.ehuodiapi.SplashImage;
import com.draleno.module.rpc.response.ehuodiapi.TaxiTenderActivity;
import com.draleno.module.rpc.response.ehuodiapi.TimeOutEntity;
import com.draleno.module.rpc.response.ehuodiapi.UseRedpacketE;
import com.draleno.module.rpc.response.ehuodiapi.VMoney;
import com.draleno.module.rpc.response.poiapi.AvoidDrivingRoute;
import com.draleno.module.rpc.response.shuttleapi.RechargeApplyResponse;
import com.draleno.module.rpc.response.shuttleapi.queryRechargeStatusResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit api interface.
 */
public interface EhuodiApi {

    /**
     * 获取验证码接口
     * @return
     */
    @POST("partyauthcs/getIdentifyingCodeInIdentifyModeV4_5_0")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<AuthImage>> getIdentifyingCodeInIdentifyModeV4_5_0(@Body Map<String, String> params);

    /**
     * 登陆接口
     * @param queryMap
     * @return
     */
    @POST("partyauthcs/regditAndLoginInIdentifyModeV_4_5_0")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<LoginResponse>> regditAndLoginInIdentifyMode(@QueryMap Map<String, String> queryMap);

    /**
     * 联系司机接口
     * @param app_stoken
     * @param datasource
     * @param frompartyid
     * @param mobilenumber
     * @return
     */
    @FormUrlEncoded
    @POST("partymanagecs/selectDriverDetail")
    Call<EhuodiApiBase<DriverInfo>> selectDriverDetail(@Field("app_stoken") String app_stoken,
                                                       @Field("datasource") String datasource,
                                                       @Field("frompartyid") String frompartyid,
                                                       @Field("mobilenumber") String mobilenumber);
    /**
     * 查询常跑路线
     */
    @FormUrlEncoded
    @POST("routeplancs/list")
    Call<EhuodiApiBase<List<CommonRotesEntity>>> routeplancs(
            @Field("partyid") String partyid,//用户id
            @Field("sortorder") String sortorder,
            @Field("routetype") String routetype,
            @Field("pageSize") String pageSize,
            @Field("format") String format,
            @Field("app_stoken") String app_stoken
            );

    /**
     * 查询货源的订单列表
     */
    @POST("goodstaxitradecs/selectByStatusFromPartyId")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<List<OrderItemEntity>>> selectByStatusFromPartyId(
            @Body OrderListRequest orderListRequest
    );

    /**
     * 查询此订单的评价
     */
    @FormUrlEncoded
    @POST("goodstaxievaluationcs/selectEvaluationContextBytoPartyId")
    Call<EhuodiApiBase<List<EvaluationEntity>>> selectEvaluationContextBytoPartyId(
            @Field("topartyid") String topartyid,
            @Field("app_stoken") String app_stoken,
            @Field("skipCount") String skipCount,
            @Field("pageSize") int pageSize
    );

    /**
     * 取消货源
     * @param app_stoken
     * @param datasource
     * @param goodssoucenumber
     * @return
     */
    @FormUrlEncoded
    @POST("goodstaxiownercs/cancelGoodsSeas20150922")
    Call<EhuodiApiBase<String>> cancelGoodsSeas(@Field("app_stoken") String app_stoken,
                                                            @Field("datasource") String datasource,
                                                            @Field("goodssourcenumber") String goodssoucenumber);

    /**
     * 获取token
     * @param app_stoken
     * @param datasource
     * @param frompartyid
     * @return
     */
    @FormUrlEncoded
    @POST("rediscs/getToken")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> getToken (@Field("app_stoken")String app_stoken,
                                        @Field("datasource") String datasource,
                                        @Field("frompartyid") String frompartyid);

    /**
     * 查询云通讯操作id
     */
    @FormUrlEncoded
    @POST("goodstaxiownercs/selectPartyInformationByOwnerCenter")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<PartyInfomationOwner>> selectPartyInformationByOwnerCenter (@Field("app_stoken") String app_stoken,
                                                                                   @Field("datasource") String datasource,
                                                                                   @Field("partyid") String partyid,
                                                                                   @Field("partytype") String partytype);

    /**
     * 添加常跑路线
     */
    @FormUrlEncoded
    @POST("routeplancs/add")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> addCommonRoutes (@Field("app_stoken") String app_stoken,
                                                 @Field("datasource") String datasource,
                                                 @Field("partyid") String partyid,
                                                 @Field("routetype") String routetype,
                                                 @Field("routeplanpoints") String routeplanpoints,
                                                 @Field("ismanual") String ismanual,
                                                 @Field("format") String format);
    /**
     * 更新常跑路线
     */
    @FormUrlEncoded
    @POST("routeplancs/update")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> updateCommonRoutes (@Field("app_stoken") String app_stoken,
                                                    @Field("datasource") String datasource,
                                                    @Field("routeplanid") String routeplanid,
                                                    @Field("routeplanpoints") String routeplanpoints,
                                                    @Field("format") String format);

    /**
     * 删除常跑路线
     */
    @FormUrlEncoded
    @POST("routeplancs/delete")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> deleteCommonRoutes (@Field("app_stoken") String app_stoken,
                                                    @Field("datasource") String datasource,
                                                    @Field("routeplanid") String routeplanid);

    /**
     * 二手车邀请注册司机
     */
    @FormUrlEncoded
    @POST("goodstaxiappcs/registerDriver")
    Call<EhuodiApiBase<String>> inviteRegister (@Field("mobilenumber") String mobilenumber,
                                                          @Field("realname") String realname,
                                                          @Field("datasource") String datasource,
                                                          @Field("app_stoken") String app_stoken);

    /**
     * 添加车队司机
     */
    @FormUrlEncoded
    @POST("goodstaxiownercs/addCarTeam")
    Call<String> addCarTeam (@Field("app_stoken") String app_stoken,
                                             @Field("datasource") String datasource,
                                             @Field("ownerid") String ownerid,
                                             @Field("mobilenumber") String mobilenumber);

    /**
     * 车辆详情
     */
    @FormUrlEncoded
    @POST("partymanagecs/selectCarTeamDriverDetail ")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<DriverInfo>> getDriverDetailFromPartyId(@Field("app_stoken") String app_stoken,
                                                                 @Field("datasource") String datasource,
                                                                 @Field("topartyid") String topartyid,
                                                                 @Field("frompartyid") String frompartyid);

    /**
     * 删除车队司机
     * @param app_stoken
     * @param datasource
     * @param partyid
     * @param topartyid
     * @return
     */
    @FormUrlEncoded
    @POST("goodstaxiownercs/deleteCarTeam")
    Call<EhuodiApiBase<String>> deleteCarTeam(@Field("app_stoken") String app_stoken,
                                                                      @Field("datasource") String datasource,
                                                                      @Field("carteamid") String partyid,
                                                                      @Field("frompartyid") String frompartyid,
                                                                      @Field("topartyid") String topartyid);

    /**
     *司机订单查询dom
     */
    @POST("goodstaxitradecs/selectByIOSFromPartyId")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<List<OrderItemEntity>>> selectByIOSFromPartyId (@Body OrderListRequest orderListRequest);

    /**
     *线下取消订单
     */
    @FormUrlEncoded
    @POST("/goodstaxitradecs/cancenTrade")
    Call<EhuodiApiBase<String>> cancenTrade (@Field("app_stoken") String app_stoken, @Field("tradenumber") String tradenumber,
                                                              @Field("cancelreason") String cancelreason);

    /**
     * 重新叫车
     */
    @FormUrlEncoded
    @POST("/goodstaxitradecs/reCallCarseas")
    Call<EhuodiApiBase<String>> reCallCarseas(@Field("app_stoken") String app_stoken, @Field("tradenumber") String tradenumber);

    /**
     * 二手车查询订单结算信息
     * @param app_stoken
     * @return
     */
    @FormUrlEncoded
    @POST("goodstaxitradecs/selectTradeCountByOwner")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<OrderCount>> orderCount(@Field("frompartyid") String frompartyid, @Field("app_stoken") String app_stoken,
                                               @Field("datasource") String datasource);

    /**
     * 线下支付
     * @param app_stoken
     * @return
     */
    @FormUrlEncoded
    @POST("/goodstaxitradecs/offlinePayTrade")
    Call<EhuodiApiBase<String>> offlinePayTrades(@Field("app_stoken") String app_stoken, @Field("tradenumber") String tradenumber);

    /**
     * 线上支付校验
     */
    @FormUrlEncoded
    @POST("goodstaxitradecs/verifyTradeB2B")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> confirmverifyTrade(@Field("tradenumber") String tradenumber, @Field("tradepwd") String tradepwd,
                                                   @Field("app_stoken") String app_stoken, @Field("datasource") String datasource);
    /**
     * 二手车司机的客服接口
     */
    @FormUrlEncoded
    @POST("partycs/checkPartyProductRole")
    Call<EhuodiApiBase<List<PartyProductRole>>> checkPartyRole (@Field("keywords") String keywords, @Field("businessroleid") String businessroleid,
                                                                @Field("password") String password,@Field("clientdfp") String clientdfp,
                                                                @Field("sourcecode") String sourcecode, @Field("terminal") String terminal);

    /**
     * 二手车司机的客服接口
     */
    @FormUrlEncoded
    @POST("partycs/insertPartyProductRole")
    Call<String> insertPartyRole (@Field("isselected") String isselected, @Field("partyid") String partyid,
                                  @Field("businessroleid") String businessroleid);
    /**
     * 二手车司机的客服接口
     */
    @FormUrlEncoded
    @POST("partycs/updatePartyProductRole")
    Call<String> selecPartyRole (@Field("businessroleid") String businessroleid, @Field("partyid") String partyid);

    /**
     * 二手车查询城市
     */
    @FormUrlEncoded
    @POST("goodstaxiownercs/selectCityCodeByPartyIdNew")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<BundleCity>> searchCityFromServer(@Field("partyid") String partyid,
                                                         @Field("tradetype") String tradetype,
                                                         @Field("app_stoken") String app_stoken);
    /**
     *城市布控
     */
    @FormUrlEncoded
    @POST("goodstaxiownercs/updateCityInfoByPartyIdNew")
    Call<EhuodiApiBase<String>> updateCityInfoByPartyIdNew(@Field("app_stoken") String app_stoken,
                                                            @Field("datasource") String datasource,
                                                            @Field("partyid") String partyid,
                                                            @Field("cityname") String cityname,
                                                            @Field("tradetype") String tradetype,
                                                            @Field("citycode") String citycode);

    /**
     *请求启动图片
     */
    @FormUrlEncoded
    @POST("drumbeatingcs/querySplash")
    Call<EhuodiApiBase<SplashImage>> querySplash(@Field("entityid") String entityid, @Field("role") String role, @Field("os") String os);

    /**
     *二手车司机的客服接口
     */
    @FormUrlEncoded
    @POST("versioncontrollcs/selectPreLoading")
    Call<String> selectPreLoading (@Field("configcrc") String configcrc, @Field("role") String role,
                                   @Field("os") String os, @Field("entityid") String entityid,
                                   @Field("imei") String imei);

    @FormUrlEncoded
    @POST ("goodstaxiownercs/updateName")
    @CustomConverterFactory.RawResponse
    Call<String> updateName (
            @Field("partyid") String partyid,
            @Field("name") String name,
            @Field("app_stoken") String app_stoken,
            @Field("datasource") String datasource);

    /**
     * 二手车查询订单支付信息
     * @param app_stoken
     * @return
     */
    @FormUrlEncoded
    @POST("goodsseascs/selectCostDetailByOwner")
    Call<EhuodiApiBase<OrderBudgetCost>> selectCostDetailByOwner(@Field("app_stoken") String app_stoken,
                                                                 @Field("datasource") String datasource,
                                                                 @Field("goodssourcenumber") String goodssourcenumber);

    /**
     * 查询订单详情
     * @param datasource
     * @param app_stoken
     * @param tradenumber
     * @param format
     * @return OrderDetailEntity
     */
    @FormUrlEncoded
    @POST("partLoadApi/partloadtradecs/selectAppTradeByTradeNumber")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<OrderDetailEntity>> selectAppTradeByTradeNumber(@Field("datasource") String datasource,
                                                                  @Field("app_stoken") String app_stoken,
                                                                  @Field("tradenumber") String tradenumber,
                                                                  @Field("format") String format);

    /**
     * 查询订单详情
     * @param app_stoken
     * @param topartyid 车队或者司机的partyid
     * @return OrderDetailEntity
     *
     */
    @FormUrlEncoded
    @POST("partLoadApi/partloadtradecs/selectAppTradeByTradeNumber")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<OrderDetailEntity>> selectAppTradeByTradeNumber(@Field("app_stoken") String app_stoken,
                                                                  @Field("datasource") String datasource,
                                                                  @Field("tradenumber") String tradenumber,
                                                                  @Field("topartyid") String topartyid,
                                                                  @Field("format") String format);

    /**
     * 查询整车订单详情
     */
    @FormUrlEncoded
    @POST("goodstaxiownercs/selectTradeDetailByNum")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<OrderDetailEntity>> selectTradeDetailByNum2(@Field("app_stoken") String app_stoken,
                                                                   @Field("datasource") String datasource,
                                                                   @Field("tradenumber") String tradenumber,
                                                                   @Field("topartyid") String topartyid,
                                                                   @Field("format") String format);

    /**
     * 等待时长
     */
    @FormUrlEncoded
    @POST("carenterlbsfencecs/selectWaitTime")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<TimeOutEntity>> selectWaitTime(@Field("app_stoken") String app_stoken, @Field("tradenumber") String tradenumber);

    /**
     * 确认付款
     */
    @FormUrlEncoded
    @POST("partLoadApi/partloadtradecs/upadteStatusAndPayByOwner")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> upadteStatusAndPayByOwner(@Field("tradenumber") String tradenumber, @Field("tradepwd") String tradepwd,
                                                          @Field("payment") String payment, @Field("app_stoken") String app_stoken,
                                                          @Field("payaccounttype") String payaccounttype);

    /**
     * 确认付款后调用支持线上支付
     */
    @FormUrlEncoded
    @POST("partLoadApi/partloadtradecs/upadteStatusAndPayByOwner")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> upadteStatusAndPayByOwner(@Field("tradenumber") String tradenumber,
                                                          @Field("payment") String payment,
                                                          @Field("app_stoken") String app_stoken);

    /**
     * 发布整车货源
     */
    @Multipart
    @POST("goodsseascs/insertGoodsSourceV3_2_5")
    Call<String> sendHoleGoods(
            @QueryMap Map<String, String> params,
            @Part MultipartBody.Part file
    );

    /**
     * 发布整车货源
     */
    @POST("goodsseascs/insertGoodsSourceV3_2_5")
    Call<String> sendHoleGoods(
            @QueryMap Map<String, String> params
    );

    /**
     * 整车线上支付
     */
    @FormUrlEncoded
    @POST("goodstaxitradecs/onlinePayTradeB2B")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> onlinePayTradeB2B(
            @Field("tradenumber") String tradenumber,
          @Field("redpacketcodes") String redpacketcodes,
          @Field("payment") double payment,
          @Field("mac") String mac, @Field("imei") String imei,
          @Field("clientdfp") String clientdfp,
          @Field("sourcecode") String sourcecode,
          @Field("terminal") String terminal,
          @Field("app_stoken") String app_stoken,
          @Field("tradepwd") String tradepwd);

    /**
     * 整车线上支付
     */
    @FormUrlEncoded
    @POST("goodstaxitradecs/onlinePayTradeB2B")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> onlinePayTradeB2B(
            @Field("tradenumber") String tradenumber, @Field("redpacketcodes") String redpacketcodes,
            @Field("payment") String payment, @Field("app_stoken") String app_stoken,
            @Field("tradepwd") String tradepwd);

    /**
     * 用e货币支付
     */
    @FormUrlEncoded
    @POST("goodstaxitradecs/onlinePayTradeByEhuodiCoin")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> onlinePayTradeByEhuodiCoin(
            @Field("tradenumber") String tradenumber, @Field("redpacketcode") String redpacketcode,
            @Field("payment") String payment, @Field("app_stoken") String app_stoken);

    /**
     * e货币明细页
     */
    @FormUrlEncoded
    @POST("goodstaxivmoneycs/queryVmoneyWaterDetail")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<List<VMoney>>> queryVmoneyWaterDetail(@Field("app_stoken") String app_stoken, @Field("datasource") String datasource,
                                     @Field("pagesize") String pagesize, @Field("skipcount") String skipcount,
                                     @Field("partyid") String partyid);

    /**
     *查ehuodicoinBalanceByPartyid
     */
    @FormUrlEncoded
    @POST("goodstaxivmoneycs/queryehuodicoinBalanceByPartyid")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> queryehuodicoinBalanceByPartyid(@Field("partyid") String partyid,
                                                                @Field("app_stoken") String app_stoken);

    /**
     * e货币充值
     */
    @FormUrlEncoded
    @POST("goodstaxivmoneycs/rechargeApply")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<RechargeApplyResponse>> rechargeApply(@Field("frompartyid") String frompartyid,
                                                             @Field("app_stoken") String app_stoken,
                                                             @Field("channel") String channel,
                                                             @Field("transactionamount") String transactionamount,
                                                             @Field("terminal") String terminal);

    /**
     * 查询e货币充值状态
     */
    @FormUrlEncoded
    @POST("goodstaxivmoneycs/queryRechargeStatus")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<queryRechargeStatusResponse>> queryRechargeStatus(@Field("businessnumber") String businessnumber,
                                                                         @Field("app_stoken") String app_stoken);

    /**
     * 货源编辑页
     * @return
     */
    @FormUrlEncoded
    @POST("carseascs/selectCollectionDriverList")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<List<FleetDriverInfoEntry>>> getMyFleetList(
            @Field("app_stoken") String app_stoken,
            @Field("datasource") String datasource,
            @Field("ownerid") String ownerid,
            @Field("fromlon") String fromlon,
            @Field("fromlat") String fromlat,
            @Field("carstruct") String carstruct,
            @Field("carlong") String carlong,
            @Field("format") String format
    );

    /**
     * 货源邀约
     * @param app_stoken
     * @param goodsseasid
     * @param tipamount
     * @param beanamount
     * @return
     */
    @FormUrlEncoded
    @POST("goodstaxiownercs/sendOffer")
    Call<EhuodiApiBase<String>> sendOffer(@Field("app_stoken") String app_stoken, @Field("datasource") String datasource,
                                          @Field("goodsseasid") String goodsseasid, @Field("tipamount") int tipamount,
                                          @Field("beanamount") String beanamount);

    /**
     * 订单使用红包
     */
    @FormUrlEncoded
    @POST("redpacketcs/selectTrueRedpacketNew")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<UseRedpacketE>> selectTrueRedpacketNew(@Field("partyid") String partyid,
                                                                 @Field("app_stoken") String app_stoken,
                                                                 @Field("price") String price,
                                                              @Field("goodsseasid") String goodsseasid,
                                                              @Field("fromcity") String fromcity);

    /**
     * 海报信息
     */
    @FormUrlEncoded
    @POST("drumbeatingcs/selectUsingDrumbeatingList")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<BannerAndRedBag>> selectUsingDrumbeatingList(@Field("datasource") String datasource,
                                                                    @Field("clientid") String clientid,
                                                                    @Field("app_stoken") String app_stoken,
                                                                    @Field("type") String type,
                                                                    @Field("areacode") String areacode,
                                                                    @Field("latitude") String latitude,
                                                                    @Field("longitude") String longitude);

    /**
     *海报从云端获得
     */
    @FormUrlEncoded
    @POST("drumbeatingcs/selectUsingDrumbeatingList")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<BannerAndRedBag>> drumbeatingList(@Field("datasource") String datasource,
                                                                    @Field("clientid") String clientid,
                                                                    @Field("app_stoken") String app_stoken,
                                                                    @Field("type") String type,
                                                                    @Field("areacode") String areacode,
                                                                    @Field("latitude") String latitude,
                                                                    @Field("longitude") String longitude);
    /**
     * 选择邀约改变tripStatus
     */
    @FormUrlEncoded
    @POST("goodstaxiownercs/selectGoodSeasOrTradeByGoodSeasId")
    @CustomConverterFactory.RawResponse
    Call<String> goodSeasOrTradeByGoodSeasId (@Field("app_stoken") String app_stoken,
                                              @Field("datasource") String datasource,
                                              @Field("goodsseasid") String goodsseasid,
                                              @Field("goodssourcenumber") String goodssourcenumber,
                                              @Field("tradenumber") String tradenumber,
                                              @Field("format") String format);


    /**
     * 评论提交接口
     * @param app_stoken
     * @return
     */
    @FormUrlEncoded
    @POST("goodstaxiownercs/insertGoodsTaxiEvaluationByOwner")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> insertGoodsTaxiEvaluationByOwner(@Field("app_stoken") String app_stoken,
                                                                 @Field("datasource") String datasource,
                                                                 @Field("gttradeid") String gttradeid,
                                                                 @Field("partyid") String partyid,
                                                                 @Field("topartyid") String topartyid,
                                                                 @Field("score") int score,
                                                                 @Field("content") String content,
                                                                 @Field("beanamount") String beanamount,
                                                                 @Field("tag") String tag);

    /**
     * 二手。拼货查询价格
     */
    @FormUrlEncoded
    @POST("goodsseascs/computePriceV3_2_5")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<BudgetCostEntity>> getBudgetCost(@Field("app_stoken") String app_stoken,
                                                        @Field("partyid") String partyid,
                                                        @Field("usecartime") String usecartime,
                                                        @Field("distance") String distance,
                                                        @Field("carlong") String carlong,
                                                        @Field("carstruct") String carstruct,
                                                        @Field("ownertip") String ownertip,
                                                        @Field("line") String line,
                                                        @Field("islimitarea") String islimitarea,
                                                        @Field("format") String format,
                                                        @Field("fromcity") String fromcity);

    /**
     * 按经纬度查询车型车长
     */
    @FormUrlEncoded
    @POST("goodsseascs/carStructLongByLonLatN")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<List<CarLongEntity>>> getCarLongList(@Field("longitude") String longitude,
                                                            @Field("latitude") String latitude,
                                                            @Field("isnewversion") String isnewversion,
                                                            @Field("format") String format);


    /**
     *准备夜间配置接口
     * @return
     */
    @FormUrlEncoded
    @POST("ehuodiApi/areaconfigcs/getNightConfig")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<PricePeriod>> getNightConfig(@Field("app_stoken") String app_stoken,
                                                    @Field("line") String line, @Field("type") int type);

    /**
     * 获取行政城市列表
     * @param businesstype
     * @return
     */
    @POST("ehuodiApi/opencitycs/selectAdministrationCity")
    @FormUrlEncoded
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<List<City>>> getRealCityListCity(@Field("businesstype") String businesstype);

    /**
     * 查询灰度城市和配置
     */
    @POST("partLoadApi/pdopencitycs/selectOpenCityList")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<List<City>>> getLTLCityListCity();

    /**
     * 分享唤醒查询SMS
     */
    @POST("rediscs/saveSmsSendInfo")
    Call<EhuodiApiBase<String>> saveSmsSendInfo(@Body JSONObject jsonObject);

    /**
     * 绑定推送
     */
    @POST("pushcs/bind")
    Call<EhuodiApiBase<String>> bindPush(@Query("uuid") String uuid,
                                         @Query("partyid") String partyid,
                                         @Query("appName") String appName,
                                         @Query("channelType") String channelType
    );

    /**
     * 初始化推送数据
     */
    @POST("pushcs/initData")
    Call<EhuodiApiBase<String>> initPushdata(@QueryMap Map<String, String> queryMap);

    /**
     * 更新推送消息回调
     */
    @POST("pushcs/receiveCallback")
    Call<EhuodiApiBase<String>> onPushReceived(@Query("guid") String guid,
                                               @Query("channelType") String channelType,
                                               @Query("pushFinishTime") String pushFinishTime
    );

    /**
     * 解绑
     */
    @POST("pushcs/unbind")
    Call<EhuodiApiBase<String>> unBindPush(@Query("uuid") String uuid,
                                           @Query("partyid") String partyid,
                                           @Query("appName") String appName
    );

    /**
     * 发送推送
     */
    @POST("http://203.0.113.10:8080/pushService/pushController/pushByPartyId")
    Call<EhuodiApiBase<PushResponse>> sendPush(@Query("appName") String appName,
                                               @Query("partyId") String partyId,
                                               @Query("content") String content
    );

    /**
     * 获取用户信息
     */
    @GET("qiyucs/qiyuUserInfo")
    Call<EhuodiApiBase<List<KeyValueItem>>> qiYuUserInfo(@QueryMap Map<String, String> queryMap);

    /**
     * 消息
     */
    @FormUrlEncoded
    @POST("ehuodiApi/pushcs/pullMsgList")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<List<MyMessageEntry>>> pullMsgList(@Field("app_stoken") String app_stoken,
                                                               @Field("appName") String appName,
                                                               @Field("partyid") String partyid,
                                                               @Field("hasRead") String hasRead,
                                                               @Field("messageType") String messageType,
                                                               @Field("skipCount") String skipCount,
                                                               @Field("pageSize") String pageSize);
    /**
     * 消息
     */
    @FormUrlEncoded
    @POST("ehuodiApi/pushcs/countUnreadMsg")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> countUnreadMsg(@Field("app_stoken") String app_stoken,
                                                                  @Field("appName") String appName,
                                                                  @Field("partyid") String partyid,
                                                                  @Field("messageType") String messageType);
    /**
     * 发送批量标记已读
     */
    @FormUrlEncoded
    @POST("ehuodiApi/pushcs/batchMsgMark")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> batchMsgMark(@Field("app_stoken") String app_stoken,
                                                      @Field("appName") String appName,
                                                      @Field("partyid") String partyid,
                                                      @Field("guidList") String guidList);

    /**
     * 查询金豆剩余数量
     */
    @FormUrlEncoded
    @POST("ehuodiApi/goldenbeanrecordcs/selectBeanRemain")
    @CustomConverterFactory.RawResponse
    Call<String> selectBeanRemain(@Field("app_stoken") String app_stoken,
                                          @Field("partyid") String partyid,
                                          @Field("tradetype") String tradetype);
    /**
     * 查询抢单金豆充值配置
     */
    @FormUrlEncoded
    @POST("ehuodiApi/rechargeactivitycs/selectCurrentRechargeActivtyConfig")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<List<RechargeGoldBeenEntity>>> selectCurrentRechargeActivtyConfig(@Field("app_stoken") String app_stoken,
                                                                                         @Field("entityid") String entityid);
    /**
     * 查询周边金豆数量
     */
    @FormUrlEncoded
    @POST("carseascs/selectGoldByLonLatAndTradeNum")
    Call<EhuodiApiBase<SelectGoldByLonLatResponse>> selectGoldByLonLatAndTradeNum(@Field("longitude") String longitude,
                                  @Field("latitude") String latitude, @Field("format") String format);

    /**
     *抽奖结果明细
     */
    @FormUrlEncoded
    @POST("lotterydrawdetailcs/selectLotteryDrawDetailByPartyId ")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<List<LotteryDrawDetail>>> selectPrizeDrawDetailInterface(
            @Field("partyid") String partyid,
            @Field("app_stoken") String app_stoken,
            @Field("skipCount") String skipCount,
            @Field("pageSize") String pageSize,
            @Field("tradetype") String tradetype);

    /**
     *金豆明细
     */
    @FormUrlEncoded
    @POST("goldenbeanrecordcs/selectGoldenBeanRecordList")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<List<GoldenBeanRecord>>> goldDetailListInterface(
            @Field("partyid") String partyid,
            @Field("skipCount") String skipCount,
            @Field("pageSize") String pageSize,
            @Field("app_stoken") String app_stoken,
            @Field("tradetype") String tradetype);

    /**
     * 查询当天的宣传信息
     */
    @FormUrlEncoded
    @POST("propagandacs/selectPropagandaOfNowDate")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<List<Integer>>> selectPropagandaOfNowDate(
            @Field("partyid") String partyid,
            @Field("app_stoken") String app_stoken,
            @Field("datasource") String datasource,
            @Field("clientid") String clientid);

    /**
     * 百度打点接口
     */
    @POST("ehuodiApi/bddatacs/bdReceive")
    @CustomConverterFactory.RawRequest
    Call<EhuodiApiBase<Boolean>> bdReceive(@Body MailListEntry mailListEntry);

    /**
     * 百度接口查询是否配置
     */
    @FormUrlEncoded
    @POST("ehuodiApi/bddatacs/bdCheck")
    Call<EhuodiApiBase<Boolean>> bdCheck(@Field("uuid") String uuid,
                                         @Field("appkey") String appkey,
                                         @Field("mobile") String mobile);

    /**
     * 增加常跑路线点击次数
     */
    @FormUrlEncoded
    @POST("routeplancs/addClickNum")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> addClickNumCommonRoutes (@Field("app_stoken") String app_stoken,
                                                         @Field("routeplanid") String routeplanid);

    /**
     * Form-encoded route query with twelve String fields, returning a route type from the poiapi
     * response package even though the path is under ehuodiApi. Retrofit URL-encodes each value
     * but does not reformat it, so the layout of origin, destination, waypoints and citys is
     * whatever the caller builds. On the wire the keys are the annotation strings, such as
     * "usecarendttime", so renaming a Java parameter changes nothing, while editing an annotation
     * string changes the key the server receives.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/goodsseascs/avoidDriving")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<AvoidDrivingRoute>> avoidDriving(@Field("origin") String origin, @Field("destination") String destination,
                                                                @Field("waypoints") String waypoints, @Field("format") String format,
                               @Field("city") String city,
                                                        @Field("strategy") String strategy,
                                                        @Field("carstruct") String carstruct,
                                                        @Field("carlong") String carlong,
                                                        @Field("usecarstarttime") String usecarstarttime,
                                                        @Field("usecarendttime") String usecarendttime,
                                                        @Field("businesstype") String businesstype,
                                                        @Field("citys") String citys);

    /**
     * 获取省市区列表
     * @return
     */
    @CustomConverterFactory.RawResponse
    @POST("partLoadApi/pdopencitycs/selectOpenCityList")
    Call<EhuodiApiBase<List<EntityId>>> getLTLCityList();

    /**
     * 获取城市列表
     * @param app_stoken
     * @param datasource
     * @return
     */
    @FormUrlEncoded
    @POST("opencitycs/selectOpenCityList")
    Call<EhuodiApiBase<List<City>>> selectOpenCityList(@Field("app_stoken") String app_stoken, @Field("datasource") String datasource);

    @POST("opencitycs/selectOpenCityList")
    Call<EhuodiApiBase<List<City>>> selectOpenCityList();

    /**
     * 查询已接单司机
     * @return
     */
    @CustomConverterFactory.RawResponse
    @POST("ehuodiApi/goodstaxibiddrivercs/selectResponsedDriverList")
    Call<EhuodiApiBase<List<FleetDriverInfoEntry>>> selectResponsedDriverList(@Body TaxiTenderRequest taxiTenderRequest);

    /**
     * 查询我的招标活动
     * @param partyStatusPageRequest
     * @return
     */
    @CustomConverterFactory.RawResponse
    @POST("ehuodiApi/goodstaxitendercs/selectOwnerTenderList")
    Call<EhuodiApiBase<List<TaxiTenderActivity>>> selectOwnerTenderList(@Body PartyStatusPageRequest partyStatusPageRequest);

    /**
     * 查询司机服务费
     */
    @FormUrlEncoded
    @POST("driverservicecostcs/selectDriverServiceCost")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<ItemAmountList>> selectDriverServiceCost(
            @Field("app_stoken") String app_stoken,
            @Field("tradenumber") String tradenumber);

    /**
     * 支付服务费页面使用红包接口
     */
    @FormUrlEncoded
    @POST("redpacketcs/returnAllUseRedpacketNew")
    Call<EhuodiApiBase<List<RedPacket>>> returnAllUseRedpacketNew(
            @Field("partyid") String partyid,
            @Field("price") String price,
            @Field("goodsseasid") String goodsseasid,
            @Field("app_stoken") String app_stoken);

    /**
     * 我的红包列表接口
     */
    @FormUrlEncoded
    @POST("redpacketcs/returnMyAllRedpacket")
    Call<EhuodiApiBase<List<RedPacket>>> returnMyAllRedpacket(
            @Field("partyid") String partyid,
            @Field("app_stoken") String app_stoken);

    /**
     * Three-field overload of payServiceCost. It posts to the same path as the five-field version
     * below, and payaccounttype and tradepwd are left out of the request entirely, not sent as
     * empty values. Java chooses the overload by argument count. driverservicecost is a String, so
     * its number format is set by the caller; passing "12.50" puts driverservicecost=12.50 into
     * the form body unchanged.
     */
    @FormUrlEncoded
    @POST("driverservicecostcs/payServiceCost")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> payServiceCost(
            @Field("app_stoken") String app_stoken,
            @Field("tradenumber") String tradenumber,
            @Field("driverservicecost") String driverservicecost);

    /**
     * 支付服务费
     * @param app_stoken
     * @param tradenumber
     * @param driverservicecost
     * @param payaccounttype
     * @param tradepwd
     * @return
     */
    @FormUrlEncoded
    @POST("driverservicecostcs/payServiceCost")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> payServiceCost(
            @Field("app_stoken") String app_stoken,
            @Field("tradenumber") String tradenumber,
            @Field("driverservicecost") String driverservicecost,
            @Field("payaccounttype") String payaccounttype,
            @Field("tradepwd") String tradepwd);

    /**
     * 修改代收金额
     */
    @FormUrlEncoded
    @POST("delegateamountcs/updateDelegateAmount")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> updateDelegateAmount(
            @Field("app_stoken") String app_stoken,
            @Field("tradenumber") String tradenumber,
            @Field("delegateamount") String delegateamount);

    /**
     * 修改代收金额
     */
    @FormUrlEncoded
    @POST("delegateamountcs/updateDelegateAmount")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> updateDelegateAmount(
            @Field("app_stoken") String app_stoken,
            @Field("tradenumber") String tradenumber,
            @Field("delegateamount") String delegateamount,
            @Field("bussinesstype") String bussinesstype);

    /**
     * 删除此招标
     * @param app_stoken
     * @param partyid
     * @param topartyid
     * @return
     */
    @FormUrlEncoded
    @POST("ehuodiApi/goodstaxitendercs/removeContractByOwner")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> removeContractByOwner(
            @Field("app_stoken") String app_stoken,
            @Field("partyid") String partyid,
            @Field("topartyid") String topartyid);

    /**
     * 更新招标状态
     * @param app_stoken
     * @param goodstaxitenderid
     * @param status
     * @return
     */
    @FormUrlEncoded
    @POST("ehuodiApi/goodstaxitendercs/updateTenderStatus")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> updateTenderStatus(
            @Field("app_stoken") String app_stoken,
            @Field("goodstaxitenderid") String goodstaxitenderid,
            @Field("status") String status);

    /**
     * Form-encoded POST to the same goodstaxitendercs service as updateTenderStatus and
     * removeContractByOwner, with goodstaxitenderid naming the tender. partyids is one String
     * field, so several ids must already be joined into a single value by the caller. Retrofit
     * then URL-encodes that whole value, so a separator such as a comma is sent as %2C inside one
     * key rather than as repeated keys. The reply is read as EhuodiApiBase<String> through the
     * RawResponse converter path.
     */
    @FormUrlEncoded
    @POST("ehuodiApi/goodstaxitendercs/reachAgreementByOwner")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> reachAgreementByOwner(
            @Field("app_stoken") String app_stoken,
            @Field("goodstaxitenderid") String goodstaxitenderid,
            @Field("partyids") String partyids);

    /**
     * 用户投诉线上司机开启投诉接口
     * @return
     */
    @FormUrlEncoded
    @POST("goodstaxiownercs/insertComplaint")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<String>> insertComplaint(
            @Field("datasource") String datasource,
            @Field("tradenumber") String tradenumber,
            @Field("app_stoken") String app_stoken,
            @Field("reason") String reason,
            @Field("description") String description);

    /**
     * 开启运力接口
     * @param signupConfigRequest
     * @return
     */
    @CustomConverterFactory.RawResponse
    @POST("ehuodiApi/goodstaxitendercs/insertGoodsTaxiTender")
    Call<EhuodiApiBase<String>> insertGoodsTaxiTender(@Body SignupConfigRequest signupConfigRequest);

    /**
     * 查询是否可以投诉
     * @param app_stoken
     * @param datasource
     * @param tradenumber
     * @return
     */
    @FormUrlEncoded
    @POST("goodstaxiownercs/selectComplaintByTradeNumber")
    Call<EhuodiApiBase<Complain>> selectComplaintByTradeNumber(
            @Field("app_stoken") String app_stoken,
            @Field("datasource") String datasource,
            @Field("tradenumber") String tradenumber);

    /**
     * 我要大车查看是否有到货权限
     * @param fromlatitude
     * @param fromlongitude
     * @param businesstype
     * @return
     */
    @FormUrlEncoded
    @POST("ehuodiApi/opencitycs/selectWhetherSendGoods")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<Boolean>> selectWhetherSendGoods(
            @Field("fromlongitude") String fromlongitude,
            @Field("fromlatitude") String fromlatitude,
            @Field("businesstype") String businesstype);

    /**
     * 增加车队司机
     * @param app_stoken
     * @param datasource
     * @param ownerid
     * @return
     */
    @FormUrlEncoded
    @POST("carseascs/selectCollectionDriverList")
    @CustomConverterFactory.RawResponse
    Call<EhuodiApiBase<List<FleetDriverInfoEntry>>> selectCollectionDriverList(
            @Field("app_stoken") String app_stoken,
            @Field("datasource") String datasource,
            @Field("ownerid") String ownerid,
            @Field("fromlat") String fromlat,
            @Field("fromlon") String fromlon,
            @Field("format") String format);

    /**
     * 按车型车长查询收藏的司机
     */
    @FormUrlEncoded
    @POST("carseascs/selectCollectionDriverList")
    Call<EhuodiApiBase<List<FleetDriverInfoEntry>>> selectCollectionDriverList(
            @Field("ownerid") String ownerid,
            @Field("fromlon") String fromlon,
            @Field("fromlat") String fromlat,
            @Field("carstruct") String carstruct,
            @Field("carlong") String carlong,
            @Field("app_stoken") String app_stoken,
            @Field("format") String format);

    /**
     * 车型车长
     * @param areacode
     * @return
     */
    @CustomConverterFactory.RawResponse
    @FormUrlEncoded
    @POST("ehuodiApi/goodsseascs/carStructLongByAreaCodeN")
    Call<EhuodiApiBase<List<CarStructEntity>>> carStructLongByAreaCodeN(
            @Field("areacode") String areacode);
    /**
     * 查询轨迹点
     * @param selectLbsTrackByPartyIdRequest
     * @return
     */
    @CustomConverterFactory.RawResponse
    @POST("goodstaxiownercs/selectLbsTrackByPartyId")
    Call<EhuodiApiBase<List<PathPoint>>> selectLbsTrackByPartyId(
            @Body selectLbsTrackByPartyIdRequest selectLbsTrackByPartyIdRequest);

    /**
     * 青牛开户
     * @param entityid
     * @param app_stoken
     * @return
     */
    @FormUrlEncoded
    @POST("goodstaxiownercs/selectOpenBusinessByEntityid")
    Call<String> selectOpenBusinessByEntityid(
            @Field("entityid") String entityid,
            @Field("app_stoken") String app_stoken);
    /**
     * 提交需求信息
     * @return
     */
    @CustomConverterFactory.RawResponse
    @POST("ehuodiKAApi/demandinfocs/insertDemandInfo")
    @FormUrlEncoded
    Call<EhuodiApiBase<String>> insertDemandInfo(
            @Field("industry") String industry,
            @Field("city") String city,
            @Field("inputtype") String inputtype,
            @Field("mobilenumber") String mobilenumber,
            @Field("demandcount") String demandcount);

    /**
     * 用户反馈
     * @return
     */
    @CustomConverterFactory.RawResponse
    @FormUrlEncoded
    @POST("profeedbackcs/insertProFeedback")
    Call<String> insertProFeedback(
            @Field("partyid") String partyid,
            @Field("operatorid") String operatorid,
            @Field("content") String content,
            @Field("feedbacktype") String feedbacktype,
            @Field("mobilenumber") String mobilenumber,
            @Field("realname") String realname,
            @Field("app_stoken") String app_stoken,
            @Field("datasource") String datasource );

    /**
     * 查询app版本更新
     */
    @CustomConverterFactory.RawResponse
    @FormUrlEncoded
    @POST("ehuodiappversioncs/selectAppversion")
    Call<EhuodiApiBase<AppUpdateEntry>> selectAppversion(
            @Field("brand") String brand,
            @Field("model") String model,
            @Field("uuid") String uuid,
            @Field("mac") String mac,
            @Field("imei") String imei,
            @Field("network") String network,
            @Field("osversion") String osversion,
            @Field("romversion") String romversion,
            @Field("language") String language,
            @Field("isroot") String isroot,
            @Field("appkey") String appkey,
            @Field("versioncode") String versioncode,
            @Field("version") String version,
            @Field("appchannel") String appchannel,
            @Field("supportcompress") String supportcompress,
            @Field("supportdiff") String supportdiff,
            @Field("partyid") String partyid,
            @Field("appmdfive") String appmdfive,
            @Field("app_stoken") String app_stoken,
            @Field("usercheck") String usercheck);

}
