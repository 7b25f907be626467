/*
 * Receives messages from the push channels, drops repeats by push id and routes the rest by
 * message type. collectMessage first reports each arrival to the server through
 * MultiPushCenter.requestPushData. It then checks the multi-push switch and the seen-id store,
 * records the id and dispatches. Seen ids live in an expiring cache named cache.expired.pushcenter
 * and also in an in-memory map. The listener set by MultiPushCenter.init receives content for
 * message type 1.
 */
package com.draleno.module.pushcenter.manager;

import com.dralafen.jsr107.core.ECacheManager;
import com.draleno.module.pushcenter.MultiPushCenter;
import com.draleno.module.pushcenter.codec.MultiPushParser;
import com.draleno.module.pushcenter.message.PushRawData;
import com.draleno.module.pushcenter.message.PushTransferData;
import com.draleno.module.pushcenter.manager.callback.PushContentListener;
import com.draleno.module.rpc.ApiFactory;
import com.draleno.module.rpc.response.EhuodiApiBase;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultiPushManager {

    private static final Logger LOG = LoggerFactory.getLogger("MultiPushManager");

    private PushContentListener listener;
    /**
     * In-memory copy of the seen ids. getValue reads it only when the push cache lookup throws.
     */
    private Map<String, String> cache = new HashMap<>();

    public static MultiPushManager getInstance() {
        return ManagerHolder.instance;
    }

    /**
     * Shared by every arrival report; it only logs the outcome, so a failed report never blocks
     * delivery.
     */
    Callback<EhuodiApiBase<String>> pushCallback = new Callback<EhuodiApiBase<String>>() {
        @Override
        public void onResponse(Call<EhuodiApiBase<String>> call, Response<EhuodiApiBase<String>> response) {
            if (response.body() != null)
                LOG.info("pushCallback " + response.body());
        }

        @Override
        public void onFailure(Call<EhuodiApiBase<String>> call, Throwable t) {
            LOG.info("pushCallback initPushData t " + t);
        }
    };

    /**
     * Maps channel codes 0, 1 and 2 to XMPP, XIAOMIPUSH and MQTT; any other code reports an empty
     * name. The logged differ is the local clock minus time: a local clock of 5000 against a time
     * of 4200 logs 800.
     */
    public void onPushReceived(int channelType, String guid, long time) {
        String push_name = "";
        switch (channelType) {
            case 0:
                push_name = "XMPP";
                break;
            case 1:
                push_name = "XIAOMIPUSH";
                break;
            case 2:
                push_name = "MQTT";
                break;
        }
        LOG.info("onPushReceived channelType " + push_name + ", time " + time + ", " + System.currentTimeMillis() + ",differ " + (System.currentTimeMillis() - time));
        MultiPushCenter.getInstance().requestPushData(guid, push_name, String.valueOf(time), pushCallback);
    }

    public void setListener(PushContentListener listener) {
        this.listener = listener;
    }

    public void collectMessage(PushTransferData pushTransferData) {
        int pushSdk = pushTransferData.getPushSdk();
        String pushMessage = pushTransferData.getPushMessage();

        LOG.info("collectMessage pushSdk " + pushSdk + ", message " + pushMessage);
        if (!MultiPushParser.verifyContent(pushMessage)) {
            LOG.error("collectMessage data verify fail");
            return;
        }

        PushRawData data = MultiPushParser.parseRawData(pushMessage);

        LOG.info("collectMessage pushRawData " + data);
        int messageType = pushTransferData.getMessageType();

        // The guid's string form keys both the duplicate check and the stored entry.
        String pushIdStr = String.valueOf(data.getGuid());

        // Read before this message's id is stored, so it finds only ids recorded by earlier
        // messages.
        String value = getValue(pushIdStr);

        // Reported before the switch and duplicate checks. If the same guid arrives over XMPP and
        // then MQTT, both arrivals are reported and only the second is dropped.
        onPushReceived(pushSdk, pushIdStr, ApiFactory.getServerDate().getTime());
        // Reads the context stored by MultiPushCenter.init, so init must have run.
        LOG.info("collectMessage pushVersion " + data.getVersion() + ", pushId " + data.getGuid() + " pushSdk " + pushSdk + ", " + MultiPushCenter.getInstance().getContext().getPackageName() + "， pushContent " + data.getContent() + "，isMultiPushEnable " + MultiPushCenter.isMultiPushEnable());
        if (!MultiPushCenter.isMultiPushEnable()) {
            LOG.error("collectMessage isMultiPushEnable false");
            return;
        } else if (value != null) {
            LOG.error("collectMessage message already received before pushSdk " + pushSdk);
            return;
        }

        // Recorded before dispatch, for every message type, including types the switch below
        // ignores.
        putValue("cache.expired.pushcenter", pushIdStr, pushIdStr);

        // Types 0 and 2 go to hooks that do nothing here, and type 1 goes to the listener. Any
        // other type is only recorded.
        switch (messageType) {
            case 0:
                onContentReceived(data.getContent());
                break;
            case 1:
                dispatchContent(data.getContent());
                break;
            case 2:
                onCollectedMessage(pushTransferData);
                break;
        }
    }

    protected void onContentReceived(String content) {
    }

    /**
     * The in-memory map is updated even if the push cache throws.
     */
    public void putValue(String expireDate, String key, String value) {
        cache.put(key, value);
        try {
            // expireDate names the cache to write; collectMessage passes the same name that
            // getValue reads.
            ECacheManager.getInstance().getCache(expireDate).put(key, value);
        } catch (Exception e) {
            LOG.info("putValue Exception e " + e);
        }
    }

    public PushContentListener getListener() {
        return listener;
    }

    protected void onCollectedMessage(PushTransferData pushTransferData) {
    }

    protected void dispatchContent(String pushData) {
        // Content is dropped when no listener has been set.
        if (listener != null)
            listener.onContent(pushData);
    }

    /**
     * The expiring push cache wins. null from both it and the in-memory map means the id has not
     * been seen.
     */
    public String getValue(String key) {
        try {
            return (String) ECacheManager.getInstance().getCache("cache.expired.pushcenter").get(key);
        } catch (Exception e) {
            LOG.info("getValue Exception e " + e);
        }
        return cache.get(key);
    }

    /**
     * Builds the single manager that the channels and MultiPushCenter share, on the first
     * getInstance.
     */
    static class ManagerHolder {
        public static MultiPushManager instance = new MultiPushManager();
    }
}
