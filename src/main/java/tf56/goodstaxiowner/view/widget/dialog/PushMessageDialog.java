/*
 * Shows a non-cancelable push-notification popup for an order and, on the look button, routes to
 * an order screen chosen by pushType. The constructor stores the message, order id and type, and
 * initView builds a separate Dialog from the inflated layout; that inner dialog is what showDialog
 * shows and every handler dismisses. Clicks on the three buttons pass through aroundClick, which
 * drops rapid repeats on the same view, to handleClick. Two routes fetch the order first and open
 * their screen only on a success result, while the hole-order route opens its screen at once. All
 * of them use the activity that ActivityTracker reports as last as their context.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.PartLoadApi;
import com.draleno.module.rpc.ShuttleApi;
import com.draleno.module.rpc.callback.ApiCallback;
import com.draleno.module.rpc.response.ShuttleApiBase;
import com.draleno.module.rpc.response.shuttleapi.RsTradeOwnerDetailVo;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.home.HomeActivity;
import tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.bcdetail.NewBcOrderdetail;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.NewOrderDetailInfo;
import tf56.goodstaxiowner.view.module.order_manage.order_detail.SingleOrderDetail;
import tf56.goodstaxiowner.vo.AppEvent;
import tf56.goodstaxiowner.vo.FleetEvent;

public class PushMessageDialog extends Dialog implements View.OnClickListener {
    /**
     * The window actually displayed; this object itself is never shown.
     */
    private Dialog dialog;
    private LinearLayout closeLayout;
    private LinearLayout detailLayout;
    private TextView contentText;
    private TextView subText;
    private TextView knowButton;
    private TextView lookButton;
    private ImageView closeIcon;
    private Context context;
    private View layout;
    private String message = "";
    private String pushType = "";
    private String orderId = "";

    public PushMessageDialog(Context context, String message, String orderId, String pushType) {
        super(context);
        this.context = context;
        this.message = message;
        this.orderId = orderId;
        this.pushType = pushType;
        initView();
    }


    private void initView() {
        layout = LayoutInflater.from(context).inflate(R.layout.push_dialog_activity, null); // 得到加载view
        closeIcon = (ImageView) layout.findViewById(R.id.iv_push_close);
        contentText = (TextView) layout.findViewById(R.id.push_text);
        subText = (TextView) layout.findViewById(R.id.push_text2);
        knowButton = (TextView) layout.findViewById(R.id.push_know);
        detailLayout = (LinearLayout) layout.findViewById(R.id.rl_push_todetail);
        closeLayout = (LinearLayout) layout.findViewById(R.id.ll_push_close);
        lookButton = (TextView) layout.findViewById(R.id.push_look);

        // Only the text before the first full-width comma is kept, followed by an ASCII comma. For
        // a message made of A，B the view shows A, and a message without that comma is shown whole
        // plus a comma. The message must be non-null.
        String[] contentText1= message.split("，");
        contentText.setText(contentText1[0] + ",");
        String cityName = UserSession.getString(context,"selectedAreaName");
        // For one selected area, read from UserSession, the subtitle and button switch to wording
        // that asks the user to pay the freight charge in the waybill. For any other area the
        // layout's own text stays.
        if(CheckUtils.isNotEmpty(cityName) && "武汉".equals(cityName)){

            subText.setText("请尽快去货单中支付运费" );
            lookButton.setText("前往支付");

        }
        dialog = new Dialog(context, R.style.my_dialog);
        // Neither an outside touch nor the back key closes it, so only the buttons and
        // dismissDialog can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        bindListeners();
    }


    private void bindListeners() {
        closeLayout.setOnClickListener(this);
        knowButton.setOnClickListener(this);
        lookButton.setOnClickListener(this);
    }

    /**
     * 进入零担货物详情界面
     */
    private void openTradeDetail() {
        // The loading indicator is dismissed in both callbacks, so it closes on network failure as
        // well as on any response.
        LoadingDialog.show(ActivityTracker.getInstance().getLastActivity(), true);
        ApiCallback<ShuttleApiBase<RsTradeOwnerDetailVo>> callback = new ApiCallback<ShuttleApiBase<RsTradeOwnerDetailVo>>(ActivityTracker.getInstance().getLastActivity()) {
            @Override
            public void onFailure(Call<ShuttleApiBase<RsTradeOwnerDetailVo>> call, boolean networkError) {
                super.onFailure(call, networkError);

                LoadingDialog.dismiss();
            }

            @Override
            public void onResponse(Call<ShuttleApiBase<RsTradeOwnerDetailVo>> call, final Response<ShuttleApiBase<RsTradeOwnerDetailVo>> response) {
                super.onResponse(call, response);
                LoadingDialog.dismiss();
                // A missing body or an error flag ends here with nothing further done. Only a body
                // whose result is success opens the screen; any other result shows its message as
                // a toast and leaves the popup open.
                if (response.body() != null && !response.body().isError()) {
                    ShuttleApiBase<RsTradeOwnerDetailVo> api = response.body();
                    final String msg = api.getMessage();
                    if ("success".equals(api.getResult())) {
                        RsTradeOwnerDetailVo vo = api.getData();
                        Intent intent = new Intent();
                        intent.setClass(ActivityTracker.getInstance().getLastActivity(), NewBcOrderdetail.class);
                        // The parsed detail object itself is the extra, under the key the detail
                        // screen defines.
                        intent.putExtra(NewBcOrderdetail.orderDetailKey, vo);
                        ActivityTracker.getInstance().getLastActivity().startActivity(intent);
                        dialog.dismiss();
                        // Checked after the new screen is started and the popup dismissed: if the
                        // tracker still reports an order-detail screen of this type, that one is
                        // finished.
                        if(ActivityTracker.getInstance().getLastActivity() instanceof NewBcOrderdetail){
                            ActivityTracker.getInstance().getLastActivity().finish();
                        }
                    } else {
                        TipUtil.showToast(msg, false);
                    }
                }
            }
        };

        ShuttleApi api = ApiFactory.create(ShuttleApi.class);
        // Requires a logged-in session, since the token is read from the stored login result;
        // GCJ02 names the map coordinate system requested.
        String token = UserSession.getLoginResult().getApp_stoken();
        api.bcSelectTradeDetailOwner(orderId, token, "GCJ02").enqueue(callback);
    }

    /**
     * 进入定点定线详情界面
     */
    private void openOrderDetail() {
        LoadingDialog.show(ActivityTracker.getInstance().getLastActivity(), true);

        ApiCallback<String> callback = new ApiCallback<String>(ActivityTracker.getInstance().getLastActivity()) {
            @Override
            public void onFailure(final Call<String> call, boolean networkError) {
                super.onFailure(call, networkError);
                LoadingDialog.dismiss();
            }

            @Override
            public void onSuccess(@NonNull String response) {
                super.onSuccess(response);
                LoadingDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when any of data, msg or result is absent. The catch below
                    // then only prints the error, so the popup stays open and no toast is shown.
                    String data = jsonObject.getString("data");
                    String msg = jsonObject.getString("msg");
                    String result = jsonObject.getString("result");
                    if ("success".equals(result)) {
                        // The home screen is told which route ran only when it is the reported
                        // activity; the FleetEvent below is posted every time.
                        if(ActivityTracker.getInstance().getLastActivity() instanceof  HomeActivity){
                            EventBus.getDefault().post(new AppEvent<>(AppEvent.Message.dialog, "single"));
                        }
                        EventBus.getDefault().post(new FleetEvent<>(FleetEvent.Message.pointback, "pointHole"));
                        Intent intent = new Intent(ActivityTracker.getInstance().getLastActivity(), SingleOrderDetail.class);
                        // data is passed on as raw JSON text, with the listRefreshAction extra set
                        // to true.
                        intent.putExtra(SingleOrderDetail.orderDetailExtraKey, data);
                        intent.putExtra(NewOrderDetailInfo.listRefreshAction,true);
                        ActivityTracker.getInstance().getLastActivity().startActivity(intent);
                        dialog.dismiss();
                        if(ActivityTracker.getInstance().getLastActivity() instanceof SingleOrderDetail
                                || ActivityTracker.getInstance().getLastActivity() instanceof NewOrderDetailInfo){
                            ActivityTracker.getInstance().getLastActivity().finish();
                        }
                    } else {
                        TipUtil.showToast(msg, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        ApiFactory.create(PartLoadApi.class)
                .sendToDetail(UserSession.getLoginResult().getApp_stoken(), "webapp", orderId, "GCJ02").enqueue(callback);
    }

    /**
     * 进入坑单详情页
     */
    private void openHoleOrder(){
        // Unlike the other two routes this one makes no request: it posts the same events with the
        // hole tag and opens the detail screen straight from orderId.
        if(ActivityTracker.getInstance().getLastActivity() instanceof  HomeActivity){
            EventBus.getDefault().post(new AppEvent<>(AppEvent.Message.dialog, "hole"));
        }
        EventBus.getDefault().post(new FleetEvent<>(FleetEvent.Message.pointback, "pointHole"));
        Intent intent = new Intent(ActivityTracker.getInstance().getLastActivity(), NewOrderDetailInfo.class);
        intent.putExtra("isNotifiy","true");
        intent.putExtra(NewOrderDetailInfo.tradeNumberExtra, orderId);
        ActivityTracker.getInstance().getLastActivity().startActivity(intent);
        dialog.dismiss();
        if(ActivityTracker.getInstance().getLastActivity() instanceof SingleOrderDetail
                || ActivityTracker.getInstance().getLastActivity() instanceof NewOrderDetailInfo){
            ActivityTracker.getInstance().getLastActivity().finish();
        }
    }



    public void showDialog() {
        try {
            Activity activity = (Activity) context;
            // Returns without showing when there is no dialog, when it is already visible, or when
            // the activity is finishing. On API 17 and above a destroyed activity also blocks it,
            // since isDestroyed exists only from that level.
            if (activity == null || dialog == null || dialog.isShowing() || activity.isFinishing()) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return;
            }
        } catch (Exception e) {

        }
        // Also reached when the cast fails because context is not an Activity: the empty catch
        // swallows the exception and the dialog is shown without the checks above.
        dialog.show();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    private static final void handleClick(PushMessageDialog aspectWrapper, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // Close and know both just dismiss. Look picks its route from pushType, and any type other
        // than 1, 2 or 4 does nothing, leaving the popup open.
        switch (view.getId()) {
            case R.id.ll_push_close:
                aspectWrapper.dialog.dismiss();
                break;
            //我知道了，关闭弹窗
            case R.id.push_know:
                aspectWrapper.dialog.dismiss();
                break;
            case R.id.push_look:
                if("2".equals(aspectWrapper.pushType)){//进入坑单
                    aspectWrapper.openHoleOrder();
                }else if("4".equals(aspectWrapper.pushType)){//进入定点定线详情
                    aspectWrapper.openOrderDetail();
                }else if("1".equals(aspectWrapper.pushType)){//零担货物详情
                    aspectWrapper.openTradeDetail();
                }
                break;
        }
    }

    private static final void aroundClick(PushMessageDialog aspectWrapper, View view, JoinPoint joinPoint,
                                          AopEventTracker aspectThat, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("AopTrace","aroundViewClick");

        Object target = null;
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }

        // 跳过对同一目标的快速重复点击
        if (AopEventTracker.getPageRef() == null || target != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
            // A click runs unless its target is the one stored last and isFastClick reports true.
            // lastClickTime moves only when handleClick runs, and any exception it throws is
            // printed, not rethrown.
            try {
                handleClick(aspectWrapper, view, proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // Stored whether or not the click ran; a weak reference, so the view can still be
        // collected.
        AopEventTracker.setPageRef(new WeakReference(target));
    }

    private static JoinPoint.StaticPart pointcut = null;

    private static void createPointcut() {
        Factory factory = new Factory("PushMessageDialog.java", PushMessageDialog.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "tf56.goodstaxiowner.view.widget.dialog.PushMessageDialog",
                "android.view.View", "view", "", "void"), 111);
    }

    static {
        // Runs once at class load, before any onClick can build a join point from pointcut.
        createPointcut();
    }

    @Override
    public void onClick(View view) {
        // Builds a join point carrying this instance and the clicked view; aroundClick reads that
        // view back as the first argument.
        JoinPoint jp = Factory.makeJP(pointcut, this, this, view);
        aroundClick(this, view, jp,
                AopEventTracker.getInstance(),
                (ProceedingJoinPoint) jp);
    }


}
