/*
 * Backs a list of fleet drivers: the adapter holds the FleetDriverInfoEntry list set by the
 * caller, and getView inflates or reuses a row whose ViewHolder fills every widget from one entry.
 * Each holder owns one call listener and one order listener, created once. They read the row's
 * current phone number or entry from the button tags that bind sets, so recycled rows act on the
 * data last bound. Dialing casts the adapter's context to Activity, so the call dialog works only
 * when the adapter was built with an Activity.
 */
package tf56.goodstaxiowner.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.common.ConvertUtils;
import com.draleno.module.common.PhoneDialer;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.rpc.response.ehuodiapi.DisplayFormats;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.component.view.CircleImageView;

/**
 * Description: 车队适配器<br>
 */

public class FleetAdapter extends BaseAdapter {

    private static final Logger LOG = LoggerFactory.getLogger(FleetAdapter.class.getSimpleName());

    /**
     * 上下文
     */
    Context context;

    /**
     * Starts empty so getCount works before setDrivers; setDrivers replaces it with the caller's
     * own list object, so clear() empties that same list.
     */
    private List<FleetDriverInfoEntry> driverList = new ArrayList<>();

    /**
     * 图片头像尺寸
     */
    int avatarSize = 104;

    public FleetAdapter(Context context) {
        this.context = context;
        // Replaces the 104 default with 52dp converted to pixels for the current screen density;
        // loadHeadImage resizes avatars to this square.
        avatarSize = ConvertUtils.dpToPx(context, 52);
    }

    public FleetDriverInfoEntry getEntry(int position) {
        return driverList.get(position);
    }

    public void clear() {
        driverList.clear();
    }

    public void setDrivers(List<FleetDriverInfoEntry> driverList) {
        // Stores the reference as given; passing null leaves getCount at 0.
        this.driverList = driverList;
    }

    @Override
    public int getCount() {
        return driverList == null ? 0 : driverList.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; no id is derived from the entries.
        return 0;
    }

    /**
     * 格式化折扣
     *
     * @param discount 折扣
     * @return 格式化折扣
     */
    private String formatDiscount(String discount) {
        // BigDecimal throws NumberFormatException if discount is not a decimal string; bind only
        // calls this for non-empty values.
        BigDecimal decimal = new BigDecimal(discount);
        decimal = decimal.setScale(2, RoundingMode.HALF_UP);
        // Rounds to two places, then shifts one place right and prints through Double: "0.856"
        // becomes 0.86, then 8.6, giving "8.6 折"; "0.9" becomes 0.90 and prints as "9.0 折".
        String discountStr = Double.valueOf(decimal.movePointRight(1).doubleValue()) +" 折";
        return discountStr;
    }

    /**
     * Holder of the row most recently returned by getView; it is reassigned on every call and read
     * only inside getView.
     */
    private ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and stores its ViewHolder in the view tag; a recycled row
        // gets its holder back from that tag, so findViewById runs once per row view.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_my_fleet_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rebinds every field, because a recycled view still shows the previous entry's values.
        holder.bind(getEntry(position));
        LOG.info("setHeadImg:{},position:{}",getEntry(position).getDrverimgurl(),position);
        return convertView;
    }

    /**
     * ViewHolder
     */
    class ViewHolder {
        /**
         * 距离
         */
        TextView distanceText;
        /**
         * 车型
         */
        TextView carTypeText;
        /**
         * 头像
         */
        CircleImageView headImage;
        /**
         * 姓名
         */
        TextView nameText;
        /**
         * 服务分
         */
        TextView scoreText;
        /**
         * 已完成次数
         */
        TextView doneTimesText;
        /**
         * 工作状态图标
         */
        ImageView workStatusIcon;
        /**
         * 签约状态图标
         */
        ImageView signStatusIcon;

        /**
         * 拨打电话按钮
         */
        TextView callButton;

        /**
         * 指定下单按钮
         */
        TextView orderButton;

        /**
         * 优惠券
         */
        TextView couponsText;

        /**
         * 好评率
         */
        TextView starText;

        /**
         * Both listeners keep this holder, not an entry; they read the clicked button's tag, which
         * bind refreshes on every rebind.
         */
        private View.OnClickListener callListener = new CallDriverListener(this);

        private View.OnClickListener orderListener = new OrderByDriverListener(this);

        public ViewHolder(View convertView) {
            this.distanceText = (TextView) convertView.findViewById(R.id.driver_distance);

            this.carTypeText = (TextView) convertView.findViewById(R.id.driver_car_type);

            this.headImage = (CircleImageView) convertView.findViewById(R.id.driver_header_img);

            this.nameText = (TextView) convertView.findViewById(R.id.driver_name);

            this.scoreText = (TextView) convertView.findViewById(R.id.driver_score);

            this.doneTimesText = (TextView) convertView.findViewById(R.id.have_done_times);

            this.workStatusIcon = (ImageView) convertView.findViewById(R.id.driver_work_status);

            this.signStatusIcon = (ImageView) convertView.findViewById(R.id.driver_sign_status);

            this.callButton = (TextView) convertView.findViewById(R.id.call_driver);

            this.orderButton = (TextView) convertView.findViewById(R.id.order_by_driver);

            this.couponsText = (TextView) convertView.findViewById(R.id.driver_coupons);

            this.starText = (TextView)convertView.findViewById(R.id.driver_star);

            callButton.setOnClickListener(callListener);
            orderButton.setOnClickListener(orderListener);
        }

        /**
         * Gives the listeners the adapter's context for analytics, session storage and starting
         * activities.
         */
        Context getContext() {
            return context;
        }

        /**
         * 显示距离
         *
         * @param distance
         */
        private void showDistance(String distance) {
            // Empty or null distance shows a placeholder text instead of being parsed.
            if (TextUtils.isEmpty(distance)) {
                this.distanceText.setText("获取不到");
            } else {
                // The prefix "距离" and suffix "公里" are two characters each, so the span from 2 to
                // length-2 colours just the number: "3.46" rounds to "3.5", giving "距离3.5公里" with
                // "3.5" at indices 2 to 5 highlighted. A non-numeric distance throws
                // NumberFormatException from BigDecimal.
                String leagueDesc = "距离"  + new BigDecimal(distance).setScale(1,BigDecimal.ROUND_HALF_UP).toString() + "公里";
                SpannableString ss = new SpannableString(leagueDesc);
                ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.font_color_juhoang)), 2, leagueDesc.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.distanceText.setText(ss);
            }
        }

        /**
         * 填充信息
         *
         * @param entry FleetDriverInfoEntry
         */
        private void updateStatus(FleetDriverInfoEntry entry) {
            // Shown as busy when the driver is not authenticated (anything but the exact string
            // "true", including null) or busystatus is "1"; shown as free otherwise.
            if (!"true".equals(entry.getIsauthenticate())
                    || "1".equals(entry.getBusystatus())) {
                this.workStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.tf_fleet_of_trucks_busy));
            } else {
                this.workStatusIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.tf_fleet_of_trucks_free));
            }
            // Authenticated drivers get a visible 75dp order button; others get it INVISIBLE with
            // width 0, because INVISIBLE alone would still reserve its space in the row.
            if ("true".equals(entry.getIsauthenticate())) {
                orderButton.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = orderButton.getLayoutParams();
                if (params != null) {
                    params.width = ConvertUtils.dpToPx(context, 75);
                    orderButton.setLayoutParams(params);
                }
            } else {
                orderButton.setVisibility(View.INVISIBLE);
                ViewGroup.LayoutParams params = orderButton.getLayoutParams();
                if (params != null) {
                    params.width = 0;
                    orderButton.setLayoutParams(params);
                }
            }
            // The signed icon shows for "Y" in either case; GONE removes it from the layout
            // otherwise.
            if ("Y".equalsIgnoreCase(entry.getIssign())) {
                signStatusIcon.setVisibility(View.VISIBLE);
            } else {
                signStatusIcon.setVisibility(View.GONE);
            }
        }

        /**
         * 加载头像
         *
         * @param path
         */
        private void loadHeadImage(String path) {
            // With no URL, any pending Picasso load on this recycled image view is cancelled
            // first, so an earlier row's avatar cannot arrive after the default image is set.
            if (TextUtils.isEmpty(path)) {
                Picasso.with(context).cancelRequest(headImage);
                headImage.setImageDrawable(context.getResources().getDrawable(R.drawable.default_car));
            } else {
                // Picasso shows the default image while loading and decodes the avatar at
                // avatarSize square pixels.
                Picasso.with(context)
                        .load(path)
                        .resize(avatarSize, avatarSize)
                        .placeholder(R.drawable.default_car)
                        .into(headImage);
            }
        }

        /**
         * 显示车型
         *
         * @param entry FleetDriverInfoEntry
         */
        private void showCarType(FleetDriverInfoEntry entry) {
            String carLongStr;
            if (TextUtils.isEmpty(entry.getCarLong())) {
                carLongStr = "未知车长 ";
            } else {
                // A non-empty car length is formatted by DisplayFormats; the empty case's text
                // ends with a space so it stays apart from the car structure appended next.
                carLongStr = DisplayFormats.formatDistance(entry.getCarLong());
            }
            this.carTypeText.setText(carLongStr + entry.getCarStruct());
        }

        /**
         * Builds a confirm dialog showing the number; only the positive button dials, through
         * PhoneDialer with the context cast to Activity, so a non-Activity context fails with
         * ClassCastException there.
         */
        void showCallDialog(final String phoneNumber) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View content = inflater.inflate(R.layout.dialog_content_message, null);
            TextView messageText = (TextView) content.findViewById(R.id.dialog_message);
            messageText.setText(phoneNumber);

            BaseDialog callDialog = new BaseDialog.Builder(context)
                    .setTitle("确定拨打司机电话")
                    .setBottomView(content)
                    .addNegativeButton("取消", null)
                    .addPositiveButton("确定拨打", new BaseDialog.Builder.ButtonClickListener() {
                        @Override
                        public boolean onButtonClick(View v) {
                                PhoneDialer.callPhone((Activity) context, phoneNumber);
                            return false;
                        }
                    }).create();
            callDialog.show();
        }

        /**
         * 数据绑定
         *
         * @param entry FleetDriverInfoEntry
         */
        void bind(final FleetDriverInfoEntry entry) {
            // The call listener reads this tag through String.valueOf, so a null mobile number
            // arrives as the text "null".
            callButton.setTag(entry.getMobilenumber());

            this.nameText.setText(TextUtils.isEmpty(entry.getRealname()) ? "" : entry.getRealname());

            // Missing scores fall back to 5.0 and missing completion counts to 0, so recycled rows
            // never keep a previous driver's values.
            this.scoreText.setText(TextUtils.isEmpty(entry.getServicescore()) ? "服务分: 5.0" : ("服务分: " + entry.getServicescore()));

            this.doneTimesText.setText(TextUtils.isEmpty(entry.getTimes()) ? "0" : entry.getTimes());

            this.starText.setText(entry.getPositiverating());

            // The discount label is hidden when no signing discount exists; otherwise
            // formatDiscount turns the decimal into a 折 label.
            if (TextUtils.isEmpty(entry.getSigndiscount())) {
                couponsText.setVisibility(View.GONE);
            } else {
                couponsText.setVisibility(View.VISIBLE);
                couponsText.setText(formatDiscount(entry.getSigndiscount()));
            }

            this.callButton.setTag(entry.getMobilenumber());
            // The order listener casts this tag back to FleetDriverInfoEntry.
            this.orderButton.setTag(entry);

            showDistance(entry.getDistance());

            showCarType(entry);

            loadHeadImage(entry.getDrverimgurl());

            // Runs last and sets the order button's visibility and width from the authentication
            // flag.
            updateStatus(entry);
        }
    }
}
