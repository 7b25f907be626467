/*
 * Contract for one push provider: it reports its channel name, initializes from a PushBaseConfig,
 * and handles wake-up, binding and unbinding against a Context.
 */
package com.draleno.module.pushcenter.channel;

import android.content.Context;

import com.draleno.module.pushcenter.config2.PushBaseConfig;

public interface PushChannel {
    String getPushChanel();

    void initPush(Context context, PushBaseConfig pushBaseConfig);

    void wakeUp(Context context);

    void bindPush(Context context);

    void beforeBindPush(Context context);

    void unBindPush(Context context);
}
