/*
 * Handles taps on the navigation labels of SignHistoryActivity by switching the pager to the
 * tapped label's page and reloading that page's data, while ignoring quick repeat taps on the same
 * view. onClick builds a join point and hands it to aroundClick. aroundClick checks the tracker's
 * shared page reference and fast-click test, runs handleClick when allowed, and then stores the
 * tapped view as the new reference.
 */
package tf56.goodstaxiowner.ui.activity;

import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SignHistoryTabClickListener implements View.OnClickListener {

	/**
	 * Held strongly; handleClick reaches the activity's package-private viewPager and refreshPage
	 * through it.
	 */
	final SignHistoryActivity activity;
	private static JoinPoint.StaticPart onClickJoinPoint = null;

	static {
		initJoinPoint();
	}

	private static void initJoinPoint() {
		Factory factory = new Factory("SignHistoryActivity.java", SignHistoryTabClickListener.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.ui.activity.SignHistoryTabClickListener", "android.view.View", "view", "", "void"), 69);
	}
	SignHistoryTabClickListener(SignHistoryActivity activity) {
		this.activity = activity;
	}

	 private static final void handleClick(SignHistoryTabClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
    	        AopEventTracker.getInstance().logViewClick(joinPoint);
    	    	            // The label's Integer tag, set in setupNavigationBar, is the page
    	    	            // index. Switching without animation jumps straight to that page.
    	    	            int index = ((Integer) view.getTag()).intValue();
    	    	            listener.activity.viewPager.setCurrentItem(index, false);
    	    	            listener.activity.refreshPage(index);
    	    	        }
    	        private static final void aroundClick(SignHistoryTabClickListener listener, View view, JoinPoint joinPoint, AopEventTracker aspect, ProceedingJoinPoint proceedingJoinPoint) {
    	            android.util.Log.e("KTW", "aroundViewClick");
    	            Object refTarget;
    	            Object[] args;
    	            args = proceedingJoinPoint.getArgs();
    	            if(args.length==0){
    	                refTarget = null;
    	            }else{
    	                // The first argument is the tapped view, so the reference compared below
    	                // is the view itself.
    	                refTarget = args[0];
    	            }
    	            // The click runs when no view has been stored yet, when the stored view
    	            // differs from this one, or when the tracker says this is not a fast click.
    	            // Only a quick repeat tap on the same view is skipped.
    	            if(AopEventTracker.getPageRef()==null || refTarget!= AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {//页面变了或者不是快速点击
    	                try {
    	                    handleClick(listener,view, proceedingJoinPoint);
    	                    // The timestamp is set only after handleClick returns normally, so a
    	                    // failed click does not count toward the fast-click window.
    	                    AopEventTracker.lastClickTime = System.currentTimeMillis();
    	                } catch (Throwable throwable) {
    	                    // Failures are printed and swallowed, so the tap never propagates an
    	                    // exception.
    	                    throwable.printStackTrace();
    	                }
    	            }
    	            // The tapped view is stored even when the click was skipped, so it becomes the
    	            // reference for the next comparison.
    	            AopEventTracker.setPageRef(new WeakReference<>(refTarget));
    	        }
    	        @Override
    	     public void onClick(View view) {
    	        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, SignHistoryTabClickListener.this, SignHistoryTabClickListener.this, view);
    	        aroundClick(SignHistoryTabClickListener.this,view,joinPoint,AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
    	    }
}
