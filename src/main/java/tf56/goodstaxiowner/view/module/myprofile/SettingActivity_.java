/*
 * Subclass that binds SettingActivity to its layout at runtime and wraps every click in event
 * tracking plus a repeat-click filter. onCreate records a page-open event and puts its own
 * OnViewChangedNotifier in place while super.onCreate runs, so this activity is registered on it.
 * It then sets setting_items; each setContentView override fires the notifier, which calls
 * onViewChanged to look up the views, attach one listener per row and apply the voice state. The
 * seven nested listeners share one pattern: a static join-point description built once per class,
 * onClick building a join point for the click, aroundViewClick filtering through the shared
 * AopEventTracker state, and proceedViewClick logging and calling one SettingActivity method.
 */
package tf56.goodstaxiowner.view.module.myprofile;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

public final class SettingActivity_ extends SettingActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this activity; onViewChanged is registered on it through restoreAfterRecreate and
     * fired by each setContentView override.
     */
    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();
    /**
     * Built once by the static block and shared by all instances; each onCreate wraps it in a new
     * join point.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
    	initJoinPoints();
    }

    public SettingActivity_() {
    }
    
    /**
     * Describes a public void onCreate(Bundle savedInstanceState) execution on this class as a
     * "method-execution" static part, so the page-open log names this screen.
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

    /**
     * The static registerOnViewChangedListener adds this activity to whichever notifier is
     * current, which is why onCreate puts viewHelper in place before this call; savedInstanceState
     * is not read.
     */
    private void restoreAfterRecreate(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        showLoading2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        {
        	// Built with this activity as both this and target and the bundle as its argument, and
        	// logged before any view work.
        	JoinPoint joinPointObj = Factory.makeJP(
        	joinPoint, this, this,savedInstanceState);
        	AopEventTracker.getInstance().logFragmentOpen(joinPointObj);
	        // The previous notifier is put back after super.onCreate, so only this activity's
	        // registration lands on viewHelper.
	        OnViewChangedNotifier previousValue = OnViewChangedNotifier.replaceNotifier(viewHelper);
	        restoreAfterRecreate(savedInstanceState);
	        super.onCreate(savedInstanceState);
	        OnViewChangedNotifier.replaceNotifier(previousValue);
        }
        // Called after super.onCreate; through the override below it binds the views and applies
        // the voice state as the last step of onCreate.
        setContentView(R.layout.setting_items);
        
    }

    @Override
    public void setContentView(int layoutResID) {
        // The content view is set first so the lookups in onViewChanged find the new views.
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        // Same order for a view passed in directly.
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
        // A missing id gives null; the listener setup below checks for that, but initVoiceView
        // uses versionInfoView, voiceText, voiceLayout and both icons without checks, so the
        // layout must contain those ids. tellNumView is looked up but gets no listener here.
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
        if (voiceLayout != null) {
        voiceLayout.setOnClickListener(new VoiceClickListener(this));
        }
        if (feedbackLayout != null) {
        feedbackLayout.setOnClickListener(new FeedbackClickListener(this));
        }
        if (checkUpdateLayout != null) {
        checkUpdateLayout.setOnClickListener(new CheckUpdateClickListener(this));
        }
        if (myTellLayout != null) {
        myTellLayout.setOnClickListener(new ServiceClickListener(this));
        }
        if (signInButton != null) {
        signInButton.setOnClickListener(new LogoutClickListener(this));
        }
        if (qrCodeLayout != null) {
        qrCodeLayout.setOnClickListener(new CaptureCodeClickListener(this));
        }
        if (safeLayout != null) {
        safeLayout.setOnClickListener(new SafeSettingsClickListener(this));
        }
        // Placed last because it reads the views bound above.
        initVoiceView();
    }

    @Override
    @SuppressWarnings("unchecked")
	public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a view of another type fails with ClassCastException at the
        // caller's explicit cast.
        return (T)findViewById(id);
    }

    /**
     * Listener for the voice row; each click that passes the filter flips the voice switch through
     * toggleVoice. It holds its activity strongly for as long as the row keeps the listener.
     */
    static class VoiceClickListener implements
        View.OnClickListener
    {

        /**
         * Set once when the class loads and shared by every instance; each onClick wraps it in a
         * new join point for the click.
         */
        private static JoinPoint.StaticPart joinPoint = null;
        final SettingActivity_ activity;

        static {
        	initJoinPoint();
        }

        VoiceClickListener(SettingActivity_ activity) {

            this.activity = activity;

        }


    	/**
    	 * Describes a public void onClick(View view) execution on this nested class, so tracked
    	 * clicks name this listener.
    	 */
    	private static void initJoinPoint() {
    		Factory factory = new Factory("SettingActivity_.java", VoiceClickListener.class);
    		joinPoint = factory.makeSJP(
    		"method-execution",
    		factory.makeMethodSig("1", "onClick", 
    		"tf56.goodstaxiowner.view.module.myprofile.SettingActivity_$VoiceClickListener",
    		"android.view.View", "view", "", "void"), 100);
    	}

    

        /**
         * Reached only when aroundViewClick lets the click through: the tracker logs the click
         * first, then the activity method runs. It is declared to throw Throwable so the caller's
         * single catch covers both steps.
         */
        private static final  void proceedViewClick(VoiceClickListener listener,android.view.View v,JoinPoint joinPoint) throws
        java.lang.Throwable{
         	AopEventTracker.getInstance().logViewClick(joinPoint);
            listener.activity.toggleVoice();
        }

        /**
         * The target is the first join-point argument, which onClick sets to the clicked view, so
         * a repeat means the same view object clicked again. The action runs when no target is
         * stored, when the stored one is another object or has been collected, or when
         * isFastClick() reports false. Example: two quick taps on the voice row store the row
         * after the first tap, so the second runs only if isFastClick() is false; a tap on the
         * feedback row in between changes the stored target and lets the next voice tap through.
         */
        private static final  void aroundViewClick(VoiceClickListener listener,android.view.View v,JoinPoint joinPoint,AopEventTracker eventTracker, ProceedingJoinPoint proceedingPoint){
            // Logged at error level on every click, including ones the filter skips.
            Log.e("AOP","aroundViewClick");
            Object target=null;
            Object[] args=proceedingPoint.getArgs();
            // With no arguments the target stays null, and a null target matches a stored
            // reference whose object is null or collected.
            if(args.length==0){
                target=null;
            }else{
                target=args[0];
            }
            // skip a repeated fast click on the same target
            if(AopEventTracker.getPageRef()==null||target!=AopEventTracker.getPageRef().get()||(!AopEventTracker.isFastClick())){
                // Any Throwable from the logging or from the activity method is printed and
                // swallowed, so a failing action does not escape onClick, and lastClickTime keeps
                // its earlier value.
                try {
                    proceedViewClick(listener,v,proceedingPoint);
                    // Stamped only after the action returns normally; this static time is shared
                    // by all seven listeners here.
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Stored whether or not the action ran, so a skipped click still becomes the reference
            // for the next one; the weak reference does not keep the view alive after its screen
            // is gone.
            AopEventTracker.setPageRef(new WeakReference(target));
            return;
        }

    	@Override
    	public void onClick(android.view.View v) {
    		  // Built from the static part with this listener as both this and target and the
    		  // clicked view as its only argument, which aroundViewClick reads back as the target.
    		  JoinPoint clickJoinPoint=Factory.makeJP(
    		  joinPoint, this, this, v);
    		  // The cast only works if Factory.makeJP returns an object that also implements
    		  // ProceedingJoinPoint; otherwise onClick throws ClassCastException.
    		  aroundViewClick(this,v,clickJoinPoint,AopEventTracker.getInstance(),(ProceedingJoinPoint) clickJoinPoint);
    	}

    }

    /**
     * Click listener for the feedback row. A click that passes the filter opens the feedback page
     * through openFeedback.
     */
    static class FeedbackClickListener implements
        View.OnClickListener
    {

        /**
         * Built once when the class loads and shared by all instances of this listener.
         */
        private static JoinPoint.StaticPart joinPoint = null;
        final SettingActivity_ activity;

        static {
        	initJoinPoint();
        }

        FeedbackClickListener(SettingActivity_ activity) {

            this.activity = activity;

        }


    	/**
    	 * Names FeedbackClickListener.onClick(View) in the static part, so the tracker can tell
    	 * feedback clicks from those on the other rows.
    	 */
    	private static void initJoinPoint() {
    		Factory factory = new Factory("SettingActivity_.java", FeedbackClickListener.class);
    		joinPoint = factory.makeSJP(
    		"method-execution",
    		factory.makeMethodSig("1", "onClick", 
    		"tf56.goodstaxiowner.view.module.myprofile.SettingActivity_$FeedbackClickListener",
    		"android.view.View", "view", "", "void"), 110);
    	}

    

        private static final  void proceedViewClick(FeedbackClickListener listener,android.view.View v,JoinPoint joinPoint) throws
        java.lang.Throwable{
         	AopEventTracker.getInstance().logViewClick(joinPoint);
            // openFeedback also sends its own analytics event, so a click that passes records both
            // the tracker click and that event.
            listener.activity.openFeedback();
        }

        /**
         * Same filter as VoiceClickListener; since the stored target is one static slot, the last
         * view clicked through any of the seven listeners decides whether this click counts as a
         * repeat.
         */
        private static final  void aroundViewClick(FeedbackClickListener listener,android.view.View v,JoinPoint joinPoint,AopEventTracker eventTracker, ProceedingJoinPoint proceedingPoint){
            Log.e("AOP","aroundViewClick");
            Object target=null;
            Object[] args=proceedingPoint.getArgs();
            if(args.length==0){
                target=null;
            }else{
                target=args[0];
            }
            // skip a repeated fast click on the same target
            if(AopEventTracker.getPageRef()==null||target!=AopEventTracker.getPageRef().get()||(!AopEventTracker.isFastClick())){
                try {
                    proceedViewClick(listener,v,proceedingPoint);
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Overwrites the target stored by any other listener, so the next click on a different
            // row is compared with this view.
            AopEventTracker.setPageRef(new WeakReference(target));
            return;
        }

    	@Override
    	public void onClick(android.view.View v) {
    		  JoinPoint clickJoinPoint=Factory.makeJP(
    		  joinPoint, this, this, v);
    		  aroundViewClick(this,v,clickJoinPoint,AopEventTracker.getInstance(),(ProceedingJoinPoint) clickJoinPoint);
    	}

    }

    /**
     * Listener for the update row; a click that passes starts a version check through
     * checkForUpdate, which needs a login result in UserSession.
     */
    static class CheckUpdateClickListener implements
        View.OnClickListener
    {

        private static JoinPoint.StaticPart joinPoint = null;
        final SettingActivity_ activity;

        static {
        	initJoinPoint();
        }

        CheckUpdateClickListener(SettingActivity_ activity) {

            this.activity = activity;

        }


    	/**
    	 * Names CheckUpdateClickListener.onClick(View), keeping update clicks apart in the
    	 * tracker.
    	 */
    	private static void initJoinPoint() {
    		Factory factory = new Factory("SettingActivity_.java", CheckUpdateClickListener.class);
    		joinPoint = factory.makeSJP(
    		"method-execution",
    		factory.makeMethodSig("1", "onClick", 
    		"tf56.goodstaxiowner.view.module.myprofile.SettingActivity_$CheckUpdateClickListener",
    		"android.view.View", "view", "", "void"), 120);
    	}

    

        private static final  void proceedViewClick(CheckUpdateClickListener listener,android.view.View v,JoinPoint joinPoint) throws
        java.lang.Throwable{
         	AopEventTracker.getInstance().logViewClick(joinPoint);
            // A failure here, such as a missing login result, is caught in aroundViewClick rather
            // than reaching the click dispatch.
            listener.activity.checkForUpdate();
        }

        /**
         * A click on a view other than the stored target runs at once; only a repeat on the same
         * view depends on isFastClick().
         */
        private static final  void aroundViewClick(CheckUpdateClickListener listener,android.view.View v,JoinPoint joinPoint,AopEventTracker eventTracker, ProceedingJoinPoint proceedingPoint){
            Log.e("AOP","aroundViewClick");
            Object target=null;
            Object[] args=proceedingPoint.getArgs();
            if(args.length==0){
                target=null;
            }else{
                target=args[0];
            }
            // skip a repeated fast click on the same target
            if(AopEventTracker.getPageRef()==null||target!=AopEventTracker.getPageRef().get()||(!AopEventTracker.isFastClick())){
                try {
                    proceedViewClick(listener,v,proceedingPoint);
                    // If checkForUpdate throws, this stamp is skipped and lastClickTime keeps its
                    // earlier value.
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            AopEventTracker.setPageRef(new WeakReference(target));
            return;
        }

    	@Override
    	public void onClick(android.view.View v) {
    		  JoinPoint clickJoinPoint=Factory.makeJP(
    		  joinPoint, this, this, v);
    		  aroundViewClick(this,v,clickJoinPoint,AopEventTracker.getInstance(),(ProceedingJoinPoint) clickJoinPoint);
    	}

    }

    /**
     * Listener for the hotline row; a click that passes shows the service dialog, so a quick
     * second tap that isFastClick() flags opens no second dialog.
     */
    static class ServiceClickListener implements
        View.OnClickListener
    {

        private static JoinPoint.StaticPart joinPoint = null;
        final SettingActivity_ activity;

        static {
        	initJoinPoint();
        }

        ServiceClickListener(SettingActivity_ activity) {

            this.activity = activity;

        }


    	/**
    	 * Names ServiceClickListener.onClick(View) in the static part used for each click.
    	 */
    	private static void initJoinPoint() {
    		Factory factory = new Factory("SettingActivity_.java", ServiceClickListener.class);
    		joinPoint = factory.makeSJP(
    		"method-execution",
    		factory.makeMethodSig("1", "onClick", 
    		"tf56.goodstaxiowner.view.module.myprofile.SettingActivity_$ServiceClickListener",
    		"android.view.View", "view", "", "void"), 130);
    	}

    

        private static final  void proceedViewClick(ServiceClickListener listener,android.view.View v,JoinPoint joinPoint) throws
        java.lang.Throwable{
         	AopEventTracker.getInstance().logViewClick(joinPoint);
            // onServiceClick only opens the dialog; the call itself is placed by the dialog's
            // positive button.
            listener.activity.onServiceClick();
        }

        /**
         * Same filter as the other listeners, reading the shared static target and time in
         * AopEventTracker.
         */
        private static final  void aroundViewClick(ServiceClickListener listener,android.view.View v,JoinPoint joinPoint,AopEventTracker eventTracker, ProceedingJoinPoint proceedingPoint){
            Log.e("AOP","aroundViewClick");
            Object target=null;
            Object[] args=proceedingPoint.getArgs();
            if(args.length==0){
                target=null;
            }else{
                target=args[0];
            }
            // skip a repeated fast click on the same target
            if(AopEventTracker.getPageRef()==null||target!=AopEventTracker.getPageRef().get()||(!AopEventTracker.isFastClick())){
                try {
                    proceedViewClick(listener,v,proceedingPoint);
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Set on every click, so after a skipped repeat the same view is still stored and a
            // third quick tap is checked the same way.
            AopEventTracker.setPageRef(new WeakReference(target));
            return;
        }

    	@Override
    	public void onClick(android.view.View v) {
    		  JoinPoint clickJoinPoint=Factory.makeJP(
    		  joinPoint, this, this, v);
    		  aroundViewClick(this,v,clickJoinPoint,AopEventTracker.getInstance(),(ProceedingJoinPoint) clickJoinPoint);
    	}

    }

    /**
     * Listener for the logout button; a click that passes runs logout, which clears session
     * values, opens the login screen and finishes this activity.
     */
    static class LogoutClickListener implements
        View.OnClickListener
    {

        private static JoinPoint.StaticPart joinPoint = null;
        final SettingActivity_ activity;

        static {
        	initJoinPoint();
        }

        LogoutClickListener(SettingActivity_ activity) {

            this.activity = activity;

        }


    	/**
    	 * Names LogoutClickListener.onClick(View) in the static part used for each click.
    	 */
    	private static void initJoinPoint() {
    		Factory factory = new Factory("SettingActivity_.java", LogoutClickListener.class);
    		joinPoint = factory.makeSJP(
    		"method-execution",
    		factory.makeMethodSig("1", "onClick", 
    		"tf56.goodstaxiowner.view.module.myprofile.SettingActivity_$LogoutClickListener",
    		"android.view.View", "view", "", "void"), 140);
    	}

    

        private static final  void proceedViewClick(LogoutClickListener listener,android.view.View v,JoinPoint joinPoint) throws
        java.lang.Throwable{
         	AopEventTracker.getInstance().logViewClick(joinPoint);
            // Runs after the click is logged, so the tracker records the click before the session
            // is cleared and the activity finishes.
            listener.activity.logout();
        }

        /**
         * Same filter as the other listeners; a repeat on the button that isFastClick() flags does
         * not run logout a second time.
         */
        private static final  void aroundViewClick(LogoutClickListener listener,android.view.View v,JoinPoint joinPoint,AopEventTracker eventTracker, ProceedingJoinPoint proceedingPoint){
            Log.e("AOP","aroundViewClick");
            Object target=null;
            Object[] args=proceedingPoint.getArgs();
            if(args.length==0){
                target=null;
            }else{
                target=args[0];
            }
            // skip a repeated fast click on the same target
            if(AopEventTracker.getPageRef()==null||target!=AopEventTracker.getPageRef().get()||(!AopEventTracker.isFastClick())){
                try {
                    proceedViewClick(listener,v,proceedingPoint);
                    // Stamped after logout returns, when finish has already been requested.
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            AopEventTracker.setPageRef(new WeakReference(target));
            return;
        }

    	@Override
    	public void onClick(android.view.View v) {
    		  JoinPoint clickJoinPoint=Factory.makeJP(
    		  joinPoint, this, this, v);
    		  aroundViewClick(this,v,clickJoinPoint,AopEventTracker.getInstance(),(ProceedingJoinPoint) clickJoinPoint);
    	}

    }

    /**
     * Listener for the capture-code row; a click that passes opens MyCaptureCode_ through
     * openCaptureCode.
     */
    static class CaptureCodeClickListener implements
        View.OnClickListener
    {

        private static JoinPoint.StaticPart joinPoint = null;
        final SettingActivity_ activity;

        static {
        	initJoinPoint();
        }

        CaptureCodeClickListener(SettingActivity_ activity) {

            this.activity = activity;

        }


    	/**
    	 * Names CaptureCodeClickListener.onClick(View) in the static part used for each click.
    	 */
    	private static void initJoinPoint() {
    		Factory factory = new Factory("SettingActivity_.java", CaptureCodeClickListener.class);
    		joinPoint = factory.makeSJP(
    		"method-execution",
    		factory.makeMethodSig("1", "onClick", 
    		"tf56.goodstaxiowner.view.module.myprofile.SettingActivity_$CaptureCodeClickListener",
    		"android.view.View", "view", "", "void"), 150);
    	}

    

        private static final  void proceedViewClick(CaptureCodeClickListener listener,android.view.View v,JoinPoint joinPoint) throws
        java.lang.Throwable{
         	AopEventTracker.getInstance().logViewClick(joinPoint);
            // No sign-in check comes before this navigation, unlike the payment-security row.
            listener.activity.openCaptureCode();
        }

        /**
         * Same filter as the other listeners; a quick repeat on this row that isFastClick() flags
         * starts no second page.
         */
        private static final  void aroundViewClick(CaptureCodeClickListener listener,android.view.View v,JoinPoint joinPoint,AopEventTracker eventTracker, ProceedingJoinPoint proceedingPoint){
            Log.e("AOP","aroundViewClick");
            Object target=null;
            Object[] args=proceedingPoint.getArgs();
            if(args.length==0){
                target=null;
            }else{
                target=args[0];
            }
            // skip a repeated fast click on the same target
            if(AopEventTracker.getPageRef()==null||target!=AopEventTracker.getPageRef().get()||(!AopEventTracker.isFastClick())){
                try {
                    proceedViewClick(listener,v,proceedingPoint);
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            AopEventTracker.setPageRef(new WeakReference(target));
            return;
        }

    	@Override
    	public void onClick(android.view.View v) {
    		  // The clicked view becomes the single join-point argument that aroundViewClick uses
    		  // as the target.
    		  JoinPoint clickJoinPoint=Factory.makeJP(
    		  joinPoint, this, this, v);
    		  aroundViewClick(this,v,clickJoinPoint,AopEventTracker.getInstance(),(ProceedingJoinPoint) clickJoinPoint);
    	}

    }

    /**
     * Listener for the payment-security row; openSafeSettings still checks authentication, so a
     * click the filter lets through may open nothing.
     */
    static class SafeSettingsClickListener implements
        View.OnClickListener
    {

        private static JoinPoint.StaticPart joinPoint = null;
        final SettingActivity_ activity;

        static {
        	initJoinPoint();
        }

        SafeSettingsClickListener(SettingActivity_ activity) {

            this.activity = activity;

        }


    	/**
    	 * Names SafeSettingsClickListener.onClick(View) in the static part used for each click.
    	 */
    	private static void initJoinPoint() {
    		Factory factory = new Factory("SettingActivity_.java", SafeSettingsClickListener.class);
    		joinPoint = factory.makeSJP(
    		"method-execution",
    		factory.makeMethodSig("1", "onClick", 
    		"tf56.goodstaxiowner.view.module.myprofile.SettingActivity_$SafeSettingsClickListener",
    		"android.view.View", "view", "", "void"), 160);
    	}

    

        private static final  void proceedViewClick(SafeSettingsClickListener listener,android.view.View v,JoinPoint joinPoint) throws
        java.lang.Throwable{
         	AopEventTracker.getInstance().logViewClick(joinPoint);
            // The click is logged even when the authentication check in openSafeSettings then
            // stops the navigation.
            listener.activity.openSafeSettings();
        }

        /**
         * Same filter as the other listeners, sharing the one static target and time in
         * AopEventTracker.
         */
        private static final  void aroundViewClick(SafeSettingsClickListener listener,android.view.View v,JoinPoint joinPoint,AopEventTracker eventTracker, ProceedingJoinPoint proceedingPoint){
            Log.e("AOP","aroundViewClick");
            Object target=null;
            Object[] args=proceedingPoint.getArgs();
            if(args.length==0){
                target=null;
            }else{
                target=args[0];
            }
            // skip a repeated fast click on the same target
            if(AopEventTracker.getPageRef()==null||target!=AopEventTracker.getPageRef().get()||(!AopEventTracker.isFastClick())){
                try {
                    proceedViewClick(listener,v,proceedingPoint);
                    // Stamped even when openSafeSettings returns without opening anything, since
                    // only a thrown error skips this line.
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            AopEventTracker.setPageRef(new WeakReference(target));
            return;
        }

    	@Override
    	public void onClick(android.view.View v) {
    		  // Built from this class's static part with the clicked view as its only argument, as
    		  // in the other listeners.
    		  JoinPoint clickJoinPoint=Factory.makeJP(
    		  joinPoint, this, this, v);
    		  aroundViewClick(this,v,clickJoinPoint,AopEventTracker.getInstance(),(ProceedingJoinPoint) clickJoinPoint);
    	}

    }
}
