package tf56.goodstaxiowner.view.module.myprofile;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the real-name row. A click that passes the filter opens the real-name page
 * through openRealName.
 */
class SettingActivity_$2 implements
    View.OnClickListener
{

    private static JoinPoint.StaticPart joinPoint = null;
    final SettingActivity_ activity;

    static {
    	initJoinPoint();
    }

    SettingActivity_$2(SettingActivity_ activity) {

        this.activity = activity;

    }


	private static void initJoinPoint() {
		Factory factory = new Factory("SettingActivity_.java", SettingActivity_$2.class);
		joinPoint = factory.makeSJP(
		"method-execution",
		factory.makeMethodSig("1", "onClick", 
		"tf56.goodstaxiowner.view.module.myprofile.SettingActivity_$2",
		"android.view.View", "view", "", "void"), 110);
	}

    

    private static final  void proceedViewClick(SettingActivity_$2 outerInstance,android.view.View v,JoinPoint joinPoint) throws
    java.lang.Throwable{
     	AopEventTracker.getInstance().logViewClick(joinPoint);
        // Runs only after logViewClick returns; an exception from either is caught by
        // aroundViewClick.
        outerInstance.activity.openRealName();
    }

    /**
     * Compares the clicked view with the stored last target by identity. If that reference was
     * cleared, the comparison fails and the click goes through.
     */
    private static final  void aroundViewClick(SettingActivity_$2 outerInstance,android.view.View v,JoinPoint joinPoint,AopEventTracker eventTracker, ProceedingJoinPoint proceedingPoint){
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
                // Any Throwable from the action ends here and does not leave onClick.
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
