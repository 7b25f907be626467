package com.draleno.module.common.base.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.ResourceIds;
import com.draleno.module.common.log.LogUtil;

/**
 * 加载等待框
 */
public class LoadingDialog {

  /**
   * One Dialog shared by every caller and activity, so at most one loading dialog is tracked at a
   * time.
   */
  private static Dialog dialog = null;

  @Deprecated
  public static boolean show() {
    return show(ActivityTracker.getInstance().getLastActivity());
  }

  public static boolean show(Activity activity) {
    return show(activity, false);
  }

  /**
   * Returns true only when a new dialog was built. A null activity falls back to the last tracked
   * activity. Off the UI thread the whole show is handed to the UI thread, where the dialog can be
   * built, and false is returned.
   */
  public static boolean show(Activity activity, final String tip, final boolean cancelable) {
    boolean flag = false;
    if (activity == null) {
      activity = ActivityTracker.getInstance().getLastActivity();
    }

    if (Looper.myLooper() != Looper.getMainLooper()) {
      final Activity host = activity;
      host.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          show(host, tip, cancelable);
        }
      });
      return flag;
    }

    if (createDialog(tip, cancelable, activity)) {
      flag = true;
    } else {
      return flag;
    }

    // The show call goes through the activity's UI thread. The returned flag means "built", not
    // "already visible".
    if (dialog != null && !dialog.isShowing()) {
      final Dialog pending = dialog;
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (dialog != pending) {
            return;
          }
          try {
            LogUtil.logPrint("Dialog Show");
            dialog.show();
          } catch (Exception e) {
            // 出现异常时置空dialog对象
            LogUtil.logException(e);
            // Clearing the reference lets the next show build a fresh dialog instead of reusing a
            // broken one.
            dialog = null;
          }
        }
      });
    }

    return flag;
  }

  public static boolean show(Activity activity, boolean cancelable) {
    return show(activity, "加载中", cancelable);
  }

  private static boolean createDialog(String tip, boolean cancelable, Activity activity) {
    // While a dialog is showing, no second one is built and show returns false.
    if (dialog != null && dialog.isShowing()) {
      return false;
    }

    LayoutInflater inflater = LayoutInflater.from(activity);
    View v = inflater.inflate(ResourceIds.LayoutRes.loading_dialog, null);
    FrameLayout layout = (FrameLayout) v.findViewById(ResourceIds.Id.dialog_view);
    ImageView spaceshipImage = (ImageView) v.findViewById(ResourceIds.Id.iv_normal_refresh_header_chrysanthemum);
    TextView tipTextView = (TextView) v.findViewById(ResourceIds.Id.tipTextView);
    // 加载动画
    AnimationDrawable spaceshipAnimation = (AnimationDrawable) spaceshipImage.getDrawable();
    // 使用ImageView显示动画
    spaceshipAnimation.start();
    tipTextView.setText(tip);
    // Replaces any earlier dialog that exists but is not showing.
    dialog = new Dialog(activity, ResourceIds.Style.Bitmap_loading_dialog);
    dialog.setCancelable(cancelable);
    // FLAG_ALT_FOCUSABLE_IM inverts how this window interacts with the input method.
    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    // Touching outside follows the same cancelable flag as the back key.
    dialog.setCanceledOnTouchOutside(cancelable);
    dialog.setContentView(layout, new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
      }
    });
    return true;
  }

  public static void dismiss() {
    if (dialog != null) {

      try {
        dialog.dismiss();
      } catch (Exception e) {
        LogUtil.logPrint(e);
      }

      // A dialog that is built but not yet shown is cleared too, so its posted show does nothing.
      dialog = null;
    }
  }
}
