package tf56.goodstaxiowner.view.module.order_manage.order_detail;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.draleno.module.aoptool.AopEventTracker;
import com.squareup.picasso.Picasso;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.view.module.MobileActivity;

/**
 * Full-screen viewer for one image whose address comes from the "bigphoto" intent extra. Tapping
 * the image closes it.
 */
public class OrderDetailBigPhotoActivity extends MobileActivity {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private ImageView photoView;

    static {
        ajc$preClinit();
    }

    /**
     * Must run before loadBigPhoto, which loads into photoView.
     */
    private void showLoading2() {
        this.photoView = (ImageView) findViewById(R.id.iv_goods_choose);
        this.photoView.setOnClickListener(new OrderDetailBigPhotoActivity$1(this));
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("OrderDetailBigPhotoActivity.java", OrderDetailBigPhotoActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "tf56.goodstaxiowner.view.module.order_manage.order_detail.OrderDetailBigPhotoActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 25);
    }

    private void loadBigPhoto() {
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
            // The open is logged before super.onCreate, so it is recorded even if the setup below
            // fails.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, bundle);
            AopEventTracker.getInstance().logFragmentOpen(joinPoint);
            super.onCreate(bundle);
            // Window features must be requested before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_full_image);
            showLoading2();
            loadBigPhoto();
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable unchanged, checked ones included
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
