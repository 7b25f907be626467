package com.draleno.module.common.config;

import android.os.Environment;

import java.io.File;

/**
 * App-wide locations.
 */
public class AppConfig {

    /**
     * Entry of the H5 pages; the page is chosen by the "pagekey" parameter. It is served by the
     * backend that the system property rpc.backend names, as ApiFactory's services are.
     */
    public static String baseUrl = System.getProperty("rpc.backend", "http://127.0.0.1:8080").replaceFirst("/*$", "/") + "h5/index.html";

    /**
     * Image folder on the shared external storage, where older versions kept downloaded and
     * saved pictures.
     */
    public static final String legacyImageCacheDir = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "e_storage" + File.separator + "cache/image/";
}
