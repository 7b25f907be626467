package com.draleno.module.common.permission;

import android.Manifest;

/**
 * Permission groups that the screens ask for.
 */
public class PermissionConstants {

    public static final String[] CAMERA = {Manifest.permission.CAMERA};

    /**
     * Asked on the splash screen: the device id, the cache and log files and the location.
     */
    public static final String[] WELCOME_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
}
