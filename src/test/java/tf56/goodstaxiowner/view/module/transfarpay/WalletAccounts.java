package tf56.goodstaxiowner.view.module.transfarpay;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draleno.module.rpc.response.loginapi.Result;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Backend;
import tf56.goodstaxiowner.utils.UserSession;

/** Test set-up of the wallet tests: an owner account on the backend stand-in, logged in on the app. */
public final class WalletAccounts {
    private WalletAccounts() {
    }

    /** Registers an owner and keeps its login as the login screen does; verified names real-name status. */
    public static Map<String, String> login(Backend backend, boolean verified) {
        Map<String, String> account = backend.login.register("13800138000", "个人", "货主");
        Result result = new Result();
        result.setPartyid(account.get("partyid"));
        result.setApp_stoken(account.get("app_stoken"));
        result.setAccountNumber(account.get("accountNumber"));
        result.setMobilenumber(account.get("mobilenumber"));
        result.setPartyname(account.get("partyname"));
        result.setPartytype(account.get("partytype"));
        result.setRealname("张三");
        Context context = RuntimeEnvironment.getApplication();
        UserSession.putObject(context, "resultkey", result);
        UserSession.putBoolean(context, UserSession.LOGIN_FLAG_KEY, true);
        UserSession.putString(context, "authentication", verified ? "true" : "");
        return account;
    }

    /** The texts of the dialog shown last, joined, or "" when none shows. */
    public static String shownDialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** Clicks the button with this text in the dialog shown last. */
    public static void clickDialogButton(String text) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
