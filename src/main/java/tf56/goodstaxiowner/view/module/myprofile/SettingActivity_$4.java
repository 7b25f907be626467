package tf56.goodstaxiowner.view.module.myprofile;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the service-hotline row. A click that passes the filter shows the hotline
 * dialog through onServiceClick.
 */
class SettingActivity_$4 implements
    View.OnClickListener
{

    private static JoinPoint.StaticPart joinPoint = null;
    final SettingActivity_ activity;

    static {
    	initJoinPoint();
    }

    SettingActivity_$4(SettingActivity_ activity) {

        this.activity = activity;

    }


	private static void initJoinPoint() {
		Factory factory = new Factory("SettingActivity_.java", SettingActivity_$4.class);
		joinPoint = factory.makeSJP(
		"method-execution",
		factory.makeMethodSig("1", "onClick", 
		"tf56.goodstaxiowner.view.module.myprofile.SettingActivity_$4",
		"android.view.View", "view", "", "void"), 130);
	}

    

    private static final  void proceedViewClick(SettingActivity_$4 outerInstance,android.view.View v,JoinPoint joinPoint) throws
    java.lang.Throwable{
     	AopEventTracker.getInstance().logViewClick(joinPoint);
        // Only shows the dialog; dialing happens later, from the dialog's own button.
        outerInstance.activity.onServiceClick();
    }

    /**
     * The first join point argument is the view handed to onClick. With no arguments the target is
     * null and is compared as such.
     */
    private static final  void aroundViewClick(SettingActivity_$4 outerInstance,android.view.View v,JoinPoint joinPoint,AopEventTracker eventTracker, ProceedingJoinPoint proceedingPoint){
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
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Stored weakly, so the last target does not keep the view alive. It is updated whether or
        // not the click ran.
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
