package com.draleno.module.common.permission;

/**
 * Result of a PermissionHelper request: onGranted once every permission is held, else onDenied.
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied();
}
