/*
 * Tests the album picker screens under Robolectric against a fake media store. MediaStoreProvider
 * is registered under MediaStore.AUTHORITY, so the activities' queries get its three fixed rows.
 * The path column of each row is filled from a static field, which a test sets to a real PNG
 * written to a temporary folder. The tests go from the album list to one album's grid, then to the
 * big-picture screen and back through activity results. They also check that the list shows with
 * only the image permission granted, and that the pager toggles selection and returns its list.
 */
package com.draleno.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.draleno.module.album.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AlbumPickerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device's media store: two photos in bucket "b1", one in "b2". */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Column positions matter here: index 4 is the bucket id used for filtering, index 5 the
         * bucket name, and index 6 the path that is overwritten on each query. MatrixCursor.addRow
         * rejects a row whose length differs from the column count, so callers must project
         * exactly eight columns.
         */
        static final Object[][] ROWS = {
                {"a.png", 0, 0, "1", "b1", "Camera", null, "3"},
                {"b.png", 0, 0, "2", "b1", "Camera", null, "2"},
                {"c.png", 0, 0, "3", "b2", "Screenshots", null, "1"}};
        /**
         * query reads this field each time, so it must be set before any screen queries. While it
         * is unset the path column stays null.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes whatever column names the caller asks for, so the fixed values are
            // labelled by the caller's projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                // Null args returns all three rows, as the album list needs. Otherwise the first
                // arg is matched against the bucket id, so "b1" yields a.png and b.png. The
                // selection string itself is ignored.
                if (args == null || args[0].equals(row[4])) {
                    // The copy keeps the shared static ROWS free of the path written into index 6.
                    Object[] values = row.clone();
                    values[6] = path;
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Writes a 40x20 PNG into the temporary folder, so the screens that open the path get a
     * decodable image rather than an empty file.
     */
    private String writePhoto() throws Exception {
        File file = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void albumShowsItsPhotosAndTheChosenPathGoesBack() throws Exception {
        // The path is set before the provider is created and the activity started, because the
        // activity's first query already reads it.
        MediaStoreProvider.path = writePhoto();
        // Registering under the MediaStore authority routes the content resolver's media queries
        // to the fake provider.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);

        // Opens bucket "b1", so the grid should hold its two photos and the label should show that
        // bucket's name.
        Activity album = Robolectric.buildActivity(PhotoActivity.class,
                new Intent().putExtra("photoFrameId", "b1")).setup().get();
        GridView grid = (GridView) album.findViewById(R.id.photo_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Camera", ((TextView) album.findViewById(R.id.photo_album_chooseNum)).getText().toString());

        // Builds the view for the second photo and clicks it, which should start the big-picture
        // screen for that photo's path.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent open = shadowOf(album).getNextStartedActivity();
        assertEquals(PhotoBicPicActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(MediaStoreProvider.path, open.getStringExtra("photo_paths"));

        Activity bigPic = Robolectric.buildActivity(PhotoBicPicActivity.class, open).setup().get();
        bigPic.findViewById(R.id.bigpic_select).performClick();
        ShadowActivity shadow = shadowOf(bigPic);
        // Tapping select on the big-picture screen ends it with RESULT_OK and the chosen path
        // under "filePath".
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(MediaStoreProvider.path, shadow.getResultIntent().getStringExtra("filePath"));
        assertTrue(bigPic.isFinishing());

        // The album hands the picked path on to whoever opened it.
        shadowOf(album).receiveResult(open, Activity.RESULT_OK, shadow.getResultIntent());
        // receiveResult calls the album's onActivityResult, and the album is expected to set its
        // own result with the same path.
        assertEquals(MediaStoreProvider.path, shadowOf(album).getResultIntent().getStringExtra("filePath"));
    }

    @Test
    public void albumListShowsEachMediaStoreBucketAndOpensIt() throws Exception {
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        // the permissions that the manifest asks for, as a user who allows them
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Activity albums = Robolectric.buildActivity(PhotoAlbumActivity.class).setup().get();
        GridView grid = (GridView) albums.findViewById(R.id.album_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // The test does not rely on the adapter's album order, so it finds the Camera album's
        // position. Camera is bucket "b1", which holds two photos, hence the count "2".
        int camera = ((Album) grid.getAdapter().getItem(0)).getName().equals("Camera") ? 0 : 1;
        assertEquals("2", ((Album) grid.getAdapter().getItem(camera)).getCount());

        // A null view is accepted here; the position and the id are both the Camera album's
        // position.
        grid.performItemClick(null, camera, camera);
        Intent open = shadowOf(albums).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), open.getComponent().getClassName());
        // The opened photo screen gets the bucket id, not the bucket name.
        assertEquals("b1", open.getStringExtra("photoFrameId"));
    }

    @Test
    public void aUserWhoAllowsThePhotosButNotTheCameraSeesTheAlbums() {
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        // Only READ_MEDIA_IMAGES is granted, with no camera permission, and both albums are still
        // expected.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        Activity albums = Robolectric.buildActivity(PhotoAlbumActivity.class).setup().get();
        assertEquals(2, ((GridView) albums.findViewById(R.id.album_gridview)).getAdapter().getCount());
    }

    @Test
    public void pagerTogglesSelectionAndHandsTheListBack() throws Exception {
        ArrayList<PhotoItem> files = new ArrayList<>();
        files.add(new PhotoItem(1, writePhoto(), "1"));
        // Both items point to the same file, and their ids differ, so they stay two entries in the
        // list.
        files.add(new PhotoItem(2, files.get(0).getPhotoPath(), "2"));
        // currentIndex 1 puts the second item in front, so the check button toggles that item.
        Activity pager = Robolectric.buildActivity(ViewPagerActivity.class,
                new Intent().putParcelableArrayListExtra("files", files).putExtra("currentIndex", 1)).setup().get();
        pager.findViewById(R.id.btnCheck).performClick();
        // After one toggle, the label counts one selected item.
        assertEquals("选中1个", ((TextView) pager.findViewById(R.id.photo_album_chooseNum)).getText().toString());
        pager.findViewById(R.id.btnFinish).performClick();
        ArrayList<PhotoItem> back = shadowOf(pager).getResultIntent().getParcelableArrayListExtra("files");
        assertEquals(1122, shadowOf(pager).getResultCode());
        // Only the item at the current index changed. The first item stays unselected in the
        // returned list.
        assertTrue(back.get(1).isSelect());
        assertTrue(!back.get(0).isSelect());
    }
}
