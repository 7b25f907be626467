/*
 * Feeds an album's photos to a grid. Each cell is a PhotoGridItem that is reused when possible,
 * shows its photo's checked state and gets its thumbnail from the ThumbnailLoader. The static
 * helper picks a power-of-two decode sample size so that a decoded image still covers the view.
 */
package com.draleno.album;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 相册内照片网格的适配器；另有按控件大小计算解码采样率的工具方法。
 */
public class AlbumUtils extends BaseAdapter {
    private final Context context;
    private final Album album;
    private final boolean selectable;
    private final ThumbnailLoader loader;

    public AlbumUtils(Context context, Album album, boolean selectable, ThumbnailLoader loader) {
        this.context = context;
        this.album = album;
        this.selectable = selectable;
        this.loader = loader;
    }

    @Override
    public int getCount() {
        return album.getPhotoItems().size();
    }

    @Override
    public Object getItem(int position) {
        return album.getPhotoItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids follow list order rather than photo identity.
        return position;
    }

    /**
     * Each cell is tagged "select_" plus its index and reports its click to the context, which
     * (PhotoActivity) opens the picture at that index.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps the selectable flag it was created with, because only new cells
        // receive the adapter's flag.
        PhotoGridItem item = convertView instanceof PhotoGridItem ? (PhotoGridItem) convertView
                : new PhotoGridItem(context, selectable);
        PhotoItem photo = album.getPhotoItems().get(position);
        item.setChecked(photo.isSelect());
        loader.loadThumbnail(photo.getPhotoID(), item.getImageView(), photo.getPhotoPath());
        // The tag is rewritten on every bind, because a recycled cell may have shown another
        // position.
        item.setTag("select_" + position);
        if (context instanceof View.OnClickListener) {
            item.setOnClickListener((View.OnClickListener) context);
        }
        return item;
    }

    /**
     * 采样率：使图片解码后不小于控件大小的最大2的幂；控件未测量时按屏幕宽度计算
     */
    public static int calculateInSampleSize(ImageView imageView, BitmapFactory.Options opts, String path) {
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // Only outWidth and outHeight are filled in here. inSampleSize is not set on opts, so the
        // caller must apply the returned value before decoding.
        opts.inJustDecodeBounds = false;
        int reqWidth = imageView.getWidth() > 0 ? imageView.getWidth()
                : imageView.getResources().getDisplayMetrics().widthPixels;
        // An unmeasured height falls back to the width, treating the target as square.
        int reqHeight = imageView.getHeight() > 0 ? imageView.getHeight() : reqWidth;
        int sampleSize = 1;
        // Doubles while the next halving still covers the target. For a 4000×3000 image in a
        // 500×500 view: 2 gives 2000×1500, 4 gives 1000×750, and 8 would give 500×375, whose
        // height is below 500, so the result is 4.
        while (opts.outWidth / (sampleSize * 2) >= reqWidth && opts.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    public static int calculateSampleSize(ImageView imageView, BitmapFactory.Options opts, String path) {
        return calculateInSampleSize(imageView, opts, path);
    }
}
