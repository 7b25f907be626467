/*
 * Declares the Retrofit calls for regional shuttle and part-load trades: price computation,
 * goods-source insert, trade lists and details, cancel and verify, added costs, track points and
 * payment. Each method only describes an HTTP request. Callers get a Call, execute it once or
 * clone it to retry, and read the result out of the ShuttleApiBase wrapper, or EhuodiApiBase for
 * one trade list. Paths have no leading slash, so they resolve below ShuttleApi's registered base
 * URL, a site root. Most form calls carry an app_stoken field.
 */
package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.CustomConverterFactory;
import com.draleno.module.rpc.request.ehuodiapi.OrderListRequest;
import com.draleno.module.rpc.request.ehuodiapi.RequestComputePrice;
import com.draleno.module.rpc.request.ehuodiapi.RequestGoodsSource;
import com.draleno.module.rpc.request.shuttleapi.AdditionalcostRequest;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ShuttleApiBase;
import com.draleno.module.rpc.response.ehuodiapi.BCComputePrice;
import com.draleno.module.rpc.response.ehuodiapi.BCRoutesEnty;
import com.draleno.module.rpc.response.ehuodiapi.OrderItemEntity;
import com.draleno.module.rpc.response.ehuodiapi.PathPoint;
import com.draleno.module.rpc.response.shuttleapi.AddFeeDetail;
import com.draleno.module.rpc.response.shuttleapi.BCBudgeCostEntity;
import com.draleno.module.rpc.response.shuttleapi.BCInsertGoodsSource;
import com.draleno.module.rpc.response.shuttleapi.RsTradeOwnerDetailVo;
import com.draleno.module.rpc.response.shuttleapi.RsTradeOwnerListVo;
import com.draleno.module.rpc.response.shuttleapi.ShuttleAndSingleBugetEnty;
import com.draleno.module.rpc.response.wxPayResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ShuttleApi {
    //计算Budge
    @FormUrlEncoded
    @POST("regionalShuttleApi/rsroutepricecs/rsAndPlComputePrice")
    @CustomConverterFactory.RawResponse
    Call<ShuttleApiBase<ShuttleAndSingleBugetEnty>> rsAndPlComputePrice(@Field("entityid") String entityId,
                                                                        @Field("goodsweight") String goodsWeight,
                                                                        @Field("goodsvolume") String goodsVolume,
                                                                        @Field("distance") String distance,
                                                                        @Field("line") String line,
                                                                        @Field("usecarstartdate") String usecarstartdate,
                                                                        @Field("usecarenddate") String usecarenddate,
                                                                        @Field("app_stoken") String appStoken,
                                                                        @Field("fromcity") String fromcity);

    /**
     * Sends RequestComputePrice whole as the request body through the configured converter. A null
     * body makes Retrofit throw when the request is built. Unlike rsAndPlComputePrice, this method
     * carries no RawResponse mark.
     */
    @POST("regionalShuttleApi/rsroutepricecs/computePrice")
    Call<ShuttleApiBase<BCComputePrice>> bcComputePrice(@Body RequestComputePrice requestComputePrice);

    /**
     * Sends the goods source as the body to the same rstradecs group as the trade queries below.
     * Like bcComputePrice, it carries no RawResponse mark.
     */
    @POST("regionalShuttleApi/rstradecs/insertGoodsSource")
    Call<ShuttleApiBase<BCInsertGoodsSource>> bcInsertGoodsSource(@Body RequestGoodsSource goodsSource);

    /**
     * Looks up one trade by tradenumber. The format value is passed through as given, and a null
     * format drops that field.
     */
    @FormUrlEncoded
    @POST("regionalShuttleApi/rstradecs/selectTradeDetailOwner")
    Call<ShuttleApiBase<RsTradeOwnerDetailVo>> bcSelectTradeDetailOwner(@Field("tradenumber") String tradenumber,
                                                                         @Field("app_stoken") String appStoken,
                                                                         @Field("format") String format);

    /**
     * skipCount and pageSize are primitives, so they are always sent, even as zero. For example,
     * skipCount 20 and pageSize 10 put skipCount=20&pageSize=10 into the form body.
     */
    @FormUrlEncoded
    @POST("regionalShuttleApi/rsroutecs/selectRouteListByOwner")
    Call<ShuttleApiBase<List<BCRoutesEnty>>> selectRouteListByOwner(@Field("entityid") String entityid,
                                                                    @Field("skipCount") int skipCount,
                                                                    @Field("pageSize") int pageSize,
                                                                    @Field("app_stoken") String appStoken,
                                                                    @Field("format") String format);

    /**
     * Uses the same paging pair as selectRouteListByOwner but is keyed by partyid and filtered by
     * status. A null status is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("regionalShuttleApi/rstradecs/selectTradeByConditionByOwner")
    Call<ShuttleApiBase<List<RsTradeOwnerListVo>>> selectTradeByConditionByOwner(@Field("partyid") String partyid,
                                                                                  @Field("skipCount") int skipCount,
                                                                                  @Field("pageSize") int pageSize,
                                                                                  @Field("app_stoken") String appStoken,
                                                                                  @Field("status") String status);

    /**
     * The only method here whose reply is wrapped in EhuodiApiBase instead of ShuttleApiBase. The
     * list request is sent as a body, not as form fields.
     */
    @CustomConverterFactory.RawResponse
    @POST("regionalShuttleApi/rstradecs/selectRsAndPlTradeList")
    Call<EhuodiApiBase<List<OrderItemEntity>>> selectAppTradeListByPartyId(@Body OrderListRequest body);

    /**
     * cancelTrade and verifyTrade send the same three fields and both return a String payload
     * inside the wrapper; only the path tells them apart.
     */
    @FormUrlEncoded
    @POST("regionalShuttleApi/rstradecs/cancelTrade")
    @CustomConverterFactory.RawResponse
    Call<ShuttleApiBase<String>> cancelTrade(@Field("tradenumber") String tradenumber,
                                             @Field("app_stoken") String app_stoken,
                                             @Field("datasource") String datasource);

    /**
     * The Java parameter is named appstoken, but the form key is still app_stoken.
     */
    @FormUrlEncoded
    @POST("regionalShuttleApi/rstradecs/verifyTrade")
    @CustomConverterFactory.RawResponse
    Call<ShuttleApiBase<String>> verifyTrade(@Field("tradenumber") String tradenumber,
                                             @Field("app_stoken") String appstoken,
                                             @Field("datasource") String datasource);

    /**
     * 校验单子是否超区
     * @param rsrouteid
     * @param line 公里数
     * @param format
     * @return
     */
    @FormUrlEncoded
    @POST("regionalShuttleApi/rsroutecs/judgeBeyondArea")
    Call<ShuttleApiBase<String>> judgeBeyondArea(@Field("rsrouteid") String rsrouteid,
                                             @Field("line") String line,
                                             @Field("format") String format);
    /**
     * 获取追加花费明细
     * @param tradenumber
     * @param addtype
     * @param app_stoken
     * @return
     */
    @FormUrlEncoded
    @POST("regionalShuttleApi/additionalcostcs/selectByTradeNumber")
    @CustomConverterFactory.RawResponse
    Call<ShuttleApiBase<AddFeeDetail>> showAddFeeDetail(@Field("tradenumber") String tradenumber,
                                                        @Field("addtype") String addtype,
                                                        @Field("app_stoken") String app_stoken);

    /**
     * Five-argument overload of onlinePayTrade. Java picks it by argument count when no trade
     * password or pay account type is passed. Its order is tradenumber, redpacketid, payment,
     * app_stoken, type.
     */
    @FormUrlEncoded
    @POST("regionalShuttleApi/rstradecs/onlinePayTrade")
    @CustomConverterFactory.RawResponse
    Call<ShuttleApiBase<String>> onlinePayTrade(@Field("tradenumber") String tradenumber,
                                              @Field("redpacketid") String redpacketid,
                                              @Field("payment") String payment,
                                              @Field("app_stoken")String app_stoken,
                                              @Field("type")String type);

    /**
     * Seven-argument overload on the same endpoint that adds tradepwd and payaccounttype. Its
     * order is tradenumber, app_stoken, tradepwd, payment, redpacketid, type, payaccounttype, so
     * code that switches overloads must reorder its arguments. Passing null for both extra fields
     * sends the same keys as the five-argument form.
     */
    @FormUrlEncoded
    @POST("regionalShuttleApi/rstradecs/onlinePayTrade")
    @CustomConverterFactory.RawResponse
    Call<ShuttleApiBase<String>> onlinePayTrade(@Field("tradenumber") String tradenumber,
                                                @Field("app_stoken") String app_stoken,
                                                @Field("tradepwd") String tradepwd,
                                                @Field("payment") String payment,
                                                @Field("redpacketid")String redpacketid,
                                                @Field("type")String type,
                                                @Field("payaccounttype")String payaccounttype);


    /**
     * The reply payload is wxPayResponse rather than a String. The parameter named redpackerid
     * still fills the form key redpacketid, and payMent fills payment.
     */
    @FormUrlEncoded
    @POST("regionalShuttleApi/rstradecs/onlinePayTradeByThirdPartPay")
    @CustomConverterFactory.RawResponse
    Call<ShuttleApiBase<wxPayResponse>> onlinePayTradeByThirdPartPay(@Field("tradenumber")String tradenumber,
                                                                     @Field("redpacketid")String redpackerid,
                                                                     @Field("payment") String payMent,
                                                                     @Field("kind") String kind,
                                                                     @Field("terminal") String terminal,
                                                                     @Field("channel") String channel,
                                                                     @Field("subject") String subject,
                                                                     @Field("tradetype") String tradetype,
                                                                     @Field("app_stoken") String appStoken);
    /**
     * Fetches the cost detail for one trade, keyed by tradenumber and datasource, and returns
     * BCBudgeCostEntity inside the wrapper.
     */
    @FormUrlEncoded
    @POST("regionalShuttleApi/rscostdetailcs/selectCostDetailByOwner")
    @CustomConverterFactory.RawResponse
    Call<ShuttleApiBase<BCBudgeCostEntity>> selectCostDetailByOwner(@Field("tradenumber")String tradenumber,
                                                                                @Field("app_stoken") String appStoken,
                                                                                @Field("datasource") String datasource);

    @FormUrlEncoded
    @POST("lbsApi/lbstrackcs/selectLbsTrackByPartyIdV2")
    @CustomConverterFactory.RawResponse
    Call<ShuttleApiBase<List<PathPoint>>> selectLbsTrackByPartyId(@FieldMap Map<String, String> pair);

    @POST("myWallet/pay/clientAllowanceRechargec/addAllowanceRecharge")
    Call<ShuttleApiBase<String>> addAllowanceRecharge(@QueryMap Map<String,String> pair);

    /**
     * 检查是否有超专线情况
     *
     * @param tradenumber 单号
     * @param appStoken 个人临牌
     * @return
     */
    @FormUrlEncoded
    @POST("regionalShuttleApi/additionalcostcs/selectOverAmount")
    @CustomConverterFactory.RawResponse
    Call<ShuttleApiBase<String>> selectOverAmount(@Field("tradenumber") String tradenumber,
                                                  @Field("ton") String ton,
                                                  @Field("square") String square,
                                                  @Field("app_stoken") String appStoken);
    /**
     * Posts AdditionalcostRequest as the body. Like selectAppTradeListByPartyId, and unlike
     * bcComputePrice and bcInsertGoodsSource, this body call carries RawResponse.
     */
    @POST("regionalShuttleApi/additionalcostcs/insert")
    @CustomConverterFactory.RawResponse
    Call<ShuttleApiBase<String>> additionalcost(@Body AdditionalcostRequest addCost);


}
