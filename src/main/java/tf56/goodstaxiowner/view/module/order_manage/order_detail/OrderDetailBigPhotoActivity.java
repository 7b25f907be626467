/*
 * Shows one photo full screen from a URL passed in the launching intent and closes when the photo
 * is tapped. onCreate logs the screen opening through AopEventTracker and sets up the window
 * without a title. It then binds the image view and its close listener and loads the image with
 * Picasso. The nested CloseClickListener passes taps through the same fast-click gate as the
 * order-detail listeners and finishes the activity.
 */
package tf56.goodstaxiowner.view.module.order_manage.order_detail;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.draleno.module.aoptool.AopEventTracker;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.MobileActivity;

public class OrderDetailBigPhotoActivity extends MobileActivity {
    /**
     * Built once in the static initializer and reused for every onCreate.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private ImageView photoView;

    static {
        initJoinPoints();
    }

    private void showLoading2() {
        // Must run before loadBigPhoto, which loads the image into photoView.
        this.photoView = (ImageView) findViewById(R.id.iv_goods_choose);
        this.photoView.setOnClickListener(new CloseClickListener(this));
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OrderDetailBigPhotoActivity.java", OrderDetailBigPhotoActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "tf56.goodstaxiowner.view.module.order_manage.order_detail.OrderDetailBigPhotoActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 25);
    }

    private void loadBigPhoto() {
        // The URL comes from the "bigphoto" extra. The same drawable serves as placeholder and as
        // error image, so a failed load looks the same as one still in progress.
        String stringExtra = getIntent().getStringExtra("bigphoto");
        Picasso.with(this).load(stringExtra).placeholder(R.drawable.url_image_loading).error(R.drawable.url_image_loading).into(this.photoView);
    }

    @Override
    public int getTitleBarMode() {
        return 1;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, bundle);
            // Logged before super.onCreate, so the opening is recorded even if later setup throws.
            AopEventTracker.getInstance().logFragmentOpen(joinPoint);
            super.onCreate(bundle);
            // requestWindowFeature has to come before setContentView, because Android rejects
            // feature requests once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_full_image);
            showLoading2();
            loadBigPhoto();
        } catch (Throwable throwable) {
            // The throw keyword only tells the compiler that onCreate ends here; rethrow itself
            // never returns.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged, checked ones included
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the compiler does not require a
        // throws clause for checked exceptions.
        throw (T) thrown;
    }

    /**
     * Holds its own static join-point part, built when the nested class loads, separate from the
     * activity's.
     */
    static class CloseClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final OrderDetailBigPhotoActivity activity;

        static {
            initJoinPoints();
        }

        CloseClickListener(OrderDetailBigPhotoActivity activity) {
            this.activity = activity;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("OrderDetailBigPhotoActivity.java", CloseClickListener.class);
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.module.order_manage.order_detail.OrderDetailBigPhotoActivity$CloseClickListener", "android.view.View", "v", "", "void"), 42);
        }

        private static final void proceedClick(CloseClickListener listener, View view, JoinPoint joinPoint) throws Throwable {
            AopEventTracker.getInstance().logViewClick(joinPoint);
            // Tapping the photo closes the screen and returns to the previous one.
            listener.activity.finish();
        }

        private static final void aroundViewClick(CloseClickListener listener, View view, JoinPoint joinPoint, AopEventTracker aopEventTracker, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("LXL", "aroundViewClick");
            Object[] args = proceedingJoinPoint.getArgs();
            Object obj = args.length == 0 ? null : args[0];
            // Ignore a repeated fast click on the same view
            if (AopEventTracker.getPageRef() == null || obj != AopEventTracker.getPageRef().get() || !AopEventTracker.isFastClick()) {
                try {
                    proceedClick(listener, view, proceedingJoinPoint);
                    // Set only when finish ran without throwing, so a failed close does not start
                    // the fast-click window.
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
            // Stored for skipped taps too, so a quick second tap on the photo is compared against
            // this one.
            AopEventTracker.setPageRef(new WeakReference(obj));
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            aroundViewClick(this, view, joinPoint, AopEventTracker.getInstance(), (ProceedingJoinPoint) joinPoint);
        }
    }
}
