/*
 * Carries real-name check data decoded by Gson: a name, a certificate number and two flags, all
 * kept as strings.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and member changes
 * alter it.
 */
public class RealNameAutrEnty implements Serializable {

    @SerializedName("realname")
    private String realname;
    @SerializedName("certificatenumber")
    private String certificatenumber;
    /**
     * Both flags are strings, so callers compare their text. Boolean.parseBoolean would return
     * false for any value other than "true", ignoring case.
     */
    @SerializedName("iscertificateauthed")
    private String iscertificateauthed;
    @SerializedName("canauthflag")
    private String canauthflag;


    public String getCanauthflag() {
        return canauthflag;
    }

    public String getCertificatenumber() {
        return certificatenumber;
    }

    public String getIscertificateauthed() {
        return iscertificateauthed;
    }

    public String getRealname() {
        return realname;
    }

    public void setCanauthflag(String canauthflag) {
        this.canauthflag = canauthflag;
    }

    public void setCertificatenumber(String certificatenumber) {
        this.certificatenumber = certificatenumber;
    }

    public void setIscertificateauthed(String iscertificateauthed) {
        this.iscertificateauthed = iscertificateauthed;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }
}
