/*
 * Fetches home-screen data from the server and either stores it or broadcasts it: background and
 * popup images, unseen promotion ids, order counts and the owner's certification info.
 * requestMsgInfo is the main entry point: it seeds "propagandaTime" and then enqueues three
 * independent requests, whose callbacks may run in any order. Results reach screens through
 * UserSession static fields, stored preferences, and broadcasts with the actions com.getImgList,
 * com.getOrderCount and com.getRealAuthInfo. The static showRedBag carries the popup decision from
 * one getImageInfo call to the next. clearAllCache and clearConfigInfo reset parts of this state.
 */
package tf56.goodstaxiowner.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.UpLoadApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ShuttleApiBase;
import com.draleno.module.rpc.response.ehuodiapi.BannerAndRedBag;
import com.draleno.module.rpc.response.ehuodiapi.Images;
import com.draleno.module.rpc.response.ehuodiapi.NewPartyInfoEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderCount;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;

public class DataCache {

    /**
     * Used only in selectPropagandaOfNowDate; the other callbacks create their loggers inline.
     */
    private static Logger logger = LoggerFactory.getLogger("DataCache");
    /**
     * orderCount sends its request only when its holdDataCache argument equals this value, 2.
     */
    public static int TYPE_HOLE_DATA_CACHE_HOME = 2;
    /**
     * Starts true and keeps its value across getImageInfo calls; only the popup callback changes
     * it.
     */
    static boolean showRedBag = true;

    /**
     * 清除缓存
     */
    public static void clearAllCache(Context context) {
        // Marks the in-memory state and removes the persisted party info under "authkey".
        // UserSession.partyInfo and the "authentication" flag are left as they are.
        UserSession.cacheCleared = true;
        UserSession.cachedString = "";
        UserSession.remove(context, "authkey");
    }

    /**
     * 清除个人信息
     */
    public static void clearConfigInfo(Context context) {

        // Sets the cleared flag and blanks both spellings of the car type and car length keys.
        UserSession.putBoolean(context, UserSession.configClearedKey, true);
        UserSession.putString(context, "cartype", "");
        UserSession.putString(context, "carlong", "");
        UserSession.putString(context, "car_type", "");
        UserSession.putString(context, "car_long", "");
    }

    /**
     * 获取图片信息
     */
    public static void getImageInfo(final Activity context, String background, String source, String version) {
        String app_stoken = UserSession.getLoginResult().getApp_stoken();

        // Only one lookup mode is sent. A non-empty version nulls background and source; otherwise
        // version is nulled. For example, version "3" with background "a" sends only the version.
        if (CheckUtils.isNotEmpty(version)) {
            background = null;
            source = null;
        } else {
            version = null;
        }
        // The two requests are enqueued back to back and complete independently. This one fills
        // UserSession.backgroundImages; the second one decides the popup.
        ApiFactory.create(EhuodiApi.class).drumbeatingList("webapp", "ownerand", app_stoken, "background", version, background, source).enqueue(new ApiCallback<EhuodiApiBase<BannerAndRedBag>>(context) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<BannerAndRedBag> res) {
                super.onSuccess(res);
                if (res != null && !res.isError()) {
                    BannerAndRedBag data = res.getData();
                    // The list is replaced before the emptiness check, so a missing or empty image
                    // list still clears the previous images.
                    UserSession.backgroundImages = new ArrayList<Images>();
                    if (data == null || data.getBackground().getImglist() == null || data.getBackground().getImglist().size() == 0) {
                        return;
                    } else {
                        for (Images img : data.getBackground().getImglist()) {
                            UserSession.backgroundImages.add(img);
                        }
                    }
                } else {
                    LoggerFactory.getLogger("DataCache").info("drumbeatingList res null");
                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<BannerAndRedBag>> call, boolean hasError) {
                super.onComplete(call, hasError);
                LoggerFactory.getLogger("DataCache").info("drumbeatingList has error : {}", hasError);
            }
        });
        ApiFactory.create(EhuodiApi.class).selectUsingDrumbeatingList("webapp", "ownerapp", app_stoken, "popups", version, background, source).enqueue(new ApiCallback<EhuodiApiBase<BannerAndRedBag>>(context) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<BannerAndRedBag> res) {
                super.onSuccess(res);
                if (res != null && !res.isError()) {
                    // The popup version seen last time, or "" when none was stored.
                    String versions = UserSession.getString(context, "welcomeimgversion");
                    BannerAndRedBag data = res.getData();
                    if (data != null
                            && CheckUtils.isNotEmpty(data.getPopups().getImglist())) {
                        UserSession.popupImages = data.getPopups().getImglist();
                        // A new popup version restarts the timer: showRedBag becomes false, and
                        // both the version and lasttime (today) are stored.
                        if (!data.getPopups().getVersion().equals(versions)) {
                            showRedBag = false;
                            UserSession.putString(context, "welcomeimgversion",
                                    data.getPopups().getVersion());
                            UserSession.putString(context, "lasttime",
                                    CheckUtils.formatDate(new Date()));
                        } else {
                            // Whole days since the stored lasttime. Only the frequency of the
                            // first image decides the interval.
                            long isTrue = CheckUtils.daysSince(UserSession.getString(context, "lasttime"));
                            String fre = data.getPopups().getImglist().get(0).getFrequency();
                            // Weekly: at 7 or more days showRedBag turns false and lasttime
                            // restarts; at 3 days it stays true. Any frequency other than week or
                            // day leaves showRedBag as it was.
                            if (fre.equals("week")) {
                                if (isTrue >= 7) {
                                    showRedBag = false;
                                    UserSession.putString(context, "lasttime",
                                            CheckUtils.formatDate(new Date()));
                                } else {
                                    showRedBag = true;
                                }
                            }
                            if (fre.equals("day")) {
                                // Daily: at 1 or more days showRedBag turns false and lasttime
                                // restarts; on the same day it is true.
                                if (isTrue >= 1) {
                                    showRedBag = false;
                                    UserSession.putString(context, "lasttime",
                                            CheckUtils.formatDate(new Date()));
                                } else {
                                    showRedBag = true;
                                }
                            }
                            // Seeds lasttime when none was stored, so later calls have a date to
                            // count from.
                            if (!CheckUtils.isNotEmpty(UserSession.getString(context, "lasttime"))) {
                                UserSession.putString(context, "lasttime",
                                        CheckUtils.formatDate(new Date()));
                            }
                        }
                    }
                    // The broadcast is sent for every non-error response, even one without popups.
                    // The "showRedBag" extra is added only when showRedBag is false.
                    Intent intent = new Intent();
                    if (!showRedBag) {
                        intent.putExtra("showRedBag", "showredbag");
                    }
                    intent.setAction("com.getImgList");
                    context.sendBroadcast(intent);
                } else {
                    LoggerFactory.getLogger("DataCache").info("drumbeatingList res null");
                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<BannerAndRedBag>> call, boolean hasError) {
                super.onComplete(call, hasError);
                LoggerFactory.getLogger("DataCache").info("drumbeatingList has error : {}", hasError);
            }
        });
    }

    /**
     * 获取账户认证信息
     */
    private static void getOwnerInfo(final Activity context) {
        // Private, and reached only through requestMsgInfo.
        String app_stoken = UserSession.getLoginResult().getApp_stoken();
        String partyid = UserSession.getLoginResult().getPartyid();

        ApiFactory.create(UpLoadApi.class).getOwnerInfo(
                partyid,
                "法人身份证-营业执照-道路运输经营许可证-真实头像-个人身份证",
                "webapp", app_stoken).enqueue(
                new ApiCallback<ShuttleApiBase<NewPartyInfoEntity>>(context) {
                    @Override
                    public void onSuccess(
                            @NonNull ShuttleApiBase<NewPartyInfoEntity> res) {
                        super.onSuccess(res);
                        // Saves the info to UserSession.partyInfo and "authkey", recomputes the
                        // flag, and then broadcasts, so receivers see the updated flag. A response
                        // with null data sends nothing.
                        if (res != null && !res.isError()) {
                            NewPartyInfoEntity data = res.getData();
                            if (data != null) {
                                UserSession.partyInfo = data;
                                UserSession.putObject(context, "authkey",
                                        UserSession.partyInfo);
                                setRealAuthInfo(UserSession.partyInfo);
                                Intent intent = new Intent();
                                intent.setAction("com.getRealAuthInfo");
                                context.sendBroadcast(intent);
                            }
                        } else {
                            LoggerFactory.getLogger("DataCache").info("getOwnerInfo res null");
                        }
                    }

                    @Override
                    public void onComplete(Call<ShuttleApiBase<NewPartyInfoEntity>> call, boolean hasError) {
                        super.onComplete(call, hasError);
                        LoggerFactory.getLogger("DataCache").info("getOwnerInfo finish " +
                                "hasError:{}", hasError);
                    }
                });
    }

    /**
     * 获取订单条数
     */
    private static void orderCount(final Activity context, int holdDataCache) {
        // Any other holdDataCache value sends no request at all.
        if (holdDataCache == TYPE_HOLE_DATA_CACHE_HOME) {
            ApiFactory
                    .create(EhuodiApi.class)
                    .orderCount(UserSession.getLoginResult().getPartyid(),
                            UserSession.getLoginResult().getApp_stoken(),
                            "webapp")
                    .enqueue(
                            new ApiCallback<EhuodiApiBase<OrderCount>>(context) {
                                @Override
                                public void onSuccess(
                                        @NonNull EhuodiApiBase<OrderCount> res) {
                                    super.onSuccess(res);
                                    if (res != null && !res.isError()) {
                                        final OrderCount data = res.getData();
                                        Intent intent = new Intent();
                                        if (data != null) {
                                            // The OrderCount object travels in the "orderCount"
                                            // extra, and the broadcast is sent only when data is
                                            // non-null.
                                            intent.putExtra("orderCount", data);
                                            intent.setAction("com.getOrderCount");
                                            context.sendBroadcast(intent);
                                        }
                                    } else {
                                        LoggerFactory.getLogger("DataCache").info("orderCount res null");
                                    }
                                }

                                @Override
                                public void onComplete(Call<EhuodiApiBase<OrderCount>> call, boolean hasError) {
                                    super.onComplete(call, hasError);
                                    LoggerFactory.getLogger("DataCache").info("orderCount finish " +
                                            "hasError:{}", hasError);
                                }
                            });
        }
    }

    /**
     * 请求推送信息
     */
    public static void requestMsgInfo(final Activity context, int holdDataCache) {
        String tempTime = UserSession.getString(context, "propagandaTime");
        // propagandaTime is written only when it is empty, so it keeps the date of the first
        // request.
        if (!CheckUtils.isNotEmpty(tempTime)) {
            UserSession.putString(context, "propagandaTime",
                    CheckUtils.formatDate(new Date()));
        }
        // Each of the three calls only enqueues its request; none waits for another.
        selectPropagandaOfNowDate(context);
        orderCount(context, holdDataCache);
        getOwnerInfo(context);
    }

    /**
     * 获取是否有最新推送
     */
    public static void selectPropagandaOfNowDate(final Activity context) {
        String app_stoken = UserSession.getLoginResult().getApp_stoken();
        String partyid = UserSession.getLoginResult().getPartyid();
        ApiFactory.create(EhuodiApi.class).selectPropagandaOfNowDate(partyid, app_stoken, "webapp", "ownerapp").enqueue(new ApiCallback<EhuodiApiBase<List<Integer>>>(context) {
            @Override
            public void onSuccess(@NonNull EhuodiApiBase<List<Integer>> res) {
                super.onSuccess(res);
                if (res != null && !res.isError()) {
                    final List<Integer> mList = res.getData();
                    boolean isNew = false;
                    if (CheckUtils.isNotEmpty(mList)) {
                        logger.info("mList:{}", mList.toString());
                        String propagandaInfo = UserSession.getString(context, "propagandaInfo");
                        // Each id is looked up as a whole element of the stored list text. For
                        // example, id 30 counts as seen if "[12, 30]" was stored.
                        if (CheckUtils.isNotEmpty(propagandaInfo)) {
                            // Stripping brackets and spaces and adding commas at both ends turns
                            // "[12, 30]" into ",12,30,", so id 3 does not match inside 30.
                            String storedIds = "," + propagandaInfo.replace("[", "").replace("]", "").replace(" ", "") + ",";
                            for (int i = 0; i < mList.size(); i++) {
                                Integer keyid = mList.get(i);
                                // A single unseen id is enough to mark the list as new, so the
                                // loop stops at the first miss.
                                if (!storedIds.contains("," + keyid + ",")) {
                                    isNew = true;
                                    break;
                                }
                            }

                        } else {
                            // With no stored list, every returned id counts as new.
                            isNew = true;
                        }
                    }
                    // Only a response with at least one unseen id rewrites the stored list and
                    // sets "isnew"; an empty or null list changes nothing. The whole current list
                    // is stored, so ids the server no longer returns are dropped.
                    if (isNew) {
                        UserSession.putString(context,
                                "propagandaInfo",
                                mList.toString());
                        UserSession.putBoolean(context, "isnew", true);
                    }
                } else {
                    LoggerFactory.getLogger("selectPropagandaOfNowDate").info("orderCount res null");
                }
            }

            @Override
            public void onComplete(Call<EhuodiApiBase<List<Integer>>> call, boolean hasError) {
                super.onComplete(call, hasError);
                LoggerFactory.getLogger("DataCache").info("selectPropagandaOfNowDate finish " +
                        "hasError:{}", hasError);
            }
        });
    }

    /**
     * 判断个人或者企业的认证状态
     */
    private static void setRealAuthInfo(NewPartyInfoEntity info) {
        // Follows the same rules as AuthUtils.updatePartyAuthStatus, with both enterprise statuses
        // read from info. A missing or unknown party type leaves the flag unchanged.
        String partytype = UserSession.getLoginResult().getPartytype();
        if (CheckUtils.isNotEmpty(partytype)) {
            if (partytype.equals("个人")) {
                String status = info.getIdcardauthstatus();
                if (CheckUtils.isNotEmpty(status) && "已审核".equals(status)) {
                    UserSession.putString(
                            ActivityTracker.getInstance().getLastActivity(),
                            "authentication", "true");
                } else {
                    UserSession.putString(
                            ActivityTracker.getInstance().getLastActivity(),
                            "authentication", "");
                }
            } else if (partytype.equals("企业")) {
                String status = info.getLegalidcardauthstatus();
                String status2 = info.getBusinesslicenseauthstatus();
                // Both the legal-person ID card and the business licence must be 已审核 to store
                // "true"; for example, 已审核 with a null licence status stores "".
                if (CheckUtils.isNotEmpty(status)  && CheckUtils.isNotEmpty(status2) &&
                        "已审核".equals(status) && "已审核".equals(status2) ) {
                    UserSession.putString(BaseApplication.getInstance(),
                            "authentication", "true");
                } else {
                    UserSession.putString(BaseApplication.getInstance(),
                            "authentication", "");
                }
            }
        }
    }
}
