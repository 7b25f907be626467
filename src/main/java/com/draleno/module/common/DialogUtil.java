/*
 * Shows a system alert saying the call could not be placed, with the number to dial by hand; its
 * one button only dismisses it.
 */
package com.draleno.module.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class DialogUtil {
    public static void showCallFailDialog(Activity context, String phone) {
        // Needs a live Activity, since the dialog attaches to that Activity's window.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("温馨提示");
        dialog.setMessage("由于无法调用您手机的拨打电话，请您查看一下您是否为软件设置权限，请您自行拨打货主的电话(" + phone + ")");
        dialog.setPositiveButton("朕知道了",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
