/*
 * Builds fixed image cache locations under TfApplication.ExternalFilesDirROOT when the class
 * loads. It exposes the folder as a string and as a File, plus two JPEG paths inside that folder.
 */
package tf56.goodstaxiowner.config;

import java.io.File;

import tf56.goodstaxiowner.TfApplication;

public class ImageCachePaths {
    /**
     * The folder string ends with "/", so the file names below can be appended directly without
     * another separator.
     */
    public static final String cacheDir = TfApplication.ExternalFilesDirROOT + File.separator + "e_storage" + File.separator + "cache/image" + "/";
    public static final File cacheDirFile = new File(cacheDir);
    public static final String goodsSourcePath = cacheDir + "goodsSource.jpg";
    public static final String pointGoodsSourcePath = cacheDir + "pointGoodsSource.jpg";
}
