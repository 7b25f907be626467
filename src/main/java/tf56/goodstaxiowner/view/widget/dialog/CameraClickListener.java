/*
 * Handles taps on the avatar image of GoodsTypeDialog. After aroundViewClick's repeat-tap filter,
 * onClickBody logs the click and saves the "hole_goods_camera" flag in UserSession. It then hides
 * the goods photo view and calls the owner's camera listener if one is set. The saved flag is read
 * again by GoodsTypeDialog.initViews, so this tap affects dialogs opened later. The static join
 * point and the AopEventTracker click state are shared as in the sibling listeners.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.utils.UserSession;

class CameraClickListener implements View.OnClickListener {
    final GoodsTypeDialog goodsTypeDialog;
    
    CameraClickListener(GoodsTypeDialog goodsTypeDialog) {
        this.goodsTypeDialog = goodsTypeDialog;
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        aroundViewClick(this, v, point, AopEventTracker.getInstance(), (ProceedingJoinPoint) point);
    }

    private static final void onClickBody(CameraClickListener listener, View v, JoinPoint point) throws Throwable {
        AopEventTracker.getInstance().logViewClick(point);
        GoodsTypeDialog goodsTypeDialog = listener.goodsTypeDialog;
        // Because the flag persists, later dialogs built with selectType "0" start with
        // goodsPhotoView hidden, not just this one.
        UserSession.putBoolean(goodsTypeDialog.context, "hole_goods_camera", true);
        goodsTypeDialog.goodsPhotoView.setVisibility(View.GONE);
        // A camera callback is optional; without one, the tap only stores the flag and hides the
        // photo.
        if (null != goodsTypeDialog.cameraListener) {
            goodsTypeDialog.cameraListener.onCameraDone();
        }
    }
    /**
     * The static block below must stay after this line, or the null initializer would replace the
     * static part built by initAspect.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    private static void initAspect(){
        Factory factory
                = new Factory("GoodsTypeDialog.java", CameraClickListener.class);
        joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.widget.dialog.GoodsTypeDialog$3", "android.view.View", "v", "", "void"), 155);
    }
    static{
        initAspect();
    }

    // 同一对象的快速重复点击不再执行
    private static final void aroundViewClick(CameraClickListener listener, View v, JoinPoint point,
            AopEventTracker tracker, ProceedingJoinPoint pp) {
        Log.e("LXL","aroundViewClick");
        Object[] args = pp.getArgs();
        Object object = args.length == 0 ? null : args[0];
        // Same rule as the other listeners: only a fast repeat on the same view is skipped, and a
        // first tap always runs.
        if( AopEventTracker.getPageRef() == null || object != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                onClickBody(listener, v, pp);
                // This is skipped when onClickBody throws, so the fast-click timing still starts
                // from the last tap that succeeded.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // This runs for skipped taps too, so a run of fast taps keeps the same view recorded.
        AopEventTracker.setPageRef(new WeakReference<>(object));
    }
}
