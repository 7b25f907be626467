package tf56.goodstaxiowner.dao;

import static org.junit.Assert.assertEquals;

import com.draleno.module.rpc.response.ehuodiapi.CarLongEntity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.dao.greendao.CarLongEntityDao;
import tf56.goodstaxiowner.dao.greendao.DaoSession;
import tf56.goodstaxiowner.dao.greendao.XmppInfoEntity;

/** The app's database as the push handler and the car dialogs use it. */
@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    private final DaoSession session = TfApplication.getDaoSession(RuntimeEnvironment.getApplication());

    @Test
    public void pushMessagesAreFoundByTypeAndTradeNumber() {
        XmppEntityDao dao = session.getXmppEntityDao();
        dao.insert(new XmppInfoEntity(null, "title", "info", "2024-01-01", "T1", "othertip", "0", "p1", "single"));
        dao.insert(new XmppInfoEntity(null, "title", "info", "2024-01-01", "T2", "othertip", "0", "p1", "single"));
        dao.insert(new XmppInfoEntity(null, "title", "info", "2024-01-01", "T1", "system", "0", "p1", "single"));

        List<XmppInfoEntity> found = dao.queryBuilder()
                .where(XmppEntityDao.Properties.type.eq("othertip"), XmppEntityDao.Properties.tradenumber.eq("T1")).list();
        assertEquals(1, found.size());
        found.get(0).setRead("1");
        dao.update(found.get(0));
        session.clear();
        assertEquals("1", dao.load(found.get(0).getId()).getRead());
    }

    @Test
    public void carLengthsKeepTheirLimitedAreaFlag() {
        CarLongEntityDao dao = session.getCarLongEntityDao();
        dao.insert(new CarLongEntity(null, "厢式", "4.2米", "4.2", "", "2.0", "2.0", "", "100", "5", "", "", "", "1"));
        List<CarLongEntity> found = dao.queryBuilder()
                .where(CarLongEntityDao.Properties.carstruct.eq("厢式"), CarLongEntityDao.Properties.islimitarea.eq("1")).list();
        assertEquals("4.2", found.get(0).getCarlongvalue());
    }
}
