/*
 * Shows a notice in an inner Dialog built from dialog_not_opened_layout when the object is
 * constructed. Back presses and outside touches do not close it; DismissClickListener on the
 * continue text does. Callers may set a message and then call showDialog. showDialog widens the
 * inner window to full width minus 24dp on each side before showing it, and does nothing if it is
 * already showing.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import tf56.goodstaxiowner.R;

/**
 * <p>判断城市是否开通的Dialog</p>
 */
public class CityNotOpenedDialog extends Dialog{
    private Context context;
    //根布局
    private View rootView;
    private ImageView catImage; //哭猫图标
    private TextView continueText; //好的,继续发货
    private TextView dismissText; //dialog提示文本
    private FrameLayout cryLayout; //图标布局

    //dialog自身
    Dialog innerDialog;

    //由外部注进来的参数
    boolean dismissible = true;

    //是否显示哭猫图标
    private int catIconRes = -1;

    public CityNotOpenedDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }


    /**
     * Converts dp to pixels and rounds to the nearest whole pixel. Example: 24dp at density 2
     * gives 48.5, which becomes 48.
     */
    private int dpToPx(int dp){
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5);
    }


    private void initViews(){
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_not_opened_layout,null);
        dismissText = (TextView) rootView.findViewById(R.id.tv_dismiss_dialog_des);
        continueText = (TextView) rootView.findViewById(R.id.tv_continue_send);
        catImage = (ImageView) rootView.findViewById(R.id.iv_cry_cat);
        cryLayout = (FrameLayout) rootView.findViewById(R.id.fl_cry);
        cryLayout.setBackgroundResource(R.color.transparent);
        // The inner Dialog, not this one, holds rootView and is the window the user sees.
        innerDialog = new Dialog(context, R.style.my_dialog);

        if(catIconRes != -1){
            catImage.setBackgroundResource(catIconRes);
        }
        innerDialog.setContentView(rootView);
        innerDialog.setCancelable(false);
        innerDialog.setCanceledOnTouchOutside(false);
        bindListeners();

    }

    private void bindListeners(){
       continueText.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Clears the default window width with MATCH_PARENT and keeps the dialog off the screen edges
     * with 24dp of side padding.
     */
    public void applyWindowLayout(){
        Window w = innerDialog.getWindow();
        w.getDecorView().setPadding(dpToPx(24),0, dpToPx(24), 0);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(lp);
    }

    /**
     * A null or empty message keeps the text from the layout.
     */
    public void setMessage(String message){
        if(!TextUtils.isEmpty(message)){
            dismissText.setText(message);
        }
    }

    public void setDismissible(boolean dismissible){
        this.dismissible = dismissible;
    }

    /**
     * The layout is reapplied each time, just before show.
     */
    public void showDialog(){
        if(!innerDialog.isShowing()) {
            applyWindowLayout();
            innerDialog.show();
        }
    }

}
