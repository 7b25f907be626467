/*
 * Binds the password-change screen's views and clicks at run time. onCreate makes this instance's
 * OnViewChangedNotifier current, registers the activity as its listener, runs the parent onCreate,
 * restores the previous notifier and sets the layout. Each setContentView variant then notifies
 * the registry, whose onViewChanged call looks up the three inputs and the button, attaches the
 * click listener and sets the title. Clicks pass through aroundViewClick, which drops a fast
 * repeat on the same view before calling submit.
 */
package tf56.goodstaxiowner.view.module.transfarpay.password;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.widget.SecurityPasswordEditText;

public final class Changepassword_ extends Changepassword
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();

    /**
     * Uses plain findViewById with an unchecked cast. A view of another type fails with
     * ClassCastException where the result is assigned, and a missing id gives null.
     */
    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        return (T) findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the parent's protected fields that checkInputAndSubmit reads, so this must run
        // before any click.
        oldPasswordInput = (SecurityPasswordEditText) hasViews.internalFindViewById(R.id.old_password);
        newPasswordInput = (SecurityPasswordEditText) hasViews.internalFindViewById(R.id.new_password);
        confirmPasswordInput = (SecurityPasswordEditText) hasViews.internalFindViewById(R.id.newnext_password);
        submitButton = (Button) hasViews.internalFindViewById(R.id.update_submit);
        // findViewById gives null when the layout lacks the id, so the listener is attached only
        // when the button exists.
        if (submitButton != null) {
            submitButton.setOnClickListener(new SubmitClickListener(this));
        }
        initTitle();
    }

    /**
     * JoinPoint Tools 统计页面
     */
    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("Changepassword_.java",
                Changepassword_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "tf56.goodstaxiowner.view.module.transfarpay.password.Changepassword_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }

    /**
     * Has no initializer, so the value from the earlier static block is kept.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Tracking runs first. The notifier swap then surrounds restoreAfterRecreate so that
            // the listener is registered in this instance's registry.
            AopEventTracker.getInstance().logFragmentOpen(Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState));
            OnViewChangedNotifier previousViewRegistry = OnViewChangedNotifier.replaceNotifier(this.viewRegistry);
            // Registers while viewRegistry is the current notifier, which is the one the static
            // register call adds to.
            restoreAfterRecreate(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousViewRegistry);
            setContentView(R.layout.changepassword);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private void restoreAfterRecreate(Bundle onSaveInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
        showLoading2();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies only after the content is set, so the views exist when
        // onViewChanged looks them up.
        super.setContentView(layoutResID);
        viewRegistry.notifyViewChanged((HasViews)this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewRegistry.notifyViewChanged((HasViews)this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewRegistry.notifyViewChanged((HasViews)this);
    }

    /**
     * 不声明受检异常地重新抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    static class SubmitClickListener implements View.OnClickListener {

        SubmitClickListener(
                Changepassword_ owner) {
            this.owner = owner;
        }

        /**
         * The click is skipped only when the clicked view matches the recorded one and isFastClick
         * reports true; a missing record or a different view always runs. For example, a first
         * click finds no record and runs, while a second click on the same button during a fast
         * window is dropped. lastClickTime changes only when the body runs. Body exceptions are
         * printed and swallowed, and the view is recorded every time.
         */
        private static final void aroundViewClick(
                SubmitClickListener self, View view, JoinPoint joinPoint,
                AopEventTracker aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("AopClick", "aroundViewClick");
            Object[] args = proceedingJoinPoint.getArgs();
            Object clickedView;
            if (args.length == 0) {
                clickedView = null;
            } else {
                clickedView = args[0];
            }

            // 同一 View 的快速重复点击将被忽略
            if (AopEventTracker.getPageRef() == null || clickedView != AopEventTracker.getPageRef().get()
                    || !AopEventTracker.isFastClick()) {
                try {
                    onClickBody(self, view, proceedingJoinPoint);
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable exception) {
                    exception.printStackTrace();
                }
            }
            // Held through a WeakReference, so the record does not keep the view alive.
            AopEventTracker.setPageRef(new WeakReference(clickedView));
        }

        /**
         * Reports the click to the tracker, then runs the screen's submit.
         */
        private static void onClickBody(SubmitClickListener listener, View view, JoinPoint joinPoint) throws Throwable {

            AopEventTracker.getInstance().logViewClick(joinPoint);
            listener.owner.submit();
        }

        /**
         * JoinPoint Tools 点击事件埋点
         */

        static {
            initJoinPoint();
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("Changepassword_.java",
                    SubmitClickListener.class);
            onClickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.transfarpay.password.Changepassword_$SubmitClickListener", "android.view.View", "view", "", "void"), 92);
        }

        private static JoinPoint.StaticPart onClickJoinPoint;

        @Override
        public void onClick(View view) {

            // Each click gets a fresh join point that carries the clicked view as its argument,
            // which aroundViewClick reads back.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            this.aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
        }


        private final Changepassword_ owner;

    }
}
