package tf56.goodstaxiowner.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.rpc.response.ehuodiapi.Images;
import com.draleno.module.rpc.response.ehuodiapi.NewPartyInfoEntity;
import com.draleno.module.rpc.response.loginapi.Result;

import java.util.List;

import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.vo.PreloadH5Url;

/**
 * Session state: static fields cached in memory, plus helpers that read stored objects from
 * preferences.
 */
public class UserSession extends PreferenceUtils {

    public static BDLocation location = null;
    public static Result loginResult;
    public static NewPartyInfoEntity partyInfo;// 用户的认证信息
    public static List<Images> backgroundImages;
    public static List<Images> popupImages;

    public static String servicefeePercentKey = "ds_servicefee_percent";
    public static String withdrawCashMsgKey = "withdraw_cash_msg";

    public static String dialogTag = "BDBTransfarDialog";

    /** 登录状态: true while a user is logged in; its presence means someone has logged in before */
    public static final String LOGIN_FLAG_KEY = "login_flag";
    /** whether the last start logged in automatically */
    public static final String KEY_IS_AUTO_LOGIN = "is_auto_login";
    /** set when the preloaded configuration has to be fetched again */
    public static final String CONFIG_NEED_UPDATE = "config_need_update";
    /** set when a new configuration replaced the stored car type and length */
    public static final String configClearedKey = "config_cleared";
    /** the user's token and last contact, blanked when a session ends (login screen, re-login) */
    public static final String USER_TOKEN_KEY = "app_stoken";
    public static final String contactKey = "contact";
    /** the enterprise real-name entries last sent for review (written by its screen) */
    public static final String KEY_LEGAL_PERSON = "legalperson";
    public static final String KEY_CERTIFICATE_NUMBER = "certificatenumber";
    public static final String KEY_ORGANIZATION = "organization";
    public static final String KEY_BUSINESS_LICENSE = "businesslicense";

    /** the last location fix: latitude, longitude and city */
    public static String gpsLatitude;
    public static String gpsLongitude;
    public static String currentCity;
    /** region and city ids of the bound city, for the banner images */
    public static String regionId;
    public static String cityId;
    /** the route's length in km, set when the home map draws a route */
    public static double routeDistance;
    /** set when the route length is not to be shown on the map */
    public static final String hideDistanceKey = "hide_route_distance";

    /** the session position: the last fix, or the start point the user chose */
    public static String longitude;
    public static String latitude;
    /** a fleet driver was appointed for the whole-truck order, so picking a car must be confirmed */
    public static boolean driverAppointed;
    /** which frequent routes are listed and added: "0" whole truck, "1" part load */
    public static String ROUTE_PLAN_TYPE = "0";
    /** the position of the chosen car in the car model list, -1 for none */
    public static final String selectedCarKey = "selected_car_position";
    /** set when the car model list is to be fetched again */
    public static final String carLongRefreshKey = "car_long_refresh";
    /** set once a route may be priced without waiting for the addresses */
    public static final String budgetReadyKey = "budget_ready";
    /** set when the stored car model list is empty */
    public static final String KEY_CAR_LONG_EMPTY = "car_long_empty";

    /** set by clearAllCache; kept in memory only */
    public static boolean cacheCleared;
    /** set once XmppInfoClearReceiver has deleted the stored order tips */
    public static boolean otherTipsCleared;
    public static String cachedString = "";

    /**
     * Every value lives in the one preference store of PreferenceUtils; the context only names
     * the caller. A missing string reads as "", a missing flag as false.
     */
    public static String getString(Context context, String key) {
        return getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        putString(key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putBoolean(key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        putInt(key, value);
    }

    public static Object getObject(Context context, String key) {
        return getObject(key);
    }

    public static void putObject(Context context, String key, Object value) {
        putObject(key, value);
    }

    public static void remove(Context context, String key) {
        remove(key);
    }

    /** true once the key was stored, whatever its value */
    public static boolean hasSessionKey(Context context, String key) {
        return contains(key);
    }

    /**
     * 获取登录返回实体
     */
    public static Result getLoginResult() {

        // Never returns null. With nothing stored, or an object of another type, an empty Result
        // comes back, so callers can chain getters, though its fields may still be null.
        Result result = null;
        Object object = getObject(TfApplication.getInstance(), "resultkey");
        // A stored login may be either the app's own Result or the rpc Result. The former is
        // copied field by field.
        if (object != null && object instanceof tf56.goodstaxiowner.vo.Result) {
            result = convertResult((tf56.goodstaxiowner.vo.Result) object);
        } else if (object != null && object instanceof Result) {
            result = (Result) object;
        }

        if (result == null) result = new Result();

        return result;
    }

    private static Result convertResult(tf56.goodstaxiowner.vo.Result source) {

        // Any field left out of this copy is lost on conversion, so fields shared by both types
        // must be added here.
        Result result = new Result();
        result.setSecuritypermission(source.getSecuritypermission());
        result.setOldpartyid(source.getOldpartyid());
        result.setPartytype(source.getPartytype());
        result.setOperatorid(source.getOperatorid());
        result.setJoinstatus(source.getJoinstatus());
        result.setTradetype(source.getTradetype());
        result.setPassword(source.getPassword());
        result.setOperator(source.getOperator());
        result.setPartyname(source.getPartyname());
        result.setAccountNumber(source.getAccountNumber());
        result.setMobilenumber(source.getMobilenumber());
        result.setEmail(source.getEmail());
        result.setRealname(source.getRealname());
        result.setPartyid(source.getPartyid());
        result.setPartyrelationship(source.getPartyrelationship());
        result.setResult(source.getResult());
        result.setCount(source.getCount());
        result.setMsg(source.getMsg());
        result.setData(source.getData());
        result.setCarlength(source.getCarlength());
        result.setApp_stoken(source.getApp_stoken());
        result.setOrganization(source.getOrganization());
        return result;
    }

    /**
     * 获取用户信息
     */
    public static NewPartyInfoEntity getPartyInfo() {
        // Reads what getOwnerInfo and fetchAuthInfo store under "authkey". clearAllCache removes
        // it.
        return (NewPartyInfoEntity) getObject(TfApplication.getInstance(), "authkey");
    }

    /**
     * 获取H5预加载地址,预加载信息
     */
    public static PreloadH5Url getPreloadH5Url() {
        return (PreloadH5Url) getObject(TfApplication.getInstance(), "preloadkey");
    }

}
