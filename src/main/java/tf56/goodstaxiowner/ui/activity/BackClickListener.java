/*
 * Routes clicks on the login screen's back button through an AspectJ around-style routine. Each
 * click becomes a join point built from one shared static part and is handed to the shared
 * AopEventTracker. The tracker's stored page reference and fast-click check decide whether the
 * handler runs; the handler logs the click and finishes the owning activity. The clicked view is
 * then stored as the new page reference.
 */
package tf56.goodstaxiowner.ui.activity;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Back button handler. Each click goes through AopEventTracker so it is logged and a fast repeat
 * on the same view is skipped, then the login activity is finished.
 */
class BackClickListener implements View.OnClickListener {

    final MiniVCodeLoginActivity activity;
    BackClickListener(MiniVCodeLoginActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("MiniVCodeLoginActivity.java", BackClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.activity.MiniVCodeLoginActivity$1", "android.view.View", "v", "", "void"), 53);
    }

    static {
        // The field declared below has no initializer, so the value set here stays, and it exists
        // before any onClick needs it.
        initJoinPoint();
    }


    private static JoinPoint.StaticPart onClickJoinPoint;
    @Override
    public void onClick(View v) {
        // The join point carries this as both this and target, and v as its only argument, which
        // aroundViewClick reads back as the click target.
        JoinPoint joinPoint=Factory.makeJP(onClickJoinPoint, this, this, v);
        AopEventTracker aspectOf =AopEventTracker.getInstance();
        aroundViewClick(this, v, joinPoint,aspectOf,(ProceedingJoinPoint) joinPoint);
    }

   private static final void handleBackClick(BackClickListener listener, View view, JoinPoint joinPoint) throws Throwable{
       AopEventTracker.getInstance().logViewClick(joinPoint);
	    listener.activity.finish();
    }

    // Skips the click when it repeats quickly on the same target
    private static final void aroundViewClick(final BackClickListener listener, View view, JoinPoint joinPoint, AopEventTracker aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("JDR","aroundViewClick");
        // The click runs when no page was stored yet, when the stored view differs from this one,
        // or when isFastClick is false. It is skipped only for the same view while isFastClick is
        // true.
        Object target=proceedingJoinPoint.getArgs().length ==0?null: proceedingJoinPoint.getArgs()[0];
        if (aspectOf.getPageRef() == null || target != aspectOf.getPageRef().get() || !aspectOf.isFastClick ()) {
            try {
                handleBackClick(listener,view,proceedingJoinPoint);
                // The time is recorded only when the handler returned without throwing.
                aspectOf.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                // Swallowing the error lets the page reference update below still run.
                e.printStackTrace();
            }
        }
        aspectOf.setPageRef(new WeakReference(target));
    }
}
