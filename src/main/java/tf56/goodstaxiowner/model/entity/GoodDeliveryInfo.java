/*
 * A mutable, Serializable bean filled field by field through its setters while the order is being
 * made. The int fields start at 0 and most strings at null. The two lists start empty, so a fresh
 * object can be read without null checks.
 */
package tf56.goodstaxiowner.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What the owner chose on the last step of an order: driver type, payment, price, remarks and
 * the drivers it is sent to.
 */
public class GoodDeliveryInfo implements Serializable {
    private int drivertype;
    private int paytype;
    private int fixedprice;
    private int sendType;
    private String dstype;
    private String delegateamounts;
    private String issign;
    private String ownerTip;
    private String remark;
    private String remarLables;
    /**
     * The tag ids start as an empty string rather than null, unlike the other text fields.
     */
    private String tagsid = "";
    private List<Integer> selectedList = new ArrayList<>();
    private List<String> toPartyIds = new ArrayList<>();

    public int getDrivertype() {
        return drivertype;
    }

    public void setDrivertype(int drivertype) {
        this.drivertype = drivertype;
    }

    public int getPaytype() {
        return paytype;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public int getFixedprice() {
        return fixedprice;
    }

    public void setFixedprice(int fixedprice) {
        this.fixedprice = fixedprice;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public String getDstype() {
        return dstype;
    }

    public void setDstype(String dstype) {
        this.dstype = dstype;
    }

    public String getDelegateamounts() {
        return delegateamounts;
    }

    public void setDelegateamounts(String delegateamounts) {
        this.delegateamounts = delegateamounts;
    }

    public String getIssign() {
        return issign;
    }

    public void setIssign(String issign) {
        this.issign = issign;
    }

    public String getOwnerTip() {
        return ownerTip;
    }

    public void setOwnerTip(String ownerTip) {
        this.ownerTip = ownerTip;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemarLables() {
        return remarLables;
    }

    public void setRemarLables(String remarLables) {
        this.remarLables = remarLables;
    }

    public String getTagsid() {
        return tagsid;
    }

    public void setTagsid(String tagsid) {
        this.tagsid = tagsid;
    }

    /**
     * The live list is returned, so a caller that adds to it changes this object directly.
     */
    public List<Integer> getSelectedList() {
        return selectedList;
    }

    /**
     * The list passed in is stored as it is, so later changes by the caller show here, and a null
     * list replaces the empty default.
     */
    public void setSelectedList(List<Integer> selectedList) {
        this.selectedList = selectedList;
    }

    public List<String> getToPartyIds() {
        return toPartyIds;
    }

    public void setToPartyIds(List<String> toPartyIds) {
        this.toPartyIds = toPartyIds;
    }

    /**
     * Sends the order to no chosen driver.
     */
    public void clearIDS() {
        // The field gets a new list instead of clearing the old one, so a list fetched earlier
        // through getToPartyIds keeps its ids and no longer belongs to this object.
        toPartyIds = new ArrayList<>();
    }
}
