/*
 * Sends fleet requests to the server and passes the results back to the SearchFleetActivity that
 * owns this presenter. There are three requests: add a fleet team, invite a driver by mobile
 * number, and load one driver's details. Each call is queued asynchronously through an ApiCallback
 * bound to the activity, and the outcome comes back through activity methods or toasts. All three
 * read the token from UserSession.getLoginResult() without a null check, so they need a logged-in
 * session. Only loadDriverDetail opens the LoadingDialog, but both collectDriver and
 * loadDriverDetail dismiss it in onComplete.
 */
package tf56.goodstaxiowner.view.module.fleet.myfleet.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.AddInCarEntity;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import retrofit2.Call;

import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.fleet.myfleet.SearchFleetActivity;

public class FleetTeamPresenter {

    /**
     * The callbacks use this activity as their context and call its UI methods with results, so it
     * must stay valid until each call completes.
     */
    SearchFleetActivity activity;

    public FleetTeamPresenter(SearchFleetActivity activity) {
        this.activity = activity;
    }

    /*添加车队*/
    public void collectDriver(String carTeam) {
        // The response arrives as a raw JSON string. It needs "result", "msg" and "data" keys:
        // getString throws on a missing key, and the catch then shows a failure toast.
        final ApiCallback<String> emptyApiCallback = new ApiCallback<String>(activity) {
            @Override
            public void onSuccess(@NonNull String response) {
                super.onSuccess(response);
                try {
                    JSONObject responseObject = new JSONObject(response);
                    String result = responseObject.getString("result");
                    String msg = responseObject.getString("msg");
                    String data = responseObject.getString("data");
                    // A "success" result with empty or unparsable data shows nothing. Any other
                    // result, including a missing value that getString rejects, is handled
                    // elsewhere: the msg goes to handleCollectMessage, or the catch shows a toast.
                    if ("success".equals(result)) {
                        if (!TextUtils.isEmpty(data)) {
                            Gson gson = new Gson();
                            AddInCarEntity entityData = gson.fromJson(data, new TypeToken<AddInCarEntity>() {}.getType());
                            // showLoading2 is reached only when the data parses to a non-null
                            // AddInCarEntity. Gson returns null for JSON null, so that case is
                            // skipped.
                            if (entityData != null) {
                                activity.showLoading2();
                            }
                        }
                    } else{
                        activity.handleCollectMessage(msg);
                    }
                } catch (Exception e) {
                    TipUtil.showToast("添加车队失败，请稍后重试", false);
                }
            }

            @Override
            public void onComplete(Call<String> call, boolean isError) {
                super.onComplete(call, isError);
                // Runs after success and after failure, so the shared LoadingDialog always closes,
                // even though collectDriver does not open it itself.
                LoadingDialog.dismiss();
            }
        };
        // The arguments are the session token, the fixed client tag "webapp", the user's party id,
        // and the team value passed in, in the order addCarTeam declares them.
        ApiFactory.create(EhuodiApi.class)
                .addCarTeam(UserSession.getLoginResult().getApp_stoken(),
                        "webapp",
                        UserSession.getLoginResult().getPartyid(),
                        carTeam).enqueue(emptyApiCallback);
    }

    /*邀请司机注册*/
    public void inviteDriver(String mobile, String drivername) {
        // A null or empty name becomes "", so the request never sends null for the driver name.
        String driverName = "";
        if (!TextUtils.isEmpty(drivername)) {
            driverName = drivername;
        }

        final ApiCallback<EhuodiApiBase<String>> emptyApiCallback = new ApiCallback<EhuodiApiBase<String>>(activity) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<String> response) {
                super.onSuccess(response);
                if (!response.isError()) {
                    TipUtil.showToast("邀请信息已发送至对方手机！", false);
                } else {
                    // An error response with an empty message shows no toast at all, so the user
                    // sees nothing.
                    if (!TextUtils.isEmpty(response.getMessage())) {
                        TipUtil.showToast(response.getMessage(), false);
                    }
                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean isError) {
                // This only delegates to the base callback. inviteDriver shows no loading dialog,
                // so there is nothing to dismiss here.
                super.onComplete(call, isError);
            }
        };
        ApiFactory.create(EhuodiApi.class).inviteRegister(
                mobile,
                driverName,
                "webapp",
                UserSession.getLoginResult().getApp_stoken())
                .enqueue(emptyApiCallback);
    }

    /*查询司机详情*/
    public void loadDriverDetail(String driverid) {
        // The dialog opens before the request is queued and closes in onComplete at the end of the
        // call.
        LoadingDialog.show(activity);
        ApiFactory.create(EhuodiApi.class)
                .selectDriverDetail(UserSession.getLoginResult().getApp_stoken(),
                        "webapp", UserSession.getLoginResult().getPartyid(), driverid)
                .enqueue(new ApiCallback<EhuodiApiBase<DriverInfo>>(activity) {
                    @Override
                    public void onSuccess(@NonNull EhuodiApiBase<DriverInfo> response) {
                        super.onSuccess(response);
                        if (!response.isError()) {
                            // getData may be null even when isError is false, and it is passed to
                            // showDriverInfo unchecked.
                            DriverInfo info = response.getData();
                            activity.showDriverInfo(info);
                        } else {
                            String errorMessage = response.getMessage();
                            activity.handleServerMessage(errorMessage);
                        }
                    }

                    @Override
                    public void onComplete(Call<EhuodiApiBase<DriverInfo>> call, boolean isError) {
                        super.onComplete(call, isError);
                        LoadingDialog.dismiss();
                    }
                });
    }
}
