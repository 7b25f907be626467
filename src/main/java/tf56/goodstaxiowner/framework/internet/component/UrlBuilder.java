/*
 * Turns parameter pairs into name=value text joined by '&' and attaches that text to URLs.
 * appendParams and joinParams rely on StringUtils.join and look at the URL to pick '?' or '&'.
 * appendMapParams first turns a map into pairs through toPairs, then attaches them with a leading
 * '?' or '&'.
 */
package tf56.goodstaxiowner.framework.internet.component;

import android.text.TextUtils;

import com.draleno.module.common.ActivityTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import tf56.goodstaxiowner.utils.UserSession;
import com.draleno.module.common.util.DeviceUtils;

public class UrlBuilder {
    /**
     * 构建通用的URL
     *
     * @param url 接口地址
     * @return 添加了通用的参数后的URL
     */
    public static String buildCommonUrl(String url) {
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        // Common parameters are added only when the URL contains one of the two domain substrings;
        // otherwise the list stays empty and the URL comes back unchanged.
        if (url.contains("tf56.com") || url.contains("ehuodi.com")) {
            paramList.add(new NameValuePair("sc", "android"));
            paramList.add(new NameValuePair("at", "2")); //固定为2
            paramList.add(new NameValuePair("stk", UserSession.getLoginResult().getApp_stoken()));
            paramList.add(new NameValuePair("pid", UserSession.getLoginResult().getPartyid()));
            paramList.add(new NameValuePair("vpid", DeviceUtils.getDeviceId(ActivityTracker.getInstance().getLastActivity())));
        }
        return appendParams(url, paramList);
    }

    /**
     * 追加参数到URL
     *
     * @param url       原始URL
     * @param paramList 参数列表
     * @return 追加后的URL
     */
    public static String appendParams(String url, Collection<NameValuePair> paramList) {
        // A null list gives null and an empty list gives "", and the isEmpty check leaves the URL
        // unchanged in both cases.
        String params = joinParams(paramList);
        if (!StringUtils.isEmpty(params)) {
            // Any '&' or '?' already in the URL means new pairs are joined with '&'; for example,
            // "list" plus "a=1" gives "list?a=1", and "list?x=0" gives "list?x=0&a=1".
            if (url.contains("&") || url.contains("?")) {
                url += "&" + params;
            } else {
                if (!url.contains("?")) {
                    url += "?" + params;
                }
            }
        }
        return url;
    }

    /**
     * 连接参数
     *
     * @param paramList 参数列表
     * @return 格式为 key=value，以&连接
     */
    public static String joinParams(Collection<NameValuePair> paramList) {
        String params = null;
        if (paramList != null) {
            String[] arg = new String[paramList.size()];
            int i = 0;
            for (NameValuePair param : paramList) {
                // String concatenation turns a null name or value into the text "null", so no
                // element is null and StringUtils.join skips none.
                arg[i] = param.getName() + "=" + param.getValue();
                i++;
            }
            params = StringUtils.join("&", arg);
        }
        return params;
    }
    
    /**
     * Puts '?' before the first pair and '&' before the rest, e.g. [a=1, b=2] gives "?a=1&b=2"; an
     * empty list gives "" and a null list throws.
     */
    public static String joinParamsWithPrefix(List<NameValuePair> paramList) {
        StringBuilder builder = null;
        for(NameValuePair param : paramList) {
            if (builder == null) {
                builder = new StringBuilder();
                builder.append("?");
            } else {
                builder.append("&");
            }
            builder.append(param.getName()).append("=")
                   .append(param.getValue());
        }
        return builder == null ? "" : builder.toString();
    }
    
    public static String appendMapParams(Map<String, String> paramMap,
                                         String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Because toPairs always adds callback=json, something is appended even for a null or
        // empty map.
        boolean exist = url.contains("?");
        if (exist) {
            return url + joinParamsWithAmp(toPairs(paramMap));
        }
        return url + joinParamsWithPrefix(toPairs(paramMap));
        
    }
    
    private static List<NameValuePair> expandMultiValue(String key, String value) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // Splits on the literal "||"; String.split drops trailing empty pieces, so "x||" gives one
        // pair while "||x" gives an empty value and then x.
        String[] valueArr = value.split("\\|\\|");
        for(String v : valueArr) {
            pairs.add(new NameValuePair(key, v));
        }
        return pairs;
    }
    
    public static List<NameValuePair> toPairs(Map<String, String> paramMap) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // callback=json always comes first; the other pairs follow the map's iteration order, and
        // a null value stays null.
        NameValuePair callbackParam = new NameValuePair("callback", "json");
        pairs.add(callbackParam);
        if (paramMap != null) {
            for(Map.Entry<String, String> entry : paramMap.entrySet()) {
                String value = entry.getValue();
                if (value != null && value.contains("||")) {
                    pairs.addAll(expandMultiValue(entry.getKey(), value));
                } else {
                    pairs.add(new NameValuePair(entry.getKey(), value));
                }
            }
        }
        return pairs;
    }
    
    public static String joinParamsWithAmp(List<NameValuePair> paramList) {
        StringBuilder builder = null;
        // Both branches append '&', so every pair, the first included, gets a leading '&': [a=1]
        // gives "&a=1".
        for(NameValuePair param : paramList) {
            if (builder == null) {
                builder = new StringBuilder();
                builder.append("&");
            } else {
                builder.append("&");
            }
            builder.append(param.getName()).append("=")
                   .append(param.getValue());
        }
        return builder == null ? "" : builder.toString();
    }


}
