package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;

/**
 * Inflates the layout, binds views and click listeners, then hands over to readIntentExtras.
 */
public final class RealNameActivity_
        extends RealNameActivity
        implements HasViews, OnViewChangedListener {

    private static JoinPoint.StaticPart onCreateJoinPoint;

    static {
        initJoinPoints();
    }

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private static void initJoinPoints() {
        Factory factory = new Factory("RealNameActivity_.java", RealNameActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameActivity_",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            AopEventTracker.getInstance().logFragmentOpen(joinPoint);
            // This instance's notifier is installed while init_ runs, so init_ registers this
            // activity on it. The previous notifier is restored after super.onCreate.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
            init_(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
            // The layout is set last. The override below then fires onViewChanged, which binds the
            // fields and calls readIntentExtras.
            setContentView(R.layout.realname_feedback_layout);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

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

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks that id. Listeners are attached only to
        // views that were found.
        nameInput = ((EditText) hasViews.internalFindViewById(R.id.realnameinput));
        feedbackInput = ((EditText) hasViews.internalFindViewById(R.id.feedback_info));
        feedbackLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.feedback_layout));
        realNameLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.realname_layout));
        feedbackCounter = ((TextView) hasViews.internalFindViewById(R.id.feed_tv_num));
        submitButton = ((Button) hasViews.internalFindViewById(R.id.submit_btn));
        clearIcon = ((ImageView) hasViews.internalFindViewById(R.id.ivRnDelete));
        View view_left = hasViews.internalFindViewById(R.id.left_imbt);
        if (submitButton != null) {
            submitButton.setOnClickListener(new RealNameActivity_$1(this));
        }
        if (clearIcon != null) {
            clearIcon.setOnClickListener(new RealNameActivity_$2(this));
        }
        if (view_left != null) {
            view_left.setOnClickListener(new RealNameActivity_$3(this));
        }
        // This must stay after every field assignment, because setupViews uses those fields.
        readIntentExtras();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
