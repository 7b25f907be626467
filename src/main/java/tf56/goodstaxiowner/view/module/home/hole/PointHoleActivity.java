/*
 * Drives a screen that sends a goods order straight to the fleet driver passed in the intent. It
 * gathers a loading and an unloading address with optional via points, a use-car time, and goods
 * details with an optional photo, then opens the delivery dialog and submits. Each address, time
 * or route change calls costRequester.queryAvoidDrivingRoute; the presenter answers through
 * showRoute, which requests the budget cost that arrives in showBudgetCost. Submission runs from
 * requestToken to the EhuodiOrderQuery handler, then sendHoleOrder, then the PlainTextQuery
 * handler, ending in a success dialog and a location upload. The EventBus response handlers act
 * only while the "isPointHole" session flag is true, which onResume sets and onDestroy clears.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.draleno.album.AlbumUtils;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.base.BaseDialog;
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
import com.draleno.module.rpc.LbsApi;
import com.draleno.module.rpc.callback.RpcCallbackFactory;
import com.draleno.module.rpc.request.ehuodiapi.CreateGoodsOrderRequest;
import com.draleno.module.rpc.request.ehuodiapi.DeviceLocationRequest;
import com.draleno.module.rpc.request.ehuodiapi.PartyLocationRequest;
import com.draleno.module.rpc.response.ehuodiapi.Address;
import com.draleno.module.rpc.response.ehuodiapi.BudgetCostEntity;
import com.draleno.module.rpc.response.ehuodiapi.CommonRotesEntity;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.draleno.module.rpc.response.ehuodiapi.OrderType;
import com.draleno.module.rpc.response.ehuodiapi.RoutePlanPointsEntity;
import com.draleno.module.rpc.response.ehuodiapi.Waypoints;
import com.draleno.module.rpc.response.poiapi.AvoidDrivingRoute;
import com.draleno.module.rpc.ehuodi.EhuodiOrderQuery;
import com.draleno.module.rpc.ehuodi.PlainTextQuery;
import com.draleno.module.rpc.lbs.LbsStringQuery;
import com.draleno.module.transferview.ui.util.FileUtils;
import com.draleno.module.wangyixiaomi.util.ConfigSetter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.config.ImageCachePaths;
import tf56.goodstaxiowner.contract.BudgetRouteView;
import tf56.goodstaxiowner.framework.internet.file.BitmapFileCompressor;
import tf56.goodstaxiowner.framework.internet.network.NetworkChecker;
import tf56.goodstaxiowner.map.location.LocationTracker;
import tf56.goodstaxiowner.map.module.FleetDriverMap;
import tf56.goodstaxiowner.model.entity.GoodDeliveryInfo;
import tf56.goodstaxiowner.presenter.PointHolePresenter;
import tf56.goodstaxiowner.ui.activity.MyFleetActivity;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.device.image.BitmapRotationUtil;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.order_manage.common.DriverInfoActivity;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo;
import tf56.goodstaxiowner.view.module.search.LocationActivity;
import tf56.goodstaxiowner.view.module.search.events.HomeEndViaEvent;
import tf56.goodstaxiowner.view.module.search.events.PointEndLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.PointEndViaEvent;
import tf56.goodstaxiowner.view.module.search.events.PointStartLocationEvent;
import tf56.goodstaxiowner.view.module.search.events.PointStartViaEvent;
import tf56.goodstaxiowner.view.module.sendgoods.GoodsJsonHelper;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddWayListPoint;
import tf56.goodstaxiowner.view.module.sendgoods.addway.AddressInfoList;
import tf56.goodstaxiowner.view.module.sendgoods.common.LoadMode;
import tf56.goodstaxiowner.view.module.sendgoods.deliver_goods.params.DeliverParams;
import tf56.goodstaxiowner.view.widget.PointTopLayout;
import tf56.goodstaxiowner.view.widget.dialog.BudgetCostDialog2;
import tf56.goodstaxiowner.view.widget.dialog.DataPickerSelectWindow;
import tf56.goodstaxiowner.view.widget.dialog.DismissConfirmDialog;
import tf56.goodstaxiowner.view.widget.dialog.GoodsTypeDialog;
import tf56.goodstaxiowner.view.widget.dialog.SendGoodsSuccessDialog;
import tf56.goodstaxiowner.view.widget.loading.LoadingIndicatorView;
import tf56.goodstaxiowner.view.widget.slideview.SlideDialog;
import tf56.goodstaxiowner.vo.AppEvent;
import tf56.goodstaxiowner.vo.FleetEvent;

public class PointHoleActivity extends MobileActivity implements View.OnClickListener, BudgetRouteView {

    private static final Logger logger = LoggerFactory.getLogger("PointHoleActivity");
    /**
     * Request code matched in onActivityResult for a capture started by launchCamera; that call
     * passes the literal 3023, so both must change together.
     */
    private final int cameraRequestCode = 3023;
    /**
     * Request code for the photo chooser activity; the chooser launches pass the literal 3033, and
     * onActivityResult reads the "photos_pick", "camera_pick2" and "camera_pick" extras under it.
     */
    private final int pickRequestCode = 3033;
    /**
     * Carries several unrelated values between steps: orderId holds the appointment time string
     * from the time picker, remark holds the route distance in metres from showRoute, and
     * goodsName comes from the owner tip listener. The orderId is passed to every route query and
     * is sent as the use-car time for booked orders.
     */
    DeliverParams deliverGoodsHelper = new DeliverParams();
    /**
     * Static, so it is shared by every instance of this screen; it is set true when an address or
     * via point event asks for a new price, and reset to false when locateCurrent has to look up
     * the start location.
     */
    public static boolean priceRecalcPending = false;

    private PointTopLayout topLayout;
    private ImageView backButton;
    private ScrollView scrollView;
    /**
     * Compresses the goods photo into a temporary file before sendHoleOrder attaches it to the
     * upload.
     */
    private BitmapFileCompressor fileUploader = new BitmapFileCompressor();
    /**
     * Created anew in setupDeliveryCallbacks for each delivery dialog; its cancel action dismisses
     * that dialog.
     */
    private DismissConfirmDialog cancelDialog;
    /**
     * Address view whose startAddress and endAddress fields feed every route query and the order
     * request; the location event handlers replace those fields directly.
     */
    AddressInfoList addressList;
    /**
     * Replaced each time a goods dialog opens; restoreCameraPhoto and loadPhoto draw into its
     * avatar view, so this field must be set before they run.
     */
    GoodsTypeDialog goodsDialog;

    private RelativeLayout useCarLayout;
    TextView useCarText;
    private RelativeLayout goodsInfoLayout;
    TextView goodsInfoText;
    private LinearLayout bottomLayout;
    private LinearLayout costDetailLayout;
    private SendGoodsSuccessDialog successDialog;
    private LoadingIndicatorView loadingView;
    private LinearLayout getCostLayout;
    private TextView reloadCostButton;
    private TextView priceView;
    private TextView noPriceView;
    private TextView costDetailButton;
    private TextView confirmButton;
    private BudgetCostDialog2 costDetailDialog;
    private DataPickerSelectWindow timeDialog;
    /**
     * Delivery dialog, recreated by dispatchDelivery and by goods confirmation;
     * setupDeliveryCallbacks must follow each recreation, and the token and order response
     * handlers dereference it.
     */
    private HoleLastDialog deliveryPresenter;
    /**
     * Delivery options gathered from the delivery dialog's listeners and read by sendHoleOrder;
     * onCreate creates it before readFleetDriver writes the sign flag into it.
     */
    private GoodDeliveryInfo deliveryInfo;
    /**
     * Presenter that runs the route and budget cost queries and reports back through the
     * BudgetRouteView methods of this class.
     */
    PointHolePresenter costRequester;
    /**
     * Next index for a loading via point while a common route is being applied; it is reset to 0
     * for each route.
     */
    private int loadStartCount = 0;

    /**
     * Token taken from the token response and put into the order request; sendHoleOrder runs only
     * from that response, after the token is stored.
     */
    private String sendToken;
    /**
     * When equal to "2", a non-success order result opens the car-type dialog from hideLoading
     * instead of showing a toast.
     */
    private String sendResultType;
    /**
     * Last located position; buildDeliverRequest reads it, and the location upload after an order
     * is skipped while it is null.
     */
    private BDLocation currentLocation;
    /**
     * Goods fields, filled by the goods dialog's select listener and reset together whenever the
     * goods label is empty. goodsCountUnit is shown with a ton suffix and sent as goodsWeight;
     * goodsWeightUnit is shown with a cubic-metre suffix and sent as goodsVolume.
     */
    String goodsCategory;
    String goodsDetail;
    String goodsCountUnit;
    String goodsWeightUnit;
    /**
     * Decoded goods photo, handed to each new goods dialog as its avatar; nulled whenever the
     * goods selection is reset.
     */
    private Bitmap goodsPhoto;
    /**
     * Common routes response, kept for the routes list fragment and for fillAddressFromRoute.
     */
    CommonRotesEntity commonRoutes;
    /**
     * Driver the order is dispatched to, read from the intent; route results, the order request
     * and the top layout all dereference it.
     */
    FleetDriverInfoEntry fleetDriver;
    /**
     * Latest price; it is cleared whenever a route fails or a new route arrives, so the detail
     * dialog and the order only see a cost computed for the current route.
     */
    private BudgetCostEntity budgetCost;

    /**
     * Which dialog led to the delivery dialog: 1 for the time dialog, 2 for the goods dialog, 0
     * for a direct open from confirm. The delivery dialog's status listener reopens the matching
     * dialog and does nothing for 0.
     */
    private int dialogState = 0;
    /**
     * Common routes popup; it is dismissed from the fragment's back callback and after a route is
     * applied.
     */
    SlideDialog slidePopup;
    /**
     * Also sent as sendType, and it chooses between the current time and the picked time string as
     * the order's use-car time.
     */
    int timeType = 0;// 立即用车&预约用车 0立即用车 1预约用车
    /**
     * Picked time string; formatAppointTime splits it on a space, then splits the date on '-' and
     * the time on ':', so it must carry year, month, day, hour and minute in that shape.
     */
    String appointTime;

    /**
     * Bound to the thread that creates the activity, so the location callback posts here to update
     * views; only what == 1 is handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    BDLocation location = (BDLocation) msg.obj;
                    String contact = msg.getData().getString("user");

                    // The street goes into the start label at once, and then the location and
                    // contact name are handed to fillFromLocation.
                    addressList.viewHolder.startAddressText.setText(location.getStreet());
                    addressList.fillFromLocation(location, contact);

                    // Contact line priority: a saved contact string wins. Otherwise the located
                    // contact name is joined to the login mobile number, so name N and number M
                    // show "N,M"; without a name the number shows alone; with neither the line is
                    // hidden.
                    String savedContact = UserSession.getString(PointHoleActivity.this, "recent_place_order_locate_contact");
                    if (CheckUtils.isNotEmpty(savedContact)) {
                        addressList.viewHolder.startContactInfo.setText(savedContact);
                        addressList.viewHolder.startContactInfo.setVisibility(View.VISIBLE);
                    } else if (CheckUtils.isNotEmpty(contact) || CheckUtils.isNotEmpty(UserSession.getLoginResult().getMobilenumber())) {
                        addressList.viewHolder.startContactInfo.setVisibility(View.VISIBLE);
                        if (CheckUtils.isNotEmpty(contact)) {
                            addressList.viewHolder.startContactInfo.setText(contact + "," + UserSession.getLoginResult().getMobilenumber());
                        } else {
                            addressList.viewHolder.startContactInfo.setText(UserSession.getLoginResult().getMobilenumber());
                        }
                    } else {
                        addressList.viewHolder.startContactInfo.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the goods dialog with the current goods fields and restores an earlier photo when a
     * file or saved camera URI exists. from is passed through to the dialog: 1 when reached from
     * the time dialog, otherwise confirmMode. Confirming opens the delivery dialog and starts a
     * new route query.
     */
    private void showGoodsDialog(int style, final int from) {
        // Clears the goods label first; later steps test whether this label is non-empty to decide
        // that goods were chosen.
        goodsInfoText.setText("");
        goodsInfoText.setHint("选择");
        // Uses the last tracked activity as the dialog's context and the current goods fields as
        // its starting selection.
        goodsDialog = new GoodsTypeDialog(ActivityTracker.getInstance().getLastActivity(), style, goodsCategory, goodsDetail, goodsCountUnit, goodsWeightUnit, "确认货物", "0", from);
        goodsDialog.setAvatar(goodsPhoto);
        goodsDialog.setDriverInfo(fleetDriver);
        // photoUri must be set before restoreCameraPhoto, which opens the photo through it on API
        // levels above 23.
        String uri = UserSession.getString(this, "camera_uri");
        File photoFile = new File(ImageCachePaths.pointGoodsSourcePath);
        if (CheckUtils.isNotEmpty(uri)) {
            photoUri = Uri.parse(uri);
        }
        if (photoFile.exists() || CheckUtils.isNotEmpty(uri)) {
            // Restores when either the source file or a saved URI exists, so a photo taken in an
            // earlier dialog reappears.
            restoreCameraPhoto();
        }
        goodsDialog.showDialog();

        goodsDialog.setCameraListener(new GoodsTypeDialog.OnCameraListener() {
            @Override
            public void onCameraDone() {
                // An existing photo file opens the chooser under pickRequestCode; with no file,
                // the camera permission is requested instead.
                File f = new File(ImageCachePaths.pointGoodsSourcePath);
                if (f.exists()) {
                    startActivityForResult(GoodsTypePhotoChooseActivity.newIntent(PointHoleActivity.this, ImageCachePaths.pointGoodsSourcePath), 3033);
                } else {
                    openCamera();
                }
            }
        });
        // Keeps the selection in fields so it survives the dialog being rebuilt.
        goodsDialog.setSelectListener(new GoodsTypeDialog.OnSelectListener() {
            @Override
            public void onSelect(String category, String detail, String goodsCount, String goodsWeight) {
                goodsCategory = category;
                goodsDetail = detail;
                goodsCountUnit = goodsCount;
                goodsWeightUnit = goodsWeight;
            }
        });
        goodsDialog.setConfirmListener(new GoodsTypeDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                goodsDialog.dismissDialog();
                // Builds the goods label. Count 2 and volume 3 with category X give "X,2吨3方"; with
                // no category the text starts with "其他"; with neither count nor volume, only the
                // category text remains.
                String t1 = "";
                if (CheckUtils.isNotEmpty(goodsCountUnit)) {
                    t1 = goodsCountUnit + "吨";
                }
                String t;
                String t2 = "";
                if (CheckUtils.isNotEmpty(goodsWeightUnit)) {
                    t2 = goodsWeightUnit + "方";
                }
                if (!CheckUtils.isNotEmpty(goodsCountUnit) && !CheckUtils.isNotEmpty(goodsWeightUnit)) {
                    t = "";
                } else {
                    t = ",";
                }
                if (CheckUtils.isNotEmpty(goodsCategory)) {
                    goodsInfoText.setText(goodsCategory + t + t1 + t2);
                } else {
                    goodsInfoText.setText("其他" + t + t1 + t2);
                }
                // dialogState 2 makes the delivery dialog's status listener return to this goods
                // dialog.
                deliveryInfo.setSendType(2);
                deliveryPresenter = new HoleLastDialog(PointHoleActivity.this, deliveryInfo);
                deliveryPresenter.setFleetDriverInfo(fleetDriver);
                deliveryPresenter.show();
                dialogState = 2;
                setupDeliveryCallbacks();
                // The route result leads to showBudgetCost, which forwards the price to the
                // delivery dialog just created.
                costRequester.queryAvoidDrivingRoute(addressList.startAddress, addressList.endAddress, "GCJ02", "0", deliverGoodsHelper != null ? deliverGoodsHelper.getOrderId() : null, null, fleetDriver);
            }
        });
        // Backing out of the goods dialog reopens the time dialog without animation.
        goodsDialog.setBackListener(new GoodsTypeDialog.OnBackListener() {
            @Override
            public void onBackDone() {
                showTimeDialog(R.style.my_dialog_noanimation);
            }
        });
    }

    /**
     * Copies route point i into the given address, mapping pointaddress to the end-address field
     * and address to the detail field. It returns with the address untouched when the route has no
     * points, and i must be a valid index.
     */
    private void fillAddressFromRoute(int i, Address startAddress) {
        List<RoutePlanPointsEntity> routePoints = commonRoutes.getRouteplanpoints();
        if (routePoints == null || routePoints.size() == 0) {
            return;
        }
        startAddress.setProvince(routePoints.get(i).getProvince());
        startAddress.setCity(routePoints.get(i).getCity());
        startAddress.setRegion(routePoints.get(i).getRegion());
        startAddress.setTown(routePoints.get(i).getTown());
        startAddress.setContact(routePoints.get(i).getContact());
        startAddress.setPhone(routePoints.get(i).getPhone());
        startAddress.setLongitude(routePoints.get(i).getLongitude());
        startAddress.setLatitude(routePoints.get(i).getLatitude());
        startAddress.setUsecarendaddress(routePoints.get(i).getPointaddress());
        startAddress.setUserAddressDetail(routePoints.get(i).getAddress());
    }

    /**
     * Shows the given view in a slide dialog that ignores outside taps; in this code it is
     * dismissed from the fragment's back callback or after a picked route is applied.
     */
    void showSlidePopup(View topView) {
        slidePopup = SlideDialog.createBuilder(ActivityTracker.getInstance().getLastActivity())
                .setContentView(topView)
                .setOutsideCancelable(false)
                .build();
        slidePopup.show();
    }

    /**
     * Dispatches taps by view id for the views registered in bindClickListeners.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_point_hole_back:
                finish();
                break;
            case R.id.point_hole_confirm:
                onConfirmClick();
                break;
            case R.id.home_hole_budgetcost_reload:
                // Retry link: reruns the route query, which leads to a new price request.
                costRequester.queryAvoidDrivingRoute(addressList.startAddress, addressList.endAddress, "GCJ02", "0", deliverGoodsHelper != null ? deliverGoodsHelper.getOrderId() : null, null, fleetDriver);
                break;
            case R.id.details_of_charges:
                // The detail dialog needs a cost with both a total and a detail list; otherwise a
                // toast says the price is not yet calculated.
                if (budgetCost == null) {
                    TipUtil.showToast("尚未计算价格！", false);
                    return;
                } else {
                    if (budgetCost.getTotal() == null || budgetCost.getDetaillist() == null) {
                        TipUtil.showToast("尚未计算价格！", false);
                        return;
                    }
                }
                // Stores the start coordinates in the session before the detail dialog opens.
                UserSession.longitude = addressList.startAddress.getLongitude();
                UserSession.latitude = addressList.startAddress.getLatitude();
                costDetailDialog = new BudgetCostDialog2(ActivityTracker.getInstance().getLastActivity(), budgetCost, OrderType.Hole);
                costDetailDialog.showDialog();
                break;
            case R.id.rl_point_hole_use_car:
                // This tap builds a new picker each time, while showTimeDialog reuses one. The
                // selection listener stores the time string in appointTime and in
                // deliverGoodsHelper, and records the time type.
                timeDialog = new DataPickerSelectWindow(ActivityTracker.getInstance().getLastActivity(), R.style.my_dialog, null, false, new DataPickerSelectWindow.TimeSelectListener() {
                    @Override
                    public void onTimeSelected(String ret, int timeType) {
                        logger.info("预约用车时间:{}", ret);
                        appointTime = ret;
                        PointHoleActivity.this.timeType = timeType;
                        deliverGoodsHelper.setOrderId(ret);
                    }
                }, null, "yes");
                timeDialog.show(addressList, 0);
                // Resets confirmMode to 0, the goods dialog origin used when the delivery dialog
                // goes back.
                confirmMode = 0;
                timeDialog.setDismissListener(new DataPickerSelectWindow.DismissListener() {
                    @Override
                    public void onConfirm() {
                        // Refreshes the label and reruns the route query, because the cost request
                        // receives the time type.
                        String timeText = formatAppointTime(timeType);

                        useCarText.setText(timeText);
                        costRequester.queryAvoidDrivingRoute(addressList.startAddress, addressList.endAddress, "GCJ02", "0", deliverGoodsHelper != null ? deliverGoodsHelper.getOrderId() : null, null, fleetDriver);
                    }
                });
                break;
            case R.id.point_hole_goods_info:
                // An empty goods label means nothing was confirmed, so the goods fields, the photo
                // file and the saved camera URI are cleared before the dialog opens.
                String goodsName = goodsInfoText.getText().toString();
                if (!CheckUtils.isNotEmpty(goodsName)) {
                    goodsCategory = "";
                    goodsDetail = "";
                    goodsCountUnit = "";
                    goodsWeightUnit = "";
                    goodsPhoto = null;
                    FileUtils.deleteFile(ImageCachePaths.pointGoodsSourcePath);
                    UserSession.putString(this, "camera_uri", "");
                }
                // Opens with the goods fields as they now stand and with from set to 0.
                goodsDialog = new GoodsTypeDialog(ActivityTracker.getInstance().getLastActivity(), R.style.my_dialog, goodsCategory, goodsDetail, goodsCountUnit, goodsWeightUnit, "确认货物", "0", 0);
                goodsDialog.setAvatar(goodsPhoto);
                goodsDialog.setDriverInfo(fleetDriver);
                goodsDialog.showDialog();
                // In this dialog a saved camera URI alone also opens the chooser instead of the
                // camera.
                goodsDialog.setCameraListener(new GoodsTypeDialog.OnCameraListener() {
                    @Override
                    public void onCameraDone() {
                        File f = new File(ImageCachePaths.pointGoodsSourcePath);
                        String cameraUri = UserSession.getString(PointHoleActivity.this, "camera_uri");
                        if (f.exists() || CheckUtils.isNotEmpty(cameraUri)) {
                            startActivityForResult(GoodsTypePhotoChooseActivity.newIntent(PointHoleActivity.this, ImageCachePaths.pointGoodsSourcePath), 3033);
                        } else {
                            openCamera();
                        }
                    }
                });
                goodsDialog.setSelectListener(new GoodsTypeDialog.OnSelectListener() {
                    @Override
                    public void onSelect(String category, String detail, String goodsCount, String goodsWeight) {
                        goodsCategory = category;
                        goodsDetail = detail;
                        goodsCountUnit = goodsCount;
                        goodsWeightUnit = goodsWeight;
                    }
                });
                goodsDialog.setConfirmListener(new GoodsTypeDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        goodsDialog.dismissDialog();
                        // This label puts a comma between weight and volume: count 2, volume 3 and
                        // category X give "X,2吨,3方", and volume 3 alone gives "X,3方". Confirming
                        // here only updates the label and opens no delivery dialog.
                        String t1 = "";
                        if (CheckUtils.isNotEmpty(goodsCountUnit)) {
                            t1 = goodsCountUnit + "吨";
                        }
                        String t2 = "";
                        if (CheckUtils.isNotEmpty(goodsWeightUnit)) {
                            t2 = (CheckUtils.isNotEmpty(goodsCountUnit) ? "," : "") + goodsWeightUnit + "方";
                        }
                        String t = "";
                        if (!CheckUtils.isNotEmpty(goodsCountUnit) && !CheckUtils.isNotEmpty(goodsWeightUnit)) {
                            t = "";
                        } else {
                            t = ",";
                        }
                        if (CheckUtils.isNotEmpty(goodsCategory)) {
                            goodsInfoText.setText(goodsCategory + t + t1 + t2);
                        } else {
                            goodsInfoText.setText("其他" + t + t1 + t2);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Turns the picked time into a label. Type 0 gives "立即用车". Otherwise appointTime is split into
     * text parts and compared with today's date, whose month and day are zero-padded below 10 to
     * match; the four branches differ only in that padding. The same day gives "今天,HH:mm", day
     * plus one in the same month and year gives "明天,HH:mm", and any other day gives "M月D日,HH:mm"
     * with leading zeros dropped.
     */
    @NonNull
    private String formatAppointTime(int timeType2) {
        String timeText = "";
        if (timeType2 == 0) {
            timeText = "立即用车";
        } else {
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);

            // Precondition: appointTime is non-null and holds a space, a date with two '-' and a
            // time with a ':'; otherwise the array indexes below throw.
            String[] ds = appointTime.split(" ");

            String date = ds[0];
            String time = ds[1];
            String[] dateD = date.split("-");
            String[] timeD = time.split(":");

            String yearStr = dateD[0];
            String monthStr = dateD[1];
            String dayStr = dateD[2];
            String hourStr = timeD[0];
            String minStr = timeD[1];

            String timeInfo;
            String dateStr;
            // Example with today as month 3 and day 5 and a time of 14:30: month part 03 with day
            // part 05 gives "今天,14:30", day part 06 gives "明天,14:30", and month 04 with day 09
            // gives "4月9日,14:30".
            if (month < 10) {
                if (day < 10) {
                    if (("" + year).equals(yearStr)
                            && ("0" + month).equals(monthStr)
                            && ("0" + day).equals(dayStr)) {
                        timeText = "今天," + hourStr + ":" + minStr;
                        return timeText;
                    } else if (("" + year).equals(yearStr)
                            && ("0" + month).equals(monthStr)
                            && (day + 1 < 10 ? "0" + (day + 1) : "" + (day + 1)).equals(dayStr)) {
                        // Reached when the day plus one, zero-padded below 10, matches within the
                        // same month and year; a next day that falls in the following month gets
                        // the month-and-day form instead.
                        timeText = "明天," + hourStr + ":" + minStr;
                        return timeText;
                    } else {
                        if (monthStr.startsWith("0")) {
                            if (dayStr.startsWith("0")) {
                                timeInfo = monthStr.substring(1) + "月" + dayStr.substring(1) + "日," + hourStr + ":" + minStr;
                            } else {
                                timeInfo = monthStr.substring(1) + "月" + dayStr + "日," + hourStr + ":" + minStr;
                            }
                        } else {
                            if (dayStr.startsWith("0")) {
                                timeInfo = monthStr + "月" + dayStr.substring(1) + "日," + hourStr + ":" + minStr;
                            } else {
                                timeInfo = monthStr + "月" + dayStr + "日," + hourStr + ":" + minStr;
                            }
                        }
                        return timeInfo;
                    }
                } else {
                    if (("" + year).equals(yearStr)
                            && ("0" + month).equals(monthStr)) {
                        // The month is padded and the day is not; for today's day 10, a day part
                        // of "11" gives the tomorrow label.
                        if (("" + day).equals(dayStr)) {
                            dateStr = "今天";
                            timeText = dateStr + "," + hourStr + ":" + minStr;
                            return timeText;
                        } else if (("" + (day + 1)).equals(dayStr)) {
                            dateStr = "明天";
                            timeText = dateStr + "," + hourStr + ":" + minStr;
                            return timeText;
                        }
                    }
                    // Neither today nor tomorrow: one leading zero is dropped from each of the
                    // month and day parts.
                    if (monthStr.startsWith("0")) {
                        if (dayStr.startsWith("0")) {
                            timeInfo = monthStr.substring(1) + "月" + dayStr.substring(1) + "日," + hourStr + ":" + minStr;
                        } else {
                            timeInfo = monthStr.substring(1) + "月" + dayStr + "日," + hourStr + ":" + minStr;
                        }
                    } else {
                        if (dayStr.startsWith("0")) {
                            timeInfo = monthStr + "月" + dayStr.substring(1) + "日," + hourStr + ":" + minStr;
                        } else {
                            timeInfo = monthStr + "月" + dayStr + "日," + hourStr + ":" + minStr;
                        }
                    }
                    return timeInfo;
                }
            } else {
                // A month of 10 or more is compared unpadded, and only the day gets a leading
                // zero.
                if (day < 10) {
                    if (("" + year).equals(yearStr)
                            && ("" + month).equals(monthStr)
                            && ("0" + day).equals(dayStr)) {
                        timeText = "今天," + hourStr + ":" + minStr;
                        return timeText;
                    } else if (("" + year).equals(yearStr)
                            && ("" + month).equals(monthStr)
                            && (day + 1 < 10 ? "0" + (day + 1) : "" + (day + 1)).equals(dayStr)) {
                        timeText = "明天," + hourStr + ":" + minStr;
                        return timeText;
                    } else {
                        if (monthStr.startsWith("0")) {
                            if (dayStr.startsWith("0")) {
                                timeInfo = monthStr.substring(1) + "月" + dayStr.substring(1) + "日," + hourStr + ":" + minStr;
                            } else {
                                timeInfo = monthStr.substring(1) + "月" + dayStr + "日," + hourStr + ":" + minStr;
                            }
                        } else {
                            if (dayStr.startsWith("0")) {
                                timeInfo = monthStr + "月" + dayStr.substring(1) + "日," + hourStr + ":" + minStr;
                            } else {
                                timeInfo = monthStr + "月" + dayStr + "日," + hourStr + ":" + minStr;
                            }
                        }
                        return timeInfo;
                    }
                } else {
                    // Month and day are both 10 or more, so neither side needs padding.
                    if (("" + year).equals(yearStr)
                            && ("" + month).equals(monthStr)
                            && ("" + day).equals(dayStr)) {
                        timeText = "今天," + hourStr + ":" + minStr;
                        return timeText;
                    } else if (("" + year).equals(yearStr)
                            && ("" + month).equals(monthStr)
                            && ("" + (day + 1)).equals(dayStr)) {
                        timeText = "明天," + hourStr + ":" + minStr;
                        return timeText;
                    } else {
                        if (monthStr.startsWith("0")) {
                            if (dayStr.startsWith("0")) {
                                timeInfo = monthStr.substring(1) + "月" + dayStr.substring(1) + "日," + hourStr + ":" + minStr;
                            } else {
                                timeInfo = monthStr.substring(1) + "月" + dayStr + "日," + hourStr + ":" + minStr;
                            }
                        } else {
                            if (dayStr.startsWith("0")) {
                                timeInfo = monthStr + "月" + dayStr.substring(1) + "日," + hourStr + ":" + minStr;
                            } else {
                                timeInfo = monthStr + "月" + dayStr + "日," + hourStr + ":" + minStr;
                            }
                        }
                        return timeInfo;
                    }
                }
            }
        }
        return timeText;
    }

    /**
     * Shows the time dialog, creating the picker only when none exists yet, so later calls reuse
     * it. On confirm the label is set; if goods are already labelled, the delivery dialog opens
     * with dialogState 1, otherwise the goods are reset and the goods dialog opens with from 1.
     */
    private void showTimeDialog(int style) {
        // The use-car label is cleared first; checkUseCarAndGoods treats an empty label as no time
        // chosen.
        useCarText.setText("");
        useCarText.setHint("选择");
        if (timeDialog == null) {
            timeDialog = new DataPickerSelectWindow(ActivityTracker.getInstance().getLastActivity(), style, null, false, new DataPickerSelectWindow.TimeSelectListener() {
                @Override
                public void onTimeSelected(String ret, int timeType) {
                    logger.info("预约用车时间:{}", ret);
                    appointTime = ret;
                    PointHoleActivity.this.timeType = timeType;
                    deliverGoodsHelper.setOrderId(ret);
                }
            }, null, "yes");
        }
        timeDialog.show(addressList, 0);
        timeDialog.setDismissListener(new DataPickerSelectWindow.DismissListener() {
            @Override
            public void onConfirm() {
                String timeText = formatAppointTime(timeType);

                useCarText.setText(timeText);
                String goodsName = goodsInfoText.getText().toString();
                if (CheckUtils.isNotEmpty(goodsName)) {
                    // dialogState is set right after dispatchDelivery, before the user can act in
                    // the delivery dialog, so its status listener returns to this time dialog.
                    dispatchDelivery(R.style.my_dialog);
                    dialogState = 1;
                } else {
                    // With no goods yet, the old photo and the saved camera URI are dropped before
                    // the goods dialog opens.
                    goodsPhoto = null;
                    FileUtils.deleteFile(ImageCachePaths.pointGoodsSourcePath);
                    UserSession.putString(PointHoleActivity.this, "camera_uri", "");
                    showGoodsDialog(R.style.my_dialog, 1);
                }
            }
        });
    }

    /**
     * URI of the captured photo: a FileProvider content URI above API 23 and a file URI otherwise.
     * It is saved under "camera_uri" after a capture so later goods dialogs can restore the photo.
     */
    private Uri photoUri;
    /**
     * Target file for the next camera capture, placed in the image cache directory.
     */
    private File pendingPhotoFile;

    /**
     * Asks for the camera permission before launchCamera. On denial, API levels above 22 only show
     * a toast, while older levels launch anyway, since runtime permission prompts arrived in API
     * 23.
     */
    final void openCamera() {
        PermissionHelper.of(this)
                .setPermissions(PermissionConstants.CAMERA)
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        launchCamera();
                    }

                    @Override
                    public void onDenied() {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                            TipUtil.showToast("请您把使用相机的权限打开，否则无法拍照", false);
                        } else {
                            launchCamera();
                        }
                    }
                })
                .request();
    }

    /**
     * Fills the price rows. Null, or a null total, shows only the "约 ¥" placeholder. Otherwise the total must be
     * numeric text, since it goes through Float.parseFloat.
     */
    private void showBudgetCost3(BudgetCostEntity cost) {
        if (cost != null && cost.getTotal() != null) {
            getCostLayout.setVisibility(View.GONE);
            priceView.setVisibility(View.VISIBLE);
            noPriceView.setVisibility(View.GONE);
            costDetailButton.setVisibility(View.VISIBLE);

            String price = "约 ¥" + cost.getTotal();
            // No-discount branch, taken when the red packet is empty or parses to 0 or less; the
            // total is reformatted to two decimals, so "123.4" becomes "约 ¥123.40".
            if (!CheckUtils.isNotEmpty(cost.getRedpacket()) || ConvertUtils.parseIntOrDefault(cost.getRedpacket(), 0) <= 0) {
                String total = cost.getTotal();
                price = "约 ¥" + new DecimalFormat("##0.00").format(Float.parseFloat(total));
                SpannableStringBuilder ssb = new SpannableStringBuilder(price);
                //设置字体
                AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(13, true);
                AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(13, true);
                AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(28, true);
                // The span offsets assume that shape. Characters 0 to 3 are the "约 ¥" prefix at
                // 13sp grey, the integer digits up to the last three characters are 28sp, and the
                // final ".40" part is back at 13sp; the whole amount is orange.
                ssb.setSpan(absoluteSizeSpan1, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(absoluteSizeSpan3, 3, price.length() - 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(absoluteSizeSpan2, price.length() - 3, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                //设置颜色
                ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.rgb(102, 102, 102));
                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.rgb(255, 134, 74));
                ssb.setSpan(foregroundColorSpan1, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(foregroundColorSpan2, 3, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                priceView.setText(ssb);
            } else {
                // Discount branch: the text becomes, for example, "约 ¥123.40  预计优惠5元", with the
                // red packet text appended as received, not reformatted.
                float total = Float.parseFloat(cost.getTotal());
                float redPacket = Float.parseFloat(cost.getRedpacket());
                price = "约 ¥" + new DecimalFormat("##0.00").format(total);
                String price2 = price
                        + "  预计优惠" + cost.getRedpacket() + "元";
                SpannableStringBuilder ssb = new SpannableStringBuilder(price2);
                // Offsets come from the text: discountIndex at "预", yuanIndex at "元", and dotIndex
                // at the first '.', which is the total's decimal point because the prefix has
                // none.
                int discountIndex = price2.indexOf("预");
                int yuanIndex = price2.indexOf("元");
                int dotIndex = price2.indexOf(".", 0);
                //设置字体
                AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(13, true);
                AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(13, true);
                AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(28, true);
                ssb.setSpan(absoluteSizeSpan1, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(absoluteSizeSpan3, 3, dotIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(absoluteSizeSpan2, dotIndex, discountIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //设置颜色
                ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.rgb(102, 102, 102));
                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.rgb(255, 134, 74));
                ssb.setSpan(foregroundColorSpan1, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(foregroundColorSpan2, 3, discountIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);


                AbsoluteSizeSpan absoluteSizeSpan11 = new AbsoluteSizeSpan(14, true);
                AbsoluteSizeSpan absoluteSizeSpan12 = new AbsoluteSizeSpan(14, true);
                AbsoluteSizeSpan absoluteSizeSpan13 = new AbsoluteSizeSpan(14, true);
                // The four characters from discountIndex are the "预计优惠" label in grey at 14sp, the
                // red packet amount up to yuanIndex is orange, and "元" is grey.
                ssb.setSpan(absoluteSizeSpan11, discountIndex, discountIndex + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(absoluteSizeSpan12, discountIndex + 4, yuanIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(absoluteSizeSpan13, yuanIndex, yuanIndex + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                //设置颜色
                ForegroundColorSpan foregroundColorSpan11 = new ForegroundColorSpan(Color.rgb(153, 153, 153));
                ForegroundColorSpan foregroundColorSpan12 = new ForegroundColorSpan(Color.rgb(255, 134, 74));
                ForegroundColorSpan foregroundColorSpan13 = new ForegroundColorSpan(Color.rgb(153, 153, 153));
                ssb.setSpan(foregroundColorSpan11, discountIndex, discountIndex + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(foregroundColorSpan12, discountIndex + 4, yuanIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ssb.setSpan(foregroundColorSpan13, yuanIndex, yuanIndex + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                priceView.setText(ssb);

            }


        } else {
            // With a null cost or a null total, only noPriceView is shown, holding "约 ¥" with its
            // first character at 13sp grey and the rest at 18sp orange.
            getCostLayout.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);
            noPriceView.setVisibility(View.VISIBLE);
            costDetailButton.setVisibility(View.GONE);

            String price = "约 ¥";

            SpannableStringBuilder ssb = new SpannableStringBuilder(price);
            //设置字体
            AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(13, true);
            AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(18, true);
            ssb.setSpan(absoluteSizeSpan1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(absoluteSizeSpan2, 1, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            //设置颜色
            ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.rgb(102, 102, 102));
            ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.rgb(255, 134, 74));
            ssb.setSpan(foregroundColorSpan1, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.setSpan(foregroundColorSpan2, 1, price.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            noPriceView.setText(ssb);
        }


    }

    /**
     * Capture intent for a content URI; the flag grants read access to the URI for the receiving
     * camera app.
     */
    public static Intent createCameraIntentForUri(final Uri target) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, target);
        return intent;
    }

    /**
     * Capture intent that points the camera at a file URI, used at API 23 and below.
     */
    public static Intent createCameraIntentForFile(final File target) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(target));
        return intent;
    }

    /**
     * Starts a capture into the cache directory, creating the directory when it is missing.
     * Nothing happens when external storage is not mounted, and a missing camera app shows a
     * toast.
     */
    protected void launchCamera() {
        try {
            String sdStatus = Environment.getExternalStorageState();
            if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {
                // The file name is fixed, so each capture overwrites the previous one, and
                // sendHoleOrder uploads from this same path.
                pendingPhotoFile = new File(ImageCachePaths.cacheDirFile, "pointGoodsSource.jpg");
                if (!pendingPhotoFile.getParentFile().exists()) {
                    pendingPhotoFile.getParentFile().mkdirs();
                }
                Intent cameraIntent;
                // Above API 23 a file URI cannot be passed in an intent, so the file is shared
                // through the FileProvider authority built from the package name plus
                // ".fileProvider".
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    photoUri = FileProvider.getUriForFile(
                            this,
                            DeviceUtils.getPackageName(this) + ".fileProvider", pendingPhotoFile);
                    cameraIntent = createCameraIntentForUri(photoUri);
                } else {
                    cameraIntent = createCameraIntentForFile(pendingPhotoFile);
                }
                startActivityForResult(cameraIntent, 3023);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "找不到相机", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the last captured photo in the goods dialog. Above API 23 it decodes through the
     * content resolver from photoUri, which must be set, and only sets the avatar view. Older
     * levels go through loadPhoto, which also stores goodsPhoto, and then point photoUri at the
     * file. An IOException is printed and the avatar is left unchanged.
     */
    private void restoreCameraPhoto() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            final ContentResolver resolver = getContentResolver();
            //读取照片
            ParcelFileDescriptor parcelFileDescriptor;
            try {
                parcelFileDescriptor = resolver.openFileDescriptor(photoUri, "r");
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                parcelFileDescriptor.close();
                goodsDialog.getAvatarView().setImageBitmap(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            loadPhoto(ImageCachePaths.pointGoodsSourcePath, true);
            photoUri = Uri.fromFile(new File(ImageCachePaths.pointGoodsSourcePath));
        }
    }

    /**
     * Decodes filePath into the goods dialog avatar and into goodsPhoto, returning the bitmap, or
     * null when the file is missing. With sampleBitmap the sample size is computed from the avatar
     * view; the bitmap is then rotated by the degree BitmapRotationUtil reads from the file.
     */
    private Bitmap loadPhoto(String filePath, boolean sampleBitmap) {
        if (!new File(filePath).exists()) {
            return null;
        }
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        if (sampleBitmap) {
            options2.inSampleSize = AlbumUtils.calculateSampleSize(goodsDialog.getAvatarView(), options2, filePath);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options2);
        int defaultRotation = BitmapRotationUtil.readPictureDegree(filePath);
        bitmap = BitmapRotationUtil.rotateBitmap(bitmap, defaultRotation);
        goodsDialog.getAvatarView().setImageBitmap(bitmap);
        this.goodsPhoto = bitmap;
        return bitmap;
    }

    /**
     * Handles only RESULT_OK. After a capture, the photo is shown and photoUri is saved under
     * "camera_uri". A chooser result carries one of three extras: "photos_pick" is loaded full
     * size, kept in goodsPhoto and saved to pointGoodsSourcePath; "camera_pick2" is loaded
     * sampled; "camera_pick" is a URI that is displayed only above API 23.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case cameraRequestCode:
                    restoreCameraPhoto();
                    // Saving after restoreCameraPhoto records the file URI that this call sets on
                    // older API levels.
                    UserSession.putString(this, "camera_uri", photoUri.toString());
                    break;

                case pickRequestCode:
                    if (data != null) {
                        if (data.hasExtra("photos_pick")) {
                            String photoPath = data.getStringExtra("photos_pick");
                            this.goodsPhoto = loadPhoto(photoPath, false);
                            // Saving to pointGoodsSourcePath lets later goods dialogs find the
                            // chosen photo.
                            FileUtils.saveBitmap(goodsPhoto, ImageCachePaths.pointGoodsSourcePath);
                        } else if (data.hasExtra("camera_pick2")) {
                            String photoPath = data.getStringExtra("camera_pick2");
                            loadPhoto(photoPath, true);
                        } else if (data.hasExtra("camera_pick")) {
                            String uri = data.getStringExtra("camera_pick");
                            // This local photoUri shadows the field, so the saved camera URI is
                            // not changed here.
                            Uri photoUri = Uri.parse(uri);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                final ContentResolver resolver = getContentResolver();
                                //读取照片
                                ParcelFileDescriptor parcelFileDescriptor;
                                try {
                                    parcelFileDescriptor = resolver.openFileDescriptor(photoUri, "r");
                                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                                    Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                                    parcelFileDescriptor.close();
                                    goodsDialog.getAvatarView().setImageBitmap(bitmap);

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
    }

    /**
     * Origin passed as from when the delivery dialog goes back to the goods dialog: 1 after the
     * confirm flow opened the time dialog, 0 after the other paths.
     */
    private int confirmMode = 0;

    /**
     * Confirm checks in order. A start address without a longitude opens the loading location
     * picker, and an end without one opens the unloading picker. A start with contact and phone
     * continues to checkUseCarAndGoods when the network is available and does nothing otherwise. A
     * start missing either one shows a toast asking for loading contact details and opens the
     * loading picker.
     */
    private void onConfirmClick() {
        Intent intent = new Intent();
        if (!CheckUtils.isNotEmpty(addressList.startAddress.getLongitude())) {
            LocationActivity.start(ActivityTracker.getInstance().getLastActivity(), addressList.startAddress, addressList.startAddress.getCity(), PointStartLocationEvent.class, "business_type_hole", "load_type_load", 0);
        } else if (!CheckUtils.isNotEmpty(addressList.endAddress.getLongitude())) {
            LocationActivity.start(ActivityTracker.getInstance().getLastActivity(), addressList.endAddress, addressList.endAddress.getCity(), PointEndLocationEvent.class, "business_type_hole", "load_type_unload", 0);
        } else if (CheckUtils.isNotEmpty(addressList.startAddress.getContact()) && CheckUtils.isNotEmpty(addressList.startAddress.getPhone())) {
            if (!CheckUtils.isNotEmpty(addressList.startAddress.getPhone())) {
                TipUtil.showToast("请在装货地处填写联系人信息！", false);
            } else if (NetworkChecker.getInstance().isNetworkAvailable()) {
                checkUseCarAndGoods();
            }
        } else {
            TipUtil.showToast("请在装货地处填写联系人信息！", false);
            LocationActivity.start(ActivityTracker.getInstance().getLastActivity(), addressList.startAddress, addressList.startAddress.getCity(), PointStartLocationEvent.class, "business_type_hole", "load_type_load", 0);
        }
    }

    /**
     * Asks for the first missing piece: an empty time label opens the time dialog, and an empty
     * goods label resets the goods and opens the goods dialog. With both present, the delivery
     * dialog opens with dialogState 0.
     */
    private void checkUseCarAndGoods() {
        String useCarTime = useCarText.getText().toString();
        if (!CheckUtils.isNotEmpty(useCarTime)) {
            showTimeDialog(R.style.my_dialog);
            confirmMode = 1;
        } else {
            String goodsName = goodsInfoText.getText().toString();
            if (!CheckUtils.isNotEmpty(goodsName)) {
                goodsDetail = "";
                goodsCategory = "";
                goodsCountUnit = "";
                goodsWeightUnit = "";
                goodsPhoto = null;
                FileUtils.deleteFile(ImageCachePaths.pointGoodsSourcePath);
                UserSession.putString(this, "camera_uri", "");
                showGoodsDialog(R.style.my_dialog, 0);
                confirmMode = 0;
            } else {
                dispatchDelivery(R.style.my_dialog);
                dialogState = 0;
            }
        }
    }

    /**
     * Wires the current delivery dialog to this activity and must run after each new
     * HoleLastDialog. A delivery info change stores the info and calls requestToken, which starts
     * the submission chain, and a budget refresh reruns the route query. The other listeners copy
     * values into deliverGoodsHelper and deliveryInfo.
     */
    private void setupDeliveryCallbacks() {
        if (deliveryPresenter != null) {
            deliveryPresenter.setDeliveryInfoListener(new HoleLastDialog.DeliveryInfoListener() {
                @Override
                public void onDeliveryInfoChanged(GoodDeliveryInfo info) {
                    deliveryInfo = info;
                    requestToken();
                }
            });

            deliveryPresenter.setBudgetRefreshListener(new HoleLastDialog.BudgetRefreshListener() {
                @Override
                public void onBudgetRefresh() {
                    logger.info("PointHoleActivity ongetBudgetcost.....");
                    costRequester.queryAvoidDrivingRoute(addressList.startAddress, addressList.endAddress, "GCJ02", "0", deliverGoodsHelper != null ? deliverGoodsHelper.getOrderId() : null, null, fleetDriver);
                }
            });

            deliveryPresenter.setOwnerTipListener(new HoleLastDialog.OwnerTipListener() {
                @Override
                public void onOwnerTipChanged(String goodsName) {
                    deliverGoodsHelper.setGoodsName(goodsName);
                }
            });

            deliveryPresenter.setRemarkSubmitListener(new HoleLastDialog.RemarkSubmitListener() {
                @Override
                public void onRemarkSubmit(String tagsId, String delegateAmount, String dsType, String remark) {
                    deliveryInfo.setTagsid(tagsId);
                    deliveryInfo.setDelegateamounts(delegateAmount);
                    deliveryInfo.setDstype(dsType);
                    deliveryInfo.setRemark(remark);
                }
            });

            deliveryPresenter.setPayTypeListener(new HoleLastDialog.PayTypeListener() {
                @Override
                public void onPayTypeChanged(int payType, int fixedPrice) {
                    deliveryInfo.setPaytype(payType);
                    deliveryInfo.setFixedprice(fixedPrice);
                }
            });

            deliveryPresenter.setRemarkChangeListener(new HoleLastDialog.RemarkChangeListener() {
                @Override
                public void onRemarkChanged(String remark, List<Integer> labels, String remarkLabels) {
                    deliveryInfo.setRemark(remark);
                    remarkLabels_ = labels;
                    deliveryInfo.setRemarLables(remarkLabels);
                }
            });

            // Going back from the delivery dialog reopens the dialog that led to it, chosen by
            // dialogState.
            deliveryPresenter.setStatusListener(new HoleLastDialog.StatusListener() {
                @Override
                public void onStatusChanged() {
                    if (dialogState == 1) {
                        showTimeDialog(R.style.my_dialog_noanimation);
                    } else if (dialogState == 2) {
                        showGoodsDialog(R.style.my_dialog_noanimation, confirmMode);
                    }
                }
            });

            // A close request asks for confirmation first; the cancel choice dismisses the
            // delivery dialog, and continue leaves it open.
            cancelDialog = new DismissConfirmDialog(ActivityTracker.getInstance().getLastActivity(), "真的要取消发货吗?", "不发了", "继续发货", -1);
            deliveryPresenter.setCloseListener(new HoleLastDialog.CloseListener() {
                @Override
                public void onClose() {
                    cancelDialog.showDialog();
                }
            });
            if (cancelDialog != null) {
                cancelDialog.setListener(new DismissConfirmDialog.DismissListener() {
                    @Override
                    public void onContinue() {

                    }

                    @Override
                    public void onCancel() {
                        deliveryPresenter.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Label ids from the latest remark change; the order request sends the remark label text held
     * in deliveryInfo.
     */
    private List<Integer> remarkLabels_ = new ArrayList<>();

    /**
     * Builds and sends the order. Preconditions: fleetDriver is set and sendToken comes from the
     * token response. The reply arrives on EventBus as a PlainTextQuery, and the call is made with
     * or without a photo part depending on whether the captured photo file exists.
     */
    private void sendHoleOrder() {
        MultipartBody.Part partFromA = null;
        CreateGoodsOrderRequest request = new CreateGoodsOrderRequest();
        request.setAppStoken(UserSession.getLoginResult().getApp_stoken());
        request.setDataSource("webapp");
        request.setFromPartyId(UserSession.getLoginResult().getPartyid());
        request.setFromPartyName(addressList.startAddress.getContact());
        request.setTradeMobileNumber(addressList.startAddress.getPhone());
        request.setFromProvince(addressList.startAddress.getProvince());
        request.setFromCity(addressList.startAddress.getCity());
        request.setFromRegion(addressList.startAddress.getRegion());
        request.setFromTown(addressList.startAddress.getTown());
        request.setFromLongitude(addressList.startAddress.getLongitude());
        request.setFromLatitude(addressList.startAddress.getLatitude());
        request.setFromAddress(addressList.startAddress.getUserAddressDetail());
        // Waypoints are serialised from what insertPoint returns for the end address.
        request.setWaypoints(GoodsJsonHelper.toJson(AddWayListPoint.getInstance().insertPoint(addressList.endAddress)));
        // The destination fields come from the end address when there is no valid unloading via
        // point, and otherwise from the last valid one.
        if (AddWayListPoint.getInstance().countValidPoints(LoadMode.End) == 0) {
            request.setToProvince(addressList.endAddress.getProvince());
            request.setToCity(addressList.endAddress.getCity());
            request.setToRegion(addressList.endAddress.getRegion());
            request.setToTown(addressList.endAddress.getTown());
            request.setToLongitude(addressList.endAddress.getLongitude());
            request.setToLatitude(addressList.endAddress.getLatitude());
            request.setToContact(addressList.endAddress.getContact());
            request.setToPhone(addressList.endAddress.getPhone());
            request.setToAddress(addressList.endAddress.getUserAddressDetail());
        } else {
            List<Waypoints> deliverPoints = AddWayListPoint.getInstance().getValidPoints(LoadMode.End);
            Waypoints w = deliverPoints.get(deliverPoints.size() - 1);
            request.setToProvince(w.getProvince());
            request.setToCity(w.getCity());
            request.setToRegion(w.getRegion());
            request.setToTown(w.getTown());
            request.setToLongitude(w.getLongitude());
            request.setToLatitude(w.getLatitude());
            request.setToContact(w.getContact());
            request.setToPhone(w.getPhone());
            request.setToAddress(w.getAddress());
        }

        // A fixed price is sent only for pay type 1 with a nonzero fixed price; otherwise it is
        // null.
        if (deliveryInfo.getPaytype() == 1) {
            if (deliveryInfo.getFixedprice() == 0) {
                request.setFixedPrice(null);
            } else {
                request.setFixedPrice(String.valueOf(deliveryInfo.getFixedprice()));
            }
        } else {
            request.setFixedPrice(null);
        }
        // The goods name falls back to the category when no detail was chosen.
        if (goodsDetail == null || "".equals(goodsDetail)) {
            request.setGoodsName(goodsCategory);
        } else {
            request.setGoodsName(goodsDetail);
        }

        request.setGoodsType(goodsCategory);
        request.setGoodsSourceType(String.valueOf(deliveryInfo.getDrivertype()));
        request.setDsType(deliveryInfo.getDstype());
        request.setDescription(deliveryInfo.getRemarLables());
        // Immediate orders stamp the current time with four spaces between date and time; booked
        // orders send the picked time string.
        if (timeType == 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
            String midTime = simpleDateFormat.format(new Date());
            request.setUseCarTime(midTime);
        } else {
            request.setUseCarTime(deliverGoodsHelper.getOrderId());
        }
        request.setSendType("" + timeType);
        // The dispatch target and the car structure and length come from the chosen driver, and
        // the minimum and maximum length are both the driver's car length.
        request.setDispatchPartyIds(fleetDriver.getPartyid());
        request.setCarStruct(fleetDriver.getCarStruct());
        request.setCarLengthMax(fleetDriver.getCarLong());
        request.setCarLengthMin(fleetDriver.getCarLong());
        request.setTagsId(deliveryInfo.getTagsid());
        request.setDelegateAmount(deliveryInfo.getDelegateamounts());
        request.setPayType(String.valueOf(deliveryInfo.getPaytype()));
        // The cost fields are null when no price was computed for the current route.
        if (budgetCost != null) {
            request.setBudgetCost(budgetCost.getTotal());
            request.setOwnerCosts(budgetCost.getDetaillist() != null ? budgetCost.getDetaillist().toString() : null);
        } else {
            request.setBudgetCost(null);
            request.setOwnerCosts(null);
        }
        // Distance is the route length in metres stored by showRoute.
        request.setDistance(deliverGoodsHelper.getRemark());
        request.setInsuranceStatus("0");
        request.setCustomerIp("");
        request.setToken(sendToken);
        request.setGoodsWeight(goodsCountUnit);
        request.setGoodsVolume(goodsWeightUnit);
        request.setFormat("GCJ02");
        // Insurance status ends as "1" for pay type 0 and as "0" for any other pay type.
        if (deliveryInfo.getPaytype() == 0) {
            request.setInsuranceStatus("1");
        } else {
            if (deliveryInfo.getFixedprice() == 0) {
                request.setInsuranceStatus("0");
            } else {
                request.setInsuranceStatus("0");
            }
        }
        // The loading dialog stays up until the PlainTextQuery handler dismisses it.
        LoadingDialog.show(this, true);
        // The photo is compressed to a temporary file and attached as part "goodsphoto", with
        // ".png" added to the file name.
        File goodsPhotoFile = new File(ImageCachePaths.cacheDirFile, "pointGoodsSource.jpg");
        if (goodsPhotoFile.exists()) {
            File imageFile2 = fileUploader.compressToTempFile(goodsPhotoFile);
            RequestBody payload = RequestBody.create(MediaType.parse("image/png"), imageFile2);
            partFromA = MultipartBody.Part.createFormData("goodsphoto", imageFile2.getName() + ".png", payload);
        }
        Map<String, String> params = request.toParams();
        EhuodiApi ehuodiApi = ApiFactory.create(EhuodiApi.class);
        (partFromA == null ? ehuodiApi.sendHoleGoods(params) : ehuodiApi.sendHoleGoods(params, partFromA))
                .enqueue(RpcCallbackFactory.create(PlainTextQuery.class));
    }

    /**
     * Opens a new delivery dialog with send type 2, wires its callbacks and starts a route query
     * so the dialog receives the price; callers set dialogState right after.
     */
    private void dispatchDelivery(int style) {
        deliveryInfo.setSendType(2);
        deliveryPresenter = new HoleLastDialog(this, deliveryInfo);
        deliveryPresenter.setFleetDriverInfo(fleetDriver);
        deliveryPresenter.show();
        setupDeliveryCallbacks();
        costRequester.queryAvoidDrivingRoute(addressList.startAddress, addressList.endAddress, "GCJ02", "0", deliverGoodsHelper != null ? deliverGoodsHelper.getOrderId() : null, null, fleetDriver);
    }

    /**
     * Builds a one-entry device location upload from currentLocation, which must be non-null. Mode
     * is "1" with GPS enabled, "3" with only the network provider, and "2" with neither;
     * requestCount, the release date from the order reply, goes into the realtime field.
     */
    private DeviceLocationRequest buildDeliverRequest(String requestCount) {
        LocationManager locationManager = (LocationManager) ActivityTracker.getInstance().getLastActivity()
                .getSystemService(Context.LOCATION_SERVICE);
        // 指定GPS状态
        boolean isGPSProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 指定Network状态
        boolean isNetworkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);


        List<PartyLocationRequest> partyLocations = new ArrayList<PartyLocationRequest>();
        PartyLocationRequest partyLocation = new PartyLocationRequest();
        partyLocation.setLatitude(currentLocation.getLatitude() + "");
        partyLocation.setLongitude(currentLocation.getLongitude() + "");
        if (isGPSProvider) {
            partyLocation.setMode("1");
        } else if (isNetworkProvider) {
            partyLocation.setMode("3");
        } else {
            partyLocation.setMode("2");
        }
        partyLocation.setRealtime(requestCount);
        partyLocations.add(partyLocation);

        DeviceLocationRequest deviceLocationRequest = new DeviceLocationRequest();
        deviceLocationRequest.setPartyId(UserSession.getLoginResult().getPartyid());
        deviceLocationRequest.setCount("1");
        deviceLocationRequest.setDeviceId(DeviceUtils.getDeviceId(ActivityTracker.getInstance().getLastActivity()));
        deviceLocationRequest.setLocationInfo(partyLocations);
        return deviceLocationRequest;
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        useCarLayout.setOnClickListener(this);
        goodsInfoLayout.setOnClickListener(this);
        costDetailButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        reloadCostButton.setOnClickListener(this);
    }

    /**
     * Swapping start and end reruns the route query, and the frequent routes row opens the common
     * routes popup.
     */
    private void setupAddressList() {
        addressList.setExchangeBudgetCost(new AddressInfoList.ExchangeBudgetCallback() {
            @Override
            public void onExchanged() {
                costRequester.queryAvoidDrivingRoute(addressList.startAddress, addressList.endAddress, "GCJ02", "0", deliverGoodsHelper != null ? deliverGoodsHelper.getOrderId() : null, null, fleetDriver);
            }
        });
        addressList.viewHolder.frequentlyWayLayout.setOnClickListener(new CommonRoutesClickListener(this));
    }

    /**
     * fleetDriver stays null if the intent lacks "fleetDriverItem"; its sign flag is copied into
     * deliveryInfo, which onCreate creates first.
     */
    private void readFleetDriver() {
        fleetDriver = (FleetDriverInfoEntry) getIntent().getSerializableExtra("fleetDriverItem");
        if (fleetDriver != null) {
            deliveryInfo.setIssign(fleetDriver.getIssign());
        }
    }

    /**
     * Looks up the views and configures the address list. It must run after readFleetDriver,
     * because refreshTopLayout passes fleetDriver to the top layout. The price row starts in its
     * no-price placeholder state.
     */
    private void findViews() {
        topLayout = (PointTopLayout) findViewById(R.id.ptl);
        backButton = (ImageView) findViewById(R.id.iv_point_hole_back);
        scrollView = (ScrollView) findViewById(R.id.point_hole_sv);
        addressList = (AddressInfoList) findViewById(R.id.point_hole_address);
        addressList.setLocationEventClasses(PointStartLocationEvent.class, PointEndLocationEvent.class, "business_type_hole");
        addressList.setViaEventClasses(PointStartViaEvent.class, PointEndViaEvent.class);
        useCarLayout = (RelativeLayout) findViewById(R.id.rl_point_hole_use_car);
        useCarText = (TextView) findViewById(R.id.tv_point_hole_use_car);
        goodsInfoLayout = (RelativeLayout) findViewById(R.id.point_hole_goods_info);
        goodsInfoText = (TextView) findViewById(R.id.tv_point_hole_goods_info);
        bottomLayout = (LinearLayout) findViewById(R.id.rl_point_hole_bottom);
        costDetailLayout = (LinearLayout) findViewById(R.id.ll_cost_detail);
        loadingView = (LoadingIndicatorView) findViewById(R.id.point_hole_loading_view);
        getCostLayout = (LinearLayout) findViewById(R.id.ll_get_cost);
        reloadCostButton = (TextView) findViewById(R.id.home_hole_budgetcost_reload);
        costDetailButton = (TextView) findViewById(R.id.details_of_charges);
        confirmButton = (TextView) findViewById(R.id.point_hole_confirm);
        priceView = (TextView) findViewById(R.id.tv_place_order_price);
        noPriceView = (TextView) findViewById(R.id.tv_place_order_no_price);
        // Retry text in two colours: grey "price cannot be calculated, please" and red "tap here
        // to retry".
        reloadCostButton.setText(Html.fromHtml("<font color=\"#666666\">价格无法计算，请</font><font color=\"#E62828\">点此重试</font>"));
        showBudgetCost3(null);
        addressList.setParentTag(3);
        refreshTopLayout();
    }

    private void refreshTopLayout() {
        topLayout.setTopData(fleetDriver);
    }

    /**
     * Marks a price as pending and reruns the route query; the via point event handlers use it.
     */
    private void requestPriceRefresh() {
        priceRecalcPending = true;
        costRequester.queryAvoidDrivingRoute(addressList.startAddress, addressList.endAddress, "GCJ02", "0", deliverGoodsHelper != null ? deliverGoodsHelper.getOrderId() : null, null, fleetDriver);
    }

    /**
     * Looks up the current location only when the start address lacks a contact or a phone. The
     * contact name is the organisation for party type "企业" and the real name otherwise. The
     * callback stores the position in the session and in currentLocation, then posts what == 1 to
     * handler with that name under "user".
     */
    private void locateCurrent() {
        boolean isNeedLocate = !(CheckUtils.isNotEmpty(addressList.startAddress.getContact())
                && CheckUtils.isNotEmpty(addressList.startAddress.getPhone())
        );
        if (isNeedLocate) {
            priceRecalcPending = false;
            String contact = "";
            String realName = UserSession.getLoginResult().getRealname();
            if (CheckUtils.isNotEmpty(UserSession.getLoginResult().getPartytype())) {
                if (UserSession.getLoginResult().getPartytype().equals("企业")) {
                    String orgName = UserSession.getLoginResult().getOrganization();
                    contact = orgName;
                } else {
                    contact = realName;
                }
            } else {
                contact = realName;
            }
            final String userName = contact;
            LocationTracker lt = new LocationTracker(ActivityTracker.getInstance().getLastActivity().getApplicationContext(), false);
            lt.setCallback(new LocationTracker.LocationCallback() {
                @Override
                public void onLocated(BDLocation location, boolean isCity) {
                    UserSession.longitude = location.getLongitude() + "";
                    UserSession.latitude = location.getLatitude() + "";
                    UserSession.currentCity = location.getCity();
                    ConfigSetter.setAppConfig(UserSession.longitude, UserSession.latitude);
                    currentLocation = location;
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    Bundle data = new Bundle();
                    data.putString("user", userName);
                    msg.setData(data);
                    msg.obj = location;
                    handler.sendMessage(msg);
                }
            });
        }
    }

    /**
     * Shows a loading dialog and requests an order token; the reply arrives as an
     * EhuodiOrderQuery, whose handler sends the order on success.
     */
    private void requestToken() {
        LoadingDialog.show(this, true);

        EhuodiApi api = ApiFactory.create(EhuodiApi.class);
        api.getToken(UserSession.getLoginResult().getApp_stoken(), "webapp", UserSession.getLoginResult().getPartyid()).enqueue(RpcCallbackFactory.create(EhuodiOrderQuery.class));
    }

    @Override
    public void showLoading2() {

    }


    /**
     * Presenter result for the price. Null shows the retry row, clears budgetCost and resets the
     * delivery dialog's cost view; a cost is stored, rendered by showBudgetCost3 and forwarded to
     * the delivery dialog.
     */
    @Override
    public void showBudgetCost(BudgetCostEntity data) {
        costDetailLayout.setVisibility(View.GONE);
        if (data == null) {
            getCostLayout.setVisibility(View.VISIBLE);
            costDetailButton.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);
            noPriceView.setVisibility(View.GONE);
            budgetCost = null;

            if (deliveryPresenter != null)
                deliveryPresenter.resetBudgetView();
        } else {
            getCostLayout.setVisibility(View.GONE);
            costDetailButton.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.VISIBLE);
            noPriceView.setVisibility(View.GONE);
            budgetCost = data;
            showBudgetCost3(budgetCost);
            if (deliveryPresenter != null)
                deliveryPresenter.showBudgetCost(budgetCost);
        }
    }

    /**
     * Route length in kilometres from the latest route.
     */
    private double routeDistanceKm = 0.0;

    /**
     * Presenter result for the route. Null hides the map loading and shows the retry row. A route
     * is drawn, its distance is shown in kilometres and stored in metres, budgetCost is cleared,
     * and the cost is requested with fleetDriver's car length and structure, so fleetDriver must
     * be set.
     */
    @Override
    public void showRoute(AvoidDrivingRoute route) {
        if (route == null) {
            topLayout.hideLoading();
            costDetailLayout.setVisibility(View.GONE);
            getCostLayout.setVisibility(View.VISIBLE);
            costDetailButton.setVisibility(View.GONE);
            priceView.setVisibility(View.GONE);
            noPriceView.setVisibility(View.GONE);
            budgetCost = null;
            if (deliveryPresenter != null)
                deliveryPresenter.resetBudgetView();
        } else {
            topLayout.showRoute(addressList, route);
            String routeDistance = route.getDistance();
            // The distance arrives as metres in text: "12500" becomes 12.5 and shows as "12.5",
            // and non-numeric text throws NumberFormatException.
            routeDistanceKm = Double.parseDouble(routeDistance) / 1000.0;
            deliverGoodsHelper.setRemark(routeDistance);
            topLayout.setRouteDistance(new DecimalFormat("#0.##").format(routeDistanceKm));
            noPriceView.setVisibility(View.GONE);
            costDetailLayout.setVisibility(View.GONE);
            budgetCost = null;
            String carStruct = fleetDriver.getCarStruct();
            String carLong = fleetDriver.getCarLong();
            costRequester.queryBudgetCost(addressList, deliverGoodsHelper, route, timeType, carLong, carStruct);
        }
    }

    @Override
    public void showMessage(String msg) {

    }

    /**
     * Shows a dialog saying this car type is not offered in this city. It has an acknowledge
     * button and an offline-payment button that calls onOfflinePayClicked on the delivery dialog,
     * and both buttons record an analytics event.
     */
    @Override
    public void hideLoading() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_content_message1, null);
        ((TextView) view.findViewById(R.id.dialog_message)).setText("本城市暂未开通该车型，请重新选择司机下单，或修改支付方式为线下支付");
        new BaseDialog.Builder(this, false)
                .setBottomViewPadded(view, false)
                .addNegativeButton("知道了", new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View v) {
                        MobclickAgent.onEvent(PointHoleActivity.this, "AOA020412");
                        return false;
                    }
                })
                .addPositiveButton("线下支付", new BaseDialog.Builder.ButtonClickListener() {
                    @Override
                    public boolean onButtonClick(View v) {
                        MobclickAgent.onEvent(PointHoleActivity.this, "AOA020411");
                        if (deliveryPresenter != null) {
                            deliveryPresenter.onOfflinePayClicked();
                        }
                        return false;
                    }
                })
                .create()
                .show();
    }

    /**
     * With no route yet, the top layout shows its loading state.
     */
    @Override
    public void onRouteEmpty() {
        topLayout.showLoading();
    }

    /**
     * Finishes every tracked instance of this screen, MyFleetActivity, FleetDriverMap and
     * DriverInfoActivity, and leaves the other tracked activities open.
     */
    protected void finishRelatedActivities() {
        Map<String, Set<Activity>> activities = ActivityTracker.getInstance().getActivityMap();
        for (String key : activities.keySet()) {
            Set<Activity> items = activities.get(key);
            Iterator<Activity> itemsIterable = items.iterator();
            while (itemsIterable.hasNext()) {
                Activity item = itemsIterable.next();
                if (item instanceof PointHoleActivity) {
                    item.finish();
                } else if (item instanceof MyFleetActivity) {
                    item.finish();
                } else if (item instanceof FleetDriverMap) {
                    item.finish();
                } else if (item instanceof DriverInfoActivity) {
                    item.finish();
                }
            }
        }
    }

    /**
     * Public entry point that reruns the route query with the current addresses.
     */
    public void requestCost() {
        costRequester.queryAvoidDrivingRoute(addressList.startAddress, addressList.endAddress, "GCJ02", "0", deliverGoodsHelper != null ? deliverGoodsHelper.getOrderId() : null, null, fleetDriver);
    }

    @Override
    public int getTitleBarMode() {
        return 1;
    }

    /**
     * Price loading state: only the cost loading row is visible, and the delivery dialog shows its
     * own loading view.
     */
    @Override
    public void onRefresh() {
        getCostLayout.setVisibility(View.GONE);
        priceView.setVisibility(View.GONE);
        noPriceView.setVisibility(View.GONE);
        costDetailLayout.setVisibility(View.VISIBLE);
        costDetailButton.setVisibility(View.GONE);
        if (deliveryPresenter != null) {
            deliveryPresenter.showBudgetLoading();
        }
    }

    /**
     * The order matters here. The presenter and deliveryInfo exist before readFleetDriver writes
     * to deliveryInfo, and readFleetDriver runs before findViews uses fleetDriver. EventBus
     * registration comes after the views, since sticky events can be delivered on register and
     * their handlers read addressList and costRequester. The shared via-point list is cleared so
     * points left from earlier use are not carried in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.point_hole_layout);
        costRequester = new PointHolePresenter(this);
        deliveryInfo = new GoodDeliveryInfo();
        AddWayListPoint.getInstance().clear();
        readFleetDriver();
        findViews();
        setupAddressList();
        bindClickListeners();
        locateCurrent();
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new AppEvent<>(AppEvent.Message.HomeholeClear, ""));
    }

    /**
     * Clears the "isPointHole" flag so the response handlers stop acting, clears the shared via
     * points, and unregisters from EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        topLayout.onDestroy();
        UserSession.putBoolean(this, "isPointHole", false);
        AddWayListPoint.getInstance().clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky events are removed once handled, so they are not delivered again on a later
     * registration.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(HomeEndViaEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        requestPriceRefresh();
    }

    /**
     * A picked unloading location replaces endAddress, refreshes the address views and reruns the
     * route query.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(PointEndLocationEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        addressList.endAddress = event.mAddress;
        addressList.refreshAddresses();
        priceRecalcPending = true;
        costRequester.queryAvoidDrivingRoute(addressList.startAddress, addressList.endAddress, "GCJ02", "0", deliverGoodsHelper != null ? deliverGoodsHelper.getOrderId() : null, null, fleetDriver);
    }

    @Subscribe(sticky = true)
    public void onEventMainThread(PointEndViaEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        requestPriceRefresh();
    }

    /**
     * Same as the unloading location handler, for the loading address.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(PointStartLocationEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        addressList.startAddress = event.mAddress;
        addressList.refreshAddresses();
        priceRecalcPending = true;
        costRequester.queryAvoidDrivingRoute(addressList.startAddress, addressList.endAddress, "GCJ02", "0", deliverGoodsHelper != null ? deliverGoodsHelper.getOrderId() : null, null, fleetDriver);
    }

    @Subscribe(sticky = true)
    public void onEventMainThread(PointStartViaEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        requestPriceRefresh();
    }

    /**
     * Reruns the route query for a budgetcost app event, but only while the "isPointHole" flag is
     * set.
     */
    @Subscribe
    public void onEventMainThread(AppEvent<Address> event) {
        if (UserSession.getBoolean(this, "isPointHole") && event.message.equals(AppEvent.Message.budgetcost)) {
            costRequester.queryAvoidDrivingRoute(addressList.startAddress, addressList.endAddress, "GCJ02", "0", deliverGoodsHelper != null ? deliverGoodsHelper.getOrderId() : null, null, fleetDriver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        topLayout.pauseMap();
    }

    /**
     * Order submission reply, acted on only while "isPointHole" is set. It dismisses the loading
     * dialog and re-enables the delivery dialog's next-step button, which requires
     * deliveryPresenter. A transport failure shows the error and the retry row. A result other
     * than "success" does the same, unless sendResultType is "2", which opens the car-type dialog
     * instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 1)
    public void onResponseCallback(PlainTextQuery response) {
        if (UserSession.getBoolean(this, "isPointHole")) {
            LoadingDialog.dismiss();
            deliveryPresenter.getNextStepButton().setClickable(true);
            deliveryPresenter.getNextStepButton().setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
            if (!response.isSuccess()) {
                TipUtil.showToast(response.getErrorMessage(ActivityTracker.getInstance().getLastActivity()), false);
                reloadCostButton.setVisibility(View.VISIBLE);
                costDetailButton.setVisibility(View.INVISIBLE);
                noPriceView.setVisibility(View.GONE);
                priceView.setVisibility(View.VISIBLE);
                if (deliveryPresenter != null) {
                    deliveryPresenter.resetBudgetView();
                }
            } else {
                String body = response.getBody();
                try {
                    JSONObject object = new JSONObject(body);
                    // The body is JSON with "result", "msg" and "data"; a missing key throws
                    // JSONException, which is printed and leaves the screen as it is.
                    if (!"success".equalsIgnoreCase(object.getString("result"))) {
                        if ("2".equals(sendResultType)) {
                            hideLoading();
                        } else {
                            TipUtil.showToast(object.getString("msg"), false);
                            reloadCostButton.setVisibility(View.VISIBLE);
                            noPriceView.setVisibility(View.GONE);
                            priceView.setVisibility(View.VISIBLE);
                            if (deliveryPresenter != null) {
                                deliveryPresenter.resetBudgetView();
                            }
                        }
                    } else {
                        PreferenceUtils.putString("send_good_type", "zhengche");
                        JSONObject data = object.getJSONObject("data");
                        data.getString("goodssourcenumber");
                        String releaseDate = data.getString("releasedate");
                        final String goodsSeasId = data.getString("goodsseasid");
                        TipUtil.showToast(object.getString("msg"), false);
                        // First-send tracking: "new_send_guides" becomes true only when
                        // "tag_first_send" was not yet set. "tag_first_send" is then set, so later
                        // sends store false.
                        if (!UserSession.getBoolean(ActivityTracker.getInstance().getLastActivity(), "tag_first_send")) {
                            UserSession.putBoolean(ActivityTracker.getInstance().getLastActivity(), "new_send_guides", true);
                        } else {
                            UserSession.putBoolean(ActivityTracker.getInstance().getLastActivity(), "new_send_guides", false);
                        }
                        UserSession.putBoolean(ActivityTracker.getInstance().getLastActivity(), "tag_first_send", true);
                        EventBus.getDefault().post(new FleetEvent<>(FleetEvent.Message.count, ""));
                        // All three exits from the success dialog dismiss the open dialogs, post
                        // the pointback event, and finish this screen and the related ones.
                        successDialog = new SendGoodsSuccessDialog(ActivityTracker.getInstance().getLastActivity(),
                                "已成功推送给指定司机，请注意查看\n货单状态", "");
                        successDialog.showSuccess();
                        successDialog.setBackListener(new SendGoodsSuccessDialog.BackListener() {
                            @Override
                            public void back() {
                                if (deliveryPresenter != null) {
                                    deliveryPresenter.dismiss();
                                }
                                if (goodsDialog != null) {
                                    goodsDialog.dismissDialog();
                                }
                                if (timeDialog != null) {
                                    timeDialog.dismiss();
                                }
                                EventBus.getDefault().post(new FleetEvent<>(FleetEvent.Message.pointback, "pointHole"));
                                finish();
                                finishRelatedActivities();
                            }
                        });
                        successDialog.setActionListener(new SendGoodsSuccessDialog.ActionListener() {
                            @Override
                            public void onToDetail() {
                                if (deliveryPresenter != null) {
                                    deliveryPresenter.dismiss();
                                }
                                if (goodsDialog != null) {
                                    goodsDialog.dismissDialog();
                                }
                                if (timeDialog != null) {
                                    timeDialog.dismiss();
                                }
                                EventBus.getDefault().post(new FleetEvent<>(FleetEvent.Message.pointback, "pointHole"));
                                finish();
                                finishRelatedActivities();
                                // The detail screen starts after finish, carrying the goods id and
                                // a from_send_goods flag.
                                Intent intent = new Intent(ActivityTracker.getInstance().getLastActivity(), NewOrderDetailInfo.class);
                                intent.putExtra(NewOrderDetailInfo.goodsSeasIdExtra, goodsSeasId);
                                intent.putExtra("from_send_goods", true);
                                startActivity(intent);
                            }

                            @Override
                            public void onBackToSend() {
                                if (deliveryPresenter != null) {
                                    deliveryPresenter.dismiss();
                                }
                                if (goodsDialog != null) {
                                    goodsDialog.dismissDialog();
                                }
                                if (timeDialog != null) {
                                    timeDialog.dismiss();
                                }
                                EventBus.getDefault().post(new FleetEvent<>(FleetEvent.Message.pointback, "pointHole"));
                                finish();
                                finishRelatedActivities();
                            }
                        });
                        new DeviceLocationRequest();
                        // Uploads the device location with the release date when a position is
                        // known; the reply is handled as an LbsStringQuery.
                        if (currentLocation != null) {
                            DeviceLocationRequest locationRequest = buildDeliverRequest(releaseDate);
                            ApiFactory.create(LbsApi.class).insertGcj(locationRequest)
                                    .enqueue(RpcCallbackFactory.create(LbsStringQuery.class));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Token reply, acted on only while "isPointHole" is set. Success stores the token and sends
     * the order. Failure dismisses the loading dialog, shows the error and re-enables the
     * next-step button, which requires deliveryPresenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 1)
    public void onResponseCallback(EhuodiOrderQuery response) {
        if (UserSession.getBoolean(this, "isPointHole")) {
            if (!response.isSuccess()) {
                LoadingDialog.dismiss();
                TipUtil.showToast(response.getErrorMessage(ActivityTracker.getInstance().getLastActivity()), false);
                deliveryPresenter.getNextStepButton().setClickable(true);
                deliveryPresenter.getNextStepButton().setBackgroundResource(R.drawable.bg_deliver_btn_press_selctor);
            } else {
                sendToken = response.getBody().getData();
                sendHoleOrder();
            }
        }
    }

    /**
     * Location upload reply: it dismisses the loading dialog and shows an error toast on failure,
     * and otherwise only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 1)
    public void onResponseCallback(LbsStringQuery response) {
        if (UserSession.getBoolean(this, "isPointHole")) {
            LoadingDialog.dismiss();
            logger.info("onResponseCallback:{}", response);
            if (!response.isSuccess()) {
                TipUtil.showToast(response.getErrorMessage(ActivityTracker.getInstance().getLastActivity()), false);
            } else {
                logger.info("InsertGcjsuccess:{}", response != null && response.getBody() != null ? response.getBody().getMessage() : "");
            }
        }
    }

    /**
     * Applies a chosen common route by mapping its points in order. A load type "0" point at index
     * 0 becomes the start, and later "0" points become loading via points. The first other point
     * becomes the end, and later ones become unloading via points at index unloadCount - 1. For
     * example, load, load, unload, unload gives start p0, loading via 0 = p1, end p2 and unloading
     * via 0 = p3. Then the popup closes and the route query reruns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false, priority = 1)
    public void onResponseCallback(CommonRotesEntity routes) {
        if (routes != null) {
            this.commonRoutes = routes;
            List<RoutePlanPointsEntity> routePoints = this.commonRoutes.getRouteplanpoints();
            if (routePoints != null && routePoints.size() != 0) {
                // Clearing first means a route replaces all earlier via points.
                AddWayListPoint.getInstance().clear();
                addressList.showExchangeOnly();
                addressList.restoreAddWayLayouts();
                loadStartCount = 0;
                int unloadCount = 0;
                for (int i = 0; i < routePoints.size(); i++) {
                    if ("0".equals(routePoints.get(i).getLoadtype())) {
                        if (i == 0) {
                            Address address = new Address();
                            fillAddressFromRoute(i, address);
                            addressList.startAddress = address;
                            addressList.refreshAddresses();
                        } else {
                            Address address = new Address();
                            fillAddressFromRoute(i, address);
                            addressList.addWayByType("0");
                            AddWayListPoint.getInstance()
                                    .setPoint(loadStartCount, LoadMode.Start, address, address.getContact(), address.getPhone());
                            addressList.restoreAddWayLayouts();
                            loadStartCount++;
                        }
                    } else if (unloadCount == 0) {
                        Address address = new Address();
                        fillAddressFromRoute(i, address);
                        addressList.endAddress = address;
                        addressList.refreshAddresses();
                        unloadCount++;
                    } else {
                        Address address = new Address();
                        fillAddressFromRoute(i, address);
                        addressList.addWayByType("1");
                        AddWayListPoint.getInstance()
                                .setPoint(unloadCount - 1, LoadMode.End, address, address.getContact(), address.getPhone());
                        addressList.restoreAddWayLayouts();
                        unloadCount++;
                        loadStartCount++;
                    }
                }
                if (slidePopup != null) {
                    slidePopup.dismiss();
                }
                costRequester.queryAvoidDrivingRoute(addressList.startAddress, addressList.endAddress, "GCJ02", "0", deliverGoodsHelper != null ? deliverGoodsHelper.getOrderId() : null, null, fleetDriver);
            }
        }
    }

    /**
     * Sets "isPointHole" so the EventBus response handlers act for this screen, restores the via
     * point rows and resumes the map.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserSession.putBoolean(this, "isPointHole", true);
        addressList.restoreAddWayLayouts();
        topLayout.onResume();
    }

}
