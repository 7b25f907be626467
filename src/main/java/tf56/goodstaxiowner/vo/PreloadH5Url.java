/*
 * Holds a fixed set of named string entries, one per topic given in the field comments, each with
 * its own getter and setter. Nothing here builds, checks or loads the values: each field stays
 * null until a caller sets it and is returned unchanged. The class is Serializable but declares no
 * serialVersionUID, so Java derives the stream version from its shape, and adding a new entry
 * changes that version.
 */
package tf56.goodstaxiowner.vo;

import java.io.Serializable;

/**
 * There is no map or list behind these entries. Adding one means adding a field plus its getter
 * and setter, and callers reach each value only through its named accessor.
 */
public class PreloadH5Url implements Serializable {
    //签约协议
    private String signingProtocol;

    //前往散货交易
    private String breakbulk;

    //武汉前往散货交易
    private String wuhanBreakbulk;

    //余额提现说明
    private String balancetransfer;

    //邀请新用户
    private String introNew;

    //支付说明
    private String payExplain;

    //车管家智选保险
    private String ownerAppInsure;

    //车管家服务规则
    private String ownerAppRule;

    //车管家服务帮助
    private String ownerAppHelp;

    //车管家活动
    private String ownerAppAct;

    //在线回款
    private String onlineCollection;

    //余额自动清空及在线支付前说明
    private String emptyingPayment;

    //金币说明
    private String huodicoin;

    //赚金币说明
    private String huodicoinRule;

    //邀请有奖活动
    private String invitationAward;

    //积分商城
    private String integralStore;

    //车管家自助手册
    private String ownerHandbook;

    //黄金摇奖
    private String ownerGoldenLottery;

    //e车IM搜索更多
    private String ecarIMSearch;
    //e车IM添加标签
    private String ecarIMLabel;
    //独立建户
    private String ownerIndependent;

    /**
     * Getters run in alphabetical order of property name, not in field declaration order, so find
     * an entry by its name rather than by its position.
     */
    public String getBalancetransfer() {
        return balancetransfer;
    }

    /**
     * breakbulk and wuhanBreakbulk are separate entries. Setting one leaves the other untouched,
     * and either may be null on its own.
     */
    public String getBreakbulk() {
        return breakbulk;
    }

    /**
     * ecarIMLabel and ecarIMSearch keep the mixed-case IM in their accessor names, matching the
     * field names exactly.
     */
    public String getEcarIMLabel() {
        return ecarIMLabel;
    }

    public String getEcarIMSearch() {
        return ecarIMSearch;
    }

    public String getEmptyingPayment() {
        return emptyingPayment;
    }

    /**
     * huodicoin and huodicoinRule are independent entries; filling one does not fill the other.
     */
    public String getHuodicoin() {
        return huodicoin;
    }

    public String getHuodicoinRule() {
        return huodicoinRule;
    }

    public String getIntegralStore() {
        return integralStore;
    }

    public String getIntroNew() {
        return introNew;
    }

    public String getInvitationAward() {
        return invitationAward;
    }

    public String getOnlineCollection() {
        return onlineCollection;
    }

    public String getOwnerAppAct() {
        return ownerAppAct;
    }

    public String getOwnerAppHelp() {
        return ownerAppHelp;
    }

    public String getOwnerAppInsure() {
        return ownerAppInsure;
    }

    public String getOwnerAppRule() {
        return ownerAppRule;
    }

    public String getOwnerGoldenLottery() {
        return ownerGoldenLottery;
    }

    public String getOwnerHandbook() {
        return ownerHandbook;
    }

    /**
     * ownerIndependent is the last field declared but sits mid-list here, because the accessors
     * are sorted by name.
     */
    public String getOwnerIndependent() {
        return ownerIndependent;
    }

    public String getPayExplain() {
        return payExplain;
    }

    /**
     * signingProtocol is declared first, yet its getter comes near the end for the same
     * alphabetical reason.
     */
    public String getSigningProtocol() {
        return signingProtocol;
    }

    public String getWuhanBreakbulk() {
        return wuhanBreakbulk;
    }

    /**
     * Setters follow the same alphabetical order and store the argument as given, including null
     * or an empty string, with no trimming.
     */
    public void setBalancetransfer(String balancetransfer) {
        this.balancetransfer = balancetransfer;
    }

    public void setBreakbulk(String breakbulk) {
        this.breakbulk = breakbulk;
    }

    public void setEcarIMLabel(String ecarIMLabel) {
        this.ecarIMLabel = ecarIMLabel;
    }

    public void setEcarIMSearch(String ecarIMSearch) {
        this.ecarIMSearch = ecarIMSearch;
    }

    public void setEmptyingPayment(String emptyingPayment) {
        this.emptyingPayment = emptyingPayment;
    }

    public void setHuodicoin(String huodicoin) {
        this.huodicoin = huodicoin;
    }

    public void setHuodicoinRule(String huodicoinRule) {
        this.huodicoinRule = huodicoinRule;
    }

    public void setIntegralStore(String integralStore) {
        this.integralStore = integralStore;
    }

    public void setIntroNew(String introNew) {
        this.introNew = introNew;
    }

    public void setInvitationAward(String invitationAward) {
        this.invitationAward = invitationAward;
    }

    public void setOnlineCollection(String onlineCollection) {
        this.onlineCollection = onlineCollection;
    }

    public void setOwnerAppAct(String ownerAppAct) {
        this.ownerAppAct = ownerAppAct;
    }

    public void setOwnerAppHelp(String ownerAppHelp) {
        this.ownerAppHelp = ownerAppHelp;
    }

    public void setOwnerAppInsure(String ownerAppInsure) {
        this.ownerAppInsure = ownerAppInsure;
    }

    public void setOwnerAppRule(String ownerAppRule) {
        this.ownerAppRule = ownerAppRule;
    }

    public void setOwnerGoldenLottery(String ownerGoldenLottery) {
        this.ownerGoldenLottery = ownerGoldenLottery;
    }

    public void setOwnerHandbook(String ownerHandbook) {
        this.ownerHandbook = ownerHandbook;
    }

    public void setOwnerIndependent(String ownerIndependent) {
        this.ownerIndependent = ownerIndependent;
    }

    public void setPayExplain(String payExplain) {
        this.payExplain = payExplain;
    }

    public void setSigningProtocol(String signingProtocol) {
        this.signingProtocol = signingProtocol;
    }

    /**
     * Only this field changes, so a caller that wants the Wuhan entry to differ from breakbulk
     * must set both.
     */
    public void setWuhanBreakbulk(String wuhanBreakbulk) {
        this.wuhanBreakbulk = wuhanBreakbulk;
    }
}
