/*
 * Stores a logged-in party type in UserSession and passes NewPartyInfoEntity statuses through
 * AuthUtils.updatePartyAuthStatus. It then reads the verdict from AuthGuard.checkAuthenticated or
 * from the stored "authentication" string. The static AuthUtils.partyInfo is state shared by the
 * whole class, and the enterprise test writes to it directly.
 */
package tf56.goodstaxiowner.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.draleno.module.rpc.response.ehuodiapi.NewPartyInfoEntity;
import com.draleno.module.rpc.response.loginapi.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The real-name rule the wallet and profile screens check before paying or changing details. */
@RunWith(RobolectricTestRunner.class)
public class AuthUtilsTest {

    /**
     * JUnit builds a new instance for each test, so each test gets a fresh activity as the context
     * for UserSession and for the dialog checkAuthenticated shows.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void loggedInAs(String partytype) {
        Result login = new Result();
        login.setPartytype(partytype);
        // The party type is the only field set on the stored Result, so which rule applies depends
        // on it alone.
        UserSession.putObject(activity, "resultkey", login);
    }

    @Test
    public void anEnterpriseIsVerifiedOnlyWithBothItsLegalIdAndItsLicence() {
        loggedInAs("企业");
        AuthUtils.partyInfo = new NewPartyInfoEntity();
        AuthUtils.partyInfo.setLegalidcardauthstatus("已审核");
        AuthUtils.partyInfo.setBusinesslicenseauthstatus("审核中");
        AuthUtils.updatePartyAuthStatus(AuthUtils.partyInfo);
        // While the licence is still under review, checkAuthenticated returns false and opens a
        // dialog; both calls pass the same false argument.
        assertFalse(AuthUtils.AuthGuard.checkAuthenticated(activity, false));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Only the licence status changes, and updatePartyAuthStatus has to run again before the
        // guard sees the change.
        AuthUtils.partyInfo.setBusinesslicenseauthstatus("已审核");
        AuthUtils.updatePartyAuthStatus(AuthUtils.partyInfo);
        assertTrue(AuthUtils.AuthGuard.checkAuthenticated(activity, false));
    }

    @Test
    public void aPersonIsVerifiedByTheIdCard() {
        loggedInAs("个人");
        NewPartyInfoEntity info = new NewPartyInfoEntity();
        info.setIdcardauthstatus("已审核");
        AuthUtils.updatePartyAuthStatus(info);
        // The verdict is stored as the string "true", not as a boolean.
        assertEquals("true", UserSession.getString(activity, "authentication"));
    }
}
