/*
 * Posts a status-bar notification that opens the given intent's activity when tapped and clears
 * itself after the tap. On Android O and later, each call registers the shared channel before
 * building, because builders there need a channel id.
 */
package tf56.goodstaxiowner.view.component.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 通知栏消息：点击打开 intent 指向的页面，同一 notifyId 的新消息替换旧的。
 */
public class NotificationHelper {
    /**
     * One channel carries every notification this helper posts.
     */
    private static final String CHANNEL_ID = "push";

    private final Context context;
    private final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void show(String title, Intent intent, int iconRes, int notifyId, String ticker, String content) {
        // notifyId doubles as the request code, so each id gets its own PendingIntent;
        // FLAG_UPDATE_CURRENT swaps in the new intent's extras when one with that id already
        // exists.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating an existing channel only updates its name, so the channel shown in settings
            // takes the ticker from the latest call.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, ticker, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(iconRes)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        manager.notify(notifyId, builder.build());
    }
}
