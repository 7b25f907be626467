/*
 * Shows a province, city and county picker as a grid and returns the picked place to the caller as
 * a dash-joined string in the "value" extra, with result code 1. launch passes an AddressConfig
 * whose flags decide whether the location row, the six history slots, the "全国" entry and the "全"
 * whole-province or whole-city entries appear. onCreate reads that config, and loadSavedAddress
 * then picks the first grid: either the plain province grid or, from the first history record, a
 * grid reopened with the saved item highlighted. Each show*Grid call puts a new GridView and
 * adapter into contentLayout and records the level in currentLevel, which onClick reads to decide
 * where the header labels lead. The adapters read the activity's provinces, cities and counties
 * fields directly, so those lists must be filled before a grid is shown.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.DisplayUtil;
import com.draleno.module.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;

public class SelectAccountAddressActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Starts the picker for a result with the config as an extra under "address_cfg", the key
	 * onCreate reads back with getSerializableExtra, so the result reaches the caller's
	 * onActivityResult under requestCode.
	 */
	public static void launch(Activity activity,AddressConfig config, int requestCode) {
		Intent it = new Intent(activity, SelectAccountAddressActivity.class);
		it.putExtra("address_cfg", config);
		activity.startActivityForResult(it, requestCode);
	}

	 /**
	  * Picker options from the launching intent; onCreate ensures this is non-null before any view
	  * or grid code runs.
	  */
	 AddressConfig config;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_address);
		config = (AddressConfig) getIntent().getSerializableExtra("address_cfg");
		// Without a config the activity fails at creation with a RuntimeException.
		if (config == null) {
			throw new RuntimeException("初始化失败");
		}
		addressRepository = new AddressDao(this);
		// bindViews must run before loadSavedAddress, which writes to the province and city labels
		// and adds grids to contentLayout.
		bindViews();
		loadSavedAddress();
	}
	
	/**
	 * Grid views are created anew by each show*Grid call; these fields hold only the latest one of
	 * each.
	 */
	GridView provinceGrid;
	GridView cityGrid;
	GridView countyGrid;
	/**
	 * Records from the history query; index i backs history slot i+1 in onClick.
	 */
	List<AddressHistory> historyList;
	private LinearLayout historyLayout;
	private LinearLayout contentLayout;
	private LinearLayout locationLayout;
	private TextView provinceText;
	private TextView cityText;
	private TextView locationText;
	private AddressDao addressRepository;
	private AddressHistoryDao historyDao;
	/**
	 * Which grid is on screen, set by showProvinceGrid, showCityGrid and showCountyGrid; it stays
	 * NONE until the first grid is shown.
	 */
	int currentLevel = NONE;
	static final int PROVINCE = 0;
	static final int CITY = 1;
	static final int COUNTY = 2;
	static final int NONE = -1;

	/**
	 * Backing lists the three adapters read directly; depending on config, a leading "全国" or "全…"
	 * entry may be inserted at index 0, which shifts every real entry by one position.
	 */
	List<Address> provinces = null;
	List<Address> cities = null;
	List<Address> counties = null;
	/**
	 * Current picks; onClick uses them to decide which grid to rebuild and which code to
	 * highlight.
	 */
	private Address selectedProvince;
	private Address selectedCity;
	private Address selectedCounty;
	/**
	 * operatorId and addressType are set only in the history branch of loadSavedAddress; historyOf
	 * reads both, and every call to it is guarded by the same history flag.
	 */
	private String operatorId;
	String addressType = "-1";

	/**
	 * Passed straight to GridView spacing, which takes pixels; vertical spacing is double this.
	 */
	int spacing = 8;
	int selectedColor = 0xFFFF6230;
	int normalBackground = R.drawable.bg_gridview_select_item;
	int selectedBackground = R.drawable.shape_orange_btn;
	int labelBackground = R.drawable.selector_orange_label;

	/**
	 * Looks up the container and labels from the layout set in onCreate; only the two header
	 * labels get click handling here, while the history slots are wired in loadSavedAddress.
	 */
	private void bindViews() {
		contentLayout = (LinearLayout) findViewById(R.id.content_ll);
		provinceText = (TextView) findViewById(R.id.address_province_tv);
		cityText = (TextView) findViewById(R.id.address_city_tv);
		historyLayout = (LinearLayout) findViewById(R.id.address_history_ll);
		locationLayout = (LinearLayout) findViewById(R.id.location_address_ll);
		locationText = (TextView) findViewById(R.id.location_address_tv);
		provinceText.setOnClickListener(this);
		cityText.setOnClickListener(this);
	}

	/**
	 * Adds a four-column province grid to contentLayout without clearing it, so callers remove old
	 * grids first. selectId is a province code to highlight; an empty string highlights nothing.
	 */
	private void showProvinceGrid(String selectId) {
		provinceGrid = new GridView(this);
		provinceGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		provinceGrid.setNumColumns(4);
		provinceGrid.setHorizontalSpacing(spacing);
		provinceGrid.setVerticalSpacing(spacing * 2);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		final ProvinceAdapter adapter = new ProvinceAdapter();
		provinceGrid.setAdapter(adapter);
		// setSelectedCode only stores the code, so notifyDataSetChanged makes the grid rebind and
		// pick up the highlight.
		if (!TextUtils.isEmpty(selectId)) {
			adapter.setSelectedCode(selectId);
			adapter.notifyDataSetChanged();
		}
		provinceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = provinces.get(position).addressName;
				// Index 0 is "全国" only when isItemShowCountry inserted it; otherwise index 0 is an
				// ordinary province and takes the same path as any other.
				if (position == 0) {
					if (config.isItemShowCountry) {
						// A province picked earlier is kept; the result string is "全国--" either
						// way.
						if(selectedProvince==null) {
							selectedProvince = new Address("0", "全国", "");
						}
						provinceText.setText("全国");
						Intent it = new Intent();
						it.putExtra("value","全国--");
						setResult(1,it);
						finish();
					}else {
						// Picking a province returns both labels to their placeholders, then
						// loadCities replaces this grid with that province's cities.
						resetLabels();
						provinceText.setText(name);
						// Must be set before loadCities, which builds its "全" entry from
						// selectedProvince rather than from its argument.
						selectedProvince = provinces.get(position);
						loadCities(provinces.get(position));
					}
				} else {
					resetLabels();
					provinceText.setText(name);
					selectedProvince = provinces.get(position);
					loadCities(provinces.get(position));
				}
			}
		});
		// Both dimensions are FILL_PARENT, so the grid takes the container's space.
		contentLayout.addView(provinceGrid, params);
		currentLevel = PROVINCE;
	}

	/**
	 * Builds the first screen: the location row, then the six history slots, then one grid. When
	 * history is shown and isHaveAddressGoto is set, the first history record decides the grid: a
	 * record with city and county reopens the county grid, one with only a city reopens the city
	 * grid, and one without a city reopens the province grid, each with the saved item
	 * highlighted. Every other case shows the province grid with nothing highlighted.
	 */
	private void loadSavedAddress() {
		if(config==null)
		return;
		// 1:加载当前城市
		if (config.isShowLocationAddres) {
			locationLayout.setVisibility(View.VISIBLE);
			// The location row only displays the current city text; this file gives the row no
			// click handling.
			String myselectedAddress = UserSession.currentCity;
			myselectedAddress = StringUtils.toSafeString(myselectedAddress);
			locationText.setText(myselectedAddress);
		}else {
			locationLayout.setVisibility(View.GONE);
		}
		// 2:加载历史记录
		if(config.isShowHistroyAddress) {
			historyLayout.setVisibility(View.VISIBLE);
			historyDao = new AddressHistoryDao(this);
			if (historyList != null) {
				historyList.clear();
			}
			// History is scoped by operator id, the config's address_type and its tag; historyOf
			// stamps the same three values on new records.
			operatorId = SaveDataUtil.getString("operatorid", "");
			addressType = config.address_type;
			historyList = historyDao.queryRecent(operatorId, addressType,config.tag);
			TextView tv1 = (TextView) findViewById(R.id.histroy_ads01);
			TextView tv2 = (TextView) findViewById(R.id.histroy_ads02);
			TextView tv3 = (TextView) findViewById(R.id.histroy_ads03);
			TextView tv4 = (TextView) findViewById(R.id.histroy_ads04);
			TextView tv5 = (TextView) findViewById(R.id.histroy_ads05);
			TextView tv6 = (TextView) findViewById(R.id.histroy_ads06);
			tv1.setOnClickListener(this);
			tv2.setOnClickListener(this);
			tv3.setOnClickListener(this);
			tv4.setOnClickListener(this);
			tv5.setOnClickListener(this);
			tv6.setOnClickListener(this);
			// Slots in display order, so historyList index i fills slot i.
			List<TextView> hists = new ArrayList<TextView>();
			hists.add(tv1);
			hists.add(tv2);
			hists.add(tv3);
			hists.add(tv4);
			hists.add(tv5);
			hists.add(tv6);
			if (historyList != null && !historyList.isEmpty()) {
				for (int i = 0; i < historyList.size(); i++) {
					AddressHistory history = historyList.get(i);
					// A record with a county shows "city-county"; otherwise all three names are
					// joined, e.g. province A and city B with an empty county give "A-B-".
					if (!TextUtils.isEmpty(history.countyName)) {
						hists.get(i).setText(history.cityName + "-" + history.countyName);
					} else {
						hists.get(i).setText(
								history.provinceName + "-" + history.cityName + "-" + history.countyName);
					}
				}
				// Unused slots become INVISIBLE rather than GONE, so the row keeps its layout
				// space.
				for (int i = historyList.size(); i < hists.size(); i++) {
					hists.get(i).setVisibility(View.INVISIBLE);
				}
				// Only the first record in query order is used to preselect a grid.
				AddressHistory history = historyList.get(0);
				if(config.isHaveAddressGoto) {
					// Both name and code are required, because the code is what loads child
					// entries and matches the highlight.
					if (!TextUtils.isEmpty(history.cityName) && !TextUtils.isEmpty(history.cityCode)) {
						provinceText.setText(history.provinceName);
						cityText.setText(history.cityName);
						// 区
						if (!TextUtils.isEmpty(history.countyName) && !TextUtils.isEmpty(history.countyCode)) {
							// The adapter reads the counties field, so the old list is cleared
							// before the field is replaced.
							if (counties != null) {
								counties.clear();
							}
							counties = addressRepository.listChildAddresses(history.cityCode);
							// Rebuilds the three picks from the record's codes, with the province
							// given parent code "0".
							selectedCounty = new Address(history.countyCode, history.countyName, history.cityCode);
							selectedProvince = new Address(history.provinceCode, history.provinceName, "0");
							selectedCity = new Address(history.cityCode, history.cityName, history.provinceCode);
							// Inserted at index 0, which the county grid's click handler treats as
							// the whole-city choice.
							if(config.isItemShowFullCity) {
								counties.add(0, new Address(this.selectedCity.addressCode, "全" + this.selectedCity.addressName,
										this.selectedCity.addressBelongCode));
							}
							showCountyGrid(historyList.get(0).countyCode);
						} else {
							// No county saved: reopens the city grid for the record's province
							// with its city highlighted.
							selectedProvince = new Address(history.provinceCode, history.provinceName, "0");
							selectedCity = new Address(history.cityCode, history.cityName, history.provinceCode);
							cities = addressRepository.listAddresses(selectedProvince.addressCode);
							if(config.isItemShowFullProvince) {
								cities.add(0, new Address(this.selectedProvince.addressCode, "全" + this.selectedProvince.addressName,
										this.selectedProvince.addressBelongCode));
							}
							showCityGrid(historyList.get(0).cityCode);
						}
					} else {
						// No usable city: reopens the province grid with the saved province
						// highlighted; selectedCity stays unset, so tapping the city label goes
						// through loadCities.
						provinceText.setText(history.provinceName);
						cityText.setText("选择城市");
						selectedProvince = new Address(history.provinceCode, history.provinceName, "0");
						if (provinces != null) {
							provinces.clear();
						}
						provinces = addressRepository.listProvinces();
						if(config.isItemShowCountry) {
							provinces.add(0, new Address("0", "全国", ""));
						}
						showProvinceGrid(historyList.get(0).provinceCode);
					}
				}else {
					//如果不选中最新的
					resetLabels();
					provinces = addressRepository.listProvinces();
					if(config.isItemShowCountry) {
						provinces.add(0, new Address("0", "全国", ""));
					}
					showProvinceGrid("");
				}
			} else {
				// No history: all six slots are hidden and the plain province grid is shown.
				for (TextView textView : hists) {
					textView.setVisibility(View.INVISIBLE);
				}
				resetLabels();
				//加载省份
				provinces = addressRepository.listProvinces();
				if(config.isItemShowCountry) {
					provinces.add(0, new Address("0", "全国", ""));
				}
				showProvinceGrid("");
			}
		}else {
			// In this branch historyDao stays null and no slot gets a listener, so onClick's
			// history cases are never reached.
			resetLabels();
			historyLayout.setVisibility(View.GONE);
			//加载省份
			provinces = addressRepository.listProvinces();
			if(config.isItemShowCountry) {
				provinces.add(0, new Address("0", "全国", ""));
			}
			showProvinceGrid("");
		}
	}

	/**
	 * Restores the placeholder text of both header labels.
	 */
	private void resetLabels() {
		provinceText.setText("选择省份");
		cityText.setText("选择城市");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.address_province_tv:
			// On the province level the grid is rebuilt from the current provinces list with no
			// highlight and all picks cleared; from the city or county level the list is reloaded
			// and the picked province stays highlighted.
			switch (currentLevel) {
			case PROVINCE:
				resetLabels();
				contentLayout.removeAllViews();
				contentLayout.invalidate();
				showProvinceGrid("");
				selectedProvince = null;
				selectedCity = null;
				selectedCounty = null;
				break;
			case CITY:
				contentLayout.removeAllViews();
				contentLayout.invalidate();
				if (provinces != null) {
					provinces.clear();
				}
				provinces = addressRepository.listProvinces();
				if (config.isItemShowCountry) {
					provinces.add(0, new Address("0", "全国", ""));
				}
				if (selectedProvince != null) {
					showProvinceGrid(selectedProvince.addressCode);
				}
				break;
			case COUNTY:
				contentLayout.removeAllViews();
				contentLayout.invalidate();
				if (provinces != null) {
					provinces.clear();
				}
				provinces = addressRepository.listProvinces();
				if (config.isItemShowCountry) {
					provinces.add(0, new Address("0", "全国", ""));
				}
				if (selectedProvince != null) {
					showProvinceGrid(selectedProvince.addressCode);
				}
				break;
			default:
				break;
			}

			break;
			
			
		case R.id.address_city_tv:
			// F labels the inner switch; break F leaves it, and the outer case's break then ends
			// onClick.
			F: 
			switch (currentLevel) {
			case CITY:
				// Already on the city grid, so there is nowhere to go; only a hint is shown when
				// no city is picked.
				if (selectedCity == null) {
					Toast.makeText(this, "请选择城市!", Toast.LENGTH_SHORT).show();
				}
				break;
			case COUNTY:
				// From the county grid, both picks are needed to rebuild the province's cities
				// with the current city highlighted.
				if (selectedCity == null || selectedProvince == null) {
					break F;
				}
				contentLayout.removeAllViews();
				contentLayout.invalidate();
				if (cities != null) {
					cities.clear();
				}
				cities = addressRepository.listAddresses(selectedProvince.addressCode);
				if(config.isItemShowFullProvince) {
					cities.add(0, new Address(selectedProvince.addressCode, "全" + selectedProvince.addressName,
							selectedProvince.addressBelongCode));
				}
				showCityGrid(selectedCity.addressCode);
				break;
			case PROVINCE:
				if (selectedProvince == null) {
					Toast.makeText(this, "请先选择省", Toast.LENGTH_SHORT).show();
					break F;
				}
				// "全国" has no cities to list, so it is refused in the same way as a missing
				// province.
				if(selectedProvince.addressName.equals("全国")) {
					Toast.makeText(this, "请先选择省", Toast.LENGTH_SHORT).show();
					break F;
				}
				// With city and county both picked, as after reopening a county record, the cities
				// are rebuilt here with the city highlighted; otherwise loadCities does the same
				// work and highlights selectedCity when it is set.
				if (selectedCity != null && selectedCounty != null) {
					contentLayout.removeAllViews();
					contentLayout.invalidate();
					if (cities != null) {
						cities.clear();
					}
					cities = addressRepository.listAddresses(selectedProvince.addressCode);
					if(config.isItemShowFullProvince) {
						cities.add(0, new Address(selectedProvince.addressCode, "全" + selectedProvince.addressName,
								selectedProvince.addressBelongCode));
					}
					showCityGrid(selectedCity.addressCode);
				} else {
					loadCities(selectedProvince);
				}
				break;
			default:
				break;
			}
			break;
		case R.id.histroy_ads01:
			// Slot 1 maps to historyList index 0; its timestamp is refreshed before the activity
			// returns "province-city-county", which ends in "-" when the record has no county.
			historyDao.updateTimestamp(historyList.get(0));
			AddressHistory history = historyList
					.get(0);
			String addres2 = history.provinceName + "-"
					+ history.cityName + "-"
					+ history.countyName;
			Intent intent2 = new Intent();
			intent2.putExtra("value", addres2);
			setResult(1, intent2);
			finish();
			break;
		case R.id.histroy_ads02:
			// Slots 2 to 6 repeat slot 1 for historyList indexes 1 to 5.
			historyDao.updateTimestamp(historyList.get(1));
			AddressHistory history2 = historyList.get(1);
			String addres3 = history2.provinceName + "-"
					+ history2.cityName + "-"
					+ history2.countyName;
			Intent intent3 = new Intent();
			intent3.putExtra("value", addres3);
			setResult(1, intent3);
			finish();
			break;
		case R.id.histroy_ads03:
			historyDao.updateTimestamp(historyList.get(2));
			AddressHistory history3 = historyList.get(2);
			String addres4 = history3.provinceName + "-"
					+ history3.cityName + "-"
					+ history3.countyName;
			Intent intent4 = new Intent();
			intent4.putExtra("value", addres4);
			setResult(1, intent4);
			finish();
			break;
		case R.id.histroy_ads04:
			historyDao.updateTimestamp(historyList.get(3));
			AddressHistory history4 = historyList
					.get(3);
			String addres5 = history4.provinceName + "-"
					+ history4.cityName + "-"
					+ history4.countyName;
			Intent intent5 = new Intent();
			intent5.putExtra("value", addres5);
			setResult(1, intent5);
			finish();
			break;
		case R.id.histroy_ads05:
			historyDao.updateTimestamp(historyList.get(4));
			AddressHistory history5 = historyList
					.get(4);
			String addres6 = history5.provinceName + "-"
					+ history5.cityName + "-"
					+ history5.countyName;
			Intent intent6 = new Intent();
			intent6.putExtra("value", addres6);
			setResult(1, intent6);
			finish();
			break;
		case R.id.histroy_ads06:
			historyDao.updateTimestamp(historyList.get(5));
			AddressHistory history6 = historyList
					.get(5);
			String addres7 = history6.provinceName + "-"
					+ history6.cityName + "-"
					+ history6.countyName;
			Intent intent7 = new Intent();
			intent7.putExtra("value", addres7);
			setResult(1, intent7);
			finish();
			break;
		}
	}

	/**
	 * Replaces the grid with the cities under province.addressCode. The optional "全" entry is
	 * built from selectedProvince, not from province, so callers set selectedProvince to the same
	 * province first; the new grid highlights selectedCity's code when a city is picked.
	 */
	private void loadCities(Address province) {
		contentLayout.removeAllViews();
		contentLayout.invalidate();
		if (cities != null) {
			cities.clear();
		}
		cities = addressRepository.listAddresses(province.addressCode);
		if(config.isItemShowFullProvince) {
			cities.add(0, new Address(selectedProvince.addressCode, "全" + selectedProvince.addressName,
					selectedProvince.addressBelongCode));
		}
		if (selectedCity != null) {
			showCityGrid(selectedCity.addressCode);
		} else {
			showCityGrid("");
		}

	}

	// 城市表
	private void showCityGrid(String selectId) {
		// Adds a four-column city grid over the cities list, highlights selectId when it is
		// non-empty, and sets currentLevel to CITY; callers clear contentLayout first.
		cityGrid = new GridView(this);
		cityGrid.setNumColumns(4);
		cityGrid.setHorizontalSpacing(spacing);
		cityGrid.setVerticalSpacing(spacing * 2);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		cityGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		CityAdapter adapter = new CityAdapter();
		cityGrid.setAdapter(adapter);
		if (!TextUtils.isEmpty(selectId)) {
			adapter.setSelectedCode(selectId);
		}
		cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Index 0 is the whole-province entry only when isItemShowFullProvince inserted
				// it.
				if(config.isItemShowFullProvince) {
					if (position == 0) {
						cityText.setText("全" + selectedProvince.addressName);
						// A whole-province pick returns the province name and two dashes, e.g.
						// "A--".
						String addres_1 = selectedProvince.addressName + "--";

						if (config.isShowHistroyAddress) {
							if (selectedProvince == null) {
								return;
							}
							// The record holds only the province; the activity finishes only when
							// saveAddress returns a positive value, otherwise it stays open.
							long status = historyDao.saveAddress(historyOf(selectedProvince, null, null));
							if (status > 0) {
								Intent intent = new Intent();
								intent.putExtra("value", addres_1);
								setResult(1, intent);
								finish();
							}
						} else {
							Intent intent = new Intent();
							intent.putExtra("value", addres_1);
							setResult(1, intent);
							finish();
						}
						// Returning keeps the whole-province tap from also running the city path
						// below.
						return;
					}
				}

				// Any other tap in the city grid ends the activity with "P-C"; the county level is only
				// shown when reopening a saved entry.
				cityText.setText(cities.get(position).addressName);
				selectedCity = cities.get(position);
				// Province A and city B give "A-B".
				String addres_1 = selectedProvince.addressName + "-" + selectedCity.addressName;
				if (config.isShowHistroyAddress) {
					// The save result is not checked here, so the activity finishes whether or not
					// the record was stored.
					historyDao.saveAddress(historyOf(selectedProvince, selectedCity, null));
				}
				
				Intent intent = new Intent();
				intent.putExtra("value", addres_1);
				setResult(1, intent);
				finish();
			}
		});
		contentLayout.addView(cityGrid, params);
		currentLevel = CITY;
	}

	// 区县表
	private void showCountyGrid(String selectId) {
		// Adds a four-column county grid over the counties list and sets currentLevel to COUNTY;
		// in this file it is reached only by reopening a history record.
		countyGrid = new GridView(this);
		countyGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		countyGrid.setNumColumns(4);
		countyGrid.setHorizontalSpacing(spacing);
		countyGrid.setVerticalSpacing(spacing * 2);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		final CountyAdapter adapter = new CountyAdapter();
		countyGrid.setAdapter(adapter);
		if (!TextUtils.isEmpty(selectId)) {
			adapter.setSelectedCode(selectId);
		}
		countyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Index 0 is the whole-city entry only when isItemShowFullCity inserted it;
				// picking it returns "province-city-", such as "A-B-".
				if (config.isItemShowFullCity && position == 0) {
					if (config.isShowHistroyAddress) {
						if (selectedProvince == null) {
							return;
						}
						if (selectedCity == null) {
							return;
						}
						AddressHistory address = historyOf(selectedProvince, selectedCity, null);
						long status = historyDao.saveAddress(address);
						// As in the city grid, the result is sent only after a positive save.
						if (status > 0) {
							String addres_1 = address.provinceName + "-" + address.cityName + "-";
							Intent intent = new Intent();
							intent.putExtra("value", addres_1);
							setResult(1, intent);
							finish();
						}
					} else {
						String addres_1 = selectedProvince.addressName + "-" + selectedCity.addressName + "-";
						Intent intent = new Intent();
						intent.putExtra("value", addres_1);
						setResult(1, intent);
						finish();
					}

				} else {
					// The tapped cell is tinted with selectedColor at once; if the save below
					// fails, the activity stays open with this tint.
					view.findViewById(R.id.city_name_tv).setBackgroundColor(selectedColor);

					Address county = counties.get(position);
					String addres_1 = "";
					selectedCounty = county;
					if (config.isShowHistroyAddress) {
						// 3:保存到本地的历史数据
						if (selectedProvince == null) {
							return;
						}
						if (selectedCity == null) {
							return;
						}
						// A record of all three levels; province A, city B and county C give
						// "A-B-C".
						AddressHistory address = historyOf(selectedProvince, selectedCity, county);
						addres_1 = address.provinceName + "-" + address.cityName + "-" + address.countyName;
						if (historyDao.saveAddress(address) > 0) {
							Intent intent = new Intent();
							intent.putExtra("value", addres_1);
							setResult(1, intent);
							finish();
						}

					} else {
						// Without history the string is built from the current picks instead of a
						// record, in the same format.
						addres_1 = selectedProvince.addressName + "-"
								+ selectedCity.addressName + "-"
								+ selectedCounty.addressName;
						Intent intent = new Intent();
						intent.putExtra("value", addres_1);
						setResult(1, intent);
						finish();
					}
				}
			}
		});
		contentLayout.addView(countyGrid, params);
		currentLevel = COUNTY;
	}

	/**
	 * The picked levels as a history record; a level not picked (null) is stored empty.
	 */
	private AddressHistory historyOf(Address province, Address city, Address county) {
		// operatorId and addressType come from loadSavedAddress, the timestamp is the current time
		// in milliseconds as text, and data1 carries the config tag that the history query filters
		// on.
		AddressHistory address = new AddressHistory();
		address.provinceName = province == null ? "" : province.addressName;
		address.provinceCode = province == null ? "" : province.addressCode;
		address.cityName = city == null ? "" : city.addressName;
		address.cityCode = city == null ? "" : city.addressCode;
		address.countyName = county == null ? "" : county.addressName;
		address.countyCode = county == null ? "" : county.addressCode;
		address.userId = operatorId;
		address.dispatchAddressType = addressType;
		address.timeStamp = System.currentTimeMillis() + "";
		address.data1 = config.tag;
		return address;
	}

	/**
	 * Adapter over the activity's provinces field; it holds no copy, so it shows whatever list the
	 * field points to when the grid binds.
	 */
	class ProvinceAdapter extends BaseAdapter {

		/**
		 * Set to false once the selected province has been bound.
		 */
		private boolean highlightPending = true;
		private String selectedCode;

		public void setSelectedCode(String selectedCode) {
			this.selectedCode = selectedCode;
		}

		@Override
		public int getCount() {
			return SelectAccountAddressActivity.this.provinces.size();
		}

		@Override
		public Object getItem(int position) {
			return SelectAccountAddressActivity.this.provinces.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(SelectAccountAddressActivity.this, R.layout.address_grid_item, null);
			}
			TextView cityNameTv = (TextView) convertView.findViewById(R.id.city_name_tv);
			// Cell width is the screen width less 50 times the density, split four ways, e.g.
			// (1080 - 50 × 3) / 4 = 232 after truncation; height is 40 times the density, 120 at
			// density 3.
			float m = (DisplayUtil.getScreenWidth(SelectAccountAddressActivity.this) - 50 * DisplayUtil
					.getDensity(SelectAccountAddressActivity.this)) / 4;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) m, (int) (40 * DisplayUtil
					.getDensity(SelectAccountAddressActivity.this)));
			cityNameTv.setLayoutParams(params);
			cityNameTv.setPadding(0, 0, 0, 0);
			cityNameTv.setText(SelectAccountAddressActivity.this.provinces.get(position).addressName);
			final String code = SelectAccountAddressActivity.this.provinces.get(position).addressCode;
			// selectedCode stays null until setSelectedCode runs, and equals(null) is false, so no
			// cell is highlighted then; non-matching cells are reset because a recycled
			// convertView may still carry the selected background.
			if (code.equals(selectedCode)) {
				cityNameTv.setBackgroundResource(selectedBackground);
				cityNameTv.invalidate();
				highlightPending = false;
			} else {
				cityNameTv.setBackgroundResource(normalBackground);
			}

			return convertView;
		}

	}

	/**
	 * Same cell sizing and highlight rules as ProvinceAdapter, over the cities field.
	 */
	class CityAdapter extends BaseAdapter {

		private boolean highlightPending = true;
		private String selectedCode;

		public void setSelectedCode(String selectedCode) {
			this.selectedCode = selectedCode;
		}

		@Override
		public int getCount() {
			return SelectAccountAddressActivity.this.cities.size();
		}

		@Override
		public Object getItem(int position) {
			return SelectAccountAddressActivity.this.cities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(SelectAccountAddressActivity.this, R.layout.address_grid_item, null);
			}
			TextView cityNameTv = (TextView) convertView.findViewById(R.id.city_name_tv);
			float m = (DisplayUtil.getScreenWidth(SelectAccountAddressActivity.this) - 50 * DisplayUtil
					.getDensity(SelectAccountAddressActivity.this)) / 4;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) m, (int) (40 * DisplayUtil
					.getDensity(SelectAccountAddressActivity.this)));
			cityNameTv.setLayoutParams(params);
			cityNameTv.setPadding(0, 0, 0, 0);
			cityNameTv.setText(SelectAccountAddressActivity.this.cities.get(position).addressName);
			final String code = SelectAccountAddressActivity.this.cities.get(position).addressCode;
			// The matching code keeps the selected background on every bind, such as after
			// scrolling.
			if (code.equals(selectedCode)) {
				if (highlightPending) {
					cityNameTv.setBackgroundResource(selectedBackground);
					highlightPending = false;
				} else {
					cityNameTv.setBackgroundResource(selectedBackground);
				}
			} else {
				// Reset for non-matching codes, because a recycled convertView may still carry the
				// selected background.
				cityNameTv.setBackgroundResource(normalBackground);
			}
			return convertView;
		}
	}

	/**
	 * Same cell sizing and highlight rules as ProvinceAdapter, over the counties field;
	 * selectedCode is the county code from the reopened history record.
	 */
	class CountyAdapter extends BaseAdapter {

		private boolean highlightPending = true;
		private String selectedCode;

		public void setSelectedCode(String selectedCode) {
			this.selectedCode = selectedCode;
		}

		@Override
		public int getCount() {
			return SelectAccountAddressActivity.this.counties.size();
		}

		@Override
		public Object getItem(int position) {
			return SelectAccountAddressActivity.this.counties.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(SelectAccountAddressActivity.this, R.layout.address_grid_item, null);
			}
			TextView cityNameTv = (TextView) convertView.findViewById(R.id.city_name_tv);
			float m = (DisplayUtil.getScreenWidth(SelectAccountAddressActivity.this) - 50 * DisplayUtil
					.getDensity(SelectAccountAddressActivity.this)) / 4;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) m, (int) (40 * DisplayUtil
					.getDensity(SelectAccountAddressActivity.this)));
			cityNameTv.setLayoutParams(params);
			cityNameTv.setPadding(0, 0, 0, 0);
			cityNameTv.setText(SelectAccountAddressActivity.this.counties.get(position).addressName);
			final String code = SelectAccountAddressActivity.this.counties.get(position).addressCode;
			if (code.equals(selectedCode)) {
				// Both branches set the selected background; highlightPending only records that
				// the match has been bound once.
				if (highlightPending) {
					cityNameTv.setBackgroundResource(selectedBackground);
					cityNameTv.invalidate();
					highlightPending = false;
				} else {
					cityNameTv.setBackgroundResource(selectedBackground);
				}
			} else {
				cityNameTv.setBackgroundResource(normalBackground);
			}

			return convertView;
		}

	}

}
