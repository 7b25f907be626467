/*
 * Shows a QR code holding a JSON message about the logged-in party and this device, and reports
 * the page's resume and pause to analytics. showQrCode sets the titles and builds the message from
 * the party id, DES-encrypted to hex, the device IMEI, an app type and the task "install". It then
 * renders the message into qrImageView. onResume first logs a page-start event through
 * AopEventTracker, then resumes Umeng analytics, which onPause pauses again.
 */
package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.CheckUtils;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.utils.DesCipher;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.MobileActivity;

public class MyCaptureCode extends MobileActivity {
    protected ImageView qrImageView;
    /**
     * Built once by initPointcuts in the static block, so it exists before any onResume uses it.
     */
    private static JoinPoint.StaticPart onResumeJoinPoint;

    static {
        initPointcuts();
    }

    private final static Logger logger = LoggerFactory.getLogger("MyCaptureCode");

    /**
     * Only writes a log line; no loading UI is shown here.
     */
    protected void showLoading2() {
        logger.info("initAfterInject");
    }
    // 获取手机IMEI值
    private String getDeviceImei(){
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        return imei;
    }

    protected void showQrCode() {
        setTitle("返回");
        setTitleText("二维码");
        JSONObject message = new JSONObject();
        try {
            // A JSONException is only printed, and the code is still drawn from the fields added
            // before it.
            message.put("partyId", DesCipher.desEncryptToHex(UserSession.getLoginResult().getPartyid(), "goodstaxiOwner"));
            message.put("imei", getDeviceImei());
            message.put("appType", "goodstaxiOwner");
            message.put("task", "install");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        qrImageView.setImageBitmap(CheckUtils.createQrBitmap(message.toString(), 0, 0));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    private static void initPointcuts() {
        Factory factory = new Factory("MyCaptureCode.java", MyCaptureCode.class);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.MyCaptureCode", "", "", "", "void"), 63);
    }
    @Override
    protected void onResume() {
        // The page-start event is logged before super.onResume and the analytics resume run.
        JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, MyCaptureCode.this, this);
        AopEventTracker.getInstance().logFragmentStart(joinPoint);
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
