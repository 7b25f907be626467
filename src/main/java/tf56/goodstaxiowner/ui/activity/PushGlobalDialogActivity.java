/*
 * Hosts push-notification dialogs in an activity whose only content is that dialog. The first
 * launch intent and any later one delivered through onNewIntent both pass through handleIntent. A
 * deposit push rebuilds the dialog held in the shared field, and the activity finishes when a
 * dialog button is pressed, or when an intent arrives with no dialog to show. onDestroy dismisses
 * a dialog that is still showing.
 */
package tf56.goodstaxiowner.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.draleno.module.common.base.BaseActivity;
import com.draleno.module.common.base.BaseDialog;
import com.draleno.module.common.base.ConfigurableDialog;

import tf56.goodstaxiowner.view.module.transfarpay.wallet.ViewdetailsList;

public class PushGlobalDialogActivity extends BaseActivity {

    /**
     * The single current dialog; it is replaced on each deposit push and read by the button
     * handlers.
     */
    ConfigurableDialog dialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    /**
     * A null intent finishes the activity. Only the "TYPE_DELEGATEAMOUNT" type shows a dialog, and
     * other types show nothing, finishing the activity when no dialog is showing.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            finish();
            return;
        }

        String title = intent.getStringExtra("TITLE");
        String msg = intent.getStringExtra("MSG");
        String dialogType = intent.getStringExtra("DIALOG_TYPE");
        String orderNumber = intent.getStringExtra("ORDER_NUMBER");

        if ("TYPE_DELEGATEAMOUNT".equals(dialogType)) {
            //委托单押金推送
            showPushDialog(title, msg, orderNumber);
        } else if (dialog == null || !dialog.isShowing()) {
            finish();
        }
    }

    private void showPushDialog(final String title, final String msg, String orderNumber) {
        // A previous dialog is dismissed and dropped, so a second push replaces the first rather
        // than stacking on top of it.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        BaseDialog.Builder builder;
        // A non-empty title selects the builder variant that takes the extra flag and sets the
        // title; otherwise the plain builder is used.
        if (!TextUtils.isEmpty(title)) {
            builder = new BaseDialog.Builder(this, true);
            builder.setTitle(title);
        } else {
            builder = new BaseDialog.Builder(this);
        }

        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }

        builder.addNegativeButton("知道了", new BaseDialog.Builder.ButtonClickListener() {
            @Override
            public boolean onButtonClick(View button) {
                // Both buttons dismiss the dialog and then finish, so the activity does not
                // outlive the dialog it hosts.
                dialog.dismiss();
                finish();
                return false;
            }
        });

        //跳转钱包明细
        builder.addPositiveButton("查看详情", new BaseDialog.Builder.ButtonClickListener() {
            @Override
            public boolean onButtonClick(View button) {
                // Opens the wallet detail list before this activity finishes.
                Intent intent = new Intent(PushGlobalDialogActivity.this, ViewdetailsList.class);
                startActivity(intent);
                dialog.dismiss();
                finish();
                return false;
            }
        });

        dialog = builder.create();
        dialog.show();

    }
}
