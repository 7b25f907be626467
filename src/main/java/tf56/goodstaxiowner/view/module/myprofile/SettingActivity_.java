package tf56.goodstaxiowner.view.module.myprofile;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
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
 * Binds the layout's views into SettingActivity's fields and attaches one click listener per item.
 * Each onCreate is reported to AopEventTracker as a page open.
 */
public final class SettingActivity_ extends SettingActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    private static JoinPoint.StaticPart joinPoint = null;

    static {
    	initJoinPoints();
    }

    public SettingActivity_() {
    }
    
    /**
     * Built once when the class loads. Every onCreate reuses this static part and adds only this
     * instance and the bundle.
     */
    private static void initJoinPoints() {
   		Factory factory = new Factory("SettingActivity_.java",
    			SettingActivity_.class);
    	joinPoint = factory.makeSJP(
    	"method-execution",
    	factory.makeMethodSig("1", "onCreate", 
    	"tf56.goodstaxiowner.view.module.myprofile.SettingActivity_",
    	"android.os.Bundle", "savedInstanceState", "", "void"), 34);
    }

    private void restoreAfterRecreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        showLoading2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        {
        	JoinPoint joinPointObj = Factory.makeJP(
        	joinPoint, this, this,savedInstanceState);
        	AopEventTracker.getInstance().logFragmentOpen(joinPointObj);
	        // This activity's notifier is installed before restoreAfterRecreate registers the
	        // listener, and the previous one is restored after super.onCreate. This way the
	        // registration lands on viewHelper and not on another screen's notifier.
	        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(viewHelper);
	        restoreAfterRecreate(savedInstanceState);
	        super.onCreate(savedInstanceState);
	        OnViewChangedNotifier.replaceNotifier(previousValue);
        }
        // The fields stay null until this call. The setContentView overrides trigger
        // onViewChanged, which binds them.
        setContentView(R.layout.setting_items);
        
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so the fields are bound again whenever the layout
        // is replaced.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        versionInfoView = (TextView)hasViews.internalFindViewById(R.id.vesrion_info);
        tellNumView = (TextView)hasViews.internalFindViewById(R.id.tell_num);
        signInButton = (TextView)hasViews.internalFindViewById(R.id.sign_in_button);
        myTellLayout = (LinearLayout)hasViews.internalFindViewById(R.id.my_tell);
        feedbackLayout = (LinearLayout)hasViews.internalFindViewById(R.id.feedback);
        checkUpdateLayout = (LinearLayout)hasViews.internalFindViewById(R.id.login_menu_check_update);
        qrCodeLayout = (LinearLayout)hasViews.internalFindViewById(R.id.my_qrode);
        safeLayout = (LinearLayout)hasViews.internalFindViewById(R.id.my_safe);
        voiceLayout = (RelativeLayout)hasViews.internalFindViewById(R.id.rl_voice);
        openIcon = (ImageView)hasViews.internalFindViewById(R.id.iv_open);
        closeIcon = (ImageView)hasViews.internalFindViewById(R.id.iv_close);
        voiceText = (TextView)hasViews.internalFindViewById(R.id.tv_voice_text);
        // If the layout lacks an id, that item simply gets no listener.
        if (voiceLayout != null) {
        voiceLayout.setOnClickListener(new SettingActivity_$1(this));
        }
        if (feedbackLayout != null) {
        feedbackLayout.setOnClickListener(new SettingActivity_$2(this));
        }
        if (checkUpdateLayout != null) {
        checkUpdateLayout.setOnClickListener(new SettingActivity_$3(this));
        }
        if (myTellLayout != null) {
        myTellLayout.setOnClickListener(new SettingActivity_$4(this));
        }
        if (signInButton != null) {
        signInButton.setOnClickListener(new SettingActivity_$5(this));
        }
        if (qrCodeLayout != null) {
        qrCodeLayout.setOnClickListener(new SettingActivity_$6(this));
        }
        if (safeLayout != null) {
        safeLayout.setOnClickListener(new SettingActivity_$7(this));
        }
        // Runs last and uses versionInfoView, voiceLayout, both icons and voiceText without null
        // checks, so the layout must contain them.
        initVoiceView();
    }

    @Override
    @SuppressWarnings("unchecked")
	public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A view of another type fails with ClassCastException at the
        // caller's cast.
        return (T)findViewById(id);
    }
}
