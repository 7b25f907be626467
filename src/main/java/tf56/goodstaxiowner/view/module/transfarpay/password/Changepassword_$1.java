package tf56.goodstaxiowner.view.module.transfarpay.password;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class Changepassword_$1 implements View.OnClickListener {

    Changepassword_$1(
            Changepassword_ owner) {
        this.owner = owner;
    }

    private static final void aroundViewClick(
            Changepassword_$1 self, View view, JoinPoint joinPoint,
            AopEventTracker aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("AopClick", "aroundViewClick");
        Object[] args = proceedingJoinPoint.getArgs();
        Object clickedView;
        if (args.length == 0) {
            clickedView = null;
        } else {
            clickedView = args[0];
        }

        // 同一 View 的快速重复点击将被忽略
        if (AopEventTracker.getPageRef() == null || clickedView != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
            try {
                onClickBody(self, view, proceedingJoinPoint);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable exception1) {
                exception1.printStackTrace();
            }
        }
        AopEventTracker.setPageRef(new WeakReference(clickedView));
    }

    private static void onClickBody(Changepassword_$1 ignoreStub, View view, JoinPoint jc) throws Throwable {

        AopEventTracker.getInstance().logViewClick(jc);
        ignoreStub.owner.submit();
    }

    /**
     * JoinPoint Tools 点击事件埋点
     */

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("Changepassword_.java",
                Changepassword_$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.transfarpay.password.Changepassword_$1", "android.view.View", "view", "", "void"), 92);
    }

    private static JoinPoint.StaticPart ajc$tjp_0;

    @Override
    public void onClick(View view) {

        JoinPoint ajcJoinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        this.aroundViewClick(this, view, ajcJoinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) ajcJoinPoint);
    }


    private final Changepassword_ owner;

}
