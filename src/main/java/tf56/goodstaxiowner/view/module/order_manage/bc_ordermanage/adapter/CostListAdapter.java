/*
 * Binds a list of CostItem records to list rows, one row per item, showing each item's cost name
 * and owner amount. getView reuses a recycled row when one is passed in and takes its ViewHolder
 * from the view tag. Otherwise it inflates the row layout and fills a new holder through
 * CheckUtils.injectViews. Before any binding, each getView call builds an AspectJ join point from
 * the static part prepared once in the static initializer and hands it to the event tracker.
 */
package tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.view.ViewInject;
import com.draleno.module.rpc.response.shuttleapi.CostItem;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;

public class CostListAdapter extends BaseAdapter {
    private static JoinPoint.StaticPart getViewStaticPart = null;
    /**
     * The constructor replaces this empty list with the caller's list, so getCount, getItem and
     * getView read that list by reference.
     */
    private List<CostItem> costItems = new ArrayList<>();
    private Context context;
    /**
     * Holds the row being bound and is overwritten on every getView call, so it only means
     * something during that call.
     */
    private ViewHolder holder;

    static {
        initJoinPoints();
    }

    public CostListAdapter(Context context, List<CostItem> costItems) {
        this.costItems = costItems;
        this.context = context;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("BCCostListAdapter.java", CostListAdapter.class);
        getViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getView",
                "tf56.goodstaxiowner.view.module.order_manage.bc_ordermanage.common.BCCostListAdapter",
                "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"),
                61);
    }

    @Override
    public int getCount() {
        return costItems.size();
    }

    @Override
    public Object getItem(int position) {
        return costItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            JoinPoint joinPoint = Factory.makeJP(getViewStaticPart, this, this,
                    new Object[]{Conversions.intObject(position), convertView, parent});
            // Runs on every row bind, for recycled and new rows alike, before any view work.
            AopEventTracker.getInstance().logItemClick(joinPoint);
            // A new row stores its holder as the view tag, so later passes with the recycled view
            // skip the view lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.bc_costlist_item, null);
                // The holder created above is replaced by the one injectViews builds and fills
                // from the ViewInject ids.
                holder = CheckUtils.injectViews(convertView, ViewHolder.class);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.costItemText.setText(costItems.get(position).getCostitem());
            holder.ownerAmountText.setText(costItems.get(position).getOwneramount());
            return convertView;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class ViewHolder {
        @ViewInject(id = R.id.txt_costitem)
        public TextView costItemText;
        @ViewInject(id = R.id.txt_owneramount)
        public TextView ownerAmountText;

    }

}
