package tf56.goodstaxiowner.view.module.myprofile;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the voice row. Each click passes the fast-click filter and then calls
 * toggleVoice.
 */
class SettingActivity_$1 implements
    View.OnClickListener
{

    private static JoinPoint.StaticPart joinPoint = null;
    final SettingActivity_ activity;

    static {
    	initJoinPoint();
    }

    SettingActivity_$1(SettingActivity_ activity) {

        this.activity = activity;

    }


	private static void initJoinPoint() {
		Factory factory = new Factory("SettingActivity_.java", SettingActivity_$1.class);
		joinPoint = factory.makeSJP(
		"method-execution",
		factory.makeMethodSig("1", "onClick", 
		"tf56.goodstaxiowner.view.module.myprofile.SettingActivity_$1",
		"android.view.View", "view", "", "void"), 100);
	}

    

    /**
     * If logViewClick throws, toggleVoice is skipped and the caller catches the error.
     */
    private static final  void proceedViewClick(SettingActivity_$1 outerInstance,android.view.View v,JoinPoint joinPoint) throws
    java.lang.Throwable{
     	AopEventTracker.getInstance().logViewClick(joinPoint);
        outerInstance.activity.toggleVoice();
    }

    /**
     * The target is the clicked view. A click is dropped only when the same view was the last
     * target and isFastClick is true. The last target is updated even when the click is dropped.
     */
    private static final  void aroundViewClick(SettingActivity_$1 outerInstance,android.view.View v,JoinPoint joinPoint,AopEventTracker eventTracker, ProceedingJoinPoint proceedingPoint){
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
                // Set only after the action returns normally, so a failing click leaves
                // lastClickTime unchanged.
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
