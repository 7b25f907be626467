/*
 * Concrete WelcomeActivity that binds its views through the AndroidAnnotations view-change
 * notifier. onCreate reports the screen opening to AopEventTracker, makes this instance's notifier
 * current, and then registers itself, goes full screen and calls initAfterInject before
 * super.onCreate. It then restores the previous notifier and sets the startup layout. Each
 * setContentView overload notifies this listener, so onViewChanged binds versionText and logoView
 * and runs initAfterViews.
 */
package tf56.goodstaxiowner.view.module.enter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.draleno.module.aoptool.AopEventTracker;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;

public final class WelcomeActivity_ extends WelcomeActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    private static void initJoinPoints() {
        Factory factory = new Factory("WelcomeActivity_.java", WelcomeActivity_.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "tf56.goodstaxiowner.view.module.enter.WelcomeActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 32);
    }

    static {
        initJoinPoints();
    }

    private void initFromBundle(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initAfterInject();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
        AopEventTracker.getInstance().logFragmentOpen(joinPoint);
        // registerOnViewChangedListener in initFromBundle adds to whichever notifier is current,
        // so injectionHelper has to be swapped in first and the previous notifier restored
        // afterwards.
        OnViewChangedNotifier previousContext = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousContext);
        // The layout is set after the previous notifier is restored, but setContentView notifies
        // injectionHelper directly, so onViewChanged still runs.
        setContentView(R.layout.startup);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews provider) {
        // Runs on every setContentView call, so each new content view binds the views and runs
        // initAfterViews again.
        this.versionText = ((TextView) provider.internalFindViewById(R.id.version_txt));
        this.logoView = ((ImageView) provider.internalFindViewById(R.id.iv_logo));
        initAfterViews();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private static JoinPoint.StaticPart onCreateJoinPoint;
}
