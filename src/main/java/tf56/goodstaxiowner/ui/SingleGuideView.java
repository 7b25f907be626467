/*
 * A dismissable guide banner: the constructor inflates its layout and reads a persisted first-show
 * flag, and both the close button and any message on the internal handler write that flag as false
 * and hide the view. Close clicks go through a hand-built AspectJ join point: onClick creates one,
 * aroundClick drops a repeated fast click on the same view, and doClick logs the click with
 * AopEventTracker before dismissing. The debounce state (last page reference and last click time)
 * lives in static AopEventTracker members that other code using them also reads and writes.
 */
package tf56.goodstaxiowner.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.PreferenceUtils;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;

public class SingleGuideView extends RelativeLayout {
    /**
     * Mirrors the persisted "key.single.firstshow" preference; true when nothing is stored yet,
     * false once the guide has been dismissed.
     */
    boolean firstShown;

    public SingleGuideView(Context context) {
        this(context, null);
    }

    public SingleGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching the inflated layout to this RelativeLayout lets initView find the close button
        // with this view's own findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_single_guide, this, true);
        initView();
    }

    private void initView() {
        firstShown = PreferenceUtils.getBoolean("key.single.firstshow", true);
        findViewById(R.id.top_tips_close).setOnClickListener(closeListener);
    }

    /**
     * Any message handled here performs the same dismissal as the close button; the no-argument
     * Handler binds to the looper of the thread that constructs the view.
     */
    private Handler hideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Persisting before hiding means later reads of the preference return false even if
            // this view is discarded right after.
            PreferenceUtils.putBoolean("key.single.firstshow", false);
            firstShown = false;
            hide();
        }
    };

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Field initializers run after super() and before the rest of the constructor body, so this
     * listener is already non-null when initView attaches it.
     */
    private View.OnClickListener closeListener = new CloseClickListener(this);

    /**
     * Static nested class holding an explicit reference to the guide view, so the static doClick
     * can reach its fields and hide().
     */
    static class CloseClickListener implements View.OnClickListener {
        /**
         * Built once when the class loads and reused as the static part of every click's join
         * point.
         */
        private static JoinPoint.StaticPart joinPoint = null;
        final SingleGuideView guideView;

        static {
            initJoinPoints();
        }

        CloseClickListener(SingleGuideView guideView) {
            this.guideView = guideView;
        }

        /**
         * Describes the public method onClick(View) returning void on this listener class; the
         * result is passed to the tracker with each click.
         */
        private static void initJoinPoints() {
            Factory joinPointFactory = new Factory("SingleGuideView.java", CloseClickListener.class);
            joinPoint = joinPointFactory.makeSJP("method-execution",
                    joinPointFactory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.SingleGuideView$CloseClickListener", "android.view.View", "v", "", "void"),
                    36);
        }

        /**
         * Logs the click first, then persists the flag, updates the field and hides; aroundClick
         * catches anything this throws.
         */
        private static final void doClick(CloseClickListener listener, View v, JoinPoint joinPoint) throws Throwable {
            AopEventTracker.getInstance().logViewClick(joinPoint);
            PreferenceUtils.putBoolean("key.single.firstshow", false);
            listener.guideView.firstShown = false;
            listener.guideView.hide();
        }

        /**
         * Debounce wrapper: the click runs unless its first join-point argument (the clicked View)
         * is the same object as the last recorded page reference and isFastClick reports a fast
         * click.
         */
        private static final void aroundClick(CloseClickListener listener, View view, JoinPoint joinPoint, AopEventTracker aspect, ProceedingJoinPoint point) {
            Log.e("AopTrace", "aroundViewClick");

            Object e;
            Object[] args = point.getArgs();
            // A join point built with no arguments yields a null target for the comparison below.
            if (args.length == 0) {
                e = null;
            } else {
                e = args[0];
            }
            // a repeated fast click on the same target is skipped
            if (AopEventTracker.getPageRef() == null || e != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
                // Exceptions from the click body are printed and swallowed, so they never reach
                // the view's click dispatch.
                try {
                    doClick(listener, view, point);
                    // Only a click that completed without throwing updates the time that
                    // isFastClick measures against.
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            // Recorded whether or not the click ran, so a dropped fast click still becomes the
            // reference for the next comparison; the weak reference does not keep the view alive.
            AopEventTracker.setPageRef(new WeakReference(e));
        }

        @Override
        public void onClick(View v) {
            // Binds the static part with this listener as both this and target and the clicked
            // view as the single argument, which aroundClick reads back through getArgs.
            JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
            aroundClick(this, v, clickJoinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) clickJoinPoint);
        }
    }
}
