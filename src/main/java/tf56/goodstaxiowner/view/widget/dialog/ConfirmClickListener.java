/*
 * Handles taps on the confirm button of GoodsTypeDialog. A tap that passes aroundViewClick's
 * repeat-tap filter reaches onClickBody. onClickBody refuses to confirm when neither a type nor a
 * description is present, and shows a toast instead. Otherwise it hands the type, description and
 * both area values to the select listener, then either calls the confirm listener or dismisses the
 * dialog itself. Last, it sends MobclickAgent analytics events chosen by selectType and by which
 * inputs are filled. The static join point and the AopEventTracker click state are shared as in
 * the sibling listeners.
 */
package tf56.goodstaxiowner.view.widget.dialog;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.util.CheckUtils;
import com.draleno.module.common.util.TipUtil;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

class ConfirmClickListener implements View.OnClickListener {
    final GoodsTypeDialog goodsTypeDialog;
    
    ConfirmClickListener(GoodsTypeDialog goodsTypeDialog) {
        this.goodsTypeDialog = goodsTypeDialog;
    }

    @Override
    public void onClick(View v) {
        JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
        aroundViewClick(this, v, point, AopEventTracker.getInstance(), (ProceedingJoinPoint) point);
    }

    private static final void onClickBody(ConfirmClickListener listener, View v, JoinPoint point) throws Throwable {
        AopEventTracker.getInstance().logViewClick(point);
        GoodsTypeDialog goodsTypeDialog = listener.goodsTypeDialog;
        // The tap is rejected only when both are blank, meaning selectedType is null or empty and
        // the trimmed description is empty. For example, no grid pick with description " boxes "
        // passes. Any grid tap also fills the description, so it always passes after one.
        if (("".equals(goodsTypeDialog.selectedType) || goodsTypeDialog.selectedType == null) && "".equals(goodsTypeDialog.describeEditText.getText().toString().trim())) {
            TipUtil.showToast("您尚未选择！", false);
        } else {
            // selectListener is used without a null check, so setSelectListener must be called
            // before the dialog can be confirmed. The description is passed untrimmed.
            goodsTypeDialog.selectListener.onSelect(goodsTypeDialog.selectedType,
                    goodsTypeDialog.describeEditText.getText().toString(), goodsTypeDialog.startArea, goodsTypeDialog.endArea);
            // When a confirm listener is set, this class does not dismiss the dialog, and closing
            // is left to that listener.
            if (goodsTypeDialog.confirmListener != null) {
                goodsTypeDialog.confirmListener.onConfirm();
            } else {
                goodsTypeDialog.dialog.dismiss();
            }
        }

        // Analytics run after the branch above whatever its outcome. Each non-empty input sends
        // its own event, so a type plus a description sends two. selectType "1" and "0" use
        // different event IDs, and any other value sends none.
        if ("1".equals(goodsTypeDialog.selectType)) {
            if (CheckUtils.isNotEmpty(goodsTypeDialog.selectedType)) {
                MobclickAgent.onEvent(goodsTypeDialog.context, "AOA010401");
            }
            if (CheckUtils.isNotEmpty(goodsTypeDialog.describeEditText.getText().toString().trim())) {
                MobclickAgent.onEvent(goodsTypeDialog.context, "AOA010402");
            }
        } else if ("0".equals(goodsTypeDialog.selectType)) {
            if (CheckUtils.isNotEmpty(goodsTypeDialog.selectedType)) {
                MobclickAgent.onEvent(goodsTypeDialog.context, "AOA010323");
            }
            if (CheckUtils.isNotEmpty(goodsTypeDialog.describeEditText.getText().toString().trim())) {
                MobclickAgent.onEvent(goodsTypeDialog.context, "AOA010324");
            }
        }
    }
    /**
     * Keep this field above the static block, since a later null initializer would erase the
     * static part initAspect creates.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    private static void initAspect(){
        Factory factory
                = new Factory("GoodsTypeDialog.java", ConfirmClickListener.class);
        joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.widget.dialog.GoodsTypeDialog$7", "android.view.View", "v", "", "void"), 227);
    }
    static{
        initAspect();
    }

    // 同一对象的快速重复点击不再执行
    private static final void aroundViewClick(ConfirmClickListener listener, View v, JoinPoint point,
            AopEventTracker tracker, ProceedingJoinPoint pp) {
        Log.e("LXL","aroundViewClick");
        Object[] args = pp.getArgs();
        Object object = args.length == 0 ? null : args[0];
        // The body is skipped only for a fast repeat tap on the same button as last time.
        if( AopEventTracker.getPageRef() == null || object != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
            try {
                onClickBody(listener, v, pp);
                // Reached only if onClickBody did not throw, so a failed confirm leaves the click
                // time unchanged.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        AopEventTracker.setPageRef(new WeakReference<>(object));
    }
}
