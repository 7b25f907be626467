package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.CustomConverterFactory;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * All methods return Call<String>, so no wrapper type is parsed. sendHoleGoods puts every map
 * entry in the URL query string and only the image in the multipart body. Retrofit rejects a null
 * map, key or value, and leaves out a null image part; a multipart body with no part cannot be
 * built, so goods without an image go through the sendHoleGoods that takes no image.
 */
public interface TestApi {
    /**
     * 零担货源发单接口 goodsseascs/insertGoodsSourceV3_2_5
     *
     * @param map 对应的参数
     * @return
     */
    @POST("goodsseascs/insertGoodsSourceV3_2_5")
    @Multipart
    Call<String> sendHoleGoods(@QueryMap Map<String, String> map, @Part MultipartBody.Part image);

    /**
     * 零担货源发单接口 goodsseascs/insertGoodsSourceV3_2_5，不带图片
     *
     * @param map 对应的参数
     * @return
     */
    @POST("goodsseascs/insertGoodsSourceV3_2_5")
    Call<String> sendHoleGoods(@QueryMap Map<String, String> map);

    /**
     * 零担单信息详情查询接口 goodstaxiownercs/selectGoodSeasOrTradeByGoodSeasId
     *
     * @param app_stoken      个人临牌
     * @param datasource      业务源
     * @param goodsseasid     零担货源单据ID
     * @param goodssourcenumber 零担货源单号
     * @param tradenumber     交易单号
     * @param format          格式
     * @return
     */
    @FormUrlEncoded
    @CustomConverterFactory.RawResponse
    @POST("goodstaxiownercs/selectGoodSeasOrTradeByGoodSeasId")
    Call<String> goodSeasOrTradeByGoodSeasId(@Field("app_stoken") String app_stoken,
                                             @Field("datasource") String datasource,
                                             @Field("goodsseasid") String goodsseasid,
                                             @Field("goodssourcenumber") String goodssourcenumber,
                                             @Field("tradenumber") String tradenumber,
                                             @Field("format") String format);
}
