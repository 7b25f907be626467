/*
 * Loads and changes data for the driver detail screen. Paged evaluations are pushed to an
 * EvaluationView, while the driver record and the favorite and contract actions report to a
 * DriverInfoActivity. After a successful favorite add or removal, the "isDataChanged" preference
 * is set and loadDriverDetail is called again, so the screen refreshes through onDriverInfoLoaded.
 * Evaluations come five per request at offset page*5; page 0 replaces the list and later pages
 * append. Every request dereferences UserSession.getLoginResult() directly for the token or party
 * id.
 */
package tf56.goodstaxiowner.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.DriverInfo;
import com.draleno.module.rpc.response.ehuodiapi.EvaluationEntity;

import java.util.List;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

import tf56.goodstaxiowner.message.MessageHelper;
import tf56.goodstaxiowner.ui.EvaluationView;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.order_manage.common.DriverInfoActivity;

public class DriverInfoPresenter extends MessageHelper {
    /**
     * Receives only the evaluation list updates; all other screen calls go to the activity passed
     * into each method.
     */
    EvaluationView view;
    private static final Logger logger = LoggerFactory.getLogger("DriverInfoActivity");


    public DriverInfoPresenter(EvaluationView evaluationView) {
        this.view = evaluationView;
    }

    /**
     * Page 0 makes fetchEvaluations replace the list instead of appending.
     */
    public void loadFirstEvaluations(Activity activity, String partyId) {
        fetchEvaluations(activity, partyId, 0);
    }

    public void loadEvaluations(Activity activity, String partyId, int page) {
        fetchEvaluations(activity, partyId, page);
    }

    /**
     * Sends the driver's car team id, the user's own party id and the driver's party id. A
     * successful removal then starts loadDriverDetail, which shows its own loading dialog.
     */
    public void removeCarTeam(final DriverInfoActivity activity, final DriverInfo info) {
        LoadingDialog.show(activity);
        ApiFactory.create(EhuodiApi.class)
                .deleteCarTeam(UserSession.getLoginResult().getApp_stoken(), "webapp", info.getCarteamid(), UserSession.getLoginResult().getPartyid(), info.getPartyid())
                .enqueue(new ApiCallback<EhuodiApiBase<String>>(activity) {
                    @Override
                    public void onSuccess(@NonNull EhuodiApiBase<String> base) {
                        super.onSuccess(base);
                        if (!base.isError()) {
                            logger.info("data " + base.getData() + ", msg " + base.getMessage());
                            // The change flag is stored before the reload, so it is set even if
                            // the reload later fails.
                            PreferenceUtils.putBoolean("isDataChanged", true);

                            showMessage("取消收藏成功!");
                            loadDriverDetail(activity, UserSession.getLoginResult().getApp_stoken(),
                                    "webapp",
                                    info.getPartyid(),
                                    UserSession.getLoginResult().getPartyid());
                        } else {
                            // Shows a fixed failure text and ignores the server's message, unlike
                            // removeContract.
                            showMessage("取消收藏失败");
                        }
                    }

                    @Override
                    public void onComplete(Call<EhuodiApiBase<String>> call, boolean b) {
                        super.onComplete(call, b);
                        LoadingDialog.dismiss();
                    }
                });
    }

    /**
     * Runs without a loading dialog. On success it only triggers activity.sendDriverInquiry, and
     * on error it shows the server message as is.
     */
    public void removeContract(final DriverInfoActivity activity, String token, String terminal, String carTeamId) {
        ApiFactory.create(EhuodiApi.class)
                .removeContractByOwner(token, terminal, carTeamId)
                .enqueue(new ApiCallback<EhuodiApiBase<String>>(activity) {
                    @Override
                    public void onSuccess(@NonNull EhuodiApiBase<String> base) {
                        super.onSuccess(base);
                        if (!base.isError()) {
                            activity.sendDriverInquiry();
                        } else {
                            showMessage(base.getMessage());
                        }
                    }

                    @Override
                    public void onComplete(Call<EhuodiApiBase<String>> call, boolean b) {
                        super.onComplete(call, b);
                    }
                });
    }

    /**
     * The screen is closed whenever no driver record can be shown: on a server error, on null
     * data, or when onComplete reports b as true. The loading dialog is dismissed in both
     * onSuccess and onComplete.
     */
    public void loadDriverDetail(final DriverInfoActivity activity, String app_stoken, String terminal, String partyId, String userId) {
        LoadingDialog.show(activity, true);
        ApiFactory.create(EhuodiApi.class)
                .getDriverDetailFromPartyId(app_stoken, terminal, partyId, userId)
                .enqueue(new ApiCallback<EhuodiApiBase<DriverInfo>>(activity) {
                    @Override
                    public void onSuccess(@NonNull EhuodiApiBase<DriverInfo> base) {
                        super.onSuccess(base);
                        LoadingDialog.dismiss();
                        if (!base.isError()) {
                            DriverInfo data = base.getData();
                            if (data == null) {
                                showMessage(base.getMessage());
                                activity.finish();
                            } else {
                                activity.onDriverInfoLoaded(data);
                            }
                        } else {
                            showMessage(base.getMessage());
                            activity.finish();
                        }
                    }

                    @Override
                    public void onComplete(Call<EhuodiApiBase<DriverInfo>> call, boolean b) {
                        super.onComplete(call, b);
                        LoadingDialog.dismiss();
                        if (b) {
                            activity.finish();
                        }
                    }
                });
    }

    /**
     * The offset is sent as text and the limit is fixed at 5. For example, page 2 sends skip "10"
     * and limit 5. A blank page count becomes 0; otherwise it is parsed with Integer.parseInt
     * before being handed to the view.
     */
    public void fetchEvaluations(Activity activity, String partyId, final int page) {
        String app_stoken = UserSession.getLoginResult().getApp_stoken();
        ApiFactory.create(EhuodiApi.class)
                .selectEvaluationContextBytoPartyId(partyId, app_stoken, String.valueOf(page * 5), 5)
                .enqueue(new ApiCallback<EhuodiApiBase<List<EvaluationEntity>>>(activity) {
                    @Override
                    public void onSuccess(@NonNull EhuodiApiBase<List<EvaluationEntity>> base) {
                        super.onSuccess(base);
                        if (!base.isError()) {
                            if (page == 0) {
                                if (!TextUtils.isEmpty(base.getPageCount()))
                                    view.showItems(base.getData(), Integer.parseInt(base.getPageCount()));
                                else
                                    view.showItems(base.getData(), 0);
                            } else {
                                if (!TextUtils.isEmpty(base.getPageCount()))
                                    view.appendItems(base.getData(), Integer.parseInt(base.getPageCount()));
                                else view.appendItems(base.getData(), 0);
                            }
                        } else {
                            // Errors take the same page split as failed calls: page 0 goes to
                            // showLoading2, and later pages go to loadMore.
                            if (!TextUtils.isEmpty(base.getMessage())) {
                                TipUtil.showToast(base.getMessage(), false);
                            }
                            if (page == 0) {
                                view.showLoading2();
                            } else {
                                view.loadMore();
                            }
                        }
                    }

                    @Override
                    public void onComplete(Call<EhuodiApiBase<List<EvaluationEntity>>> call, boolean b) {
                        super.onComplete(call, b);
                        // When b is true, the page-based view call runs and then showEmpty runs on
                        // every page.
                        if (b) {
                            if (b) {
                                if (page == 0) {
                                    view.showLoading2();
                                } else {
                                    view.loadMore();
                                }
                            }
                            view.showEmpty();
                        }
                    }
                });
    }

    /**
     * The response is a raw String parsed as JSON. The code reads "msg" before checking "result",
     * so a success reply without "msg" throws inside the try and skips the reload. Any JSON error
     * only dismisses the dialog. A non-success reply whose msg equals the one fixed text opens
     * showCollectFullDialog; any other msg is shown as a message.
     */
    public void addToFavorites(final DriverInfoActivity activity, final DriverInfo driverInfo) {
        LoadingDialog.show(activity);
        ApiFactory.create(EhuodiApi.class)
                .addCarTeam(UserSession.getLoginResult().getApp_stoken(), "webapp", UserSession.getLoginResult().getPartyid(), driverInfo.getMobilenumber())
                .enqueue(new ApiCallback<String>(activity) {

                    @Override
                    public void onSuccess(@NonNull String response) {
                        super.onSuccess(response);
                        try {
                            JSONObject json = new JSONObject(response);
                            String result = json.getString("result");
                            String msg = json.getString("msg");
                            if ("success".equals(result)) {
                                PreferenceUtils.putBoolean("isDataChanged", true);
                                showMessage("收藏成功!");
                                loadDriverDetail(activity, UserSession.getLoginResult().getApp_stoken(),
                                        "webapp",
                                        driverInfo.getPartyid(),
                                        UserSession.getLoginResult().getPartyid());
                            } else {
                                if ("已超过收藏司机数".equals(msg)) {
                                    activity.showCollectFullDialog();
                                } else
                                    showMessage(msg);
                            }
                        } catch (Exception e) {
                            LoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onComplete(Call<String> call, boolean b) {
                        super.onComplete(call, b);
                        LoadingDialog.dismiss();
                    }
                });
    }
}
