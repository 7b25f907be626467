/*
 * Hosts the order list by adding an OrderManageFragment to the container. It reports create and
 * resume to AopEventTracker and pause and resume to MobclickAgent. When restored from saved state,
 * it ends the current process and starts the app's launch activity, then goes on building its own
 * layout.
 */
package tf56.goodstaxiowner.view.module.order_manage;

import android.content.Intent;
import android.os.Bundle;

import com.draleno.module.aoptool.AopEventTracker;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.view.device.DeviceHelper;

public class OrderManageActivity extends FragmentBaseActivity {


    public static String TAG_ORDER_STATUS = "TAG_OrderStatus";
    public static String TAG_RE_DELIVER = "TAG_Re_Deliver";


    /**
     * Built once in the static block, so each onCreate and onResume only makes a JoinPoint from
     * these.
     */
    private static JoinPoint.StaticPart onCreatePointcut;
    private static JoinPoint.StaticPart onResumePointcut;
    private static void initJoinPoints() {
        Factory b2 = new Factory("OrderManageActivity.java", OrderManageActivity.class);
        onCreatePointcut = b2.makeSJP("method-execution", b2.makeMethodSig("4", "onCreate", "tf56.goodstaxiowner.view.module.order_manage.OrderManageActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 21);
        onResumePointcut = b2.makeSJP("method-execution", b2.makeMethodSig("4", "onResume", "tf56.goodstaxiowner.view.module.order_manage.OrderManageActivity", "", "", "", "void"), 36);
    }

    static {
        initJoinPoints();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AopEventTracker.getInstance().logFragmentOpen(Factory.makeJP(onCreatePointcut, this, this, savedInstanceState));
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is recreating this activity. The launch intent is
        // started with CLEAR_TOP, and the method then continues without returning.
        if(savedInstanceState != null){
            //应用处于杀死状态
            TfApplication.getInstance().finishProcess();
            Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        DeviceHelper.init();
        setContentView(R.layout.activity_order_manager);

        // A new fragment is added on every onCreate.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new OrderManageFragment()).commit();
    }



    @Override
    public void onPause() {
        // MobclickAgent.onPause pairs with the onResume call below for session statistics.
        super.onPause();
        // UMeng Statistics
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onResume() {
        AopEventTracker.getInstance().logFragmentStart(Factory.makeJP(onResumePointcut, this, this));
        super.onResume();
        // UMeng Statistics
        MobclickAgent.onResume(this);
    }

}
