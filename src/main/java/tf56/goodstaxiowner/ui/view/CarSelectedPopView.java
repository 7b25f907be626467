/*
 * Builds a bottom-sheet dialog where the user picks one or more car types and reports the picks to
 * a listener. The constructor first loads car entries, taking the types saved for the bound city
 * and falling back to every type in the local database when there are none. It then groups them by
 * body type, normalised to a few display groups, and hands the groups to a CarItemView inside the
 * dialog. Saving passes the selected cars from that view to the listener and dismisses the dialog.
 */
package tf56.goodstaxiowner.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.rpc.response.ehuodiapi.CarLongEntity;
import com.draleno.module.rpc.response.ehuodiapi.CarStructEntity;
import com.draleno.module.transferview.ui.util.PopupDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;

/**
 * 车型选择弹出框view
 */
public class CarSelectedPopView {
	public interface OnCarSelectedListener {
		public void onCarsSelected(String values);
	}
	// 所有车型组
	Map<String, List<String>> carGroups = new HashMap<String, List<String>>();
	OnCarSelectedListener listener;
	private View saveBtn;

	private Dialog dialog;
	CarItemView carItemView;
	/**
	 * An empty selection shows a toast and keeps the dialog open; otherwise the dialog closes, and
	 * only when a listener is set is the selection restored and reported.
	 */
	private  OnClickListener saveClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String carIds = carItemView.getSelectedCars();
			if(TextUtils.isEmpty(carIds)){
				TipUtil.showToast("请至少选择一种车型", false);
				return;
			}
			dismiss();
			if (listener != null) {
				carItemView.restoreSelection();
				listener.onCarsSelected(carIds);
			}
		}
	};

	private android.content.Context context;

	/**
	 * Loading must come before initDialog, because initDialog passes carGroups to the CarItemView.
	 */
	public CarSelectedPopView(Context context) {
		this.context = context;
		loadCarStructs();
		initDialog();
	}

	/**
	 * 分组所有车型
	 */
	private void fillCarGroups(List<CarTypeItem> carItems) {
		for (int i = 0; i < carItems.size(); i++) {
			CarTypeItem carItem = carItems.get(i);
			String carStruct = carItem.getCarStruct();
			String carLongs = carItem.getCarLongName();
			// The key keeps the original struct, so a long name X with struct "中面" is stored as
			// "X中面" under the group "面包车".
			String key = carLongs + carItem.getCarStruct();
			if ("小面".equals(carStruct) || "中面".equals(carStruct) || "大面".equals(carStruct)) {
				carStruct = "面包车";
			}
			// Any struct outside the four named groups, null included, falls into "其他".
			if (!"面包车".equals(carStruct) && !"厢式货车".equals(carStruct) && !"栏板车".equals(carStruct) && !"高栏车".equals(carStruct)) {
				carStruct = "其他";
			}
			List<String> temps = carGroups.get(carStruct);
			if (temps == null) {
				temps = new ArrayList<String>();
			}
			// Duplicate keys are skipped, so each pairing of length and struct appears once per
			// group.
			if (!temps.contains(key)) {
				temps.add(key);
				carGroups.put(carStruct, temps);
			}
		}
	}

	private void initDialog() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View main = inflater.inflate(R.layout.view_all_car_modes, null, false);
		saveBtn = main.findViewById(R.id.btn_car_group_save);
		saveBtn.setOnClickListener(saveClickListener);

		main.findViewById(R.id.dialog_close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		carItemView = (CarItemView) main.findViewById(R.id.car_group_view);
		carItemView.setData(carGroups);
		dialog = new PopupDialog(R.style.dialogFromBottomToTop).createDialog(context, main);
	}

	/**
	 * 加载所有车型
	 */
	private void loadCarStructs() {
		List<CarTypeItem> carItems = loadBoundCarStructs();
		// The database is read only when the preference list is empty.
		if (carItems.size() == 0) {
			carItems = loadCarLongsFromDb();
		}
		fillCarGroups(carItems);
	}

	/**
	 * 从已绑定的城市 里读取车型
	 */
	private List<CarTypeItem> loadBoundCarStructs() {
		List<CarTypeItem> list = new ArrayList<CarTypeItem>();
		// Reads the stored list, getting an empty list when nothing is saved, so the size check in
		// loadCarStructs never sees null.
		List<CarStructEntity> carStructs = PreferenceUtils.getList("key_bind_city_car_struct_data", new ArrayList<CarStructEntity>());
		for (int i = 0; i < carStructs.size(); i++) {
			CarStructEntity car = carStructs.get(i);
			CarTypeItem item = new CarTypeItem();
			item.setCarLongName(car.getCarlongname());
			item.setCarStruct(car.getCarstruct());
			list.add(item);
		}
		return list;
	}

	/**
	 * 读取数据库所有车型数据
	 */
	private List<CarTypeItem> loadCarLongsFromDb() {
		List<CarLongEntity> carlongs = TfApplication.getDaoSession(context).getCarLongEntityDao().queryBuilder().list();
		List<CarTypeItem> list = new ArrayList<CarTypeItem>();
		for (int i = 0, b = carlongs.size(); i < b; i++) {
			CarLongEntity car = carlongs.get(i);
			CarTypeItem item = new CarTypeItem();
			item.setCarLongName(car.getCarlongname());
			item.setCarStruct(car.getCarstruct());
			list.add(item);
		}
		return list;
	}

	/**
	 * 显示车辆长度类型
	 */
	public void show() {
		dialog.show();
		// Redraws after the dialog is shown so each opening displays the current selection.
		carItemView.redrawItems();
	}

	/**
	 * 设置车型选择
	 */
	public void setOnCarSelectedListener(OnCarSelectedListener listener) {
		this.listener = listener;
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void onDestroy() {
		carItemView.onDestroy();
	}

	class CarTypeItem {
		// 车型
		private String carStruct;
		// 车长
		private String carLongName;

		public String getCarStruct() {
			return carStruct;
		}

		public void setCarStruct(String carStruct) {
			this.carStruct = carStruct;
		}

		public String getCarLongName() {
			return carLongName;
		}

		public void setCarLongName(String carLongName) {
			this.carLongName = carLongName;
		}
	}
}
