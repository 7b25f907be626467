package tf56.goodstaxiowner.message;

import android.text.TextUtils;

import com.draleno.module.common.util.TipUtil;

/**
 * Base of the presenters: shows a message from the server to the user as a toast.
 */
public class MessageHelper {

    /**
     * An empty message shows nothing.
     */
    protected void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            TipUtil.showToast(message, false);
        }
    }
}
