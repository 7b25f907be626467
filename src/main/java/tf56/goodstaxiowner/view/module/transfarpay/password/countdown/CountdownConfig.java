package tf56.goodstaxiowner.view.module.transfarpay.password.countdown;

/**
 * 验证码配置信息
 */
public class CountdownConfig {

    /**
     * 手机号
     */
    public static  String          phone            = "";
    /**
     * 验证码
     */
    public static  String          code             = "";
    /**
     * 提示阈值
     */
    public static  int             warnThreshold    = 30;
    /**
     * 倒计时
     */
    public static  int           countdownSeconds = 60;
    /**
     * 是否已显示过30秒时的提示
     */
    public static  boolean         hintShown        = false;
}
