package tf56.goodstaxiowner.view.module.myprofile;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the sign-out button. A click that passes the filter calls logout, which also
 * finishes this activity.
 */
class SettingActivity_$5 implements
    View.OnClickListener
{

    private static JoinPoint.StaticPart joinPoint = null;
    final SettingActivity_ activity;

    static {
    	initJoinPoint();
    }

    SettingActivity_$5(SettingActivity_ activity) {

        this.activity = activity;

    }


	private static void initJoinPoint() {
		Factory factory = new Factory("SettingActivity_.java", SettingActivity_$5.class);
		joinPoint = factory.makeSJP(
		"method-execution",
		factory.makeMethodSig("1", "onClick", 
		"tf56.goodstaxiowner.view.module.myprofile.SettingActivity_$5",
		"android.view.View", "view", "", "void"), 140);
	}

    

    private static final  void proceedViewClick(SettingActivity_$5 outerInstance,android.view.View v,JoinPoint joinPoint) throws
    java.lang.Throwable{
     	AopEventTracker.getInstance().logViewClick(joinPoint);
        // The sign-out steps run in logout's order, and finish() is the last of them.
        outerInstance.activity.logout();
    }

    /**
     * Drops a second fast tap on the same button, so logout does not run twice while the screen
     * closes.
     */
    private static final  void aroundViewClick(SettingActivity_$5 outerInstance,android.view.View v,JoinPoint joinPoint,AopEventTracker eventTracker, ProceedingJoinPoint proceedingPoint){
        Log.e("AOP","aroundViewClick");
        Object target=null;
        Object[] obj=proceedingPoint.getArgs();
        if(obj.length==0){
            target=null;
        }else{
            target=obj[0];
        }
        // skip a repeated fast click on the same target
        if(AopEventTracker.getPageRef()==null||target!=AopEventTracker.getPageRef().get()||(!AopEventTracker.isFastClick())){
            try {
                proceedViewClick(outerInstance,v,proceedingPoint);
                // Set after logout returns, at which point finish() has already been called.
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
