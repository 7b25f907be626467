package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import android.util.Log;
import android.view.View;

import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.rpc.response.ehuodiapi.MyMessageEntry;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;

/**
 * Row click listener that marks the message read. Clicks pass through aroundViewClick, so repeated
 * quick taps on the same row are dropped.
 */
class OrderChoiceAdapter$1 implements android.view.View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final OrderChoiceAdapter adapter;

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        aroundViewClick(this, v, joinPoint, AopEventTracker
                .getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    OrderChoiceAdapter$1(OrderChoiceAdapter adapter) {
        this.adapter = adapter;
    }

    // Marks the message as read and opens the gold bean details for gold bean system messages
    private static final void onViewClickBody(final OrderChoiceAdapter$1 self, View v, JoinPoint thisJoinPoint) throws Throwable {
        AopEventTracker.getInstance().logViewClick(thisJoinPoint);
        // The row position comes from the tag set in getView, so the tag must be an Integer.
        final MyMessageEntry entry = self.adapter.getMessage((int) v.getTag());
        // The read mark is sent before any navigation, and its result does not gate what follows.
        self.adapter.markRead(entry.getGuid() + "", (int) v.getTag());
        final String messagetype = entry.getContent().getMessagetype();
        String content = entry.getContent().getNotifycontent();
        // messagetype is compared null-safely, but a null notify content throws
        // NullPointerException here; aroundViewClick catches and prints it.
        if ("systemMessage".equals(messagetype) && content.contains("金豆")) {
            self.adapter.listener.onGoldBeanClick();
        }
    }

    static {

        initJoinPoints();

    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OrderChoiceAdapter.java",
                OrderChoiceAdapter$1.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onClick", "tf56.goodstaxiowner.view.module.myprofile.lowmodule.OrderChoiceAdapter$1", "android.view.View", "v", "", "void"), 144);
    }

    // Runs the click body unless it repeats quickly on the same target, then remembers the target
    private static final void aroundViewClick(OrderChoiceAdapter$1 self, View v, JoinPoint thisJoinPoint, AopEventTracker tracker, ProceedingJoinPoint pjp) {
		Log.e("TRACE", "aroundViewClick");
        Object[] mArgs = pjp.getArgs();
        // The clicked View is the first join point argument and is compared with the stored
        // target.
        Object currentPage = null;
        if (mArgs.length != 0) {
            currentPage = mArgs[0];
        }
        if (AopEventTracker.getPageRef() == null
                || currentPage != AopEventTracker.getPageRef().get()
                || !AopEventTracker.isFastClick()) {
            try {
                onViewClickBody(self, v, pjp);
                AopEventTracker.lastClickTime = System.currentTimeMillis();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        AopEventTracker.setPageRef(new WeakReference<>(currentPage));
    }
}
