/*
 * Keeps a province, city and district, each defaulting to an empty string, and joins them into one
 * hyphenated label.
 */
package tf56.goodstaxiowner.vo;

import android.text.TextUtils;

import java.io.Serializable;

public class AreaInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String city = "";

	private String district = "";

	private String province = "";

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	/**
	 * 省份为"全国"时返回空字符串
	 */
	public String getProvince() {

		// Only this getter maps "全国" to empty; toString reads the field itself and prints "全国" as
		// the province.
		if ("全国".equals(province)) {
			return "";
		}
		return province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	@Override
	public String toString() {
		String result = "";
		if (!"".equals(province)) {
			result += province;

			// City is dropped when empty, "市辖县区", or containing 上海, 北京, 重庆 or 天津: province "上海市",
			// city "上海市", district "浦东新区" gives "上海市-浦东新区".
			if (!"".equals(city) && !"市辖县区".equals(city) && !city.contains("上海")
					&& !city.contains("北京") && !city.contains("重庆") && !city.contains("天津")) {
					if (!TextUtils.isEmpty(result)) {
						result += "-" + city;
					} else {
						result += city;
					}
			}
			if (!"".equals(district)) {
					if (!TextUtils.isEmpty(result)) {
						result += "-" + district;
					} else {
						result += district;
					}
			}
		}
		// An empty province skips city and district, so the label becomes "全国".
		return result.equals("") ? "全国" : result;
	}
}
