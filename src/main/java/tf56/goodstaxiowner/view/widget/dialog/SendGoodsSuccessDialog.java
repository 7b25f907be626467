/*
 * Shows a full-screen confirmation after goods are sent, with text chosen by sendType, a button to
 * open the details and a button to return to sending. The constructor stores sendType and time,
 * and initView builds a separate Dialog around the inflated layout; showSuccess sizes that inner
 * dialog to the display and shows it. Button clicks go through aroundClick, which drops rapid
 * repeats on the same view, to handleClick, which forwards them to the ActionListener. The back
 * key is reported to the BackListener. Both listeners are set by the caller after construction.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;

public class SendGoodsSuccessDialog extends Dialog implements View.OnClickListener {
    private ImageView catImage;
    /**
     * The window actually displayed; isShowing, showSuccess and hideSuccess all work on it rather
     * than on this object.
     */
    private Dialog dialog;
    private TextView toDetailButton;
    private TextView backButton;
    private TextView goldDriverText;
    private TextView timeText;
    private TextView bancheText;
    private LinearLayout timeLayout;
    private View layout;
    private Context context;
    private String sendType = "";
    private String time;
    private BackListener backListener;
    private ActionListener actionListener;


    public SendGoodsSuccessDialog(Context context, String sendType, String time) {
        super(context);
        this.context = context;
        this.sendType = sendType;
        this.time = time;
        initView();
    }

    private void initView() {
        layout = LayoutInflater.from(context).inflate(R.layout.send_success_dialog, null); // 得到加载view
        catImage = (ImageView) layout.findViewById(R.id.iv_send_success_cat);
        toDetailButton = (TextView) layout.findViewById(R.id.tv_send_to_detail);
        backButton = (TextView) layout.findViewById(R.id.tv_back_to_send);
        goldDriverText = (TextView) layout.findViewById(R.id.tv_gold_driver);
        timeLayout = (LinearLayout) layout.findViewById(R.id.rl_send_time);
        timeText = (TextView) layout.findViewById(R.id.tv_send_time);
        bancheText = (TextView) layout.findViewById(R.id.tv_banche_des);
        // Driver count stored in UserSession, falling back to 60 when unset. With 60, the first
        // case below reads that the order was pushed to 60 nearby gold drivers.
        int goldNum = UserSession.getInt(context, "gold_driver_num", 60);
        catImage.setImageResource(R.drawable.success_cat);
        // sendType must be non-null. An empty type shows the driver count, the shuttle type shows
        // the time row and its description with time, and any other value is shown as the message
        // itself.
        if (sendType.equals("")) {
            goldDriverText.setVisibility(View.VISIBLE);
            goldDriverText.setText("已推送给周边" + goldNum + "位金牌司机，请等待");
            timeLayout.setVisibility(View.GONE);
            bancheText.setVisibility(View.GONE);
        } else if (sendType.equals("班车")) {
            goldDriverText.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            bancheText.setVisibility(View.VISIBLE);
            timeText.setText(time);
        } else {
            goldDriverText.setVisibility(View.VISIBLE);
            timeLayout.setVisibility(View.GONE);
            bancheText.setVisibility(View.GONE);
            goldDriverText.setText(sendType);
        }
        dialog = new Dialog(context, R.style.send_goods_success_dialog);
        // Only outside touches are blocked; the back key still closes it by default once the key
        // listener has reported it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        bindListeners();

    }


    private void bindListeners() {
        toDetailButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                // An OnKeyListener receives both key-down and key-up, so back() runs on key-up only.
                // Returning false leaves the default back handling in place.
                if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_UP) {
                    if(backListener != null){
                        backListener.back() ;
                    }
                }

                return false;
            }
        });
    }

    /**
     * Sets the inner window's height and width to the default display's full size; showSuccess
     * calls it before every show.
     */
    public void matchScreen() {
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.height = d.getHeight();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);

    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void showSuccess() {
        matchScreen();
        // Skipped when already visible, so repeated calls do not re-show it, though the size is
        // still reapplied each time.
        if (null != dialog && !dialog.isShowing())
            dialog.show();
    }

    public void hideSuccess(){
        if(dialog.isShowing()){
            dialog.dismiss();
        }
    }

    /**
     * Overridden to report the inner dialog, since this object itself is never shown.
     */
    @Override
    public boolean isShowing(){
        return dialog.isShowing();
    }

    private static final void handleClick(SendGoodsSuccessDialog aspectWrapper, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // To detail leaves the dialog open and lets the listener decide; back dismisses first,
        // then notifies. If actionListener is unset, the resulting NullPointerException is caught
        // and printed by aroundClick, and on back the dialog has already closed.
        switch (view.getId()) {
            case R.id.tv_send_to_detail:
                aspectWrapper.actionListener.onToDetail();
                break;
            case R.id.tv_back_to_send:
                aspectWrapper.dialog.dismiss();
                aspectWrapper.actionListener.onBackToSend();
                break;
        }
    }

    private static final void aroundClick(SendGoodsSuccessDialog aspectWrapper, View view, JoinPoint joinPoint,
                                          AopEventTracker aspectThat, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("AopTrace","aroundViewClick");

        Object target = null;
        Object[] args = proceedingJoinPoint.getArgs();
        if (args.length == 0) {
            target = null;
        } else {
            target = args[0];
        }

        // 跳过对同一目标的快速重复点击
        if (AopEventTracker.getPageRef() == null || target != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
            // A click runs unless its target matches the stored one and isFastClick reports true;
            // lastClickTime is updated only after handleClick returns normally.
            try {
                handleClick(aspectWrapper, view, proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // Replaced on every click, handled or not, and held weakly so the view is not kept alive.
        AopEventTracker.setPageRef(new WeakReference(target));
    }

    private static JoinPoint.StaticPart pointcut = null;

    private static void createPointcut() {
        Factory factory = new Factory("SendGoodsSuccessDialog.java", SendGoodsSuccessDialog.class);
        pointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
                "tf56.goodstaxiowner.view.widget.dialog.SendGoodsSuccessDialog",
                "android.view.View", "v", "", "void"), 137);
    }

    static {
        // Creates the shared static part once at class load, before any click uses it.
        createPointcut();
    }

    @Override
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(pointcut, this, this, view);
        aroundClick(this, view, jp,
                AopEventTracker.getInstance(),
                (ProceedingJoinPoint) jp);
    }

    /**
     * Receives the two button actions; the dialog closes itself only for onBackToSend.
     */
    public interface ActionListener {

        void onToDetail();

        void onBackToSend();

    }

    /**
     * Called on release of the back key, before the dialog's own back handling.
     */
    public interface BackListener {

        void back();

    }

}
