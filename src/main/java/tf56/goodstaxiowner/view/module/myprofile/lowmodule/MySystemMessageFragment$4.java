package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

/**
 * Click listener for the network error layout. Clicks go through aroundViewClick, so repeated
 * quick taps on the same target are dropped.
 */
class MySystemMessageFragment$4 implements android.view.View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
   final MySystemMessageFragment fragment;

    @Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker
                .getInstance(), (ProceedingJoinPoint) joinPoint);
	}

    MySystemMessageFragment$4(MySystemMessageFragment fragment) {
        this.fragment = fragment;

    }

    // Retries the first page after a network error
    private static final void onViewClickBody(MySystemMessageFragment$4 self, View v, JoinPoint thisJoinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(thisJoinPoint);
        self.fragment.presenter.loadPage(self.fragment.getActivity(), 0, false);
	}
	
	private static void initJoinPoints() {
        Factory factory = new Factory("MySystemMessageFragment.java",
                MySystemMessageFragment$4.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onClick", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.MySystemMessageFragment$4", "android.view.View", "v", "", "void"), 165);

    }

    static {

        initJoinPoints();

    }

    // Runs the click body unless it repeats quickly on the same target, then remembers the target
    private static final void aroundViewClick(MySystemMessageFragment$4 self, View v, JoinPoint thisJoinPoint, AopEventTracker tracker, ProceedingJoinPoint pjp) {
		Log.e("TRACE", "aroundViewClick");
        Object[] mArgs = pjp.getArgs();
        // The tapped View is the first join point argument, and it is what repeated taps are
        // compared against.
        Object currentPage = null;
        if (mArgs.length != 0) {
            currentPage = mArgs[0];
        }
        if (AopEventTracker.getPageRef() == null
                || currentPage != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
            try {
                onViewClickBody(self, v, pjp);
                // The click time is recorded only when the body finished without throwing.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // The target is stored weakly on every click, whether the body ran or not, so it does not
        // keep the View alive.
        AopEventTracker.setPageRef(new WeakReference<>(currentPage));
    }
}
