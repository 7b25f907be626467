/*
 * Contract for a coordinator that registers PushChannel implementations, initializes with or
 * without a config, starts and stops push, and binds an alias.
 */
package com.draleno.module.pushcenter.channel;

import android.content.Context;

import com.draleno.module.pushcenter.config2.PushBaseConfig;

public interface PushManager {
    void initialize(Context context);

    void initializeWithConfig(Context context, PushBaseConfig pushBaseConfig);

    void registerChannel(PushChannel pushChannel);

    void startPush(Context context);

    void stopPush(Context context);

    void bindAlias(Context context, String alias);
}
