package tf56.goodstaxiowner;

import android.app.Activity;
import android.content.Context;

import com.dralafen.jsr107.util.ECacheProviderUtil;
import com.midario.LogActivityLifecycleCallbacks;
import com.midario.LogBackUtil;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.draleno.module.common.ActivityTracker;
import com.draleno.module.common.base.BaseApplication;
import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.eventindex.EventBusSubscriberIndex;
import com.draleno.module.pushcenter.MultiPushCenter;
import com.draleno.module.rpc.ApiServiceInitializer;
import com.draleno.module.wangyixiaomi.chatstyle.ChatUiConfig;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tf56.goodstaxiowner.dao.greendao.DaoMaster;
import tf56.goodstaxiowner.dao.greendao.DaoSession;
import tf56.goodstaxiowner.model.push.MultiPushBusiness;
import tf56.goodstaxiowner.model.push.SessionPushConfig;
import tf56.goodstaxiowner.utils.UserSession;

/**
 * The app's Application: it opens the database, starts the services that no screen starts and
 * hands on the live activities that ActivityTracker keeps.
 */
public class TfApplication extends BaseApplication {

    private static final Logger logger = LoggerFactory.getLogger("TfApplication");

    /** 数据库文件名 */
    private static final String DB_NAME = "goodstaxiowner-db";

    /** 应用的外部文件根目录, set in onCreate */
    public static String ExternalFilesDirROOT;

    private static TfApplication instance;

    private static DaoSession daoSession;

    public static TfApplication getInstance() {
        return instance;
    }

    /**
     * The one session over the app's database, opened on first use. Tables follow
     * DaoMaster.SCHEMA_VERSION: an older database is dropped and created again.
     */
    public static synchronized DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME, null);
            daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
        }
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        daoSession = null;
        File externalFilesDir = getExternalFilesDir(null);
        ExternalFilesDirROOT = (externalFilesDir != null ? externalFilesDir : getFilesDir()).getAbsolutePath();
        ApiServiceInitializer.initServices();
        try {
            EventBus.builder().addIndex(new EventBusSubscriberIndex()).installDefaultEventBus();
        } catch (EventBusException e) {
            // the bus of an earlier Application in this process (a test host makes one per test)
            logger.info("EventBus already installed");
        }
        ECacheProviderUtil.initConfigs(this);
        // customer service; no QiYu app key is given, the stand-in needs none
        Unicorn.init(this, null, ChatUiConfig.options = new YSFOptions());
        registerActivityLifecycleCallbacks(LogActivityLifecycleCallbacks.getInstance(this));
        MultiPushCenter.getInstance().init(this, new SessionPushConfig(this), new MultiPushBusiness());
        LogBackUtil.configLog(this, DeviceUtils.isDebug(this), DeviceUtils.getUuid(this),
                UserSession.getLoginResult().getPartyid(), UserSession.getLoginResult().getApp_stoken());
        logger.info("TfApplication onCreate, files under {}", ExternalFilesDirROOT);
    }

    /** The live activities that ActivityTracker keeps, keyed by their identity. */
    public Map<String, Activity> getActivityStack() {
        Map<String, Activity> activityStack = new LinkedHashMap<String, Activity>();
        for (Set<Activity> activities : ActivityTracker.getInstance().getActivityMap().values()) {
            for (Activity activity : activities) {
                activityStack.put(activity.toString(), activity);
            }
        }
        return activityStack;
    }

    /**
     * Finishes every live activity. The process itself stays, so a caller may start a screen
     * afterwards.
     */
    public void finishProcess() {
        ActivityTracker.getInstance().finishAll();
    }
}
