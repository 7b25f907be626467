/*
 * Feeds a list view with the owner's published signing invitations, one row per
 * TaxiTenderActivity, and handles the row's two buttons. getView recycles rows through a
 * ViewHolder whose bind fills the text fields and stores the order as the tag of both buttons, so
 * the click handlers read the order back from the clicked view. The cancel button opens a
 * two-button dialog whose confirm path hands the order's id and status to the registered
 * OnSignClickListener. The driver button opens a SignResponseDialog that the adapter creates on
 * first use and reuses. Every click passes through the AopEventTracker, which logs it and drops
 * quick repeat taps on the same view, and getView logs each row exposure.
 */
package tf56.goodstaxiowner.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.rpc.response.ehuodiapi.TaxiTenderActivity;
import com.draleno.module.transferview.ui.util.PopupDialog;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.lang.invoke.MethodHandles;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.activity.SignResponseDialog;

public class SignHistoryAdapter extends BaseAdapter {


    /**
     * Starts as an empty list so getCount and getView work before setItems is first called.
     */
    private List<TaxiTenderActivity> items = new ArrayList<>();

    public SignHistoryAdapter(Context context){
        this.context = context;
    }

    Context context;

    @Override
    public int getCount() {
        // A null list, which setItems accepts, is reported as zero rows rather than failing.
        return items == null ? 0 : items.size();
    }

    public TaxiTenderActivity getItemAt(int position) {
        // Reads straight from the held list, so a position outside 0..size-1 throws from List.get.
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    /**
     * Describes getView's signature for the tracker; it is filled by the static initializer at the
     * end of the class, which runs before any instance exists.
     */
    private static JoinPoint.StaticPart viewJoinPoint;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The exposure record is built from the position and views before any recycling, so each
        // call is logged, including calls for rows shown again.
        JoinPoint joinPoint = Factory.makeJP(viewJoinPoint, this, this, new Object[]{Conversions.intObject(position), convertView, parent});
        AopEventTracker.getInstance().logItemExposure(joinPoint);
        ViewHolder holder;
        // A new row is inflated and its ViewHolder is attached as the tag only when the list has
        // no view to recycle; a recycled view already carries its holder.
        if(convertView == null ){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sign_history_item,null,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // bind runs for new and recycled rows alike, so it must overwrite every field a previous
        // order set.
        holder.bind(getItemAt(position));
        return convertView;
    }

    public void setItems(List<TaxiTenderActivity> items) {
        // Keeps the caller's list by reference, so later changes to that list show up in the next
        // getView calls.
        this.items = items;
    }

    /**
     * Created once per inflated row and reused across the orders that row shows over time.
     */
    class ViewHolder {
        private TextView publishingTimeView;
        private TextView areaView;
        private TextView signCountView;
        private TextView discountView;
        private TextView carTypeView;
        private TextView cancelView;
        private TextView driverView;
        private View dividerView;

        public ViewHolder(View view){
            publishingTimeView = (TextView) view.findViewById(R.id.publishing_time_value);
            cancelView = (TextView) view.findViewById(R.id.publishing_cancel);
            areaView = (TextView) view.findViewById(R.id.publishing_area_value);
            signCountView = (TextView) view.findViewById(R.id.sign_order_count_value);
            discountView = (TextView) view.findViewById(R.id.order_discount_value);
            carTypeView = (TextView) view.findViewById(R.id.order_car_type_value);
            driverView = (TextView) view.findViewById(R.id.show_sign_driver);
            dividerView = view.findViewById(R.id.publishing_content_divider);

            // The listener fields are already assigned here, because instance field initializers
            // run before the constructor body.
            cancelView.setOnClickListener(cancelListener);
            driverView.setOnClickListener(driverListener);
        }

        /**
         * Opens the confirm dialog for the order that bind stored as the clicked view's tag.
         */
        private final View.OnClickListener cancelListener = new View.OnClickListener() {
            private static JoinPoint.StaticPart clickJoinPoint;

            static {
                initJoinPoints();
            }

            private static void initJoinPoints() {
                // lookupClass() yields this anonymous listener class
                Factory factory = new Factory("SignHistoryAdapter.java", MethodHandles.lookup().lookupClass());
                clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.adapter.SignHistoryAdapter$ViewHolder$1", "android.view.View", "v", "", "void"),91);
            }

            private static final void onClickBody(SignHistoryAdapter adapter , final View v, JoinPoint joinPoint) throws Throwable {
                AopEventTracker.getInstance().logViewClick(joinPoint);
                MobclickAgent.onEvent(adapter.context, "AOA020417");
                // The tag is set in bind, so this relies on bind having run for the row before any
                // tap.
                final TaxiTenderActivity order = (TaxiTenderActivity) v.getTag();
                // This local cancelView is the dialog's left button, not the row's cancel button
                // held by the holder.
                View view = LayoutInflater.from(adapter.context).inflate(R.layout.view_content_sign_tips_view,null);
                TextView contentView = (TextView) view.findViewById(R.id.dialog_content);
                TextView cancelView = (TextView) view.findViewById(R.id.left_button);
                TextView confirmView = (TextView) view.findViewById(R.id.right_button);
                // The warning text is longer when at least one driver has enrolled, telling the
                // owner that signing will no longer be possible after cancelling.
                if ( order .getEnrollNumber() == 0 ){
                    contentView.setText("确定取消发布该签约邀请吗？");
                }else{
                    contentView.setText("已有司机响应签约邀请，取消发布后将无法进行签约操作，确认取消吗？");
                }
                // The left button is labelled "cancel publishing" and performs the cancellation;
                // the right button, labelled "wait", only closes the dialog.
                cancelView.setText("取消发布");
                confirmView.setText("再等等");
                final Dialog dialog = new PopupDialog().createDialog(adapter.context,view);
                cancelView.setOnClickListener(new View.OnClickListener() {
                    private static JoinPoint.StaticPart confirmJoinPoint;

                    static {
                        initJoinPoints();
                    }

                    private static void initJoinPoints() {
                        // lookupClass() yields this anonymous listener class
                        Factory factory = new Factory("SignHistoryAdapter.java", MethodHandles.lookup().lookupClass());
                        confirmJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.adapter.SignHistoryAdapter$ViewHolder$1$1", "android.view.View", "v", "", "void"),108);
                    }

                    // Closes the dialog first, then passes the order's tender id and status to the
                    // adapter's listener; with no listener set, the tap only closes the dialog.
                    private static final void onClickBody(SignHistoryAdapter adapter , Dialog dialog,TaxiTenderActivity order, JoinPoint joinPoint) throws Throwable {
                        AopEventTracker.getInstance().logViewClick(joinPoint);
                        dialog.cancel();
                        if(adapter.listener!=null){
                            adapter.listener.onSignClick(order.getGoodsTaxiTenderId(),order.getStatus());
                        }
                    }

                    // Same repeat-tap filter as the row handlers, applied to the dialog's cancel
                    // button.
                    private static final void onClickAround(SignHistoryAdapter adapter , Dialog dialog, TaxiTenderActivity order, View view, JoinPoint joinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
                        Log.e("DEV", "aroundViewClick");
                        Object[] objects = proceedingJoinPoint.getArgs();
                        java.lang.Object arg0 = objects.length == 0 ? null : objects[0];
                        // The body runs if nothing was tapped before, if this view differs from
                        // the last one tapped, or if isFastClick reports false. Example: the first
                        // tap runs; a quick second tap on the same view is skipped; a tap on
                        // another view runs.
                        if (AopEventTracker.getPageRef() == null || arg0 != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
                            try {
                                onClickBody(adapter, dialog,order, proceedingJoinPoint);
                                AopEventTracker.lastClickTime = System.currentTimeMillis();
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                        // Stored even when the tap was skipped, so a view that keeps being tapped
                        // quickly stays the remembered one.
                        AopEventTracker.setPageRef(new WeakReference(arg0));
                    }

                    @Override
                    public void onClick(View v) {
                        JoinPoint joinPoint = Factory.makeJP(confirmJoinPoint, this, this, v);
                        onClickAround(adapter ,dialog, order, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
                    }
                });
                confirmView.setOnClickListener(new View.OnClickListener() {
                    private static JoinPoint.StaticPart keepJoinPoint;

                    static {
                        initJoinPoints();
                    }

                    private static void initJoinPoints() {
                        // lookupClass() yields this anonymous listener class
                        Factory factory = new Factory("SignHistoryAdapter.java", MethodHandles.lookup().lookupClass());
                        keepJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.adapter.SignHistoryAdapter$ViewHolder$1$2", "android.view.View", "v", "", "void"),117);
                    }

                    // Only closes the dialog and leaves the invitation published.
                    private static final void onClickBody(Dialog dialog, JoinPoint joinPoint) throws Throwable {
                        AopEventTracker.getInstance().logViewClick(joinPoint);
                        dialog.cancel();
                    }

                    private static final void onClickAround(Dialog dialog, View view, JoinPoint joinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
                        Log.e("DEV", "aroundViewClick");
                        Object[] objects = proceedingJoinPoint.getArgs();
                        java.lang.Object arg0 = objects.length == 0 ? null : objects[0];
                        // Drops a quick repeat tap on the same button, as in the other handlers.
                        if (AopEventTracker.getPageRef() == null || arg0 != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
                            try {
                                onClickBody(dialog, proceedingJoinPoint);
                                AopEventTracker.lastClickTime = System.currentTimeMillis();
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                        AopEventTracker.setPageRef(new WeakReference(arg0));
                    }

                    @Override
                    public void onClick(View v) {
                        JoinPoint joinPoint = Factory.makeJP(keepJoinPoint, this, this, v);
                        onClickAround(dialog, v, joinPoint,  AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
                    }
                });
                dialog.show();
            }

            // Wraps onClickBody. A Throwable from the body is printed and swallowed, so a failing
            // tap never reaches the UI thread's caller, and lastClickTime is left unchanged in
            // that case.
            private static final void onClickAround(SignHistoryAdapter adapter , View view, JoinPoint joinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
                Log.e("DEV", "aroundViewClick");
                Object[] objects = proceedingJoinPoint.getArgs();
                java.lang.Object arg0 = objects.length == 0 ? null : objects[0];
                if (AopEventTracker.getPageRef() == null || arg0 != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
                    try {
                        onClickBody(adapter, view, proceedingJoinPoint);
                        // Updated only after the body finished without error, which gives
                        // isFastClick its reference time.
                        AopEventTracker.lastClickTime = System.currentTimeMillis();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                // Remembers the tapped view through a WeakReference, so the tracker does not keep
                // a detached row alive.
                AopEventTracker.setPageRef(new WeakReference(arg0));
            }

            @Override
            public void onClick(View v) {
                JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
                // Passes the enclosing adapter in explicitly because the static helpers cannot
                // reach the outer instance.
                onClickAround(SignHistoryAdapter.this ,v, joinPoint,AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
            }
        };

        /**
         * Shows the drivers who responded to the order stored in the clicked view's tag.
         */
        private final View.OnClickListener driverListener = new View.OnClickListener() {
            private static JoinPoint.StaticPart detailJoinPoint;

            static {
                initJoinPoints();
            }

            private static void initJoinPoints() {
                // lookupClass() yields this anonymous listener class
                Factory factory = new Factory("SignHistoryAdapter.java", MethodHandles.lookup().lookupClass());
                detailJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.adapter.SignHistoryAdapter$ViewHolder$2", "android.view.View", "v", "", "void"),127);
            }

            private static final void onClickBody(SignHistoryAdapter adapter , View v, JoinPoint joinPoint) throws Throwable {
                AopEventTracker.getInstance().logViewClick(joinPoint);
                TaxiTenderActivity order = (TaxiTenderActivity) v.getTag();
                // The dialog is created on the first tap with the adapter's context and reused
                // afterwards for every row, with the new order passed to show.
                if(adapter.detailHelper == null){
                    adapter.detailHelper = new SignResponseDialog(adapter.context);
                }
                adapter.detailHelper.show(order);
            }

            private static final void onClickAround(SignHistoryAdapter adapter , View view, JoinPoint joinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
                Log.e("DEV", "aroundViewClick");
                Object[] objects = proceedingJoinPoint.getArgs();
                java.lang.Object arg0 = objects.length == 0 ? null : objects[0];
                // Skips a quick repeat tap on the same view.
                if (AopEventTracker.getPageRef() == null || arg0 != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
                    try {
                        onClickBody(adapter, view, proceedingJoinPoint);
                        AopEventTracker.lastClickTime = System.currentTimeMillis();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                AopEventTracker.setPageRef(new WeakReference(arg0));
            }

            @Override
            public void onClick(View v) {
                JoinPoint joinPoint = Factory.makeJP(detailJoinPoint, this, this, v);
                onClickAround(SignHistoryAdapter.this, v, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
            }
        };

        /**
         * For status "2" or "3" the driver button becomes INVISIBLE, which keeps its space, while
         * the divider becomes GONE. For any other status both are shown again, because a recycled
         * row may have hidden them.
         */
        private void updateDriverButton(TaxiTenderActivity order){
            if("2".equals(order.getStatus()) || "3".equals(order.getStatus())){
                driverView.setVisibility(View.INVISIBLE);
                dividerView.setVisibility(View.GONE);
                return;
            }
            driverView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            // With enrollments the button is enabled and labelled "view signed drivers" for status
            // "1", otherwise "view responding drivers". With none it is disabled and labelled "no
            // driver response yet", so driverListener cannot fire.
            if(order.getEnrollNumber()>0){
                driverView.setEnabled(true);
                if("1".equals(order.getStatus())){
                    driverView.setText("查看签约司机");
                }else{
                    driverView.setText("查看响应司机");
                }
            }else{
                driverView.setEnabled(false);
                driverView.setText("暂无司机响应");
            }
        }

        /**
         * Fills every text field from the order and sets the tags the click handlers read;
         * status-based visibility is set in both directions so that recycled rows keep no stale
         * state.
         */
        public void bind(TaxiTenderActivity order) {
            publishingTimeView.setText(order.getCreateDate());
            areaView.setText(order.getActiveAddress());
            // Shows the least order count as a per-month figure, for example 20 gives "每月20单".
            signCountView.setText("每月"+order.getLeastOrders()+"单");
            discountView.setText(formatDiscount(order.getSignDiscount()));
            carTypeView.setText(order.getRequiredCarType());
            // Both buttons carry the order, because each listener is shared per holder and
            // identifies its order only through the tag.
            driverView.setTag(order);
            cancelView.setTag(order);
            updateDriverButton(order);

            // The cancel button is offered only for status "0"; every other status, null included,
            // hides it.
            if("0".equals(order.getStatus())){
                cancelView.setVisibility(View.VISIBLE);
            } else {
                cancelView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rounds the parsed value to two decimals and multiplies it by 10, e.g. "0.9" gives 9.0 and
     * the text "9.0 折". A null or non-numeric string throws here, and getView does
     * not catch it.
     */
    private String formatDiscount(String discount) {
        BigDecimal num = new BigDecimal(discount);
        num = num.setScale(2, RoundingMode.HALF_UP);
        // movePointRight(1) shifts the two-decimal value one place, so "0.85" becomes 8.50 and the
        // text "8.50 折", with no exponent form from toPlainString.
        return num.movePointRight(1).toPlainString() + " 折";
    }

    public void setListener(OnSignClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the cancel confirmations; it may stay null, in which case confirmations only close
     * the dialog.
     */
    OnSignClickListener listener;
    /**
     * Created lazily by the driver button handler and shared by all rows of this adapter.
     */
    SignResponseDialog detailHelper;
    /**
     * Called with the tender id and current status of the order whose publication the owner
     * confirmed cancelling.
     */
    public interface OnSignClickListener{
        void onSignClick(String taxiTenderId,String status);
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Ties the join point records to this class so that getView exposures are attributed to
        // the adapter.
        Factory factory = new Factory("SignHistoryAdapter.java", SignHistoryAdapter.class);
        viewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getView", "tf56.goodstaxiowner.ui.adapter.SignHistoryAdapter", "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"),67);
    }
}
