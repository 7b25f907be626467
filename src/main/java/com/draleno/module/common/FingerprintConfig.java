/*
 * Picks the fingerprint service endpoint once, at class load, between test and production using
 * the device's test-environment check.
 */
package com.draleno.module.common;

import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.util.DeviceUtils;

public class FingerprintConfig {

    public static final String FINGERPRINT_URL = DeviceUtils.isTestEnvironment(BaseApplication.getInstance()) ? "https://fingerprint-test.example/api/device-fingerprint" : "https://fingerprint.example/api/device-fingerprint";
}
