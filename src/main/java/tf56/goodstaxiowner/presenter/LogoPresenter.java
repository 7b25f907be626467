/*
 * Refreshes the per-city splash image at startup. fetchSplashByCity asks the server for a city's
 * splash URL, and parseLogo saves the image in a "logodir" folder under the app's external package
 * directory, naming each file by the MD5 of its URL. The city string is the preference key. The
 * URL is written under it only after the file already exists or has finished downloading, and an
 * empty URL writes an empty string. Request failures and null bodies are only logged.
 */
package tf56.goodstaxiowner.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.draleno.module.common.FileUtils;
import com.draleno.module.common.util.Md5Utils;
import com.draleno.module.common.util.PreferenceUtils;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.EhuodiApi;
import com.draleno.module.rpc.response.EhuodiApiBase;
import com.draleno.module.rpc.response.ehuodiapi.SplashImage;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tf56.goodstaxiowner.utils.ImageDownloader;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.enter.WelcomeActivity;

//启动时更新城市闪屏图
public class LogoPresenter {
    static Logger logger = LoggerFactory.getLogger("LogoPresenter");
    /**
     * Public and static, so other code can find cached splash files without an instance.
     */
    public static String getLogoDir(Activity activity) {
        return FileUtils.getExternalPackageDir(activity)
                .getAbsolutePath()
                + File.separator + "logodir";
    }

    /**
     * Returns after logging when the body or its data is null, and leaves the preference
     * unchanged.
     */
    private void parseLogo(final Activity activity, EhuodiApiBase<SplashImage> splashImage,
                           final String areaCode) {
        if (splashImage == null) {
            logger.info("praseBean body is null");
            return;
        }
        SplashImage logoBean = splashImage.getData();
        if (logoBean == null) {
            logger.info("praseBean SelectFbcmsLogoBean is null");
            return;
        }
        final String logoDir = getLogoDir(activity);
        final String logoUrl = logoBean.getSplashImg();
        // The directory is created on demand before the file path is built.
        if (!TextUtils.isEmpty(logoUrl)) {
            File file = new File(logoDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            // MD5 naming lets the same URL reuse its file; a new URL gets a new file, and files
            // for earlier URLs stay in the directory.
            final File logoFile = new File(logoDir, Md5Utils.md5(logoUrl));
            // An existing file is taken as complete, so only the preference is refreshed and
            // nothing is downloaded.
            if(logoFile.exists()){
                logger.info("logo pic is already existed,file is:{},size is {}",logoFile.getAbsoluteFile(),logoFile.length());
                PreferenceUtils.putString(areaCode,
                        logoUrl);
            }else{
                logger.info("praseBean body {}",
                        logoBean.getSplashImg());
                ImageDownloader.getInstance().download(logoUrl, logoDir,
                        new ImageDownloader.DownloadListener() {
                            @Override
                            public void onSuccess(String result) {
                                PreferenceUtils.putString(areaCode,
                                        logoUrl);
                                logger.info("logo onDownloadSuccess,areaCode is {},url is {}",areaCode,logoUrl);
                            }

                            @Override
                            public void onProgress(int progress) {
                                logger.info("logo onDownloading,areaCode is {},url is {}, progress is {}",areaCode,logoUrl,progress);
                            }

                            @Override
                            public void onFailure2() {
                                logger.info("logo onDownloadFailed,areaCode is {},url is {}",areaCode,logoUrl);
                                // Deletes any partial file, because the existence check above
                                // would otherwise skip downloading it again on the next start.
                                logoFile.delete();
                            }
                        });
            }
        } else {
            // An empty URL clears the key, so readers of this city's entry get an empty string.
            PreferenceUtils.putString(areaCode, "");
            logger.info("no logoImg url");
        }

    }

    /**
     * An empty city makes no request. The query always asks for the owner app on Android, and the
     * reply is handled on the callback in parseLogo.
     */
    public void fetchSplashByCity(final WelcomeActivity activity,final String city){
        logger.info("getPicByCity:{}",city);
        if(!TextUtils.isEmpty(city)){

            EhuodiApi api = ApiFactory.create(EhuodiApi.class);
            String app_stoken = UserSession.getLoginResult().getApp_stoken();
            Call<EhuodiApiBase<SplashImage>> call = api.querySplash(city, "owner", "android");
            call.enqueue(new Callback<EhuodiApiBase<SplashImage>>() {
                @Override
                public void onResponse(Call<EhuodiApiBase<SplashImage>> call,
                                       Response<EhuodiApiBase<SplashImage>> response) {
                    logger.info("getPicByCity onResponse");
                    // body() can be null for an unsuccessful HTTP reply; parseLogo handles that
                    // case.
                    parseLogo(activity, response.body(), city);
                }

                @Override
                public void onFailure(Call<EhuodiApiBase<SplashImage>> call, Throwable t) {
                    logger.info("getPicByCity onFailure");
                }
            });
        }
    }
}
