package cn.com.dorrario.android.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.dorrario.android.manager.FingerprintManager;

/**
 * Renews the fingerprint when the interval the server gave (in seconds) has passed.
 */
public class UpdateManager {

    private static final UpdateManager INSTANCE = new UpdateManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private long interval;

    private final Runnable renew = new Runnable() {
        @Override
        public void run() {
            FingerprintManager.getInstance().start();
        }
    };

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void start() {
        stop();
        if (context != null && interval > 0) {
            handler.postDelayed(renew, interval * 1000);
        }
    }

    public void stop() {
        handler.removeCallbacks(renew);
    }
}
