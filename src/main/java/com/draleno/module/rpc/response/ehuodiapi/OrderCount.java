/*
 * Carries seven per-status order counters decoded by Gson, each an int under its @SerializedName
 * key, plus a toString that prints all of them for logging.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderCount implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The fields are primitive ints, so a missing key or a JSON null leaves the value at 0. A zero
     * here cannot tell an empty status from an absent one.
     */
    @SerializedName("waitdispatch")
    private int waitdispatch;
    @SerializedName("waitconfirm")
    private int waitconfirm;
    /**
     * A fractional value such as 1.5 makes Gson throw while decoding, because int fields accept
     * only whole numbers.
     */
    @SerializedName("transport")
    private int transport;
    @SerializedName("waitreceive")
    private int waitreceive;
    @SerializedName("complete")
    private int complete;
    @SerializedName("rsinprogress")
    private int rsinprogress;
    @SerializedName("partinprogress")
    private int partinprogress;

    public int getWaitdispatch() {
        return waitdispatch;
    }

    public void setWaitdispatch(int waitdispatch) {
        this.waitdispatch = waitdispatch;
    }

    public int getWaitconfirm() {
        return waitconfirm;
    }

    public void setWaitconfirm(int waitconfirm) {
        this.waitconfirm = waitconfirm;
    }

    public int getTransport() {
        return transport;
    }

    public void setTransport(int transport) {
        this.transport = transport;
    }

    public int getWaitreceive() {
        return waitreceive;
    }

    public void setWaitreceive(int waitreceive) {
        this.waitreceive = waitreceive;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getRsinprogress() {
        return rsinprogress;
    }

    public void setRsinprogress(int rsinprogress) {
        this.rsinprogress = rsinprogress;
    }

    public int getPartinprogress() {
        return partinprogress;
    }

    public void setPartinprogress(int partinprogress) {
        this.partinprogress = partinprogress;
    }

    /**
     * Lists the counters in declaration order, e.g. OrderCount{waitdispatch=2, waitconfirm=0,
     * ...}. A field added to the class must also be added here to appear.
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
                '}';
    }
}
