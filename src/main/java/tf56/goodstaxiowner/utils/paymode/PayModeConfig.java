package tf56.goodstaxiowner.utils.paymode;

import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.util.DeviceUtils;

/**
 * UnionPay's mode: "00" pays for real, "01" in UnionPay's test environment, which test builds use.
 */
public class PayModeConfig {

    public static final String payMode = DeviceUtils.isTestEnvironment(BaseApplication.getInstance()) ? "01" : "00";
}
