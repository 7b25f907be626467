// Stand-in for the QiYu customer-service SDK: who the user is, passed to Unicorn.setUserInfo.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    /** The user's details as the text of a JSON array. */
    public String data;
}
