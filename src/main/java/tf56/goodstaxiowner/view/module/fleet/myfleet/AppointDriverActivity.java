/*
 * Lets the user pick drivers from their fleet and returns the chosen party ids to the caller.
 * onCreate reads any earlier selection from the "toPartyIds" extra, binds the views and sends the
 * fleet request. The reply arrives through EventBus as a FleetDriverSummaryQuery on the main
 * thread, is filtered to drivers whose busystatus is "0", and is bound to AppointDriverAdapter.
 * Row clicks and the select-all icon edit the shared selectedPartyIds list, and the title bar's
 * right button returns it with the filtered drivers, posts an AppEvent and closes. The EventBus
 * subscription lasts from onStart to onStop, and onRestart sends the request again if no reply
 * came back.
 */
package tf56.goodstaxiowner.view.module.fleet.myfleet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.RpcCallbackFactory;
import com.draleno.module.rpc.ehuodi.FleetDriverSummaryQuery;
import com.draleno.module.rpc.response.ehuodiapi.CarLongEntity;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.draleno.module.titlebar.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.vo.AppEvent;

public class AppointDriverActivity extends MobileActivity {
    static final Logger LOG = LoggerFactory.getLogger("AppointDriverActivity");
    /**
     * 可用司机数
     */
    private TextView countTxt;
    /**
     * 司机数界面
     */
    private RelativeLayout countLayout;
    /**
     * 全选按钮
     */
    ImageView selectAllImg;
    /**
     * 司机列表
     */
    private ListView driverList;
    /**
     * 无可用司机
     */
    private LinearLayout noneLayout;
    /**
     * 司机列表界面
     */
    private LinearLayout listLayout;

    /**
     * 可用司机列表
     */
    List<FleetDriverInfoEntry> availableDrivers;
    /**
     * 车队全部司机列表
     */
    private List<FleetDriverInfoEntry> allDrivers;

    /**
     * Assigned only in onResponseCallback, after a successful reply with at least one driver; a
     * new adapter is built for every such reply.
     */
    AppointDriverAdapter adapter;
    /**
     * 是否全选
     */
    boolean selectedAll = false;
    /**
     * 已选司机partyid
     */
    List<String> selectedPartyIds;
    /**
     * 车队司机请求是否尚未收到回复
     */
    private boolean fleetRequestPending = false;
    /**
     * 完成按钮监听
     */
    TitleBar.OnTitleBarRightClickedListener titleRightClickListener = new TitleBar.OnTitleBarRightClickedListener() {
        @Override
        public void onTitleBarRightClicked(View v) {
            // Created empty so that the result carries a list even when nothing was picked.
            if (selectedPartyIds == null) {
                selectedPartyIds = new ArrayList<String>();
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("toPartyIds",
                    (ArrayList<String>) selectedPartyIds);
            intent.putExtra("fleetDriverItems", (Serializable) availableDrivers);
            setResult(RESULT_OK, intent);
            // The event payload is the list's toString form, for example "[p1, p2]".
            EventBus.getDefault().post(
                    new AppEvent<>(AppEvent.Message.driverid,
                            selectedPartyIds.toString()));// 通知刷新界面
            finish();
        }
    };

    private void initViews() {
        countLayout = (RelativeLayout) findViewById(R.id.appointdriver_count_layout);
        countTxt = (TextView) findViewById(R.id.appointdriver_count_txt);
        selectAllImg = (ImageView) findViewById(R.id.appointdriver_select_img);
        driverList = (ListView) findViewById(R.id.appointdriver_list);
        listLayout = (LinearLayout) findViewById(R.id.appointdriver_list_layout);
        noneLayout = (LinearLayout) findViewById(R.id.appointdriver_none_layout);

        selectAllImg.setOnClickListener(new SelectAllClickListener(this));
        if (selectedPartyIds != null && availableDrivers != null
                && availableDrivers.size() == selectedPartyIds.size()
                && selectedPartyIds.size() != 0) {
            selectAllImg.setImageDrawable(getResources().getDrawable(
                    R.drawable.tf_delivery_btn_selected_h));
        }

        // A row click toggles that driver's party id: it is added if absent and removed if
        // present, so a second click on the same row undoes the first.
        driverList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (selectedPartyIds == null) {
                    selectedPartyIds = new ArrayList<String>();
                }
                if (!selectedPartyIds.contains(availableDrivers.get(position)
                        .getPartyid())) {
                    selectedPartyIds.add(availableDrivers.get(position)
                            .getPartyid());
                } else {
                    selectedPartyIds.remove(availableDrivers.get(position)
                            .getPartyid());
                }
                LOG.info(
                        "appointdriver_listonItemClickListener={},selected={},toPartyIds={}",
                        this, selectedPartyIds);
                adapter.setSelectedPartyIds(selectedPartyIds);
                adapter.notifyDataSetChanged();
                // The icon shows selected once the id count reaches the driver count. With 3
                // drivers and 2 ids it stays unselected; picking the third makes 3 of 3 and
                // switches it.
                if (selectedPartyIds.size() < availableDrivers.size()) {
                    selectAllImg.setImageDrawable(getResources().getDrawable(
                            R.drawable.tf_delivery_btn_unselected_h));
                } else {
                    selectAllImg.setImageDrawable(getResources().getDrawable(
                            R.drawable.tf_delivery_btn_selected_h));
                }

            }
        });
    }

    /**
     * Marks the request pending and shows the loading dialog, then calls getMyFleetList with the
     * session token, party id, GPS position and the stored "car_info" length and structure. Both
     * car values stay null when nothing is stored.
     */
    private void loadFleetDrivers() {
        String carstruct = null;
        String carlongvalue = null;
        fleetRequestPending = true;
        LoadingDialog.show(this, true);
        EhuodiApi ehuodiApi = ApiFactory.create(EhuodiApi.class);
        CarLongEntity car = (CarLongEntity) UserSession.getObject(this,
                "car_info");
        if (car != null) {
            carlongvalue = car.getCarlongvalue();
            carstruct = car.getCarstruct();
        }
        // "GCJ02" names the coordinate system of the longitude and latitude sent with the request.
        ehuodiApi.getMyFleetList(UserSession.getLoginResult().getApp_stoken(),
                "webapp", UserSession.getLoginResult().getPartyid(),
                UserSession.gpsLongitude, UserSession.gpsLatitude, carstruct,
                carlongvalue, "GCJ02").enqueue(
                RpcCallbackFactory.create(FleetDriverSummaryQuery.class));
    }

    @Override
    protected String getTitleText() {
        return "指派司机";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LOG.info("onCreate={},savedInstanceState={}", this, savedInstanceState);

        setContentView(R.layout.appointdriver_layout);

        getTitleBar().setRightText("完成");
        getTitleBar().setOnTitleBarRightClickedListener(titleRightClickListener);
        // Read before initViews and before the request, so the adapter built from the reply starts
        // with the caller's earlier choice.
        selectedPartyIds = getIntent()
                .getStringArrayListExtra("toPartyIds");
        LOG.info("fleetDriverItems={},selected={},toPartyIds={}",
                availableDrivers, selectedPartyIds);
        initViews();
        loadFleetDrivers();

    }

    /**
     * Closes the dialog and clears the pending flag for every reply. A failed call changes nothing
     * else, and a body result other than "success" (any case) shows the server message and leaves
     * the views as they were.
     */
    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseCallback(FleetDriverSummaryQuery res) {
        LoadingDialog.dismiss();
        fleetRequestPending = false;
        if (res.isSuccess()) {

            if (!"success".equalsIgnoreCase(res.getBody().getResult())) {
                TipUtil.showToast(res.getBody().getMessage(), false);
                return;
            }
            allDrivers = res.getBody()
                    .getData();
            // Replaced on every successful reply, so drivers from an earlier load never carry
            // over.
            availableDrivers = new ArrayList<FleetDriverInfoEntry>();
            // An empty or missing list shows the "no drivers" layout and skips building the
            // adapter.
            if (allDrivers == null || allDrivers.size() == 0) {
                noneLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
                return;
            } else {
                noneLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < allDrivers.size(); i++) {
                // Only a busystatus of exactly "0" counts as available. With statuses 0, 1, 0,
                // null and 0, three of the five drivers are kept.
                if ("0".equals(allDrivers.get(i).getBusystatus())) {
                    availableDrivers.add(allDrivers.get(i));
                }
            }
            adapter = new AppointDriverAdapter(this, availableDrivers,
                    selectedPartyIds);
            driverList.setAdapter(adapter);

            countLayout.setVisibility(View.VISIBLE);
            // With three drivers this reads "总共3名可用车队司机".
            countTxt.setText("总共" + availableDrivers.size() + "名可用车队司机");
            // Sets the select-all icon now that the driver count is known: the id count must equal
            // it and be nonzero.
            if (selectedPartyIds != null && availableDrivers != null
                    && availableDrivers.size() == selectedPartyIds.size()
                    && selectedPartyIds.size() != 0) {
                selectAllImg.setImageDrawable(getResources().getDrawable(
                        R.drawable.tf_delivery_btn_selected_h));
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration covers only the started period; replies posted while the activity is
        // stopped are not delivered here, which onRestart makes up for.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A reply that arrived while stopped was not delivered, so the request is sent again.
        if (fleetRequestPending) {
            // Closes the dialog left by the earlier request before loadFleetDrivers shows a new
            // one.
            LoadingDialog.dismiss();
            loadFleetDrivers();
        }
    }

    /**
     * Click handler for the select-all icon. It toggles on the activity's selectedAll flag, which is first
     * brought in line with whether every available driver is currently selected.
     */
    static class SelectAllClickListener implements View.OnClickListener
    {
        SelectAllClickListener(final AppointDriverActivity activity) {
            super();
            this.activity = activity;
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(final View v) {
            // With drivers present, selectedAll becomes true only if every available driver's id
            // is in the list. Three drivers with two ids selected gives false, so this click
            // selects all; a null list also gives false.
            if (!this.activity.availableDrivers.isEmpty()) {
                boolean allChosen = this.activity.selectedPartyIds != null;
                for (int i = 0; allChosen && i < this.activity.availableDrivers.size(); ++i) {
                    if (!this.activity.selectedPartyIds.contains(this.activity.availableDrivers.get(i).getPartyid())) {
                        allChosen = false;
                    }
                }
                this.activity.selectedAll = allChosen;
            }
            if (!this.activity.selectedAll) {
                this.activity.selectedAll = true;
                if (this.activity.selectedPartyIds == null) {
                    this.activity.selectedPartyIds = new ArrayList<String>();
                }
                // Adds only the ids that are missing, so no id is duplicated, and ids already in
                // the list from the intent are kept.
                for (int i = 0; i < this.activity.availableDrivers.size(); ++i) {
                    if (!this.activity.selectedPartyIds.contains(this.activity.availableDrivers.get(i).getPartyid())) {
                        this.activity.selectedPartyIds.add(this.activity.availableDrivers.get(i).getPartyid());
                    }
                }
                AppointDriverActivity.LOG.info("appointdriver_select_imgOnClickListener={},selected={},fleetDriverItems={},toPartyIds={}", this, this.activity.availableDrivers, this.activity.selectedPartyIds);
                // The adapter gets the driver list and the selection again and is told to redraw,
                // so every row shows as checked.
                this.activity.adapter.setDriverList(this.activity.availableDrivers);
                this.activity.adapter.setSelectedPartyIds(this.activity.selectedPartyIds);
                this.activity.adapter.notifyDataSetChanged();
                this.activity.selectAllImg.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.tf_delivery_btn_selected_h));
            }
            else {
                this.activity.selectedAll = false;
                // Cleared in place rather than replaced, so the adapter and the result intent
                // still point to the same list object.
                if (this.activity.selectedPartyIds != null) {
                    this.activity.selectedPartyIds.clear();
                }
                AppointDriverActivity.LOG.info("appointdriver_select_imgOnClickListener={},selected={},fleetDriverItems={},toPartyIds={}", this, this.activity.availableDrivers, this.activity.selectedPartyIds);
                this.activity.selectAllImg.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.tf_delivery_btn_unselected_h));
                this.activity.adapter.setSelectedPartyIds(this.activity.selectedPartyIds);
                this.activity.adapter.setDriverList(this.activity.availableDrivers);
                this.activity.adapter.notifyDataSetChanged();
            }
        }

        /**
         * The owning activity, whose fields this listener reads and changes directly.
         */
        final AppointDriverActivity activity;
    }
}
