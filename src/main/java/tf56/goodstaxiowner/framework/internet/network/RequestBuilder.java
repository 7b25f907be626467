/*
 * Keeps request parameters in two forms, a map and an ordered list of pairs, and put updates both
 * together.
 */
package tf56.goodstaxiowner.framework.internet.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tf56.goodstaxiowner.framework.internet.component.NameValuePair;
import tf56.goodstaxiowner.utils.UserSession;

public class RequestBuilder {
    
    public static class RequestParams {
        //对应于参数列表 Map的形式
        Map<String, String> paramMap = new HashMap<String, String>();

        //对应于参数列表 List的形式
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();

        
        /**
         * The default constructor seeds the session token and datasource=webapp; the boolean
         * constructor seeds nothing and ignores its argument.
         */
        public RequestParams() {
            put("app_stoken", UserSession.getLoginResult().getApp_stoken());
            put("datasource", "webapp");
        }

        
        public RequestParams(boolean is_show_dialog) {
        }
        
        /**
         * 添加参数
         * 
         * @param key
         *            键
         * @param value
         *            对应值
         */
        public void put(String key, Object value) {
            // A null value is stored as ""; other values go through toString, so 5 becomes "5".
            if (value == null) {
                value = "";
            }
            if (!paramList.isEmpty()) {
                // Earlier list entries for the key are removed, so through put alone each key
                // appears once and putting it again moves it to the end.
                for (int i = 0; i < paramList.size(); i++) {
                    String k = paramList.get(i).getName();
                    if (k.equals(key)) {
                        paramList.remove(i);
                    }
                }
            }

            // The key "sign" goes into the list but never the map; key must not be null.
            if (!key.equals("sign")) {
                paramMap.put(key, value.toString());
            }

            paramList.add(new NameValuePair(key, value.toString()));
        }

        /**
         * 获取参数列表的列表对象的形式
         * 
         * @return List<NameValuePair>
         */
        public List<NameValuePair> getParamList() {
            return paramList;
        }

        /**
         * 获取参数列表的Map对象的形式
         * 
         * @return Map<String,String>
         */

        public Map<String, String> getParamMap() {
            return paramMap;
        }

    }

 
}
