/*
 * Shows the photos of one media-store bucket, named by the "photoFrameId" extra, in a grid, and
 * opens PhotoBicPicActivity for the tapped photo. onCreate must call loadAlbum before it builds
 * the adapter, because the adapter and the title read the album that loadAlbum fills. The adapter
 * and the scroll listener share one thumbnail loader, and the listener pauses its work while the
 * grid moves. A result that comes back under request code 3021 is passed up unchanged as this
 * activity's own result.
 */
package com.draleno.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.draleno.module.album.R;

/**
 * 选取图片
 */
public class PhotoActivity extends Activity implements View.OnClickListener {
    private GridView gridView;
    private AlbumUtils adapter;
    private TextView chooseNumText, cancelButton;
    private Album album;
    private int selectedCount = 0;
    private ThumbnailLoader imageLoader;
    /**
     * Column order matters: loadAlbum reads by index, so 3 is _ID, 5 the bucket display name, 6
     * the file path and 7 DATE_TAKEN.
     */
    private static final String[] projection = new String[]{ImageColumns.DISPLAY_NAME,
            Media.LATITUDE, Media.LONGITUDE, ImageColumns._ID,
            ImageColumns.BUCKET_ID,
            ImageColumns.BUCKET_DISPLAY_NAME, ImageColumns.DATA,
            ImageColumns.DATE_TAKEN};

    /**
     * Never changed here, so the grid is always built in selectable mode and taps on "select" tags
     * open the preview.
     */
    private Boolean selectable = true;

    private void initScrollListener() {
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads resume only when the grid is idle; any fling or touch scroll pauses them.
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

    /**
     * Rows come newest first because they are sorted by DATE_TAKEN descending. Each row adds one
     * PhotoItem and overwrites the name and cover id, so the cover ends as the id of the last and
     * oldest photo.
     */
    private void loadAlbum(String bucketId) {
        Cursor cursor = null;
        try {

            cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, projection,
                    ImageColumns.BUCKET_ID + "=?", new String[]{bucketId}, ImageColumns.DATE_TAKEN + " desc");
            String _id;
            String bucket_display_name;
            String data;
            String date_taken;
            // A fresh Album replaces any earlier one before the loop, so repeated calls do not
            // pile up photos.
            album = new Album();
            while (cursor != null && cursor.moveToNext()) {
                _id = cursor.getString(3);
                bucket_display_name = cursor.getString(5);
                data = cursor.getString(6);
                date_taken = cursor.getString(7);

                album.setName(bucket_display_name);
                album.setBitmap(Integer.parseInt(_id));
                album.getPhotoItems().add(new PhotoItem(Integer.valueOf(_id), data, date_taken));
            }
        } catch (Exception ex) {
            Log.w("PhotoActivity", "Failed to load album " + bucketId, ex);
            if (album == null) {
                album = new Album();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 3021 is the code used when starting PhotoBicPicActivity; a cancelled preview returns
            // no data and leaves this screen open.
            case 3021:
                if (data != null) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;

        }

    }

    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Tags that do not start with "select", and "select" tags while selection is off, fall
        // into the empty branches and are ignored; only the last branch acts.
        if (view.getTag() != null &&
                !view.getTag().toString().startsWith("select"))
            ;
        else
            if (view.getTag() != null &&
                    view.getTag().toString().startsWith("select") && !selectable)
                ;
            else
                if (view.getTag() != null &&
                        view.getTag().toString().startsWith("select") && selectable) {
                    // Drops the first seven characters, so a tag such as "select_12" yields "12",
                    // the photo's index in the album list.
                    String index = view.getTag().toString().substring(7);
                    Intent intent = new Intent(this, PhotoBicPicActivity.class);
                    intent.putExtra("photo_paths", album.getPhotoItems().get(Integer.parseInt(index)).getPhotoPath());
                    startActivityForResult(intent, 3021);
                }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_album_gridview);
        imageLoader = new ThumbnailLoader(this);
        // A one-pixel bitmap whose single ARGB value is zero is shown in each cell until that
        // cell's thumbnail loads.
        Bitmap bitmap = Bitmap.createBitmap(new int[]{0}, 1, 1, Bitmap.Config.ARGB_8888);
        imageLoader.setPlaceholder(bitmap);

        chooseNumText = (TextView) findViewById(R.id.photo_album_chooseNum);
        cancelButton = (TextView) findViewById(R.id.cancelBtn);
        String bucketId = getIntent().getStringExtra("photoFrameId");
        loadAlbum(bucketId);


        // Counts photos already marked as selected; only the title used when selection is off
        // shows this total.
        for (int i = 0; i < album.getPhotoItems().size(); i++) {
            PhotoItem photo = album.getPhotoItems().get(i);
            if (photo.isSelect()) {
                selectedCount++;
            }
        }
        gridView = (GridView) findViewById(R.id.photo_gridview);

        adapter = new AlbumUtils(this, album, selectable, imageLoader);

        gridView.setAdapter(adapter);
        initScrollListener();
        if (selectable) {
            chooseNumText.setText(album.getName());
        } else {
            chooseNumText.setText("选中" + selectedCount + "个");
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets pending thumbnail work end early once the screen is gone.
        imageLoader.setExitTasksEarly(true);
    }
}
