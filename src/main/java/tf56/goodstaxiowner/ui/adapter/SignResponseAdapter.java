/*
 * Backs a list of fleet drivers whose rows can be ticked, with every selection query and selectAll
 * skipping entries whose issign equals "Y" in any case. Selection state lives on the
 * FleetDriverInfoEntry objects themselves, so flags change the caller's entries and survive row
 * rebinding. getView recycles rows through a ViewHolder kept in the view tag, and bind fills each
 * row. That includes a car photo sized to imageSize and a call button that opens a confirmation
 * dialog before dialing.
 */
package tf56.goodstaxiowner.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;

public class SignResponseAdapter extends BaseAdapter {

    private Context context;

    private List<FleetDriverInfoEntry> entries = new ArrayList<>();

    /**
     * When true, bind hides the check icon and the signed-status label on every row.
     */
    private boolean hideCheckBox;

    public SignResponseAdapter(Context context) {
        this.context = context;
        imageSize = ConvertUtils.dpToPx(context, 52.0f);
    }

    public FleetDriverInfoEntry getEntry(int position) {
        return entries.get(position);
    }

    /**
     * Flips the flag without checking issign, so a signed entry can still be toggled, though the
     * selection queries below ignore it.
     */
    public void toggleSelected(FleetDriverInfoEntry entry) {
        if (entry.isSelected()) {
            entry.setSelected(false);
        } else {
            entry.setSelected(true);
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy; the selection methods iterate it
     * without a null check, so only getCount tolerates a null list.
     */
    public void setEntries(List<FleetDriverInfoEntry> entries) {
        this.entries = entries;
    }

    public void setHideCheck(boolean hideCheckBox) {
        this.hideCheckBox = hideCheckBox;
    }

    // Drivers whose issign is "Y" have already signed and are not selectable.
    public boolean hasUnsignedSelected() {
        for (FleetDriverInfoEntry entry : entries) {
            if (!"Y".equalsIgnoreCase(entry.getIssign()) && entry.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts only unsigned entries that are selected; for example, three selected entries of which
     * one is signed give 2.
     */
    public int countSelected() {
        int count = 0;
        for (FleetDriverInfoEntry entry : entries) {
            if (!"Y".equalsIgnoreCase(entry.getIssign())) {
                if (entry.isSelected()) {
                    ++count;
                }
            }
        }
        return count;
    }

    public void selectAll(boolean selected) {
        for (FleetDriverInfoEntry entry : entries) {
            if (!"Y".equalsIgnoreCase(entry.getIssign())) {
                entry.setSelected(selected);
            }
        }
    }

    /**
     * Joins the party ids of selected unsigned entries with commas, for example "a" and "b" give
     * "a,b". Because the check is for an empty result, a leading empty id is dropped instead of
     * producing a leading comma: ids "" then "7" give "7".
     */
    public String getSelectedPartyIds() {
        String result = "";
        for (FleetDriverInfoEntry entry : entries) {
            if (!"Y".equalsIgnoreCase(entry.getIssign())) {
                if (entry.isSelected()) {
                    if (TextUtils.isEmpty(result)) {
                        result = entry.getPartyid();
                    } else {
                        result = result + "," + entry.getPartyid();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns true for an empty list or a list whose entries are all signed, since only unsigned,
     * unselected entries make it false.
     */
    public boolean isAllSelected() {
        for (FleetDriverInfoEntry entry : entries) {
            if (!"Y".equalsIgnoreCase(entry.getIssign()) && !entry.isSelected()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getCount() {
        return entries == null ? 0 : entries.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        ViewHolder holder;

        // A fresh row gets a new ViewHolder stored as its tag; a recycled row reuses its holder,
        // and bind overwrites every field so no data from the previous entry remains.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.item_sign_response_item, null, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.bind(getEntry(position));

        return view;
    }

    class ViewHolder {


        private ImageView checkBox;
        private TextView signStatus;
        private ImageView headerImage;
        private ImageView workStatusImage;
        private TextView nameText;
        private TextView scoreText;
        private TextView carTypeText;
        private TextView distanceText;
        private TextView starText;
        private TextView doneTimesText;
        private ImageView callButton;


        public ViewHolder(View view) {
            signStatus = (TextView) view.findViewById(R.id.driver_sign_status);
            checkBox = (ImageView) view.findViewById(R.id.item_check_box);
            headerImage = (ImageView) view.findViewById(R.id.driver_header_img);
            nameText = (TextView) view.findViewById(R.id.driver_name);
            scoreText = (TextView) view.findViewById(R.id.driver_score);
            carTypeText = (TextView) view.findViewById(R.id.driver_car_type);
            distanceText = (TextView) view.findViewById(R.id.driver_distance);

            doneTimesText = (TextView) view.findViewById(R.id.have_done_times);
            callButton = (ImageView) view.findViewById(R.id.call_driver);

            workStatusImage = (ImageView) view.findViewById(R.id.driver_work_status);
            starText = (TextView) view.findViewById(R.id.driver_star);
            // The listener is attached once per row view and reads the button's tag at click time,
            // so a recycled row dials the number of whichever entry bind last set. A null tag
            // becomes the text "null" through String.valueOf.
            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCallDialog(String.valueOf(v.getTag()));
                }
            });
        }


        private void showDistance(String distance) {
            if (TextUtils.isEmpty(distance)) {
                distanceText.setText("获取不到");
            } else {
                // Rounds half up to one decimal, so "3.25" becomes "3.3" and "12" becomes "12.0";
                // a non-numeric distance makes the BigDecimal constructor throw
                // NumberFormatException.
                String text = "距离" + new BigDecimal(distance).setScale(1, BigDecimal.ROUND_HALF_UP)
                        .toString() + "公里";
                SpannableString spanText = new SpannableString(text);
                // Colours only the number, from the end of the prefix to the start of the suffix.
                spanText.setSpan(new ForegroundColorSpan(context.getResources().getColor(
                        R.color.font_color_juhoang)), "距离".length(), text.length()
                        - "公里".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                distanceText.setText(spanText);
            }
        }

        private void updateWorkStatus(FleetDriverInfoEntry entry) {
            // Shows the free icon only when isauthenticate is exactly "true" and busystatus is "0"
            // in any case; every other combination, including nulls, shows the busy icon.
            if ("true".equals(entry.getIsauthenticate())) {
                if ("0".equalsIgnoreCase(entry.getBusystatus())) {
                    workStatusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.tf_fleet_of_trucks_free));
                } else {
                    workStatusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.tf_fleet_of_trucks_busy));
                }
            } else {
                workStatusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.tf_fleet_of_trucks_busy));
            }
        }

        private void loadCarImage(String imageUrl) {


            if (TextUtils.isEmpty(imageUrl)) {
                headerImage.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.default_car));
            } else {

                // Picasso resizes to a square of imageSize pixels and shows the default car
                // drawable while loading.
                Picasso.with(context).load(imageUrl).resize(imageSize, imageSize)
                        .placeholder(R.drawable.default_car).into(headerImage);

            }
        }

        private void showCarInfo(FleetDriverInfoEntry entry) {

            String carInfo = null;
            if (TextUtils.isEmpty(entry.getCarlong())) {
                carInfo = "未知车长 ";
            } else {
                // longValue drops any fraction before dividing by 1000, so "4200" and "4200.9"
                // both display as 4.2.
                carInfo = new BigDecimal(entry.getCarlong()).longValue() / 1000d + " 米 ";
            }
            // String concatenation appends the text "null" when carstruct is null.
            carInfo += entry.getCarstruct();
            carTypeText.setText(carInfo);
        }

        private void showCallDialog(final String phoneNumber) {

            View bottomView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_content_message, null);
            TextView phoneTextView = (TextView) bottomView.findViewById(R.id.dialog_message);
            phoneTextView.setText(phoneNumber);
            new BaseDialog.Builder(context).setTitle("确定拨打司机电话").setBottomView(bottomView)
                    .addNegativeButton("取消", null).addPositiveButton("确定拨打", new BaseDialog.Builder.ButtonClickListener() {

                @Override
                public boolean onButtonClick(View v) {

                    // The cast requires the adapter to have been built with an Activity context,
                    // otherwise it throws ClassCastException.
                    PhoneDialer.callPhone((Activity) context, phoneNumber);
                    return false;
                }
            }).create().show();

        }

        public void bind(FleetDriverInfoEntry entry) {

            // Stores the number on the button for the click listener set up in the constructor.
            callButton.setTag(entry.getMobilenumber());

            nameText.setText(TextUtils.isEmpty(entry.getRealname()) ? "" : entry.getRealname());

            // An empty service score displays as 5.0 rather than leaving the label blank.
            scoreText.setText(TextUtils.isEmpty(entry.getServicescore()) ? "服务分: 5.0" : "服务分: "
                    + entry.getServicescore());
            doneTimesText.setText(TextUtils.isEmpty(entry.getTimes()) ? "0" : entry.getTimes());

            checkBox.setVisibility(hideCheckBox ? View.GONE : View.VISIBLE);
            starText.setText(entry.getPositiverating());
            // Signed entries always show the disabled icon whatever their selected flag; unsigned
            // ones show the selected or unselected icon.
            if ("Y".equalsIgnoreCase(entry.getIssign())) {
                checkBox.setImageResource(R.drawable.ic_sign_driver_check_disable);
            } else {
                checkBox.setImageResource(entry.isSelected() ? R.drawable.delivery_btn_selected_h
                        : R.drawable.delivery_btn_unselected_h);
            }

            // The signed label appears only for signed entries and only while check icons are
            // shown.
            signStatus.setVisibility(!"Y".equalsIgnoreCase(entry.getIssign()) || hideCheckBox ? View.GONE

                    : View.VISIBLE);
            loadCarImage(entry.getDrverimgurl());
            updateWorkStatus(entry);
            showCarInfo(entry);
            showDistance(entry.getDistance());

        }
    }

    /**
     * This initial value is replaced in the constructor, whose body runs after field initializers,
     * by 52dp converted to pixels for the current display.
     */
    int imageSize = 104;



}
