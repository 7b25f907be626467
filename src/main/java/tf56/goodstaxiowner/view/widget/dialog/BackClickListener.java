/*
 * Handles taps on the back icon, which GoodsTypeDialog shows only in mode 1. Each tap goes through
 * aroundViewClick's repeat-tap filter first. onClickBody then logs it, calls the owner's back
 * listener in mode 1 and dismisses the owner's CustomDialog. The join point static part is built
 * once at class load. Repeat-tap state lives in static AopEventTracker fields shared with the
 * sibling listeners.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

class BackClickListener implements View.OnClickListener {
    final GoodsTypeDialog goodsTypeDialog;
    
    BackClickListener(GoodsTypeDialog goodsTypeDialog) {
        this.goodsTypeDialog = goodsTypeDialog;
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        aroundViewClick(this, v, point, AopEventTracker.getInstance(), (ProceedingJoinPoint) point);
    }

    private static final void onClickBody(BackClickListener listener, View v, JoinPoint point) throws Throwable {
        AopEventTracker.getInstance().logViewClick(point);
        GoodsTypeDialog goodsTypeDialog = listener.goodsTypeDialog;
        // The back callback fires only in mode 1 and only if one was registered. The dismiss below
        // runs in every mode and also triggers the dialog's dismiss logging.
        if (goodsTypeDialog.mode == 1) {
            if (null != goodsTypeDialog.backListener) {
                goodsTypeDialog.backListener.onBackDone();
            }
        }
        goodsTypeDialog.dialog.dismiss();
    }
    /**
     * Keep this field above the static block, because the null initializer would otherwise
     * overwrite what initAspect sets.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    private static void initAspect(){
        Factory factory
                = new Factory("GoodsTypeDialog.java", BackClickListener.class);
        joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.widget.dialog.GoodsTypeDialog$9", "android.view.View", "v", "", "void"), 270);
    }
    static{
        initAspect();
    }

    // 同一对象的快速重复点击不再执行
    private static final void aroundViewClick(BackClickListener listener, View v, JoinPoint point,
            AopEventTracker tracker, ProceedingJoinPoint pp) {
        Log.e("LXL","aroundViewClick");
        Object[] args = pp.getArgs();
        Object object = args.length == 0 ? null : args[0];
        // A tap is skipped only if it hits the same view as the previous tap and
        // AopEventTracker.isFastClick() reports a fast click.
        if( AopEventTracker.getPageRef() == null || object != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                onClickBody(listener, v, pp);
                // The time is stored only after the body completes without throwing; a failing
                // body leaves the previous timestamp in place.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        AopEventTracker.setPageRef(new WeakReference<>(object));
    }
}
