/*
 * Builds a request signature: the map's values, in sorted key order, are concatenated, the key is
 * appended, and the result is MD5-hashed to uppercase hex. SIGN_KEY comes from one of two string
 * resources, chosen by LogUtil.DEBUG.
 */
package com.draleno.module.weixin.sign;

import com.draleno.module.common.log.LogUtil;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.resources.ResourceIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SignUtils {
    public  static final String SIGN_KEY = LogUtil.DEBUG? CheckUtils.Res.getString(ResourceIds.StringIds.transfar_key_d):CheckUtils.Res.getString(ResourceIds.StringIds.transfar_key);
    public static String buildSign(Map signMap, String key) {
        if (signMap == null) {
            return null;
        }
        // This removes sign from the caller's own map.
        signMap.remove("sign");
        StringBuilder builder = new StringBuilder();
        if (!signMap.isEmpty()) {
            List<String> signKeys = new ArrayList<>(signMap.keySet());
            Collections.sort(signKeys);
            for (String signKey : signKeys) {
                Object objVal = signMap.get(signKey);
                String val;
                if (objVal == null) {
                    val = "";
                } else {
                    val = objVal.toString();
                }
                // Only values are joined, with no separators and null as empty: {b=2, a=1} with
                // key K hashes "12K".
                builder.append(val);
            }
        }
        builder.append(key);
        return Md5Util.md5Upper(builder.toString(), "").toUpperCase();
    }
}
