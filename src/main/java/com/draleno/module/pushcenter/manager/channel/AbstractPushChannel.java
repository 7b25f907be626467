/*
 * Gives push channels a reportMessage that delivers each incoming message on the main thread and
 * hands it to MultiPushManager. Calls made on the main thread dispatch at once. Calls from other
 * threads are wrapped in a Message and posted to a Handler bound to the main looper. Message type
 * -1 takes a separate path that skips verification and duplicate checks.
 */
package com.draleno.module.pushcenter.manager.channel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.draleno.module.pushcenter.MultiPushCenter;
import com.draleno.module.pushcenter.message.PushTransferData;
import com.draleno.module.pushcenter.manager.MultiPushManager;
import com.draleno.module.pushcenter.channel.PushChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractPushChannel implements PushChannel {

    public static final Logger logger = LoggerFactory.getLogger("MultiPushManager");

    public static final int TAG_SWITCH_MAIN_THREAD = 0;

    private void dispatchPushMessage(PushTransferData pushData) {
        // Type -1 messages reach the listener only when multi-push is off; otherwise they are only
        // logged.
        if (-1 == pushData.getMessageType()) {
            logger.info("reportMessage " + pushData.getPushSdk() + ", olo channel " + pushData.getPushMessage());
            // makes sure the push center singleton has been created
            MultiPushCenter.getInstance();
            if (!MultiPushCenter.isMultiPushEnable())
                MultiPushManager.getInstance().getListener().onContent(pushData.getPushMessage());
        } else {
            logger.info("reportMessage " + pushData.getPushSdk() + ", new channel " + pushData.getPushMessage());
            // All other types go through verification, duplicate filtering and type routing.
            MultiPushManager.getInstance().collectMessage(pushData);
        }
    }

    public void reportMessage(final PushTransferData pushData) {
        // Running every dispatch on the main thread means MultiPushManager's unsynchronized map is
        // touched from one thread on this path.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatchPushMessage(pushData);
        } else {
            Message message = Message.obtain();
            message.what = TAG_SWITCH_MAIN_THREAD;
            message.obj = pushData;
            handler.sendMessage(message);
        }
    }

    /**
     * Bound to the main looper when the channel is constructed, so a channel may be created on any
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only TAG_SWITCH_MAIN_THREAD is handled; other message codes are ignored.
            switch (msg.what) {
                case TAG_SWITCH_MAIN_THREAD:
                    dispatchPushMessage((PushTransferData) msg.obj);
                    break;
            }
        }
    };
}
