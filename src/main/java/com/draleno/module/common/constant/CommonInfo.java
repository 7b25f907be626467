package com.draleno.module.common.constant;

/**
 * Constants of the app that the common module serves.
 */
public class CommonInfo {

    /** The app's package name. */
    public static final String PKG_NAME = "tf56.goodstaxiowner";
}
