/*
 * Binds fleet drivers to ListView rows, one row per FleetDriverInfoEntry, showing photo, name,
 * vehicle length and structure, distance, rating, cooperation count and a selection icon. The
 * driver list and the selected party ids are kept by reference. A row's icon is chosen by whether
 * its party id is in the selected list. Recycled rows reuse the ViewHolder stored as the view's
 * tag.
 */
package tf56.goodstaxiowner.view.module.fleet.myfleet;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.ViewUtils;
import com.draleno.module.rpc.response.ehuodiapi.DisplayFormats;
import com.draleno.module.rpc.response.ehuodiapi.FleetDriverInfoEntry;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.component.view.CircleImageView;

public class AppointDriverAdapter extends BaseAdapter {

	private List<FleetDriverInfoEntry> driverList;
	private List<String> selectedPartyIds;
	private Context context;
	/**
	 * Holder of the row being bound. It is reassigned on each getView call, either from a fresh
	 * inflate or from the recycled view's tag.
	 */
	ViewHolder holder;

	public AppointDriverAdapter(Context context,
			List<FleetDriverInfoEntry> driverList, List<String> selectedPartyIds) {
		this.context = context;
		this.driverList = driverList;
		this.selectedPartyIds = selectedPartyIds;
	}

	/**
	 * Only replaces the reference. The ListView shows the new list after notifyDataSetChanged,
	 * which this setter does not call.
	 */
	public void setDriverList(List<FleetDriverInfoEntry> driverList) {
		this.driverList = driverList;
	}

	public void setSelectedPartyIds(List<String> selectedPartyIds) {
		this.selectedPartyIds = selectedPartyIds;
	}

	@Override
	public int getCount() {
		return driverList.size();
	}

	@Override
	public Object getItem(int position) {
		return driverList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the row positions, so they change when the list is reordered or replaced.
		return position;
	}

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FleetDriverInfoEntry driverInfo = new FleetDriverInfoEntry();
		// A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
		// run only when a row is first inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.apint_layout, null);
			holder.awayFromText = (TextView) convertView
					.findViewById(R.id.fleet_driverawayfrom_txt);
			holder.carTypeText = (TextView) convertView
					.findViewById(R.id.fleet_drivercartype_txt);
			holder.collectText = (TextView) convertView
					.findViewById(R.id.fleet_drivercollect_txt);
			holder.infoImage = (CircleImageView) convertView
					.findViewById(R.id.fleet_driverinfo_img);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.fleet_drivername_txt);
			holder.scoreText = (TextView) convertView
					.findViewById(R.id.fleet_driverscore_txt);
			holder.selectImage = (ImageView) convertView
					.findViewById(R.id.fleet_driverselect_img);
			holder.serveMeText = (TextView) convertView
					.findViewById(R.id.fleet_driverserveme_txt);
			holder.listTitleLayout = (LinearLayout) convertView
					.findViewById(R.id.fleet_listtitle_layout);
			holder.listTitleText = (TextView) convertView
					.findViewById(R.id.fleet_listtitle_txt);
			holder.driverListLayout = (LinearLayout) convertView
					.findViewById(R.id.appointdriver_list_layout);
			holder.noneLayout = (LinearLayout) convertView
					.findViewById(R.id.appointdriver_none_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (driverList != null && driverList.size() != 0) {
			holder.driverListLayout.setVisibility(View.VISIBLE);
			holder.noneLayout.setVisibility(View.GONE);
			driverInfo = driverList.get(position);
			holder.nameText.setText(driverInfo.getRealname());
			if (CheckUtils.isNotEmpty(driverInfo.getDrverimgurl())) {
				Picasso.with(context).load(driverInfo.getDrverimgurl())
						.placeholder(R.drawable.default_car)
						.resize(ViewUtils.dpToPx(context, 70.0F),ViewUtils.dpToPx(context, 70.0F)).centerCrop()
						.into(holder.infoImage);

			} else {
				// Cancels any Picasso load still pending for this recycled image view, so that a
				// photo requested for an earlier row cannot later replace the default image.
				Picasso.with(context).cancelRequest(holder.infoImage);
				holder.infoImage.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.default_car));
			}
			String carLong = "未知车长";
			if (driverInfo.getCarLong() != null) {
				carLong = DisplayFormats.formatDistance(driverInfo.getCarLong());
			}
			holder.carTypeText.setText(carLong + driverInfo.getCarStruct());
			holder.selectImage.setVisibility(View.VISIBLE);
			holder.collectText.setVisibility(View.GONE);
			holder.awayFromText.setVisibility(View.VISIBLE);
			String awayText = "";
			if (driverInfo.getDistance() == null
					|| "".equals(driverInfo.getDistance())) {
				awayText = "获取不到";
			} else {
				// 10000.1 marks a distance that could not be determined
				if (Double.parseDouble(driverInfo.getDistance()) == 10000.1d) {
					awayText = "获取不到";
				} else {
					awayText = "距离"
							+ BigDecimal.valueOf(
									Double.parseDouble(driverInfo.getDistance()))
									.setScale(1, BigDecimal.ROUND_HALF_UP)
							+ "公里";
				}

			}
			// Colours the characters between the two-character prefix and the two-character
			// suffix. Example: distance "3.456" is rounded half-up to 3.5, giving 距离3.5公里 of
			// length 7, so characters 2 to 5 cover "3.5". For the four-character fallback text the
			// range is 2 to 2, an empty span.
			SpannableString spn1 = new SpannableString(awayText);
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(
					context.getResources().getColor(R.color.font_color_juhoang));
			spn1.setSpan(colorSpan, 2, awayText.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The copy keeps the text and the colour span, then adds a 14 dp absolute size over
			// the same range.
			SpannableString spn2 = new SpannableString(spn1);
			int txtSize = ViewUtils.dpToPx(context, 14.0F);
			AbsoluteSizeSpan txtSizeSpan = new AbsoluteSizeSpan(txtSize);
			spn2.setSpan(txtSizeSpan, 2, spn2.length() - 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.awayFromText.setText(spn2);
			holder.scoreText
					.setText(driverInfo.getPositiverating() + "分");
			holder.serveMeText.setText("已合作：" + driverInfo.getTimes());
			// Tags the icon with the party id, the same key that is looked up in selectedPartyIds.
			holder.selectImage.setTag(driverInfo.getPartyid());
			// When selectedPartyIds is null the icon drawable is left unchanged, so a recycled row
			// keeps the previous row's icon.
			if(selectedPartyIds!=null){
				if (selectedPartyIds.contains(driverInfo.getPartyid())) {
					holder.selectImage.setImageDrawable(context
							.getResources().getDrawable(
									R.drawable.tf_delivery_btn_selected_h));
				} else {
					holder.selectImage.setImageDrawable(context
							.getResources().getDrawable(
									R.drawable.tf_delivery_btn_unselected_h));
				}
			}
		} else {
			holder.driverListLayout.setVisibility(View.GONE);
			holder.noneLayout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches a row's child views. Its fields are set only while a row is being inflated in
	 * getView.
	 */
	public class ViewHolder {
		ImageView selectImage;
		CircleImageView infoImage;
		TextView nameText;
		TextView scoreText;
		TextView awayFromText;
		TextView carTypeText;
		TextView serveMeText;
		TextView collectText;
		TextView listTitleText;
		LinearLayout listTitleLayout;
		LinearLayout driverListLayout;
		LinearLayout noneLayout;
	}

}
