/*
 * Forwards clicks on the help area of Setmobilepaymentpassword_ to the screen's showHelpDialog,
 * but only after they pass the throttle shared through AopEventTracker. onClick wraps the view in
 * a join point. aroundClick checks it against the last clicked view and the tracker's fast-click
 * test, and runClick logs the click and calls the screen.
 */
package tf56.goodstaxiowner.view.module.transfarpay.password;

import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.draleno.module.aoptool.AopEventTracker;

class OnHelpClickListener
    implements View.OnClickListener
{
    /**
     * Screen that opens the help dialog; it is set once in the constructor.
     */
    private final Setmobilepaymentpassword_ owner;

    OnHelpClickListener(Setmobilepaymentpassword_ owner)
    {
        this.owner = owner;
    }

    /**
     * Logs the click first, then calls showHelpDialog. A throwable from either call propagates to
     * aroundClick.
     */
    private static final void runClick(OnHelpClickListener object, View view, JoinPoint joinPoint) throws Throwable
    {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        object.owner.showHelpDialog();
    }

    /**
     * A click runs if nothing has been remembered yet, if the view differs from the remembered
     * one, or if isFastClick is false for the same view. The remembered view is overwritten on
     * every click, including dropped ones. Example: two quick taps on the help area open the
     * dialog once, because the second tap is the same view and counts as fast.
     */
    private static final void aroundClick(OnHelpClickListener object, View view, JoinPoint joinPoint,
        AopEventTracker aspect, ProceedingJoinPoint pjp)
    {
        Log.e("AopClick", "aroundViewClick");

        // The join point built in onClick holds only the view, so target ends up as the clicked
        // view.
        Object[] view4View = pjp.getArgs();
        Object target = null;
        if (view4View.length != 0)
        {
            target = view4View[0];
        }
        //若引用为空,则为首次引用,不做限制
        if (AopEventTracker.getPageRef() == null)
        {
            try
            {
                // The time is recorded only after showHelpDialog completes; on a throwable it is
                // printed, the time keeps its old value, and the click does not crash the app.
                runClick(object, view, pjp);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            }
            catch (Throwable throwable)
            {
                throwable.printStackTrace();
            }

        }
        else
        {
            //若本次和上次点击的view不一致
            if (target != AopEventTracker.getPageRef().get())
            {
                // A remembered view that has been garbage-collected reads as null and never equals
                // a real view, so the click runs.
                try
                {
                    runClick(object, view, pjp);
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                }
                catch (Throwable throwable)
                {
                    throwable.printStackTrace();
                }
            }
            //相同的view且不是快速点击
            else if (!AopEventTracker.isFastClick())
            {
                // If isFastClick is true, the click is dropped with no log and no call.
                try
                {
                    runClick(object, view, pjp);
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                }
                catch (Throwable throwable)
                {
                    throwable.printStackTrace();
                }
            }

        }

        //当前点击view记做下一次点击的引用
        AopEventTracker.setPageRef(new WeakReference(target));
    }

    @Override
    public void onClick(View view)
    {
        // this is passed as both this and target, and view becomes the only join point argument.
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
        aroundClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    static
    {
        // Fills clickStaticPart once per class load, before any click can arrive.
        initJoinPoint();
    }

    private static void initJoinPoint()
    {
        Factory factory = new Factory("Setmobilepaymentpassword_.java", OnHelpClickListener.class);
        clickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick",
            "tf56.goodstaxiowner.view.module.transfarpay.password.Setmobilepaymentpassword_$3", "android.view.View",
            "view", "", "void"), 114);
    }

    /**
     * This field has no initializer, which is why the value set earlier by the static block
     * survives.
     */
    private static JoinPoint.StaticPart clickStaticPart;
}
