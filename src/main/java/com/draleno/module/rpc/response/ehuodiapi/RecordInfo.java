/*
 * Describes one message record parsed by Gson: string metadata such as type, number, title,
 * content and time, a nested Data2 with an expiry timestamp and goods source type, and an optional
 * Extra string. Fields are filled only by deserialization and read through getters, and toString
 * renders most of them as one line.
 */
package com.draleno.module.rpc.response.ehuodiapi;

import com.google.gson.annotations.SerializedName;

/**
 * 消息列表中每条消息具体信息
 */
public class RecordInfo {

    private int rid;

    @SerializedName(value = "operatorid")
    private String operatorid;
    @SerializedName(value = "messagetype")
    private String messagetype;
    @SerializedName(value = "apptype")
    private String apptype;
    @SerializedName(value = "number")
    private String number;
    @SerializedName(value = "notifytitle")
    private String notifytitle;
    @SerializedName(value = "notifycontent")
    private String notifycontent;
    @SerializedName(value = "datetime")
    private String datetime;
    /**
     * token, operatorid, apptype and partyId have no getter, so toString is their only reader
     * here.
     */
    @SerializedName(value = "token")
    private String token;
    @SerializedName(value = "partyId")
    private String partyId;
    @SerializedName(value = "data")
    private Data2 data;
    /** Extra data of a message, such as the order tip of a second reminder; null when absent. */
    @SerializedName(value = "extra")
    private Extra extra;

    public String getMessageType() {return messagetype;}

    public String getNumber() {return number;}

    public String getNotifyTitle() {return notifytitle;}

    public String getNotifyContent() {return notifycontent;}

    public String getDateTime() {return datetime;}

    public Data2 getData(){return data;}

    public Extra getExtra() {return extra;}

    @Override
    public String toString() {
        // A null string field prints as 'null' inside the quotes, the same as the literal text
        // null; data goes through Data2.toString and extra is not printed.
        return "RecordInfo{" +
                "rid=" + rid +

                ", operatorid='" + operatorid + '\'' +
                ", messagetype='" + messagetype + '\'' +
                ", apptype='" + apptype + '\'' +
                ", number='" + number + '\'' +
                ", notifytitle='" + notifytitle + '\'' +
                ", notifycontent='" + notifycontent + '\'' +
                ", datetime='" + datetime+ '\'' +
                ", token='" + token + '\'' +
                ", partyId='" + partyId + '\'' +
                ", data=" + data +
                '}';
    }

    public static class Data2 {

        @SerializedName(value = "expireDateTime")
        private long expireDateTime;
        @SerializedName(value = "goodssourcetype")
        private String goodssourcetype;


        public long getExpireDateTime() {
            return expireDateTime;
        }

        public String getGoodssourcetype() {
            return goodssourcetype;
        }



        @Override
        public String toString() {
            // Labels itself Data rather than Data2, so the nested part of RecordInfo.toString
            // reads data=Data{...}.
            return "Data{" +
                    "expireDateTime=" + expireDateTime +
                    ", goodssourcetype='" + goodssourcetype + '\'' +

                    '}';
        }
    }

    public static class Extra {
        @SerializedName(value = "data")
        private String data;

        public String getData() {
            return data;
        }
    }
}
