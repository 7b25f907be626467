/*
 * Declares the Retrofit calls for location data: avoid-route planning, saving a favourite address,
 * the administrative city list, the user's saved addresses, a party's track points, a local POI
 * search and a smart top-N search. Paths have no leading slash, so they resolve under the path of
 * the base URL. Replies are parsed into two wrapper types: LbsApiBase for route, city and top-N
 * results, and PoiApiBase for addresses and tracks. The exception is collect, which returns a raw
 * String.
 */
package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.CustomConverterFactory;
import com.draleno.module.rpc.request.SelectTopNRequest;
import com.draleno.module.rpc.request.address.AddressInfo;
import com.draleno.module.rpc.request.lbsApis.LbsTrackRequest;
import com.draleno.module.rpc.response.LbsApiBase;
import com.draleno.module.rpc.response.PoiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.PathPoint;
import com.draleno.module.rpc.response.lbsApi.AllCityEitity;
import com.draleno.module.rpc.response.poiapi.AvoidDrivingRoute;
import com.draleno.module.rpc.response.poiapi.MyAddressEnty;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Unless a custom string converter is installed, non-string fields go out through toString. So
 * collect sends its lng and lat doubles in that form, for example 120.5 as "120.5", and getAppCity
 * sends "true" or "false". Form keys are sent exactly as written, including partyId in camel case
 * on the track call, where other calls use partyid. The two selectLbsTrackByPartyIdV2 overloads
 * hit one path. The request-object version sends a body through the converter and carries the
 * RawResponse marker, while the thirteen-field version is form-encoded.
 */
public interface PoiApi {

	/**
	 * 规避路线规划
	 */
	@FormUrlEncoded
	@POST("lbsRoutecs/avoidDriving")
	Call<LbsApiBase<AvoidDrivingRoute>> avoidDriving( @Field("origin") String origin,@Field("destination") String destination, @Field("waypoints") String waypoints, @Field("format") String format, @Field("city") String city,@Field("strategy") String strategy);


	/**
	 * 收藏地址
	 */
	@FormUrlEncoded
	@POST("previewpoics/collect")
	Call<String> collect( @Field("name") String name, @Field("province") String province, @Field("city") String city, @Field("region") String region, @Field("address") String address, @Field("lng") double lng, @Field("lat") double lat, @Field("fcode") String fcode, @Field("partyid") String partyid, @Field("datasource") String datasource, @Field("app_stoken") String app_stoken, @Field("format") String format);


	/**
	 * 行政区域
	 */
	@FormUrlEncoded
	@POST("administrativeMapcs/selectAllCity")
	Call<LbsApiBase<List<AllCityEitity>>> getAppCity(@Field("isReturnCity") boolean isReturnCity);


	/**
	 * 我的地址列表
	 */
	@FormUrlEncoded
	@POST("previewpoics/myPoi")
	Call<PoiApiBase<List<MyAddressEnty>>> myPoi(@Field("partyid") String partyid, @Field("datasource") String datasource, @Field("app_stoken") String app_stoken);

	/**
	 * 地图路线
	 */
	@CustomConverterFactory.RawResponse
	@POST("lbstrackcs/selectLbsTrackByPartyIdV2")
	Call<PoiApiBase<List<PathPoint>>> selectLbsTrackByPartyIdV2(@Body  LbsTrackRequest request);

	/**
	 * 地图路线
	 */
	@FormUrlEncoded
	@POST("lbstrackcs/selectLbsTrackByPartyIdV2")
	Call<PoiApiBase<List<PathPoint>>> selectLbsTrackByPartyIdV2(@Field(value="app_stoken") String app_stoken,
																@Field(value="datasource") String datasource,
																@Field(value="partyId") String partyId,
																@Field(value="tradenumber") String tradenumber,
																@Field(value="format") String format,
																@Field(value="mode") String mode,
																@Field(value="filter") String filter,
																@Field(value="returnFilterData") String returnFilterData,
																@Field(value="scale") String scale,
																@Field(value="datestart") String datestart,
																@Field(value="dateend") String dateend,
																@Field(value="skipCount") String skipCount,
																@Field(value="pageSize") String pageSize);


	/*
	查询本地POI列表
 	*/
	@FormUrlEncoded
	@POST("previewpoics/selectLocalPoiList")
	Call<PoiApiBase<List<AddressInfo>>> selectLocalPoiList(@Field("partyid") String partyid, @Field("datasource") String datasource, @Field("app_stoken") String app_stoken,
														   @Field("city") String city, @Field("skipCount") String skipCount, @Field("pageSize") String pageSize,
														   @Field("keyword") String keyword, @Field("format") String format);


    /**
     * 智能搜索
     */
	@CustomConverterFactory.RawResponse
	@POST("previewpoics/selectTopN")
	Call<LbsApiBase<List<SelectTopNResponse>>> selectTopN(@Body SelectTopNRequest response);

}
