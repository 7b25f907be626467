/*
 * A base activity that wraps whatever content a subclass sets in a vertical LinearLayout. When
 * getTitleBarMode() returns 0, a TitleBar sits on top of that layout and its left button finishes
 * the activity. Subclasses customise it by overriding getTitleText, getTitleBarMode,
 * showBackButton, isCustomBackKey and backClick. Lifecycle callbacks build JoinPoints from static
 * parts created at class load and report them to AopEventTracker, and pause and resume are also
 * reported to MobclickAgent. setContentView must be called after super.onCreate, because that is
 * where the activity field used as the layout context is assigned.
 */
package tf56.goodstaxiowner.view.module;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.config.ScreenState;
import com.draleno.module.common.log.LogUtil;
import com.draleno.module.titlebar.TitleBar;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;

@SuppressLint("NewApi")
@TargetApi(11)
public class MobileActivity extends FragmentActivity {

    private String callerClassName;    // class name of the current stack frame

    private Activity activity;         // this activity, used as the layout context

    private TitleBar titleBar;         // title bar

    private LinearLayout rootLayout;   // root layout container

    public int offsetValue = 50;

    /**
     * onCreate : 恢复被销毁资源
     */
    private void restoreAfterRecreate(Bundle savedInstanceState) {
        // Only logs. The Bundle passed on from onRestoreInstanceState is not read.
        LogUtil.logPrint("onCreate : 恢复被销毁资源");
    }

    /**
     * this activity use this layout as its rootview
     */

    private void attachContentWithTitleBar(View targetView, ViewGroup.LayoutParams lp) {
        // Each call builds a fresh root layout, so a second setContentView replaces the title bar
        // and content entirely instead of adding to them.
        rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Only mode 0 creates a title bar. With any other mode, titleBar stays null and
        // getTitleBar returns null.
        if (this.getTitleBarMode() == 0) {
            titleBar = new TitleBar(activity);

            LinearLayout.LayoutParams titleBarParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            this.getResources().getDimensionPixelSize(R.dimen.titlebar_height));
            rootLayout.addView(titleBar, titleBarParams);
            if (this.showBackButton()) {
                titleBar.setLeftImg(R.drawable.actionbar_back_test1);
            }
            // Routes the left-button click to backClick, so overriding backClick changes what the
            // back arrow does.
            titleBar.setOnTitleBarLeftClickedListener(titleBarLeftListener);
            // animateTitle reads getTitleText, so a subclass's override must already be able to
            // answer while setContentView runs.
            animateTitle();
        }

        if (lp == null) {
            // Height 0 with a weight lets the content take all vertical space left after the
            // fixed-height title bar. It is the only weighted child, so the value 9 does not
            // change the result.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 9);
            rootLayout.addView(targetView, params);
        } else {
            rootLayout.addView(targetView, lp);
        }

        // Calls super directly, because this class's own setContentView(View) would route back
        // into this method.
        super.setContentView(rootLayout);
    }

    protected String getTitleText() {
        return null;
    }

    @Deprecated
    protected void setTitleText(String text) {
        // A null or empty text falls back to a fixed default title, and the new title fades in
        // over 200 ms.
        String title = TextUtils.isEmpty(text) ? "速运通" : text;
        titleBar.setTitle(title);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(200);
        titleBar.titleView.startAnimation(animation);
    }

    /**
     * Called by the title bar's left button. The default only finishes the activity.
     */
    public void backClick(View view) {
        finish();
    }

    TitleBar.OnTitleBarLeftClickedListener titleBarLeftListener = new TitleBar.OnTitleBarLeftClickedListener() {

        @Override
        public void onTitleBarLeftClicked(View v) {
            backClick(v);
        }
    };

    public TitleBar getTitleBar() {
        return titleBar;
    }

    /**
     * 0 means "show the title bar"; any other value omits it.
     */
    public int getTitleBarMode() {
        return 0;
    }

    /**
     * Sets the title from getTitleText, which is null by default, and fades the title view in from
     * transparent over 200 ms.
     */
    protected void animateTitle() {
        titleBar.setTitle(getTitleText());
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(200);
        titleBar.titleView.startAnimation(animation);
    }

    protected boolean showBackButton() {
        return true;
    }

    public void initDisplay() {
        storeScreenSize();
    }

    // Store the real screen size
    public void storeScreenSize() {
        // Stores the display height and width in static ScreenState fields, where they are shared
        // across the app. It runs once per onCreate, through initDisplay.
        WindowManager wm =
                (WindowManager) MobileActivity.this.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        ScreenState.dialogCountB = height;
        ScreenState.screenWidth = wm.getDefaultDisplay().getWidth();
    }

    // whether the back key is handled by the default key handling
    public boolean isCustomBackKey() {
        return false;
    }

    /**
     * Filled by the static initializer at class load, so it is ready before any instance's
     * onCreate builds a JoinPoint from it.
     */
    private static JoinPoint.StaticPart onCreatePointcut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The open event is logged before super.onCreate, so the tracker sees it even if the
            // platform call then fails.
            JoinPoint joinPoint = Factory.makeJP(onCreatePointcut, this, this, savedInstanceState);
            AopEventTracker.getInstance().logFragmentOpen(joinPoint);
            super.onCreate(savedInstanceState);
            // Assigned here. Any layout built through attachContentWithTitleBar before this point
            // would get a null context.
            activity = this;

            // class name of the current stack frame
            callerClassName = Thread.currentThread().getStackTrace()[1].getClassName();
            this.initDisplay();
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged. The call never returns, and the throw
            // keyword only satisfies the compiler's flow checks.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    private static JoinPoint.StaticPart onDestroyPointcut;

    @Override
    protected void onDestroy() {
        try {
            // The hide event is reported before super.onDestroy runs.
            JoinPoint joinPoint = Factory.makeJP(onDestroyPointcut, this, this);
            AopEventTracker.getInstance().logFragmentHide(joinPoint);
            super.onDestroy();
            Log.e("onDestroy", "onDestroy");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When isCustomBackKey returns true, keys go through normal FragmentActivity handling.
        // Otherwise back finishes the activity and every key returns false.
        boolean isCustomBackKey = this.isCustomBackKey();
        if (isCustomBackKey) {
            return super.onKeyDown(keyCode, event);
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }

            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home/up item closes the screen; any other item goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("onPause", "onPause");
        // MobclickAgent pause and resume are called in pairs from onPause and onResume, each time
        // after the super call.
        MobclickAgent.onPause(MobileActivity.this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after the framework has restored view state. The restore hook currently only logs.
        this.restoreAfterRecreate(savedInstanceState);
    }

    private static JoinPoint.StaticPart onResumePointcut;

    @Override
    protected void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onResumePointcut, this, this);
            // Reported before super.onResume, which mirrors the order used in onCreate.
            AopEventTracker.getInstance().logFragmentStart(joinPoint);
            super.onResume();
            Log.e("onResume", "onResume");
            MobclickAgent.onResume(MobileActivity.this);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private static JoinPoint.StaticPart onStopPointcut;

    @Override
    protected void onStop() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onStopPointcut, this, this);
            AopEventTracker.getInstance().logFragmentStop(joinPoint);
            super.onStop();
            Log.e("onStop", "onStop");
            // Each time the activity stops, Unicorn notifications are switched on with
            // toggleNotification(true).
            Unicorn.toggleNotification(true);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        // Inflating with a null parent drops the layout params of the XML root. The view is then
        // attached with the default weighted params.
        View layout = LayoutInflater.from(this).inflate(layoutResId, null);
        attachContentWithTitleBar(layout, null);
    }

    @Override
    public void setContentView(View view) {
        // Both View overloads go through the same wrapper, so subclass content always ends up
        // below the optional title bar.
        attachContentWithTitleBar(view, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        attachContentWithTitleBar(view, lp);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    static {
        // Runs once when the class loads and fills the four static parts that the lifecycle
        // methods use.
        initPointcuts();
    }

    // static join point parts for the traced lifecycle methods
    private static void initPointcuts() {
        // Each static part describes one lifecycle method by name, declaring class, parameter
        // types and names, and return type. The lifecycle overrides pass them to Factory.makeJP.
        Factory factory = new Factory("MobileActivity.java", MobileActivity.class);
        onCreatePointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "tf56.goodstaxiowner.view.module.MobileActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 57);
        onDestroyPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "tf56.goodstaxiowner.view.module.MobileActivity",
                        "", "", "", "void"), 210);
        onResumePointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "tf56.goodstaxiowner.view.module.MobileActivity",
                        "", "", "", "void"), 216);
        onStopPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStop", "tf56.goodstaxiowner.view.module.MobileActivity",
                        "", "", "", "void"), 229);
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of type erasure, the cast to T is not checked, so any throwable, checked or not,
        // is thrown as is without wrapping. The RuntimeException return type exists only so
        // callers can write throw sneakyThrow(t).
        throw (T) thrown;
    }

}
