/*
 * Shows a confirmation that cannot be cancelled, with a message, an optional icon and two buttons,
 * and reports the user's choice to a DismissListener. The constructor stores the texts and the
 * icon, then calls initView, which inflates the layout into a separate Dialog styled with
 * R.style.my_dialog and binds the buttons. showDialog widens that inner dialog through
 * adjustWindow and then shows it. Either button dismisses the inner dialog first, then calls
 * onCancel or onContinue if a listener has been set.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import tf56.goodstaxiowner.R;

public class DismissConfirmDialog extends Dialog {

    private TextView messageView, cancelButton, continueButton;

    private String messageText, cancelText, continueText;
    /**
     * -1 means no icon, and the image view then keeps whatever the layout defines.
     */
    private int iconRes = -1;

    /**
     * This is the dialog that is actually displayed. showDialog and both button handlers act on
     * this field rather than on this instance.
     */
    Dialog dialog;
    private View rootView;
    DismissListener listener;
    private ImageView catImage;
    private FrameLayout cryFrame;
    private Context context;

    public DismissConfirmDialog(Context contex, String messageText, String cancelText, String continueText, int iconRes) {
        super(contex);
        this.context = contex;
        this.messageText = messageText;
        this.cancelText = cancelText;
        this.continueText = continueText;
        this.iconRes = iconRes;
        initView();
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel: 24 dp at density 1.33 gives 31.92, and adding 0.5 before
        // truncation yields 32.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }

    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.dissmiss_dialog_layout, null);
        messageView = (TextView) rootView.findViewById(R.id.tv_dismiss_dialog_des);

        cancelButton = (TextView) rootView.findViewById(R.id.tv_cancel_send);

        continueButton = (TextView) rootView.findViewById(R.id.tv_continue_send);

        catImage = (ImageView) rootView.findViewById(R.id.iv_cry_cat);

        cryFrame = (FrameLayout) rootView.findViewById(R.id.fl_cry);
        cryFrame.setBackgroundResource(R.color.transparent);
        dialog = new Dialog(context, R.style.my_dialog);
        if (iconRes != -1) {
            catImage.setBackgroundResource(iconRes);
        }

        dialog.setContentView(rootView);
        // The back key and outside taps cannot close the dialog, so it closes through one of the
        // two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        messageView.setText(messageText);
        cancelButton.setText(cancelText);
        continueButton.setText(continueText);
        bindListeners();

    }

    private void bindListeners() {

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closed.
                dialog.dismiss();
                if(listener != null) {
                    listener.onCancel();
                }
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(listener != null) {
                    listener.onContinue();
                }
            }
        });


    }

    /**
     * Adds 24 dp of horizontal padding to the decor view and makes the window full width and only
     * as tall as its content, so the card keeps a margin from the screen edges.
     */
    public void adjustWindow() {
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(dpToPx(24), 0, dpToPx(24), 0);
        android.view.WindowManager.LayoutParams lp = dialogWindow
                .getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

    }

    /**
     * Without a listener, both buttons only close the dialog.
     */
    public void setListener(DismissListener listener) {
        this.listener = listener;
    }


    public void showDialog() {

        adjustWindow();
        dialog.show();

    }

    public interface DismissListener {
        public void onCancel();

        public void onContinue();


    }

}
