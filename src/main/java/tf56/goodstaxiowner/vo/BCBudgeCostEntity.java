/*
 * Maps a JSON object with keys "items", "redpacket" and "totalamount" through Gson into a list of
 * CostItem entries plus red packet and total amount strings; nothing here sums the items or checks
 * the total against them.
 */
package tf56.goodstaxiowner.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 预计费用详细和红包实体
 * 
 */
public class BCBudgeCostEntity implements Serializable {
	@SerializedName("items")
	private List<CostItem> items;
	@SerializedName("redpacket")
	private String redpacket;
	@SerializedName("totalamount")
	private String totalamount;

	public List<CostItem> getItems() {
		return items;
	}

	public String getRedpacket() {
		return redpacket;
	}

	public String getTotalamount() {
		return totalamount;
	}

	public void setItems(List<CostItem> items) {
		this.items = items;
	}

	public void setRedpacket(String redpacket) {
		this.redpacket = redpacket;
	}

	public void setTotalamount(String totalamount) {
		this.totalamount = totalamount;
	}
}
