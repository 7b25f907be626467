/*
 * Shows recharge amount options from a list of CoinGiveRule in a grid, highlights the tapped cell
 * and copies that option's recharge amount into a target view. The constructor registers the item
 * click listener on the grid. A tap stores the position, calls notifyDataSetChanged so getView
 * redraws every cell with selected or normal styling, then writes the amount through setItemText.
 * Both getView and the click handler first report to AopEventTracker, using join point descriptors
 * built once.
 */
package tf56.goodstaxiowner.view.module.transfarpay.huodibiwallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.log.LogUtil;
import com.draleno.module.common.util.CheckUtils;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.transfarpay.huodibiwallet.impl.CoinGiveRule;
import tf56.goodstaxiowner.view.widget.itembox.ItemBoxBase;

public class RechargeSampleAdapter extends BaseAdapter {
    private View targetView;
    private Context context;
    private ViewHolder holder = null;
    private List<CoinGiveRule> coinGiveRules;
    /**
     * -1 matches no position, so until the first tap every cell uses the normal style.
     */
    private int selectedPosition = -1;

    /**
     * The position is stored before notifyDataSetChanged so the redraw already sees the new
     * selection; the target view gets only the recharge amount, never the bonus.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        private JoinPoint.StaticPart itemClickJoinPoint = null;

        {
            initJoinPoint();
        }

        private void initJoinPoint() {
            Factory factory = new Factory("RechargeSampleAdapter.java", getClass());
            // Runs from the instance initializer, so the descriptor exists before any click and is
            // reused for every one.
            itemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", "tf56.goodstaxiowner.view.module.transfarpay.huodibiwallet.RechargeSampleAdapter$1", "android.widget.AdapterView:android.view.View:int:long", "adapterView:view:position:l", "", "void"), 49);
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            try {
                AopEventTracker.getInstance().logItemClick( Factory.makeJP(itemClickJoinPoint, this, this, new Object[]{adapterView, view, Conversions.intObject(position), Conversions.longObject(l)}));
                selectedPosition = position;
                notifyDataSetChanged();
                setItemText(targetView, coinGiveRules.get(position).getRechargeamount());
            } catch (Throwable thrown) {
                // Any throwable is rethrown as it is, not wrapped, through sneakyThrow.
                throw sneakyThrow(thrown);
            }
        }
    };

    static {
        // getViewJoinPoint has no initializer of its own, so the value assigned here is kept even
        // though the field is declared further down.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RechargeSampleAdapter.java", RechargeSampleAdapter.class);
        getViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getView", "tf56.goodstaxiowner.view.module.transfarpay.huodibiwallet.RechargeSampleAdapter", "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"), 73);
    }

    /**
     * The list is stored, not copied. The click listener is attached here, but the caller must
     * still set this adapter on the grid.
     */
    public RechargeSampleAdapter(Context context, GridView gridView, List<CoinGiveRule> coinGiveRules, View targetView) {
        this.context = context;
        this.targetView = targetView;
        this.coinGiveRules = coinGiveRules;
        gridView.setOnItemClickListener(itemClickListener);
    }

    /**
     * 根据View的类型设置文字：TextView、ItemBoxBase，其它控件通过反射调用setText(String)。
     *
     * @param targetView View对象
     * @param title      要设置的文字
     */
    private void setItemText(View targetView, String title) {

        // A null target is ignored. Other view types fall back to reflection, and any failure
        // there is only logged.
        if (targetView != null) {
            if (targetView instanceof TextView)
                ((TextView) targetView).setText(title);
            else if (targetView instanceof ItemBoxBase)
                ((ItemBoxBase) targetView).setContent(title);
            else {
                try {
                    // getDeclaredMethod searches only the runtime class itself, not its
                    // superclasses, for a setText(String).
                    Method setTextMethod = targetView.getClass().getDeclaredMethod("setText", String.class);
                    setTextMethod.invoke(targetView, title);
                } catch (Exception ex) {
                    LogUtil.logException(ex);
                }
            }
        }
    }

    @Override
    public int getCount() {

        return coinGiveRules.size();
    }

    @Override
    public Object getItem(int position) {

        return coinGiveRules.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The id is just the position.
        return position;
    }

    private static JoinPoint.StaticPart getViewJoinPoint;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            AopEventTracker.getInstance().logItemExposure(Factory.makeJP(getViewJoinPoint, this, this, new Object[]{Conversions.intObject(position), convertView, parent}));
            // Each call inflates a fresh item view and ignores convertView; the holder field is
            // overwritten on every call.
            holder = new ViewHolder();
            View itemView = LayoutInflater.from(context).inflate(R.layout.recharge_item_layout, null);
            holder.itemLayout = (LinearLayout) itemView.findViewById(R.id.selected_city_items_layout);
            holder.rechargeAmountView = (TextView) itemView.findViewById(R.id.rechargeamount);
            CoinGiveRule coinGiveRule = coinGiveRules.get(position);
            // Label example: giveamount "50" and rechargeamount "500" give "充500" and "送50" on two
            // lines; an empty giveamount or "0" gives just "500".
            if(CheckUtils.isNotEmpty(coinGiveRule.getGiveamount())){
                if(coinGiveRule.getGiveamount().equals("0")){
                    holder.rechargeAmountView.setText(coinGiveRule.getRechargeamount());
                }else{
                    holder.rechargeAmountView.setText("充"+coinGiveRule.getRechargeamount()+"\n送"+coinGiveRule.getGiveamount());
                }
            }else{
                holder.rechargeAmountView.setText(coinGiveRule.getRechargeamount());
            }
            // Only the cell at selectedPosition gets the selected background and white text.
            if (selectedPosition == position) {
                holder.itemLayout.setBackgroundResource(R.drawable.text_labels_selected);
                holder.rechargeAmountView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.itemLayout.setBackgroundResource(R.drawable.btn_normal_style);
                holder.rechargeAmountView.setTextColor(context.getResources().getColor(R.color.gm_textcolor_black));
            }
            return itemView;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    public static class ViewHolder {
        public TextView rechargeAmountView;
        public LinearLayout itemLayout;
    }


}
