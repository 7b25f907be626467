/*
 * Sends an explicit broadcast to XmppInfoClearReceiver and checks what it does to stored messages.
 * Rows of type "othertip" must be deleted and other types kept. UserSession.otherTipsCleared must
 * be set. The rows are written through the app's DAO session, so the receiver works on the same
 * store the test reads back.
 */
package tf56.goodstaxiowner.service.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.dao.XmppEntityDao;
import tf56.goodstaxiowner.dao.greendao.XmppInfoEntity;
import tf56.goodstaxiowner.utils.UserSession;

@RunWith(RobolectricTestRunner.class)
public class XmppInfoClearReceiverTest {

    @Test
    public void orderTipsAreDeletedAndOtherMessagesKept() {
        Application app = RuntimeEnvironment.getApplication();
        XmppEntityDao dao = TfApplication.getDaoSession(app).getXmppEntityDao();
        // Two othertip rows and one system row, so a delete by type leaves exactly one row, the
        // system one.
        for (String type : new String[]{"othertip", "system", "othertip"}) {
            XmppInfoEntity entity = new XmppInfoEntity();
            entity.setType(type);
            dao.insert(entity);
        }

        app.sendBroadcast(new Intent(app, XmppInfoClearReceiver.class));
        // Robolectric queues the broadcast; idling the main looper runs the receiver before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, dao.loadAll().size());
        assertEquals("system", dao.loadAll().get(0).getType());
        assertTrue(UserSession.otherTipsCleared);
    }
}
