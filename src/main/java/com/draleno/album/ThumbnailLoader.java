/*
 * Loads media-store thumbnails into ImageViews, using a soft-reference memory cache keyed by photo
 * id and one background task per cache miss. On a miss, loadThumbnail cancels any other load still
 * bound to the view. It then sets a placeholder AsyncDrawable that points at a new ThumbnailTask
 * and queues that task on the serial executor. The task waits while work is paused, fetches the
 * mini thumbnail, rotates it by the file's EXIF orientation and caches it. It fades the result in
 * only if the view still points at this task. setPauseWork and setExitTasksEarly share pauseLock
 * with the waiting tasks, so unpausing or exiting wakes them.
 */
package com.draleno.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 缩略图加载
 */
public class ThumbnailLoader {
    private Activity activity;
    /**
     * When true, running tasks skip decoding and drop any finished result instead of showing it.
     */
    private boolean exitTasksEarly = false;
    /**
     * While true, tasks block in decodeThumbnail on pauseLock until the flag is cleared or the
     * task is cancelled.
     */
    private boolean pauseWork = false;
    /**
     * Shown in each view while its thumbnail loads.
     */
    private Bitmap placeholder;
    protected final Resources resources;
    private final ContentResolver contentResolver;
    private final Object pauseLock = new Object();
    private final BitmapFactory.Options decodeOptions;
    /**
     * Values are held softly, so the system may clear them under memory pressure; a cleared entry
     * reads as null and is loaded again.
     */
    @SuppressLint("UseSparseArrays")
    private final HashMap<Long, SoftReference<BitmapDrawable>> memoryCache = new HashMap<Long, SoftReference<BitmapDrawable>>();

    public ThumbnailLoader(Activity activity) {
        this.activity = activity;
        resources = activity.getResources();
        contentResolver = activity.getContentResolver();
        decodeOptions = new BitmapFactory.Options();
        // Passed to the MediaStore thumbnail lookup so the decoder subsamples the image instead of
        // decoding it at full size.
        decodeOptions.inSampleSize = 3;
    }

    /**
     * 以渐变的方式显示加载好的图片
     * */
    private void fadeInDrawable(ImageView imageView, Drawable drawable) {
        // Starts fully transparent and cross-fades to the decoded image over 200 ms.
        final TransitionDrawable td =
                new TransitionDrawable(new Drawable[]{
                        new ColorDrawable(Color.parseColor("#00000000")),
                        drawable
                });
        imageView.setImageDrawable(td);
        td.startTransition(200);
    }

/**
 * 如果view上还有未完成的其他图片的加载任务，则取消它；同一张图片正在加载时返回false。
 * */
    private static boolean cancelPotentialWork(long photoId, ImageView imageView) {
        final ThumbnailTask loadTask = getLoadTask(imageView);
        boolean result = true;
        if (loadTask != null) {
            // A different photo means the view was reused, so the old load is interrupted. The
            // same photo means the pending load is kept and no new task is needed.
            if (loadTask.photoId != photoId) {
                loadTask.cancel(true);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * A view belongs to a task only while its current drawable is the AsyncDrawable that task
     * created. Once a loaded image replaces it, this returns null.
     */
    private static ThumbnailTask getLoadTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getTask();
            }
        }
        return null;
    }

    /**
     * Placeholder drawable that also records which task is loading into the view. The task is held
     * through a WeakReference, so getTask can return null once the task has been collected.
     */
    private static class AsyncDrawable extends BitmapDrawable {
        private final WeakReference<ThumbnailTask> taskReference;
        public AsyncDrawable(Resources resources, Bitmap bitmap, ThumbnailTask bitmapLoadTask) {
            super(resources, bitmap);
            taskReference = new WeakReference<ThumbnailTask>(bitmapLoadTask);
        }
        public ThumbnailTask getTask() {
            return taskReference.get();
        }
    }

    /**
     * 读取图片Exif中的旋转角度
     * */
    public int getExifRotation(String imgPath){
        try{
            ExifInterface exif = new ExifInterface(imgPath);
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            int digree = 0;
            // Only the three pure rotations map to degrees; for example, ROTATE_90 gives 90.
            // Normal, mirrored or transposed orientations give 0, as does any read failure below.
            switch(ori){
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
            }
            return digree;
        }catch(Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    //按角度旋转图片
    public Bitmap rotateBitmap(int digree,Bitmap bitmap){
        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        matrix.postRotate(digree);
        // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return newBitmap;
    }

    /**
     * 加载缩略图，优先从内存缓存读取，否则异步加载。
     * */
    @SuppressLint("NewApi")
    public void loadThumbnail(long photoId, ImageView imageView, String path) {
        try {
            // 检查缓存中是否有此图片
            BitmapDrawable value = null;
            // The lookup stays under the lock because tasks write to the map from background
            // threads. Even a present key can yield null if its soft reference was cleared.
            synchronized (memoryCache) {
                if (memoryCache.containsKey(photoId)) {
                    value = memoryCache.get(photoId).get();
                }
            }
            if (value != null) {
                imageView.setImageDrawable(value);
            } else if (cancelPotentialWork(photoId, imageView)) {
                final ThumbnailTask task = new ThumbnailTask(imageView, path, false);
                // 加载完成前先显示占位图
                final AsyncDrawable asyncDrawable =
                        new AsyncDrawable(resources, placeholder, task);
                imageView.setImageDrawable(asyncDrawable);
                // SERIAL_EXECUTOR runs the queued tasks one at a time, in the order they were
                // submitted.
                task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Long[]{photoId});
            }
        } catch (NullPointerException n) {
        }catch(Exception e){

        }
    }

    /**
     * A raw AsyncTask whose single parameter is a photo id and whose result is a BitmapDrawable or
     * null. The three overrides cast the values and hand them to the helper methods above them.
     */
    private class ThumbnailTask extends AsyncTask {
        private WeakReference<ImageView> imageViewRef;
        private long photoId;
        private boolean fromFile = false;
        private String path;

        public ThumbnailTask(ImageView iv, String path,boolean file) {
        	this.path = path;
            imageViewRef = new WeakReference<ImageView>(iv);
            fromFile = file;
        }

        // returns the attached imageView that has the most recent reference on the task
        private ImageView getAttachedImageView() {
            final ImageView imageView = imageViewRef.get();
            final ThumbnailTask loadTask = getLoadTask(imageView);
            return (this == loadTask) ? imageView : null;
        }

        protected BitmapDrawable decodeThumbnail(Long... params) {
            BitmapDrawable drawable = null;
            Bitmap bitmap = null;
            // The task takes exactly one id, the first element of params. That id is also the
            // cache key below.
            photoId = params[0];
            synchronized (pauseLock) {
                // A loop rather than a single wait, so a wakeup while still paused sends the task
                // back to sleep. cancel(true) interrupts the wait, and the loop then sees
                // isCancelled and exits.
                while (pauseWork && !isCancelled()) {
                    try {
                        pauseLock.wait();
                    } catch (InterruptedException ignore) { }
                }
            }
            Bitmap thumbnail = null;
            //从系统媒体库拉取缩略图
            if (memoryCache != null && !isCancelled() && getAttachedImageView() != null
                    && !exitTasksEarly  && !fromFile) {
            	thumbnail = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, photoId, MediaStore.Images.Thumbnails.MINI_KIND, decodeOptions);
            }
            //从原始文件拉取缩略图
            if (memoryCache != null && !isCancelled() && getAttachedImageView() != null
                    && !exitTasksEarly  && fromFile) {
            	thumbnail = ImageUtils.decodeBitmap(path);
            }
            if (thumbnail != null) {
                // Rotation needs the file path to read EXIF; with an empty path the thumbnail is
                // used unrotated.
                if(!TextUtils.isEmpty(path)){
                    int rotation = getExifRotation(path);
                    bitmap = rotateBitmap(rotation,thumbnail);
                }
                drawable = new BitmapDrawable(resources,bitmap == null ? thumbnail : bitmap);
                synchronized (memoryCache) {
                    // Stored under the same photo id that loadThumbnail looks up.
                    memoryCache.put(photoId, new SoftReference<BitmapDrawable>(drawable));
                }
            }
            return drawable;
        }

        protected void showThumbnail(BitmapDrawable drawable) {
            // A cancelled or exiting task never draws, even if decoding finished.
            if (isCancelled() || exitTasksEarly) {
                drawable = null;
            }
            final ImageView imageView = getAttachedImageView();
            if (drawable != null && imageView != null) {
                fadeInDrawable(imageView,drawable);
            }
        }

        @SuppressLint("NewApi")
        protected void handleCancelled(BitmapDrawable value) {
            // Each woken task re-checks pauseWork and its own cancel flag, so tasks that are still
            // paused go back to waiting.
            super.onCancelled(value);
            //唤醒所有的请求
            synchronized (pauseLock) {
                pauseLock.notifyAll();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return decodeThumbnail((Long[])params);
        }

        @SuppressLint("NewApi")
        @Override
        protected void onCancelled(Object result) {
        	handleCancelled((BitmapDrawable)result);
        }

        @Override
        protected void onPostExecute(Object result) {
        	showThumbnail((BitmapDrawable)result);
        }
    }

    public void setPlaceholder(Bitmap bitmap) {
        placeholder = bitmap;
    }
    //如果需要，暂停这一部分工作
    public void setPauseWork(boolean pause) {
        synchronized (pauseLock) {
            // The flag changes under pauseLock, matching the wait loop in decodeThumbnail. Only
            // clearing it notifies, since setting it needs no wakeup.
            pauseWork = pause;
            if (!pauseWork) {
                pauseLock.notifyAll();
            }
        }
    }
    //退出异步task
    public void setExitTasksEarly(boolean exit) {
        exitTasksEarly = exit;
        // Clearing the pause wakes any task blocked in the wait loop. That task then sees
        // exitTasksEarly and returns null without decoding.
        setPauseWork(false);
    }
}
