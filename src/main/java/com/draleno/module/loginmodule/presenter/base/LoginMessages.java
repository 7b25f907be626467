/*
 * Groups fixed code strings as public final instance fields. It also offers showToast, which
 * displays a short toast only when the text is neither null nor empty.
 */
package com.draleno.module.loginmodule.presenter.base;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.draleno.module.common.ToastUtil;

public class LoginMessages {

    public final String bindSmsCode = "W51003";
    public final String bindErrorCode = "W51002";

    public final String loginFailedCode = "W51004";
    public final String loginLockedCode = "W51005";
    public final String wrongPasswordCode = "W51006";

    public final String captchaRequiredCode = "50041";
    public final String captchaInvalidCode = "50042";
    public final String smsLimitCode = "W50043";
    public final String voiceLimitCode = "W50016";

    public final String registerCaptchaCode = "10010301";
    public final String registerVerifyCode = "10010302";
    public final String accountNotFoundCode = "WP50067";
    /**
     * TextUtils.isEmpty covers both null and "", so callers may pass a missing remark without
     * checking, and nothing is shown in that case.
     */
    public void showToast(Activity activity, String tempRemarks) {
        if (!TextUtils.isEmpty(tempRemarks)) {
            ToastUtil.showToast(activity, tempRemarks, Toast.LENGTH_SHORT);
        }
    }

}
