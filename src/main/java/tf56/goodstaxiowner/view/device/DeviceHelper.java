/*
 * Fills the screen width and dialogCountB in ScreenState from the system display metrics.
 */
package tf56.goodstaxiowner.view.device;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.draleno.module.common.config.ScreenState;

/**
 * 设备信息：屏幕尚未量过时记下宽高，供按屏幕定大小的弹框读取。
 */
public class DeviceHelper {

    public static void init() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Each field is written only while it is still 0, so a value already set elsewhere is
        // kept.
        if (ScreenState.screenWidth == 0) {
            ScreenState.screenWidth = metrics.widthPixels;
        }
        if (ScreenState.dialogCountB == 0) {
            ScreenState.dialogCountB = metrics.heightPixels;
        }
    }
}
