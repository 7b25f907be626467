/*
 * List adapter that renders red packet rows: a whole-number amount, a colour chosen by whether the
 * status equals "已回收", badges for two packet names, a validity range and a description. getView
 * first reports an item exposure to AopEventTracker through a join point it builds, then inflates
 * a row and caches its six views in a ViewHolder tag, or reuses a recycled row, and rebinds every
 * field. Date strings are reparsed from yyyy-MM-dd into yyyy.MM.dd on each bind, and any throwable
 * in getView is rethrown unchanged.
 */
package tf56.goodstaxiowner.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.rpc.response.ehuodiapi.RedPacket;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;

public class RedPacketAdapter extends BaseAdapter {
    /**
     * Static part for every getView join point, set once at class load.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * Replaced, not copied, by setRedPackets; a null list shows no rows.
     */
    private List<RedPacket> redPackets = new ArrayList<>();
    private Context context;

    public RedPacketAdapter(Context context) {
        this.context = context;
    }

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("RedPacketAdapter.java", RedPacketAdapter.class);
        joinPoint = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("1", "getView", "tf56.goodstaxiowner.ui.adapter.RedPacketAdapter",
                "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"),
                58);
    }

    public RedPacket getRedPacket(int position) {
        return redPackets.get(position);
    }

    /**
     * Swaps the reference without notifying observers; the caller triggers the redraw.
     */
    public void setRedPackets(List<RedPacket> redPackets) {
        this.redPackets = redPackets;
    }

    @Override
    public int getCount() {
        return redPackets == null ? 0 : redPackets.size();
    }

    @Override
    public Object getItem(int i) {
        return getRedPacket(i);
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
            // A fresh row gets its six views looked up once, and the holder goes into the tag for
            // recycled rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.red_paper_item, null);
                holder.amount = (TextView) convertView.findViewById(R.id.rp_useamount);
                holder.date = (TextView) convertView.findViewById(R.id.rp_usedate);
                holder.icon = (TextView) convertView.findViewById(R.id.rp_icon);
                holder.description = (TextView) convertView.findViewById(R.id.red_description);
                holder.supervision = (ImageView) convertView.findViewById(R.id.btn_supervison);
                holder.supervisionAward = (ImageView) convertView.findViewById(R.id.btn_supervison_award);//连单
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            //设置数据
            RedPacket redPacket = getRedPacket(position);
            // If the amount is fractional, the cast drops the fraction: 12.9 shows as "12".
            holder.amount.setText(""+(int)redPacket.getAmount());
            // A null status throws NullPointerException, which rethrow passes on; amount and icon
            // always share one colour, reset on each bind.
            if(redPacket.getStatus().equals("已回收")){
                holder.amount.setTextColor(context.getResources().getColor(R.color.item_title_color));
                holder.icon.setTextColor(context.getResources().getColor(R.color.item_title_color));
            }else {
                holder.amount.setTextColor(context.getResources().getColor(R.color.theme_btn_color));
                holder.icon.setTextColor(context.getResources().getColor(R.color.theme_btn_color));
            }
            // Each badge is set to VISIBLE or GONE on every bind, so a recycled row never keeps
            // another packet's badge; a null name throws here.
            if(redPacket.getRedpacketname().equals("注册送消费红包")){
                holder.supervision.setVisibility(View.VISIBLE);
            }else{
                holder.supervision.setVisibility(View.GONE);
            }
            if (redPacket.getRedpacketname().equals("连单奖励")){
                holder.supervisionAward.setVisibility(View.VISIBLE);
            }else {
                holder.supervisionAward.setVisibility(View.GONE);
            }

            // Input pattern yyyy-MM-dd, output pattern yyyy.MM.dd, so a well-formed value only
            // changes its separators.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat f = new SimpleDateFormat("yyyy.MM.dd");
            // Both stay empty unless parsing succeeds.
            String startDate = "";
            String endDate ="";
            try {
                // End date is parsed first: if it fails, both stay empty; if only the start fails,
                // the end date is kept.
                endDate =f.format(sdf.parse(redPacket.getInvaliddatestr()));
                startDate=f.format(sdf.parse(redPacket.getValiddatestr()));
            } catch (ParseException e) {
                // Parse errors are only printed, so the row still shows with blank dates.
                e.printStackTrace();
            }
            // With both parses failing the text reads "有效期限:-".
            holder.date.setText("有效期限:"+startDate+"-"+endDate);
            // Packets without a description, as CheckUtils.isNotEmpty judges it, show "无门槛使用"
            // instead.
            if(!CheckUtils.isNotEmpty(redPacket.getDescription())){
                holder.description.setText("无门槛使用");
            }else{
                holder.description.setText(redPacket.getDescription());
            }


            return convertView;
        } catch (Throwable undeclared) {
            // Runtime exceptions, errors and checked throwables all leave getView unchanged
            // through the generic helper.
            throw rethrow(undeclared);
        }
    }

    // throws any throwable unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the six child views, looked up once when a row is inflated.
     */
    private static class ViewHolder {
        TextView amount;
        TextView icon;
        TextView date;
        TextView description;
        ImageView supervision;
        ImageView supervisionAward;
    }
}
