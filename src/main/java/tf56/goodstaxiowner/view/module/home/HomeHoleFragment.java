/*
 * Runs a goods-sending form on the home screen inside HomeActivity. The user sets a start, an end
 * and via points in AddressInfoList and picks a car in HomeHoleCarModelView. The fragment then
 * asks HomeHolePresenter for a route; results come back through the RoutePlanView methods
 * showRoute and showBudgetCost, and the price is requested after the route. A send walks through a
 * chain of dialogs: a time choice (now or picked), GoodsTypeDialog for goods and photo, then
 * HoleLastDialog for drivers, payment and remarks, whose listeners write into the shared
 * deliveryInfo and deliverGoodsState objects. Network replies and updates from other screens
 * arrive as EventBus events, and most of them request the route again so the price follows every
 * change. Several handlers decide whether to act by reading UserSession values such as car_info,
 * the selected car index, the refresh and budget-ready keys, and isPointHole.
 */
package tf56.goodstaxiowner.view.module.home;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.draleno.album.AlbumUtils;
import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.base.BaseFragment;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.permission.PermissionCallback;
import com.draleno.module.common.permission.PermissionConstants;
import com.draleno.module.common.permission.PermissionHelper;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.callback.RpcCallbackFactory;
import com.draleno.module.rpc.ehuodi.CarLongListQuery;
import com.draleno.module.rpc.ehuodi.FleetDriverListPageQuery;
import com.draleno.module.rpc.ehuodi.PlainTextQuery;
import com.draleno.module.rpc.lbs.LbsStringQuery;
import com.draleno.module.rpc.response.ehuodiapi.Address;
import com.draleno.module.rpc.response.ehuodiapi.BudgetCostEntity;
import com.draleno.module.rpc.response.ehuodiapi.CarLongEntity;
import com.draleno.module.rpc.response.ehuodiapi.CommonRotesEntity;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailEntity;
import com.draleno.module.rpc.response.ehuodiapi.OrderType;
import com.draleno.module.rpc.response.ehuodiapi.OrderWaypointEntity;
import com.draleno.module.rpc.response.ehuodiapi.ReSendEntity;
import com.draleno.module.rpc.response.ehuodiapi.RoutePlanPointsEntity;
import com.draleno.module.rpc.response.ehuodiapi.Waypoints;
import com.draleno.module.rpc.response.poiapi.AvoidDrivingRoute;
import com.draleno.module.transferview.ui.util.FileUtils;
import com.draleno.module.wangyixiaomi.util.ConfigSetter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.config.ImageCachePaths;
import tf56.goodstaxiowner.contract.RoutePlanView;
import tf56.goodstaxiowner.map.location.LocationTracker;
import tf56.goodstaxiowner.model.entity.GoodDeliveryInfo;
import tf56.goodstaxiowner.presenter.HomeHolePresenter;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.device.image.BitmapRotationUtil;
import tf56.goodstaxiowner.view.module.enter.SendGuideActivity;
import tf56.goodstaxiowner.view.module.home.hole.GoodsTypePhotoChooseActivity;
import tf56.goodstaxiowner.view.module.home.hole.HoleLastDialog;
import tf56.goodstaxiowner.view.module.myprofile.commonroutes.CommonRoutesFragment;
import tf56.goodstaxiowner.view.module.myprofile.commonroutes.CommonRoutesFragment2;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo;
import tf56.goodstaxiowner.view.module.search.LocationActivity;
import tf56.goodstaxiowner.view.module.search.events.HomeEndLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.HomeEndViaEvent;
import tf56.goodstaxiowner.view.module.search.events.HomeStartLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.HomeStartViaEvent;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddWayListPoint;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddressInfoList;
import tf56.goodstaxiowner.view.module.sendgoods.common.LoadMode;
import tf56.goodstaxiowner.view.module.sendgoods.deliver_goods.params.DeliverParams;
import tf56.goodstaxiowner.view.widget.dialog.BudgetCostDialog2;
import tf56.goodstaxiowner.view.widget.dialog.CityNotOpenedDialog;
import tf56.goodstaxiowner.view.widget.dialog.DataPickerSelectWindow;
import tf56.goodstaxiowner.view.widget.dialog.DismissConfirmDialog;
import tf56.goodstaxiowner.view.widget.dialog.GoodsTypeDialog;
import tf56.goodstaxiowner.view.widget.dialog.SendGoodsSuccessDialog;
import tf56.goodstaxiowner.view.widget.loading.LoadingIndicatorView;
import tf56.goodstaxiowner.view.widget.slideview.SlideDialog;
import tf56.goodstaxiowner.vo.AppEvent;
import tf56.goodstaxiowner.vo.FleetEvent;
import tf56.goodstaxiowner.vo.GoodsDetailEntity;
import tf56.goodstaxiowner.vo.HoleDetailEntity;

/**
 * Implements RoutePlanView so the HomeHolePresenter built with this fragment in onCreate can hand
 * back routes, prices, messages and errors. It serves as the click listener for the price layout,
 * the reload prompt, the charge-details link and the two send buttons wired in onCreateView.
 */
public class HomeHoleFragment extends BaseFragment implements
        View.OnClickListener, RoutePlanView {
    /**
     * Static join-point descriptions, filled by initJoinPoints, one for each method they are named
     * after.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;
    private static JoinPoint.StaticPart onResumeJoinPoint;
    private static JoinPoint.StaticPart onDestroyJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        // Runs once when the class loads, so the static join-point descriptions exist before
        // onCreate, onResume, onDestroy or onClick builds a runtime join point from them.
        initJoinPoints();
    }

    /**
     * The logger is named by a fixed string, not by getClass, so log lines carry the tag
     * HomeHoleFragment even for the HomeHoleFragment_ subtype that newInstance returns.
     */
    public static final Logger logger = LoggerFactory.getLogger("HomeHoleFragment");
    HomeHoleCarModelView carModelView;
    TextView rightNowButton;

    TextView inTimeButton;
    AddressInfoList addressInfoList;

    /**
     * priceText shows the estimate built by showBudgetCost2. reloadPriceText is the retry prompt
     * shown when no price could be made. chargeDetailsText opens the cost breakdown. In this class
     * redPacketText is only ever blanked and hidden.
     */
    TextView priceText;
    TextView redPacketText;
    TextView reloadPriceText;
    TextView chargeDetailsText;

    /**
     * priceGroup and loadingView swap places: hideLoading hides the group and shows the spinner,
     * and showBudgetCost, showRoute and onRefresh swap them back. The click handler reads a GONE
     * priceGroup as "price still being calculated".
     */
    private LinearLayout priceLayout;
    private LoadingIndicatorView loadingView;
    private LinearLayout priceGroup;
    /**
     * Next via-point slot used while onResponseCallback(CommonRotesEntity) replays a saved route
     * into the address list; it is reset to 0 at the start of each replay.
     */
    private int addressIndex = 0;
    /**
     * Car lengths last loaded, either from the presenter cache in loadCarModels or from a
     * CarLongListQuery reply; appointdriver events search this list for the appointed driver's
     * car.
     */
    private List<CarLongEntity> carLongList;
    /**
     * Fleet drivers from the last FleetDriverListPageQuery reply, and the subset of them whose
     * busystatus is "0".
     */
    private List<FleetDriverInfoEntry> fleetDrivers;
    private List<FleetDriverInfoEntry> freeFleetDrivers;
    /**
     * Created on the first showMessage and reused, with only its message changed, for every later
     * one.
     */
    private CityNotOpenedDialog alertDialogHolder = null;
    private DismissConfirmDialog cancelDialog;
    /**
     * Latest price from showBudgetCost; null means there is no usable price. A null value makes
     * validateOrder stop the send and makes the price-layout click show a toast instead of the
     * breakdown.
     */
    private BudgetCostEntity budgetCost = null;
    /**
     * Text last given to showTitle; it is passed on as the remark argument of presenter.sendGoods.
     */
    private String pendingRemark;
    /**
     * Its orderId holds the use-car time as a yyyy-MM-dd HH:mm:ss string, not an identifier, and
     * its remark holds the route distance in meters as showRoute received it. Every route request
     * passes this orderId, and resetOrder replaces the whole object.
     */
    DeliverParams deliverGoodsState = new DeliverParams();
    /**
     * Time picker for scheduled sends. It is kept so the goods dialog's back button can reopen it
     * and the success and cancel paths can dismiss it.
     */
    private DataPickerSelectWindow timePickerDialog;
    private BudgetCostDialog2 orderCostDialog;
    /**
     * Last route given to showRoute. It is null after resetOrder or a failed route, and
     * setUserVisibleHint uses that to choose between resetting and redrawing the map.
     */
    AvoidDrivingRoute drivingRoute;
    /**
     * Final-step dialog of a send, built anew on each goods confirmation in
     * showGoodsConfirmDialog; it stays null until the first confirmation.
     */
    private HoleLastDialog holeController = null;
    /**
     * 0 for an immediate send. For a scheduled send it holds the second value the time picker
     * reports. It is passed to requestBudgetCost and sendGoods, and resetOrder sets it back to 0.
     */
    int timeType = 0;
    /**
     * Order options gathered by HoleLastDialog's listeners and the driver events: target drivers,
     * driver type, payment, fixed price, tags, remarks. A reset or cancel replaces the object
     * instead of clearing its fields.
     */
    public GoodDeliveryInfo deliveryInfo = new GoodDeliveryInfo();
    /**
     * Route length in kilometers, derived in showRoute and shown through
     * HomeActivity.updateRouteDistance; it is 0.0 when there is no route.
     */
    private double distanceKm = 0.0;
    /**
     * Most recent location fix from locateStartPoint; after a successful send it is uploaded with
     * the release date.
     */
    private BDLocation currentLocation;
    private SendGoodsSuccessDialog completeDialog;
    /**
     * Ids of the remark labels chosen in HoleLastDialog's remark editor.
     */
    List<Integer> remarkLabels = new ArrayList<Integer>();
    /**
     * Set when a dialog push event carries the data "hole"; onResume then closes every open send
     * dialog and clears the flag.
     */
    private boolean hasPendingDialog = false;
    /**
     * Goods fields filled by GoodsTypeDialog's select listener or by a resend. They are handed to
     * each new GoodsTypeDialog and to sendGoods, and resetOrder blanks them.
     */
    public String goodsType;
    public String goodsName;
    public String goodsWeight;
    public String goodsVolume;

    /**
     * Bitmap of the goods photo shown in the dialog. It is recycled and set to null on reset or
     * cancel, so nothing should keep its own reference. goodsImageUrl is the remote photo of a
     * resent order and is used only when no cached photo file exists.
     */
    Bitmap goodsImage;
    String goodsImageUrl;

    private GoodsTypeDialog goodsTypeDialog;
    HomeHolePresenter presenter;

    public CommonRotesEntity commonRoute;
    public HoleDetailEntity holeDetail;
    /**
     * Request codes matched in onActivityResult: the first goes with openCamera, the second with
     * GoodsTypePhotoChooseActivity.
     */
    private final int cameraRequestCode = 3023;
    private final int pickPhotoRequestCode = 3033;
    private File cameraFile;
    /**
     * Absolute path of the capture file, set in openCamera. Because it is static, it is shared by
     * every instance and still set when another instance handles the camera result.
     */
    private static String capturePath;
    /**
     * On API 24 and up this is the FileProvider URI set in openCamera; on older APIs
     * loadCapturedPhoto derives it from capturePath. onActivityResult stores it under camera_uri.
     */
    private Uri cameraUri;

    /**
     * Slide panel holding the frequent-route list. Its showing state is saved in
     * onSaveInstanceState and restored in onViewStateRestored.
     */
    SlideDialog frequentRoutesPanel;
    /**
     * Times of the last accepted tap on each send button, for the separate one-second guards in
     * handleViewClick.
     */
    long lastRightNowClick;
    long lastInTimeClick;
    /**
     * Last value given to setUserVisibleHint. sendDelayedMessage and the AppEvent<Address> handler
     * act only while it is true.
     */
    boolean visibleToUser;

    /**
     * Builds a camera intent that writes the photo to the given content URI; the grant flag gives
     * the receiving camera app read access to that URI.
     */
    public static Intent createCaptureIntentForUri(Uri uri) {
        Intent captureIntent = new Intent(
                "android.media.action.IMAGE_CAPTURE");
        captureIntent.addCategory(Intent.CATEGORY_DEFAULT);
        captureIntent
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return captureIntent;
    }

    public static Intent createCaptureIntentForFile(File file) {
        Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return i;
    }

    /**
     * Copies point i of commonRoute's plan into address: the point's pointaddress becomes the
     * use-car address and its address becomes the detail line. commonRoute must be set and i must
     * be a valid index; a null or empty point list leaves address untouched.
     */
    private void copyRoutePoint(int i, com.draleno.module.rpc.response.ehuodiapi.Address address) {
        List<RoutePlanPointsEntity> list = commonRoute.getRouteplanpoints();
        if (null == list || list.size() == 0) return;
        address.setProvince(list.get(i).getProvince());
        address.setCity(list.get(i).getCity());
        address.setRegion(list.get(i).getRegion());
        address.setTown(list.get(i).getTown());
        address.setContact(list.get(i).getContact());
        address.setPhone(list.get(i).getPhone());
        address.setLongitude(list.get(i).getLongitude());
        address.setLatitude(list.get(i).getLatitude());
        address.setUsecarendaddress(list.get(i).getPointaddress());
        address.setUserAddressDetail(list.get(i).getAddress());
    }

    /**
     * Downloads the goods photo with Picasso, saves the bitmap to localPath so a later dialog
     * finds a cached file, and shows it in the goods dialog if one exists. A failed download is
     * only logged, and this path does not set goodsImage.
     */
    private void loadGoodsImage(String url, final String localPath) {
        if (!TextUtils.isEmpty(url)) {
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    logger.info("onBitmapLoaded");
                    FileUtils.saveBitmap(bitmap, localPath);
                    // The download can finish before a goods dialog exists or after it was
                    // replaced, hence the null check before showing.
                    if (goodsTypeDialog != null) {
                        goodsTypeDialog.getAvatarView().setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    logger.info("onBitmapFailed");
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    logger.info("onPrepareLoad");
                }
            };
            if (CheckUtils.isNotEmpty(url)) {
                Picasso.with(getActivity())
                        .load(url)
                        .into(target);
            }
        }
    }

    /**
     * Decodes the file, rotates the bitmap by the angle BitmapRotationUtil reads from the file,
     * shows it in the goods dialog and keeps it in goodsImage. A missing file changes nothing.
     * goodsTypeDialog must not be null, because the avatar view is read from it.
     */
    private void showGoodsImage(String filePath, boolean rotingImage) {
        File file = new File(filePath);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With rotingImage set, AlbumUtils computes inSampleSize from the avatar view and the
            // file, shrinking the decode; without it the file is decoded at full size.
            if (rotingImage) {
                options.inSampleSize = AlbumUtils.calculateInSampleSize(goodsTypeDialog.getAvatarView(), options, filePath);
            }
            Bitmap tMap = BitmapFactory.decodeFile(filePath, options);
            Bitmap mBitmap = BitmapRotationUtil.rotateBitmap(tMap, BitmapRotationUtil.readPictureDegree(filePath));
            goodsTypeDialog.getAvatarView().setImageBitmap(mBitmap);
            goodsImage = mBitmap;
        }
    }

    /**
     * Click body, reached from onClick through aroundViewClick. Each send button passes a
     * one-second repeat guard, an analytics event and validateOrder before opening the goods
     * dialog. The price layout and charge-details link open the cost breakdown, and the reload
     * prompt requests the route again.
     */
    private static final void handleViewClick(final HomeHoleFragment self, View view, JoinPoint jp) throws Throwable {
        AopEventTracker.getInstance().logViewClick(jp);
        if (view.getId() == R.id.home_hole_bottom_userightnow) {
            // abs keeps the guard working even if the clock moves backwards. A tap 500 ms after
            // the last accepted one gives 500 < 1000 and is dropped; one 1200 ms later passes and
            // becomes the new reference time.
            if (Math.abs(System.currentTimeMillis()
                    - self.lastRightNowClick) < 1000) {
                return;
            }
            self.lastRightNowClick = System.currentTimeMillis();

            // The analytics event is sent before validation, so taps that validation rejects are
            // counted too.
            MobclickAgent.onEvent(ActivityTracker.getInstance().getLastActivity(),
                    "AOA010321");
            // validateOrder returns true when something is missing, after it has opened the right
            // screen or shown a hint; only a false result lets the send go on.
            if (!self.validateOrder()) {
                // With no price, or with priceGroup GONE because hideLoading is still waiting for
                // an answer, the user is told the price is being calculated and nothing opens.
                if (self.budgetCost == null) {
                    TipUtil.showToast("价格正在计算中",
                            false);
                } else if (self.priceGroup.getVisibility() == View.GONE)
                    TipUtil.showToast("价格正在计算中",
                            false);
                else {
                    // An immediate send takes the current time, formatted as yyyy-MM-dd HH:mm:ss,
                    // and stores it in orderId, which carries the use-car time through route,
                    // price and send requests.
                    Calendar now = Calendar.getInstance();
                    now.setTime(new Date());
                    Date date = now.getTime();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String datetime = sdf.format(date);
                    self.deliverGoodsState
                            .setOrderId(datetime);
                    // 0 marks the send as immediate, both in timeType and in
                    // showGoodsConfirmDialog's mode.
                    self.timeType = 0;
                    self.showGoodsConfirmDialog(0);
                }

            }
        } else if (view.getId() == R.id.home_hole_bottom_useintime) {
            if (Math.abs(System.currentTimeMillis()
                    - self.lastInTimeClick) < 1000) {
                return;
            }
            self.lastInTimeClick = System.currentTimeMillis();
            MobclickAgent.onEvent(ActivityTracker
                            .getInstance().getLastActivity(),
                    "AOA010322");
            if (!self.validateOrder()) {
                // The scheduled path only checks for a loading price here; validateOrder has
                // already required a price before returning false.
                if (self.priceGroup.getVisibility() == View.GONE) {
                    TipUtil.showToast("价格正在计算中",
                            false);
                } else {
                    // A new picker is built on every tap. Its callback stores the picked time
                    // string in orderId and the picker's second value in timeType, then opens the
                    // goods dialog in scheduled mode (1).
                    self.timePickerDialog = new DataPickerSelectWindow(
                            ActivityTracker.getInstance()
                                    .getLastActivity(),
                            R.style.my_dialog,
                            null, false,
                            new DataPickerSelectWindow.TimeSelectListener() {

                                @Override
                                public void onTimeSelected(String datetime, int filght) {
                                    self.timeType = filght;
                                    self.deliverGoodsState
                                            .setOrderId(datetime);
                                    self.showGoodsConfirmDialog(1);
                                }
                            },
                            null, "yes");
                    // The picker is shown anchored to the address list view.
                    self.timePickerDialog
                            .show(self.addressInfoList, 0);
                }

            }
        } else if (view.getId() != R.id.home_hole_bottom_price_layout && R.id.details_of_charges != view.getId()) {
            if (view.getId() == R.id.home_hole_bottom_price_layout) {
                // GCJ02 names the coordinate system the address coordinates are given in. The
                // third argument is the use-car time, or null when there is no DeliverParams.
                self.presenter.requestRoute(self.addressInfoList.startAddress,
                        self.addressInfoList.endAddress, "GCJ02", "0",
                        (self.deliverGoodsState != null) ? self.deliverGoodsState
                                .getOrderId() : null, null);
            } else if (view.getId() == R.id.home_hole_budgetcost_reload) {
                // The reload prompt asks the presenter for the route again with the current start,
                // end and use-car time.
                self.presenter.requestRoute(self.addressInfoList.startAddress,
                        self.addressInfoList.endAddress, "GCJ02", "0",
                        (self.deliverGoodsState != null) ? self.deliverGoodsState
                                .getOrderId() : null, null);
            }
        } else {

            // The price layout and the charge-details link share this branch. The breakdown opens
            // only when a price with both a total and a detail list is present; otherwise a toast
            // says no price has been calculated yet.
            MobclickAgent.onEvent(ActivityTracker
                            .getInstance().getLastActivity(),
                    "AOA010347");
            if (self.budgetCost == null) {
                TipUtil.showToast("尚未计算价格！",
                        false);
            } else if (self.budgetCost.getTotal() == null || self.budgetCost.getDetaillist() == null) {
                TipUtil.showToast("尚未计算价格！", false);
            } else {
                // The session coordinates are pointed at the start address before the breakdown
                // dialog is built with the price and OrderType.Hole.
                UserSession.longitude = self.addressInfoList.startAddress
                        .getLongitude();
                UserSession.latitude = self.addressInfoList.startAddress
                        .getLatitude();
                self.orderCostDialog = new BudgetCostDialog2(
                        ActivityTracker.getInstance().getLastActivity(), self.budgetCost, OrderType.Hole);
                self.orderCostDialog
                        .showDialog();

            }
        }
    }

    // Runs the click only when it is not a repeated fast click on the same target.
    private static final void aroundViewClick(HomeHoleFragment self, View view, JoinPoint jp, AopEventTracker aopEventTracker, ProceedingJoinPoint pjp) {

        Log.e("DEV", "aroundViewClick");

        // The first join-point argument is the clicked View. It is compared by identity with the
        // target remembered from the previous click.
        Object arg = null;
        Object[] args = pjp.getArgs();
        if (args.length != 0) {
            arg = args[0];
        }

        // The click runs when no target is remembered, when the target differs, or when
        // AopEventTracker does not count it as fast. lastClickTime is stamped only after a click
        // that ran.
        if (AopEventTracker.getPageRef() == null || arg != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                handleViewClick(self, view, pjp);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e1) {
                // Any throwable from the click body is printed and swallowed, so a failing click
                // never propagates into the view system.
                e1.printStackTrace();
            }
        }
        // The target is remembered whether or not the click ran. It is held weakly, so a destroyed
        // view can still be collected.
        AopEventTracker.setPageRef(new WeakReference(arg));
    }

    /**
     * Opens the goods dialog for an immediate (0) or scheduled (1) send and chains the rest of the
     * send from its listeners. The camera listener handles photos, the select listener stores the
     * goods fields, and confirm opens HoleLastDialog, whose changes are wired into deliveryInfo,
     * deliverGoodsState or a new route request.
     */
    private void showGoodsConfirmDialog(int sendtype) {
        // Scheduled sends use the no-animation style and get a back listener that returns to the
        // time picker so the time can be changed; immediate sends have no such step.
        if (sendtype == 1) {
            goodsTypeDialog = new GoodsTypeDialog(
                    ActivityTracker.getInstance().getLastActivity(),
                    R.style.my_dialog_noanimation,
                    goodsType,
                    goodsName,
                    goodsWeight,
                    goodsVolume,
                    "确认货物",
                    "0",
                    sendtype);
            goodsTypeDialog.setAvatar(goodsImage);
            goodsTypeDialog.setBackListener(new GoodsTypeDialog.OnBackListener() {

                @Override
                public void onBackDone() {
                    // The picker from the tap is reused when there is one. A new one with the same
                    // callback is built only if none exists yet.
                    if (timePickerDialog == null) {
                        timePickerDialog = new DataPickerSelectWindow(
                                ActivityTracker.getInstance()
                                        .getLastActivity(),
                                R.style.my_dialog_noanimation,
                                null, false,
                                new DataPickerSelectWindow.TimeSelectListener() {

                                    @Override
                                    public void onTimeSelected(String datetime, int filght) {
                                        logger.info("用车时间:{}",
                                                datetime);
                                        timeType = filght;
                                        deliverGoodsState
                                                .setOrderId(datetime);
                                        showGoodsConfirmDialog(1);
                                    }
                                },
                                null, "yes");
                    }
                    timePickerDialog
                            .show(addressInfoList, 0);
                }
            });
        } else {
            goodsTypeDialog = new GoodsTypeDialog(
                    ActivityTracker.getInstance().getLastActivity(),
                    R.style.my_dialog,
                    goodsType,
                    goodsName,
                    goodsWeight,
                    goodsVolume,
                    "确认货物",
                    "0",
                    sendtype);
            goodsTypeDialog.setAvatar(goodsImage);
        }

        // A photo file cached from an earlier capture or pick takes precedence over the remote URL
        // of a resent order. A downloaded photo is saved as goodsSource.jpg in the cache
        // directory.
        if (FileUtils.fileExists(ImageCachePaths.goodsSourcePath)) {
            showGoodsImage(ImageCachePaths.goodsSourcePath, true);
        } else if (!TextUtils.isEmpty(goodsImageUrl)) {
            loadGoodsImage(goodsImageUrl, ImageCachePaths.cacheDir + "goodsSource.jpg");
        }

        // The listeners are attached after the dialog is shown; they are only read when the user
        // acts.
        goodsTypeDialog.showDialog();
        goodsTypeDialog
                .setCameraListener(new GoodsTypeDialog.OnCameraListener() {

                    @Override
                    public void onCameraDone() {
                        // With a cached photo, the user goes to GoodsTypePhotoChooseActivity to
                        // view or replace it; without one, the camera opens after the permission
                        // check.
                        if (new File(ImageCachePaths.goodsSourcePath).exists()) {
                            Intent intent = GoodsTypePhotoChooseActivity.newIntent(getActivity(),
                                    ImageCachePaths.goodsSourcePath);
                            // Started on the activity, so the result comes back to the activity's
                            // onActivityResult with pickPhotoRequestCode; this fragment's handler
                            // sees it only if the activity passes it on.
                            getActivity().startActivityForResult(intent, pickPhotoRequestCode);
                        } else {
                            checkCameraPermissionAndCapture();
                        }
                    }
                });
        goodsTypeDialog
                .setSelectListener(new GoodsTypeDialog.OnSelectListener() {

                    @Override
                    public void onSelect(String goodsType,
                                         String goodsParentName, String weight, String volume) {
                        // The choice is stored in the fragment's fields, which the next
                        // GoodsTypeDialog and the final sendGoods call read.
                        HomeHoleFragment.this.goodsType = goodsType;
                        HomeHoleFragment.this.goodsName = goodsParentName;
                        HomeHoleFragment.this.goodsWeight = weight;
                        HomeHoleFragment.this.goodsVolume = volume;
                    }
                });
        goodsTypeDialog
                .setConfirmListener(new GoodsTypeDialog.OnConfirmListener() {

                    @Override
                    public void onConfirm() {
                        // Confirming starts the last step: sendType 0 is set on the options, a new
                        // HoleLastDialog is bound to the same deliveryInfo object, and its
                        // listeners are attached below.
                        deliveryInfo.setSendType(0);
                        holeController = new HoleLastDialog(
                                ActivityTracker.getInstance()
                                        .getLastActivity(), deliveryInfo);
                        holeController.show();
                        holeController
                                .setDeliveryInfoListener(new HoleLastDialog.DeliveryInfoListener() {

                                    @Override
                                    public void onDeliveryInfoChanged(GoodDeliveryInfo info) {
                                        // The dialog hands back an info object, and it replaces
                                        // the field before the presenter is asked for send info,
                                        // so later steps read the dialog's version.
                                        deliveryInfo = info;
                                        presenter.requestSendInfo();
                                    }
                                });

                        holeController
                                .setBudgetRefreshListener(new HoleLastDialog.BudgetRefreshListener() {

                                    @Override
                                    public void onBudgetRefresh() {
                                        // The dialog's refresh request goes through the same route
                                        // request as every other price refresh.
                                        presenter.requestRoute(addressInfoList.startAddress,
                                                addressInfoList.endAddress, "GCJ02", "0",
                                                deliverGoodsState != null ? deliverGoodsState
                                                        .getOrderId() : null, null);
                                    }
                                });
                        holeController
                                .setOwnerTipListener(new HoleLastDialog.OwnerTipListener() {

                                    @Override
                                    public void onOwnerTipChanged(String text) {
                                        // The owner tip text is kept in deliverGoodsState's
                                        // goodsName, not in deliveryInfo.
                                        deliverGoodsState
                                                .setGoodsName(text);
                                    }
                                });

                        holeController
                                .setDriverTypeListener(new HoleLastDialog.DriverTypeListener() {

                                    @Override
                                    public void onDriverTypeChanged(int type) {
                                        String longid = null;
                                        String struct = null;

                                        // Type 0 drops any target drivers. Any other type shows
                                        // the dialog's driver loading and requests the user's
                                        // fleet for the car saved in car_info at the session
                                        // coordinates.
                                        // onResponseCallback(FleetDriverListPageQuery) handles
                                        // that reply type and makes every free driver a target.
                                        if (type == 0) {
                                            deliveryInfo.setToPartyIds(null);
                                        } else {
                                            holeController.showDriverLoading();
                                            CarLongEntity lastCarLong = (CarLongEntity) UserSession
                                                    .getObject(
                                                            ActivityTracker
                                                                    .getInstance()
                                                                    .getLastActivity(),
                                                            "car_info");
                                            // Without a saved car, the fleet request goes out with
                                            // a null length and structure.
                                            if (null != lastCarLong) {
                                                longid = lastCarLong
                                                        .getCarlongvalue();
                                                struct = lastCarLong
                                                        .getCarstruct();
                                            }
                                            ApiFactory.create(EhuodiApi.class)
                                                    .getMyFleetList(UserSession.getLoginResult().getApp_stoken()
                                                            , "webapp",
                                                            UserSession.getLoginResult().getPartyid(),
                                                            UserSession.longitude, UserSession.latitude, struct,
                                                            longid,
                                                            "GCJ02")
                                                    .enqueue(RpcCallbackFactory.create(FleetDriverListPageQuery.class));
                                        }
                                    }
                                });

                        // A changed driver type prices the route again, as a changed car does.
                        holeController
                                .setStatusListener(new HoleLastDialog.StatusListener() {

                                    @Override
                                    public void onStatusChanged() {
                                        refreshBudgetCost();
                                    }
                                });

                        holeController
                                .setRemarkSubmitListener(new HoleLastDialog.RemarkSubmitListener() {

                                    @Override
                                    public void onRemarkSubmit(String tagid,
                                                               String delegate, String driverType,
                                                               String description) {
                                        // A submitted remark form overwrites tags, delegated
                                        // amounts, description and dstype together.
                                        deliveryInfo
                                                .setTagsid(tagid);
                                        deliveryInfo
                                                .setDelegateamounts(delegate);
                                        deliveryInfo
                                                .setRemark(description);
                                        deliveryInfo
                                                .setDstype(driverType);

                                    }
                                });

                        holeController
                                .setPayTypeListener(new HoleLastDialog.PayTypeListener() {

                                    @Override
                                    public void onPayTypeChanged(int type, int fixedpricenum) {
                                        // Payment type and fixed price are both taken from the
                                        // dialog on each change.
                                        deliveryInfo
                                                .setPaytype(type);
                                        deliveryInfo
                                                .setFixedprice(fixedpricenum);

                                    }
                                });
                        holeController
                                .setRemarkChangeListener(new HoleLastDialog.RemarkChangeListener() {

                                    @Override
                                    public void onRemarkChanged(String remark, List<Integer> ids,
                                                               String inputString) {
                                        // The remark text, the chosen label ids and the raw input
                                        // are stored together, the input as the remark labels.
                                        deliveryInfo
                                                .setRemark(remark);
                                        remarkLabels = ids;
                                        deliveryInfo
                                                .setRemarLables(inputString);

                                    }
                                });

                        // Confirmation shown when HoleLastDialog is closed. Cancelling tears down
                        // every send dialog and clears the goods, options and photo, while the
                        // addresses, car and price stay as they were.
                        cancelDialog = new DismissConfirmDialog(
                                ActivityTracker
                                        .getInstance().getLastActivity(),
                                "真的要取消发货吗?",
                                "不发了", "继续发货", -1);

                        holeController
                                .setCloseListener(new HoleLastDialog.CloseListener() {

                                    @Override
                                    public void onClose() {
                                        cancelDialog.showDialog();
                                    }
                                });

                        if (cancelDialog != null) {
                            cancelDialog
                                    .setListener(new DismissConfirmDialog.DismissListener() {
                                        @Override
                                        public void onContinue() {
                                        }

                                        @Override
                                        public void onCancel() {
                                            if (timePickerDialog != null) {
                                                timePickerDialog.dismiss();
                                            }

                                            if (goodsTypeDialog != null) {
                                                goodsTypeDialog.dismissDialog();
                                            }

                                            // holeController is the dialog whose close opened this
                                            // confirmation, so it is not null here.
                                            holeController.dismiss();
                                            deliveryInfo = new GoodDeliveryInfo();
                                            goodsType = "";
                                            goodsName = "";

                                            // The bitmap is recycled before the reference is
                                            // dropped; the goods dialog that displayed it was
                                            // dismissed just above.
                                            if (goodsImage != null) {
                                                goodsImage.recycle();
                                                goodsImage = null;
                                            }
                                            FileUtils.deleteFile(ImageCachePaths.goodsSourcePath);

                                            // Clearing the appointed-driver flag lets the next car
                                            // change reset drivertype to 0 again in bindListeners.
                                            UserSession.driverAppointed = false;
                                        }
                                    });
                        }
                        // The route is requested as soon as the last step opens, so the new dialog
                        // receives a fresh price through showBudgetCost.
                        presenter.requestRoute(addressInfoList.startAddress,
                                addressInfoList.endAddress, "GCJ02", "0",
                                deliverGoodsState != null ? deliverGoodsState
                                        .getOrderId() : null, null);
                    }
                });
    }

    /**
     * Formats the estimate into priceText with size and color spans: a gray 13sp prefix, a large
     * red integer part and a smaller fraction. With no price or an empty total, only the prefix is
     * shown.
     */
    private void showBudgetCost2(BudgetCostEntity budgetCost) {
        SpannableStringBuilder ssb;
        if (budgetCost == null || TextUtils.isEmpty(budgetCost.getTotal())) {
            // Empty case: "约 ¥" is three characters, so "约" gets 13sp gray and " ¥" (indices 1 to
            // 3) gets 18sp red.
            String price1 = "约 ¥";
            ssb = new SpannableStringBuilder(price1);
            AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(13, true);
            AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(18, true);
            ssb.setSpan(ass1, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(ass2, 1, price1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.rgb(102, 102, 102));
            ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.parseColor("#E62828"));
            ssb.setSpan(fcs, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(fcs2, 1, price1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        } else {
            // %.2f always leaves the decimal separator and two digits at the end; the total is
            // parsed with 0 as the fallback for text that is not a number.
            String price = "约 ¥"
                    + String.format("%.2f", ConvertUtils.parseFloatOrDefault(budgetCost.getTotal(), 0f));

            // A red-packet amount that parses above 0 adds a discount note after the price. An
            // empty or non-positive amount uses the plain layout below.
            if (!TextUtils.isEmpty(budgetCost.getRedpacket()) && ConvertUtils.parseDoubleOrDefault(budgetCost.getRedpacket(), 0.0) > 0.0) {
                double total = ConvertUtils.parseDoubleOrDefault(budgetCost.getTotal(), 0.0);
                // This branch shows a negative total as 0.00; the plain branch below does not
                // clamp.
                String price2 = "约 ¥" + String.format("%.2f", (total < 0.0) ? 0.0 : total)
                        + "  预计优惠" + budgetCost.getRedpacket() + "元";
                ssb = new SpannableStringBuilder(price2);
                // Example: total "123.4", red packet "5" gives "约 ¥123.40  预计优惠5元". des3 = 6 (the
                // dot), des1 = 11, des2 = 16, so "123" is 28sp red, ".40  " 13sp red, "预计优惠" 14sp
                // gray, "5" 14sp red and "元" 14sp gray.
                int des1 = price2.indexOf("预");
                int des2 = price2.indexOf("元");
                int des3 = price2.indexOf(".", 0);
                AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(13, true);
                AbsoluteSizeSpan ass1_1 = new AbsoluteSizeSpan(13, true);
                AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(28, true);
                ssb.setSpan(ass1, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(ass2, 3, des3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(ass1_1, des3, des1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.rgb(102, 102, 102));
                ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.parseColor("#E62828"));
                ssb.setSpan(fcs, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(fcs2, 3, des1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                AbsoluteSizeSpan ass3 = new AbsoluteSizeSpan(14, true);
                AbsoluteSizeSpan ass3_1 = new AbsoluteSizeSpan(14, true);
                AbsoluteSizeSpan ass4 = new AbsoluteSizeSpan(14, true);
                ssb.setSpan(ass3, des1, des1 + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(ass3_1, des1 + 4, des2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(ass4, des2, des2 + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                ForegroundColorSpan fcs3 = new ForegroundColorSpan(Color.rgb(153, 153, 153));
                ForegroundColorSpan fcs4 = new ForegroundColorSpan(Color.parseColor("#E62828"));
                ForegroundColorSpan fcs5 = new ForegroundColorSpan(Color.rgb(153, 153, 153));
                ssb.setSpan(fcs3, des1, des1 + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(fcs4, des1 + 4, des2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(fcs5, des2, des2 + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                // Example: total "123.4" gives "约 ¥123.40", length 9. Indices 0 to 3 are the gray
                // 13sp prefix, 3 to 6 ("123") are 28sp, and 6 to 9 (".40") are 13sp; everything
                // after the prefix is red.
                ssb = new SpannableStringBuilder(price);
                AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(13, true);
                AbsoluteSizeSpan ass1_1 = new AbsoluteSizeSpan(13, true);
                AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(28, true);
                ssb.setSpan(ass1, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(ass2, 3, price.length() - 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(ass1_1, price.length() - 3, price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                ForegroundColorSpan fcs = new ForegroundColorSpan(Color.rgb(102, 102, 102));
                ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.parseColor("#E62828"));
                ssb.setSpan(fcs, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(fcs2, 3, price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

        }

        priceText.setText(ssb);
    }

    /**
     * Creates the HomeHoleFragment_ subtype, not this class itself.
     */
    public static HomeHoleFragment newInstance() {
        return new HomeHoleFragment_();
    }

    /**
     * Used after a via point changes: the list is refreshed, and a route is requested only when
     * both a start and an end address object exist.
     */
    private void refreshViaRoute() {
        addressInfoList.refreshAddresses();
        if (addressInfoList.startAddress != null && addressInfoList.endAddress != null) {
            presenter.requestRoute(addressInfoList.startAddress,
                    addressInfoList.endAddress, "GCJ02", "0",
                    (deliverGoodsState != null) ? deliverGoodsState
                            .getOrderId() : null, null);
        }
    }

    /**
     * Unlike refreshViaRoute, the route is requested without checking that the addresses exist.
     */
    private void refreshRoute() {
        addressInfoList.refreshAddresses();
        presenter.requestRoute(addressInfoList.startAddress,
                addressInfoList.endAddress, "GCJ02", "0",
                (deliverGoodsState != null) ? deliverGoodsState
                        .getOrderId() : null, null);
    }

    /**
     * Connects the car list, the address list and the frequent-route row. Nearly every change ends
     * in a new route request, so the price tracks the form.
     */
    private void bindListeners() {
        carModelView.setSelectedCarModel(new HomeHoleCarModelView.SelectedCarModelListener() {
            @Override
            public void onSelectedCarModelChanged() {
                // While a driver is appointed, drivertype keeps its appointed value across car
                // changes; otherwise it falls back to 0.
                if (!UserSession.driverAppointed) {
                    deliveryInfo.setDrivertype(0);
                }
                presenter.requestRoute(addressInfoList.startAddress,
                        addressInfoList.endAddress, "GCJ02", "0",
                        (deliverGoodsState != null) ? deliverGoodsState
                                .getOrderId() : null, null);
            }
        });

        addressInfoList
                .setExchangeBudgetCost(new AddressInfoList.ExchangeBudgetCallback() {

                    @Override
                    public void onExchanged() {
                        presenter.requestRoute(addressInfoList.startAddress,
                                addressInfoList.endAddress, "GCJ02", "0",
                                (deliverGoodsState != null) ? deliverGoodsState
                                        .getOrderId() : null, null);
                    }
                });

        carModelView.setRequestBudgetcost(new HomeHoleCarModelView.BudgetCostListener() {
            @Override
            public void onBudgetCostChanged() {
                presenter.requestRoute(addressInfoList.startAddress,
                        addressInfoList.endAddress, "GCJ02", "0",
                        (deliverGoodsState != null) ? deliverGoodsState
                                .getOrderId() : null, null);
            }
        });

        // When the car list asks for data, car lengths are fetched only if the refresh flag is
        // set, and the route only once the budget-ready flag is set.
        carModelView.setRequestCarModel(new HomeHoleCarModelView.CarModelRequestListener() {
            @Override
            public void onCarModelRequested() {
                requestCarLongList();

                if (UserSession.getBoolean(ActivityTracker.getInstance()
                        .getLastActivity(), UserSession.budgetReadyKey)) {

                    presenter.requestRoute(addressInfoList.startAddress,
                            addressInfoList.endAddress, "GCJ02", "0",
                            (deliverGoodsState != null) ? deliverGoodsState
                                    .getOrderId() : null, null);
                }
            }
        });

        addressInfoList.viewHolder.frequentlyWayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFrequentRoutes();
            }
        });
    }

    /**
     * Shows saved routes in a slide panel that cannot be cancelled by outside taps. A call while
     * the panel is already showing does nothing.
     */
    final void showFrequentRoutes() {
        if (frequentRoutesPanel == null || !frequentRoutesPanel.isShowing()) {
            UserSession.ROUTE_PLAN_TYPE = "0";
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.home_bottom_list_fragment, null);

            // The routes fragment gets the last commonRoute, and its back callback dismisses the
            // panel.
            CommonRoutesFragment2 fragment = new CommonRoutesFragment2();
            fragment.setRoutesEntity(commonRoute);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.bottom_list_layout, fragment)
                    .commit();

            frequentRoutesPanel = SlideDialog
                    .createBuilder(ActivityTracker.getInstance()
                            .getLastActivity())
                    .setContentView(v)
                    .setCancelable(false).build();
            frequentRoutesPanel.show();
            fragment.setCallback(new CommonRoutesFragment.BackClickListener() {
                @Override
                public void onBackClick() {
                    if (frequentRoutesPanel != null) {
                        frequentRoutesPanel.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Shows the presenter's cached car list at once, without a network call.
     */
    private void loadCarModels() {
        carLongList = presenter.getCarLongList();
        carModelView.setData(carLongList);
    }

    /**
     * Fetches car lengths for the session coordinates, but only when the refresh flag is set.
     * onCityChanged sets the flag, and onResponseCallback(CarLongListQuery) handles the reply.
     */
    private void requestCarLongList() {
        if (UserSession.getBoolean(ActivityTracker.getInstance()
                .getLastActivity(), UserSession.carLongRefreshKey)) {
            // The flag is cleared before the request, so repeated triggers (location fix, start
            // change, saved route) send only one request. A failed reply sets the flag again so
            // the next call retries.
            UserSession.putBoolean(ActivityTracker
                            .getInstance().getLastActivity(),
                    UserSession.carLongRefreshKey, false);
            carModelView.setProgressBarStatus(true);
            ApiFactory.create(EhuodiApi.class).getCarLongList(UserSession.longitude, UserSession.latitude, "1", "GCJ02")
                    .enqueue(RpcCallbackFactory.create(CarLongListQuery.class));

        }
    }

    /**
     * Returns true when the order is not ready, after opening the screen or showing the hint that
     * fixes it; returns false only when the order can go on. The checks run in order: start
     * coordinates, start contact and phone, end coordinates, a saved car with length and
     * structure, then a price.
     */
    private boolean validateOrder() {
        Intent intent = new Intent();
        // Without start coordinates, LocationActivity opens for the start and reports back through
        // HomeStartLocationEvent.
        if (!CheckUtils.isNotEmpty(addressInfoList.startAddress.getLongitude())) {
            LocationActivity.start(
                    ActivityTracker.getInstance().getLastActivity(),
                    addressInfoList.startAddress,
                    addressInfoList.startAddress.getCity(),
                    HomeStartLocationEvent.class,
                    "business_type_hole",
                    "load_type_load", 0);
            return true;
        } else if (!CheckUtils.isNotEmpty(
                addressInfoList.startAddress.getContact())
                || !CheckUtils.isNotEmpty(
                addressInfoList.startAddress.getPhone())) {
            // A start without contact or phone reopens the start picker with a hint to fill in the
            // loading-point contact.
            LocationActivity.start(
                    ActivityTracker.getInstance().getLastActivity(),
                    addressInfoList.startAddress,
                    addressInfoList.startAddress.getCity(),
                    HomeStartLocationEvent.class,
                    "business_type_hole",
                    "load_type_load", 0);
            TipUtil.showToast("请在装货地处填写联系人信息！", false);
            return true;
        } else if (CheckUtils.isNotEmpty(
                addressInfoList.startAddress.getPhone())) {
            // Without end coordinates, LocationActivity opens for the end and reports back through
            // HomeEndLocationEvent.
            if (!CheckUtils.isNotEmpty(addressInfoList.endAddress.getLongitude())) {
                LocationActivity.start(
                        ActivityTracker.getInstance().getLastActivity(),
                        addressInfoList.endAddress,
                        addressInfoList.endAddress.getCity(),
                        HomeEndLocationEvent.class,
                        "business_type_hole",
                        "load_type_unload", 0);
                return true;
            }
            // The car comes from the session's car_info object, and both its length value and its
            // structure must be non-empty before a price is even considered.
            CarLongEntity carLong = null;
            String longid = null;
            String struct = null;
            carLong = (CarLongEntity) UserSession.getObject(
                    ActivityTracker.getInstance()
                            .getLastActivity(), "car_info");
            if (null != carLong) {
                longid = carLong.getCarlongvalue();
                struct = carLong.getCarstruct();
            }
            if (!TextUtils.isEmpty(longid) && !TextUtils.isEmpty(struct)) {
                if (budgetCost == null) {
                    TipUtil.showToast("请计算价格！", false);
                    return true;
                }
            } else {
                TipUtil.showToast("请选择车型车长！", false);
                return true;
            }
        } else {
            LocationActivity.start(
                    ActivityTracker.getInstance().getLastActivity(),
                    addressInfoList.startAddress,
                    addressInfoList.startAddress.getCity(),
                    HomeStartLocationEvent.class,
                    "business_type_hole",
                    "load_type_load", 0);
            TipUtil.showToast("请在装货地处填写联系人信息！", false);
            return true;
        }
        return false;
    }

    /**
     * Clears everything but the start address: the end, via points, price, goods fields, route,
     * time, options, appointed driver and photo. The map and distance on HomeActivity are cleared
     * too, so getActivity must be a HomeActivity.
     */
    private void resetOrder() {

        // Only the end is rebuilt; the start, often filled from the location fix, is kept.
        addressInfoList.endAddress = new Address();
        addressInfoList.endAddress.setLongitude("");
        addressInfoList.endAddress.setLongitude("");
        addressInfoList.endAddress.setUserAddressDetail("");
        addressInfoList.viewHolder.endAddressText.setText("");
        addressInfoList.viewHolder.endAddressText.setHint("请输入卸货地");
        addressInfoList.viewHolder.endContactInfo.setVisibility(View.GONE);
        // Via points live in the AddWayListPoint singleton, so the singleton is cleared as well as
        // the layouts being restored.
        AddWayListPoint.getInstance().clear();
        addressInfoList.restoreAddWayLayouts();
        addressInfoList.refreshAddresses();
        showBudgetCost2(null);
        redPacketText.setText("");
        redPacketText.setVisibility(View.GONE);
        budgetCost = null;

        goodsType = "";
        goodsName = "";
        goodsVolume = "";
        goodsWeight = "";
        drivingRoute = null;
        timeType = 0;
        distanceKm = 0.0;
        // A new DeliverParams drops the stored use-car time and distance, so the next route
        // request is sent without a time.
        deliverGoodsState = new DeliverParams();
        ((HomeActivity) getActivity()).updateRouteInfo(addressInfoList, drivingRoute, true);
        ((HomeActivity) getActivity()).updateRouteDistance("" + distanceKm);

        // New options replace the old ones, and clearing the appointed-driver flag lets car
        // changes reset the driver type again.
        deliveryInfo = new GoodDeliveryInfo();
        UserSession.driverAppointed = false;

        FileUtils.deleteFile(ImageCachePaths.goodsSourcePath);

        if (goodsImage != null) {
            goodsImage.recycle();
            goodsImage = null;
        }
        goodsImageUrl = "";
        FileUtils.deleteFile(ImageCachePaths.goodsSourcePath);

    }

    /**
     * Asks for the camera permission and opens the camera once it is granted.
     */
    private void checkCameraPermissionAndCapture() {
        PermissionHelper.of(getActivity())
                .setPermissions(PermissionConstants.CAMERA)
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openCamera();
                    }

                    @Override
                    public void onDenied() {
                        // From API 23 on, permissions are granted at run time, so a denial really
                        // blocks the camera and only a hint is shown. At API 22 and below the
                        // camera is opened anyway.
                        if (Build.VERSION.SDK_INT > 22) {
                            TipUtil.showToast("请您把使用相机的权限打开，否则无法拍照", false);
                        } else {
                            openCamera();
                        }
                    }
                })
                .request();
    }

    private void loadCapturedPhoto() {
        // On API 24 and up the content URI is read through the resolver, and the descriptor is
        // closed in finally even if decoding fails. This path shows the bitmap without sampling or
        // rotation; an IOException is only printed.
        if (Build.VERSION.SDK_INT > 23) {
            ContentResolver cr = getActivity().getContentResolver();
            try {
                ParcelFileDescriptor pfd = cr.openFileDescriptor(cameraUri, "r");
                try {
                    FileDescriptor mFD = pfd.getFileDescriptor();
                    Bitmap tMap = BitmapFactory.decodeFileDescriptor(mFD);
                    goodsTypeDialog.getAvatarView().setImageBitmap(tMap);
                } finally {
                    pfd.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Older APIs decode the file with sampling and rotation, then derive cameraUri from
            // the same path so onActivityResult can store it.
            showGoodsImage(capturePath, true);
            cameraUri = Uri.fromFile(new File(capturePath));
        }
    }

    /**
     * Builds the static join-point descriptions for onCreate, onResume, onDestroy and onClick with
     * AspectJ's Factory, tied to this class. Those methods turn them into runtime join points with
     * Factory.makeJP and hand them to AopEventTracker.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("HomeHoleFragment.java", HomeHoleFragment.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "tf56.goodstaxiowner.view.module.home.HomeHoleFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 266);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "tf56.goodstaxiowner.view.module.home.HomeHoleFragment", "", "", "", "void"), 281);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "tf56.goodstaxiowner.view.module.home.HomeHoleFragment", "", "", "", "void"), 341);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.home.HomeHoleFragment", "android.view.View", "v", "", "void"), 748);
    }

    /**
     * Only code 10001 is handled. While the fragment is visible, the same code is posted one
     * second later, and the handler then taps the frequent-route row, which opens the routes
     * panel. Other codes, and any call while hidden, do nothing.
     */
    public void sendDelayedMessage(int what) {
        if (visibleToUser) {
            switch (what) {
                case 10001:
                    handler.sendEmptyMessageDelayed(10001, 1000L);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Compares the address's city with the stored selectCity. On a change, the session coordinates
     * move to the address and the car-length refresh flag is set, so the next requestCarLongList
     * fetches lengths for the new place. City and region are stored in every case.
     */
    public void onCityChanged(Address address) {
        String lastCity = UserSession.getString(TfApplication.getInstance(), "selectCity");
        if (!lastCity.equals(address.getCity())) {
            UserSession.longitude = address.getLongitude();
            UserSession.latitude = address.getLatitude();
            UserSession.putBoolean(ActivityTracker.getInstance()
                    .getLastActivity(), UserSession.carLongRefreshKey, true);

            onLocationUpdated();
        }
        UserSession.putString(ActivityTracker.getInstance()
                .getLastActivity(), "selectCity", address.getCity());
        UserSession.putString(ActivityTracker.getInstance()
                .getLastActivity(), "selectRegion", address.getRegion());
    }

    /**
     * Presenter's price result. The spinner goes away; a null cost shows the retry prompt and
     * clears budgetCost, while a real cost is stored, formatted and mirrored into HoleLastDialog
     * when it exists.
     */
    @Override
    public void showBudgetCost(BudgetCostEntity cost) {
        loadingView.setVisibility(View.GONE);
        priceGroup.setVisibility(View.VISIBLE);
        if (cost == null) {
            reloadPriceText.setVisibility(View.VISIBLE);
            priceLayout.setVisibility(View.GONE);
            // INVISIBLE hides the charge-details link but keeps its space in the layout.
            chargeDetailsText.setVisibility(View.INVISIBLE);
            budgetCost = null;
            if (holeController != null)
                holeController.resetBudgetView();
        } else {
            reloadPriceText.setVisibility(View.GONE);
            priceLayout.setVisibility(View.VISIBLE);
            chargeDetailsText.setVisibility(View.VISIBLE);
            budgetCost = cost;
            showBudgetCost2(budgetCost);
            if (holeController != null)
                holeController.showBudgetCost(budgetCost);
        }
    }

    /**
     * Prefills the form from an earlier order: goods fields, photo, payment, tags, remarks and
     * delegated amount go into fields and deliveryInfo, and the route is posted as a
     * CommonRotesEntity so the address list is rebuilt by onResponseCallback(CommonRotesEntity).
     */
    public void resendHoleOrder(OrderDetailEntity orderDetail) {
        List<String> goodsSource = new ArrayList<String>();
        List goodsImages = orderDetail.getGoodssourceimages();
        if (CheckUtils.isNotEmpty(goodsImages)) {
            // The photo download starts at once and is cached for the goods dialog; the URL is
            // also kept below for a later dialog.
            loadGoodsImage((String) goodsImages.get(0), ImageCachePaths.cacheDir + "goodsSource.jpg");
        }

        goodsSource.add("需搬运");
        goodsSource.add("需防水");
        goodsSource.add("轻拿轻放");
        goodsSource.add("搬家");
        goodsSource.add("到达请回电");
        goodsSource.add("回程带货");
        goodsSource.add("需等待");

        // "#0.0" keeps one decimal: weight "5" becomes "5.0" and "2.36" becomes "2.4". Text that
        // is not a number makes Double.parseDouble throw NumberFormatException.
        DecimalFormat df2 = new DecimalFormat("#0.0");
        String weight = orderDetail.getGoodsweight();
        String volume = orderDetail.getGoodsvolume();
        if (CheckUtils.isNotEmpty(weight)) {
            goodsWeight = df2.format(Double
                    .parseDouble(weight));
        }
        if (CheckUtils.isNotEmpty(volume)) {
            goodsVolume = df2.format(Double
                    .parseDouble(volume));
        }

        if (CheckUtils.isNotEmpty(orderDetail.getGoodssourceimages())) {
            goodsImageUrl = orderDetail.getGoodssourceimages().get(0);
        }
        goodsType = orderDetail.getGoodstype();
        goodsName = orderDetail.getGoodsname();
        String paytype = orderDetail.getPaytype();
        String fixedprice = orderDetail.getFixedprice();
        String dstype = orderDetail.getDstype();
        String tagsid = orderDetail.getTagsid();
        String delegateamount = orderDetail.getDelegateamount();
        // The delegated amount is cut to an integer, so "30.8" is stored as "30"; a missing amount
        // is stored as an empty string.
        if (delegateamount != null) {
            int delegateamounts = (int) Double.parseDouble(delegateamount);
            deliveryInfo.setDelegateamounts("" + delegateamounts);
        } else {
            deliveryInfo.setDelegateamounts("");
        }
        String remarks = orderDetail.getDescription();
        deliveryInfo.setDstype(dstype);
        if (fixedprice != null) {
            int fixedprices = (int) Double.parseDouble(fixedprice);
            deliveryInfo.setFixedprice(fixedprices);

        } else {
            deliveryInfo.setFixedprice(0);
        }
        // Integer.parseInt throws NumberFormatException when paytype is null or not an integer
        // string.
        deliveryInfo.setPaytype(Integer.parseInt(paytype));
        deliveryInfo.setTagsid(tagsid);
        deliveryInfo.setRemark(remarks);
        // The description fills both the remark and the remark labels.
        deliveryInfo.setRemarLables(remarks);
        // Two points (start and end) plus one per waypoint. With 2 waypoints, length is 4: i = 0
        // is the start, i = 1 and 2 read waypoints 0 and 1, and i = 3 is the end.
        int length = 2;

        CommonRotesEntity routes = new CommonRotesEntity();

        List<RoutePlanPointsEntity> routePoints = new ArrayList<RoutePlanPointsEntity>();
        List<OrderWaypointEntity> waypointsList = orderDetail.getWaypoints();
        if (CheckUtils.isNotEmpty(waypointsList)) {
            length = waypointsList.size() + 2;
        }
        for (int i = 0; i < length; i++) {

            RoutePlanPointsEntity rpe = new RoutePlanPointsEntity();
            if (i == 0) {

                rpe.setAddress(orderDetail.getFromaddress());
                rpe.setProvince(orderDetail.getFromprovince());
                rpe.setCity(orderDetail.getFromcity());
                rpe.setRegion(orderDetail.getFromregion());
                rpe.setTown(orderDetail.getFromtown());
                rpe.setPointaddress(orderDetail.getUsecaraddress());
                rpe.setPhone(orderDetail.getTrademobilenumber());
                rpe.setContact(orderDetail.getFrompartyname());
                rpe.setLatitude(orderDetail.getFromlatitude());
                rpe.setLongitude(orderDetail.getFromlongitude());
                rpe.setLoadtype("0");
            } else if (i == length - 1) {
                rpe.setAddress(orderDetail.getToaddress());
                rpe.setProvince(orderDetail.getToprovince());
                rpe.setCity(orderDetail.getTocity());
                rpe.setRegion(orderDetail.getToregion());
                rpe.setTown(orderDetail.getTotown());
                // The end's point address is built by joining province, city, region and town.
                rpe.setPointaddress(orderDetail.getToprovince()
                        + orderDetail.getTocity()
                        + orderDetail.getToregion()
                        + orderDetail.getTotown());

                rpe.setPhone(orderDetail.getTophone());
                rpe.setContact(orderDetail.getTocontact());
                rpe.setLatitude(orderDetail.getTolatitude());
                rpe.setLongitude(orderDetail.getTolongitude());
                rpe.setLoadtype("1");
            } else {
                rpe.setAddress(waypointsList.get(i - 1).getDetailaddress());
                rpe.setPointaddress(waypointsList.get(i - 1).getPointaddress());
                rpe.setPhone(waypointsList.get(i - 1).getPhone());
                rpe.setContact(waypointsList.get(i - 1).getContact());
                rpe.setLatitude(waypointsList.get(i - 1).getLatitude());
                rpe.setLongitude(waypointsList.get(i - 1).getLongitude());
                rpe.setLoadtype(waypointsList.get(i - 1).getLoadtype());
            }
            routePoints.add(rpe);
        }
        routes.setRouteplanpoints(routePoints);
        // The "holeresend" send type makes the CommonRotesEntity subscriber also close the order
        // list and clear the car choice and price.
        routes.setSendtype("holeresend");
        EventBus.getDefault().post(routes);

    }

    /**
     * Presenter's route result. A null route clears the distance and price and shows the retry
     * prompt. A real route sets the distance, redraws the map and, when asked, requests a price
     * for it.
     */
    @Override
    public void showRoute(AvoidDrivingRoute route, boolean requestBudgetcost) {

        drivingRoute = route;
        if (route == null) {
            distanceKm = 0.0;

            // When either end lacks a latitude, the map just shows the points; when both have one,
            // a failed route resets the map.
            if (!CheckUtils.isNotEmpty(addressInfoList.startAddress.getLatitude()) || !CheckUtils.isNotEmpty(addressInfoList.endAddress.getLatitude())) {

                ((HomeActivity) getActivity()).updateRouteInfo(addressInfoList, route, true);
            } else {
                ((HomeActivity) getActivity()).resetMapView();
            }
            loadingView.setVisibility(View.GONE);
            priceGroup.setVisibility(View.VISIBLE);
            reloadPriceText.setVisibility(View.VISIBLE);
            chargeDetailsText.setVisibility(View.INVISIBLE);
            priceLayout.setVisibility(View.GONE);
            budgetCost = null;

            if (holeController != null)
                holeController.resetBudgetView();
            return;
        }

        this.drivingRoute = route;
        // The distance arrives in meters as a string: "12500" gives 12.5 km. The same raw meters
        // string is kept as deliverGoodsState's remark. A non-numeric distance makes parseDouble
        // throw.
        distanceKm = Double.parseDouble(this.drivingRoute
                .getDistance()) / 1000.0;
        deliverGoodsState.setRemark(this.drivingRoute.getDistance());
        ((HomeActivity) getActivity()).updateRouteInfo(addressInfoList, route, true);

        // Pricing needs the route, so the price request follows the route and is sent only when
        // the caller sets requestBudgetcost.
        if (requestBudgetcost)
            presenter.requestBudgetCost(addressInfoList, deliverGoodsState,
                    drivingRoute, timeType);
    }

    /**
     * Shows the message in one reusable dialog that is created lazily and set to be dismissible on
     * creation.
     */
    @Override
    public void showMessage(String message) {

        if (alertDialogHolder == null) {
            alertDialogHolder = new CityNotOpenedDialog(getActivity(),
                    R.style.alert_dialog);
            alertDialogHolder.setDismissible(true);
            alertDialogHolder.setMessage(message);
            alertDialogHolder.showDialog();
        } else {
            alertDialogHolder.setMessage(message);
            alertDialogHolder.showDialog();
        }

    }

    /**
     * Same prefill as resendHoleOrder, but from a goods detail whose waypoints also carry
     * province, city, region and town; the routes are posted on EventBus with the "holeresend"
     * send type.
     */
    public void resendGoodsOrder(GoodsDetailEntity goodsDetailEntity) {

        List<String> goodsSource = new ArrayList<String>();
        List goodsImages = goodsDetailEntity.getGoodssourceimages();
        if (CheckUtils.isNotEmpty(goodsImages)) {
            loadGoodsImage((String) goodsImages.get(0), ImageCachePaths.cacheDir + "goodsSource.jpg");
        }

        goodsSource.add("需搬运");
        goodsSource.add("需防水");
        goodsSource.add("轻拿轻放");
        goodsSource.add("搬家");
        goodsSource.add("到达请回电");
        goodsSource.add("回程带货");
        goodsSource.add("需等待");

        DecimalFormat df2 = new DecimalFormat("#0.0");
        String weight = goodsDetailEntity.getGoodsweight();
        String volume = goodsDetailEntity.getGoodsvolume();

        if (CheckUtils.isNotEmpty(weight)) {
            goodsWeight = df2.format(Double
                    .parseDouble(weight));
        }
        if (CheckUtils.isNotEmpty(volume)) {
            goodsVolume = df2.format(Double
                    .parseDouble(volume));
        }

        if (CheckUtils.isNotEmpty(goodsDetailEntity.getGoodssourceimages())) {
            goodsImageUrl = goodsDetailEntity.getGoodssourceimages().get(0);
        }
        goodsType = goodsDetailEntity.getGoodstype();
        goodsName = goodsDetailEntity.getGoodsname();
        String paytype = goodsDetailEntity.getPaytype();
        String fixedprice = goodsDetailEntity.getFixedprice();
        String dstype = goodsDetailEntity.getDstype();
        String tagsid = goodsDetailEntity.getTagsid();
        String delegateamount = goodsDetailEntity.getDelegateamount();
        if (delegateamount != null) {
            int delegateamounts = (int) Double.parseDouble(delegateamount);
            deliveryInfo.setDelegateamounts("" + delegateamounts);
        } else {
            deliveryInfo.setDelegateamounts("");
        }
        String remarks = goodsDetailEntity.getDescription();
        deliveryInfo.setDstype(dstype);
        if (fixedprice != null) {
            int fixedprices = (int) Double.parseDouble(fixedprice);
            deliveryInfo.setFixedprice(fixedprices);

        } else {
            deliveryInfo.setFixedprice(0);
        }
        deliveryInfo.setPaytype(Integer.parseInt(paytype));
        deliveryInfo.setTagsid(tagsid);
        deliveryInfo.setRemark(remarks);
        deliveryInfo.setRemarLables(remarks);

        ReSendEntity reSendEntity = new ReSendEntity();
        CommonRotesEntity routes = new CommonRotesEntity();
        List<RoutePlanPointsEntity> routePoints = new ArrayList<RoutePlanPointsEntity>();
        List<Waypoints> waypoints = goodsDetailEntity.getGoodsseaWayPointList();

        int length = 2;
        if (CheckUtils.isNotEmpty(waypoints)) {
            length = waypoints.size() + 2;
        }
        for (int i = 0; i < length; i++) {
            RoutePlanPointsEntity rpe = new RoutePlanPointsEntity();
            if (i == 0) {
                rpe.setAddress(goodsDetailEntity.getFromaddress());
                rpe.setProvince(goodsDetailEntity.getFromprovince());
                rpe.setCity(goodsDetailEntity.getFromcity());
                rpe.setRegion(goodsDetailEntity.getFromregion());
                rpe.setTown(goodsDetailEntity.getFromtown());
                rpe.setPointaddress(goodsDetailEntity.getUsecaraddress());
                rpe.setPhone(goodsDetailEntity.getTrademobilenumber());
                rpe.setContact(goodsDetailEntity.getFrompartyname());
                rpe.setLatitude(goodsDetailEntity.getFromlatitude());
                rpe.setLongitude(goodsDetailEntity.getFromlongitude());
                rpe.setLoadtype("0");
            } else if (i == length - 1) {
                rpe.setAddress(goodsDetailEntity.getToaddress());
                rpe.setProvince(goodsDetailEntity.getToprovince());

                rpe.setCity(goodsDetailEntity.getTocity());
                rpe.setRegion(goodsDetailEntity.getToregion());
                rpe.setTown(goodsDetailEntity.getTotown());
                rpe.setPointaddress(goodsDetailEntity.getToprovince()
                        + goodsDetailEntity.getTocity()
                        + goodsDetailEntity.getToregion()
                        + goodsDetailEntity.getTotown());
                rpe.setPhone(goodsDetailEntity.getTophone());
                rpe.setContact(goodsDetailEntity.getTocontact());
                rpe.setLatitude(goodsDetailEntity.getTolatitude());
                rpe.setLongitude(goodsDetailEntity.getTolongitude());
                rpe.setLoadtype("1");
            } else {
                rpe.setAddress(waypoints.get(i - 1).getAddress());
                rpe.setProvince(waypoints.get(i - 1).getProvince());
                rpe.setCity(waypoints.get(i - 1).getCity());
                rpe.setRegion(waypoints.get(i - 1).getRegion());
                rpe.setTown(waypoints.get(i - 1).getTown());
                rpe.setPointaddress(waypoints.get(i - 1).getPointaddress());
                rpe.setPhone(waypoints.get(i - 1).getPhone());
                rpe.setContact(waypoints.get(i - 1).getContact());
                rpe.setLatitude(waypoints.get(i - 1).getLatitude());
                rpe.setLongitude(waypoints.get(i - 1).getLongitude());
                rpe.setLoadtype(waypoints.get(i - 1).getLoadtype());
            }
            routePoints.add(rpe);
        }
        routes.setRouteplanpoints(routePoints);
        routes.setSendtype("holeresend");
        reSendEntity.setRoutes(routes);
        // The routes object is posted on its own, and this fragment's CommonRotesEntity subscriber
        // receives it while registered.
        EventBus.getDefault().post(routes);

    }

    /**
     * Re-enables HoleLastDialog's next-step button and restores its pressed-state background;
     * holeController must exist.
     */
    @Deprecated
    @Override
    public void showLoading() {
        holeController.getNextStepButton().setClickable(true);
        holeController
                .getNextStepButton()
                .setBackgroundResource(
                        R.drawable.bg_deliver_btn_press_selctor);
    }

    /**
     * Shows the error and re-enables HoleLastDialog's next-step button; holeController must exist.
     */
    @Override
    public void showError(String message) {
        TipUtil.showToast(message, false);
        holeController.getNextStepButton().setClickable(true);
        holeController
                .getNextStepButton()
                .setBackgroundResource(
                        R.drawable.bg_deliver_btn_press_selctor);
    }

    /**
     * Puts the price area into its loading state: HoleLastDialog shows its own spinner, the price
     * text is blanked, and priceGroup is hidden, which the click handler reads as "price still
     * being calculated".
     */
    @Override
    public void hideLoading() {
        reloadPriceText.setVisibility(View.GONE);
        priceLayout.setVisibility(View.VISIBLE);

        if (holeController != null)
            holeController.showBudgetLoading();

        showBudgetCost2(null);
        redPacketText.setText("");
        redPacketText.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        priceGroup.setVisibility(View.GONE);
    }

    /**
     * Keeps the text as pendingRemark and sends the order through the presenter with the whole
     * form state: options, addresses, goods, time type, DeliverParams, price, weight and volume.
     * onResponseCallback(PlainTextQuery) handles the send reply.
     */
    @Override
    public void showTitle(String title) {
        this.pendingRemark = title;

        presenter.sendGoods(deliveryInfo, addressInfoList,
                goodsName, goodsType, timeType,
                deliverGoodsState, budgetCost, pendingRemark, goodsWeight, goodsVolume);
    }

    /**
     * Clears the drawn route on HomeActivity.
     */
    @Override
    public void onRouteEmpty() {
        ((HomeActivity) getActivity()).resetMapRoute();
    }

    /**
     * Returns at once when the start already has both a contact and a phone. Otherwise it picks
     * the contact name, shows cached cars and starts a location tracker whose fixes fill the start
     * through the handler.
     */
    public void locateStartPoint() {
        if (CheckUtils.isNotEmpty(addressInfoList.startAddress.getContact())
                && CheckUtils.isNotEmpty(addressInfoList.startAddress.getPhone())) {
            return;
        }
        String name = UserSession.getLoginResult().getRealname();
        // Accounts whose party type is "企业" use the organization name instead of the real name.
        if (CheckUtils.isNotEmpty(UserSession.getLoginResult().getPartytype())
                && UserSession.getLoginResult().getPartytype().equals("企业")) {
            name = UserSession.getLoginResult().getOrganization();
        }
        // The cached car list is shown before the location fix arrives.
        loadCarModels();
        String finalName = name;
        new LocationTracker(getActivity().getApplicationContext(), false)
                .setCallback(new LocationTracker.LocationCallback() {
                    @Override
                    public void onLocated(BDLocation location, boolean firstTIme) {
                        // onLocationUpdated runs only for the tracker's first fix; the session
                        // values below are updated on every fix.
                        if (firstTIme) {
                            onLocationUpdated();
                        }
                        UserSession.longitude = "" + location.getLongitude();
                        UserSession.latitude = "" + location.getLatitude();
                        UserSession.currentCity = location.getCity();
                        ConfigSetter.setAppConfig(UserSession.longitude, UserSession.latitude);

                        currentLocation = location;
                        // The fix goes to the handler as what 1, with the contact name in the data
                        // bundle and the location as obj, so the form is updated in handleMessage.
                        Message msg = handler.obtainMessage();
                        msg.what = 1;
                        Bundle data = new Bundle();
                        data.putString("user", finalName);
                        msg.setData(data);
                        msg.obj = location;
                        handler.sendMessage(msg);
                    }
                });
    }

    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * builds the fragment. Message 1 fills the start from a location fix, and 10001 taps the
     * frequent-route row.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    BDLocation location = (BDLocation) msg.obj;
                    Bundle data = msg.getData();
                    String name = data.getString("user");
                    // A fix may start a car-length fetch (if flagged) and, once the budget-ready
                    // flag is set, a route request for the current addresses.
                    requestCarLongList();

                    if (UserSession.getBoolean(ActivityTracker.getInstance()
                            .getLastActivity(), UserSession.budgetReadyKey)) {

                        presenter.requestRoute(addressInfoList.startAddress,
                                addressInfoList.endAddress, "GCJ02", "0",
                                (deliverGoodsState != null) ? deliverGoodsState
                                        .getOrderId() : null, null);
                    }

                    // The street goes into the start text first; fillFromLocation then receives
                    // the fix and the contact name.
                    addressInfoList.viewHolder.startAddressText.setText(location.getStreet());

                    addressInfoList.fillFromLocation(location, name);
                    // The start filled from the fix is a new start city, stored as a picked one is
                    // (the tariff page reads its city and region).
                    onCityChanged(addressInfoList.startAddress);
                    // A contact saved under recent_zcar_locate_contact comes first. Otherwise the
                    // line shows "name,mobile" when a name exists, or the mobile alone; with
                    // neither, the line is hidden.
                    String contacts = UserSession.getString(getActivity(), "recent_zcar_locate_contact");
                    if (CheckUtils.isNotEmpty(contacts)) {
                        addressInfoList.viewHolder.startContactInfo.setText(contacts);
                        addressInfoList.viewHolder.startContactInfo.setVisibility(View.VISIBLE);
                    } else if (CheckUtils.isNotEmpty(name) || CheckUtils.isNotEmpty(UserSession.getLoginResult().getMobilenumber())) {
                        addressInfoList.viewHolder.startContactInfo.setVisibility(View.VISIBLE);
                        String text = "";
                        if (CheckUtils.isNotEmpty(name)) {
                            text = name + "," + UserSession.getLoginResult().getMobilenumber();
                        } else {
                            text = UserSession.getLoginResult().getMobilenumber();
                        }
                        addressInfoList.viewHolder.startContactInfo.setText(text);
                    } else {
                        addressInfoList.viewHolder.startContactInfo.setVisibility(View.GONE);
                    }
                    break;
                case 10001:
                    // callOnClick runs the row's listener set in bindListeners, which opens the
                    // frequent-route panel.
                    addressInfoList.viewHolder.frequentlyWayLayout.callOnClick();
                    break;
                default:
                    break;
            }

        }
    };

    public void onLocationUpdated() {

    }

    /**
     * Starts a blank order: new start and end objects, a full reset, then a new location fix to
     * fill the start again.
     */
    public void initOrder() {
        addressInfoList.startAddress = new Address();
        addressInfoList.endAddress = new Address();
        resetOrder();
        locateStartPoint();

    }

    /**
     * Requests the route again for the current addresses and use-car time; route results come back
     * through showRoute.
     */
    public void refreshBudgetCost() {
        presenter.requestRoute(addressInfoList.startAddress,
                addressInfoList.endAddress, "GCJ02", "0",
                (deliverGoodsState != null) ? deliverGoodsState
                        .getOrderId() : null, null);
    }

    /**
     * Captures a goods photo into goodsSource.jpg in the cache directory, creating the directory
     * if needed. On API 24 and up it passes a FileProvider URI, and on older APIs a file URI.
     */
    protected void openCamera() {
        try {
            // When external storage is not mounted, nothing happens and the user sees no message.
            if (Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                cameraFile = new File(ImageCachePaths.cacheDirFile, "goodsSource.jpg");
                if (!cameraFile.getParentFile().exists()) {
                    cameraFile.getParentFile().mkdirs();
                }
                capturePath = cameraFile.getAbsolutePath();
                Intent intent;
                if (Build.VERSION.SDK_INT > 23) {
                    // The authority is the package name plus ".fileProvider" and must match a
                    // provider declared for this app, or getUriForFile throws.
                    cameraUri = FileProvider.getUriForFile(getActivity(), DeviceUtils.getPackageName(getActivity()) + ".fileProvider", cameraFile);
                    intent = createCaptureIntentForUri(cameraUri);
                } else {
                    intent = createCaptureIntentForFile(cameraFile);
                }
                // Started on the activity, so the result reaches the activity's onActivityResult
                // with cameraRequestCode; this fragment sees it only if the activity passes it on.
                getActivity().startActivityForResult(intent, cameraRequestCode);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "找不到相机", Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onRefresh() {
        loadingView.setVisibility(View.GONE);
        priceGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Handles camera and photo-choice results; anything other than RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case cameraRequestCode:
                    loadCapturedPhoto();
                    // cameraUri is read after loadCapturedPhoto, which sets it on older APIs, so
                    // it is not null here there.
                    UserSession.putString(getActivity(), "camera_uri", cameraUri.toString());
                    if (goodsTypeDialog != null)
                        goodsTypeDialog.getGoodsPhotoView().setVisibility(View.GONE);
                    break;
                case pickPhotoRequestCode:
                    if (data != null) {
                        // The photo chooser reports one of three extras: a picked file path, a new
                        // camera file path, or a camera URI string; they are checked in that
                        // order.
                        if (data.hasExtra("photos_pick")) {
                            String filePath = data.getStringExtra("photos_pick");
                            // A picked gallery file is shown without sampling or rotation and then
                            // saved as the cached goods photo, so the next goods dialog finds it.
                            showGoodsImage(filePath, false);
                            FileUtils.saveBitmap(goodsImage, ImageCachePaths.cacheDir + "goodsSource.jpg");
                        } else if (data.hasExtra("camera_pick2")) {
                            String filePath = data.getStringExtra("camera_pick2");
                            showGoodsImage(filePath, true);
                        } else if (data.hasExtra("camera_pick")) {
                            Uri picUri = Uri.parse(data.getStringExtra("camera_pick"));

                            // The camera_pick URI is read only on API 24 and up; on older APIs
                            // this extra changes nothing.
                            if (Build.VERSION.SDK_INT > 23) {
                                ContentResolver cr = getActivity().getContentResolver();
                                try {
                                    ParcelFileDescriptor pfd = cr.openFileDescriptor(picUri, "r");
                                    try {
                                        FileDescriptor mFD = pfd.getFileDescriptor();
                                        Bitmap tMap = BitmapFactory.decodeFileDescriptor(mFD);
                                        goodsImage = tMap;
                                        goodsTypeDialog.getAvatarView().setImageBitmap(tMap);
                                    } finally {
                                        pfd.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
    }

    /**
     * Wraps the click in a runtime join point carrying this fragment and the view, then passes it
     * to aroundViewClick, which runs handleViewClick.
     */
    @Override
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundViewClick(this, view, jp, AopEventTracker.getInstance(), (ProceedingJoinPoint) jp);
    }

    /**
     * Logs the fragment as opened through AopEventTracker before the usual creation work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            AopEventTracker.getInstance().logFragmentOpen(joinPoint);
            super.onCreate(savedInstanceState);

            presenter = new HomeHolePresenter(this);
            // The via-point singleton outlives fragments, so it is cleared on creation. Setting
            // isPointHole to false lets the handlers that check it act for this screen.
            AddWayListPoint.getInstance().clear();
            UserSession.putBoolean(ActivityTracker.getInstance()
                    .getLastActivity(), "isPointHole", false);
        } catch (Throwable t) {
            // rethrow passes the original throwable on unchanged.
            throw rethrow(t);
        }
    }

    /**
     * Inflates the layout, finds the views and wires them. It then starts locating the start
     * point, shows the empty price, binds the change listeners and registers for events.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_hole_fragment, container, false);
        carModelView = (HomeHoleCarModelView) v.findViewById(R.id.home_hole_carmodelview);
        inTimeButton = (TextView) v.findViewById(R.id.home_hole_bottom_useintime);
        addressInfoList = (AddressInfoList) v.findViewById(R.id.address_info_list);
        addressInfoList.setViaEventClasses(HomeStartViaEvent.class, HomeEndViaEvent.class);
        addressInfoList.setLocationEventClasses(HomeStartLocationEvent.class, HomeEndLocationEvent.class, "business_type_hole");
        priceText = (TextView) v.findViewById(R.id.home_hole_bottom_price_txt);
        redPacketText = (TextView) v.findViewById(R.id.budget_redpackge);
        rightNowButton = (TextView) v.findViewById(R.id.home_hole_bottom_userightnow);
        priceLayout = (LinearLayout) v.findViewById(R.id.home_hole_bottom_price_layout);
        reloadPriceText = (TextView) v.findViewById(R.id.home_hole_budgetcost_reload);
        chargeDetailsText = (TextView) v.findViewById(R.id.details_of_charges);
        loadingView = (LoadingIndicatorView) v.findViewById(R.id.hole_loading_view);
        priceGroup = (LinearLayout) v.findViewById(R.id.ll_price);
        // Retry prompt: a gray lead-in saying the price cannot be calculated, then a red "tap here
        // to retry".
        reloadPriceText.setText(Html.fromHtml("<font color=\"#666666\">价格无法计算，请</font><font color=\"#E62828\">点此重试</font>"));

        reloadPriceText.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        rightNowButton.setOnClickListener(this);
        inTimeButton.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        v.findViewById(R.id.details_of_charges).setOnClickListener(this);
        addressInfoList.setParentTag(0);
        addressInfoList.showDoubleIcons();
        // The location fix starts before the listeners are bound; its result arrives later through
        // the handler.
        locateStartPoint();
        showBudgetCost2(budgetCost);
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null)
            parent.removeView(v);
        bindListeners();
        // Registration happens here only on a fresh start; after a restore, onViewStateRestored
        // registers instead. The isRegistered check avoids EventBus's exception for a second
        // registration.
        if (savedInstanceState == null && !EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        logger.info("onCreateView() inflater:{}, container:{}, savedInstanceState:{}", inflater, container, savedInstanceState);
        return v;
    }

    /**
     * Logs the hide through AopEventTracker, then unregisters, so no later event reaches the
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
            AopEventTracker.getInstance().logFragmentHide(joinPoint);
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * EventBus matches subscribers by the erased class AppEvent, so every AppEvent posted reaches
     * this handler, onPushEventMainThread and the AppEvent<Address> handler alike, whatever its
     * type argument. Each handler therefore filters on event.message. Removing the sticky copy
     * of a clear request makes it apply once, not again on a later registration.
     */
    @Subscribe(sticky = true)
    public void onEventHomeholeClear(AppEvent<String> event) {
        AppEvent.Message message = event.message;
        if (message.equals(AppEvent.Message.HomeholeClear)) {
            EventBus.getDefault().removeStickyEvent(event);
            resetOrder();

        }
    }

    /**
     * Sticky end-address event, the class validateOrder passes to LocationActivity for the end.
     * Removing the sticky copy consumes it once. No threadMode is given, so it runs on the posting
     * thread, or on the registering thread when delivered at registration.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(HomeEndLocationEvent event) {
        logger.info("HomeEndLocationEvent,{}", event.mAddress.getCity());

        EventBus.getDefault().removeStickyEvent(event);
        addressInfoList.endAddress = event.mAddress;
        addressInfoList.refreshAddresses();
        refreshRoute();
    }

    /**
     * A changed via point only re-routes when both ends exist.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(HomeEndViaEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        refreshViaRoute();
    }

    /**
     * Sticky start-address event: the start is replaced, the session coordinates follow it, the
     * city change is recorded, car lengths are fetched if flagged, and the route is requested
     * again.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(HomeStartLocationEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        logger.info("onEventMainThread:{}", event);
        addressInfoList.startAddress = event.mAddress;
        UserSession.longitude = addressInfoList.startAddress.getLongitude();
        UserSession.latitude = addressInfoList.startAddress.getLatitude();
        // The city check runs before requestCarLongList, so a new city sets the refresh flag in
        // time for that fetch.
        onCityChanged(addressInfoList.startAddress);
        requestCarLongList();
        refreshRoute();
    }

    @Subscribe(sticky = true)
    public void onEventMainThread(HomeStartViaEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        refreshViaRoute();
    }

    /**
     * Handles AppEvent commands from other screens. distance, budgetcost and notifyMapAndCost
     * request the route again; driverid fills the target drivers from the data; appointdriver
     * targets a single fleet driver and selects that driver's car; vistortouser requests the route
     * again and refreshes HoleLastDialog's driver type.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(AppEvent<Address> event) {
        // While isPointHole is set, these events are left for another screen.
        if (UserSession.getBoolean(ActivityTracker
                .getInstance().getLastActivity(), "isPointHole")) {
            return;
        }
        // Only a visible fragment consumes the event. While hidden, the sticky copy stays in place
        // and can still be delivered at a later registration.
        if (visibleToUser) {
            EventBus.getDefault().removeStickyEvent(event);
            AppEvent.Message message = event.message;

            if (message.equals(AppEvent.Message.distance)) {
                presenter.requestRoute(addressInfoList.startAddress,
                        addressInfoList.endAddress, "GCJ02", "0",
                        (deliverGoodsState != null) ? deliverGoodsState
                                .getOrderId() : null, null);
            } else if (message.equals(AppEvent.Message.driverid)) {
                if (holeController != null) {
                    // The existing target list is emptied in place or created, then refilled from
                    // the event data; all of this only happens while HoleLastDialog exists.
                    if (deliveryInfo.getToPartyIds() != null) {
                        deliveryInfo.getToPartyIds().clear();
                    } else {
                        deliveryInfo.setToPartyIds(new ArrayList<String>());
                    }
                    try {
                        // The data's toString is flattened: a list shown as "[a, b]" becomes "a,b"
                        // and splits into {"a", "b"}. An empty list "[]" becomes "", which split
                        // turns into {""}, and that is skipped by the check below.
                        String toPartyIds = event.getData().toString()
                                .replace("[", "").replace("]", "").replace(" ", "");
                        String[] ids = toPartyIds.split(",");
                        if (ids != null) {
                            if (ids.length > 0 && !"".equals(ids[0])) {
                                for (String id : ids) {
                                    deliveryInfo.getToPartyIds().add(id);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parsing failure keeps the ids added so far, shows a retry toast, and
                        // the dialog is still updated below.
                        TipUtil.showToast("出现未知错误，请重试！", false);
                    }
                    holeController.showSelectedDrivers(deliveryInfo.getToPartyIds());
                }
            } else if (message.equals(AppEvent.Message.budgetcost)) {

                presenter.requestRoute(addressInfoList.startAddress,
                        addressInfoList.endAddress, "GCJ02", "0",
                        (deliverGoodsState != null) ? deliverGoodsState
                                .getOrderId() : null, null);
            } else if (message.equals(AppEvent.Message.appointdriver)) {
                ((HomeActivity) getActivity()).closeDrawer();
                // The event data arrives typed as Address and is cast to the fleet
                // driver entry actually posted.
                FleetDriverInfoEntry item = (FleetDriverInfoEntry) event.getData();
                // An appointed driver replaces all targets with that one party id, sets drivertype
                // 1 and the session's appointed flag.
                if (deliveryInfo.getToPartyIds() != null) {
                    deliveryInfo.getToPartyIds().clear();
                    deliveryInfo.getToPartyIds().add(item.getPartyid());
                } else {
                    deliveryInfo.setToPartyIds(new ArrayList<>());
                    deliveryInfo.getToPartyIds().add(item.getPartyid());
                }
                deliveryInfo.setDrivertype(1);
                UserSession.driverAppointed = true;
                // Finds the car whose structure and length match the driver's. Example: with 3
                // cars and a match at index 1, index 1 is stored under selectedCarKey, selected,
                // and the loop stops. If the last index is reached without a match, car_info is
                // removed and the selection becomes -1.
                if (carLongList != null && carLongList.size() > 0) {
                    for (int i = 0; i < carLongList.size(); i++) {
                        if ((carLongList.get(i).getCarstruct()).equals(item.getCarStruct())
                                && (carLongList.get(i).getCarlongvalue()).equals(item.getCarLong())) {
                            UserSession.putInt(getActivity(), UserSession.selectedCarKey, i);
                            if (carModelView != null) {
                                carModelView.setSelected(i);
                            }
                            break;
                        } else if (i == (carLongList.size() - 1)) {
                            UserSession.remove(getActivity(), "car_info");
                            if (carModelView != null) {
                                UserSession.putInt(getActivity(), UserSession.selectedCarKey, -1);
                                carModelView.setSelected(-1);
                            }
                        }
                    }

                    // The driver is handed to the car view only when a car list was loaded.
                    if (carModelView != null) {
                        carModelView.setFleetDriverItem(item);
                    }
                }

            }
            if (message.equals(AppEvent.Message.notifyMapAndCost)) {

                presenter.requestRoute(addressInfoList.startAddress,
                        addressInfoList.endAddress, "GCJ02", "0",
                        (deliverGoodsState != null) ? deliverGoodsState
                                .getOrderId() : null, null);
            }
            // vistortouser also refreshes the driver type shown in HoleLastDialog, if it exists.
            if (message.equals(AppEvent.Message.vistortouser)) {
                presenter.requestRoute(addressInfoList.startAddress,
                        addressInfoList.endAddress, "GCJ02", "0",
                        (deliverGoodsState != null) ? deliverGoodsState
                                .getOrderId() : null, null);
                if (holeController != null) {
                    holeController.refreshDriverType();
                }
            }
        }
    }

    /**
     * Ends the analytics page that onResume started.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AOP010300");
    }

    /**
     * Non-sticky push event. A dialog message whose data is the string "hole" marks the open send
     * dialogs for closing on the next onResume; the data must be a String.
     */
    @Subscribe
    public void onPushEventMainThread(AppEvent<String> event) {
        AppEvent.Message message = event.message;
        if (message.equals(AppEvent.Message.dialog)) {
            String text = (String) event.getData();
            if (text.equals("hole")) {
                hasPendingDialog = true;
            }
        }
    }

    /**
     * Car-length reply on the main thread. Either failure (transport or a result other than
     * "success") shows the error, sets the refresh flag again so the next requestCarLongList
     * retries, and clears the car view. Success stores the list in the field and the presenter
     * cache, then restores the saved selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onResponseCallback(
            CarLongListQuery event) {
        carModelView.setProgressBarStatus(false);
        logger.debug("CarLongListEvent");
        if (!event.isSuccess()) {
            logger.debug("CarLongListEvent !event.isSuccess");

            TipUtil.showToast(
                    event
                            .getErrorMessage(ActivityTracker
                                    .getInstance()
                                    .getLastActivity()), false);
            UserSession
                    .putBoolean(
                            ActivityTracker.getInstance().getLastActivity(),
                            UserSession.carLongRefreshKey, true);

            carModelView.setData(null);

        } else if (!"success".equals(event.getBody()
                .getResult())) {
            logger.debug("CarLongListEvent !\"success\".equals");

            TipUtil.showToast(
                    event
                            .getErrorMessage(ActivityTracker
                                    .getInstance()
                                    .getLastActivity()), false);

            UserSession
                    .putBoolean(
                            ActivityTracker.getInstance().getLastActivity(),
                            UserSession.carLongRefreshKey, true);

            carModelView.setData(null);
        } else {
            logger.debug("CarLongListEvent success");
            this.carLongList = event.getBody().getData();
            presenter.saveCarLongList(carLongList);
            carModelView.setData(carLongList);
            // The stored selection index, -1 meaning none, is applied after the new data so it
            // points into the fresh list.
            carModelView.scrollToPosition(UserSession.getInt(
                    getActivity(), UserSession.selectedCarKey, -1));
            carModelView.setSelected(UserSession.getInt(
                    getActivity(), UserSession.selectedCarKey, -1));
        }
    }

    /**
     * Send reply. The loading dialog is closed and the next-step button re-enabled whatever the
     * outcome. A failure or a non-success result shows the retry prompt. Success records the send,
     * shows the success dialog with its navigation listeners and uploads the location.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 1)
    public void onResponseCallback(
            PlainTextQuery event) {
        // While isPointHole is set, another screen owns this reply.
        if (UserSession.getBoolean(
                ActivityTracker.getInstance().getLastActivity(), "isPointHole")) {
            return;
        }
        LoadingDialog.dismiss();
        holeController.getNextStepButton().setClickable(true);
        holeController
                .getNextStepButton()
                .setBackgroundResource(
                        R.drawable.bg_deliver_btn_press_selctor);
        if (!event.isSuccess()) {
            TipUtil.showToast(
                    event.getErrorMessage(ActivityTracker.getInstance()
                            .getLastActivity()), false);

            reloadPriceText.setVisibility(View.VISIBLE);
            chargeDetailsText.setVisibility(View.INVISIBLE);
            priceLayout.setVisibility(View.GONE);
            if (holeController != null)
                holeController.resetBudgetView();
        } else {

            // The body is JSON with result, msg and, on success, a data object holding
            // goodssourcenumber, releasedate and goodsseasid. A missing key throws JSONException,
            // which is logged before the finally block runs.
            String result = event.getBody();

            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(result);
                String success = jsonObj.getString("result");
                if (!"success".equalsIgnoreCase(success)) {
                    TipUtil.showToast(jsonObj.getString("msg"), false);
                    reloadPriceText.setVisibility(View.VISIBLE);
                    priceLayout.setVisibility(View.GONE);

                    if (holeController != null)
                        holeController.resetBudgetView();
                } else {
                    // Records the last send type in preferences with a fixed value.
                    PreferenceUtils.putString("send_good_type", "zhengche");
                    JSONObject dataObj = jsonObj.getJSONObject("data");
                    String number = dataObj.getString("goodssourcenumber");
                    String releasedate = dataObj.getString("releasedate");
                    String sendGoodsId = dataObj.getString("goodsseasid");
                    TipUtil.showToast(jsonObj.getString("msg"), false);

                    // new_send_guides is true only for the first successful send, because
                    // tag_first_send is still unset then and is set right after. The guide
                    // activity opens from the success dialog only when new_send_guides is true.
                    if (!UserSession.getBoolean(ActivityTracker
                            .getInstance().getLastActivity(), "tag_first_send")) {
                        UserSession.putBoolean(
                                ActivityTracker.getInstance()
                                        .getLastActivity(),
                                "new_send_guides", true);
                    } else {
                        UserSession.putBoolean(
                                ActivityTracker.getInstance()
                                        .getLastActivity(),
                                "new_send_guides", false);
                    }

                    UserSession.putBoolean(
                            ActivityTracker.getInstance()
                                    .getLastActivity(), "tag_first_send",
                            true);

                    // Posts a FleetEvent with the count message and empty data.
                    EventBus.getDefault().post(
                            new FleetEvent<String>(FleetEvent.Message.count, ""));

                    // A send that targeted drivers gets a message saying it was pushed to them;
                    // any other send gets the dialog's default texts.
                    if (deliveryInfo.getToPartyIds() != null && deliveryInfo.getToPartyIds().size() > 0) {
                        completeDialog = new SendGoodsSuccessDialog(
                                ActivityTracker.getInstance()
                                        .getLastActivity(),
                                "已成功推送给指定司机，请注意查看\n货单状态", "");
                    } else {
                        completeDialog = new SendGoodsSuccessDialog(
                                ActivityTracker.getInstance()
                                        .getLastActivity(), "", "");
                    }
                    completeDialog
                            .showSuccess();
                    completeDialog
                            .setActionListener(new SendGoodsSuccessDialog.ActionListener() {

                                // Opens the order detail screen for the new goodsseasid, marked as
                                // coming from a send, and closes every send dialog.
                                @Override
                                public void onToDetail() {
                                    deliveryInfo.clearIDS();
                                    MobclickAgent.onEvent(
                                            ActivityTracker.getInstance().getLastActivity(),
                                            "AOP010340");

                                    if (completeDialog != null) {
                                        completeDialog.hideSuccess();
                                    }

                                    if (holeController != null) {
                                        holeController.dismiss();
                                    }
                                    Intent intent = new Intent(
                                            ActivityTracker.getInstance()
                                                    .getLastActivity(),
                                            NewOrderDetailInfo.class);
                                    intent.putExtra(
                                            NewOrderDetailInfo.goodsSeasIdExtra,
                                            sendGoodsId);
                                    intent.putExtra(
                                            "from_send_goods", true);
                                    startActivity(intent);

                                    if (timePickerDialog != null) {
                                        timePickerDialog.dismiss();
                                    }

                                    if (goodsTypeDialog != null) {
                                        goodsTypeDialog.dismissDialog();
                                    }

                                    if (holeController != null) {
                                        holeController.dismiss();
                                    }
                                }

                                // Returning to the form closes the send dialogs and shows the
                                // guide after a first send.
                                @Override
                                public void onBackToSend() {
                                    deliveryInfo.clearIDS();
                                    MobclickAgent.onEvent(
                                            ActivityTracker.getInstance().getLastActivity(),
                                            "AOP010341");

                                    if (timePickerDialog != null) {
                                        timePickerDialog.dismiss();
                                    }
                                    if (goodsTypeDialog != null) {
                                        goodsTypeDialog.dismissDialog();
                                    }
                                    if (holeController != null) {
                                        holeController.dismiss();
                                    }

                                    if (UserSession
                                            .getBoolean(
                                                    ActivityTracker
                                                            .getInstance()
                                                            .getLastActivity(),
                                                    "new_send_guides")) {
                                        ActivityTracker
                                                .getInstance()
                                                .getLastActivity()
                                                .startActivity(
                                                        new Intent(
                                                                ActivityTracker
                                                                        .getInstance()
                                                                        .getLastActivity(),
                                                                SendGuideActivity.class));
                                    }
                                }
                            });

                    // The dialog's back action matches onBackToSend, without clearing ids or
                    // logging an event.
                    completeDialog.setBackListener(new SendGoodsSuccessDialog.BackListener() {

                        @Override
                        public void back() {
                            if (timePickerDialog != null) {
                                timePickerDialog.dismiss();
                            }
                            if (goodsTypeDialog != null) {
                                goodsTypeDialog.dismissDialog();
                            }
                            if (holeController != null) {
                                holeController.dismiss();
                            }
                            if (UserSession
                                    .getBoolean(
                                            ActivityTracker
                                                    .getInstance()
                                                    .getLastActivity(),
                                            "new_send_guides")) {
                                ActivityTracker
                                        .getInstance()
                                        .getLastActivity()
                                        .startActivity(
                                                new Intent(
                                                        ActivityTracker
                                                                .getInstance()
                                                                .getLastActivity(),
                                                        SendGuideActivity.class));
                            }
                        }
                    });
                    // The location is uploaded with the release date only when a fix is known.
                    if (currentLocation != null) {
                        presenter.uploadLocation(
                                releasedate,
                                currentLocation);
                    }
                }
            } catch (JSONException e) {
                logger.error("", e);
            } finally {
                // finally resets the form after every reply that reached this branch, whether its
                // result was success, failure or unparseable JSON; a transport failure above
                // leaves the form intact.
                resetOrder();

            }
        }
    }

    /**
     * Fleet reply for a driver-type change. Errors are shown as toasts. On success, the target
     * list is replaced with the ids of free drivers and shown in HoleLastDialog, which must exist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 0)
    public void onResponseCallback(FleetDriverListPageQuery event) {
        LoadingDialog.dismiss();
        if (!event.isSuccess()) {
            TipUtil.showToast(
                    event
                            .getErrorMessage(ActivityTracker
                                    .getInstance()
                                    .getLastActivity()), false);
        } else if (!"success".equalsIgnoreCase(event.getBody().getResult())) {
            TipUtil.showToast(event.getBody().getMessage(), false);
        } else {
            fleetDrivers = event.getBody().getData();
            // Only drivers whose busystatus is "0" become targets. With statuses "0", "1", "0",
            // the first and third party ids are kept; an empty fleet leaves an empty target list.
            freeFleetDrivers = new ArrayList<FleetDriverInfoEntry>();
            deliveryInfo.setToPartyIds(new ArrayList<String>());
            if (fleetDrivers != null && fleetDrivers.size() != 0) {
                for (int i = 0; i < fleetDrivers.size(); i++) {
                    if (fleetDrivers.get(i).getBusystatus()
                            .equals("0")) {
                        freeFleetDrivers.add(fleetDrivers.get(i));
                        deliveryInfo.getToPartyIds().add(
                                fleetDrivers.get(i).getPartyid());
                    }
                }
            }
            holeController.showSelectedDrivers(deliveryInfo.getToPartyIds());
        }
    }

    /**
     * LBS reply. It is ignored while isPointHole is set; a failure shows the error, and a success
     * is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 1)
    public void onResponseCallback(LbsStringQuery event) {
        if (UserSession.getBoolean(ActivityTracker
                .getInstance().getLastActivity(), "isPointHole")) {
            return;
        }
        LoadingDialog.dismiss();
        logger.info("onResponseCallback:{}", event);
        if (!event.isSuccess()) {
            TipUtil.showToast(
                    event
                            .getErrorMessage(ActivityTracker
                                    .getInstance()
                                    .getLastActivity()), false);
        } else {
            logger.info("InsertGcjsuccess:{}", event != null && event.getBody() != null ? event.getBody().getMessage() : "");
        }
    }

    /**
     * Rebuilds the address list from a saved or resent route. Points with loadtype "0" become the
     * start and loading via points, and the rest become the end and unloading via points. The
     * city, car lengths and route are then refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 1)
    public void onResponseCallback(CommonRotesEntity event) {
        if (event != null) {
            // The route is stored before the empty check, because copyRoutePoint reads its points
            // from this field.
            commonRoute = event;
            List<RoutePlanPointsEntity> list = commonRoute
                    .getRouteplanpoints();
            String sendtype = event
                    .getSendtype();
            if (list == null || list.size() == 0)
                return;
            // Old via points are cleared from the singleton and the layouts before the replay.
            AddWayListPoint.getInstance().clear();
            addressInfoList.showExchangeOnly();
            addressInfoList.restoreAddWayLayouts();
            addressIndex = 0;
            int unload = 0;
            // Example [load, load, unload, unload]: i = 0 is the start; i = 1 is loading via slot
            // 0 (addressIndex becomes 1); i = 2 is the end (unload becomes 1); i = 3 is unloading
            // via slot 0 (unload - 1), after which unload is 2 and addressIndex 2.
            for (int i = 0; i < list.size(); i++) {

                if ("0".equals(list.get(i).getLoadtype())) {
                    if (i == 0) {
                        com.draleno.module.rpc.response.ehuodiapi.Address startAddress =
                                new com.draleno.module.rpc.response.ehuodiapi.Address();
                        copyRoutePoint(i, startAddress);
                        addressInfoList.startAddress = startAddress;
                        addressInfoList.refreshAddresses();
                    } else {
                        com.draleno.module.rpc.response.ehuodiapi.Address viaAddress =
                                new com.draleno.module.rpc.response.ehuodiapi.Address();
                        copyRoutePoint(i, viaAddress);
                        addressInfoList.addWayByType("0");
                        // Loading via points are numbered by addressIndex.
                        AddWayListPoint.getInstance().setPoint(addressIndex, LoadMode.Start,
                                viaAddress, viaAddress.getContact(),
                                viaAddress.getPhone());
                        addressInfoList.restoreAddWayLayouts();
                        addressIndex++;
                    }
                } else {
                    if (unload == 0) {
                        com.draleno.module.rpc.response.ehuodiapi.Address endAddress =
                                new com.draleno.module.rpc.response.ehuodiapi.Address();
                        copyRoutePoint(i, endAddress);
                        addressInfoList.endAddress = endAddress;
                        addressInfoList.refreshAddresses();
                        unload++;
                    } else {
                        com.draleno.module.rpc.response.ehuodiapi.Address viaAddress =
                                new com.draleno.module.rpc.response.ehuodiapi.Address();
                        copyRoutePoint(i, viaAddress);
                        addressInfoList.addWayByType("1");

                        // Unloading via points are numbered from 0 by unload - 1, counted apart
                        // from the loading ones.
                        AddWayListPoint.getInstance().setPoint(unload - 1, LoadMode.End,
                                viaAddress, viaAddress.getContact(),
                                viaAddress.getPhone());

                        addressInfoList.restoreAddWayLayouts();
                        unload++;

                        addressIndex++;
                    }
                }
            }

            if (frequentRoutesPanel != null) {
                frequentRoutesPanel.dismiss();
            }
            // A resend also closes HomeActivity's order list and clears the stored car selection
            // and the price, so the user picks a car and gets a new price.
            if ("holeresend".equals(sendtype)) {
                ((HomeActivity) getActivity()).dismissOrderList();
                UserSession.putInt(ActivityTracker.getInstance().getLastActivity(), UserSession.selectedCarKey, -1);
                budgetCost = null;
            }
            // The new start's city is recorded before car lengths are requested, so a changed city
            // triggers a fetch.
            onCityChanged(addressInfoList.startAddress);
            requestCarLongList();
            if (UserSession.getBoolean(
                    ActivityTracker.getInstance().getLastActivity(), UserSession.budgetReadyKey)) {
                presenter.requestRoute(addressInfoList.startAddress,
                        addressInfoList.endAddress, "GCJ02", "0",
                        (deliverGoodsState != null) ? deliverGoodsState
                                .getOrderId() : null, null);
            }
        }
    }

    /**
     * Logs the start through AopEventTracker, rebuilds via layouts, closes send dialogs flagged by
     * a push event, and re-syncs the car selection.
     */
    @Override
    public void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
            AopEventTracker.getInstance().logFragmentStart(joinPoint);
            // Via-point layouts are rebuilt from the singleton before the normal resume work.
            addressInfoList.restoreAddWayLayouts();
            super.onResume();

            // A pending "hole" dialog push closes the success, time, goods and last-step dialogs
            // once and clears the flag.
            if (hasPendingDialog) {
                hasPendingDialog = false;
                if (completeDialog != null && completeDialog.isShowing()) {
                    completeDialog.hideSuccess();
                }

                if (timePickerDialog != null) {
                    timePickerDialog.dismiss();
                }

                if (goodsTypeDialog != null) {
                    goodsTypeDialog.dismissDialog();
                }

                if (holeController != null) {
                    holeController.dismiss();
                }
            }
            MobclickAgent.onPageStart("AOP010300");

            // The car list is re-synced when nothing is selected or when its selection differs
            // from the stored selectedCarKey: it scrolls to the stored index and selects it.
            if (carModelView != null && (carModelView.getSelected() == -1 || carModelView.getSelected() != UserSession.getInt(
                    getActivity(), UserSession.selectedCarKey, -1))) {
                int select = carModelView.getSelected();
                logger.debug("select:{}", select);

                carModelView.scrollToPosition(UserSession.getInt(
                        getActivity(), UserSession.selectedCarKey, -1));
                carModelView.setSelected(UserSession.getInt(
                        getActivity(), UserSession.selectedCarKey, -1));
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Saves whether the frequent-route panel is showing, so a restored fragment can reopen it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isFrequentRoutersFragmentShowing", frequentRoutesPanel != null ? frequentRoutesPanel.isShowing() : false);
    }

    /**
     * After a restore, reopens the routes panel if it was showing, refreshes the addresses and
     * registers for events, because onCreateView skips registration when state is restored.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        logger.info("onViewStateRestored() savedInstanceState:{}", savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("isFrequentRoutersFragmentShowing")) {
                showFrequentRoutes();
            }
            addressInfoList.refreshAddresses();
            // The isRegistered check keeps a second registration from throwing.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        }
    }

    /**
     * Records visibility, which gates delayed messages and AppEvent<Address>. On becoming visible
     * it re-syncs the car selection and the map.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // The hint can arrive before onCreateView, when the views are still null, hence the
            // checks.
            if (carModelView != null) {
                carModelView.scrollToPosition(UserSession.getInt(
                        getActivity(), UserSession.selectedCarKey, -1));
                carModelView.setSelected(UserSession.getInt(
                        getActivity(), UserSession.selectedCarKey, -1));
            }

            // The map is updated only when the frequent-route panel is not showing. With both
            // latitudes set but no route the map is reset; otherwise the route, or just the
            // points, is drawn.
            if (addressInfoList != null && getActivity() != null
                    && (frequentRoutesPanel == null || !frequentRoutesPanel.isShowing())) {
                ((HomeActivity) getActivity()).updateRouteDistance("" + distanceKm);
                if (CheckUtils.isNotEmpty(addressInfoList.startAddress.getLatitude())
                        && CheckUtils.isNotEmpty(addressInfoList.endAddress.getLatitude())
                        && drivingRoute == null) {
                    ((HomeActivity) getActivity()).resetMapView();
                } else {
                    ((HomeActivity) getActivity()).updateRouteInfo(addressInfoList, drivingRoute, true);
                }
            }
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Callers write throw rethrow(t), which ends the catch block for Java's flow checks; the
        // erased cast means the original throwable, checked or not, is thrown unchanged.
        throw (T) thrown;
    }
}
