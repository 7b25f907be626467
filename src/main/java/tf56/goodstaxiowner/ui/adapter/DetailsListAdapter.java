/*
 * List adapter for balance detail entries: each row shows bill time, bill type and amount and,
 * when the entry asks for it, a link that passes the entry's business number to an optional
 * OnOrderClickListener. Data is swapped with setDetails or extended with addDetails. getView logs
 * an item exposure through a hand-built join point before binding. Each link click builds its own
 * join point, is debounced in aroundClick against the static page reference and click time in
 * AopEventTracker, and only then runs doClick, which logs the click and calls the listener.
 */
package tf56.goodstaxiowner.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.response.mywalletapi.ViewdetailsEntry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;

public class DetailsListAdapter extends BaseAdapter {
    /**
     * Static part for every getView join point, set once at class load.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Starts as an empty ArrayList; after setDetails it is the caller's own list, which addDetails
     * then appends to directly.
     */
    private List<ViewdetailsEntry> details = new ArrayList<>();
    private Context context;

    /**
     * Receives the business number of the tapped row, or an empty string when the entry's number
     * fails the emptiness check.
     */
    public interface OnOrderClickListener {
        void onOrderClick(String orderNo);
    }

    public DetailsListAdapter(Context context) {
        this.context = context;
    }

    private static void initJoinPoints() {
        // Built once at class load and reused for every getView exposure.
        Factory joinPointFactory = new Factory("BalanceDetailsAdapter.java", DetailsListAdapter.class);
        joinPoint = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("1", "getView", "tf56.goodstaxiowner.ui.adapter.BalanceDetailsAdapter",
                "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"),
                60);
    }

    /**
     * No bounds check: an index outside 0 to size-1 throws from the list.
     */
    public ViewdetailsEntry getDetail(int position) {
        return details.get(position);
    }

    /**
     * Replaces the reference without notifying observers; a null list shows no rows, and
     * addDetails then throws NullPointerException.
     */
    public void setDetails(List<ViewdetailsEntry> details) {
        this.details = details;
    }

    /**
     * Package-private and read at click time by OrderLinkClickListener, so a listener set after
     * rows were bound still receives their clicks.
     */
    OnOrderClickListener orderClickListener;

    public void setOnOrderClickListener(OnOrderClickListener listener){
        this.orderClickListener = listener;
    }

    /**
     * Appends a page in place, changing the caller's list if it came in through setDetails; a null
     * argument throws from addAll.
     */
    public void addDetails(List<ViewdetailsEntry> details){
        this.details.addAll(details);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return details == null ? 0 : details.size();
    }

    @Override
    public Object getItem(int i) {
        return getDetail(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            JoinPoint getViewJoinPoint = Factory.makeJP(joinPoint, this, this,
                    new Object[]{Conversions.intObject(position), convertView, parent});
            AopEventTracker.getInstance().logItemExposure(getViewJoinPoint);
            ViewHolder holder = null;
            if (convertView == null) {
                // The ViewHolder constructor stores itself in the view's tag, which is why no
                // setTag call follows here.
                convertView = View.inflate(context, R.layout.viewdetails_item, null);
                holder = new ViewHolder(convertView);
            } else {
                // A recycled row already holds the ViewHolder its constructor registered.
                holder = (ViewHolder) convertView.getTag();
            }
            ViewdetailsEntry  entry = getDetail(position);
            // Falls back to an empty string when CheckUtils.isNotEmpty rejects the business
            // number, so the link listener gets "" instead of the rejected value.
            String orderNo = CheckUtils.isNotEmpty(entry.getBusinessnumber()) ? entry.getBusinessnumber():"";
            holder.billTime.setText(entry.getBillTime());
            holder.billType.setText(entry.getBillType());
            holder.balance.setText(entry.getBillCount());

            // The entry decides whether the order link appears; each branch sets visibility, so
            // recycled rows never keep the previous row's state.
            if(entry.showOrderDetail()){
                holder.showOrder.setVisibility(View.VISIBLE);
                // A new listener is created on every bind so a recycled row carries the current
                // row's number, not an earlier one.
                holder.showOrder.setOnClickListener(new OrderLinkClickListener(this, orderNo));
            }else{
                // The old click listener stays attached, but a GONE view cannot be tapped.
                holder.showOrder.setVisibility(View.GONE);
            }
            return convertView;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // throws any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Inner class that finds the four text views once per inflated row.
     */
    class ViewHolder {
        TextView billTime;
        TextView billType;
        TextView balance;
        TextView showOrder;
        public ViewHolder(View view) {
            billTime = (TextView) view.findViewById(R.id.inputdate);
            billType = (TextView) view.findViewById(R.id.businesstype);
            balance = (TextView) view.findViewById(R.id.balance);
            showOrder = (TextView) view.findViewById(R.id.showorder);
            // Registering in the tag here is what lets getView recover the holder for recycled
            // rows.
            view.setTag(this);
        }
    }

    /**
     * Static nested listener carrying the adapter and the order number captured at bind time.
     */
    static class OrderLinkClickListener implements View.OnClickListener {
        final DetailsListAdapter adapter;
        final String orderNo;

        OrderLinkClickListener(DetailsListAdapter adapter, String orderNo) {
            this.adapter = adapter;
            this.orderNo = orderNo;
        }

        /**
         * Logs first, then forwards the captured number; with no adapter listener set the click is
         * only logged.
         */
        private static final void doClick(OrderLinkClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
            AopEventTracker.getInstance().logViewClick(joinPoint);
            if (listener.adapter.orderClickListener != null) {
                listener.adapter.orderClickListener.onOrderClick(listener.orderNo);
            }
        }

        /**
         * Runs the click unless the clicked view is the same object as the last recorded page
         * reference and isFastClick reports a fast click.
         */
        private static final void aroundClick(OrderLinkClickListener listener, View view, JoinPoint joinPoint, AopEventTracker aspect, ProceedingJoinPoint point) {
            Log.e("AopTrace", "aroundViewClick");

            Object e;
            Object[] args = point.getArgs();
            // A join point built with no arguments yields a null target for the comparison.
            if (args.length == 0) {
                e = null;
            } else {
                e = args[0];
            }
            // a repeated fast click on the same target is skipped
            if (AopEventTracker.getPageRef() == null || e != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
                // Listener exceptions are printed and swallowed, leaving lastClickTime unchanged.
                try {
                    doClick(listener, view, point);
                    // Only a completed click updates the time isFastClick measures against.
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            // The clicked view becomes the reference for the next click whether or not this one
            // ran; the weak reference does not keep it alive.
            AopEventTracker.setPageRef(new WeakReference(e));
        }

        @Override
        public void onClick(View v) {
            // This listener is both this and target, and the clicked view is the only argument,
            // the one aroundClick compares.
            JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
            aroundClick(this, v, clickJoinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) clickJoinPoint);
        }

        /**
         * Declared after the methods but filled by the static block below at class load, before
         * any onClick can run.
         */
        private static JoinPoint.StaticPart joinPoint = null;

        static {
            initJoinPoints();
        }

        /**
         * Describes onClick(View) returning void; built once and shared by every listener
         * instance.
         */
        private static void initJoinPoints() {
            Factory joinPointFactory01 = new Factory("BalanceDetailsAdapter.java", OrderLinkClickListener.class);
            joinPoint = joinPointFactory01.makeSJP("method-execution",
                    joinPointFactory01.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.adapter.BalanceDetailsAdapter$1", "android.view.View", "v", "", "void"), 80);
        }
    }
}
