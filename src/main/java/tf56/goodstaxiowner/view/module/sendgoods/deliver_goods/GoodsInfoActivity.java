/*
 * Edits an order's goods details: name, weight, volume and length, prefilled from SendGoodsCache
 * when the screen opens. Tapping the name box opens GoodsTypeActivity with request code 0x110, and
 * its result sets the name, the remembered type position and the other-name. The title bar's
 * confirm button runs submit, which checks the inputs, stores the raw values in params, merges
 * them into the cache and finishes with a summary text for the caller.
 */
package tf56.goodstaxiowner.view.module.sendgoods.deliver_goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.internet.network.RequestBuilder;
import tf56.goodstaxiowner.view.module.MobileActivity;
import tf56.goodstaxiowner.view.module.sendgoods.common.SendGoodsCache;
import tf56.goodstaxiowner.view.widget.itembox.ButtonItemBox;
import tf56.goodstaxiowner.view.widget.itembox.EditItemBox;

/**
 * 货物信息
 * 
 * 
 */
public class GoodsInfoActivity extends MobileActivity implements
		View.OnClickListener {
	/**
	 * Not reassigned anywhere in this class, so submit always sends "true".
	 */
	private String isInsurances = "true";// 是否购买保险
	private String goodsName;
	private String weightText;
	private String volumeText;
	private String numberText;
	private ButtonItemBox goodsNameBox;
	private EditItemBox goodsWeightBox;
	private EditItemBox goodsVolumeBox;
	private EditItemBox goodsNumberBox;
	private TextView insuranceTip;
	/**
	 * Collects the values bound for the cache: the picker's position and other-name in
	 * onActivityResult, and the form fields in submit. They reach the cache only when submit
	 * merges them.
	 */
	RequestBuilder.RequestParams params = new RequestBuilder.RequestParams(false);

	/**
	 * Index of the chosen goods type; it stays -1 until a type is picked or restored from the
	 * cache, and it is sent to the picker as its "position" extra.
	 */
	private int position = -1;
	private String elseName = "";

	TitleBar.OnTitleBarRightClickedListener titleBarListener = new TitleBar.OnTitleBarRightClickedListener() {
		@Override
		public void onTitleBarRightClicked(View v) {
			submit();
		}
	};

	@Override
	protected String getTitleText() {
		return "货物信息";
	}

	/**
	 * Only request 0x110 with RESULT_OK is handled. A non-empty other-name wins over the picked
	 * type name as the displayed text, but the position and the other-name are both recorded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0x110:
				position = data.getIntExtra("position", -1);
				String valuename = data.getStringExtra("name");
				elseName = data.getStringExtra("elsename");
				if (elseName != null && !elseName.equals("")) {
					goodsNameBox.setText(elseName);
				} else {
					goodsNameBox.setText(valuename);

				}

				params.put("goods_position", position);
				params.put("elsename", elseName);

				break;

			default:
				break;
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goodsname:
			// Builds two parallel lists: type labels, and drawable IDs resolved by name from
			// info_type_img; getIdentifier yields 0 for a name that has no drawable.
			List<String> list = new ArrayList<String>();
			List<Integer> imglist = new ArrayList<Integer>();
			String type[] = getResources().getStringArray(R.array.info_type);
			for (int i = 0; i < type.length; i++) {
				list.add(type[i]);
			}
			String imgtype[] = getResources().getStringArray(
					R.array.info_type_img);
			for (int i = 0; i < imgtype.length; i++) {
				imglist.add(getResources().getIdentifier(imgtype[i], "drawable",
						getPackageName()));
			}
			Intent intent = new Intent();
			intent.setClass(GoodsInfoActivity.this, GoodsTypeActivity.class);
			// These casts hold because both lists were created as ArrayList.
			intent.putStringArrayListExtra("listt", (ArrayList<String>) list);
			intent.putIntegerArrayListExtra("imglist",
					(ArrayList<Integer>) imglist);
			intent.putExtra("position", position);
			intent.putExtra("elsename", elseName);
			startActivityForResult(intent, 0x110);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foods_more_info_layout);
		showLoading2();
		getTitleBar().setRightText("确定");
		getTitleBar().setOnTitleBarRightClickedListener(titleBarListener);
	}

	/**
	 * Binds the views and restores the last submitted values; a key that was never cached reads as
	 * "", so its box starts empty. The number box is restored from "goodslong", the key submit
	 * writes it under.
	 */
	private void showLoading2() {
		goodsNameBox = (ButtonItemBox) findViewById(R.id.goodsname);
		goodsWeightBox = (EditItemBox) findViewById(R.id.goodsweight);
		goodsVolumeBox = (EditItemBox) findViewById(R.id.goodsvolume);
		goodsNumberBox = (EditItemBox) findViewById(R.id.goodsnumber);

		insuranceTip = (TextView) findViewById(R.id.tv_bx_info);
		goodsNameBox.setText(SendGoodsCache.getInstance().getValue2(
				"goodsname"));
		goodsWeightBox.setText(SendGoodsCache.getInstance().getValue2(
				"goodsweight"));
		goodsVolumeBox.setText(SendGoodsCache.getInstance().getValue2(
				"goodsvolume"));
		goodsNumberBox.setText(SendGoodsCache.getInstance().getValue2(
				"goodslong"));

		if (SendGoodsCache.getInstance()
				.getValue2("goods_position") != null
				&& !SendGoodsCache.getInstance()
						.getValue2("goods_position")
						.equals("")) {
			position = Integer.parseInt(SendGoodsCache.getInstance()
					.getValue2("goods_position"));
		}
		elseName = SendGoodsCache.getInstance().getValue2(
				"elsename");

		goodsNameBox.setOnClickListener(this);
		// The insurance tip is made visible only when the cached flag is exactly "false";
		// otherwise it keeps its layout visibility.
		if (SendGoodsCache.getInstance()
				.getValue2("isInsurances").equals("false")) {
			insuranceTip.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Empty input passes. Otherwise the value must parse as a number from 0 to 50 inclusive: "50"
	 * passes, while "50.1" and "-1" are rejected with a toast. Non-numeric text is also rejected
	 * with a toast.
	 */
	private boolean checkValue(String value) {
		boolean bool = true;
		if (!value.equals("")) {
			double doubles;
			try {
				doubles = Double.parseDouble(value);
			} catch (NumberFormatException e) {
				TipUtil.showToast("请填写正确的信息!", false);
				return false;
			}
			if (doubles < 0) {
				bool = false;
				TipUtil.showToast("请填写正确的信息!", false);
			} else if (doubles > 50) {
				bool = false;
				TipUtil.showToast("所填信息不能大于50!", false);
			}
		}
		return bool;
	}

	private void submit() {
		String namet = goodsNameBox.getText().toString();
		String weightt = goodsWeightBox.getText().toString();
		String volumet = goodsVolumeBox.getText().toString();
		String numbert = goodsNumberBox.getText().toString();
		// The name is required. The three numeric fields are checked in order, and the first
		// failure stops submit, so at most one toast shows.
		if (!CheckUtils.isNotEmpty(namet)) {
			TipUtil.showToast("货物名称不能为空", false);
			return;
		}

		if (!checkValue(weightt)) {
			return;
		}
		if (!checkValue(volumet)) {
			return;
		}
		if (!checkValue(numbert)) {
			return;
		}

		goodsName = "";
		weightText = "";
		volumeText = "";
		numberText = "";
		goodsName = namet;
		if (namet.equals("")) {
			goodsName = "";
		}

		// Each display text gets a leading comma and a unit suffix only when it is non-empty;
		// params below receive the raw text.
		weightText = weightt;
		if (weightText.equals("")) {
			weightText = "";
		} else {
			weightText = "," + weightText + "吨";
		}
		volumeText = volumet;
		if (volumeText.equals("")) {
			volumeText = "";
		} else {
			volumeText = "," + volumeText + "方";
		}
		numberText = numbert;
		if (numberText.equals("")) {
			numberText = "";
		} else {
			numberText = "," + numberText + "米";
		}

		params.put("goodsname", namet);
		params.put("goodsweight", weightt);
		params.put("goodsvolume", volumet);
		params.put("goodslong", numbert);
		params.put("isInsurances", isInsurances);

		// For example, name "X", weight "2", an empty volume and length "3" give "X\n,2吨,3米"; with
		// all three fields empty the summary is just the name.
		String show_info = "";
		if (!CheckUtils.isNotEmpty(weightText + volumeText + numberText)) {
			show_info = goodsName;
		} else {
			show_info = goodsName + "\n" + weightText + volumeText + numberText;
		}

		// Merged before finishing, so the next opening of this screen is prefilled with these
		// values.
		SendGoodsCache.getInstance().mergePairs(params.getParamList());

		// The caller receives the summary text and the insurance flag.
		Intent intent = new Intent();
		intent.putExtra("goods_info", show_info);
		intent.putExtra("isInsurances", isInsurances);
		setResult(RESULT_OK, intent);
		finish();

	}
}
