/*
 * Loads red packets for the TransfarRedPaperList view, choosing between all of the party's packets
 * and those usable for one data item. A non-null data_id selects the usable list and null selects
 * all. The isopen flag controls the loading dialog. When it is true, as in the three-argument
 * overload, no dialog is shown or dismissed; when it is false, the dialog is shown before the call
 * and dismissed on completion. Both paths fall back to showEmptyList on an error or a disposed
 * call.
 */
package tf56.goodstaxiowner.view.module.transfarpay.wallet2;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.RedPacket;

import java.util.List;

import retrofit2.Call;

import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.transfarpay.TransfarRedPaperList;

public class RedPaperPresenter2 {
    TransfarRedPaperList view;


    public RedPaperPresenter2(TransfarRedPaperList transfarRedPaperList) {

        this.view = transfarRedPaperList;
    }

    public void loadRedPackets(Activity activity, String data_id, String org_no) {
        loadRedPackets(activity, data_id, org_no, true);
    }

    public void loadRedPackets(Activity activity, String data_id, String org_no, boolean isopen) {
        // An empty but non-null data_id still takes the usable path.
        if (data_id != null) {
            loadUsableRedPackets(activity, data_id, org_no, isopen);
        } else {
            loadAllRedPackets(activity, isopen);
        }
    }

    public void loadAllRedPackets(Activity activity, boolean isopen) {
        EhuodiApi api = ApiFactory.create(EhuodiApi.class);
        if (!isopen) {
            LoadingDialog.show(activity);
        }
        api.returnMyAllRedpacket(UserSession.getLoginResult().getPartyid(), UserSession.getLoginResult().getApp_stoken())
                .enqueue(new ApiCallback<EhuodiApiBase<List<RedPacket>>>(activity) {
                    @Override
                    public void onSuccess(@NonNull EhuodiApiBase<List<RedPacket>> base) {
                        super.onSuccess(base);
                        // Success needs both a non-error result and non-empty data. An empty list
                        // goes to the empty view and is never passed to showRedPackets.
                        if (!base.isError() && CheckUtils.isNotEmpty(base.getData())) {
                            view.showRedPackets(base.getData());
                        } else {
                            String message = base.getMessage();
                            // One fixed server message is kept out of the toast, so that case only
                            // shows the empty list; any other non-empty message is toasted.
                            if (!TextUtils.isEmpty(message) && !"查询失败:该会员名下无未使用的消费券".equals(message)) {
                                ToastUtil.showToast(view, message, Toast.LENGTH_SHORT);
                            }
                            view.showEmptyList();
                        }
                    }

                    @Override
                    public void onComplete(Call<EhuodiApiBase<List<RedPacket>>> call, boolean disposed) {
                        super.onComplete(call, disposed);

                        // A disposed call only shows the empty list, with no message.
                        if (disposed) {
                            view.showEmptyList();
                        }
                        if (!isopen) {
                            LoadingDialog.dismiss();
                        }
                    }
                });
    }

    public void loadUsableRedPackets(Activity activity, String data_id, String org_no, boolean isopen) {
        if (!isopen) {
            LoadingDialog.show(activity);
        }
        // A null or empty org_no is sent as an empty string.
        if (!CheckUtils.isNotEmpty(org_no)) {
            org_no = "";
        }
        ApiFactory.create(EhuodiApi.class)
                .returnAllUseRedpacketNew(UserSession.getLoginResult().getPartyid(),
                        data_id,
                        org_no,
                        UserSession.getLoginResult().getApp_stoken())
                .enqueue(new ApiCallback<EhuodiApiBase<List<RedPacket>>>(activity) {
                    @Override
                    public void onSuccess(@NonNull EhuodiApiBase<List<RedPacket>> base) {
                        super.onSuccess(base);
                        // Unlike the all-packets path, any non-error result goes to
                        // showRedPackets, even with null or empty data.
                        if (!base.isError()) {
                            view.showRedPackets(base.getData());
                        } else {
                            String message = base.getMessage();
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showToast(view, message, Toast.LENGTH_SHORT);
                            }
                            view.showEmptyList();
                        }
                    }

                    @Override
                    public void onComplete(Call<EhuodiApiBase<List<RedPacket>>> call, boolean disposed) {
                        super.onComplete(call, disposed);

                        if (disposed) {
                            view.showEmptyList();
                        }
                        if (!isopen) {
                            LoadingDialog.dismiss();
                        }

                    }
                });
    }
}
