/*
 * Gathers device identifiers when constructed. Build values are read in the field initializers
 * before the constructor body runs collect. collect then queries the SIM operator name and
 * DeviceUtils values and appends each non-empty value, in a fixed order, to infoList. Calling
 * collect again appends a second set rather than replacing the first.
 */
package com.draleno.module.pushcenter.message;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.draleno.module.common.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceInfo {

    private static Logger logger = LoggerFactory.getLogger("DeviceInfo");
    private String model = Build.MODEL;
    private String serial = Build.SERIAL;
    private String brand = Build.BRAND;
    private int sdkVersion = Build.VERSION.SDK_INT;
    private String imei;
    private String simOperator;

    private String deviceId;
    private List<String> infoList = new ArrayList<>();

    private String networkType;
    private String ipAddress;
    private String androidId;

    public DeviceInfo(Context context) {
        collect(context);
    }

    /**
     * Skips null and empty strings, so absent values leave no gap or placeholder in the list.
     */
    private void addInfo(String info) {
        if (!TextUtils.isEmpty(info)) {
            infoList.add(info);
        }
    }


    /**
     * Returns an empty string when the telephony service is unavailable or when reading the
     * operator name throws SecurityException.
     */
    public static String getSimOperatorName(@NonNull Context context) {
        String simOperatorName = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);//获取系统服务
            if (telephonyManager != null) {
                simOperatorName = telephonyManager.getSimOperatorName();//返回Sim卡运营商名字
            }

        } catch (SecurityException e) {
            logger.warn("", e);
        }
        return simOperatorName;
    }

    /**
     * Returns the live list, so changes made by a caller show up in this object.
     */
    public List<String> getInfoList() {
        return infoList;
    }

    public void collect(Context context) {
        simOperator = getSimOperatorName(context);
        deviceId = DeviceUtils.getDeviceId(context);
        networkType = DeviceUtils.getNetworkType(context);
        ipAddress = DeviceUtils.getIpAddress(context);
        addInfo(model);
        addInfo(serial);
        addInfo(brand);
        addInfo(String.valueOf(sdkVersion));
        addInfo(imei);
        addInfo(simOperator);
        addInfo(deviceId);
        // String.valueOf turns a null network type into the text "null", which then passes the
        // emptiness check and is added.
        addInfo(String.valueOf(networkType));
        addInfo(androidId);
        addInfo(ipAddress);
    }
}
