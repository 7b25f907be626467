/*
 * Drives a location-picking screen. It reverse-geocodes map points, searches places by keyword,
 * asks the server whether goods can be sent from a chosen address, checks contact input and keeps
 * a short local history of chosen addresses. A keyword search first goes through the map SDK's
 * city search; on an exact name match its listener shows those hits directly, otherwise it hands
 * them to a server-side POI search that appends its own hits before the view shows the list. At
 * most one GeoCoder, one PoiSearch and one server POI call are held at a time, each replaced by
 * the next request, and destroy() releases the SDK objects when the screen goes away. Every result
 * reaches the screen through the GeoCodeView, which is also cast to Activity for dialogs, toasts
 * and the database session, so it must be an Activity.
 */
package tf56.goodstaxiowner.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.draleno.module.common.ToastUtil;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.PoiApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.request.address.AddressInfo;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.PoiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.Address;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.contract.GeoCodeView;
import tf56.goodstaxiowner.dao.LocationEntityDao;
import tf56.goodstaxiowner.map.location.GpsGeoCoderPresenter;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.search.events.AddCommonStartLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.HomeStartLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.PointStartLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.SingleStartLocationEvent;

/**
 *位置选择页相关代码
 */
public class LocationPresenter {
    Logger logger = LoggerFactory.getLogger("LocationPresenter");
    InputMethodManager inputMethodManager;
    /**
     * Pending server-side POI request; kept so a newer search, or an exact match from the SDK
     * search, can cancel it before it reports an older list.
     */
    Call<PoiApiBase<List<AddressInfo>>> localPoiCall;
    
    /**
     * Receives every result of this presenter; several methods cast it to Activity, so the view
     * passed in must be one.
     */
    GeoCodeView view;

    GeoCoder geoCoder = null;

    /**
     * One listener shared by every GeoCoder this presenter creates; reverseGeoCode sets its
     * shouldUpdate flag before each request.
     */
    ReverseGeoListener reverseGeoListener = new ReverseGeoListener();

    /**
     * One listener shared by every PoiSearch; searchPoi stores the keyword and city in it so the
     * callback can pass them on to the server search.
     */
    PoiSearchListener poiSearchListener = new PoiSearchListener();

    /**
     * Replaced by each searchPoi call; onCityChanged uses its own local PoiSearch and leaves this
     * one alone.
     */
    public PoiSearch poiSearch = null;

    public LocationPresenter(GeoCodeView view) {
        this.view = view;
    }

    /**
     * The InputMethodManager is fetched from the first context given and cached; later calls reuse
     * it whatever context they pass.
     */
    public void showSoftInput(EditText etSearch,Context context){
        if(inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.showSoftInput(etSearch,InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftInput(EditText etSearch,Context context){
        if(inputMethodManager == null)
            inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * A null option is ignored. The flag is stored on the shared listener and handed to
     * view.showAddress together with a successful result.
     */
    public void reverseGeoCode(ReverseGeoCodeOption option, boolean shouldUpdate){
        if(option != null){
            reverseGeoListener.setShouldUpdate(shouldUpdate);
            // Each call releases the previous GeoCoder before creating a new one; destroy() and the
            // failure callback release the one currently held.
            if(geoCoder != null){
                geoCoder.destroy();
            }
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(reverseGeoListener);
            geoCoder.reverseGeoCode(option);
        }
    }

    /**
     * Shows a loading dialog, then asks the server whether goods can be sent from the address's
     * coordinates for a business type. "business_type_single" maps to the first fixed label and
     * any other value, null included, to the second. A true answer calls view.confirm(), a false
     * one view.showCity(businessType).
     */
    public void checkSendGoods(Address address, final String businessType){
        LoadingDialog.show((Activity) view);
        String mBusinessType;
        if("business_type_single".equals(businessType)){
            mBusinessType = "零担";
        }else{
            mBusinessType = "整车";
        }

        ApiFactory.create(EhuodiApi.class).selectWhetherSendGoods(address.getLongitude(),address.getLatitude(),mBusinessType).enqueue(new ApiCallback<EhuodiApiBase<Boolean>>((Activity)view){
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<Boolean> body) {
                super.onSuccess(body);
                if(body.getData().booleanValue()){
                    view.confirm();
                }else{
                    view.showCity(businessType);
                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<Boolean>> call, boolean isCancel) {
                // A cancelled request is handled like a refusal, so the user still gets the city
                // choice; the loading dialog is closed on this path whether or not the call was
                // cancelled.
                super.onComplete(call, isCancel);
                if(isCancel){
                    view.showCity(businessType);
                }
                LoadingDialog.dismiss();
            }
        });
    }

    /**
     * Destroys the previous PoiSearch first, so only the newest keyword search can deliver results
     * to the shared listener. Only the first page is requested, with up to 20 hits;
     * PoiSearchListener then decides whether the server search is also needed.
     */
    public void searchPoi(String keyWord, String city){
        if(poiSearch != null){
            poiSearch.destroy();
        }
        poiSearch = PoiSearch.newInstance();
        poiSearchListener.setSearchParams(keyWord,city);
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
        poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyWord).pageCapacity(20).pageNum(0));
    }

    /**
     * Nothing happens when either city is empty. Both names are compared after removing the "市"
     * suffix and surrounding spaces, so "X市" and "X" count as the same city and the map returns to
     * the GPS position. For another city, a fixed keyword is searched there and the map is centred
     * on the first hit.
     */
    public void onCityChanged(String city){
        if(!TextUtils.isEmpty(city) && !TextUtils.isEmpty(UserSession.currentCity)){
            if(city.replace("市","").trim().equals(UserSession.currentCity.replace("市","").trim())){
                view.moveToGpsLocation();
            }else{
                // A local instance, so this lookup does not destroy a keyword search running in
                // the field; it destroys itself as soon as its result arrives.
                final PoiSearch poiSearch = PoiSearch.newInstance();
                poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
                    @Override
                    public void onGetPoiResult(PoiResult poiResult) {
                        poiSearch.destroy();
                        if(poiResult.error == SearchResult.ERRORNO.NO_ERROR){
                            if(poiResult != null && poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0){
                                // Only the first of up to 10 hits is used; with no hits the view
                                // is not moved.
                                PoiInfo poi = poiResult.getAllPoi().get(0);
                                view.showLocation(poi.location);
                            }
                        }
                    }

                    @Override
                    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

                    }

                    @Override
                    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

                    }
                });
                poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword("市政府").pageCapacity(10).pageNum(0));
            }
        }
    }

    /**
     * Returns false and shows one toast for the first problem found. An empty address or the fixed
     * not-found placeholder text fails first. For start-location targets the contact name is
     * checked next, then the phone. Example: a start event with an address and an empty name shows
     * the name toast and returns false without checking the phone. Other targets need only the
     * address.
     */
    public boolean checkInput(Class targetEventClass,String address,String contactName,String contactTel){
        boolean result = true;
        if(!TextUtils.isEmpty(address) && !address.equals("该地址不存在！")){
            if(isStartLocationEvent(targetEventClass) && TextUtils.isEmpty(contactName)){
                ToastUtil.showToast((Activity)view,"发货联系人不能为空",Toast.LENGTH_SHORT);
                result = false;
            }else if(isStartLocationEvent(targetEventClass) && TextUtils.isEmpty(contactTel)){
                ToastUtil.showToast((Activity)view,"发货联系电话不能为空",Toast.LENGTH_SHORT);
                result = false;
            }
        }else{
            ToastUtil.showToast((Activity)view,"地址不能为空",Toast.LENGTH_SHORT);
            result = false;
        }
        return result;
    }

    /**
     * True when the class is, or extends, any of the four start-location event types; null gives
     * false.
     */
    public boolean isStartLocationEvent(Class targetEventClass){
        boolean result = false;
        if(targetEventClass != null){
            if(HomeStartLocationEvent.class.isAssignableFrom(targetEventClass) || SingleStartLocationEvent.class.isAssignableFrom(targetEventClass)
                    || PointStartLocationEvent.class.isAssignableFrom(targetEventClass) || AddCommonStartLocationEvent.class.isAssignableFrom(targetEventClass)){
                result = true;
            }
        }
        return result;
    }

    /**
     * Valid when latitude and longitude are both non-empty strings; their contents are not parsed.
     */
    public boolean isAddressValid(Address address){
        boolean result = false;
        if(address != null){
            if(!TextUtils.isEmpty(address.getLatitude()) && !TextUtils.isEmpty(address.getLongitude())){
                result = true;
            }
        }
        return result;
    }

    /**
     * History entries (at most three, newest first) always come first. Nearby addresses from the
     * GPS geocoder are added only when the given city equals the current city with its "市"
     * removed; the given city is compared as passed, without stripping. A nearby address is
     * dropped when some history entry has the same non-empty name and the same non-empty text from
     * getAddressText. Example: history "A" with text "T" and nearby "A" with "T" keeps only the
     * history one; a nearby "A" with text "U" is kept.
     */
    public List<Address> getMatchingAddresses(String city){
        List<Address> result = new ArrayList<Address>();

        List<Address> historyAddresses = getHistoryAddresses();
        if(historyAddresses != null){
            result.addAll(historyAddresses);
        }
        if(GpsGeoCoderPresenter.nearbyAddresses != null && GpsGeoCoderPresenter.nearbyAddresses.size() > 0 && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(UserSession.currentCity) && city.equals(UserSession.currentCity.replace("市",""))){
            if(historyAddresses == null || historyAddresses.size() == 0){
                result.addAll(GpsGeoCoderPresenter.nearbyAddresses);
            }else{
                for(Address nearbyAddress : GpsGeoCoderPresenter.nearbyAddresses){
                    boolean isNewAddress = true;
                    for(Address historyAddress : historyAddresses){
                        if(!TextUtils.isEmpty(historyAddress.getName()) && historyAddress.getName().equals(nearbyAddress.getName())){
                            String historyAddressText = getAddressText(historyAddress);
                            String nearbyAddressText = getAddressText(nearbyAddress);
                            if(!TextUtils.isEmpty(historyAddressText) && historyAddressText.equals(nearbyAddressText)){
                                isNewAddress = false;
                                break;
                            }
                        }
                    }
                    if(isNewAddress){
                        result.add(nearbyAddress);
                    }
                }
            }

        }
        return result;
    }

    /**
     * Nothing is stored when the address or the converted entity has no name. A name is treated as
     * a duplicate only when it matches one of the at most three newest entries returned by
     * getHistoryAddresses.
     */
    public void saveHistory(Address address){
        if(address != null){
            List<Address> addresses = getHistoryAddresses();
            AddressInfo info = address.toLocationInfoEntity();
            if(address != null && !TextUtils.isEmpty(address.getName()) && info != null && !TextUtils.isEmpty(info.getName())){
                if(addresses != null && addresses.size() > 0){
                    for(int i=0;i<addresses.size();i++){
                        if(address.getName().equals(addresses.get(i).getName())){
                            return;
                        }
                    }
                }
                info.setAddress(null);
                TfApplication.getDaoSession((Activity)view).getLocationEntityDao().insert(info);
            }
        }
    }

    /**
     * Loads all stored entities in descending id order, so the newest comes first, and converts
     * each one. Conversions that return null are skipped and don't count toward the limit, and the
     * loop stops after three addresses. Each kept address is marked as history so the list can
     * tell them from search results.
     */
    public List<Address> getHistoryAddresses(){
        List<Address> addresses = new ArrayList<Address>();
        List<AddressInfo> historyResults = TfApplication.getDaoSession((Activity)view).getLocationEntityDao().queryBuilder().orderDesc(LocationEntityDao.Properties.Id).build().list();

        if (historyResults != null && historyResults.size() > 0) {
            for (AddressInfo entity : historyResults) {
                Address address = entity.toAddress();
                if(address != null){
                    address.isHistory = true;
                    addresses.add(address);
                }
                if(addresses.size() >= 3){
                    break;
                }
            }
        }
        return addresses;
    }

    /**
     * Null gives null. A non-empty full address is returned as is. Otherwise the parts are joined
     * with "-": province P, city C, region R give "P-C-R"; with no region, "P-C"; with region but
     * no city, "P-R"; with nothing set, "".
     */
    public String getAddressText(Address address){
        if(address == null){
            return null;
        }

        String addressStr = "";
        if (address != null && address.getAddress() != null && !address.getAddress().equals("")) {
            addressStr = addressStr + address.getAddress();
        } else {
            String tempStr = "";
            if (CheckUtils.isNotEmpty(address.getProvince())) {
                tempStr = address.getProvince() + "-";
                addressStr = addressStr + tempStr;
            }
            if (CheckUtils.isNotEmpty(address.getRegion())) {
                if (CheckUtils.isNotEmpty(address.getCity())) {
                    tempStr = address.getCity() + "-";
                    addressStr = addressStr + tempStr;
                }
                tempStr = address.getRegion();
                addressStr = addressStr + tempStr;
            } else {
                addressStr = addressStr + (CheckUtils.isNotEmpty(address.getCity()) ? address.getCity() : "");
            }
        }
        return addressStr;
    }

    /**
     * Spaces are removed from the key before the request, and the exact-match test uses that
     * stripped key, while the view receives the key as typed. Any pending server call is cancelled
     * first, so only the newest search shows its result.
     */
    private void searchLocalPoi(final String searchKey, String city, final List<Address> addresses){
        // Reads the party id and token from the logged-in session.
        String partyId = UserSession.getLoginResult().getPartyid();
        String appToken = UserSession.getLoginResult().getApp_stoken();
        PoiApi api = ApiFactory.create(PoiApi.class);
        final String realSearchKey = searchKey.replaceAll(" ","");
        if(localPoiCall != null){
            localPoiCall.cancel();
        }

        localPoiCall = api.selectLocalPoiList(partyId,"HuoDiShipper",appToken,city,null,null,realSearchKey,"GCJ02");
        localPoiCall.enqueue(new ApiCallback<PoiApiBase<List<AddressInfo>>>((Activity)view){
            @Override
            public void onSuccess(@NonNull PoiApiBase<List<AddressInfo>> body) {
                super.onSuccess(body);
                // This is the same list that was passed in, so server hits are appended after the
                // SDK hits in place.
                List<Address> myAddresses = addresses;

                boolean searchExactMatchResult = false;

                if(!body.isError() && body.getData() != null){
                    List<AddressInfo> addressInfos = body.getData();
                    if(addressInfos != null && addressInfos.size() > 0){
                        for(int i=0;i<addressInfos.size();i++){
                            AddressInfo info = addressInfos.get(i);
                            Address address = new Address();
                            address.setAddress(info.getAddress());
                            address.setName(info.getName());
                            address.setTown(info.getName());
                            address.setCity(info.getCity());
                            address.setProvince(info.getProvince());
                            address.setRegion(info.getRegion());
                            address.setLatitude(info.getLat());
                            address.setLongitude(info.getLng());
                            // X holds longitude and Y latitude, the same way the SDK path fills
                            // them.
                            address.setX(info.getLng());
                            address.setY(info.getLat());
                            address.setPartyaddressid(info.getPartyAddressId());
                            myAddresses.add(address);

                            if(realSearchKey.equals(info.getName())){
                                searchExactMatchResult = true;
                            }
                        }
                    }
                }

                // The second argument is true when no server hit's name equals the stripped key
                // exactly; an error body or no data still shows the incoming list with the flag
                // true.
                view.showAddressList(myAddresses, !searchExactMatchResult,searchKey);
            }

            @Override
            public void onComplete(Call<PoiApiBase<List<AddressInfo>>> call, boolean cancel) {
                super.onComplete(call, cancel);
                // A cancelled call shows the incoming SDK list unchanged, with the no-exact-match
                // flag set.
                if(cancel){
                    view.showAddressList(addresses,true,searchKey);
                }
            }
        });
    }

    /**
     * Handles keyword search results; keyWord and city are whatever searchPoi last stored.
     */
    class PoiSearchListener implements OnGetPoiSearchResultListener {
        String keyWord = null;
        String city = null;

        public PoiSearchListener(){

        }

        public void setSearchParams(String keyWord, String city){
            this.keyWord = keyWord;
            this.city = city;
        }
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            List<Address> myAddresses = new ArrayList<Address>();

            // A null result is only logged, and the view is not updated. Other errors, including
            // RESULT_NOT_FOUND, continue with an empty list to the local search.
            if(poiResult != null){
                boolean searchExactMatchResult = false;

                // Hits without a location are dropped. A hit whose name equals the keyword exactly
                // (spaces included) marks an exact match.
                if(poiResult.error == SearchResult.ERRORNO.NO_ERROR && poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0){
                    List<PoiInfo> poiInfos = poiResult.getAllPoi();
                    for(PoiInfo poiInfo : poiInfos){
                        if(poiInfo.location != null){
                            Address address = new Address();
                            address.setAddress(poiInfo.address);
                            address.setName(poiInfo.name);
                            address.setTown(poiInfo.name);
                            address.setCity(poiInfo.city);
                            address.setLatitude(""+poiInfo.location.latitude);
                            address.setLongitude(""+poiInfo.location.longitude);
                            address.setX(""+poiInfo.location.longitude);
                            address.setY(""+poiInfo.location.latitude);
                            myAddresses.add(address);
                            if(!TextUtils.isEmpty(keyWord) && keyWord.equals(poiInfo.name)){
                                searchExactMatchResult = true;
                            }
                        }
                    }
                }

                // With no exact match, the list goes to the server search, which appends to it and
                // shows it. With an exact match, a pending server call is cancelled and cleared so
                // its later reply cannot replace this list, and the view gets the SDK hits with
                // the flag false.
                if(!searchExactMatchResult){
                    searchLocalPoi(keyWord,city,myAddresses);
                }else{
                    if(localPoiCall != null){
                        localPoiCall.cancel();
                        localPoiCall = null;
                    }
                    view.showAddressList(myAddresses,false,keyWord);
                }

            }else{
                logger.info("onGetPoiResult error result.error:{}",poiResult != null?poiResult.error:"null");
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    }

    /**
     * shouldUpdate stays true until reverseGeoCode sets it.
     */
    class ReverseGeoListener implements OnGetGeoCoderResultListener{
        boolean shouldUpdate = true;

        public void setShouldUpdate(boolean shouldUpdate){
            this.shouldUpdate = shouldUpdate;
        }
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            logger.info("onGetReverseGeoCodeResult result.error is {}",reverseGeoCodeResult == null?"result is null":reverseGeoCodeResult.error);
            // On a null or failed result the GeoCoder is destroyed and cleared, and the view gets
            // nothing; the next reverseGeoCode creates a new one.
            if(reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR){
                if(geoCoder != null) {
                    geoCoder.destroy();
                    geoCoder = null;
                }
            }else{
                view.showAddress(reverseGeoCodeResult,shouldUpdate);
            }
        }
    }

    /**
     * Releases the current GeoCoder and PoiSearch; the fields keep their references.
     */
    public void destroy(){
        if(geoCoder != null){
            geoCoder.destroy();
        }
        if(poiSearch != null){
            poiSearch.destroy();
        }
    }
}
