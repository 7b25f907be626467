/*
 * Decides where a freshly logged-in user lands, based on whether the server knows a city for the
 * account. searchCity asks the server for the party's bound city. If the server returns a city
 * code, the code is stored in UserSession and the user goes to HomeActivity. If the server reports
 * no bound city but a code is already stored locally, bindCityToParty tries to bind that city and
 * goes home only if the bind succeeds. Every other path that navigates ends in
 * SelectedCityActivity. navigateAfterLogin is the single exit: it carries the notification and
 * post-login-action extras forward and finishes the current activity.
 */
package tf56.goodstaxiowner.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.PhoneDialer;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.callback.BaseCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.BundleCity;
import com.draleno.module.wangyixiaomi.util.ConfigSetter;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.message.MessageHelper;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.enter.city.SelectedCityActivity;
import tf56.goodstaxiowner.view.module.home.HomeActivity;

public class LoginCityHelper extends MessageHelper {
    /**
     * One logger per class, named by a fixed string and shared by all instances.
     */
    private static Logger log = LoggerFactory.getLogger("VCodeLoginActivity");

    /**
     * Finishes each MobileActivity found in TfApplication's activity stack, whatever the class of
     * the activity passed in.
     */
    public void finishMobileActivities(Activity activity) {
        ActivityTracker.getInstance().getActivitiesOf(activity.getClass());

        for (Map.Entry<String, Activity> entry : TfApplication.getInstance().getActivityStack().entrySet()) {
            Activity activity2 = entry.getValue();
            if (activity2 instanceof MobileActivity) {
                activity2.finish();
            }
        }
    }

    /**
     * true goes to HomeActivity; false goes to SelectedCityActivity and also shows the
     * auto-created-account toast.
     */
    public void navigateAfterLogin(Activity activity, boolean isSearchSuccess) {
        Intent intent;
        if (isSearchSuccess) {
            intent = HomeActivity.createIntent(activity);
            // The notification extra is copied as boolean true only when the launching intent
            // carries it, so a launch from a notification keeps that marker after the hop.
            if (activity.getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
                intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", true);
            }
        } else {
            intent = new Intent(activity, SelectedCityActivity.class);
            if (activity.getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
                intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN", true);
            }
            TipUtil.showToast("登录成功，已自动为您创建示例货运账号", false);
        }
        // Set on both paths. "action.after.login" is forwarded with 0 when the launching intent
        // lacks it.
        intent.putExtra("visitorToUser", true);
        intent.putExtra("action.after.login", activity.getIntent().getIntExtra("action.after.login", 0));
        activity.startActivity(intent);
        // Finishing after startActivity removes the current screen from the back stack.
        activity.finish();
    }

    /**
     * Runs asynchronously; the outcome reaches the user only through navigateAfterLogin or
     * bindCityToParty. onComplete dismisses the shared LoadingDialog whenever it fires.
     */
    public void searchCity(final Activity activity) {
        ApiCallback<EhuodiApiBase<BundleCity>> callback =
            new ApiCallback<EhuodiApiBase<BundleCity>>(activity) {
                @Override
                public void onResponse(Call<EhuodiApiBase<BundleCity>> call, Response<EhuodiApiBase<BundleCity>> response) {
                    super.onResponse(call, response);
                    EhuodiApiBase<BundleCity> body = response.body();
                    // A null body, or a failure with any message other than the unbound-city one,
                    // leads to no navigation from this callback.
                    if (body != null) {
                        if ("success".equals(body.getResult())) {
                            BundleCity data = body.getData();
                            // Success with a city code means the account already has a city.
                            // Success with an empty code sends the user to city selection.
                            if (CheckUtils.isNotEmpty(data.getCitycode())) {
                                //已绑定城市，保存城市信息并跳到首页
                                UserSession.putString(activity, "selectedcitycode", data.getCitycode());
                                // The entity code stored here is what bindCityToParty later reads
                                // under "selectedentitycode".
                                UserSession.putString(activity, "selectedentitycode", data.getEntityid());
                                UserSession.putString(activity, "selectedAreaName", data.getAreaname());
                                navigateAfterLogin(activity, true);
                            } else {
                                navigateAfterLogin(activity, false);
                            }
                        } else if (body.getMessage().equals("该会员未绑定城市")) {
                            //需自动绑定城市
                            String value = UserSession.getString(activity, "selectedcitycode");
                            // Auto-binding needs a city code already stored under
                            // "selectedcitycode". Without one the user must pick a city.
                            if (CheckUtils.isNotEmpty(value)) {
                                TipUtil.showToast("登录成功，已自动为您创建示例货运账号", false);
                                String areaName = UserSession.getString(activity, "selectedAreaName");
                                bindCityToParty(activity, areaName, value);
                            } else {
                                navigateAfterLogin(activity, false);
                            }
                        }
                    }
                }

                @Override
                public void onComplete(Call<EhuodiApiBase<BundleCity>> call, boolean isOnResponse) {
                    super.onComplete(call, isOnResponse);
                    LoadingDialog.dismiss();
                }
            };

        // Both values come from the current login result, so UserSession.getLoginResult() must be
        // non-null when this runs.
        String mPartyId = UserSession.getLoginResult().getPartyid();
        String mAppStoken = UserSession.getLoginResult().getApp_stoken();
        log.info("selectCityCodeByPartyIdNew searchCityFromServer");
        ApiFactory.create(EhuodiApi.class).searchCityFromServer(mPartyId, "货主", mAppStoken).enqueue(callback);
    }

    /**
     * Binds the stored city to the logged-in party. A transport failure goes to city selection
     * with a toast, and a non-success body goes to city selection silently.
     */
    private void bindCityToParty(final Activity activity, final String areaName, String cityCode) {
        ApiFactory.create(EhuodiApi.class).updateCityInfoByPartyIdNew(UserSession.getLoginResult().getApp_stoken(), "webapp", UserSession.getLoginResult().getPartyid(), areaName, "货主", cityCode).enqueue(new BaseCallback<EhuodiApiBase<String>>() {
            @Override
            public void onFailure(Call<EhuodiApiBase<String>> call, Throwable t) {
                super.onFailure(call, t);
                navigateAfterLogin(activity, false);
                TipUtil.showToast("绑定城市失败，请稍后再试！", false);
            }

            @Override
            public void onResponse(Call<EhuodiApiBase<String>> call, Response<EhuodiApiBase<String>> response) {
                super.onResponse(call, response);
                if (response.body() != null && "success".equals(response.body().getResult())) {
                    //绑定成功，跳到首页
                    String entityCode = UserSession.getString(activity, "selectedentitycode");
                    // Server endpoints are configured from the area name and the stored entity
                    // code before navigating, so the next screen starts with them already set.
                    ConfigSetter.setServerEndpoints(areaName, entityCode);
                    navigateAfterLogin(activity, true);
                } else {
                    navigateAfterLogin(activity, false);
                }
            }
        });
    }

    /**
     * Builds a message dialog from dialog_content_message1 with a cancel button and a dial button;
     * the dial button hands the activity to PhoneDialer.callPhone.
     */
    public void showServicePhoneDialog(final Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.dialog_content_message1, null);
        TextView tvContent = (TextView) contentView.findViewById(R.id.dialog_message);
        tvContent.setText("客服电话：400-000-0000\n每天07:30-20:00，竭诚为您服务");
        new BaseDialog.Builder(activity, false).setBottomViewPadded(contentView, false)
            .addNegativeButton(activity.getString(R.string.message_CANCEL), null)
            .addPositiveButton(
                "拨打电话", new BaseDialog.Builder.ButtonClickListener() {

                    @Override
                    public boolean onButtonClick(View contentView) {
                        PhoneDialer.callPhone(activity);
                        return false;
                    }
                })
            .create()
            .show();
    }
}
