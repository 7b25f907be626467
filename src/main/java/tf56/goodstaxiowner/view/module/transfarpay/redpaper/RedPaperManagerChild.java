/*
 * Shows one status page of the user's red packets in a pull-to-refresh list. The tab index, read
 * from the fragment arguments in onCreateView, picks the status text sent to the server. Each
 * load, both on first display and on every pull, requests the first page of 20 with a signed
 * parameter map. It then replaces the adapter's list and shows the empty view when nothing came
 * back.
 */
package tf56.goodstaxiowner.view.module.transfarpay.redpaper;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.base.BaseFragment;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.MyWalletApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.MyWalletApiBase;
import com.draleno.module.rpc.response.ehuodiapi.RedPacket;
import com.draleno.module.transferview.ui.view.base.PullToRefreshView;
import com.draleno.module.weixin.sign.SignUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.adapter.RedPacketAdapter;
import tf56.goodstaxiowner.utils.UserSession;

/**
 * 红包管理子页: one tab of the coupon wallet, the member's red packets of the tab's status (tab 0
 * unused, 1 expired, 2 used, in the order of RedPaperManagerFragment's titles).
 */
public class RedPaperManagerChild extends BaseFragment {
    /**
     * Indexed by tab, so tab must be 0, 1 or 2; any other value throws when a load builds its
     * request.
     */
    private static final String[] STATUS = {"未使用", "已过期", "已使用"};
    private int tab;
    private PullToRefreshView listView;
    private RedPacketAdapter adapter;
    private View noneLayout;

    /** The tab travels in the arguments, which a fragment recreated from saved state gets back. */
    public static RedPaperManagerChild newInstance(int tab) {
        RedPaperManagerChild child = new RedPaperManagerChild();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        child.setArguments(args);
        return child;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here, so the fragment must be created through newInstance to have a
        // Bundle to read.
        tab = getArguments().getInt("tab");
        View rootView = inflater.inflate(R.layout.activity_red_paper_coupons, container, false);
        noneLayout = rootView.findViewById(R.id.redpager_none);
        ((TextView) rootView.findViewById(R.id.redpager_none_text)).setText(R.string.redpaper_none_text);
        listView = (PullToRefreshView) rootView.findViewById(R.id.redpaper_list);
        adapter = new RedPacketAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setonRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRedPackets();
            }
        });
        loadRedPackets();
        return rootView;
    }

    private void loadRedPackets() {
        String partyid = UserSession.getLoginResult().getPartyid();
        String app_stoken = UserSession.getLoginResult().getApp_stoken();
        String timestamp = CheckUtils.getTimestamp();
        String clientdfp = SaveDataUtil.getString("sp_frms_fingerprint", "");
        // The signature covers exactly the values passed to the call below, under the server's
        // parameter names. A value changed in only one of the two places no longer matches the
        // sign.
        Map<String, String> map = new HashMap<String, String>();
        map.put("partyid", partyid);
        map.put("app_stoken", app_stoken);
        // Always page 1 with 20 per page, so a refresh reloads only the first 20 packets.
        map.put("pagesize", "20");
        map.put("pageno", "1");
        map.put("status", STATUS[tab]);
        map.put("timestamp", timestamp);
        map.put("clientdfp", clientdfp);
        map.put("sourcecode", "0303010101");
        map.put("terminal", "Android");
        String sign = SignUtils.buildSign(map, SignUtils.SIGN_KEY);
        ApiFactory.create(MyWalletApi.class)
                .selectUserRedPacketRemain(partyid, app_stoken, "20", "1", STATUS[tab], timestamp, clientdfp,
                        "0303010101", "Android", sign)
                .enqueue(new ApiCallback<MyWalletApiBase<List<RedPacket>>>(RedPaperManagerChild.this) {
                    @Override
                    public void onSuccess(@NonNull MyWalletApiBase<List<RedPacket>> base) {
                        super.onSuccess(base);
                        // An error response is treated like an empty one: the list is cleared and
                        // the empty view shown.
                        List<RedPacket> packets = base.isError() ? null : base.getData();
                        adapter.setRedPackets(packets);
                        adapter.notifyDataSetChanged();
                        noneLayout.setVisibility(CheckUtils.isNotEmpty(packets) ? View.GONE : View.VISIBLE);
                        // Stops the refresh indicator once the list has been replaced.
                        listView.onRefreshComplete();
                    }
                });
    }
}
