/*
 * Lets the user pick a province, then a city, then a district from the bundled city.json asset,
 * and returns the choice to the caller with result code 1. onCreate reads the asset, and
 * parseCityList builds a province list plus maps from province to cities and from city to
 * districts. Each tap refills displayedItems, which the adapter renders, and advances level; the
 * back row lowers level and restores the list above. A city with no district entry finishes at
 * once with province and city; otherwise a district tap finishes with all three.
 */
package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.MobileActivity;

/**
 * 选择要地址页面
 * 
 */
public class SelectAddress extends MobileActivity implements View.OnClickListener {

	private AppAdapter adapter;
	// 地址列表对象
	private ListView listView;
	// 返回上一级按钮
	private LinearLayout backLayout;
	// 城市信息的JSON对象
	private JSONObject cityJson;
	// 省
	private List<String> provinces;
	// 市
	private List<String> cities = new ArrayList<String>();
	// 区域
	private List<String> districts = new ArrayList<String>();
	// 选中的省
	private String selectedProvince = "";
	// 选中的市
	private String selectedCity = "";
	// 选中的区域
	private String selectedDistrict = "";
	// 顶部当前用户选择的地址
	private TextView addressText;
	// 根据不同的级别显示不同的地址
	private int level = 1;
	// 每个市对应的所有区域
	private Map<String, List<String>> districtsByCity = new HashMap<String, List<String>>();
	// 每个省对应的所有市
	private Map<String, List<String>> citiesByProvince = new HashMap<String, List<String>>();
	// 需要加载到列表中的子项
	private List<String> displayedItems = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectaddress);
		setTitleText("选择地址");
		setTitle("返回");
		loadCityJson();
		parseCityList();
		// provinces is null only when parsing stopped before its list was created, for example
		// when "citylist" is missing.
		if (this.provinces != null) {
			displayedItems.addAll(provinces);
		}
		backLayout = (LinearLayout) this
				.findViewById(R.id.returntotheupperlevel);
		backLayout.setOnClickListener(this);

		addressText = (TextView) this.findViewById(R.id.address_name);
		listView = (ListView) findViewById(R.id.selectaddress_list);
		adapter = new AppAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// 单击列表项时触发的事件
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The list is emptied first so the next level shows on its own.
				if (displayedItems.size() > 0) {
					displayedItems.clear();
				}
				// 当前地址级别为省级
				if (level == 1) {
					// At level 1, displayedItems holds the provinces in order, so position indexes
					// provinces directly.
					selectedProvince = provinces.get(position);
					if (cities.size() > 0) {
						cities.clear();
					}
					// A province whose entry had no "c" array has no map entry. The list then
					// empties, yet level still moves to 2.
					if (citiesByProvince.get(selectedProvince) != null) {
						cities.addAll(citiesByProvince.get(selectedProvince));
						displayedItems.addAll(citiesByProvince.get(selectedProvince));
					}
					adapter.notifyDataSetChanged();
					backLayout.setVisibility(View.VISIBLE);
					addressText.setText(selectedProvince);
				} else if (level == 2) {
					// At level 2, cities mirrors displayedItems, so position indexes it.
					selectedCity = cities.get(position);
					// With no district list for this city, the activity finishes at once: province
					// and city are joined by a tab, and no "region" extra is sent.
					if(districtsByCity.get(selectedCity)==null){
						Intent it = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("adress",selectedProvince+"\t"+selectedCity);
						bundle.putString("province",selectedProvince);
						bundle.putString("city",selectedCity);//市
						it.putExtras(bundle);
						SelectAddress.this.setResult(1, it);
						SelectAddress.this.finish();
					}else{
						if (districts.size() > 0) {
							districts.clear();
						}
						districts.addAll(districtsByCity.get(selectedCity));
						displayedItems.addAll(districtsByCity.get(selectedCity));
						adapter.notifyDataSetChanged();
						backLayout.setVisibility(View.VISIBLE);
						addressText.setText(selectedProvince+"\t"+selectedCity);
					}
				} else if (level == 3) {
					// 当前地址级别为区域级
					selectedDistrict = districts.get(position);
					Intent it = new Intent();
					Bundle bundle = new Bundle();
					// This result adds 市 to the city name. Province P, city C and district D give
					// "P C市 D", and "city" becomes "C市", unlike the tab-joined two-level result.
					bundle.putString("adress",selectedProvince+" "+selectedCity+"市 "+selectedDistrict);
					bundle.putString("province",selectedProvince);
					bundle.putString("city",selectedCity+"市");
					bundle.putString("region", selectedDistrict);
					it.putExtras(bundle);
					SelectAddress.this.setResult(1, it);
					SelectAddress.this.finish();
				}
				// Incremented after each tap, including the branches that finish the activity.
				level++;
			}
		});
	}

	/**
	 * 加载城市信息
	 */
	private void loadCityJson() {
		// On an IO or JSON failure the stack trace is printed and cityJson stays null.
		try {
			StringBuffer s = new StringBuffer();
			InputStream in = getAssets().open("city.json");
			// 分配字节空间
			byte b[] = new byte[1024];
			int len = 0;
			// Each chunk of up to 1024 bytes is decoded as UTF-8 and appended before the whole
			// text is parsed.
			while ((len = in.read(b)) != -1) {
				s.append(new String(b, 0, len, "utf-8"));
			}
			in.close();
			this.cityJson = new JSONObject(s.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 处理点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returntotheupperlevel:
			// Going back from cities restores the province list and hides the back row, since
			// level 1 has nothing above it.
			if (this.level == 2) {
				// 如果当前级别为地址为第二级
				if (this.provinces != null) {
					level = 1;
					if (displayedItems.size() > 0) {
						displayedItems.clear();
					}
					backLayout.setVisibility(View.GONE);
					// After going back, the header still shows the province that was selected.
					addressText.setText(selectedProvince);
					displayedItems.addAll(provinces);
					adapter.notifyDataSetChanged();
				}
			} else if (level == 3) {
				// 表示为第三级
				if (this.cities != null) {
					if (displayedItems.size() > 0) {
						displayedItems.clear();
					}
					level = 2;
					displayedItems.addAll(cities);
					adapter.notifyDataSetChanged();
					// Going back to cities shows only the city name in the header, not the
					// tab-joined province and city shown on the way forward.
					addressText.setText(selectedCity);
				}
			}
			break;
		}
	}

	/**
	 * 解析地址信息
	 */
	private void parseCityList() {
		// Reads the shape {"citylist":[{"p":…,"c":[{"n":…,"a":[{"s":…}]}]}]}. A missing "c" or "a"
		// is skipped with continue, which leaves that province or city out of its map; the tap
		// handler reads that as having no next level.
		try {
			JSONArray citylist = this.cityJson.getJSONArray("citylist");
			provinces = new ArrayList<String>();
			for (int k = 0; k < citylist.length(); k++) {
				// 得到第K个元素
				JSONObject jsonObject = citylist.getJSONObject(k);
				// 获取省的信息
				String provice = jsonObject.getString("p");
				// Each province is added before its cities are read, so one without a "c" array
				// still appears in the list.
				provinces.add(provice);
				JSONArray cityArray = null;
				try {
					// 城市的JSONArray对象
					cityArray = jsonObject.getJSONArray("c");
				} catch (Exception e) {
					continue;
				}
				List<String> cities = new ArrayList<String>();
				// 表城市的集合
				for (int j = 0; j < cityArray.length(); j++) {
					// 得到第j 个对象
					JSONObject city = cityArray.getJSONObject(j);
					// 得到市的名字
					String cityName = city.getString("n");
					cities.add(cityName);
					JSONArray areas = null;
					try {
						// 表示区域的集合
						areas = city.getJSONArray("a");
					} catch (Exception e) {
						continue;
					}
					List<String> listAreas = new ArrayList<String>();
					for (int i = 0; i < areas.length(); i++) {
						// 表示某一个区域
						JSONObject area = areas.getJSONObject(i);
						// 区域的名字
						String subArea = area.getString("s");
						listAreas.add(subArea);
					}
					// Cities are keyed by name alone, so two cities with the same name share one
					// entry, and the one parsed later wins.
					districtsByCity.put(cityName, listAreas);// 存放该市的所有区域
				}
				citiesByProvince.put(provice, cities);// 存放该省的所有市
			}
		} catch (JSONException e) {
			// A JSON error stops parsing at that point, and whatever was collected so far is kept.
			e.printStackTrace();
		}
		// The parsed JSON is released once the lists and maps are built.
		this.cityJson = null;
	}

	/**
	 * Renders displayedItems, so callers change that list and then call notifyDataSetChanged.
	 */
	class AppAdapter extends BaseAdapter{

		public AppAdapter() {
			super();
		}

		/**
		 * 获取Item的文本
		 */
		public String getItemText(int position) {
			return displayedItems.get(position);
		}

		@Override
		public int getCount() {
			return displayedItems.size();
		}

		@Override
		public Object getItem(int position) {
			return getItemText(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 创建新的一个内部Holder的对象
			AddressHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(),
						R.layout.addpint, null);
				holder = new AddressHolder(convertView);
			}
			// A recycled row already carries its AddressHolder as a tag, set in the holder's
			// constructor. A newly inflated row gets one just above.
			holder = (AddressHolder) convertView.getTag();
			holder.titleView.setText(displayedItems.get(position));
			return convertView;
		}
		
		class AddressHolder {

			TextView titleView;

			public AddressHolder(View view) {
				titleView = (TextView) view
						.findViewById(R.id.default_choice_addres);
				view.setTag(this);
			}
		}
	}

}
