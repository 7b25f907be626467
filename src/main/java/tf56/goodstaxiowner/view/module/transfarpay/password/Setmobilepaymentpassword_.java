/*
 * Wraps Setmobilepaymentpassword with view binding and open-tracking. onCreate logs the screen
 * open, then installs its own notifier around super.onCreate so that restoreAfterRecreate
 * registers this screen on it. Once a layout is set, the notifier calls onViewChanged, which looks
 * up the fields and attaches the three throttled click listeners before initViews runs. Each
 * setContentView overload triggers a fresh binding.
 */
package tf56.goodstaxiowner.view.module.transfarpay.password;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.draleno.module.aoptool.AopEventTracker;

import tf56.goodstaxiowner.R;

/**
 * 短信验证判断 设置支付密码
 */
public final class Setmobilepaymentpassword_ extends Setmobilepaymentpassword
    implements HasViews, OnViewChangedListener
{

    /**
     * Set by the static block below; the static block runs after this "= null" initializer, so the
     * field ends up non-null.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    /**
     * Notifier private to this instance. onViewChanged is registered on it and fires on each
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    static
    {
        initJoinPoints();
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("Setmobilepaymentpassword_.java", Setmobilepaymentpassword_.class);
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate",
            "tf56.goodstaxiowner.view.module.transfarpay.password.Setmobilepaymentpassword_", "android.os.Bundle",
            "savedInstanceState", "", "void"), 34);
    }

    /**
     * Keep this order. The notifier must be swapped in before restoreAfterRecreate registers the
     * listener, the previous notifier is restored after super.onCreate, and the layout is set
     * last, so that the fields are bound only after setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            AopEventTracker.getInstance().logFragmentOpen(joinPoint);
            // replaceNotifier installs onViewChangedNotifier_ as the current one and returns the
            // notifier it replaced, which is put back three lines below.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
            restoreAfterRecreate(savedInstanceState);
            super.onCreate(savedInstanceState);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
            // This call goes through the override below, which notifies onViewChangedNotifier_ and
            // thereby runs onViewChanged.
            setContentView(R.layout.setmobilepaymentpassword);
        }
        catch (Throwable throwable)
        {
            // Rethrows the same throwable unchanged, even a checked one, without wrapping it.
            throw rethrow(throwable);
        }
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Binding happens after the view tree is in place, so the lookups in onViewChanged can
        // find the ids.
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
        // Registers this screen on whichever notifier is current; during onCreate that is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        showLoading2();
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    /**
     * The fields get whatever view has each id. A lookup that returns null leaves its field null,
     * and that control gets no listener. initViews runs only after all listeners are attached.
     */
    @Override
    public void onViewChanged(HasViews hasViews)
    {
        phoneEdit = (EditText) hasViews.internalFindViewById(R.id.pay_pwd);
        idCardEdit = (EditText) hasViews.internalFindViewById(R.id.pay_sfz);
        codeEdit = (EditText) hasViews.internalFindViewById(R.id.pay_duanxin);
        sendLayout = (FrameLayout) hasViews.internalFindViewById(R.id.z_yanzhengma);
        sendButton = (Button) hasViews.internalFindViewById(R.id.t_submit);
        countdownButton = (Button) hasViews.internalFindViewById(R.id.pay_submit);
        if (sendButton != null) {
            sendButton.setOnClickListener(new OnGoToNextClickListener(this));
        }
        if (countdownButton != null) {
            countdownButton.setOnClickListener(new OnSendCodeClickListener(this));
        }
        if (sendLayout != null) {
            sendLayout.setOnClickListener(new OnHelpClickListener(this));
        }
        initViews();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to the erased type T makes the compiler treat the throwable as unchecked. The
        // RuntimeException return type lets callers write "throw rethrow(t)", but the method never
        // returns.
        throw (T) thrown;
    }

}
