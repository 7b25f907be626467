/*
 * Maps a bank name to the drawable shown for that bank, and falls back to a default icon.
 */
package tf56.goodstaxiowner.view.module.transfarpay;

import tf56.goodstaxiowner.R;

public class BankIconMapper {
    /**
     * Matches by exact string equality, so 招商银行 gives R.drawable.zhaoshangw, while a name with
     * extra spaces or in another form gets the default. A null name throws NullPointerException
     * because equals is called on it.
     */
    public static int bankIconRes(String bankName) {
        int result;
        if (bankName.equals("中国银行")) {
            result = R.drawable.chinaw;
        } else if (bankName.equals("中国工商银行")) {
            result = R.drawable.gongshangw;
        } else if (bankName.equals("中国建设银行")) {
            result = R.drawable.jianshew;
        } else if (bankName.equals("中国农业银行")) {
            result = R.drawable.nongyew;
        } else if (bankName.equals("中国光大银行")) {
            result = R.drawable.guangdaw;
        } else if (bankName.equals("交通银行")) {
            result = R.drawable.jiaotongw;
        } else if (bankName.equals("民生银行")) {
            result = R.drawable.minshengw;
        } else if (bankName.equals("中国邮政储蓄银行")) {
            result = R.drawable.youzhengw;
        } else if (bankName.equals("广发银行")) {
            result = R.drawable.guangfaw;
        } else if (bankName.equals("农村信用合作社")) {
            result = R.drawable.nongcunw;
        } else if (bankName.equals("华夏银行")) {
            result = R.drawable.huaxiaw;
        } else if (bankName.equals("中信银行")) {
            result = R.drawable.zhongxinw;
        } else if (bankName.equals("招商银行")) {
            result = R.drawable.zhaoshangw;
        } else {
            // Every unlisted name ends here, the empty string included.
            result = R.drawable.default_bank_icon;
        }
        return result;
    }
}
