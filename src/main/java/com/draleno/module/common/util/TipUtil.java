/*
 * Shows user feedback on the UI thread: icon-and-text tip dialogs that close after 2000 ms, and
 * one reused Toast. Each tip method inflates the tip layout, builds a ConfigurableDialog through
 * BaseDialog.Builder, stores it in tipDialog, shows it and posts a delayed dismissal. Toast
 * requests made off the main thread are forwarded through the last tracked activity's
 * runOnUiThread. Status bar height is read by reflection.
 */
package com.draleno.module.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.ResourceIds;
import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.lang.reflect.Field;

/**
 * 显示大图标提示框
 */
public class TipUtil {
  private static Toast toast;


  public static final Dialog dialog = null;

  /**
   * Holds only the most recently created tip. Each delayed task dismisses the tip it was posted
   * for.
   */
  private static ConfigurableDialog tipDialog = null;

  private static Logger logger = LoggerFactory.getLogger("BaseDialog");

  /**
   * 获取状态栏高度px，获取失败时返回0
   */
  public static int getStatusBarHeight(Context context) {
    int statusBarHeight = 0;
    try {
      Class<?> c = Class.forName("com.android.internal.R$dimen");
      Object obj = c.newInstance();
      // The internal dimen class is looked up by name; its status_bar_height field holds the int
      // resource id that getDimensionPixelSize then resolves for this context.
      Field field = c.getField("status_bar_height");
      int x = Integer.parseInt(field.get(obj).toString());
      statusBarHeight = context.getResources().getDimensionPixelSize(x);
    } catch (Exception e) {
      // Any failure in the lookup, such as a missing class or field, is logged and the initial 0
      // is returned.
      logger.error("e", e);
    }
    return statusBarHeight;
  }

  /**
   * 显示Tip提示框，2秒后关闭并结束Activity
   */
  public static void showTipDialog(final Activity activity, final String message, final int iconRes, final boolean cancelable) {
    try {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          View view = LayoutInflater.from(activity).inflate(ResourceIds.LayoutRes.dialogtip_layout, null);
          ImageView imageView = (ImageView) view.findViewById(ResourceIds.Id.dialogtip_img);
          TextView textView = (TextView) view.findViewById(ResourceIds.Id.dialogtip_txt);
          imageView.setImageResource(iconRes);
          textView.setText(message);

          final ConfigurableDialog shownTip = new BaseDialog.Builder(activity, cancelable).setCancelable(false)
              .setContentView(view).create();
          tipDialog = shownTip;
          tipDialog.show();

          // A Handler built with no arguments uses the current thread's looper, here the UI
          // thread, so the delayed task runs there too.
          new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
              shownTip.dismiss();
              // The host activity finishes right after its tip closes, 2000 ms after the tip
              // appeared.
              activity.finish();

            }
          }, 2000);
        }
      });
    } catch (Exception e) {
      // Only failures while posting, such as a null activity, are caught; exceptions inside the
      // posted task occur later on the UI thread and are not caught here.
      logger.error("e", e);
    }
  }

  /**
   * 在当前Activity上显示Tip提示框，2秒后关闭
   */
  public static void showTipDialogOnCurrent(final String message, final int iconRes, final boolean cancelable) {
    try {
      ActivityTracker.getInstance().getLastActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // The last tracked activity is read again here, when the task runs, rather than reusing
          // the one the task was posted to.
          View view = LayoutInflater.from(ActivityTracker.getInstance().getLastActivity()).inflate(ResourceIds.LayoutRes.dialogtip_layout, null);
          ImageView imageView = (ImageView) view.findViewById(ResourceIds.Id.dialogtip_img);
          TextView textView = (TextView) view.findViewById(ResourceIds.Id.dialogtip_txt);
          imageView.setImageResource(iconRes);
          textView.setText(message);

          final ConfigurableDialog shownTip = new BaseDialog.Builder(ActivityTracker.getInstance().getLastActivity(), cancelable).setCancelable(false)
              .setContentView(view).create();
          tipDialog = shownTip;
          tipDialog.show();

          new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
              shownTip.dismiss();
            }
          }, 2000);
        }
      });
    } catch (Exception e) {
      logger.error("e", e);
    }
  }

  /**
   * 显示Toast
   */
  public static void showToast(final String message, final boolean longLength) {

    try {
      if (DeviceUtils.isMainThread()) {
        makeToast(message, longLength);
      } else {
        ActivityTracker.getInstance().getLastActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            makeToast(message, longLength);
          }
        });
      }
    } catch (Exception e) {
      // On a background thread with no tracked activity the call throws, is logged here, and no
      // toast is shown.
      logger.error("e", e);
    }
  }

  public static void makeToast(String message, boolean longLength) {
    // One Toast is reused. Its text and duration are updated on each call.
    if (toast == null) {
      // The cached Toast is created from the application context, so it is not tied to any single
      // activity.
      toast = Toast.makeText(BaseApplication.getInstance(), message, longLength ? Toast.LENGTH_LONG
          : Toast.LENGTH_SHORT);
    }
    else {
      toast.setText(message);
      toast.setDuration(longLength ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    toast.show();
  }

  /**
   * 得到上下文,在UI线程显示Toast
   */
  public static void showToastOnUiThread(final String msg, final boolean longLength) {
    // When no activity is tracked nothing happens; otherwise showToast runs on the UI thread and
    // shows the toast directly.
    if (ActivityTracker.getInstance().getLastActivity() != null) {
      ActivityTracker.getInstance().getLastActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          showToast(msg, longLength);
        }
      });
    }
  }

}
