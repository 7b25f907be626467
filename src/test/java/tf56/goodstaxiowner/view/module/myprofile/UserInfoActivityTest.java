/*
 * Tests the user info screen for a personal account registered through ProfileLogin. open clears
 * FileProvider's cached roots, logs in, opens the screen and waits until the avatar row shows its
 * upload prompt. The tests then tap rows and return results to the screen with receiveResult in
 * place of the album, camera, crop and name screens. They check the screen's text and the
 * upload.auth record the server keeps for the party.
 */
package tf56.goodstaxiowner.view.module.myprofile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.draleno.album.PhotoAlbumActivity;
import com.draleno.module.rpc.BackendRule;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.ui.activity.VCodeLoginActivity;
import tf56.goodstaxiowner.view.module.myprofile.lowmodule.RealNameActivity_;

/**
 * User info (UserInfoActivity_): the auth information, the avatar sent for review, the name. The
 * camera test runs first: the screen fixes its photo folder once per process, under the files of
 * the first test that opens it, and FileProvider only serves the running test's files.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UserInfoActivityTest {
    @Rule
    public BackendRule server = new BackendRule();
    /**
     * The key under which the server's upload.auth map holds this account's avatar record.
     */
    private String partyid;
    private Activity screen;

    @Before
    public void open() throws Exception {
        // FileProvider caches its path roots in the static sCache field; clearing it through
        // reflection before each test makes each test's roots come from that test's own files.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Map<String, String> account = ProfileLogin.as(server.backend, "13900000009", "个人");
        // The real name added to the account here is the one the first test expects the screen to
        // show.
        account.put("realname", "王五");
        partyid = account.get("partyid");
        screen = Robolectric.buildActivity(UserInfoActivity_.class).setup().get();
        // The prompt text appears once the auth information has loaded, so every test starts from
        // a loaded screen.
        BackendRule.idleUntil(() -> "立即上传".equals(text(R.id.tv_head_img_text)));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the avatar row and a source in its menu; returns the request the screen made. */
    private ShadowActivity.IntentForResult pickAvatar(int source) {
        screen.findViewById(R.id.ll_head_img).performClick();
        // The source id picks the album or camera button in the avatar menu dialog.
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        // Consumes the recorded request, so later reads see only newer ones.
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    @Test
    public void theAuthInformationIsShownTheNameComesBackAndTheLoginRowOpensTheLogin() {
        // the first visit shows the owner's details from the auth information that came
        assertEquals("13900000009", text(R.id.setting_mobile));
        assertEquals("王五", text(R.id.tv_realname));
        assertEquals("真实姓名", text(R.id.tv_real_name));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.userinfo_auth_btn_go).getVisibility());

        screen.findViewById(R.id.real_name).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RealNameActivity_.class.getName(), edit.intent.getComponent().getClassName());
        // The editor's answer comes back in the "real" extra, and the screen shows that name at
        // once.
        shadowOf(screen).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("real", "赵六"));
        assertEquals("赵六", text(R.id.tv_realname));

        // The login password row opens the verification-code login screen.
        screen.findViewById(R.id.rl_login_pwd).performClick();
        assertEquals(VCodeLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAvatarFromTheAlbumGoesForReview() {
        ShadowActivity.IntentForResult album = pickAvatar(R.id.bt_galley_select);
        assertEquals(PhotoAlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putExtra("filePath", Photos.photo("head.jpg")));

        // The upload prompt is hidden once the upload has gone through.
        BackendRule.idleUntil(() -> screen.findViewById(R.id.tv_head_img_text).getVisibility() == View.GONE);
        assertEquals("审核中", server.backend.upload.auth.get(partyid).get("realpicstatus"));
        // The server keeps the uploaded file's name, not its full path.
        assertEquals("head.jpg", server.backend.upload.auth.get(partyid).get("realpicimageurl"));
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCameraPhotoIsCroppedThenSent() throws Exception {
        // The camera test runs with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pickAvatar(R.id.bt_camera_select);
        // the screen asks for the camera, and the user allows it
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission is granted on the application and the callback is called with the
        // recorded request code, so the screen goes on as if the user allowed the camera.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // the camera app writes the photo where it was asked to
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(Paths.get(Photos.photo("shot.jpg")), Paths.get(UserInfoActivity.imageCacheDir, output.getLastPathSegment()));
        // No result data: the screen must find the photo at the output location it chose.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop also returns no data, and the wait below shows that the file from the output
        // location is what gets uploaded.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // getOrDefault with an empty map keeps the condition false, not failing with a
        // NullPointerException, until the party's record exists.
        BackendRule.idleUntil(() -> output.getLastPathSegment().equals(
                server.backend.upload.auth.getOrDefault(partyid, Map.of()).get("realpicimageurl")));
        // The photo stays in the cache folder after the upload.
        assertEquals(true, new File(UserInfoActivity.imageCacheDir, output.getLastPathSegment()).exists());
    }
}
