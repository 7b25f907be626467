/*
 * Wraps a non-cancelable confirmation dialog that is built from a layout and shown over the given
 * activity. Cancel dismisses it, shows a toast and finishes the activity. Confirm hands the
 * activity to PermissionHelper and leaves the dialog open, so closing it is up to the caller
 * through dismissDialog.
 */
package tf56.goodstaxiowner.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.draleno.module.common.permission.PermissionHelper;
import com.draleno.module.common.util.TipUtil;
import com.draleno.module.transferview.ui.util.PopupDialog;

import tf56.goodstaxiowner.R;

public class CheckPermissionDialog {

    private final Dialog dialog;
    PermissionHelper permissionHelper = new PermissionHelper();
    Activity activity;

    public CheckPermissionDialog(Activity activity) {
        this.activity = activity;
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_permission_confirm_view, null, false);

        dialogView.findViewById(R.id.dialog_cancel).setOnClickListener(cancelClickListener);
        dialogView.findViewById(R.id.dialog_confirm).setOnClickListener(confirmClickListener);

        PopupDialog ditr = new PopupDialog();
        dialog = ditr.createDialog(activity, dialogView);
        // With cancelable off, the back key and touches outside the dialog do not close it, so the
        // user has to choose one of the two buttons.
        dialog.setCancelable(false);
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    public void showDialog() {
        // This guard keeps a second call from showing an already visible dialog again.
        if (!dialog.isShowing()) {

            dialog.show();
        }

    }

    public boolean isDialogShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }

    }

    private final View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissDialog();
            TipUtil.showToast("请您把所有的权限都打开，否则无法使用该APP", false);
            activity.finish();
        }
    };

    private final View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            permissionHelper.requestPermission(activity);
        }
    };

}
