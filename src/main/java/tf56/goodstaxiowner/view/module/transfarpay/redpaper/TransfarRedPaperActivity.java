/*
 * Shows the coupon fragment in its container and reports pause and resume to the analytics agent.
 * On creation it closes every stacked activity first. When restored from saved state, it also ends
 * the process and starts the app's launch activity.
 */
package tf56.goodstaxiowner.view.module.transfarpay.redpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.view.device.ActivityStack;
import tf56.goodstaxiowner.view.module.MobileActivity;

public class TransfarRedPaperActivity extends MobileActivity {

    public static String statusExtraKey = "TAG_Status";

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system recreated this activity, so the app restarts from its
        // launcher; the code below still builds this screen afterwards.
        if (savedInstanceState != null) {// "内存重启"时调用
            TfApplication.getInstance().finishProcess();
            Intent intent = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        ActivityStack.finishAll();
        setContentView(R.layout.activity_order_manager);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // The fragment reads this activity's intent status extra to choose its first tab.
        transaction.add(R.id.fragment_container, new RedPaperManagerFragment());
        transaction.commit();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//后台统计
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//后台统计
    }
}
