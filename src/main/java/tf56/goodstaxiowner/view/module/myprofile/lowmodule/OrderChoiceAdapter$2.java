package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.base.dialog.LoadingDialog;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.ShuttleApi;
import com.draleno.module.rpc.response.ehuodiapi.MyMessageEntry;
import com.draleno.module.rpc.response.mywalletapi.ViewdetailsEntry;
import com.umeng.analytics.MobclickAgent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

import tf56.goodstaxiowner.utils.UserSession;

/**
 * Row click listener that marks the message read, then routes by message type and order number.
 * Repeated quick taps on the same row are dropped by aroundViewClick.
 */
class OrderChoiceAdapter$2 implements android.view.View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final OrderChoiceAdapter adapter;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker
                .getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    OrderChoiceAdapter$2(OrderChoiceAdapter adapter) {

        this.adapter = adapter;
    }

    // Marks the message as read, then opens the gold bean details or the order the message refers to
    private static final void onViewClickBody(final OrderChoiceAdapter$2 self, View v, JoinPoint thisJoinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(thisJoinPoint);
        final MyMessageEntry entry = self.adapter.getMessage((int) v.getTag());
        self.adapter.markRead(entry.getGuid() + "", (int) v.getTag());
        final String messagetype = entry.getContent().getMessagetype();
        String content = entry.getContent().getNotifycontent();
        // Gold bean system messages open the gold bean details. A null notify content throws here,
        // and aroundViewClick catches it.
        if ("systemMessage".equals(messagetype) && content.contains("金豆")) {
            self.adapter.listener.onGoldBeanClick();
        } else {
            MobclickAgent.onEvent(self.adapter.context, "AOP020502");

            // type stays empty when the number matches none of the three checks, and that case
            // goes to onOtherOrderClick.
            String type = "";
            String name = entry.getContent().getNumber();
            if (ViewdetailsEntry.isHUODIOrder(name))
                type = "order";
            else if (ViewdetailsEntry.isHUODIRSOrder(name))
                type = "shuttle";
            else if (ViewdetailsEntry.isHUODIPDOrder(name))
                type = "single";

            // Only "single" and "shuttle" get their own paths. "order" numbers fall through to
            // onOtherOrderClick with the rest.
            if ("single".equals(type))
                self.adapter.listener.onSingleOrderClick(name);
            else if ("shuttle".equals(type)) {
                // OrderChoiceAdapter$2$1 dismisses this dialog on both response and failure.
                LoadingDialog.show(ActivityTracker.getInstance().getLastActivity(), true);
                OrderChoiceAdapter$2$1 detailCallBack = new OrderChoiceAdapter$2$1(self, ActivityTracker.getInstance().getLastActivity());
                ApiFactory.create(ShuttleApi.class).bcSelectTradeDetailOwner(name, UserSession.getLoginResult().getApp_stoken(), "GCJ02").enqueue(detailCallBack);


            } else {
                self.adapter.listener.onOtherOrderClick(name);
            }

        }
    }

    static {

        initJoinPoints();

    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OrderChoiceAdapter.java",
                OrderChoiceAdapter$2.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onClick", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.OrderChoiceAdapter$2", "android.view.View", "v", "", "void"), 158);
    }

    // Runs the click body unless it repeats quickly on the same target, then remembers the target
    private static final void aroundViewClick(OrderChoiceAdapter$2 self, View v, JoinPoint thisJoinPoint, AopEventTracker tracker, ProceedingJoinPoint pjp) {
		Log.e("TRACE", "aroundViewClick");
        Object[] mArgs = pjp.getArgs();
        Object currentPage = null;
        if (mArgs.length != 0) {
            currentPage = mArgs[0];
        }
        if (AopEventTracker.getPageRef() == null
                || currentPage != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
            try {
                onViewClickBody(self, v, pjp);
                // The click time is recorded only when the body finished without throwing.
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // The target is stored weakly on every click, whether the body ran or not, so it does not
        // keep the View alive.
        AopEventTracker.setPageRef(new WeakReference<>(currentPage));
    }
}
