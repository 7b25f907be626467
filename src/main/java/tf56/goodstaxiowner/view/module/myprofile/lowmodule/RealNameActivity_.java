/*
 * Inflates realname_feedback_layout, binds the view fields of RealNameActivity and wires three
 * click handlers. onCreate's order matters. init_ registers this activity on its own
 * OnViewChangedNotifier while that notifier is temporarily installed; super.onCreate runs and the
 * previous notifier is restored. Only then does setContentView fire notifyViewChanged, which calls
 * onViewChanged to bind views and finally readIntentExtras. Each click listener builds an AspectJ
 * join point and passes it through a debounce whose state lives in AopEventTracker's static
 * members. It then calls submit, clearInput or close on the activity.
 */
package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;

public final class RealNameActivity_
        extends RealNameActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Static descriptor for onCreate, built once when the class loads and reused for each activity
     * instance.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * One notifier per instance. All three setContentView overloads fire it, so the views are
     * rebound after any layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private static void initJoinPoints() {
        Factory factory = new Factory("RealNameActivity_.java", RealNameActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameActivity_",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any throwable from these steps, checked or not, is rethrown as is by sneakyThrow.
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            AopEventTracker.getInstance().logFragmentOpen(joinPoint);
            // Installing this activity's notifier makes init_'s registration land on it. The
            // notifier that was current before is put back right after super.onCreate.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
            init_(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
            // Setting the layout last means onViewChanged, and with it readIntentExtras, runs
            // after super.onCreate has finished.
            setContentView(R.layout.realname_feedback_layout);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Registration must happen while onViewChangedNotifier_ is the installed notifier, or
     * onViewChanged would never be called for this activity.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        showLoading2();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Lets onViewChanged find views through the HasViews interface; it returns null when the id is
     * not in the current layout.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Each cast must match the base field's type, or a ClassCastException is thrown. Listeners are
     * attached only to views that exist. The left button has no field and only gets the close
     * listener. readIntentExtras comes last because setupViews uses the bound fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        nameInput = ((EditText) hasViews.internalFindViewById(R.id.realnameinput));
        feedbackInput = ((EditText) hasViews.internalFindViewById(R.id.feedback_info));
        feedbackLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.feedback_layout));
        realNameLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.realname_layout));
        feedbackCounter = ((TextView) hasViews.internalFindViewById(R.id.feed_tv_num));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.submit_btn));
        clearIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivRnDelete));
        View view_left = hasViews.internalFindViewById(R.id.left_imbt);
        if (submitButton != null) {
            submitButton.setOnClickListener(new SubmitClickListener(this));
        }
        if (clearIcon != null) {
            clearIcon.setOnClickListener(new ClearClickListener(this));
        }
        if (view_left != null) {
            view_left.setOnClickListener(new CloseClickListener(this));
        }
        readIntentExtras();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the activity strongly for as long as the listener lives. The static join-point part is
     * built once for the class, and each click gets a fresh join point.
     */
    static class SubmitClickListener
            implements View.OnClickListener {

        private static JoinPoint.StaticPart onClickJoinPoint;
        final RealNameActivity_ activity;

        static {
            initJoinPoint();
        }

        SubmitClickListener(RealNameActivity_ activity) {
            this.activity = activity;
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("RealNameActivity_.java", SubmitClickListener.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameActivity_$SubmitClickListener", "android.view.View", "view", "", "void"), 97);
        }

        /**
         * Logs the click with the tracker, then submits. The join point it receives is the same
         * object that onClick built.
         */
        private static final void performSubmit(SubmitClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
            AopEventTracker.getInstance().logViewClick(joinPoint);
            listener.activity.submit();
        }

        // Skips the click when the same view is clicked again too quickly.
        private static final void aroundViewClick(SubmitClickListener listener, View view, JoinPoint joinPoint, AopEventTracker aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("AopClick", "aroundViewClick");
            Object[] args = proceedingJoinPoint.getArgs();
            Object clickedView;
            // args holds the view that onClick passed to makeJP, so clickedView is normally that
            // view; an empty array makes it null.
            if (args.length == 0) {
                clickedView = null;
            } else {
                clickedView = args[0];
            }
            // The click runs when no earlier view is recorded, when this view differs from the
            // last one recorded, or when isFastClick reports false. A second tap on the same
            // submit button is dropped only if isFastClick returns true. This state is static, so
            // it is shared with every other listener that uses it.
            if (AopEventTracker.getPageRef() == null || clickedView != AopEventTracker.getPageRef().get()
                    || !AopEventTracker.isFastClick()) {
                try {
                    performSubmit(listener, view, proceedingJoinPoint);
                    // lastClickTime is stamped only after the action returns normally. A throwing
                    // action is printed and leaves the timestamp unchanged.
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            // Recorded whether or not the click ran, and held weakly so the tracker does not keep
            // the view alive.
            AopEventTracker.setPageRef(new WeakReference(clickedView));
        }

        @Override
        public void onClick(View view) {
            // Builds a join point with the clicked view as its only argument and hands it to
            // aroundViewClick as both join-point parameters.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
        }
    }

    /**
     * Same debounce path as SubmitClickListener, ending in clearInput, which empties only the name
     * field.
     */
    static class ClearClickListener
            implements View.OnClickListener {

        private static JoinPoint.StaticPart onClickJoinPoint;
        final RealNameActivity_ activity;

        static {
            initJoinPoint();
        }

        ClearClickListener(RealNameActivity_ activity) {
            this.activity = activity;
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("RealNameActivity_.java", ClearClickListener.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameActivity_$ClearClickListener", "android.view.View", "view", "", "void"), 107);
        }

        /**
         * Logging happens before clearInput, so a click is recorded even if clearing throws.
         */
        private static final void performClear(ClearClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
            AopEventTracker.getInstance().logViewClick(joinPoint);
            listener.activity.clearInput();
        }

        // Skips the click when the same view is clicked again too quickly.
        private static final void aroundViewClick(ClearClickListener listener, View view, JoinPoint joinPoint, AopEventTracker aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("AopClick", "aroundViewClick");
            Object[] args = proceedingJoinPoint.getArgs();
            Object clickedView;
            if (args.length == 0) {
                clickedView = null;
            } else {
                clickedView = args[0];
            }
            if (AopEventTracker.getPageRef() == null || clickedView != AopEventTracker.getPageRef().get()
                    || !AopEventTracker.isFastClick()) {
                try {
                    performClear(listener, view, proceedingJoinPoint);
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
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

    /**
     * Same path again, ending in close, which finishes the activity without calling setResult.
     */
    static class CloseClickListener
            implements View.OnClickListener {

        private static JoinPoint.StaticPart onClickJoinPoint;
        final RealNameActivity_ activity;

        static {
            initJoinPoint();
        }

        CloseClickListener(RealNameActivity_ activity) {
            this.activity = activity;
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("RealNameActivity_.java", CloseClickListener.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameActivity_$CloseClickListener", "android.view.View", "view", "", "void"), 117);
        }

        private static final void performClose(CloseClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
            AopEventTracker.getInstance().logViewClick(joinPoint);
            listener.activity.close();
        }

        // Skips the click when the same view is clicked again too quickly.
        private static final void aroundViewClick(CloseClickListener listener, View view, JoinPoint joinPoint, AopEventTracker aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("AopClick", "aroundViewClick");
            Object[] args = proceedingJoinPoint.getArgs();
            Object clickedView;
            if (args.length == 0) {
                clickedView = null;
            } else {
                clickedView = args[0];
            }
            // As in the other listeners, a fast repeat tap on the same back view is dropped rather
            // than queued, and no later retry happens.
            if (AopEventTracker.getPageRef() == null || clickedView != AopEventTracker.getPageRef().get()
                    || !AopEventTracker.isFastClick()) {
                try {
                    performClose(listener, view, proceedingJoinPoint);
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            // Even a dropped tap updates the recorded view, so the next click is compared against
            // this one.
            AopEventTracker.setPageRef(new WeakReference(clickedView));
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
        }
    }

}
