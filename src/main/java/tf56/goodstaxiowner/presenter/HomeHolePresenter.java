/*
 * Drives an order screen shown through a RoutePlanView: it plans a route, prices it, fetches a
 * token and submits the order, each as an enqueued network call whose result goes back through
 * view callbacks. The chosen car is shared through the UserSession object stored under "car_info",
 * and waypoints through the AddWayListPoint singleton, so both are read by routing, pricing and
 * sending alike. requestBudgetCost writes the coordinate path, the use-car time for send type 0
 * and the raw route distance into the DeliverParams that sendGoods later reads, so pricing has to
 * run on the same params object before sending. Car length lists are cached locally through the
 * CarLongEntityDao, and the device position is uploaded on its own.
 */
package tf56.goodstaxiowner.presenter;

import android.content.Context;
import android.location.LocationManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.BaseFragment;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.LbsApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.callback.RpcCallbackFactory;
import com.draleno.module.rpc.ehuodi.PlainTextQuery;
import com.draleno.module.rpc.lbs.LbsStringQuery;
import com.draleno.module.rpc.request.ehuodiapi.CreateGoodsOrderRequest;
import com.draleno.module.rpc.request.ehuodiapi.DeviceLocationRequest;
import com.draleno.module.rpc.request.ehuodiapi.PartyLocationRequest;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.LbsApiBase;
import com.draleno.module.rpc.response.ehuodiapi.Address;
import com.draleno.module.rpc.response.ehuodiapi.BudgetCostEntity;
import com.draleno.module.rpc.response.ehuodiapi.CarLongEntity;
import com.draleno.module.rpc.response.ehuodiapi.Waypoints;
import com.draleno.module.rpc.response.poiapi.AvoidDrivingRoute;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.config.ImageCachePaths;
import tf56.goodstaxiowner.contract.RoutePlanView;
import tf56.goodstaxiowner.dao.greendao.CarLongEntityDao;
import tf56.goodstaxiowner.framework.internet.file.BitmapFileCompressor;
import tf56.goodstaxiowner.model.entity.GoodDeliveryInfo;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.sendgoods.GoodsJsonHelper;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddWayListPoint;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddressInfoList;
import tf56.goodstaxiowner.view.module.sendgoods.common.LoadMode;
import tf56.goodstaxiowner.view.module.sendgoods.deliver_goods.params.DeliverParams;

public class HomeHolePresenter {
   /**
    * Only used to log the waypoints JSON before an order is sent.
    */
   private static  Logger logger = LoggerFactory.getLogger("HomeHolePresenter");

    /**
     * Receiver of every result; most methods also cast it to BaseFragment for the activity and the
     * callbacks, so it has to be that type or those casts throw ClassCastException.
     */
    RoutePlanView view;
    /**
     * Shrinks the cached goods photo into a temporary file before sendGoods attaches it to the
     * order.
     */
    private BitmapFileCompressor imageCompressor = new BitmapFileCompressor();

    public HomeHolePresenter(RoutePlanView view) {
        this.view = view;

    }

    /**
     * Joins the chosen party ids with commas in list order, e.g. ["7", "9"] becomes "7,9"; a null
     * list leaves the dispatch ids as the empty string.
     */
    private void setToPartyIds(GoodDeliveryInfo goodDeliveryInfo, CreateGoodsOrderRequest createGoodsOrderRequest) {
        String pids = "";
        if (goodDeliveryInfo.getToPartyIds() != null) {
            for (int i = 0; i < goodDeliveryInfo.getToPartyIds().size(); i++) {
                if (pids != null) {
                    if (i == 0) {
                        pids += goodDeliveryInfo.getToPartyIds().get(i);
                    } else {
                        pids += "," + goodDeliveryInfo.getToPartyIds().get(i);
                    }
                }
            }
        }
        createGoodsOrderRequest.setDispatchPartyIds(pids);
    }

    /**
     * An address counts only when it exists and both latitude and longitude are non-empty strings;
     * their values are not parsed or range-checked.
     */
    private boolean isAddressValid(Address address) {
        return address != null && !TextUtils.isEmpty(address.getLatitude()) && !TextUtils.isEmpty(address.getLongitude());
    }

    /**
     * Loads every cached car length row; an empty table records KEY_CAR_LONG_EMPTY as true in
     * UserSession, while a non-empty result leaves that flag as it was.
     */
    public List<CarLongEntity> getCarLongList() {
        CarLongEntityDao      carLongDao  = TfApplication.getDaoSession(ActivityTracker.getInstance().getLastActivity()).getCarLongEntityDao();
        List<CarLongEntity>         entities  = carLongDao.queryBuilder().list();
        if(entities.size()>0){
        }
        else {
            UserSession.putBoolean(ActivityTracker.getInstance().getLastActivity(), UserSession.KEY_CAR_LONG_EMPTY, true);
        }
        return entities;
    }

    /**
     * Asks the server for a route from the start address, through the AddWayListPoint waypoints,
     * to the destination, adding the stored car's structure and length when a car is stored.
     */
    public void requestRoute(@NonNull Address fromAddress, @NonNull Address toAddress, @NonNull String fromAddressDetail, @NonNull String toAddressDetail, String goodsWeight, String goodsVolume) {
        CarLongEntity carLongEntity = (CarLongEntity) UserSession.getObject(((BaseFragment) view).getActivity(), "car_info");
        String carStruct = null;
        String carLength = null;
        if(carLongEntity!=null){
            carLength = carLongEntity.getCarlongvalue();
            carStruct = carLongEntity.getCarstruct();
        }
        // Any missing detail text or coordinate ends the request here, before the view is told
        // anything.
        if (fromAddress == null || toAddress == null || TextUtils.isEmpty(fromAddressDetail) || TextUtils.isEmpty(toAddressDetail) || !isAddressValid(fromAddress) || !isAddressValid(toAddress)) {
            return;
        }
        final String currentCity,endCity;
             // The city sent to the server falls back to the town when the address has no city,
             // for both ends.
             if(!TextUtils.isEmpty(fromAddress.getCity()))
                 currentCity = fromAddress.getCity();
             else {
                 currentCity = fromAddress.getTown();

             }
             if(!TextUtils.isEmpty(toAddress.getCity()))
                 endCity = toAddress.getCity();
             else
                 endCity = toAddress.getTown();

             // The city list is built by the waypoint singleton from these two cities, so either
             // fallback changes what is sent.
             String cityList = AddWayListPoint.getInstance().buildCityList(currentCity,endCity);
        EhuodiApi ehuodiApi = ApiFactory.create(EhuodiApi.class);
        // Coordinates are formatted as "longitude,latitude", the order every coordinate string in
        // this class uses.
        String     from     = fromAddress.getLongitude() + "," + fromAddress.getLatitude();
        String to = toAddress.getLongitude() + "," + toAddress.getLatitude();
        String endLongitude = toAddress.getLongitude();
        String endLatitude = toAddress.getLatitude();
        // The points string is built from the start and the typed destination, even when the end
        // coordinates below are moved to a waypoint.
        String points = AddWayListPoint.getInstance().buildLonLatString(from + ";", to);
        // the route ends at the last unloading waypoint when there is one
        if (AddWayListPoint.getInstance().countValidPoints(LoadMode.End) > 0) {
            int endCount = AddWayListPoint.getInstance().countValidPoints(LoadMode.End);
            // Index count - 1 relies on getValidPoints(LoadMode.End) holding as many items as
            // countValidPoints reports; e.g. three unloading points make index 2 the end.
            endLongitude = AddWayListPoint.getInstance().getValidPoints(LoadMode.End).get(endCount - 1).getLongitude();
            endLatitude = AddWayListPoint.getInstance().getValidPoints(LoadMode.End).get(endCount - 1).getLatitude();
        }

        // hideLoading and onRouteEmpty both run before the request is queued, whatever its
        // outcome.
        view.hideLoading();
        // The end argument is either the destination or the last unloading waypoint; cargo weight
        // and volume pass through as given, null included.
        Call<EhuodiApiBase<AvoidDrivingRoute>> call = ehuodiApi.avoidDriving(from, endLongitude + "," + endLatitude,points,
                fromAddressDetail, currentCity, toAddressDetail, carStruct, carLength, goodsWeight, goodsVolume, "整车", cityList);
        view.onRouteEmpty();
        call.enqueue(new ApiCallback<EhuodiApiBase<AvoidDrivingRoute>>((BaseFragment) view) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<AvoidDrivingRoute> response) {
                super.onSuccess(response);
                // Only a non-error response with data shows a route; an error toasts the server
                // message or a fixed fallback text, and both an error and missing data end in
                // showRoute(null, false).
                if (!response.isError()) {
                    AvoidDrivingRoute route = response.getData();
                    if (route != null) {
                        view.showRoute(route, true);
                        return;
                    }
                } else {
                    ToastUtil.showToast(((BaseFragment) view).getActivity(), TextUtils.isEmpty(response.getMessage()) ? "计算距离失败" : response.getMessage(), Toast.LENGTH_SHORT);
                }
                view.showRoute(null, false);
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<AvoidDrivingRoute>> call, boolean isExecuted) {
                super.onComplete(call, isExecuted);
                // When the callback reports isExecuted, the route view is reset with
                // showRoute(null, false) independently of onSuccess.
                if (isExecuted) {
                    view.showRoute(null, false);
                }
            }
        });
    }

    /**
     * Posts one position fix for the logged-in party and this device, stamped with the caller's
     * time string; the reply goes to a generic callback and the view is not told anything.
     */
    public void uploadLocation(String locDate,BDLocation location) {
        LocationManager locationManager = (LocationManager) ActivityTracker.getInstance().getLastActivity().getSystemService(Context.LOCATION_SERVICE);

        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        List<PartyLocationRequest> partyLocationRequestList = new ArrayList<>();
        PartyLocationRequest partyLocationRequest = new PartyLocationRequest();

        // Doubles become strings by concatenation, so they keep Java's default Double formatting.
        partyLocationRequest.setLatitude(location.getLatitude() + "");
        partyLocationRequest.setLongitude(location.getLongitude() + "");
        // The mode code follows the enabled providers: GPS on gives "1", otherwise network on
        // gives "3", and neither gives "2".
        if (gps) {
            partyLocationRequest.setMode("1");
        } else if (network) {
            partyLocationRequest.setMode("3");
        } else {
            partyLocationRequest.setMode("2");
        }
        partyLocationRequest.setRealtime(locDate);
        partyLocationRequestList.add(partyLocationRequest);
        DeviceLocationRequest deviceLocationRequest = new DeviceLocationRequest();
        deviceLocationRequest.setPartyId(UserSession.getLoginResult().getPartyid());
        // Count is "1" to match the single entry in the location list.
        deviceLocationRequest.setCount("1");
        deviceLocationRequest.setDeviceId(DeviceUtils.getDeviceId(ActivityTracker.getInstance().getLastActivity()));
        deviceLocationRequest.setLocationInfo(partyLocationRequestList);

        LbsApi lbsApi = ApiFactory.create(LbsApi.class);
        Call<LbsApiBase<String>> call = lbsApi.insertGcj(deviceLocationRequest);
        call.enqueue(RpcCallbackFactory.create(LbsStringQuery.class));
    }

    /**
     * Replaces the whole car length cache: every stored row is deleted one by one, then each given
     * entity is inserted in list order, so an empty list leaves the table empty and a later
     * getCarLongList sets the empty flag.
     */
    public void saveCarLongList(List<CarLongEntity> arrayList) {
        CarLongEntityDao      carLongDao  = TfApplication.getDaoSession(ActivityTracker.getInstance().getLastActivity()).getCarLongEntityDao();
        List<CarLongEntity>         tempData  = carLongDao.queryBuilder().list();
        for (CarLongEntity car : tempData) {
            carLongDao.delete(car);
        }
        for (int i = 0; i < arrayList.size(); i++) {
            CarLongEntity carLongEntity = new CarLongEntity();
            // The list element itself is stored and modified, so the caller's objects carry the
            // normalised flag afterwards.
            carLongEntity = arrayList.get(i);
            // Any limit flag other than "1", null included, is stored as "0".
            carLongEntity.setIslimitarea("1".equals(carLongEntity.getIslimitarea()) ? carLongEntity.getIslimitarea() : "0");

            carLongDao.insert(carLongEntity);

        }
    }

    /**
     * Builds and sends the order request. Driver type 1 requires a chosen party list; otherwise it
     * aborts through view.showLoading, which re-enables the next-step button, before anything is
     * sent.
     */
    public void sendGoods(GoodDeliveryInfo goodDeliveryInfo, AddressInfoList addressInfo, String stringExtra, String remarks, int sendType, DeliverParams params, BudgetCostEntity budgetCostEntity, String token, String weight, String volume) {
                CreateGoodsOrderRequest request = new CreateGoodsOrderRequest();
                if (goodDeliveryInfo.getDrivertype() == 1) {
                    // A null party list passes this check and leads to an empty dispatch id
                    // string.
                    if (goodDeliveryInfo.getToPartyIds() != null && goodDeliveryInfo.getToPartyIds().size() == 0) {
                        TipUtil.showToast("请至少选择一个车队司机或者指派给平台司机",false);
                        view.showLoading();
                        return;
                    }
                    setToPartyIds(goodDeliveryInfo, request);
                }
                // Sender token and party id come from the stored login result; sender contact,
                // phone and location come from the start address.
                request.setAppStoken(UserSession.getLoginResult().getApp_stoken());
                request.setDataSource("webapp");
                request.setFromPartyId(UserSession.getLoginResult().getPartyid());

                request.setFromPartyName(addressInfo.startAddress.getContact());
                request.setTradeMobileNumber(addressInfo.startAddress.getPhone());
                request.setFromProvince(addressInfo.startAddress.getProvince());
                request.setFromCity(addressInfo.startAddress.getCity());
                request.setFromRegion(addressInfo.startAddress.getRegion());
                request.setFromTown(addressInfo.startAddress.getTown());
                request.setFromLongitude(addressInfo.startAddress.getLongitude());
                request.setFromLatitude(addressInfo.startAddress.getLatitude());
                request.setFromAddress(addressInfo.startAddress.getUserAddressDetail());
                // Waypoints JSON is built from the singleton's insertPoint result for the end
                // address and logged at debug level.
                String s = GoodsJsonHelper.toJson(AddWayListPoint.getInstance().insertPoint(addressInfo.endAddress));
                logger.debug("waypointsJson:{}",s);
                request.setWaypoints(s);
                // Without unloading waypoints the typed end address is the destination; otherwise
                // the last valid unloading waypoint replaces it, using its address field, matching
                // the end point requestRoute uses.
                if (AddWayListPoint.getInstance().countValidPoints(LoadMode.End) == 0) {
                    request.setToProvince(addressInfo.endAddress.getProvince());
                    request.setToCity(addressInfo.endAddress.getCity());
                    request.setToRegion(addressInfo.endAddress.getRegion());
                    request.setToTown(addressInfo.endAddress.getTown());
                    request.setToLongitude(addressInfo.endAddress.getLongitude());
                    request.setToLatitude(addressInfo.endAddress.getLatitude());
                    request.setToContact(addressInfo.endAddress.getContact());
                    request.setToPhone(addressInfo.endAddress.getPhone());
                    request.setToAddress(addressInfo.endAddress.getUserAddressDetail());
                } else {
                    List<Waypoints> endAddr       = AddWayListPoint.getInstance().getValidPoints(LoadMode.End);
                    Waypoints       lastEndLoadList = endAddr.get(endAddr.size() - 1);
                    request.setToProvince(lastEndLoadList.getProvince());
                    request.setToCity(lastEndLoadList.getCity());
                    request.setToRegion(lastEndLoadList.getRegion());
                    request.setToTown(lastEndLoadList.getTown());
                    request.setToLongitude(lastEndLoadList.getLongitude());
                    request.setToLatitude(lastEndLoadList.getLatitude());
                    request.setToContact(lastEndLoadList.getContact());
                    request.setToPhone(lastEndLoadList.getPhone());
                    request.setToAddress(lastEndLoadList.getAddress());
                }
                // A fixed price is sent only for pay type 1 with a non-zero price; pay type 1 with
                // price 0, and every other pay type, send null.
                if (goodDeliveryInfo.getPaytype() == 1) {
                    if (goodDeliveryInfo.getFixedprice() == 0)
                        request.setFixedPrice(null);
                    else
                        request.setFixedPrice(String.valueOf(goodDeliveryInfo.getFixedprice()));
                } else {
                    request.setFixedPrice(null);
                }
                // The goods name is set only for a non-empty extra; otherwise the request keeps
                // whatever value it starts with.
                if(stringExtra!=null&&!"".equals(stringExtra))
                request.setGoodsName(stringExtra);
                request.setGoodsType(remarks);
                request.setGoodsSourceType(String.valueOf(goodDeliveryInfo.getDrivertype()));


                request.setDescription(goodDeliveryInfo.getRemarLables());

                // Send type 0 uses the current time; other send types reuse params.getOrderId(),
                // which requestBudgetCost fills only for type 0, so for other types the caller has
                // to have set it.
                if (sendType == 0) {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
                    request.setUseCarTime(sdf2.format(new Date()));
                } else {
                    request.setUseCarTime(params.getOrderId());
                }

                request.setSendType(sendType + "");

                // Limit flag, structure and length come from the same "car_info" object used for
                // routing and pricing; without it the flag defaults to "0" and the others stay
                // null.
                CarLongEntity carLongEntity = (CarLongEntity) UserSession.getObject(ActivityTracker.getInstance().getLastActivity(), "car_info");
                String carLimit = "0";
                String carStruct = null;
                String carLength = null;
                if(carLongEntity!=null){
                    carLimit = carLongEntity.getIslimitarea();
                    carStruct = carLongEntity.getCarstruct();
                    carLength = carLongEntity.getCarlongvalue();
                }
                request.setIsLimitArea(carLimit);

                request.setCarStruct(carStruct);

                // The single chosen length is sent as both minimum and maximum.
                request.setCarLengthMin(carLength);

                request.setCarLengthMax(carLength);

                request.setTagsId(goodDeliveryInfo.getTagsid());
                request.setDelegateAmount(goodDeliveryInfo.getDelegateamounts());

                request.setDsType(goodDeliveryInfo.getDstype());
                request.setPayType(String.valueOf(goodDeliveryInfo.getPaytype()));
                request.setBudgetCost(budgetCostEntity.getTotal());

                // Distance is the raw route distance that requestBudgetCost stored with
                // params.setRemark, so pricing must have run on this params object first.
                request.setDistance(params.getRemark());
                request.setInsuranceStatus("0");
                request.setCustomerIp("");
                // Owner costs are the toString of the detail list, or null when there is none.
                request.setOwnerCosts(budgetCostEntity.getDetaillist() != null ? budgetCostEntity.getDetaillist().toString() : null);
                request.setToken(token);
                request.setGoodsWeight(weight);
                request.setGoodsVolume(volume);
                request.setFormat("GCJ02");


                // analytics events for pay type, tags and remark
                if (goodDeliveryInfo.getPaytype() == 0) {
                    MobclickAgent.onEvent(ActivityTracker.getInstance().getLastActivity(), "AOA010327");
                    // The insurance status set earlier is overwritten here: pay type 0 sends "1",
                    // any other pay type sends "0".
                    request.setInsuranceStatus("1");
                } else {
                    MobclickAgent.onEvent(ActivityTracker.getInstance().getLastActivity(), "AOA010328");

                    // Among the other pay types, a non-zero and a zero fixed price log different
                    // events.
                    if (goodDeliveryInfo.getFixedprice() != 0) {
                        MobclickAgent.onEvent(ActivityTracker.getInstance().getLastActivity(), "AOA010329");
                    } else {
                        MobclickAgent.onEvent(ActivityTracker.getInstance().getLastActivity(), "AOA010330");
                    }
                    request.setInsuranceStatus("0");
                }
                if (goodDeliveryInfo.getTagsid() != null && goodDeliveryInfo.getTagsid().contains("3")) {
                    MobclickAgent.onEvent(ActivityTracker.getInstance().getLastActivity(), "AOA010331");
                }
                if (goodDeliveryInfo.getTagsid() != null && goodDeliveryInfo.getTagsid().contains("3")) {
                    MobclickAgent.onEvent(ActivityTracker.getInstance().getLastActivity(), "AOA010332");
                }
                if (CheckUtils.isNotEmpty(goodDeliveryInfo.getRemark())) {
                    MobclickAgent.onEvent(ActivityTracker.getInstance().getLastActivity(), "AOA010333");
                }

                MultipartBody.Part part  = null;
                // A photo is attached only if goodsSource.jpg exists in the image cache directory;
                // it is compressed to a temporary file and sent as the goodsphoto part, with
                // ".png" appended to that file's name.
                File               file  = new File(ImageCachePaths.cacheDirFile, "goodsSource.jpg");
                if (file.exists()) {
                    File           imageFile = imageCompressor.compressToTempFile(file);
                    RequestBody    fileBody  = RequestBody.create(MediaType.parse("image/png"), imageFile);
                    MultipartBody.Part fileParts = MultipartBody.Part.createFormData("goodsphoto", imageFile.getName() + ".png", fileBody);
                    part = fileParts;
                }

                // Parameters are flattened to a map only after every field is set, so a setter
                // placed after this line would not reach the server.
                Map<String, String> requestMap = request.toParams();
                MobclickAgent.onEvent(ActivityTracker.getInstance().getLastActivity(), "AOA010339");
                // The loading dialog opens only here, so the early return for an empty party list
                // never shows it.
                LoadingDialog.show(((BaseFragment) view).getActivity(), true);
                EhuodiApi ehuodiApi   = ApiFactory.create(EhuodiApi.class);
                Call<String>    sendHoleGoods = null;
                // The overload depends only on whether a photo part exists; the reply goes to the
                // generic plain text callback, not to this presenter.
                if (part == null)
                    sendHoleGoods = ehuodiApi.sendHoleGoods(requestMap);
                else sendHoleGoods = ehuodiApi.sendHoleGoods(requestMap, part);
                sendHoleGoods.enqueue(RpcCallbackFactory.create(PlainTextQuery.class));
    }

    /**
     * Prices the trip for the stored car and route, then fills params with the coordinate path,
     * the time and the raw distance that sendGoods reads.
     */
    public void requestBudgetCost(AddressInfoList addressInfoss, DeliverParams params, AvoidDrivingRoute avoidDrivingRoute, int sendType) {
        if (params == null || avoidDrivingRoute == null ||TextUtils.isEmpty(avoidDrivingRoute.getDistance())){
            return;
        }
        // The route distance is divided by 1000 before sending, e.g. "12500" becomes "12.5"; a
        // non-numeric distance makes Double.parseDouble throw NumberFormatException.
        String distance1 = Double.parseDouble(avoidDrivingRoute.getDistance())/1000+"";
        CarLongEntity carLongEntity = (CarLongEntity) UserSession.getObject(ActivityTracker.getInstance().getLastActivity(), "car_info");
        String carLength = null;
        String carStruct = null;
        String paySrc= "0";
        if(carLongEntity!=null){
             carLength = carLongEntity.getCarlongvalue();
            // paySrc carries the car's limit-area flag, "0" when no car is stored.
            paySrc      = carLongEntity.getIslimitarea();
             carStruct = carLongEntity.getCarstruct();

        }

        // Without a car length no price is requested; the view is asked to refresh instead.
        if(!CheckUtils.isNotEmpty(carLength)){
            view.onRefresh();
            return;
        }

        // Unlike requestRoute, this city has no fallback to the town.
        final String currentCity = addressInfoss.startAddress.getCity();
        String from = addressInfoss.startAddress.getLongitude() + "," + addressInfoss.startAddress.getLatitude() + ";";
        String to = addressInfoss.endAddress.getLongitude() + "," + addressInfoss.endAddress.getLatitude();
        // The amount field holds the coordinate path as "lon,lat;" entries ending with the
        // destination.
        if (AddWayListPoint.getInstance().getAllValidPoints().size() > 0) {
            String midPoints = "";
            if (AddWayListPoint.getInstance().countValidPoints(LoadMode.End) == 0) {
                // loading waypoints go between the start and the end address
                List<Waypoints> waypoints = AddWayListPoint.getInstance().getValidPoints(LoadMode.Start);
                for (int i = 0; i < waypoints.size(); i++) {
                    // Loading waypoints with a null longitude are skipped; e.g. start 120.1,30.2,
                    // one waypoint 120.3,30.4 and end 120.5,30.6 give
                    // "120.1,30.2;120.3,30.4;120.5,30.6".
                    midPoints = waypoints.get(i).getLongitude()==null? midPoints : midPoints + waypoints.get(i).getLongitude() + "," + waypoints.get(i).getLatitude() + ";";
                }
                midPoints = from + midPoints + to;
            } else {
                // With unloading waypoints, everything after the start is built by the singleton
                // from the end address coordinates.
                midPoints = from + AddWayListPoint.getInstance().buildRouteParam(addressInfoss.endAddress.getLongitude(),addressInfoss.endAddress.getLatitude());
            }
            params.setAmount(midPoints);
        } else {
            params.setAmount(from + to);
        }
        if (sendType == 0) {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
            params.setOrderId(sdf2.format(new Date()));
        }
        // The raw distance is kept unscaled here for sendGoods.
        params.setRemark(avoidDrivingRoute.getDistance());

        String appToken = UserSession.getLoginResult().getApp_stoken();
        EhuodiApi ehuodiApi = ApiFactory.create(EhuodiApi.class);
        Call<EhuodiApiBase<BudgetCostEntity>> call = ehuodiApi.getBudgetCost(appToken, UserSession.getLoginResult().getPartyid(), params.getOrderId(),
                distance1, carLength, carStruct, params.getGoodsName(), params.getAmount(), paySrc,"GCJ02",currentCity);
        call.enqueue(new ApiCallback<EhuodiApiBase<BudgetCostEntity>>((BaseFragment) view) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<BudgetCostEntity> base) {
                super.onSuccess(base);
                // A non-error response with data shows the price; an error whose data has display
                // "popup" shows its msg in the view, other errors toast the server message or a
                // fixed fallback, and both failure paths then clear the price with null.
                if (!base.isError()) {
                    BudgetCostEntity budgetCostEntity = base.getData();
                    if (budgetCostEntity != null) {
                        view.showBudgetCost(budgetCostEntity);
                        return;
                    }
                } else {
                    BudgetCostEntity data = base.getData();
                    if (data != null && "popup".equals(data.getDisplay())) {
                        view.showMessage(data.getMsg());
                    } else {
                        ToastUtil.showToast(((BaseFragment) view).getActivity(), TextUtils.isEmpty(base.getMessage()) ? "计算价格失败" : base.getMessage(), Toast.LENGTH_SHORT);
                    }
                }
                view.showBudgetCost((BudgetCostEntity)null);
            }
            @Override
            public void onComplete(Call<EhuodiApiBase<BudgetCostEntity>> call, boolean isExecuted) {
                super.onComplete(call, isExecuted);
                // When isExecuted is reported, the price is cleared with null independently of
                // onSuccess.
                if(isExecuted){
                    view.showBudgetCost((BudgetCostEntity)null);
                }
            }
        });
    }

    /**
     * Fetches a token for the logged-in party under a loading dialog that onComplete closes; a
     * non-empty token goes to showTitle, anything else to showError with the server message or a
     * fixed fallback text.
     */
    public void requestSendInfo() {
        LoadingDialog.show((((BaseFragment) view).getActivity()), true);
        EhuodiApi ehuodiApi = ApiFactory.create(EhuodiApi.class);
        Call<EhuodiApiBase<String>> token = ehuodiApi.getToken(UserSession.getLoginResult().getApp_stoken(), "webapp", UserSession.getLoginResult().getPartyid());
        token.enqueue(new ApiCallback<EhuodiApiBase<String>>((BaseFragment) view) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<String> ehuodiApiBase) {
                super.onSuccess(ehuodiApiBase);
                if (!ehuodiApiBase.isError() && !TextUtils.isEmpty(ehuodiApiBase.getData())) {
                    view.showTitle(ehuodiApiBase.getData());
                } else {
                    view.showError(TextUtils.isEmpty(ehuodiApiBase.getMessage()) ? "获取token失败" : ehuodiApiBase.getMessage());
                }
            }
            @Override
            public void onComplete(Call<EhuodiApiBase<String>> call, boolean isExecuted) {
                super.onComplete(call, isExecuted);
                LoadingDialog.dismiss();
            }
        });
    }
}
