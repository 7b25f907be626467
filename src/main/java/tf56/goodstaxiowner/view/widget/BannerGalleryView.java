/*
 * Turns a Gallery into an endlessly looping banner of ImageViews built from network images or
 * local drawable ids, with a row of indicator dots, timed auto-advance and a long-press menu that
 * saves the pressed image as a JPEG. start() fills the image list, installs an adapter that maps
 * every position back with position % size, then syncs the dots. The Timer thread only posts to a
 * Handler, which moves the gallery one item right on the UI thread. Touches stop the timer and
 * releasing restarts it.
 */
package tf56.goodstaxiowner.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.config.AppConfig;
import com.draleno.module.common.log.LogUtil;
import com.draleno.module.rpc.response.ehuodiapi.Images;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.framework.image.loader.BitmapLoader;
import tf56.goodstaxiowner.utils.DataCache;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.widget.dialog.SelectPopupWindow;

public class BannerGalleryView extends Gallery implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, AdapterView.OnItemLongClickListener {

    Context mContext;

    /**
     * One ImageView per image, rebuilt by initImages; the adapter hands out these same instances
     * for every position, and the dots, timer and save menu all read its size.
     */
    List<ImageView> listImgs;
    private LinearLayout mOvalLayout;//点布局容器
    private int mNormalId;//未选中的圆圈id
    private int mFocusedId;//选中的圆圈id

    SelectPopupWindow menuWindow;
    /**
     * The last file written by saveFile; the media-scan broadcast reads it after a save.
     */
    File mCurrentPhotoFile;

    /**
     * Adapter position of the last long-pressed item, reduced modulo listImgs.size() when the save
     * menu picks the image.
     */
    int position;
    private final File PHOTO_DIR = new File(AppConfig.legacyImageCacheDir);

    private List<Images> mUris;
    private int[] mAdsId;// 本地广告图片资源
    /**
     * Period in milliseconds passed to Timer.schedule; 0 or less leaves auto-advance off.
     */
    private int mSwitchTime;// 设置轮播时间

    /**
     * curIndex is the image index (0..size-1), not the adapter position; oldIndex is the dot last
     * marked as current so onItemSelected can reset it.
     */
    private int curIndex = 0; // 当前索引值
    private int oldIndex = 0; // 上一个索引值

    private Timer mTimer;// 定时器

    /**
     * When true, touches neither stop nor restart the timer; only the seven-argument start sets
     * it.
     */
    private boolean isTimmer = false;

    public BannerGalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BannerGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public BannerGalleryView(Context context) {
        super(context);
    }

    /**
     * 启动轮播图 Description:
     *
     * @param ctx       上下文
     * @param uris      网络请求回来的
     * @param drawables 本地图片
     * @param times     轮播时间
     * @param layout    给出LinearLayout，动态添加圆点
     */
    public void start(Context ctx, List<Images> uris, int[] drawables, int times, LinearLayout layout) {
        this.mContext = ctx;
        mUris = uris;
        mAdsId = drawables;
        mSwitchTime = times;
        mOvalLayout = layout;
        // runOnUiThread runs the task at once when called on the UI thread and queues it
        // otherwise; the lines below read listImgs, so it must already be filled when they run.
        ActivityTracker.getInstance().getLastActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initImages();
            }
        });

        setAdapter(new AdAdapter());
        setOnItemClickListener(this);
        setOnTouchListener(this);
        setOnItemSelectedListener(this);
        setSoundEffectsEnabled(false);
        setAnimationDuration(700);
        setUnselectedAlpha(1.0f);
        setSpacing(0);
        // Starts in the middle of the huge range on a multiple of the image count, so the first
        // image shows and the user can scroll far either way. With 3 images: Integer.MAX_VALUE / 2
        // = 1073741823, / 3 = 357913941, * 3 = 1073741823. With one image the count is 1 and this
        // gives 0.
        setSelection(getCount() / 2 / listImgs.size() * listImgs.size());
        setFocusableInTouchMode(true);
        initOvalLayout();
        startTimer();
    }

    private OnPageClickListener mBOnItemClickListener;//定义自己的监听

    public interface OnPageClickListener {
        public void onPageClick(int postion);
    }


    /**
     * Like the first start, but selects the given adapter position, adds the long-press save menu,
     * stores istiming, and does not start the timer itself.
     */
    public void start(Context ctx, List<Images> uris, int[] drawables, int times, LinearLayout layout, int firstPostion, boolean istiming) {
        this.mContext = ctx;
        mUris = uris;
        mAdsId = drawables;
        mSwitchTime = times;
        mOvalLayout = layout;
        isTimmer = istiming;
        ActivityTracker.getInstance().getLastActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initImages();
            }
        });

        setAdapter(new AdAdapter());
        setOnItemClickListener(this);
        setOnItemLongClickListener(this);
        setOnTouchListener(this);
        setOnItemSelectedListener(this);
        setSoundEffectsEnabled(false);
        setAnimationDuration(700);
        setUnselectedAlpha(1.0f);
        setSpacing(0);
        setSelection(firstPostion);
        setFocusableInTouchMode(true);
        initOvalLayout();
    }

    public void setBOnItemClickListener(OnPageClickListener listener) {
        mBOnItemClickListener = listener;
    }

    /**
     * 设置循环滚动adapter
     */
    class AdAdapter extends BaseAdapter {


        public int getCount() {
            // Fewer than two images gives the real count, so a single banner cannot scroll;
            // otherwise the count is effectively endless and getView wraps positions.
            return listImgs.size() < 2 ? listImgs.size() : Integer.MAX_VALUE;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // Returns the shared ImageView for position % size instead of recycling convertView,
            // e.g. position 7 with 3 images gives image 1.
            return listImgs.get(position % listImgs.size());
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Passes the image index curIndex, not the adapter position i.
        if (mBOnItemClickListener != null) {
            mBOnItemClickListener.onPageClick(curIndex);
        }
    }

    private OnPageLongClickListener mOnItemLongClickListener;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        this.position = position;
        Activity act = ActivityTracker.getInstance().getLastActivity();
        // The popup is hosted by the last tracked Activity; its buttons go to itemsOnClick.
        menuWindow = new SelectPopupWindow(act, itemsOnClick, false, true);
        menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Returns false, so the long click is not reported as handled.
        return false;
    }

    private OnClickListener itemsOnClick = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // Dismisses on any button; only btn_emerg saves.
            menuWindow.dismiss();
            if (v.getId() == R.id.btn_emerg) {
                try {
                    ImageView view = listImgs.get(position % listImgs.size());
                    // Measures and lays out the view at its current width and height so the
                    // drawing cache matches its size.
                    view.measure(
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    view.layout(0, 0, view.getWidth(), view.getHeight());

                    view.buildDrawingCache();
                    Bitmap bitmap = view.getDrawingCache();
                    if (bitmap != null) {
                        saveFile(bitmap, getPhotoFileName());
                    } else {
                        // The drawing cache may be null; this falls back to drawing the view onto
                        // a fresh bitmap.
                        bitmap = convertViewToBitmap(listImgs.get(position % listImgs.size()));
                        if (bitmap != null) {
                            saveFile(bitmap, getPhotoFileName());
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a write failure shows a toast and returns before the media-scan
                    // broadcast.
                    Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Asks the media scanner to index the new file.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(mCurrentPhotoFile));
                mContext.sendBroadcast(intent);
            }
        }
    };

    public String getPhotoFileName() {
        // A random UUID name keeps each save from overwriting an earlier one.
        UUID uuid = UUID.randomUUID();
        return uuid + ".jpg";
    }

    public void saveFile(Bitmap bm, String fileName) throws IOException {

        // Set before writing so the caller's scan broadcast points at this file.
        mCurrentPhotoFile = new File(PHOTO_DIR, fileName);
        if (!mCurrentPhotoFile.exists()) {
            // Creates the target directory tree when the file does not exist yet.
            mCurrentPhotoFile.getParentFile().mkdirs();
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(mCurrentPhotoFile));
        try {
            // JPEG at quality 80; the finally block closes the stream even if compress or flush
            // throws.
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);

            bos.flush();
        } finally {
            bos.close();
        }
    }

    public static Bitmap convertViewToBitmap(ImageView view) {
        // Captures the view at its laid-out size; createBitmap rejects a width or height of 0, so
        // the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * 初始化组件 Description:
     */
    private void initImages() {
        listImgs = new ArrayList<ImageView>();
        // The count comes from the drawable ids when mUris is null or empty, otherwise from mUris;
        // in the first case mAdsId must be non-null.
        int length = 0;
        if (mUris == null) {
            length = mAdsId.length;
        } else if (mUris.size() == 0) {
            length = mAdsId.length;
        } else {
            length = mUris.size() != 0 ? mUris.size() : mAdsId.length;
        }

        for (int i = 0; i < length; i++) {
            ImageView v = new ImageView(mContext);
            v.setScaleType(ImageView.ScaleType.FIT_XY);
            v.setLayoutParams(new Gallery.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            ProgressBar pb = new ProgressBar(mContext);
            pb.setLayoutParams(new Gallery.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));

            // 设置图片：本地资源或网络地址
            if (mUris == null) {
                v.setImageResource(mAdsId[i]);
            } else if (mUris.size() == 0) {
                v.setImageResource(mAdsId[i]);
            } else {
                try {
                    Bitmap defaultBitmap = BitmapLoader.decodeResource(mContext, R.drawable.banner_default);
                    // Network images load with the cache off and banner_default as both
                    // placeholder and error image; any exception is logged so the remaining images
                    // still get views.
                    BitmapLoader.getInstance(mContext).setCacheEnabled(false).display(v, mUris.get(i).getImg(), v.getWidth(), v.getHeight(), defaultBitmap, defaultBitmap);
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
            }

            listImgs.add(v);

        }
    }

    /**
     * 初始化每个小点布局 Description:初始化小圆圈
     */
    private void initOvalLayout() {
        // With one or no image the dot row is cleared and left empty.
        if (mOvalLayout != null && listImgs.size() < 2) {
            mOvalLayout.removeAllViews();//只有一张图时不显示圆点
        } else if (mOvalLayout != null) {
            mOvalLayout.removeAllViews();
            // Dot size is 70% and each side margin 20% of the height in the layout's LayoutParams,
            // so that height must be a fixed pixel value; e.g. 20 px gives 14 px dots with 4 px
            // margins. One LayoutParams instance is shared by every dot.
            int width = (int) (mOvalLayout.getLayoutParams().height * 0.7);
            int margin = (int) (mOvalLayout.getLayoutParams().height * 0.2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
            params.setMargins(margin, 0, margin, 0);
            for (int i = 0; i < listImgs.size(); i++) {
                View v = new View(mContext);
                v.setLayoutParams(params);
                // page_indicator_focused marks the dots that are not current and page_indicator
                // the current one, matching onItemSelected; the first dot starts as current.
                v.setBackgroundResource(R.drawable.page_indicator_focused);
                mOvalLayout.addView(v);
            }

            View v = mOvalLayout.getChildAt(0);
            v.setBackgroundResource(R.drawable.page_indicator);
        }
    }

    /**
     * 滑动手势
     *
     * @param e1          The first down motion event that started the fling.
     * @param e2          The move motion event that triggered the current onFling.
     * @param velocityX   The velocity of this fling measured in pixels per second
     *                    along the x axis.
     * @param velocityY   The velocity of this fling measured in pixels per second
     *                    along the y axis.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // A fling that moved the finger right by more than 50 px goes to the previous item, any
        // other goes to the next; returning true replaces Gallery's own fling so each fling moves
        // one item. E.g. from x 100 to 160 goes back, to 130 goes forward.
        if (isScrollingLeft(e1, e2)) {
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
        return true;
    }

    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX() + 50;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Keeps curIndex in 0..size-1 for the click callback; the dot swap below relies on
        // oldIndex from the previous selection.
        curIndex = position % listImgs.size();
        if (mOvalLayout != null && listImgs.size() > 1) {
            mOvalLayout.getChildAt(oldIndex).setBackgroundResource(R.drawable.page_indicator_focused);
            mOvalLayout.getChildAt(curIndex).setBackgroundResource(R.drawable.page_indicator);
            oldIndex = curIndex;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Any action other than up or cancel stops auto-advance, and up or cancel restarts it;
        // startTimer's null check keeps repeated ups from stacking timers. Returns false so the
        // Gallery still handles the touch.
        if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_CANCEL == event.getAction()) {
            // 开启计时器
            if (!isTimmer) {
                startTimer();
            }
        } else {
            // 关闭计时器
            if (!isTimmer) {
                stopTimer();
            }
        }
        return false;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BannerGalleryView.this.onScroll(null, null, 1, 0);
            BannerGalleryView.this.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    };

    /**
     * 启动计时器 Description:
     */
    public void startTimer() {
        // 启动定时任务
        String selectedcitycode = UserSession.getString(mContext, "selectedcitycode");
        // With no image list yet and region and city ids set, image data is requested through
        // DataCache instead of starting a timer; mContext must be an Activity here.
        if (listImgs == null && UserSession.regionId != null && UserSession.cityId != null) {
            DataCache.getImageInfo((Activity) mContext, "" + UserSession.regionId, "" + UserSession.cityId, selectedcitycode);
        } else {
            // Keeps one Timer at a time, only for two or more images and a positive period; the
            // first tick comes after mSwitchTime ms, then one every mSwitchTime ms.
            if (mTimer == null && listImgs.size() > 1 && mSwitchTime > 0) {
                mTimer = new Timer();
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // 正式切换图标位置
                        handler.sendMessage(handler.obtainMessage(1));
                    }
                }, mSwitchTime, mSwitchTime);
            }
        }
    }

    /**
     * 停止计时器 Description:
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            // A cancelled Timer cannot be scheduled again, so the field is cleared to let
            // startTimer create a new one.
            mTimer = null;
        }
    }

    public static Bitmap loadBitmapFromView(View v, boolean isHorizontalFullScreen) {
        if (v == null) {
            return null;
        }
        Bitmap screenshot;
        screenshot = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        // Shifts the canvas by the view's scroll offset so the visible content is drawn from the
        // bitmap's top-left corner.
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        return screenshot;
    }

    /**
     * Declares no methods; setmOnItemLongClickListener only stores an instance of it.
     */
    public interface OnPageLongClickListener {

    }

    public void setmOnItemLongClickListener(OnPageLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }
}
