/*
 * Feeds JSON answers to WelcomeActivity.handlePreloadResponse on an activity that is built but not
 * set up, then reads what was stored. A success with status 200 stores the config checksum and the
 * service-fee percent. It also stores the tonmax and piecemax values from the nested dfjmax string
 * under dun and jian, and the rate list as a String array. A 304 leaves the stored checksum alone,
 * and an error leaves it too but sets CONFIG_NEED_UPDATE.
 */
package tf56.goodstaxiowner.view.module.enter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draleno.module.common.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tf56.goodstaxiowner.utils.UserSession;

/** The splash's preloaded configuration: what an answer stores and when it asks for a reload. */
@RunWith(RobolectricTestRunner.class)
public class PreloadResponseTest {

    /**
     * get() without setup runs none of the splash's lifecycle, so only handlePreloadResponse
     * writes to storage.
     */
    private final WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity_.class).get();

    @Test
    public void aNewConfigIsStored() {
        // dfjmax and rateconfig are JSON encoded inside strings, hence the escaped quotes, and the
        // handler has to parse them a second time.
        splash.handlePreloadResponse("{\"result\":\"success\",\"data\":{\"resultstatus\":\"200\","
                + "\"configcrc\":\"c1\",\"ds_servicefee_percent\":\"0.05\",\"dfjmax\":\"{\\\"tonmax\\\":\\\"30\\\",\\\"piecemax\\\":\\\"99\\\"}\","
                + "\"rateconfig\":\"[\\\"1\\\",\\\"2\\\"]\"}}");
        assertEquals("c1", UserSession.getString(splash, "partloadConfigcrc"));
        assertEquals("0.05", UserSession.getString(splash, UserSession.servicefeePercentKey));
        assertEquals("30", UserSession.getString(splash, "dun"));
        // dfjmax carries no entry for fang, so it reads back empty.
        assertEquals("", UserSession.getString(splash, "fang"));
        assertEquals("99", UserSession.getString(splash, "jian"));
        // The rate list is stored through PreferenceUtils rather than UserSession, as an object
        // holding a String array.
        assertArrayEquals(new String[]{"1", "2"}, (String[]) PreferenceUtils.getObject("key_rate_config"));
        // A successful load leaves no reload request behind.
        assertFalse(UserSession.hasSessionKey(splash, UserSession.CONFIG_NEED_UPDATE));
    }

    @Test
    public void anUnchangedConfigKeepsTheStoredOneAndAFailedAnswerAsksForAReload() {
        // Stored first so the test can show that a 304 keeps it.
        UserSession.putString(splash, "partloadConfigcrc", "c1");
        splash.handlePreloadResponse("{\"result\":\"success\",\"data\":{\"resultstatus\":\"304\"}}");
        assertEquals("c1", UserSession.getString(splash, "partloadConfigcrc"));
        assertFalse(UserSession.hasSessionKey(splash, UserSession.CONFIG_NEED_UPDATE));

        // An error answer keeps the old checksum and stores CONFIG_NEED_UPDATE as true.
        splash.handlePreloadResponse("{\"result\":\"error\",\"msg\":\"busy\"}");
        assertEquals("c1", UserSession.getString(splash, "partloadConfigcrc"));
        assertTrue(UserSession.getBoolean(splash, UserSession.CONFIG_NEED_UPDATE));
    }
}
