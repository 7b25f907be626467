/*
 * Declares the Retrofit calls of the party open API for registration, forgotten-password recovery,
 * mobile-number binding and general SMS or voice codes. Every method is a GET whose only parameter
 * is a QueryMap, so every value the caller puts in the map travels as a URL query parameter.
 * Retrofit rejects a null map, key or value. The paths have no leading slash, so they resolve
 * under the path of the base URL. They are grouped as forgetpasswordcs, partyregistercs,
 * bindingMobileNumbercs and smscs.
 */
package com.draleno.module.rpc;

import com.draleno.module.rpc.annotation.CustomConverterFactory;
import com.draleno.module.rpc.response.PartyApiBase;
import com.draleno.module.rpc.response.partyapi.BindingPhoneEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Thirteen of the sixteen methods carry the RawResponse marker; getPartyRegisterImageCaptcha,
 * resetPassword and validateAndRegisterUser do not. Most replies are parsed into
 * PartyApiBase<String>, and validCanBandingMobileNumber into PartyApiBase<BindingPhoneEntity>.
 * validForgetPasswordShortMessage and validateAndRegisterUser return a raw String that the caller
 * parses. Method names mostly mirror their paths, but sendShortMessageForParty calls
 * partyregistercs/sendPartyRegisterShortMessage, so search by path rather than by method name when
 * tracing an endpoint.
 */
public interface PartyApi {

	/**
	 * 绑定手机号
	 *
	 * @param params 请求参数
	 * @return string类型
	 */
	@CustomConverterFactory.RawResponse
	@GET("partyOpenApi/bindingMobileNumbercs/bandMobileNumber")
	Call<PartyApiBase<String>> bandMobileNumber(@QueryMap Map<String, String> params);

	/**   忘记密码图形验证码
	 *
	 * @param params 请求参数
	 */
	@CustomConverterFactory.RawResponse
	@GET("partyOpenApi/forgetpasswordcs/getForgetPassordImageCaptcha")
	Call<PartyApiBase<String>> getForgetPassordImageCaptcha(@QueryMap Map<String, String> params);

	/**     注册图形验证码
	 *
	 * @param params 请求参数
	 */
	@GET("partyOpenApi/partyregistercs/getPartyRegisterImageCaptcha")
	Call<PartyApiBase<String>> getPartyRegisterImageCaptcha(@QueryMap Map<String, String> params);

	/**     重置密码
	 *
	 * @param params 请求参数
	 */
	@GET("partyOpenApi/forgetpasswordcs/resetPassword")
	Call<PartyApiBase<String>> resetPassword(@QueryMap Map<String, String> params);


	/** 发送绑定验证码
	 *
	 * @param params 请求参数
	 */
	@CustomConverterFactory.RawResponse
	@GET("partyOpenApi/bindingMobileNumbercs/sendBandingMobileNumberShortMessage")
	Call<PartyApiBase<String>> sendBandingMobileNumberShortMessage(@QueryMap Map<String, String> params);

	/**
	 * 忘记密码短信验证码
	 *
	 * @param params 请求参数
	 */
	@CustomConverterFactory.RawResponse
	@GET("partyOpenApi/forgetpasswordcs/sendForgetPasswordShortMessage")
	Call<PartyApiBase<String>> sendForgetPasswordShortMessage(@QueryMap Map<String, String> params);

	/**     忘记密码语音验证码
	 *
	 * @param params 请求参数
	 */
	@CustomConverterFactory.RawResponse
	@GET("partyOpenApi/forgetpasswordcs/sendForgetPasswordVoiceShortMessage")
	Call<PartyApiBase<String>> sendForgetPasswordVoiceShortMessage(@QueryMap Map<String, String> params);

	/** 注册获取短信验证码 (语音)
	 *
	 * @param params 请求参数
	 */
	@CustomConverterFactory.RawResponse
	@GET("partyOpenApi/partyregistercs/sendPartyRegisterVoiceShortMessage")
	Call<PartyApiBase<String>> sendPartyRegisterVoiceShortMessage(@QueryMap Map<String, String> params);

	/**   短信
	 *
	 * @param params 请求参数
	 */
	@CustomConverterFactory.RawResponse
	@GET("partyOpenApi/smscs/sendProjectShortMessage")
	Call<PartyApiBase<String>> sendProjectShortMessage(@QueryMap Map<String, String> params);

	/** 语音短信
	 *
	 * @param params 请求参数
	 */
	@CustomConverterFactory.RawResponse
	@GET("partyOpenApi/smscs/sendProjectVoiceShortMessage")
	Call<PartyApiBase<String>> sendProjectVoiceShortMessage(@QueryMap Map<String, String> params);

	/**     注册短信验证码
	 *
	 * @param params 请求参数
	 */
	@CustomConverterFactory.RawResponse
	@GET("partyOpenApi/partyregistercs/sendPartyRegisterShortMessage")
	Call<PartyApiBase<String>> sendShortMessageForParty(@QueryMap Map<String, String> params);

	/**             校验绑定手机号短信验证码
	 *
	 * @param params 请求参数
	 */
	@CustomConverterFactory.RawResponse
	@GET("partyOpenApi/bindingMobileNumbercs/validBandingMobileNumberShortMessage")
	Call<PartyApiBase<String>> validBandingMobileNumberShortMessage(@QueryMap Map<String, String> params);

	/** 校验手机号能否绑定
	 *
	 * @param params 请求参数
	 */
	@CustomConverterFactory.RawResponse
	@GET("partyOpenApi/bindingMobileNumbercs/validCanBandingMobileNumber")
	Call<PartyApiBase<BindingPhoneEntity>> validCanBandingMobileNumber(@QueryMap Map<String, String> params);

	/**    校验忘记密码图形验证码
	 *
	 * @param params 请求参数
	 */
	@CustomConverterFactory.RawResponse
	@GET("partyOpenApi/forgetpasswordcs/validForgetPasswordImageCaptcha")
	Call<PartyApiBase<String>> validForgetPasswordImageCaptcha(@QueryMap Map<String, String> params);


	/**    验证忘记密码短信验证码
	 *
	 * @param params 请求参数
	 */
	@CustomConverterFactory.RawResponse
	@GET("partyOpenApi/forgetpasswordcs/validForgetPasswordShortMessage")
	Call<String> validForgetPasswordShortMessage(@QueryMap Map<String, String> params);


	/**  校验并注册用户
	 *
	 * @param params 请求参数
	 */
	@GET("partyOpenApi/partyregistercs/validateAndRegisterUser")
	Call<String> validateAndRegisterUser(@QueryMap Map<String, String> params);

}
