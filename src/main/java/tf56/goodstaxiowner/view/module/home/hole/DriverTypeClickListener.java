/*
 * Switches SingleLastDialog's driver filter between all drivers (drivertype 0) and fleet drivers
 * (drivertype 1) when one of two option rows is tapped. onClick wraps the tap in an AspectJ join
 * point, and aroundClick applies the shared AopEventTracker debounce before handleDrivertypeSwitch
 * runs. The handler writes the new type into the owner's deliveryInfo, then updates the label, the
 * two selection icons and the fleet-driver row. It then notifies driverTypeListener, except when
 * switching to fleet drivers while not logged in.
 */
package tf56.goodstaxiowner.view.module.home.hole;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.utils.UserSession;

class DriverTypeClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final SingleLastDialog owner;
    private static void initJoinPoint() {
        Factory factory = new Factory("SingleLastDialog.java", DriverTypeClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.home.hole.SingleLastDialog$2", "android.view.View", "v", "", "void"), 148);
    }

    static {
        initJoinPoint();
    }

    DriverTypeClickListener(SingleLastDialog owner) {
        this.owner = owner;
    }
    /**
     * 切换全部司机/车队司机
     */
    @Override
    public void onClick(View view) {
        JoinPoint jp = Factory.makeJP(onClickJoinPoint, this, this, view);
        aroundClick(this, view, jp, AopEventTracker.getInstance(), (ProceedingJoinPoint) jp);
    }
    private static final  void handleDrivertypeSwitch(DriverTypeClickListener listener, View view, JoinPoint joinPoint) throws Throwable{
        AopEventTracker.getInstance().logViewClick(joinPoint);
        // The view id picks the option. A tap on any other view is logged but changes nothing.
        switch (view.getId()) {
            case R.id.home_hole_last_dialog_drivertype_layout_all_state_layout:
                // This branch acts only when the type is not already 0, so tapping the selected
                // option neither redraws nor notifies.
                if (listener.owner.deliveryInfo.getDrivertype() != 0) {
                    listener.owner.deliveryInfo.setDrivertype(0);
                    listener.owner.driverTypeText.setText("全部司机");
                    listener.owner.allStateIcon.setImageDrawable(listener.owner.context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_selected));
                    listener.owner.ownerStateIcon.setImageDrawable(listener.owner.context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_unselected));
                    // The fleet-driver row is hidden for all drivers and shown again in the fleet
                    // branch below.
                    listener.owner.ownerDriverRow.setVisibility(View.GONE);
                    listener.owner.driverTypeListener.onDriverTypeChanged(listener.owner.deliveryInfo.getDrivertype());
                }
                break;
            case R.id.home_hole_last_dialog_drivertype_layout_owner_state_layout:
                // Any nonzero type counts as fleet drivers already selected, so this branch only
                // moves the type from 0 to 1.
                if (listener.owner.deliveryInfo.getDrivertype() == 0) {

                    listener.owner.deliveryInfo.setDrivertype(1);
                    listener.owner.driverTypeText.setText("车队司机");
                    listener.owner.ownerStateIcon.setImageDrawable(listener.owner.context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_selected));
                    listener.owner.allStateIcon.setImageDrawable(listener.owner.context.getResources().getDrawable(R.drawable.home_hole_lastdialog_btn_unselected));
                    listener.owner.ownerDriverRow.setVisibility(View.VISIBLE);
                    // Without the login flag the listener is not notified. Instead the driver list
                    // view is hidden and loginOutView is shown, while drivertype still stays at 1.
                    if (UserSession.getBoolean(listener.owner.context,UserSession.LOGIN_FLAG_KEY)) {
                        listener.owner.driverTypeListener.onDriverTypeChanged(listener.owner.deliveryInfo.getDrivertype());
                    }else{
                        listener.owner.ownerDriverView.setVisibility(View.GONE);
                        listener.owner.loginOutView.setVisibility(View.VISIBLE);
                    }

                }
                break;
        }
    }

    private static final void aroundClick(DriverTypeClickListener listener,View view,JoinPoint joinPoint,AopEventTracker tracker,ProceedingJoinPoint pjp){
        Log.e("LXL","aroundViewClick");
        Object[] args=pjp.getArgs();
        // args[0] is the tapped view, compared by identity with the last target held in
        // AopEventTracker's shared static state.
        Object currentTarget=args.length==0?null:args[0];
        //同一目标上过快的重复点击不执行用户定义的逻辑
        if(AopEventTracker.getPageRef()==null||currentTarget!=AopEventTracker.getPageRef().get()||!AopEventTracker.isFastClick()){
            try{
                handleDrivertypeSwitch(listener, view, pjp);
                // The time is set only after a normal return; an exception from the handler is
                // printed and swallowed here.
                AopEventTracker.lastClickTime=System.currentTimeMillis();
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
        }
        // The target is recorded even for a skipped tap, so the next tap on this view is again
        // checked by isFastClick.
        AopEventTracker.setPageRef(new WeakReference<Object>(currentTarget));
    }
}
