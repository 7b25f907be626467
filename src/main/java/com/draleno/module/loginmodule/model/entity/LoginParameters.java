/*
 * Holds the shared login settings that LoginBaseParams constructors receive, and can travel
 * between Android components as a Parcelable. buildSignedQuery combines the stored datasource,
 * dog_ak and dog_sk with per-request values and returns the result of CommonUtils.signParams.
 * Writing to and reading from a Parcel both depend on the same field order in writeToParcel and in
 * the private constructor.
 */
package com.draleno.module.loginmodule.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.draleno.module.loginmodule.utils.CommonUtils;
import com.draleno.module.loginmodule.utils.StringSaferMap;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class LoginParameters implements Parcelable {

    @SerializedName("datasource")
    private String dataSource;
    @SerializedName("dog_ak")
    private String dogAk;
    @SerializedName("dog_sk")
    private String dogSk;
    @SerializedName("operator")
    private String operator;
    @SerializedName("clientdfp")
    private String clientDfp;
    @SerializedName("terminal")
    private String terminal;
    @SerializedName("tradetype")
    private String tradeType;
    @SerializedName("identity")
    private String identity;
    @SerializedName("sourceCode")
    private String sourceCode;


    public LoginParameters() {

    }

    /**
     * Reads the nine strings in exactly the order writeToParcel writes them: dataSource, dogAk,
     * dogSk, operator, sourceCode, clientDfp, terminal, tradeType, identity. Parcel values carry
     * no names, so reordering either side shifts every later value into the wrong field.
     */
    private LoginParameters(Parcel in) {
        dataSource = in.readString();
        dogAk = in.readString();
        dogSk = in.readString();
        operator = in.readString();
        sourceCode = in.readString();
        clientDfp = in.readString();
        terminal = in.readString();
        tradeType = in.readString();
        identity = in.readString();
    }

    /**
     * The Parcelable contract requires this static CREATOR field, which Android uses to rebuild
     * single instances and arrays.
     */
    public static final Creator<LoginParameters> CREATOR = new Creator<LoginParameters>() {
        @Override
        public LoginParameters createFromParcel(Parcel in) {
            return new LoginParameters(in);
        }

        @Override
        public LoginParameters[] newArray(int size) {
            return new LoginParameters[size];
        }
    };

    public String getDataSource() {
        return dataSource;
    }

    /**
     * @param mobileNumber 手机号
     * @param codeMode     验证码类型
     * @param captcha      图片 验证码
     * @param timestamp    the tf_timestamp sent with the request
     * @return 签名
     */
    public String buildSignedQuery(String mobileNumber, int codeMode, String captcha, String timestamp) {
        // dog_sk is put into the map handed to signParams.
        Map<String, String> params = new StringSaferMap();
        // The map has seven keys, the same ones IdentifyCodeParams.toMap sends except that dog_sk
        // takes the place of tf_sign. codeMode is converted to text, so 3 becomes "3".
        params.put("mobilenumber", mobileNumber);
        params.put("datasource", dataSource);
        params.put("tf_timestamp", timestamp);
        params.put("codemode", String.valueOf(codeMode));
        params.put("photocaptcha", captcha);
        params.put("dog_ak", dogAk);
        params.put("dog_sk", dogSk);

        return CommonUtils.signParams(params);
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getDogAk() {
        return dogAk;
    }

    public void setDogAk(String dogAk) {
        this.dogAk = dogAk;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getDogSk() {
        return dogSk;
    }

    public void setDogSk(String dogSk) {
        this.dogSk = dogSk;
    }

    public String getClientDfp() {
        return clientDfp;
    }


    public void setClientDfp(String clientDfp) {
        this.clientDfp = clientDfp;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    @Override
    public String toString() {
        // Only six of the nine fields appear in this text; tradeType, identity and sourceCode are
        // left out.
        return "LoginParameters{" +
                "datasource='" + dataSource + '\'' +
                ", dog_ak='" + dogAk + '\'' +
                ", dog_sk='" + dogSk + '\'' +
                ", operator='" + operator + '\'' +
                ", clientdfp='" + clientDfp + '\'' +
                ", terminal='" + terminal + '\'' +
                '}';
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * All nine fields are written, nulls included, since Parcel.writeString accepts null and
     * readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dataSource);
        dest.writeString(dogAk);
        dest.writeString(dogSk);
        dest.writeString(operator);
        dest.writeString(sourceCode);
        dest.writeString(clientDfp);
        dest.writeString(terminal);
        dest.writeString(tradeType);
        dest.writeString(identity);

    }
}
