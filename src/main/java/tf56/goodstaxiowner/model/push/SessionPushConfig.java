package tf56.goodstaxiowner.model.push;

import android.content.Context;

import com.draleno.module.common.util.DeviceUtils;
import com.draleno.module.pushcenter.config.OwnerPushConfig;

import tf56.goodstaxiowner.utils.UserSession;

/**
 * The owner app's push settings: the backup values that the channels bind with are the logged-in
 * user's (app token, party, operator) and this device's id, read each time a channel asks.
 */
public class SessionPushConfig extends OwnerPushConfig {

    private final Context context;

    public SessionPushConfig(Context context) {
        super(DeviceUtils.isDebug(context));
        this.context = context.getApplicationContext();
    }

    /** the user's app token; MQTT connects only with one */
    @Override
    public String getBackupHost() {
        return UserSession.getLoginResult().getApp_stoken();
    }

    /** the user's party id, which pushes are bound to */
    @Override
    public String getBackupAddress() {
        return UserSession.getLoginResult().getPartyid();
    }

    /** the operator id, which MQTT logs in as */
    @Override
    public String getBackupSecret() {
        return UserSession.getLoginResult().getOperatorid();
    }

    /** this device's id */
    @Override
    public String getBackupToken() {
        return DeviceUtils.getDeviceId(context);
    }
}
