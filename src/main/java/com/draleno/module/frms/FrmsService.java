/*
 * Android service that, when started with a non-empty address extra, requests a device fingerprint
 * and saves it. onStartCommand reads the address, then initialises and starts the shared
 * FingerprintManager singleton with a server URL built from that address, and asks it for a
 * fingerprint with this service as callback. The callback stores the result under a fixed key or
 * logs the error, then stops the service. onDestroy releases the manager.
 */
package com.draleno.module.frms;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import cn.com.dorrario.android.config.RequestConfig;
import cn.com.dorrario.android.data.FingerprintData;
import cn.com.dorrario.android.manager.FingerprintCallback;
import cn.com.dorrario.android.manager.FingerprintManager;
import cn.com.dorrario.android.obj.ex.FingerprintException;

import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.rpc.ApiFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * frms
 * <p>
 * 该service的主要作用是获取客户端的信息，初始化frms。
 */
public class FrmsService extends Service implements FingerprintCallback {

    static final Logger logger = LoggerFactory.getLogger("FrmsService");

    String frmsAddress = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only by start
        // commands.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the singleton set up in startFingerprint; this runs after every stopSelf path,
        // including the callbacks.
        FingerprintManager.getInstance().release();
        logger.info("FrmsService onDestory free FRMS");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            logger.info("---FrmsService onStartCommand start------");
            // A null intent throws here, and the catch block then stops the service.
            frmsAddress = intent.getStringExtra("sp+frms_address_key");
            logger.info("frms url = {}", frmsAddress);
            // With an empty address there is no work, so the service stops here; otherwise the callbacks stop it.
            if (!TextUtils.isEmpty(frmsAddress)) {
                startFingerprint();
                // Must follow startFingerprint, because getFingerprint relies on the manager that
                // was just initialised and started.
                startDfp();
            } else {
                stopSelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }

        logger.info("---FrmsService onStartCommand end------");
        return super.onStartCommand(intent, flags, startId);
    }

    private void startFingerprint() {

        boolean deviceFlag = DeviceUtils.getDeviceFlag(this);

        // The device flag is set before init so that the configuration it affects is already in
        // place.
        FingerprintManager.getInstance().setDeviceFlag(deviceFlag);
        final RequestConfig config = new RequestConfig();
        // The server URL is derived from the address given in the intent.
        config.setServerUrl(ApiFactory.backendUrl(frmsAddress));

        FingerprintManager.getInstance().init(this, config);
        FingerprintManager.getInstance().start();
    }

    /**
     * 开始dfp(嵌入式sdk获取设备指纹的方法)
     */
    private void startDfp() {
        // Results arrive in onSuccess or onFailed, and each of them stops the service.
        FingerprintManager.getInstance().getFingerprint(getApplicationContext(), this);
        logger.info("FrmsService startDFP");
    }


    @Override
    public void onSuccess(FingerprintData result) {
        String fingerprint = result.getFingerprint();
        logger.info("getFingerPrint:" + fingerprint);
        // Saved under a fixed key so that other code can read the fingerprint after the service
        // has stopped.
        SaveDataUtil.putString("sp_frms_fingerprint", fingerprint);
        stopSelf();
    }

    @Override
    public void onFailed(FingerprintException e) {
        String errorMsg = e.getErrorMsg();
        logger.info("getFingerPrint error:" + errorMsg);
        stopSelf();
    }
}
