/*
 * Extends UserInfoActivity to restore a saved photo file, bind the profile views and attach click
 * handlers once a content view is set. onCreate passes a join point for itself to logFragmentOpen
 * and makes this activity's own notifier current while init_ registers the activity and restores
 * state. It then sets the userinfo layout, and every setContentView override fires onViewChanged,
 * which looks up views, wires four click listeners and calls refreshUserInfo. Each listener sends
 * its click through a throttle that reads and writes static AopEventTracker state (the last
 * clicked view and last click time), shared by all four listeners.
 */
package tf56.goodstaxiowner.view.module.myprofile;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.lang.ref.WeakReference;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.component.view.CircleImageView;
import com.draleno.module.aoptool.AopEventTracker;

/**
 * Implements HasViews so onViewChanged can look views up through internalFindViewById, and
 * OnViewChangedListener so the notifier can call back after a layout is set.
 */
public final class UserInfoActivity_ extends UserInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Describes the execution of onCreate for the tracker; the static block fills it once per
     * class load, so it is non-null before any instance runs onCreate.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    /**
     * Per-instance notifier holding this activity as its listener; the setContentView overrides
     * fire it, so views are bound again whenever content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    static 
    {
        initJoinPoints();
    }

    /**
     * Order matters: registration must happen while onViewChangedNotifier_ is the current notifier
     * (onCreate swaps it in first), and photoFile is restored before initAfterInject and
     * super.onCreate run.
     */
    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreInstanceState_(bundle);
        initAfterInject();
    }

    private void restoreInstanceState_(Bundle bundle)
    {
        // On a fresh start the bundle is null and photoFile keeps its prior value; the key must
        // match the one written in onSaveInstanceState.
        if(bundle != null)
            photoFile = (File)bundle.getSerializable("mCurrentPhotoFile");
    }

    private static void initJoinPoints()
    {
        Factory factory = new Factory("UserInfoActivity_.java", UserInfoActivity_.class);
        // The signature names a public onCreate taking one Bundle and returning void, matching the
        // override below.
        onCreateStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreate", "tf56.goodstaxiowner.view.module.myprofile.UserInfoActivity_", "android.os.Bundle", "savedInstanceState", "", "void"), 35);
    }

    /**
     * Runs after every setContentView call. A lookup yields null when the current layout lacks
     * that id, so listeners are attached only to views that exist; refreshUserInfo comes last so
     * it sees the freshly bound fields.
     */
    @Override
    public void onViewChanged(HasViews hasViews)
    {
        realNameLayout = (LinearLayout)hasViews.internalFindViewById(R.id.real_name);
        idCardLayout = (LinearLayout)hasViews.internalFindViewById(R.id.real_name_auth);
        nameText = (TextView)hasViews.internalFindViewById(R.id.tv_realname);
        phoneText = (TextView)hasViews.internalFindViewById(R.id.setting_mobile);
        nameLabel = (TextView)hasViews.internalFindViewById(R.id.tv_real_name);
        idCardIcon = (ImageView)hasViews.internalFindViewById(R.id.sfz);
        businessLicenseIcon = (ImageView)hasViews.internalFindViewById(R.id.yyz);
        statusIcon = (ImageView)hasViews.internalFindViewById(R.id.dlz);
        idCardWarningIcon = (ImageView)hasViews.internalFindViewById(R.id.userinfo_auth_btn_go);
        headLayout = (LinearLayout)hasViews.internalFindViewById(R.id.ll_head_img);
        extraLayout = (LinearLayout)hasViews.internalFindViewById(R.id.ll_change_pwd);
        headImage = (CircleImageView)hasViews.internalFindViewById(R.id.civ_headimg);
        hintText = (TextView)hasViews.internalFindViewById(R.id.tv_head_img);
        headStatusText = (TextView)hasViews.internalFindViewById(R.id.tv_head_img_text);
        headWarningIcon = (ImageView)hasViews.internalFindViewById(R.id.userinfo_headimg_btn_go);
        // The login-password row is not kept in a field; it only receives a listener.
        View view = hasViews.internalFindViewById(R.id.rl_login_pwd);
        if(view != null)
            view.setOnClickListener(new LoginClickListener(this));
        if(realNameLayout != null)
            realNameLayout.setOnClickListener(new RealNameClickListener(this));
        if(idCardLayout != null)
            idCardLayout.setOnClickListener(new RealNameAuthClickListener(this));
        if(headLayout != null)
            headLayout.setOnClickListener(new HeadImageClickListener(this));
        refreshUserInfo();
    }

    /**
     * The return type is inferred from the assignment target, so a view of the wrong class shows
     * up as a ClassCastException in onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return findViewById(id);
    }

    /**
     * The whole body sits in a try, so any throwable, checked or not, leaves through rethrow
     * unchanged.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        try
        {
            // Logging happens before any setup, so the event is recorded even if a later step
            // throws.
            AopEventTracker.getInstance().logFragmentOpen(Factory.makeJP(onCreateStaticPart, this, this, bundle));
            // replaceNotifier returns the notifier that was current, which is put back after
            // super.onCreate; in between, the registration in init_ goes to this activity's own
            // notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
            init_(bundle);
            super.onCreate(bundle);
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
            // Called after the previous notifier is restored; the override below then fires
            // onViewChangedNotifier_, which runs onViewChanged and binds the views.
            setContentView(R.layout.userinfo);
        }
        catch(Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        // Written after super so a captured photo path survives recreation under the key
        // restoreInstanceState_ reads.
        bundle.putSerializable("mCurrentPhotoFile", photoFile);
    }

    /**
     * All three setContentView overrides notify only after super has attached the view, so
     * findViewById in onViewChanged can reach the new views.
     */
    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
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

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast to T is erased at run time, so the throwable is thrown as is; callers write
        // throw rethrow(...) only so the compiler sees that branch end, since this method never
        // returns.
        throw (T) thrown;
    }

    /**
     * Click handler for R.id.rl_login_pwd. It calls startLogin through the shared click throttle.
     */
    static class LoginClickListener
      implements View.OnClickListener
    {
      /**
       * Built once when the class loads and shared by every instance; onClick uses it to make a
       * fresh join point per click.
       */
      private static JoinPoint.StaticPart onClickStaticPart = null;
      /**
       * Strong reference to the owning activity, held for as long as the view keeps this listener.
       */
      final UserInfoActivity_ activity;
  
      static
      {
        initClickStaticPart();
      }
  
      LoginClickListener(UserInfoActivity_ activity)
      {
        this.activity = activity;
      }
  
      private static void initClickStaticPart()
      {
        Factory factory = new Factory("UserInfoActivity_.java", LoginClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.myprofile.UserInfoActivity_$LoginClickListener", "android.view.View", "view", "", "void"), 107);
      }
  
      /**
       * Receives the proceeding join point made in onClick, logs it as a view click and then
       * starts the login flow.
       */
      private static final void onClickBody(LoginClickListener listener, View view, JoinPoint joinPoint) throws Throwable
      {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        listener.activity.startLogin();
      }
  
      // Skips the click when the same view is clicked again too quickly.
      private static final void onClickAround(LoginClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint)
      {
        Log.e("AOP", "aroundViewClick");
        // The join point's arguments are the single View passed to onClick, so target is the
        // clicked view; the empty-args branch leaves target null.
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
          target = null;
        } else {
          target = args[0];
        }
        // Runs the click when nothing is stored yet, when the stored view differs from this one,
        // or when isFastClick is false. Example: tapping this row twice in quick succession runs
        // once; the second tap finds the same view stored and isFastClick true, so it is dropped.
        if ((AopEventTracker.getPageRef() == null) || (target != AopEventTracker.getPageRef().get()) || (!AopEventTracker.isFastClick()))
        {
          try
          {
            onClickBody(listener, view, proceedingJoinPoint);
            // lastClickTime moves only after the body completes without throwing.
            AopEventTracker.lastClickTime = System.currentTimeMillis();
          }
          catch (Throwable throwable)
          {
            // Failures in the handler are printed and swallowed, so no exception reaches the view
            // framework.
            throwable.printStackTrace();
          }
        }
        // Stored even when the click was skipped; the weak reference lets the view be collected,
        // and the slot is static, so all four listeners share it.
        AopEventTracker.setPageRef(new WeakReference(target));
      }
  
      @Override
      public void onClick(View view)
      {
        // The listener is both this and target of the join point, with the clicked view as its
        // only argument.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        // The same join point object goes in both as JoinPoint and as ProceedingJoinPoint.
        onClickAround(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
      }
    }

    /**
     * Click handler for the real_name row; it follows the throttled flow of LoginClickListener but
     * ends in startRealNameActivity.
     */
    static class RealNameClickListener
      implements View.OnClickListener
    {
      private static JoinPoint.StaticPart onClickStaticPart = null;
      final UserInfoActivity_ activity;
  
      static
      {
        initClickStaticPart();
      }
  
      RealNameClickListener(UserInfoActivity_ activity)
      {
        this.activity = activity;
      }
  
      private static void initClickStaticPart()
      {
        Factory factory = new Factory("UserInfoActivity_.java", RealNameClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.myprofile.UserInfoActivity_$RealNameClickListener", "android.view.View", "view", "", "void"), 117);
      }
  
      private static final void onClickBody(RealNameClickListener listener, View view, JoinPoint joinPoint) throws Throwable
      {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        listener.activity.startRealNameActivity();
      }
  
      // Skips the click when the same view is clicked again too quickly.
      private static final void onClickAround(RealNameClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint)
      {
        Log.e("AOP", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
          target = null;
        } else {
          target = args[0];
        }
        // Tapping this row right after the login row runs both, because the stored view differs
        // from this target.
        if ((AopEventTracker.getPageRef() == null) || (target != AopEventTracker.getPageRef().get()) || (!AopEventTracker.isFastClick()))
        {
          try
          {
            onClickBody(listener, view, proceedingJoinPoint);
            AopEventTracker.lastClickTime = System.currentTimeMillis();
          }
          catch (Throwable throwable)
          {
            throwable.printStackTrace();
          }
        }
        // Overwrites the single last-view slot that the other listeners also compare against.
        AopEventTracker.setPageRef(new WeakReference(target));
      }
  
      @Override
      public void onClick(View view)
      {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
      }
    }

    /**
     * Click handler for the real_name_auth row held in idCardLayout; its body calls
     * onRealNameClick on the activity.
     */
    static class RealNameAuthClickListener
      implements View.OnClickListener
    {
      private static JoinPoint.StaticPart onClickStaticPart = null;
      final UserInfoActivity_ activity;
  
      static
      {
        initClickStaticPart();
      }
  
      RealNameAuthClickListener(UserInfoActivity_ activity)
      {
        this.activity = activity;
      }
  
      private static void initClickStaticPart()
      {
        Factory factory = new Factory("UserInfoActivity_.java", RealNameAuthClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.myprofile.UserInfoActivity_$RealNameAuthClickListener", "android.view.View", "view", "", "void"), 127);
      }
  
      private static final void onClickBody(RealNameAuthClickListener listener, View view, JoinPoint joinPoint) throws Throwable
      {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        listener.activity.onRealNameClick();
      }
  
      // Skips the click when the same view is clicked again too quickly.
      private static final void onClickAround(RealNameAuthClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint)
      {
        Log.e("AOP", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
          target = null;
        } else {
          target = args[0];
        }
        // When the stored weak reference has been cleared, get returns null, which never equals
        // the non-null clicked view, so the click runs.
        if ((AopEventTracker.getPageRef() == null) || (target != AopEventTracker.getPageRef().get()) || (!AopEventTracker.isFastClick()))
        {
          try
          {
            onClickBody(listener, view, proceedingJoinPoint);
            AopEventTracker.lastClickTime = System.currentTimeMillis();
          }
          catch (Throwable throwable)
          {
            // A throwing onRealNameClick is only printed here, and the click time stays unchanged.
            throwable.printStackTrace();
          }
        }
        AopEventTracker.setPageRef(new WeakReference(target));
      }
  
      @Override
      public void onClick(View view)
      {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        onClickAround(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
      }
    }

    /**
     * Click handler for the head-image row held in headLayout; its body calls onHeadImageClick on
     * the activity.
     */
    static class HeadImageClickListener
      implements View.OnClickListener
    {
      private static JoinPoint.StaticPart onClickStaticPart = null;
      final UserInfoActivity_ activity;
  
      static
      {
        initClickStaticPart();
      }
  
      HeadImageClickListener(UserInfoActivity_ activity)
      {
        this.activity = activity;
      }
  
      private static void initClickStaticPart()
      {
        Factory factory = new Factory("UserInfoActivity_.java", HeadImageClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.myprofile.UserInfoActivity_$HeadImageClickListener", "android.view.View", "view", "", "void"), 137);
      }
  
      private static final void onClickBody(HeadImageClickListener listener, View view, JoinPoint joinPoint) throws Throwable
      {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        listener.activity.onHeadImageClick();
      }
  
      // Skips the click when the same view is clicked again too quickly.
      private static final void onClickAround(HeadImageClickListener listener, View view, JoinPoint joinPoint, AopEventTracker tracker, ProceedingJoinPoint proceedingJoinPoint)
      {
        Log.e("AOP", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object target;
        if (args.length == 0) {
          target = null;
        } else {
          target = args[0];
        }
        if ((AopEventTracker.getPageRef() == null) || (target != AopEventTracker.getPageRef().get()) || (!AopEventTracker.isFastClick()))
        {
          try
          {
            onClickBody(listener, view, proceedingJoinPoint);
            // Because the body runs before the time is stamped, a handler that throws leaves the
            // previous time in place.
            AopEventTracker.lastClickTime = System.currentTimeMillis();
          }
          catch (Throwable throwable)
          {
            throwable.printStackTrace();
          }
        }
        AopEventTracker.setPageRef(new WeakReference(target));
      }
  
      @Override
      public void onClick(View view)
      {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
        // Each click builds a new join point from the shared static part, so no per-click state is
        // kept on the listener.
        onClickAround(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
      }
    }

}
