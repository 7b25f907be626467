/*
 * Holds seven int order counters read from JSON through Gson, one per order state described on
 * each field, with a plain getter and setter for each and a toString that prints all seven.
 */
package tf56.goodstaxiowner.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderCount implements Serializable {
    /**
     * Pinned to 1 so serialized instances stay compatible while the fields keep their names and
     * types.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 已完成
     */
    private int complete;

    /**
     * 货找车
     */
    @SerializedName("partinprogress")
    private int partinprogress;

    /**
     * 车找货
     */
    @SerializedName("rsinprogress")
    private int rsinprogress;

    /**
     * 运输中
     */
    private int transport;

    /**
     * 待接单
     */
    private int waitconfirm;

    /**
     * 待调度
     */
    private int waitdispatch;

    /**
     * 待收货
     */
    private int waitreceive;

    /**
     * Every getter returns 0 for a counter that was never set or was absent from the parsed JSON,
     * since int fields default to 0 and Gson leaves fields for missing keys untouched.
     */
    public int getComplete() {
        return complete;
    }

    public int getPartinprogress() {
        return partinprogress;
    }

    public int getRsinprogress() {
        return rsinprogress;
    }

    public int getTransport() {
        return transport;
    }

    public int getWaitconfirm() {
        return waitconfirm;
    }

    public int getWaitdispatch() {
        return waitdispatch;
    }

    public int getWaitreceive() {
        return waitreceive;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public void setPartinprogress(int partinprogress) {
        this.partinprogress = partinprogress;
    }

    public void setRsinprogress(int rsinprogress) {
        this.rsinprogress = rsinprogress;
    }

    public void setTransport(int transport) {
        this.transport = transport;
    }

    public void setWaitconfirm(int waitconfirm) {
        this.waitconfirm = waitconfirm;
    }

    public void setWaitdispatch(int waitdispatch) {
        this.waitdispatch = waitdispatch;
    }

    public void setWaitreceive(int waitreceive) {
        this.waitreceive = waitreceive;
    }

	/**
	 * Prints the counters in a fixed order that differs from the field order, from waitdispatch to
	 * partinprogress, e.g. OrderCount{waitdispatch=0, waitconfirm=2, ...}.
	 */
	@Override
	public String toString() {
		return "OrderCount{" +
				"waitdispatch=" + waitdispatch +
				", waitconfirm=" + waitconfirm +
				", transport=" + transport +
				", waitreceive=" + waitreceive +
				", complete=" + complete +
				", rsinprogress=" + rsinprogress +
				", partinprogress=" + partinprogress +
				"}";
	}
}
