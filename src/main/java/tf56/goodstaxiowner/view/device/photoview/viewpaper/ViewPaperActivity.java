/*
 * Shows a full-screen, swipeable gallery of order images passed in the starting Intent, with a row
 * of indicator dots, and lets a long press save the current image to the legacy image cache
 * directory. onCreate reads the list and start page from galleryListExtra and
 * galleryPositionExtra, installs ImagePagerAdapter, builds the dots and jumps to the start page;
 * onPageSelected then keeps currentPosition and the marked dot in step. Pages made by the adapter
 * are recorded in imageViews by position, and the save path picks its view from there through
 * currentPosition. Each callback first builds an AspectJ join point and reports it to
 * AopEventTracker, and click handlers also pass through a repeated-click filter.
 */
package tf56.goodstaxiowner.view.device.photoview.viewpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.draleno.album.HackyViewPager;
import com.draleno.album.PhotoView;
import com.draleno.album.PhotoViewAttacher;
import com.draleno.module.aoptool.AopEventTracker;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.config.AppConfig;
import com.draleno.module.rpc.response.ehuodiapi.OrderDetailImageList;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.image.loader.BitmapLoader;
import tf56.goodstaxiowner.framework.image.loader.callback.LoadCallback;
import tf56.goodstaxiowner.view.widget.dialog.SelectPopupWindow;

public class ViewPaperActivity extends Activity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;

    private LinearLayout indicatorLayout;

    /**
     * Set in onCreate from the serialized Intent extra; the adapter, the dots and onPageSelected
     * all read its size, so it must be set before the adapter is attached.
     */
    List<OrderDetailImageList> images;

    /**
     * Index of the page on screen; it starts as the requested start page, is updated in
     * onPageSelected, and the save action uses it to pick the view from imageViews.
     */
    int currentPosition = 0;

    /**
     * Index of the dot currently drawn with page_indicator, so onPageSelected can reset it; it
     * starts at 0 because updateIndicators marks the first dot.
     */
    private int previousPosition = 0;

    /**
     * Indexed by page position; slots for pages not yet created hold null.
     */
    List<ImageView> imageViews = new ArrayList<ImageView>();

    private Map<String, Bitmap> bitmapCache = new HashMap<String, Bitmap>();

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current width and height by drawing it
     * onto a Canvas; Android's Bitmap.createBitmap throws IllegalArgumentException if either size
     * is 0.
     */
    public static Bitmap createBitmapFromView(ImageView image) {
        Bitmap returnedBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        image.draw(canvas);
        return returnedBitmap;
    }

    private void updateIndicators() {
        /**
         * 修改指示器的圖片、大小、邊距.
         */
        if (indicatorLayout != null && images.size() < 2) {
            // With fewer than two images no dots are shown and the strip is collapsed by setting
            // its height to 0; onPageSelected skips dot updates in the same case.
            indicatorLayout.removeAllViews();
            indicatorLayout.getLayoutParams().height = 0;
        } else if (indicatorLayout != null) {
            indicatorLayout.removeAllViews();
            // Dot size and spacing scale from the strip's layout height: for a height of 40 px
            // each dot is 28 by 28 with 8 px margins left and right.
            int width = (int) (indicatorLayout.getLayoutParams().height * 0.7);
            int margin = (int) (indicatorLayout.getLayoutParams().height * 0.2);
            // One LayoutParams object is shared by all dots, so they all get the same size and
            // margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.setMargins(margin, 0, margin, 0);
            for (int i = 0; i < images.size(); i++) {
                View view = new View(this);
                view.setLayoutParams(params);
                view.setBackgroundResource(R.drawable.page_indicator_focused);
                indicatorLayout.addView(view);
            }
            // Marks the first dot as current, matching previousPosition starting at 0; a different
            // start page is reached later through onPageSelected.
            indicatorLayout.getChildAt(0).setBackgroundResource(R.drawable.page_indicator);
        }
    }

    /**
     * Holds the file last written by saveBitmap; the save action reads it afterwards to tell the
     * media scanner which file to index.
     */
    File savedFile;

    private final File saveDir = new File(AppConfig.legacyImageCacheDir);

    /**
     * A random UUID plus a .jpg extension, so each save gets a new name and does not overwrite an
     * earlier image.
     */
    public String generateFileName() {
        UUID id = UUID.randomUUID();
        return id + ".jpg";
    }

    /**
     * Compresses the bitmap as JPEG at quality 80 into saveDir/filename and records that file in
     * savedFile. Parent directories are created first when the file is new, since FileOutputStream
     * fails if they are missing; the stream is closed in finally even if compression or flushing
     * throws, and IOException goes to the caller.
     */
    public void saveBitmap(Bitmap bitmap, String filename) throws IOException {

        savedFile = new File(saveDir, filename);

        if (!savedFile.exists()) {
            savedFile.getParentFile().mkdirs();
        }

        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(savedFile));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            os.flush();
        } finally {
            os.close();
        }
    }

	/**
	 * Static join-point description for onCreate, filled in by initJoinPoints from the class's
	 * static initializer before any instance method can run.
	 */
	private static JoinPoint.StaticPart onCreateJoinPoint = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Builds the join point for this call with savedInstanceState as its single argument
            // and reports it as a page open before the normal setup starts.
            JoinPoint binder = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            AopEventTracker.getInstance().logFragmentOpen(binder);

            super.onCreate(savedInstanceState);
            setContentView(R.layout.view_pager_avitvity_layout);
            /**
             * 大图浏览
             */
            viewPager = (HackyViewPager) findViewById(R.id.view_pager);
            indicatorLayout = (LinearLayout) findViewById(R.id.bitmap_ovalLayout);
            // Unchecked cast of the Intent extra: the caller must put a serializable List of
            // OrderDetailImageList under galleryListExtra, and a missing start position defaults
            // to page 0.
            images = (List<OrderDetailImageList>) getIntent().getSerializableExtra(galleryListExtra);
            currentPosition = getIntent().getIntExtra(galleryPositionExtra, 0);

            ImagePagerAdapter pagerAdapter = new ImagePagerAdapter();
            viewPager.setAdapter(pagerAdapter);
            // The listener is attached before setCurrentItem so that moving to a start page other
            // than 0 can reach onPageSelected and move the marked dot.
            viewPager.setOnPageChangeListener(this);
            /**
             * 自定义图片指示点
             */
            updateIndicators();

            viewPager.setCurrentItem(currentPosition);
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown as is; the throw keyword only ends the
            // block, because sneakyThrow itself never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

	private static JoinPoint.StaticPart onPageSelectedJoinPoint = null;
    @Override
    public void onPageSelected(int arg0) {
        try {
            // Conversions.intObject boxes the page index so it can serve as the join point's
            // argument.
            JoinPoint binder = Factory.makeJP(onPageSelectedJoinPoint, this, this, Conversions.intObject(arg0));
            AopEventTracker.getInstance().logPageSlide(binder);

            // Maps the ViewPager position to an image index; since getCount returns images.size(),
            // the position is already in range and the modulo leaves it unchanged, e.g. 2 with 3
            // images stays 2.
            currentPosition = (arg0) % images.size();
            /**
             * 自定义图片指示点
             */
            if (indicatorLayout != null && images.size() > 1) {
                // Resets the previously marked dot to page_indicator_focused and gives the new
                // page's dot page_indicator; the size check matches updateIndicators, which adds
                // no dots for fewer than two images.
                indicatorLayout.getChildAt(previousPosition)
                        .setBackgroundResource(R.drawable.page_indicator_focused);
                indicatorLayout.getChildAt(currentPosition)
                        .setBackgroundResource(R.drawable.page_indicator);
                // Remembered so the next page change knows which dot to reset.
                previousPosition = currentPosition;

            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // 重新抛出受检异常而无需在方法上声明
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic type erasure makes the cast to T unchecked, so a checked exception leaves
        // callers that do not declare it.
        throw (T) thrown;
    }

    /**
     * Creates the static parts used by onCreate and onPageSelected; each describes the method's
     * modifiers, name, declaring type, parameter type and name, and return type.
     */
    private static void initJoinPoints() {
		Factory factory = new Factory("ViewPaperActivity.java", ViewPaperActivity.class);
		
		onCreateJoinPoint = factory.makeSJP("method-execution", 
				factory.makeMethodSig("4", "onCreate", "tf56.goodstaxiowner.view.device.photoview.viewpaper.ViewPaperActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 74);
		onPageSelectedJoinPoint = factory.makeSJP("method-execution", 
				factory.makeMethodSig("1", "onPageSelected", "tf56.goodstaxiowner.view.device.photoview.viewpaper.ViewPaperActivity", "int", "position", "", "void"), 176);
	}
	
	static {
		initJoinPoints();
	}

    /**
     * Set by the long-click listener and read by popupClickListener to dismiss it; it holds the
     * most recently shown popup.
     */
    SelectPopupWindow popupWindow;
    /**
     * Photo long press listener
     */
    View.OnLongClickListener photoLongClickListener = new View.OnLongClickListener() {
    	
    	private static JoinPoint.StaticPart joinPoint = null;

        static {
            initJoinPoint();
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("ViewPaperActivity.java", ViewPaperActivity.class);
            joinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onLongClick", "tf56.goodstaxiowner.view.device.photoview.viewpaper.ViewPaperActivity$2",
                    "android.view.View", "v", "", "boolean"), 194);
        }

        @Override
        public boolean onLongClick(View v) {
            try {
                final View samplePhotoView = v;

                JoinPoint binder = Factory.makeJP(joinPoint, this, this, v);
                AopEventTracker.getInstance().logViewLongClick(binder);

                // The popup is built on ActivityTracker's last activity and anchored to the
                // pressed photo at the bottom center with no offset; its item clicks go to
                // popupClickListener.
                popupWindow = new SelectPopupWindow(ActivityTracker.getInstance().getLastActivity(), popupClickListener, false, true);
                popupWindow.showAtLocation(samplePhotoView,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                // Returning false leaves the long click unconsumed, as Android's
                // View.OnLongClickListener contract defines.
                return false;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    };
    /**
     * Photo long press popup item click listener
     */
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
    	
    	private static JoinPoint.StaticPart joinPoint = null;

        static {
            initJoinPoint();
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("ViewPaperActivity.java", ViewPaperActivity.class);
            joinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.device.photoview.viewpaper.ViewPaperActivity$3",
                    "android.view.View", "v", "", "void"), 202);
        }

        @Override
        public void onClick(View v) {
        	// Wraps the click in a join point whose only argument is v and passes it to
        	// aroundViewClick, which decides whether handleClick runs.
        	JoinPoint binder = Factory.makeJP(joinPoint, this, this, v);
        	aroundViewClick(v, binder, AopEventTracker.getInstance(), (ProceedingJoinPoint) binder);
        }

        private void handleClick(View v, JoinPoint binder) throws Throwable {
        	AopEventTracker.getInstance().logViewClick(binder);
        	
            // The popup is dismissed for any item; only the btn_emerg item goes on to save the
            // current image.
            popupWindow.dismiss();
            if (v.getId() == R.id.btn_emerg){
                try {
                    ImageView view = imageViews.get(currentPosition);
                    // Measures with UNSPECIFIED specs and lays the view out at its existing size
                    // so the drawing cache is built from a laid-out view.
                    int width =View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
                    int height =View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);

                    view.measure(width,height);
                    view.layout(0,0,view.getWidth(),view.getHeight());

                    view.buildDrawingCache();
                    Bitmap mbitmap = view.getDrawingCache();
                    // When the drawing cache is unavailable, the view is drawn into a fresh bitmap
                    // instead.
                    if (mbitmap != null) {
                        saveBitmap(mbitmap, generateFileName());
                    }else {
                        Bitmap bitmap = createBitmapFromView(imageViews.get(currentPosition));
                        if(bitmap!=null){
                            saveBitmap(bitmap,generateFileName());
                        }
                    }

                    // Asks the media scanner to index the saved file so gallery apps can see it;
                    // savedFile is the file written just above.
                    Intent mIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    mIntent.setData(Uri.fromFile(savedFile));
                    sendBroadcast(mIntent);

                } catch (IOException e) {
                    // Only IOException from saveBitmap is handled here, with a stack trace and a
                    // short failure toast; other throwables reach the catch in aroundViewClick.
                    e.printStackTrace();
                    Toast.makeText(ViewPaperActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                }



            }

        }

        // A click is dropped only when a previous target is remembered, it is the same object as
        // this click's target (args[0], the view passed to makeJP) and isFastClick() reports true.
        // lastClickTime is updated only if handleClick returns without throwing; any throwable is
        // printed and swallowed. The target is remembered through a WeakReference in every case,
        // even for a dropped click.
        private void aroundViewClick(View v, JoinPoint binder, AopEventTracker tracker,
                ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("ClickAop", "aroundViewClick");
            Object[] args = proceedingJoinPoint.getArgs();
            Object target;
            if (args.length == 0) {
                target = null;
            } else {
                target = args[0];
            }
            // 跳过同一 View 的快速重复点击
            if (AopEventTracker.getPageRef() == null || target != AopEventTracker.getPageRef().get()
                    || !AopEventTracker.isFastClick()) {
                try {
                    handleClick(v, proceedingJoinPoint);
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            AopEventTracker.setPageRef(new WeakReference(target));
        }
    };
    /**
     * Intent extra keys read by onCreate; a caller starting this activity puts the image list and
     * the start index under them.
     */
    public static String galleryListExtra = "gallery_list";
    public static String galleryPositionExtra = "gallery_position";

    /**
     * Adapter over images; each page's view is also its key object, which is why isViewFromObject
     * compares by identity and destroyItem removes that object from the container.
     */
    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPage(container, position);
        }

        /**
         * Only image URLs starting with http get a page of their own; for any other URL the
         * container itself is returned as the page object.
         */
        public View createPage(final ViewGroup container, final int position) {
            if (images.get(position).getImageurl().startsWith("http")) {
                return createNetImage(container, position);
            } else {
                return container;
            }
        }

        /**
         * Creates a zoomable PhotoView, starts loading the page's URL into it with caching on,
         * records it in imageViews, wires the tap, click and long-press handlers and adds it to
         * the container at full size.
         */
        public View createNetImage(final ViewGroup container, final int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            final ImageView view = photoView;
            BitmapLoader.with(ViewPaperActivity.this)
                    .setCacheEnabled(true)
                    .setMode(6)
                    .load(view, images.get(position).getImageurl(), photoView.getWidth(),
                            photoView.getHeight(), null, null,
                            new LoadCallback() {
                                @Override
                                public void onLoadSuccess() {
                                }

                                @Override
                                public void onLoadFailed() {
                                }
                            });

            // 按页码保存，保证 currentPosition 取到当前页的图片
            while (imageViews.size() <= position) {
                // For position 3 with an empty list the loop adds four nulls, then slot 3 is
                // replaced with this view, so pages created out of order keep their own slots.
                imageViews.add(null);
            }
            imageViews.set(position, view);

            photoView.setOnClickListener(photoClickListener);
            // A tap on the photo closes the gallery, as a plain click does through
            // photoClickListener.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            photoView.setOnLongClickListener(photoLongClickListener);
            container.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            return view;
        }
    }

    /**
     * 大图浏览Photo单击监听
     */
    View.OnClickListener photoClickListener = new View.OnClickListener() {
    	
    	private static JoinPoint.StaticPart joinPoint = null;

        static {
            initJoinPoint();
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("ViewPaperActivity.java", ViewPaperActivity.class);
            joinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "tf56.goodstaxiowner.view.device.photoview.viewpaper.ViewPaperActivity$1",
                    "android.view.View", "v", "", "void"), 187);
        }

        @Override
        public void onClick(View v) {
        	// Same join point and repeated-click path as the popup listener; only handleClick
        	// differs.
        	JoinPoint binder = Factory.makeJP(joinPoint, this, this, v);
        	aroundViewClick(v, binder, AopEventTracker.getInstance(), (ProceedingJoinPoint) binder);
        }

        private void handleClick(View v, JoinPoint binder) throws Throwable {
        	AopEventTracker.getInstance().logViewClick(binder);
        	
            /**
             * 大图浏览时单击图片关闭当前页面
             */
            finish();

        }

        // Same filter as the popup listener's aroundViewClick: a fast repeat on the same target is
        // skipped, the target is remembered every time, and lastClickTime changes only after a
        // handled click.
        private void aroundViewClick(View v, JoinPoint binder, AopEventTracker tracker,
                ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("ClickAop", "aroundViewClick");
            Object[] args = proceedingJoinPoint.getArgs();
            Object target;
            if (args.length == 0) {
                target = null;
            } else {
                target = args[0];
            }
            // 跳过同一 View 的快速重复点击
            if (AopEventTracker.getPageRef() == null || target != AopEventTracker.getPageRef().get()
                    || !AopEventTracker.isFastClick()) {
                try {
                    handleClick(v, proceedingJoinPoint);
                    AopEventTracker.lastClickTime = System.currentTimeMillis();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            AopEventTracker.setPageRef(new WeakReference(target));
        }
    };
}
