/*
 * Reports whether the device has a usable network, through one shared instance created when the
 * class loads.
 */
package tf56.goodstaxiowner.framework.internet.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.draleno.module.common.util.CheckUtils;

/**
 * 网络检测器
 */
public class NetworkChecker {
    // 单例
    private static NetworkChecker instance = new NetworkChecker();


    /**
     * 获取检测器实例
     *
     * @return 检测器实例
     */
    public static NetworkChecker getInstance() {
        return instance;
    }

    /**
     * 检测网络是否可以使用
     *
     * @return 返回网络状态
     */
    public boolean isNetworkAvailable() {
        Context context = CheckUtils.getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null and the result is false; otherwise the active
        // network's availability flag decides.
        return info != null && info.isAvailable();
    }
}
