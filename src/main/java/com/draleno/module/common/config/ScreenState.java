package com.draleno.module.common.config;

/**
 * Screen metrics measured once by the first screen that needs them (MobileActivity,
 * GuidepageActivity) and read by the dialogs that size themselves from the screen. 0 until
 * measured.
 */
public class ScreenState {

    /** Screen width in px. */
    public static int screenWidth;

    /** Status bar height in px. */
    public static int dialogCountA;

    /** Screen height in px. */
    public static int dialogCountB;
}
