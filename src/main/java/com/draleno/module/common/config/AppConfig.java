package com.draleno.module.common.config;

import android.os.Environment;

import java.io.File;

/**
 * App-wide locations.
 */
public class AppConfig {

    /**
     * Entry of the H5 pages; the page is chosen by the "pagekey" parameter. The system property
     * backend.url points it at another server (the tests' local backend).
     */
    public static String baseUrl = System.getProperty("backend.url", "http://127.0.0.1:8080") + "/h5/index.html";

    /**
     * Image folder on the shared external storage, where older versions kept downloaded and
     * saved pictures.
     */
    public static final String legacyImageCacheDir = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "e_storage" + File.separator + "cache/image/";
}
