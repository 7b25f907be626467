/*
 * Lets the user create a new saved route or edit an existing one, then sends it to the route
 * service. onCreate reads the points, the add/edit flag and the route id from the intent. It then
 * empties the shared AddWayListPoint singleton and calls setupViews, which refills the address
 * list from any points passed in. Start and end addresses arrive later as sticky EventBus events;
 * via points live in AddWayListPoint. The save button rebuilds routePlanPoints from that state,
 * shows a loading dialog and fires an add or update call whose reply comes back as an EventBus
 * event.
 */
package tf56.goodstaxiowner.view.module.myprofile.commonroutes;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.StringUtils;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.RpcCallbackFactory;
import com.draleno.module.rpc.ehuodi.EhuodiAccountQuery;
import com.draleno.module.rpc.ehuodi.EhuodiStringQuery;
import com.draleno.module.rpc.response.ehuodiapi.Address;
import com.draleno.module.rpc.response.ehuodiapi.RoutePlanPointsEntity;
import com.draleno.module.rpc.response.ehuodiapi.Waypoints;
import com.draleno.module.titlebar.TitleBar;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.search.events.AddCommonEndLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.AddCommonEndViaEvent;
import tf56.goodstaxiowner.view.module.search.events.AddCommonStartLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.AddCommonStartViaEvent;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddWayListPoint;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddressInfoList;
import tf56.goodstaxiowner.view.module.sendgoods.common.LoadMode;

public class AddCommonRoutesActivity extends MobileActivity {

    /**
     * View that shows the start, end and via rows; the save handler reads the start and end
     * addresses straight from its public fields.
     */
    AddressInfoList addressInfoList;
    private Button goodsTypeButton;

    /**
     * Id of the route being edited; it is sent only with the update call and is null when the
     * intent has no "routeplanid".
     */
    String routePlanId;

    /**
     * Holds the points passed in for editing, and later the list built on save. The intent extra
     * can make it null, hence the null checks before use.
     */
    List<RoutePlanPointsEntity> routePlanPoints=new ArrayList<RoutePlanPointsEntity>();
    /**
     * True by default, so a missing "isAdd" extra means a new route is created rather than
     * updated.
     */
    boolean isAdd=true;

    /**
     * Next slot index for a start-side via point while fillRoutePoints restores a saved route.
     */
    private int startViaCount = 0;

    /**
     * Load type stamped on the first point and used to recognise start-side points on reload;
     * loadTypeEnd marks the final point.
     */
    private static String loadTypeStart = "0";
    private static String loadTypeEnd = "1";

    /**
     * Must run after the intent extras are read and after AddWayListPoint is cleared, because
     * fillRoutePoints writes into both the view and that shared list.
     */
    private void setupViews() {
        addressInfoList = (AddressInfoList) findViewById(R.id.address_info_list);
        // A ROUTE_PLAN_TYPE of "1" picks the single business type here and the single icons
        // further down; any other value picks the other type.
        String businessType = "1".equals(UserSession.ROUTE_PLAN_TYPE) ?
                "business_type_single" : "business_type_hole";
        // Tells the list which event classes to use for start, end and via picks; these are the
        // sticky events handled by the subscribers below.
        addressInfoList.setLocationEventClasses(AddCommonStartLocationEvent.class,
                AddCommonEndLocationEvent.class,
                businessType);
        addressInfoList.setViaEventClasses(AddCommonStartViaEvent.class, AddCommonEndViaEvent.class);

        goodsTypeButton = (Button) findViewById(R.id.btn_goodstype_dialog);

        // Only edit mode has points to restore, and addressInfoList must already be assigned at
        // this point.
        if(routePlanPoints!=null&&routePlanPoints.size()>0)
            fillRoutePoints();

        if(UserSession.ROUTE_PLAN_TYPE.equals("1")){
            addressInfoList.showSingleIcons();
        }

        goodsTypeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A missing longitude is taken to mean no address was picked. Both checks return
                // before the loading dialog is shown, so nothing needs dismissing.
                if(!StringUtils.isValid(addressInfoList.startAddress.getLongitude())){
                    TipUtil.showToast("装货地不能为空！", false);
                    return;
                }

                if(!StringUtils.isValid(addressInfoList.endAddress.getLongitude())){
                    TipUtil.showToast("卸货地不能为空！", false);
                    return;
                }

                // A fresh list on each tap keeps a second tap from appending to the points built
                // by the first.
                routePlanPoints=new ArrayList<RoutePlanPointsEntity>();

                    LoadingDialog.show(AddCommonRoutesActivity.this, true);

                    // The start point always goes first with load type "0", copied field by field
                    // from the picked address.
                    RoutePlanPointsEntity end_item1 = new RoutePlanPointsEntity();
                    end_item1.setProvince(addressInfoList.startAddress.getProvince());
                    end_item1.setCity(addressInfoList.startAddress.getCity());
                    end_item1.setRegion(addressInfoList.startAddress.getRegion());
                    end_item1.setTown(addressInfoList.startAddress.getTown());
                    end_item1.setLatitude(addressInfoList.startAddress.getLatitude());
                    end_item1.setLongitude(addressInfoList.startAddress.getLongitude());
                    end_item1.setContact(addressInfoList.startAddress.getContact());
                    end_item1.setPhone(addressInfoList.startAddress.getPhone());
                    end_item1.setLoadtype(loadTypeStart);
                    end_item1.setPointaddress(addressInfoList.startAddress.getName());
                    end_item1.setAddress(addressInfoList.startAddress.getUserAddressDetail());

                    routePlanPoints.add(end_item1);

                    // The points returned for the end address are copied in order between the
                    // start and the final point, each keeping its own load type.
                    final List<Waypoints> validPoints = AddWayListPoint.getInstance().insertPoint(addressInfoList.endAddress);

                    for (int i=0; i< validPoints.size();i++){
                        RoutePlanPointsEntity end_item_way =new RoutePlanPointsEntity();
                        end_item_way.setProvince(validPoints.get(i).getProvince());
                        end_item_way.setCity(validPoints.get(i).getCity());
                        end_item_way.setRegion(validPoints.get(i).getRegion());
                        end_item_way.setTown(validPoints.get(i).getTown());
                        end_item_way.setLatitude(validPoints.get(i).getLatitude());
                        end_item_way.setLongitude(validPoints.get(i).getLongitude());
                        end_item_way.setContact(validPoints.get(i).getContact());
                        end_item_way.setPhone(validPoints.get(i).getPhone());
                        end_item_way.setLoadtype(validPoints.get(i).getLoadtype());
                        end_item_way.setPointaddress(validPoints.get(i).getPointaddress());
                        end_item_way.setAddress(validPoints.get(i).getAddress());

                        routePlanPoints.add(end_item_way);
                    }

                    // With no valid end-side via points, the picked end address becomes the final
                    // point. Otherwise the last valid end-side point does. Either way the final
                    // point is tagged with load type "1".
                    if(AddWayListPoint.getInstance().countValidPoints(LoadMode.End) == 0) {
                        RoutePlanPointsEntity end_item2 = new RoutePlanPointsEntity();
                        end_item2.setProvince(addressInfoList.endAddress.getProvince());
                        end_item2.setCity(addressInfoList.endAddress.getCity());
                        end_item2.setRegion(addressInfoList.endAddress.getRegion());
                        end_item2.setTown(addressInfoList.endAddress.getTown());
                        end_item2.setLatitude(addressInfoList.endAddress.getLatitude());
                        end_item2.setLongitude(addressInfoList.endAddress.getLongitude());
                        end_item2.setContact(addressInfoList.endAddress.getContact());
                        end_item2.setPhone(addressInfoList.endAddress.getPhone());
                        end_item2.setLoadtype(loadTypeEnd);
                        end_item2.setPointaddress(addressInfoList.endAddress.getName());
                        end_item2.setAddress(addressInfoList.endAddress.getUserAddressDetail());
                        routePlanPoints.add(end_item2);

                    }else{
                        final List<Waypoints> validPoints2 = AddWayListPoint.getInstance().getValidPoints(LoadMode.End);
                        final Waypoints waypoints = validPoints2.get(validPoints2.size() - 1);

                        RoutePlanPointsEntity end_item2 = new RoutePlanPointsEntity();
                        end_item2.setProvince(waypoints.getProvince());
                        end_item2.setCity(waypoints.getCity());
                        end_item2.setRegion(waypoints.getRegion());
                        end_item2.setTown(waypoints.getTown());
                        end_item2.setLatitude(waypoints.getLatitude());
                        end_item2.setLongitude(waypoints.getLongitude());
                        end_item2.setContact(waypoints.getContact());
                        end_item2.setPhone(waypoints.getPhone());
                        end_item2.setLoadtype(loadTypeEnd);
                        end_item2.setPointaddress(waypoints.getPointaddress());
                        end_item2.setAddress(waypoints.getAddress());

                        routePlanPoints.add(end_item2);
                    }

                // The point list is sent as its toString, so the server receives each entity's
                // toString joined inside brackets; coordinates are labelled GCJ02, the coordinate
                // system used on Chinese maps.
                EhuodiApi api = ApiFactory.create(EhuodiApi.class);
                if (routePlanPoints != null && routePlanPoints.size() > 0) {
                    // Add and update replies use different response classes, so each lands in its
                    // own onResponseCallback below; both paths record an analytics event first.
                    if (isAdd) {
                        MobclickAgent.onEvent(AddCommonRoutesActivity.this, "AOP010311");
                        api.addCommonRoutes(UserSession.getLoginResult().getApp_stoken(),
                                "webapp",
                                UserSession.getLoginResult().getPartyid(),
                                UserSession.ROUTE_PLAN_TYPE, routePlanPoints.toString(), "1",
                                "GCJ02").enqueue(RpcCallbackFactory.create(EhuodiStringQuery.class));
                    } else {
                        MobclickAgent.onEvent(AddCommonRoutesActivity.this, "AOP010315");
                        api.updateCommonRoutes(UserSession.getLoginResult().getApp_stoken(), "webapp",
                                routePlanId, routePlanPoints.toString(), "GCJ02").enqueue(RpcCallbackFactory.create(EhuodiAccountQuery.class));
                    }
                }
            }
        });
    }

    //将已保存路线的起点、终点和途经点回填到地址列表
    private void fillRoutePoints() {
        // Counts the end-side points seen so far: the first becomes the end address and later ones
        // fill End via slots at details - 1.
        int details = 0;
        for (int i = 0; i < routePlanPoints.size(); i++) {
                // A start-type point at index 0 becomes the start address, and any later
                // start-type point becomes a start via. Example: load types 0,0,1,1 give start,
                // Start via slot 0, end, End via slot 0.
                if (loadTypeStart.equals(routePlanPoints.get(i).getLoadtype())) {

                    if (i==0) {
                        Address startAddress= new Address();
                        startAddress.setProvince(routePlanPoints.get(i).getProvince());
                        startAddress.setCity(routePlanPoints.get(i).getCity());
                        startAddress.setRegion(routePlanPoints.get(i).getRegion());
                        startAddress.setTown(routePlanPoints.get(i).getTown());
                        startAddress.setContact(routePlanPoints.get(i).getContact());
                        startAddress.setPhone(routePlanPoints.get(i).getPhone());
                        startAddress.setLongitude(routePlanPoints.get(i).getLongitude());
                        startAddress.setLatitude(routePlanPoints.get(i).getLatitude());
                        startAddress.setName(routePlanPoints.get(i).getPointaddress());
                        startAddress.setUserAddressDetail(routePlanPoints.get(i).getAddress());
                        addressInfoList.startAddress = startAddress;
                        addressInfoList.refreshAddresses();
                    }else {
                        Address wayAddress = new Address();
                        wayAddress.setProvince(routePlanPoints.get(i).getProvince());
                        wayAddress.setCity(routePlanPoints.get(i).getCity());
                        wayAddress.setRegion(routePlanPoints.get(i).getRegion());
                        wayAddress.setTown(routePlanPoints.get(i).getTown());
                        wayAddress.setContact(routePlanPoints.get(i).getContact());
                        wayAddress.setPhone(routePlanPoints.get(i).getPhone());
                        wayAddress.setLongitude(routePlanPoints.get(i).getLongitude());
                        wayAddress.setLatitude(routePlanPoints.get(i).getLatitude());
                        // Via addresses carry the point name in usecarendaddress, whereas the
                        // start and end addresses use setName.
                        wayAddress.setUsecarendaddress(routePlanPoints.get(i).getPointaddress());
                        wayAddress.setUserAddressDetail(routePlanPoints.get(i).getAddress());

                        // A row is added to the view before the point is stored in
                        // AddWayListPoint, and the rows are then redrawn from that shared list.
                        addressInfoList.addWayByType("0");
                        AddWayListPoint.getInstance().setPoint(startViaCount, LoadMode.Start, wayAddress,wayAddress.getContact(),wayAddress.getPhone());
                        addressInfoList.restoreAddWayLayouts();

                        startViaCount++;
                    }

                } else {
                    if (details == 0) {
                        Address endAddress= new Address();
                        endAddress.setProvince(routePlanPoints.get(i).getProvince());
                        endAddress.setCity(routePlanPoints.get(i).getCity());
                        endAddress.setRegion(routePlanPoints.get(i).getRegion());
                        endAddress.setTown(routePlanPoints.get(i).getTown());
                        endAddress.setContact(routePlanPoints.get(i).getContact());
                        endAddress.setPhone(routePlanPoints.get(i).getPhone());
                        endAddress.setLongitude(routePlanPoints.get(i).getLongitude());
                        endAddress.setLatitude(routePlanPoints.get(i).getLatitude());
                        endAddress.setName(routePlanPoints.get(i).getPointaddress());
                        endAddress.setUserAddressDetail(routePlanPoints.get(i).getAddress());
                        addressInfoList.endAddress = endAddress;
                        addressInfoList.refreshAddresses();
                        details++;
                    } else {
                        Address wayAddress = new Address();
                        wayAddress.setProvince(routePlanPoints.get(i).getProvince());
                        wayAddress.setCity(routePlanPoints.get(i).getCity());
                        wayAddress.setRegion(routePlanPoints.get(i).getRegion());
                        wayAddress.setTown(routePlanPoints.get(i).getTown());
                        wayAddress.setContact(routePlanPoints.get(i).getContact());
                        wayAddress.setPhone(routePlanPoints.get(i).getPhone());
                        wayAddress.setLongitude(routePlanPoints.get(i).getLongitude());
                        wayAddress.setLatitude(routePlanPoints.get(i).getLatitude());
                        wayAddress.setUsecarendaddress(routePlanPoints.get(i).getPointaddress());
                        wayAddress.setUserAddressDetail(routePlanPoints.get(i).getAddress());

                        addressInfoList.addWayByType("1");

                        AddWayListPoint.getInstance().setPoint(details - 1, LoadMode.End, wayAddress, wayAddress.getContact(), wayAddress.getPhone());
                        addressInfoList.restoreAddWayLayouts();

                        startViaCount++;
                        details++;
                    }
                }
        }
    }

    @Override
    protected String getTitleText() {
        // The field starts as an empty list, so this gives the add title until onCreate reads the
        // extra; onCreate therefore sets the edit title itself when points arrive.
        return CheckUtils.isNotEmpty(routePlanPoints) ? "修改路线" : "添加路线";
    }

    @Override
    protected boolean showBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcommonroutes_layout);

        // getSerializableExtra returns null when the extra is absent, which leaves routePlanPoints
        // null in add mode.
        routePlanPoints=(List<RoutePlanPointsEntity>)getIntent().getSerializableExtra("routeplanpointsEntityList");
        isAdd=getIntent().getBooleanExtra("isAdd",true);
        routePlanId=getIntent().getStringExtra("routeplanid");
        if(routePlanPoints!=null&&routePlanPoints.size()!=0)setTitleText("修改路线");

        // AddWayListPoint is a process-wide singleton, so points left from an earlier screen are
        // wiped before this route is restored into it.
        AddWayListPoint.getInstance().clear();

        // Leaving by the title bar's back button also clears the shared waypoints, as the hardware
        // back key and a successful save do.
        getTitleBar().setOnTitleBarLeftClickedListener(new TitleBar.OnTitleBarLeftClickedListener() {
            @Override
            public void onTitleBarLeftClicked(View view) {
                AddWayListPoint.getInstance().clear();
                finish();
            }
        });


        setupViews();
        // A freshly created activity registers here, and a recreated one registers in
        // onRestoreInstanceState instead. The isRegistered check avoids registering twice, which
        // EventBus rejects.
        if (savedInstanceState == null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters unconditionally, pairing with whichever of the two registration paths ran.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so a pick posted while this screen was not registered is still delivered once it
     * registers; removing the event stops the same pick being replayed later.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(AddCommonEndLocationEvent event){
        EventBus.getDefault().removeStickyEvent(event);
        addressInfoList.endAddress = event.mAddress;
        addressInfoList.refreshAddresses();
    }

    @Subscribe(sticky = true)
    public void onEventMainThread(AddCommonEndViaEvent event){
        EventBus.getDefault().removeStickyEvent(event);
        addressInfoList.refreshAddresses();
    }

    @Subscribe(sticky = true)
    public void onEventMainThread(AddCommonStartLocationEvent event){
        EventBus.getDefault().removeStickyEvent(event);
        addressInfoList.startAddress = event.mAddress;
        addressInfoList.refreshAddresses();
    }

    @Subscribe(sticky = true)
    public void onEventMainThread(AddCommonStartViaEvent event){
        EventBus.getDefault().removeStickyEvent(event);
        addressInfoList.refreshAddresses();
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AddWayListPoint.getInstance().clear();
        }
        // Clears the waypoints only for the back key; default key handling still applies.
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onResponseCallback(EhuodiStringQuery response) {
        LoadingDialog.dismiss();
        if (!response.isSuccess()) {
            TipUtil.showToast("服务器繁忙，请稍后再试！", false);
        } else {
            if(!"success".equalsIgnoreCase(response.getBody().getResult())){
                TipUtil.showToast(response.getBody().getMessage(), false);
            }else{
                AddWayListPoint.getInstance().clear();
                TipUtil.showToast(response.getBody().getMessage(), false);
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onResponseCallback(EhuodiAccountQuery response) {
        LoadingDialog.dismiss();

        // A failed update request closes the dialog and shows a busy message.
        if (!response.isSuccess()) {
            TipUtil.showToast("服务器繁忙，请稍后再试！", false);
        } else {
            if(!"success".equalsIgnoreCase(response.getBody().getResult())){
                TipUtil.showToast(response.getBody().getMessage(), false);
            }else{
                AddWayListPoint.getInstance().clear();
                TipUtil.showToast(response.getBody().getMessage(), false);
                finish();
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the via rows from the shared AddWayListPoint state each time the screen returns
        // to the foreground.
        addressInfoList.restoreAddWayLayouts();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
