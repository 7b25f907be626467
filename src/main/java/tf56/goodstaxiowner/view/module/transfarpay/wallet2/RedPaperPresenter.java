/*
 * Loads pages of the party's red packets for RedPaperCouponsActivity and routes each result to a
 * refresh or a load-more path by page number. loadPage fills in the session, the device
 * fingerprint and fixed query values, then requestRedPackets signs them and sends the call. Page 1
 * always takes the refresh path and any other page takes load-more, for results, errors and
 * disposed calls alike. reload differs from loadFirstPage only in showing the loading dialog
 * first.
 */
package tf56.goodstaxiowner.view.module.transfarpay.wallet2;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.MyWalletApiBase;
import com.draleno.module.rpc.response.ehuodiapi.RedPacket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import com.draleno.module.weixin.sign.SignUtils;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.transfarpay.RedPaperCouponsActivity;

public class RedPaperPresenter {
    RedPaperCouponsActivity activity;

    public RedPaperPresenter(RedPaperCouponsActivity activity) {
        this.activity = activity;
    }

    private void requestRedPackets(String partyid,
                                   String app_stoken,
                                   String pageSize,
                                   final int page,
                                   String statu,
                                   String timestamp,
                                   String clientdfp,
                                   String sourcecode,
                                   String terminal
    ) {
        // The sign covers these nine values and the call below passes the same ones, so changing
        // one side alone breaks the match.
        Map<String, String> map = new HashMap<String, String>();
        map.put("partyid", partyid);
        map.put("app_stoken", app_stoken);
        map.put("pagesize", pageSize);
        map.put("pageno", String.valueOf(page));
        map.put("status", statu);
        map.put("timestamp", timestamp);
        map.put("clientdfp", clientdfp);
        map.put("sourcecode", sourcecode);
        map.put("terminal", terminal);

        String sign = SignUtils.buildSign(map, SignUtils.SIGN_KEY);
        ApiFactory.create(MyWalletApi.class)
                .selectUserRedPacketRemain(
                        partyid,
                        app_stoken,
                        pageSize,
                        String.valueOf(page),
                        statu,
                        timestamp,
                        clientdfp,
                        sourcecode,
                        terminal,
                        sign)
                .enqueue(new ApiCallback<MyWalletApiBase<List<RedPacket>>>(activity) {
                    @Override
                    public void onSuccess(@NonNull MyWalletApiBase<List<RedPacket>> base) {
                        super.onSuccess(base);
                        if (!base.isError()) {

                            List<RedPacket> redPackets = base.getData();
                            String pagecount = base.getPageCount();
                            // A missing or empty page count becomes 0 and "3" becomes 3; a
                            // non-numeric value makes parseInt throw.
                            int pageCount = 0;
                            if (!TextUtils.isEmpty(pagecount)) {
                                pageCount = Integer.parseInt(pagecount);
                            }
                            // page is final so the anonymous callback can read it. Page 1 goes to
                            // showRefreshData and later pages go to showLoadMoreData, each with
                            // the parsed page count.
                            if (page == 1) {
                                RedPaperPresenter.this.activity.showRefreshData(redPackets, pageCount);
                            } else {
                                RedPaperPresenter.this.activity.showLoadMoreData(redPackets, pageCount);
                            }

                        } else {
                            // An error asks the activity to retry the matching action, and shows
                            // the message only when it is non-empty.
                            String message = base.getMessage();
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showToast(activity, message, Toast.LENGTH_SHORT);
                            }
                            if (page == 1) {
                                RedPaperPresenter.this.activity.retryRefresh();
                            } else {
                                RedPaperPresenter.this.activity.retryLoadMore();
                            }

                        }
                    }


                    @Override
                    public void onComplete(Call<MyWalletApiBase<List<RedPacket>>> call, boolean disposed) {
                        super.onComplete(call, disposed);

                        // A disposed call also triggers the retry for its page and the network
                        // error display. The dialog is dismissed in every case.
                        if (disposed) {
                            if (page == 1) {
                                RedPaperPresenter.this.activity.retryRefresh();
                            } else {
                                RedPaperPresenter.this.activity.retryLoadMore();
                            }
                            RedPaperPresenter.this.activity.showNetworkError();
                        }
                        LoadingDialog.dismiss();
                    }
                });
    }

    /**
     * Loads page 1 without showing the loading dialog; the callback still calls dismiss when it
     * completes.
     */
    public void loadFirstPage() {
        loadPage(1);
    }

    public void loadPage(int page) {
        // The page size is fixed at 20 and the status filter at a fixed string. The timestamp
        // comes from CheckUtils at call time.
        String clientdfp = SaveDataUtil.getString("sp_frms_fingerprint", "");
        requestRedPackets(
                UserSession.getLoginResult().getPartyid(),
                (UserSession.getLoginResult().getApp_stoken()),
                String.valueOf(20),
                page,
                "已使用",
                CheckUtils.getTimestamp(),
                clientdfp,//设备指纹
                "0303010101",
                "Android"

        );
    }

    /**
     * Unlike loadFirstPage, this shows the loading dialog, which the callback's onComplete then
     * dismisses.
     */
    public void reload() {
        LoadingDialog.show(activity);
        loadPage(1);
    }
}
