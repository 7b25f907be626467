/*
 * Lists every image bucket on external storage as a grid of albums, after asking for the
 * platform's image-read permission. When the permission is granted, or denied on API 22 or lower,
 * loadAlbums runs: it queries the media store once, groups the rows by bucket and binds the result
 * to the grid. Tapping an album starts PhotoActivity with that bucket's id. A result that comes
 * back under request code 3021 is passed on unchanged, so a path chosen two screens deep reaches
 * whoever started this screen.
 */
package com.draleno.album;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.draleno.module.album.R;
import com.draleno.module.common.permission.PermissionCallback;
import com.draleno.module.common.permission.PermissionHelper;
import com.draleno.toast.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 相册界面
 */
public class PhotoAlbumActivity extends Activity implements View.OnClickListener {
    private GridView albumGridView;
    private TextView cancelButton;
    private List<Album> albums;
    private ThumbnailLoader imageLoader;
    private static final String[] projection = new String[]{ImageColumns.DISPLAY_NAME,
            Media.LATITUDE, Media.LONGITUDE, ImageColumns._ID,
            ImageColumns.BUCKET_ID,
            ImageColumns.BUCKET_DISPLAY_NAME, ImageColumns.DATA,
            ImageColumns.DATE_TAKEN};

    /**
     * arg2 is the clicked position, which indexes albums in the same order the adapter was given.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                long arg3) {
            Intent intent = new Intent(PhotoAlbumActivity.this,
                    PhotoActivity.class);
            intent.putExtra("photoFrameId", albums.get(arg2).getBucketId());
            startActivityForResult(intent, 3021);
        }
    };

    private void requestPermission() {
        // API 33 and later ask for the narrower READ_MEDIA_IMAGES permission; older versions ask
        // for READ_EXTERNAL_STORAGE.
        PermissionHelper.of(this).setPermissions(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE).setCallback(new PermissionCallback() {
            @Override
            public void onGranted() {
                loadAlbums();
            }

            @Override
            public void onDenied() {
                // Above API 22 a denial ends the screen with a message; at 22 or lower loading
                // goes ahead anyway.
                if (Build.VERSION.SDK_INT > 22) {
                    ToastUtil.showToast("请您打开存储的权限，否则无法选择照片");
                    finish();
                } else {
                    loadAlbums();
                }
            }
        }).request();
    }

    /**
     * 加载相册列表
     */
    private void loadAlbums() {
        // Can run more than once: the grid view and the loader are created only while still null,
        // and each call replaces the adapter.
        albums = queryAlbums();
        if (albumGridView == null) {
            albumGridView = (GridView) findViewById(R.id.album_gridview);
        }
        if (imageLoader == null) {
            imageLoader = new ThumbnailLoader(this);
            Bitmap bitmap = Bitmap.createBitmap(new int[]{0}, 1, 1,
                    Bitmap.Config.ARGB_8888);
            imageLoader.setPlaceholder(bitmap);
        }
        albumGridView.setAdapter(new AlbumAdapter(albums, this, imageLoader));
        albumGridView.setOnItemClickListener(onItemClickListener);
        initScrollListener();
    }

    private void initScrollListener() {
        albumGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    imageLoader.setPauseWork(false);
                } else {
                    imageLoader.setPauseWork(true);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private List<Album> queryAlbums() {
        List<Album> albums = new ArrayList<Album>();
        // Rows are sorted newest first by DATE_TAKEN, so the first row seen for each bucket is its
        // newest photo.
        Cursor cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, projection, null, null, ImageColumns.DATE_TAKEN + " desc");
        String _id;
        String bucket_id;
        String bucket_display_name;
        String data;
        String date_taken;
        Map<String, Album> albumMap = new HashMap<String, Album>();
        Album album;
        while (cursor != null && cursor.moveToNext()) {
            _id = cursor.getString(3);
            bucket_id = cursor.getString(4);
            bucket_display_name = cursor.getString(5);
            data = cursor.getString(6);
            date_taken = cursor.getString(7);
            // The first row of a bucket creates its Album with count "1" and that newest photo's
            // id as cover. Later rows only add a PhotoItem and raise the count, so three rows
            // yield "3".
            if (!albumMap.containsKey(bucket_id)) {
                album = new Album();
                album.setName(bucket_display_name);
                album.setBitmap(Integer.parseInt(_id));
                album.setCount("1");
                album.setBucketId(bucket_id);

                album.getPhotoItems().add(new PhotoItem(Integer.valueOf(_id), data, date_taken));
                albumMap.put(bucket_id, album);
            } else {
                album = albumMap.get(bucket_id);
                // The count is kept as a string, so each step parses it, adds one and writes it
                // back.
                album.setCount(String.valueOf((Integer.parseInt(album.getCount()) + 1)));
                album.getPhotoItems().add(new PhotoItem(Integer.valueOf(_id), data, date_taken));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // HashMap key order is not defined, so the album order in the grid follows neither names
        // nor dates.
        Set<String> keys = albumMap.keySet();
        if (keys.size() > 0) {
            Iterator<String> iterator = keys.iterator();
            String key = null;
            while (iterator.hasNext()) {
                key = iterator.next();
                albums.add(albumMap.get(key));

            }
        }
        return albums;
    }

    public void cancel(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Matches the code used when starting PhotoActivity; if PhotoActivity returns no data,
            // this screen stays open.
            case 3021:
                if (data != null) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;

        }

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_album);
        imageLoader = new ThumbnailLoader(this);
        Bitmap bitmap = Bitmap.createBitmap(new int[]{0}, 1, 1, Bitmap.Config.ARGB_8888);
        imageLoader.setPlaceholder(bitmap);

        albumGridView = (GridView) findViewById(R.id.album_gridview);
        cancelButton = (TextView) findViewById(R.id.cancelBtn);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        requestPermission();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets pending thumbnail work end early once the screen is gone.
        imageLoader.setExitTasksEarly(true);
        System.gc();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system's permission result so PermissionHelper receives the outcome of the
        // request it started.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
