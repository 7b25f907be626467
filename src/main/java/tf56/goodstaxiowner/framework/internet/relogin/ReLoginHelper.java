/*
 * Opens VCodeLoginActivity from the activity ActivityTracker recorded last. showReLoginDialog
 * replaces any earlier dialog with one whose button calls clearLoginData and then reLogin.
 * restartToLogin calls finishProcess before it opens the login screen.
 */
package tf56.goodstaxiowner.framework.internet.relogin;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.SaveDataUtil;
import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;
import com.draleno.module.common.log.LogUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.utils.DataCache;
import tf56.goodstaxiowner.utils.UserSession;

public class ReLoginHelper {

    /**
     * Holds the dialog created last; all callers share it, and each showReLoginDialog call
     * replaces it.
     */
    static ConfigurableDialog loginDialog;

    private static Logger logger = LoggerFactory.getLogger("ReLoginErrorParser");


    public static void reLogin() {
        logger.info("exec operation login error");
        try {
            LogUtil.logPrint("The current activity:" + (ActivityTracker.getInstance()
                    .getLastActivity() != null));
            Intent intent = VCodeLoginActivity.createIntent(ActivityTracker.getInstance().getLastActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("FromHomeIntent", true);
            ActivityTracker.getInstance().getLastActivity().startActivity(intent);
        } catch (Exception e) {
            // Any exception, including the one raised when no activity is tracked, is logged and
            // not rethrown.
            logger.info("reLogin:{}", e);
        }

    }

    public static void restartToLogin() {
        TfApplication.getInstance().finishProcess();
        // The login screen opens only if an activity is still tracked after finishProcess;
        // otherwise nothing is started.
        if (ActivityTracker.getInstance().getLastActivity() != null) {
            Intent intent = VCodeLoginActivity.createIntent(ActivityTracker.getInstance().getLastActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("FromHomeIntent", true);
            ActivityTracker.getInstance().getLastActivity().startActivity(intent);
        }
    }

    public static void showReLoginDialog() {
        // A dialog that is still showing is dismissed and its reference cleared before a new one
        // is built, so only one is ever referenced.
        if (null != loginDialog && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog=null;
        String msg = TfApplication.getInstance().getString(R.string.relogin_failuer_info);
        View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(
                R.layout.dialog_content_message, null);
        ((TextView) view.findViewById(R.id.dialog_message)).setText(msg);
        loginDialog = new BaseDialog.Builder(ActivityTracker.getInstance().getLastActivity())
                .setTitle("账号登录提醒").setBottomView(view)
                .addPositiveButton("重新登录", new BaseDialog.Builder.ButtonClickListener() {

                    @Override
                    public boolean onButtonClick(View view) {
                        // Login data is cleared before navigating, so the stored token and ids are
                        // already blank when the login screen opens.
                        clearLoginData();
                        reLogin();
                        return false;
                    }
                }).create();
        loginDialog.show();
    }

    /**
     * 清理登录内容
     */
    public static void clearLoginData() {
        // Turns off auto-login, blanks the stored party, operator, token, outo_login and user
        // token values, removes resultkey and sfz_id_card, then clears DataCache.
        UserSession.putBoolean(BaseApplication.getInstance(), UserSession.KEY_IS_AUTO_LOGIN, false);
        SaveDataUtil.putString("partyid", "");
        SaveDataUtil.putString("operatorid", "");
        SaveDataUtil.putString("app_stoken", "");
        UserSession.putString(BaseApplication.getInstance(), "outo_login", "");
        UserSession.remove(BaseApplication.getInstance(), "resultkey");
        SaveDataUtil.remove("sfz_id_card");
        UserSession.putString(BaseApplication.getInstance(), UserSession.USER_TOKEN_KEY, "");
        DataCache.clearAllCache(BaseApplication.getInstance());
    }

    public static void dismissReLoginDialog() {
        // Unlike showReLoginDialog, this keeps the reference after dismissing.
        if (null != loginDialog && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
    }

}
