package tf56.goodstaxiowner.utils.net;

import com.draleno.module.loginmodule.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's access key (dog_ak) and secret (dog_sk), and the signature they give a request: the
 * login module's MD5 over the values with the secret among them; the secret itself is not sent.
 */
public class Md5Signer {
    public static final String signKey = "YOUR_DOG_AK";
    public static final String signSecret = "YOUR_DOG_SK";

    public static String sign(Map<String, String> params) {
        Map<String, String> signed = new HashMap<>(params);
        signed.put("dog_sk", signSecret);
        return CommonUtils.signParams(signed);
    }
}
