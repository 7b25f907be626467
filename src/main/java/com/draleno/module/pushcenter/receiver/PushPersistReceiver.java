/*
 * Broadcast receiver that logs the incoming intent and asks the MultiPushCenter singleton to wake
 * up. The intent's action and extras are ignored, so every delivered broadcast triggers the same
 * wake-up.
 */
package com.draleno.module.pushcenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draleno.module.pushcenter.MultiPushCenter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PushPersistReceiver extends BroadcastReceiver {

    private static final Logger logger = LoggerFactory.getLogger("MultiPushPersistReceiver");

    @Override
    public void onReceive(final Context context, final Intent intent) {
        logger.info("PushPersistReceiver " + intent);
        MultiPushCenter.getInstance().wakeUp();
    }

}
