/*
 * Carries a result code together with a trade number, business type and target name as a
 * serialisable value whose Gson names match the Java field names.
 */
package tf56.goodstaxiowner.view.module.order_manage.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HDBTransfarResultEvent implements Serializable{

    /**
     * Codes intended for mResult; nothing in this class checks that mResult holds one of them.
     */
    public static final int SUCCESS = 1001;//成功
    public static final int FAIL = 1002;//失败
    public static final int FINISH = 1003; //继续
    public static final int CANCLE = 1004; //取消

    @SerializedName("mResult")
    public int mResult;
    @SerializedName("mTradeNumber")
    public String mTradeNumber;
    @SerializedName("mBusinessType")
    public String mBusinessType;
    @SerializedName("mPayment")
    public String mPayment;
    @SerializedName("mIsPayFirst")
    public Boolean mIsPayFirst;
    @SerializedName("mTargetName")
    public String mTargetName;

    /**
     * mPayment and mIsPayFirst are not set here and stay null.
     */
    public HDBTransfarResultEvent(int mResult, String mTradeNumber, String mBusinessType,String mTargetName) {
        this.mResult = mResult;
        this.mTradeNumber = mTradeNumber;
        this.mBusinessType = mBusinessType;
        this.mTargetName = mTargetName;
    }

}
