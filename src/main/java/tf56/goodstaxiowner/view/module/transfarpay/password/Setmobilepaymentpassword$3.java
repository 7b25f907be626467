package tf56.goodstaxiowner.view.module.transfarpay.password;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.draleno.module.aoptool.AopEventTracker;

/**
 * Handler for the button in the help dialog. It requests a voice code, then closes the dialog.
 */
class Setmobilepaymentpassword$3 implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint;
    final Setmobilepaymentpassword outer;
    final Dialog dialog;

    static {
        initJoinPoint();
    }

    Setmobilepaymentpassword$3(Setmobilepaymentpassword setmobilepaymentpassword, Dialog dialog) {
        outer = setmobilepaymentpassword;
        this.dialog = dialog;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("Setmobilepaymentpassword.java", Setmobilepaymentpassword$3.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.transfarpay.password.Setmobilepaymentpassword$3", "android.view.View", "v", "", "void"), 239);
    }

    private static final void performClick(Setmobilepaymentpassword$3 listener, View view, JoinPoint joinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // If sending throws, cancel is not reached and the dialog stays open. The error is printed
        // by aroundViewClick.
        listener.outer.sendVoiceCode();
        listener.dialog.cancel();
    }

    // Skips the click when the same target is clicked again too quickly.
    private static final void aroundViewClick(Setmobilepaymentpassword$3 tag, View view, JoinPoint backContainer, AopEventTracker viewUtils, ProceedingJoinPoint container) {
        Log.e("ViewClick", "aroundViewClick");
        Object tagObj = null;
        Object[] args = container.getArgs();
        // The first join point argument is the clicked view. With no arguments the tag stays null.
        if (args.length != 0) {
            tagObj = args[0];
        }
        // A click is skipped only when it hits the same view as the previous one and isFastClick
        // reports it too soon.
        if (AopEventTracker.getPageRef() == null || tagObj != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                performClick(tag, view, container);
                // Set only when the click ran without throwing.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // Updated even for a skipped click. The weak reference lets the previous view be
        // collected.
        AopEventTracker.setPageRef(new WeakReference(tagObj));
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    }
}
