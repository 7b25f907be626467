/*
 * Public, non-final static strings holding app, platform, client and product identifiers; any code
 * can reassign them.
 */
package com.draleno.module.loginmodule;

public class AppConstants {
    public static String appId = "exampleownerapp";
    public static String platform = "Android";
    public static String clientType = "Android";
    public static String productId = "344";
    public static String userMobileKey = "key.user.mobile";
}
