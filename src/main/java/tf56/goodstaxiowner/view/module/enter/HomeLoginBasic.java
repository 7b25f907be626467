/*
 * Runs the steps that follow an automatic login for a regular user, starting as soon as the object
 * is constructed. The constructor opens city selection if no city code is stored, then refreshes
 * the app token or restarts to login, depending on the stored "outo_login" value. A successful
 * refresh passes from refreshToken's callback to handleLoginResult, which saves the new Result,
 * hands its party id and token to the logging and ConfigSetter helpers, and then calls searchCity
 * to fetch and store the bound city. A server error goes instead to handleLoginError. Every step
 * uses the activity given to the constructor and the login result held by UserSession.
 */
package tf56.goodstaxiowner.view.module.enter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.midario.LogBackUtil;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.LoginApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.LoginApiBase;
import com.draleno.module.rpc.response.ehuodiapi.BundleCity;
import com.draleno.module.rpc.response.loginapi.Result;
import com.draleno.module.wangyixiaomi.util.ConfigSetter;
import com.draleno.module.wangyixiaomi.util.FlagStore;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tf56.goodstaxiowner.framework.internet.relogin.ReLoginHelper;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.utils.net.Md5Signer;
import tf56.goodstaxiowner.view.module.enter.city.SelectedCityActivity;

/**
 * 公共引入的类,普通用户自动登录之后的操作
 */
public class HomeLoginBasic {

    private static final Logger logger = LoggerFactory.getLogger("HomeLoginBasic");
    /**
     * Context for every UserSession read and write and for the ApiCallback in searchCity; it is
     * assigned only in the constructor.
     */
    private Activity activity;

    public HomeLoginBasic(Activity activity) {
        this.activity = activity;
        String citycode = UserSession.getString(activity, "selectedcitycode");
        // An empty selectedcitycode opens SelectedCityActivity from the last tracked activity with
        // visitorToUser set; the token logic below still runs because nothing returns here.
        if (!CheckUtils.isNotEmpty(citycode)) {
            Intent intent = new Intent();
            intent.setClass(ActivityTracker.getInstance().getLastActivity(), SelectedCityActivity.class);
            intent.putExtra("visitorToUser", true);
            ActivityTracker.getInstance().getLastActivity().startActivity(intent);
        }

        // Only the exact value "outo_login" triggers a refresh; any other non-empty value, and an
        // empty or missing one, restart to login.
        if (CheckUtils.isNotEmpty(UserSession.getString(activity, "outo_login"))) {
            if (UserSession.getString(activity, "outo_login").equals("outo_login")) {
                refreshToken();
            } else {
                ReLoginHelper.restartToLogin();
            }
        } else {
            ReLoginHelper.restartToLogin();
        }

    }


    /**
     * Looks up the city bound to the current party, using the partyid and app_stoken that
     * UserSession.getLoginResult() returns at call time.
     */
    private void searchCity() {
        ApiCallback<EhuodiApiBase<BundleCity>> callback =
                new ApiCallback<EhuodiApiBase<BundleCity>>(activity) {

                    @Override
                    public void onSuccess(@NonNull EhuodiApiBase<BundleCity> response) {
                        super.onSuccess(response);
                        if ("success".equals(response.getResult())) {
                            BundleCity bundleCity = response.getData();
                            //保存绑定城市
                            if (CheckUtils.isNotEmpty(bundleCity.getCitycode())) {
                                UserSession.putString(activity, "selectedcitycode", bundleCity.getCitycode());
                                UserSession.putString(activity, "selectedentitycode", bundleCity.getEntityid());
                                UserSession.putString(activity, "selectedAreaName", bundleCity.getAreaname());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<EhuodiApiBase<BundleCity>> call, boolean showServerErrorMsg) {
                        super.onFailure(call, showServerErrorMsg);
                    }
                };

        String partyid = UserSession.getLoginResult().getPartyid();
        String appocken = UserSession.getLoginResult().getApp_stoken();
        ApiFactory.create(EhuodiApi.class).searchCityFromServer(partyid, "货主", appocken).enqueue(callback);

    }

    /**
     * 主动更新token,并刷新数据
     */
    private void refreshToken() {
        Map<String, String> params = new HashMap<>();
        params.put("app_stoken", UserSession.getLoginResult().getApp_stoken());
        params.put("timestamp", CheckUtils.getTimestamp());
        // The signature covers only app_stoken and timestamp, because clientid is added after sign
        // is computed; moving that put above this line would change what gets signed.
        params.put("sign", Md5Signer.sign(params));
        params.put("clientid", "YOUR_CLIENT_ID");
        ApiFactory.create(LoginApi.class).refreshAppToken(params).enqueue(new Callback<LoginApiBase<Result>>() {
            @Override
            public void onFailure(Call<LoginApiBase<Result>> call, Throwable t) {
                logger.info("onFailure");
            }

            @Override
            public void onResponse(Call<LoginApiBase<Result>> call, Response<LoginApiBase<Result>> response) {
                logger.info("ActivityCallback onResponse, call => {}, response => {}", call, response);
                if (call.isCanceled()) {
                    // ignore responses when the call is canceled
                    return;
                }

                if (response == null || !response.isSuccessful()) {
                    // unsuccessful response
                    logger.info("showServerErrorMsg=>{}", call.request().url().toString());
                    return;
                }

                if (response.body() == null) {
                    // json parse problems
                    logger.info("showJsonParseErrorMsg=>{}", call.request().url().toString());
                    return;
                }

                // An error body hands its server message to handleLoginError and the data is not
                // read, so the stored session stays as it was.
                if (response.body() == null || response.body().isError()) {
                    logger.info("response.body() == null or error");

                    if (response.body() != null) {
                        String message = response.body().getMessage();
                        handleLoginError(message);
                    }
                    return;
                }

                Result result = response.body().getData();
                logger.info("response.body().getData:{}", result);
                handleLoginResult(result);
            }
        });
    }


    /**
     * 处理登陆返回数据的结果
     */
    public void handleLoginResult(Result result) {
        // A null result does nothing: the stored result, token and city all keep their previous
        // values.
        if (result != null) {
            // When the refreshed result has no account number, the one from the currently stored
            // login result is copied in before the new result replaces it.
            if (!CheckUtils.isNotEmpty(result.getAccountNumber())) {
                result.setAccountNumber(UserSession.getLoginResult().getAccountNumber());
            }
            String lastPartyid = FlagStore.partyId;
            // Unicorn's user info is cleared only when a previous party id is known and differs
            // from the new one; the same party, or no earlier id, keeps it.
            if (CheckUtils.isNotEmpty(lastPartyid)) {
                if (!lastPartyid.equals(result.getPartyid())) {
                    Unicorn.setUserInfo(null);
                }
            }

            UserSession.putObject(activity, "resultkey", result);
            SaveDataUtil.putString("app_stoken", result.getApp_stoken());
            LogBackUtil.checkLogUpdate(activity, result.getPartyid(), result.getApp_stoken());
            ConfigSetter.setUserCredentials(result.getPartyid(), result.getApp_stoken());
            // The city lookup runs only after the new result and token have been stored and passed
            // to the logging and configuration helpers.
            searchCity();
        }
    }

    /**
     * 处理登录错误信息,非无网络时清除自动登录并重新登录
     */
    public void handleLoginError(String errorMessage) {

        // A null message or exactly "无网络" changes nothing, so the next construction tries another
        // refresh; any other message blanks "outo_login", which makes the constructor restart to
        // login from then on, and calls ReLoginHelper.reLogin().
        if (errorMessage != null && !errorMessage.equals("无网络")) {
            UserSession.putString(activity, "outo_login", "");
            ReLoginHelper.reLogin();
        }
    }
}
