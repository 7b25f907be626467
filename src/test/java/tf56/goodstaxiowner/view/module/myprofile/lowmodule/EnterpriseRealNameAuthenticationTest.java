/*
 * Drives the enterprise verification activity under Robolectric against the backend that
 * BackendRule starts for each test. The first test logs in an enterprise account and stores its
 * auth information in UserSession under "authkey" before it builds the activity. It then fills the
 * four text fields and delivers both ID-card sides by posting the event the chooser sends. The
 * licence photo goes through the album helper from IDCardChooseActivityTest. After the
 * confirmation it reads what the backend stored for that party. The second test checks that a
 * denied camera permission ends in a toast and a finishing activity.
 */
package tf56.goodstaxiowner.view.module.myprofile.lowmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import android.widget.Button;
import android.widget.EditText;

import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.BackendRule;
import com.draleno.module.rpc.UpLoadApi;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import tf56.goodstaxiowner.R;
import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.utils.UserSession;
import tf56.goodstaxiowner.view.module.myprofile.Photos;
import tf56.goodstaxiowner.view.module.myprofile.ProfileLogin;
import tf56.goodstaxiowner.vo.FleetEvent;

/** Enterprise real-name verification: the legal person's ID card and the business licence. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseRealNameAuthenticationTest {
    /**
     * Gives each test a fresh backend; ProfileLogin, the auth request and the assertions all go
     * through server.backend.
     */
    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void theLegalPersonsIdCardAndTheLicenceGoForReview() throws Exception {
        Map<String, String> account = ProfileLogin.as(server.backend, "13900000005", "企业");
        String partyid = account.get("partyid");
        // the auth information that the user info screen keeps before it opens this form
        UserSession.putObject(TfApplication.getInstance(), "authkey", ApiFactory.create(UpLoadApi.class)
                .getAuthInformation(partyid, account.get("app_stoken"), "法人身份证-营业执照").execute().body().getData());

        // setup() runs the activity through create, start and resume, so its views exist before
        // the fields are filled.
        EnterpriseRealNameAuthentication form = Robolectric.buildActivity(EnterpriseRealNameAuthentication.class).setup().get();
        ((EditText) form.findViewById(R.id.fa_sfzName)).setText("张三");
        ((EditText) form.findViewById(R.id.fa_sfzNum)).setText("110101199003074514");
        ((EditText) form.findViewById(R.id.commp_name)).setText("远达物流有限公司");
        ((EditText) form.findViewById(R.id.commp_num)).setText("91330100MA27XY1234");
        // Keyed by frontIdKey and backIdKey, the map has the same shape IDCardChooseActivity posts
        // when it finishes.
        HashMap<String, String> sides = new HashMap<>();
        sides.put(IDCardChooseActivity.frontIdKey, Photos.photo("legal_front.jpg"));
        sides.put(IDCardChooseActivity.backIdKey, Photos.photo("legal_back.jpg"));
        // Posting on the default bus delivers both sides to the form as if the chooser had
        // returned, and the chooser is never opened.
        EventBus.getDefault().post(new FleetEvent<>(FleetEvent.Message.chooseIdCard, sides));
        // The licence photo goes through the form's own source dialog and album result, unlike the
        // ID-card sides.
        IDCardChooseActivityTest.chooseFromAlbum(form, R.id.commp_paizhao, Photos.photo("licence.jpg"));

        form.findViewById(R.id.realname_finish_btn).performClick();
        // The finish tap only opens a confirmation dialog, and the upload starts from its positive
        // button.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button_id).performClick();
        // computeIfAbsent gives the poll below a non-null map even while nothing has been stored
        // for this party yet.
        Map<String, String> sent = server.backend.upload.auth.computeIfAbsent(partyid, id -> new java.util.concurrent.ConcurrentHashMap<>());
        // Both statuses reading 审核中 shows that both submissions reached the backend, so the field
        // checks that follow do not race the requests.
        BackendRule.idleUntil(() -> "审核中".equals(sent.get("legalidcardauthstatus")) && "审核中".equals(sent.get("businesslicenseauthstatus")));

        assertEquals("张三", sent.get("legalperson"));
        assertEquals("110101199003074514", sent.get("certificatenumber"));
        // The stored image values are compared with the bare names given to Photos.photo.
        assertEquals("legal_front.jpg", sent.get("legalidcardimageurl"));
        assertEquals("legal_back.jpg", sent.get("legalidcardimagebackurl"));
        assertEquals("远达物流有限公司", sent.get("organization"));
        assertEquals("91330100MA27XY1234", sent.get("businesslicense"));
        assertEquals("licence.jpg", sent.get("businesslicenseimageurl"));
        // The button text changes only when the answer has come back to the form, so it needs its
        // own wait.
        BackendRule.idleUntil(() -> "审核中...".equals(((Button) form.findViewById(R.id.realname_finish_btn)).getText().toString()));
    }

    @Test
    public void theCameraPermissionAnswerReachesTheForm() {
        ProfileLogin.as(server.backend, "13900000005", "企业");
        EnterpriseRealNameAuthentication form = Robolectric.buildActivity(EnterpriseRealNameAuthentication.class).setup().get();
        form.findViewById(R.id.commp_paizhao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_camera_select).performClick();
        // Robolectric records the request instead of showing a system prompt, and its code and
        // permissions are replayed below.
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);

        // The denial is delivered by hand with the recorded request code, the way the system would
        // answer.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Runs whatever the result handler posted to the main looper before the toast and
        // finishing state are read.
        ShadowLooper.idleMainLooper();
        assertEquals("请您把使用相机的权限打开，否则无法拍照", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }
}
