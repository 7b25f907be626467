/*
 * Binds the screen's two option rows once its layout is set, and routes their taps to the parent
 * activity's change-password and set-password actions, with click tracking and a repeat-tap filter
 * in between. onCreate logs the page open and makes helper the current view-change notifier while
 * the parent's onCreate runs. It then restores the previous notifier and sets the layout. Setting
 * any content view makes helper call onViewChanged, which looks up the rows, attaches a listener
 * to each one it finds, and calls initTitle. Each listener holds the activity and sends onClick
 * through one gate that decides whether the tap runs.
 */
package tf56.goodstaxiowner.view.module.transfarpay.password;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.draleno.module.aoptool.AopEventTracker;

import tf56.goodstaxiowner.R;

/**
 * Adds generated view binding to the parent activity: the activity is its own view finder for
 * onViewChanged, and helper holds the listeners to notify after each setContentView.
 */
public final class PaymentSecurity_ extends PaymentSecurity implements HasViews, OnViewChangedListener {
    /**
     * Static description of onCreate's execution, built once in the static block; onCreate
     * combines it with the instance and bundle into a join point on each call.
     */
    private static JoinPoint.StaticPart joinPointOnCreate = null;
    /**
     * Per-activity notifier; listeners registered while it is the current notifier, which is
     * during onCreate, are told of each content-view change.
     */
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    static {
        initJoinPoints();
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointOnCreate, this, this, bundle);
            // The page-open event is logged before anything else, so it is recorded even if a
            // later step in onCreate throws.
            AopEventTracker.getInstance().logFragmentOpen(joinPoint);
            // Swapping helper in first makes the registration inside restoreAfterRecreate land on
            // helper rather than on whatever notifier was current; the returned notifier is put
            // back after super.onCreate.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.helper);
            this.restoreAfterRecreate(bundle);
            super.onCreate(bundle);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
            // The layout is set last, after the old notifier is back, so the view change reaches
            // onViewChanged through helper with this activity already registered.
            this.setContentView(R.layout.paymentsecurity);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves onCreate unchanged.
            PaymentSecurity_.rethrow(throwable);
        }
    }

    /**
     * Registers this activity as a view-change listener on the current notifier, which onCreate
     * has set to helper, and calls showLoading2; both happen before the parent's onCreate runs.
     */
    private void restoreAfterRecreate(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.showLoading2();
    }

    private static void initJoinPoints() {
        // Only the signature data is fixed here; the per-call part of the join point comes from
        // makeJP.
        Factory factory = new Factory("PaymentSecurity_.java", PaymentSecurity_.class);
        joinPointOnCreate = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "tf56.goodstaxiowner.view.module.transfarpay.password.PaymentSecurity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }

    /**
     * All three setContentView overloads call the parent first and then notify helper, so views
     * are bound only once they exist in the window.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        this.helper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Either row may be missing from the current layout; the lookup then gives null and that
        // row gets no listener.
        this.topLayout = (FrameLayout) finder.internalFindViewById(R.id.update_password);
        this.bottomLayout = (FrameLayout) finder.internalFindViewById(R.id.forget_password);
        if (this.topLayout != null) {
            // The listener keeps a strong reference to this activity for as long as the row keeps
            // the listener.
            this.topLayout.setOnClickListener(new ChangePasswordClickListener(this));
        }

        if (this.bottomLayout != null) {
            this.bottomLayout.setOnClickListener(new SetPasswordClickListener(this));
        }

        // initTitle runs after the rows are wired, on every content-view change.
        this.initTitle();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look up views through this activity's own findViewById.
        return this.findViewById(id);
    }

    // Rethrows any throwable unchanged, without declaring or wrapping it.
    private static <T extends Throwable> void rethrow(Throwable exception) throws T {
        throw (T) exception;
    }

    /**
     * Click listener for the top row; onClick turns each tap into a join point and passes it
     * through aroundViewClick, which may drop it.
     */
    static class ChangePasswordClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickJoinPoint;
        final PaymentSecurity_ outer;

        static {
            initJoinPoint();
        }

        ChangePasswordClickListener(PaymentSecurity_ activity) {
            outer = activity;
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("PaymentSecurity_.java", ChangePasswordClickListener.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.transfarpay.password.PaymentSecurity_$ChangePasswordClickListener", "android.view.View", "view", "", "void"), 90);
        }

        /**
         * Logs the click and then opens the change-password flow on the activity; the join point
         * it receives is the proceeding one built in onClick.
         */
        private static final void performClick(ChangePasswordClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
            AopEventTracker.getInstance().logViewClick(joinPoint);
            listener.outer.openChangePassword();
        }

        // Skips the click when the same target is clicked again too quickly.
        private static final void aroundViewClick(ChangePasswordClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("ViewClick", "aroundViewClick");
            Object clickedView = null;
            Object[] args = proceedingJoinPoint.getArgs();
            // The first join point argument is the clicked view. With no arguments it stays null.
            if (args.length != 0) {
                clickedView = args[0];
            }
            // The tap runs unless all three hold: a previous target was stored, this tap's view is
            // that same object, and isFastClick reports a quick repeat. For example, a second tap
            // on the same row within the fast-click window is dropped, while a tap on the other
            // row still runs.
            if (AopEventTracker.getPageRef() == null || clickedView != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
                try {
                    performClick(listener, view, proceedingJoinPoint);
                    // The click time is stamped only after the action returns normally; a throwing
                    // action is printed and swallowed and leaves the old time in place.
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
            // Stored whether or not the tap ran; the weak reference lets the view be collected.
            AopEventTracker.setPageRef(new WeakReference(clickedView));
        }

        @Override
        public void onClick(View view) {
            // Fresh join point with this listener as target and the view as its only argument,
            // which aroundViewClick reads back as args[0].
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
        }
    }

    /**
     * Same gate as ChangePasswordClickListener, but a tap that passes opens the set-password flow
     * for the bottom row.
     */
    static class SetPasswordClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart onClickJoinPoint;
        final PaymentSecurity_ outer;

        static {
            initJoinPoint();
        }

        SetPasswordClickListener(PaymentSecurity_ activity) {
            outer = activity;
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("PaymentSecurity_.java", SetPasswordClickListener.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.transfarpay.password.PaymentSecurity_$SetPasswordClickListener", "android.view.View", "view", "", "void"), 100);
        }

        private static final void performClick(SetPasswordClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
            AopEventTracker.getInstance().logViewClick(joinPoint);
            listener.outer.openSetPassword();
        }

        // Skips the click when the same target is clicked again too quickly.
        private static final void aroundViewClick(SetPasswordClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("ViewClick", "aroundViewClick");
            Object clickedView = null;
            Object[] args = proceedingJoinPoint.getArgs();
            // The first join point argument is the clicked view. With no arguments it stays null.
            if (args.length != 0) {
                clickedView = args[0];
            }
            // The stored view lives in static AopEventTracker state, so both rows and any other
            // tracked click compare against one common last target.
            if (AopEventTracker.getPageRef() == null || clickedView != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
                try {
                    performClick(listener, view, proceedingJoinPoint);
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
            AopEventTracker.setPageRef(new WeakReference(clickedView));
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
        }
    }
}
