/*
 * Declares the Retrofit calls for part-load trades: the owner confirming a price, confirming a
 * trade with the trade password, or cancelling; reading a trade by its number; reading the owner's
 * cost detail; placing an order; and computing a freight price. Every path starts with a slash, so
 * Retrofit resolves it against the host of the base URL and drops any path the base URL carries.
 * Every method is a form-encoded POST. Callers pass session fields such as app_stoken themselves.
 */
package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.CustomConverterFactory;
import com.draleno.module.rpc.response.PartLoadApiBase;
import com.draleno.module.rpc.response.ehuodiapi.BudgetCostEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Return types fall into two groups. Calls typed Call<String> leave the reply for the caller to
 * parse, and the rest are parsed into PartLoadApiBase wrappers. The confirm, cancel and
 * owner-detail calls lack the RawResponse marker that the trade query, order and price calls
 * carry.
 */
public interface PartLoadApi {
    /**
     * # 货主确认交易（需交易密码）
     */
    @FormUrlEncoded
    @POST("/partLoadApi/partloadtradecs/updateStatusToConfirmTradeByOwner")
    Call<PartLoadApiBase<String>> updateStatusToConfirmTradeByOwner(@Field("app_stoken") String app_stoken, @Field("datasource") String datasource, @Field("tradenumber") String tradenumber, @Field("tradepwd") String tradepwd);

    /**
     * # 货主确认订单价格
     */
    @FormUrlEncoded
    @POST("/partLoadApi/partloadtradecs/updateStatusToConfirmByOwner")
    Call<PartLoadApiBase<String>> updateStatusToConfirmByOwner(@Field("app_stoken") String app_stoken, @Field("datasource") String datasource, @Field("tradenumber") String tradenumber);


    /**
     * # 货主取消订单请求
     */
    @FormUrlEncoded
    @POST("/partLoadApi/partloadtradecs/updateStatusToCancelByOwner")
    Call<PartLoadApiBase<String>> updateStatusToCancelByOwner(@Field("app_stoken") String app_stoken, @Field("datasource") String datasource, @Field("tradenumber") String tradenumber);


    /**
     * 根据订单编号获取订单详情
     */
    @CustomConverterFactory.RawResponse
    @FormUrlEncoded
    @POST("/partLoadApi/partloadtradecs/selectAppTradeByTradeNumber")
    Call<String> selectAppTradeByTradeNumber(@Field("app_stoken") String app_stoken, @Field("datasource") String datasource, @Field("tradenumber") String tradenumber,@Field("topartyid") String topartyid,@Field("format") String format);


    /**
     * Posts to the same path as selectAppTradeByTradeNumber above but leaves out topartyid, and
     * the reply is parsed into PartLoadApiBase<OrderDetailEntity> instead of a raw String.
     * sendToDetail below sends the same four fields and keeps the raw String.
     */
    @CustomConverterFactory.RawResponse
    @FormUrlEncoded
    @POST("/partLoadApi/partloadtradecs/selectAppTradeByTradeNumber")
    Call<PartLoadApiBase<OrderDetailEntity>> selectAppTradeByTradeNumber2(@Field("app_stoken") String app_stoken, @Field("datasource") String datasource, @Field("tradenumber") String tradenumber,@Field("format") String format);


    //发送货物到报价单上，需要解析返回对应的string
    @CustomConverterFactory.RawResponse
    @FormUrlEncoded
    @POST("/partLoadApi/partloadtradecs/selectAppTradeByTradeNumber")
    Call<String> sendToDetail(@Field("app_stoken") String app_stoken, @Field("datasource") String datasource, @Field("tradenumber") String tradenumber,@Field("format") String format);



    /**
     * Reads the owner's cost breakdown for one trade number from the pdcostdetailcs path family.
     * It has no RawResponse marker, unlike the typed trade query above.
     */
    @FormUrlEncoded
    @POST("/partLoadApi/pdcostdetailcs/selectOwnerDetail")
    Call<PartLoadApiBase<BudgetCostEntity>> selectOwnerDetail(@Field("app_stoken") String app_stoken, @Field("datasource") String datasource, @Field("tradenumber") String tradenumber);

    /**
     * 零担下单，用string接受返回值
     * <p>
     * 订单确认:返回值 [message=操作成功, status=1, text={}
     * 返回1代表下单成功
     * 其他代表下单失败
     * <p>
     * 预约下单 ;需要解析
     * 提交失败:可能是运单编号不存在
     *
     * @param params 下单参数
     * @return Call<String>
     */

    @CustomConverterFactory.RawResponse
    @FormUrlEncoded
    @POST("/partLoadApi/partloadtradecs/insertPartLoadTrade")
    Call<String> singleSendGoods(@FieldMap Map<String, String> params);

    /**
     * 零担计算运费
     * 计算运费  需要解析成实体类需要解析的字段areaenumber
     * 没有错误的返回值：区分线路[String] areaenumber . 获取失败。
     */
    @CustomConverterFactory.RawResponse
    @FormUrlEncoded
    @POST("/partLoadApi/pdareaconfigcs/computePrice")
    Call<String> singleComputePrice(@Field("app_stoken") String app_stoken, @Field("areaentityid") String areaentityid, @Field("goodsweight") String goodsweight, @Field("goodsvolume") String goodsvolume, @Field("distance") String distance, @Field("usecarstartdate") String usecarstartdate, @Field("usecarenddate") String usecarenddate, @Field("line") String line, @Field("format") String format);
}
