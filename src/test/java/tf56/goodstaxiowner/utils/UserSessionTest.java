package tf56.goodstaxiowner.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The session store that the splash, the city choice and the login read. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aLoginStoredAsTheAppsResultReadsBackAsTheLoginResult() {
        assertNull(UserSession.getLoginResult().getPartyid());
        tf56.goodstaxiowner.vo.Result stored = new tf56.goodstaxiowner.vo.Result();
        stored.setPartyid("p1");
        stored.setApp_stoken("token");
        UserSession.putObject(context, "resultkey", stored);
        assertEquals("p1", UserSession.getLoginResult().getPartyid());
        assertEquals("token", UserSession.getLoginResult().getApp_stoken());
    }

    @Test
    public void aKeyOnceStoredIsKnownWhateverItsValue() {
        assertFalse(UserSession.hasSessionKey(context, UserSession.LOGIN_FLAG_KEY));
        assertEquals("", UserSession.getString(context, "outo_login"));
        UserSession.putBoolean(context, UserSession.LOGIN_FLAG_KEY, false);
        assertTrue(UserSession.hasSessionKey(context, UserSession.LOGIN_FLAG_KEY));
        assertFalse(UserSession.getBoolean(context, UserSession.LOGIN_FLAG_KEY));
    }
}
