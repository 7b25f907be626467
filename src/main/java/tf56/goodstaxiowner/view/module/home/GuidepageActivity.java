/*
 * Shows three full-screen guide images in a ViewPager with a scale transition and a row of
 * indicator dots. The last image is clickable and leaves for either the home screen or the
 * verification-code login screen. On first use, onCreate records the screen size in ScreenState.
 * The adapter scales each page image to that size, caches the bitmap per position in soft
 * references, and recycles it when the pager destroys the page. The page listener moves the
 * highlighted dot by tracking the previous and current positions. onDestroy recycles any bitmaps
 * that are still cached.
 */
package tf56.goodstaxiowner.view.module.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import com.draleno.module.common.config.ScreenState;
import com.draleno.module.common.util.TipUtil;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.utils.ScaleTransformer;
import tf56.goodstaxiowner.utils.UserSession;

public class GuidepageActivity extends Activity {
    private ViewPager viewPager;
    private ImageView[] pageViews;
    /**
     * Keys are the page position as a string ("0", "1", "2"). instantiateItem fills the map, and
     * destroyItem and onDestroy empty it.
     */
    private HashMap<String, SoftReference<Bitmap>> bitmapCache; // 缓存
    private LinearLayout indicatorLayout;
    private GuidePagerAdapter pagerAdapter;
    /**
     * previousPosition starts at 0 to match the first dot, which updateIndicators marks as
     * current.
     */
    private int currentPosition = 0;
    private int previousPosition = 0;
    /**
     * The length of this array sets the number of pages and the number of dots, and its last entry
     * is the page that gets the click handler.
     */
    private int[] pageImageIds = new int[]{
            R.drawable.guidepage1,
            R.drawable.guidepage2,
            R.drawable.guidepage3
    };
    SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guidepage);
        // This runs only while dialogCountB is still 0. It stores the width in screenWidth, the
        // display height in dialogCountB and the status bar height in dialogCountA.
        // instantiateItem scales every page to screenWidth by dialogCountB, and createScaledBitmap
        // throws if either value is 0.
        if (ScreenState.dialogCountB == 0) {
            ScreenState.screenWidth = this.getWindowManager()
                    .getDefaultDisplay().getWidth();
            ScreenState.dialogCountB = this.getWindowManager()
                    .getDefaultDisplay().getHeight();
            ScreenState.dialogCountA = TipUtil.getStatusBarHeight(this);
        }

        viewPager = (ViewPager) findViewById(R.id.house_viewPager);
        indicatorLayout = (LinearLayout) findViewById(R.id.house_viewGroup);

        // The adapter constructor builds pageViews and the cache, so it must run before
        // updateIndicators and before the listener reads pageViews.length.
        pagerAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new ScaleTransformer());
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: going from page 0 to page 1 resets dot 0 to the focused_ydy drawable,
                // gives dot 1 page_indicator_ydy, and then sets previousPosition to 1.
                currentPosition = (position) % pageViews.length;
                // 改变指示点的状态
                if (indicatorLayout != null && pageViews.length > 1) {
                    indicatorLayout.getChildAt(previousPosition).setBackgroundResource(R.drawable.page_indicator_focused_ydy);
                    indicatorLayout.getChildAt(currentPosition).setBackgroundResource(R.drawable.page_indicator_ydy);
                    previousPosition = currentPosition;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        updateIndicators();
        viewPager.setCurrentItem(0);
        // Each time the guide screen opens, it stores true under "tag_admin" in UserSession.
        UserSession.putBoolean(getApplicationContext(),"tag_admin",true);
    }


    /**
     * 填充ViewPager的页面适配器
     */
    class GuidePagerAdapter extends PagerAdapter {
        /**
         * The constructor assigns the outer activity's bitmapCache and pageViews fields. This is
         * why the activity only uses them after the adapter exists.
         */
        public GuidePagerAdapter() {
            bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
            initPageViews();
        }

        // 初始化View
        private void initPageViews() {
            pageViews = new ImageView[pageImageIds.length];
            for (int i = 0; i < pageImageIds.length; i++) {
                ImageView imageView = new ImageView(GuidepageActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Only the final image gets the listener, so the guide can be left only by tapping
                // its last page.
                if (i == pageImageIds.length - 1) {
                    // 最后一张图片上要绑定一个onclick事件
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                prefs = getSharedPreferences(
                                        "LoginActivity", Context.MODE_PRIVATE);

                                String account = prefs.getString("accounts", "");
                                // The app goes to HomeActivity only if the stored "outo_login"
                                // value equals "outo_login" and a login result exists. A missing
                                // value, a different value or a null login result leads to
                                // VCodeLoginActivity. Each branch finishes this activity. If an
                                // exception occurs, it is printed and the guide stays open.
                                if (UserSession.getString(getApplicationContext(),"outo_login" ) != null){
                                    if (UserSession.getString(getApplicationContext(),"outo_login" ).equals("outo_login") && UserSession.getLoginResult() != null) {
                                        startActivity(HomeActivity.createIntent(
                                                GuidepageActivity.this));
                                        GuidepageActivity.this.finish();
                                    }else{
                                        startActivity(VCodeLoginActivity.createIntent(
                                                GuidepageActivity.this));
                                        GuidepageActivity.this.finish();
                                    }

                                }else {
                                    startActivity(VCodeLoginActivity.createIntent(
                                            GuidepageActivity.this));
                                    GuidepageActivity.this.finish();
                                }
                                GuidepageActivity.this.finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                pageViews[i] = imageView;
            }
        }

        @Override
        public int getCount() {
            return pageViews.length;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            // Each page object returned by instantiateItem is the ImageView itself, so an identity
            // check is enough.
            return v == obj;
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews[position]);
            // The view drops its bitmap before the bitmap is recycled, so a recycled bitmap is
            // never drawn. Clearing the reference forces instantiateItem to decode the image again
            // if the page comes back.
            pageViews[position].setImageBitmap(null);
            SoftReference<Bitmap> ref = bitmapCache.get("" + position);
            ref.get().recycle();
            ref.clear();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            Bitmap bitmap = null;
            // A cached entry is reused only while its soft reference still holds a bitmap that has
            // not been recycled. Otherwise the resource is decoded, stretched unfiltered to the
            // full screen size, and cached again under the same key.
            if (bitmapCache.containsKey("" + position)) {
                bitmap = bitmapCache.get("" + position).get();
                if (bitmap == null || bitmap.isRecycled()) {
                    bitmap = BitmapFactory.decodeResource(getResources(),
                            pageImageIds[position]);
                    bitmap = Bitmap.createScaledBitmap(bitmap,
                            ScreenState.screenWidth,
                            ScreenState.dialogCountB, false);
                    bitmapCache.put("" + position, new SoftReference<Bitmap>(
                            bitmap));
                }
            } else {
                bitmap = BitmapFactory.decodeResource(getResources(),
                        pageImageIds[position]);
                bitmap = Bitmap.createScaledBitmap(bitmap,
                        ScreenState.screenWidth,
                        ScreenState.dialogCountB, false);
                bitmapCache.put("" + position, new SoftReference<Bitmap>(
                        bitmap));
            }
            // The page is inserted at child index 0. The returned ImageView is the key that
            // isViewFromObject later matches.
            pageViews[position].setImageBitmap(bitmap);
            ((ViewPager) container).addView(pageViews[position], 0);

            return pageViews[position];
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null, together with the empty restoreState, means no adapter state
            // survives recreation.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

    /**
     * 更新指示点
     */
    private void updateIndicators() {
        // With fewer than two pages, the dot row is emptied and set to height 0, which hides it.
        if (indicatorLayout != null && pageViews.length < 2) {
            indicatorLayout.removeAllViews();
            indicatorLayout.getLayoutParams().height = 0;
        } else if (indicatorLayout != null) {
            indicatorLayout.removeAllViews();

            // Dot sizes come from the row's layout height. Example: a height of 20 px gives 14 px
            // square dots with 4 px margins on each side. All dots share one LayoutParams object.
            int imgSize = (int) (indicatorLayout.getLayoutParams().height * 0.7);
            int imgMarginSize = (int) (indicatorLayout.getLayoutParams().height * 0.2);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    imgSize, imgSize);
            layoutParams.setMargins(imgMarginSize, 0, imgMarginSize, 0);
            for (int i = 0; i < pageViews.length; i++) {
                View view = new View(this);
                view.setLayoutParams(layoutParams);
                view.setBackgroundResource(R.drawable.page_indicator_focused_ydy);
                indicatorLayout.addView(view);
            }
            // Every dot starts with the focused_ydy drawable, and dot 0 then gets
            // page_indicator_ydy, matching the initial page and previousPosition 0.
            indicatorLayout.getChildAt(0).setBackgroundResource(R.drawable.page_indicator_ydy);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Entries may already be recycled by destroyItem or cleared by the garbage collector, so
        // each one is checked for null and for isRecycled before being recycled.
        for (String key : bitmapCache.keySet()) {
            SoftReference<Bitmap> ref = bitmapCache.get(key);
            if (ref != null) {
                Bitmap b = ref.get();
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
                ref.clear();
            }
        }
    }
}
