/*
 * Serializable bundle of public options for an address list: its type, header title and tag, plus
 * flags for header jumping, country, full province or city names, history and the location header.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import java.io.Serializable;

public class AddressConfig implements Serializable {

	public String address_type;
	public String head_title;
	public boolean isHaveAddressGoto = false; // 地址头是否要跳转，默认否
    public boolean isItemShowCountry = false; // 列表项目是否展示国家，默认否
    public boolean isShowHistroyAddress = false; // 是否显示历史地址，默认否
    public boolean isShowLocationAddres = true; // 默认显示地址头部
    public boolean isItemShowFullProvince = false; // 是否显示全称省份，默认否
    public String tag = ""; // 用以区别
    public boolean isItemShowFullCity = false; // 是否显示全称城市，默认否

}
