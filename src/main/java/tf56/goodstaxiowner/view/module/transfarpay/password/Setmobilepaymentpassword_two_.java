/*
 * Wraps Setmobilepaymentpassword_two with view binding and open-tracking. onCreate logs the open,
 * installs its own notifier so that restoreAfterRecreate registers this screen on it, and runs
 * super.onCreate before restoring the previous notifier. Setting the layout then fires
 * onViewChanged, which binds the two password fields and the submit button, attaches the throttled
 * submit listener and finally calls loadIntentExtras.
 */
package tf56.goodstaxiowner.view.module.transfarpay.password;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.draleno.module.aoptool.AopEventTracker;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.widget.SecurityPasswordEditText;

/**
 * 设置支付密码
 */
public final class Setmobilepaymentpassword_two_ extends Setmobilepaymentpassword_two
    implements HasViews, OnViewChangedListener
{
    /**
     * Assigned by the static block below, which runs after this "= null" initializer.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    /**
     * Notifier for this instance; every setContentView override notifies it, so onViewChanged runs
     * once per layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    static
    {
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("Setmobilepaymentpassword_two_.java", Setmobilepaymentpassword_two_.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate",
            "tf56.goodstaxiowner.view.module.transfarpay.password.Setmobilepaymentpassword_two_", "android.os.Bundle",
            "savedInstanceState", "", "void"), 34);
    }

    /**
     * Keep this order. The notifier is swapped in before restoreAfterRecreate registers the
     * listener and restored after super.onCreate, and the layout is set last so binding happens
     * once everything is ready.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            AopEventTracker.getInstance().logFragmentOpen(joinPoint);
            // Returns the notifier it replaced, which is put back after super.onCreate.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
            restoreAfterRecreate(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
            // This goes through the override below, which triggers onViewChanged.
            setContentView(R.layout.setmobilepaymentpassword_two);
        }
        catch (Throwable throwable)
        {
            // The original throwable is rethrown unwrapped.
            throw rethrow(throwable);
        }
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Notifying only after the layout is attached lets the id lookups in onViewChanged
        // succeed.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void restoreAfterRecreate(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Only logs, through the parent's implementation.
        showLoading2();
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    /**
     * Views missing from the layout leave their fields null. submitButton gets the listener only
     * when it is found, and validateAndSubmit later uses submitButton without a null check.
     */
    @Override
    public void onViewChanged(HasViews hasViews)
    {
        passwordField = (SecurityPasswordEditText) hasViews.internalFindViewById(R.id.o_password);
        confirmPasswordField = (SecurityPasswordEditText) hasViews.internalFindViewById(R.id.t_password);
        submitButton = (Button) hasViews.internalFindViewById(R.id.o_submit);
        if (submitButton != null)
        {
            submitButton.setOnClickListener(new OnSubmitClickListener(this));
        }
        // Runs after binding, so the title and extras are set up once the views exist.
        loadIntentExtras();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The unchecked cast to T lets any throwable leave onCreate without being declared or
        // wrapped.
        throw (T) thrown;
    }

}
