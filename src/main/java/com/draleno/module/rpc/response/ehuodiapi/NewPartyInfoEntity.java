/*
 * Holds a party's profile and verification data as received from JSON, with every key bound
 * through @SerializedName to a String field. The fields fall into repeating groups for the
 * business licence, the ID card, the legal person's ID card, the real-name picture and the road
 * transport document. Each group carries some of: an auth status, a failure description, image
 * URLs, can-update flags and a validity date. Flags, statuses and dates are all left as text, and
 * nothing is validated, converted or cross-checked. Any rule joining these fields, such as
 * allowing an edit only when a can-update flag permits it, lives in the callers.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewPartyInfoEntity implements Serializable {

    /**
     * The licence value itself, stored apart from its status, image, date and flag fields below;
     * nothing in this class ties them together.
     */
    @SerializedName("businesslicense")
    private String businesslicense;

    /**
     * The business licence group runs from here through businesslicensepiccanupdate. Its status is
     * text, so readers must match the server's exact values.
     */
    @SerializedName("businesslicenseauthstatus")
    private String businesslicenseauthstatus; //营业执照认证状态。

    /**
     * This text has meaning together with a failed status, but nothing here clears it when the
     * status is set to something else.
     */
    @SerializedName("businesslicensegobackdescription")
    private String businesslicensegobackdescription; //营业执照认证失败的回退描述。

    @SerializedName("businesslicenseimageurl")
    private String businesslicenseimageurl; //营业执照证件照片地址

    /**
     * The info flag and the picture flag are separate fields; setting one never changes the other.
     */
    @SerializedName("businesslicenseinfocanupdate")
    private String businesslicenseinfocanupdate; //营业执照信息是否可被修改

    /**
     * A date held as a string with no format enforced; comparing it with the current time requires
     * the caller to parse it.
     */
    @SerializedName("businesslicenseinvaliddate")
    private String businesslicenseinvaliddate; //营业执照认证信息时效

    @SerializedName("businesslicensepiccanupdate")
    private String businesslicensepiccanupdate; //营业执照证件照片是否可被修改

    /**
     * Stored on its own and not linked to any other field in this class.
     */
    @SerializedName("businesspermissionapplyid")
    private String businesspermissionapplyid; //经营许可ID

    /**
     * Held as text, so leading zeros and letters are kept where a numeric type would lose them.
     */
    @SerializedName("certificatenumber")
    private String certificatenumber; //证件号

    /**
     * clientid and fontname are plain pass-through strings with no related fields here.
     */
    @SerializedName("clientid")
    private String clientid;

    @SerializedName("fontname")
    private String fontname;

    /**
     * The ID card group has a status, a failure description and two image URLs, but no can-update
     * flags and no validity date, unlike the licence and legal person groups.
     */
    @SerializedName("idcardauthstatus")
    private String idcardauthstatus; //身份证认证状态。

    @SerializedName("idcardgobackdescription")
    private String idcardgobackdescription; //身份证认证失败的回退描述。

    /**
     * Has its own key and accessors; filling idcardimageurl does not fill this field.
     */
    @SerializedName("idcardimagebackurl")
    private String idcardimagebackurl;

    @SerializedName("idcardimageurl")
    private String idcardimageurl; //身份证 正面

    /**
     * A separate key from realpicimageurl below; the two image values are never copied between
     * each other here.
     */
    @SerializedName("imagepath")
    private String imagepath; //头像

    /**
     * A string, not a boolean, so a truth test must compare the text against the server's values.
     */
    @SerializedName("isrealnameauthed")
    private String isrealnameauthed; //是否实名制认证状态

    /**
     * The legal person ID card group follows the licence group's pattern (status, failure text,
     * info flag, validity date and picture flag) but has two image URLs instead of one.
     */
    @SerializedName("legalidcardauthstatus")
    private String legalidcardauthstatus; //法定代表人身份证认证状态。

    @SerializedName("legalidcardgobackdescription")
    private String legalidcardgobackdescription; //法定代表人身份证认证失败的回退描述。

    /**
     * A distinct key from legalidcardimageurl below; each is read and written only through its own
     * accessors.
     */
    @SerializedName("legalidcardimagebackurl")
    private String legalidcardimagebackurl; //法定代表人身份证证件照片地址

    @SerializedName("legalidcardimageurl")
    private String legalidcardimageurl; //法定代表人身份证证件照片地址

    @SerializedName("legalidcardinfocanupdate")
    private String legalidcardinfocanupdate; //法定代表人身份证信息是否可被修改

    @SerializedName("legalidcardinvaliddate")
    private String legalidcardinvaliddate; //法定代表人身份证认证信息时效

    @SerializedName("legalidcardpiccanupdate")
    private String legalidcardpiccanupdate; //法定代表人身份证证件照片是否可被修改

    /**
     * Stored independently of realname and partyname; nothing here checks that they agree.
     */
    @SerializedName("legalperson")
    private String legalperson; //法定代表人

    /**
     * Text rather than a number, so any formatting characters and leading zeros are kept as sent.
     */
    @SerializedName("mobilenumber")
    private String mobilenumber; //手机号码

    @SerializedName("organization")
    private String organization; //组织机构

    /**
     * A separate name field beside realname and legalperson; none of them is derived from another.
     */
    @SerializedName("partyname")
    private String partyname;

    @SerializedName("partytype")
    private String partytype; //组织形式

    @SerializedName("realname")
    private String realname; //姓名

    /**
     * The real-name picture group has a can-update flag, a validity date, failure text, an image
     * URL and a status. Unlike the document groups, it has no separate info flag.
     */
    @SerializedName("realpiccanupdate")
    private String realpiccanupdate; //实名制认证头像是否可被修改

    @SerializedName("realpicdisabledate")
    private String realpicdisabledate; //实名认证头象时效时间

    @SerializedName("realpicgobackdescription")
    private String realpicgobackdescription; //实名制认证 头象 审核失败描述

    @SerializedName("realpicimageurl")
    private String realpicimageurl; //实名制认证 头象 图片URL

    @SerializedName("realpicstatus")
    private String realpicstatus; //实名制认证 头象 状态

    /**
     * The road transport group keeps its number and validity date under roadno keys, but its
     * status, failure text and update flags under roadtransport keys, so key prefixes differ
     * within one group.
     */
    @SerializedName("roadno")
    private String roadno; //道路运输证编号

    @SerializedName("roadnoinvaliddate")
    private String roadnoinvaliddate; //道路运输证认证信息时效

    @SerializedName("roadtransportauthstatus")
    private String roadtransportauthstatus; //道路运营证件照片认证状态。

    @SerializedName("roadtransportgobackdescription")
    private String roadtransportgobackdescription; //道路运营证件照片认证失败的回退描述。

    /**
     * As in the other document groups, the info flag and the picture flag are stored separately
     * and change independently.
     */
    @SerializedName("roadtransportinfocanupdate")
    private String roadtransportinfocanupdate; //道路运营证信息是否可被修改

    @SerializedName("roadtransportpiccanupdate")
    private String roadtransportpiccanupdate; //道路运营证件照片是否可被修改

    /**
     * The accessors below return fields exactly as stored, with no trimming, defaulting or
     * copying; any field never set reads as null.
     */
    public String getBusinesslicense() {
        return businesslicense;
    }

    public String getBusinesslicenseauthstatus() {
        return businesslicenseauthstatus;
    }

    public String getBusinesslicensegobackdescription() {
        return businesslicensegobackdescription;
    }

    public String getBusinesslicenseimageurl() {
        return businesslicenseimageurl;
    }

    public String getBusinesslicenseinfocanupdate() {
        return businesslicenseinfocanupdate;
    }

    public String getBusinesslicenseinvaliddate() {
        return businesslicenseinvaliddate;
    }

    public String getBusinesslicensepiccanupdate() {
        return businesslicensepiccanupdate;
    }

    public String getBusinesspermissionapplyid() {
        return businesspermissionapplyid;
    }

    public String getCertificatenumber() {
        return certificatenumber;
    }

    public String getClientid() {
        return clientid;
    }

    public String getFontname() {
        return fontname;
    }

    public String getIdcardauthstatus() {
        return idcardauthstatus;
    }

    public String getIdcardgobackdescription() {
        return idcardgobackdescription;
    }

    public String getIdcardimagebackurl() {
        return idcardimagebackurl;
    }

    public String getIdcardimageurl() {
        return idcardimageurl;
    }

    public String getImagepath() {
        return imagepath;
    }

    public String getIsrealnameauthed() {
        return isrealnameauthed;
    }

    public String getLegalidcardauthstatus() {
        return legalidcardauthstatus;
    }

    public String getLegalidcardgobackdescription() {
        return legalidcardgobackdescription;
    }

    public String getLegalidcardimagebackurl() {
        return legalidcardimagebackurl;
    }

    public String getLegalidcardimageurl() {
        return legalidcardimageurl;
    }

    public String getLegalidcardinfocanupdate() {
        return legalidcardinfocanupdate;
    }

    public String getLegalidcardinvaliddate() {
        return legalidcardinvaliddate;
    }

    public String getLegalidcardpiccanupdate() {
        return legalidcardpiccanupdate;
    }

    public String getLegalperson() {
        return legalperson;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public String getOrganization() {
        return organization;
    }

    public String getPartyname() {
        return partyname;
    }

    public String getPartytype() {
        return partytype;
    }

    public String getRealname() {
        return realname;
    }

    public String getRealpiccanupdate() {
        return realpiccanupdate;
    }

    public String getRealpicdisabledate() {
        return realpicdisabledate;
    }

    public String getRealpicgobackdescription() {
        return realpicgobackdescription;
    }

    public String getRealpicimageurl() {
        return realpicimageurl;
    }

    public String getRealpicstatus() {
        return realpicstatus;
    }

    public String getRoadno() {
        return roadno;
    }

    public String getRoadnoinvaliddate() {
        return roadnoinvaliddate;
    }

    public String getRoadtransportauthstatus() {
        return roadtransportauthstatus;
    }

    public String getRoadtransportgobackdescription() {
        return roadtransportgobackdescription;
    }

    public String getRoadtransportinfocanupdate() {
        return roadtransportinfocanupdate;
    }

    public String getRoadtransportpiccanupdate() {
        return roadtransportpiccanupdate;
    }

    /**
     * Each setter below assigns exactly one field and never touches the related status, flag or
     * description fields, so keeping a group consistent is up to the caller.
     */
    public void setBusinesslicense(String businesslicense) {
        this.businesslicense = businesslicense;
    }

    public void setBusinesslicenseauthstatus(String businesslicenseauthstatus) {
        this.businesslicenseauthstatus = businesslicenseauthstatus;
    }

    public void setBusinesslicensegobackdescription(
            String businesslicensegobackdescription) {
        this.businesslicensegobackdescription =
                businesslicensegobackdescription;
    }

    public void setBusinesslicenseimageurl(String businesslicenseimageurl) {
        this.businesslicenseimageurl = businesslicenseimageurl;
    }

    public void setBusinesslicenseinfocanupdate(
            String businesslicenseinfocanupdate) {
        this.businesslicenseinfocanupdate = businesslicenseinfocanupdate;
    }

    public void setBusinesslicenseinvaliddate(String businesslicenseinvaliddate) {
        this.businesslicenseinvaliddate = businesslicenseinvaliddate;
    }

    public void setBusinesslicensepiccanupdate(
            String businesslicensepiccanupdate) {
        this.businesslicensepiccanupdate = businesslicensepiccanupdate;
    }

    public void setBusinesspermissionapplyid(String businesspermissionapplyid) {
        this.businesspermissionapplyid = businesspermissionapplyid;
    }

    public void setCertificatenumber(String certificatenumber) {
        this.certificatenumber = certificatenumber;
    }

    public void setClientid(String clientid) {
        this.clientid = clientid;
    }

    public void setFontname(String fontname) {
        this.fontname = fontname;
    }

    public void setIdcardauthstatus(String idcardauthstatus) {
        this.idcardauthstatus = idcardauthstatus;
    }

    public void setIdcardgobackdescription(String idcardgobackdescription) {
        this.idcardgobackdescription = idcardgobackdescription;
    }

    public void setIdcardimagebackurl(String idcardimagebackurl) {
        this.idcardimagebackurl = idcardimagebackurl;
    }

    public void setIdcardimageurl(String idcardimageurl) {
        this.idcardimageurl = idcardimageurl;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public void setIsrealnameauthed(String isrealnameauthed) {
        this.isrealnameauthed = isrealnameauthed;
    }

    public void setLegalidcardauthstatus(String legalidcardauthstatus) {
        this.legalidcardauthstatus = legalidcardauthstatus;
    }

    public void setLegalidcardgobackdescription(
            String legalidcardgobackdescription) {
        this.legalidcardgobackdescription = legalidcardgobackdescription;
    }

    public void setLegalidcardimagebackurl(String legalidcardimagebackurl) {
        this.legalidcardimagebackurl = legalidcardimagebackurl;
    }

    public void setLegalidcardimageurl(String legalidcardimageurl) {
        this.legalidcardimageurl = legalidcardimageurl;
    }

    public void setLegalidcardinfocanupdate(String legalidcardinfocanupdate) {
        this.legalidcardinfocanupdate = legalidcardinfocanupdate;
    }

    public void setLegalidcardinvaliddate(String legalidcardinvaliddate) {
        this.legalidcardinvaliddate = legalidcardinvaliddate;
    }

    public void setLegalidcardpiccanupdate(String legalidcardpiccanupdate) {
        this.legalidcardpiccanupdate = legalidcardpiccanupdate;
    }

    public void setLegalperson(String legalperson) {
        this.legalperson = legalperson;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public void setPartytype(String partytype) {
        this.partytype = partytype;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setRealpiccanupdate(String realpiccanupdate) {
        this.realpiccanupdate = realpiccanupdate;
    }

    public void setRealpicdisabledate(String realpicdisabledate) {
        this.realpicdisabledate = realpicdisabledate;
    }

    public void setRealpicgobackdescription(String realpicgobackdescription) {
        this.realpicgobackdescription = realpicgobackdescription;
    }

    public void setRealpicimageurl(String realpicimageurl) {
        this.realpicimageurl = realpicimageurl;
    }

    public void setRealpicstatus(String realpicstatus) {
        this.realpicstatus = realpicstatus;
    }

    public void setRoadno(String roadno) {
        this.roadno = roadno;
    }

    public void setRoadnoinvaliddate(String roadnoinvaliddate) {
        this.roadnoinvaliddate = roadnoinvaliddate;
    }

    public void setRoadtransportauthstatus(String roadtransportauthstatus) {
        this.roadtransportauthstatus = roadtransportauthstatus;
    }

    public void setRoadtransportgobackdescription(
            String roadtransportgobackdescription) {
        this.roadtransportgobackdescription = roadtransportgobackdescription;
    }

    public void setRoadtransportinfocanupdate(
            String roadtransportinfocanupdate) {
        this.roadtransportinfocanupdate = roadtransportinfocanupdate;
    }

    public void setRoadtransportpiccanupdate(String roadtransportpiccanupdate) {
        this.roadtransportpiccanupdate = roadtransportpiccanupdate;
    }


}
