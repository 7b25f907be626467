/*
 * Shows a bottom popup with a wheel of three fixed sign phrases and reports the chosen one. Save
 * passes the wheel's selected item to listener and then closes, while close only dismisses. For a
 * selection to reach anyone, setListener must be called before save is tapped.
 */
package tf56.goodstaxiowner.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.draleno.module.transferview.ui.util.PopupDialog;
import com.draleno.module.transferview.ui.view.PickWheelView;

import java.util.Arrays;

import tf56.goodstaxiowner.R;

public class SignWordsSelectedPopView {

    private boolean firstShow = true;

    private String[] wordList = new String[]{"快跟我合作，一起赚钱吧", "跟着我干，优质订单不断", "诚招合作司机，单量有保证"};

    private Dialog dialog;

    PickWheelView wheelView;

    /**
     * Null until setListener is called; SaveClickListener skips the callback while it is null.
     */
    Listener listener;

    private View.OnClickListener closeListener = new CloseClickListener(this);

    private View.OnClickListener saveListener = new SaveClickListener(this);

    public SignWordsSelectedPopView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_sign_words_view, null, false);
        Dialog dialog = new PopupDialog(R.style.dialogFromBottomToTop).createDialog(context, view);
        this.dialog = dialog;
        bindViews(view);
    }

    private void bindViews(View view) {
        view.findViewById(R.id.btn_coupons_save).setOnClickListener(saveListener);
        view.findViewById(R.id.dialog_close).setOnClickListener(closeListener);

        wheelView = (PickWheelView) view.findViewById(R.id.pick_wheel_view);
        wheelView.setOffset(1);
        wheelView.setData(Arrays.asList(wordList));
    }


    /**
     * Package-visible so the close and save listeners can dismiss the popup.
     */
    final void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
        // Only the first show schedules the scroll to index 1 of the wheel, 300 ms after showing;
        // later shows leave the wheel as it is.
        if (firstShow) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    wheelView.scrollToItem(1, false);

                }
            }, 300);
            firstShow = false;
        }
    }

    public interface Listener {
        void onWordSelected(String word);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
