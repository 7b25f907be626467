/*
 * Holds the order id, goods name, amount and remark for a deliver request, together with the
 * session token and party id.
 */
package tf56.goodstaxiowner.view.module.sendgoods.deliver_goods.params;

import tf56.goodstaxiowner.utils.UserSession;

public class DeliverParams {

	String orderId;
	String goodsName;
	String amount;

	String appStoken;
	String partyId;
	String remark;

	/**
	 * Copies the token and party id from the current login result once, at construction, so a
	 * later login does not change an existing instance.
	 */
	public DeliverParams() {
		appStoken = UserSession.getLoginResult().getApp_stoken();
		partyId = UserSession.getLoginResult().getPartyid();
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

}
