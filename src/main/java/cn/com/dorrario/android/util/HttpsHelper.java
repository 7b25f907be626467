package cn.com.dorrario.android.util;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Makes HTTPS connections use TLS 1.2, which older devices do not offer by default.
 */
public class HttpsHelper {

    public static void setup() {
        try {
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            context.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
        } catch (Exception e) {
            LogUtil.error("TLS setup failed " + e);
        }
    }
}
