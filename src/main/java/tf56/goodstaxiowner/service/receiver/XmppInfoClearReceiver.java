/*
 * On any broadcast, whatever the intent carries, deletes every stored XMPP entity whose type
 * equals "othertip" through the application's greenDAO session, then sets the static
 * UserSession.otherTipsCleared flag to true.
 */
package tf56.goodstaxiowner.service.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tf56.goodstaxiowner.TfApplication;
import tf56.goodstaxiowner.dao.XmppEntityDao;
import tf56.goodstaxiowner.dao.greendao.DaoSession;
import tf56.goodstaxiowner.utils.UserSession;

public class XmppInfoClearReceiver extends BroadcastReceiver {
    private DaoSession daoSession;

    @Override
    public void onReceive(Context context, Intent intent) {
        daoSession = TfApplication.getDaoSession(context);
        // clear the stored entries of type "othertip"
        daoSession.getXmppEntityDao().queryBuilder().where(XmppEntityDao.Properties.type.eq("othertip")).buildDelete().executeDeleteWithoutDetachingEntities();
        // Reached only after the bulk delete returns, so a delete that throws leaves the flag
        // unchanged.
        UserSession.otherTipsCleared = true;
    }
}
