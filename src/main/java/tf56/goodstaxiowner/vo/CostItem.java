/*
 * One cost line, a cost item name and the owner's amount as strings, as held in the items list of
 * BCBudgeCostEntity.
 */
package tf56.goodstaxiowner.vo;

import java.io.Serializable;

/**
 * 预计费用详细实体
 * 
 */
public class CostItem implements Serializable {
	private String costitem;
	private String owneramount;

	public String getCostitem() {
		return costitem;
	}

	public String getOwneramount() {
		return owneramount;
	}

	public void setCostitem(String costitem) {
		this.costitem = costitem;
	}

	public void setOwneramount(String owneramount) {
		this.owneramount = owneramount;
	}
}
