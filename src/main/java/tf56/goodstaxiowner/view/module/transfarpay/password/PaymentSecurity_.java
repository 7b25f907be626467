package tf56.goodstaxiowner.view.module.transfarpay.password;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.draleno.module.aoptool.AopEventTracker;

import tf56.goodstaxiowner.R;

/**
 * Binds the payment-security screen's views after the layout is set, and sends its two rows to the
 * change-password and set-password actions.
 */
public final class PaymentSecurity_ extends PaymentSecurity implements HasViews, OnViewChangedListener {
    private static JoinPoint.StaticPart joinPointOnCreate = null;
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    static {
        // Runs once per class load, so the static part exists before any onCreate passes it to
        // makeJP.
        checkPaymentPassword();
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPointOnCreate, this, this, bundle);
            AopEventTracker.getInstance().logFragmentOpen(joinPoint);
            // The helper must be the current notifier while restoreAfterRecreate registers this
            // listener. The previous notifier is put back right after super.onCreate.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.helper);
            this.restoreAfterRecreate(bundle);
            super.onCreate(bundle);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
            // Called only after registration, so the helper's notify reaches onViewChanged and
            // binds the views.
            this.setContentView(R.layout.paymentsecurity);
        } catch (Throwable throwable) {
            PaymentSecurity_.rethrow(throwable);
        }
    }

    private void restoreAfterRecreate(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.showLoading2();
    }

    private static void checkPaymentPassword() {
        Factory factory = new Factory("PaymentSecurity_.java", PaymentSecurity_.class);
        joinPointOnCreate = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "tf56.goodstaxiowner.view.module.transfarpay.password.PaymentSecurity_", "android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies the helper, so views are rebound whichever one is
        // used.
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
        this.topLayout = (FrameLayout) finder.internalFindViewById(R.id.update_password);
        this.bottomLayout = (FrameLayout) finder.internalFindViewById(R.id.forget_password);
        // Null when the layout has no such id, and then no click handler is attached.
        if (this.topLayout != null) {
            this.topLayout.setOnClickListener(new PaymentSecurity_$1(this));
        }

        if (this.bottomLayout != null) {
            this.bottomLayout.setOnClickListener(new PaymentSecurity_$2(this));
        }

        this.initTitle();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    // Rethrows any throwable unchanged, without declaring or wrapping it.
    private static <T extends Throwable> void rethrow(Throwable exception) throws T {
        throw (T) exception;
    }
}
