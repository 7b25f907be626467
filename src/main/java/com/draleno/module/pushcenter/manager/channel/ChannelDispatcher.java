/*
 * Fans each PushManager call out to the registered channels in registration order, turning it into
 * a channel method. initialize becomes beforeBindPush, initializeWithConfig becomes initPush,
 * startPush becomes unBindPush and stopPush becomes wakeUp. bindAlias instead targets a single
 * channel by name.
 */
package com.draleno.module.pushcenter.manager.channel;

import android.content.Context;

import com.draleno.module.pushcenter.config2.PushBaseConfig;
import com.draleno.module.pushcenter.channel.PushChannel;
import com.draleno.module.pushcenter.channel.PushManager;

import java.util.ArrayList;
import java.util.List;

public class ChannelDispatcher implements PushManager {
    /**
     * Duplicates are kept, so a channel registered twice receives each fan-out call twice.
     */
    private List<PushChannel> channels = new ArrayList<>();

    @Override
    public void initialize(Context context) {
        for (int i = 0; i < channels.size(); i++) {
            channels.get(i).beforeBindPush(context);
        }
    }

    @Override
    public void initializeWithConfig(Context context, PushBaseConfig config) {
        for (int i = 0; i < channels.size(); i++) {
            channels.get(i).initPush(context, config);
        }
    }

    @Override
    public void bindAlias(Context context, String alias) {
        for (int i = 0; i < channels.size(); i++) {
            PushChannel pushChannel = channels.get(i);
            // alias is the receiver of equals, so it must be non-null; a null from getPushChanel
            // simply doesn't match.
            if (alias.equals(pushChannel.getPushChanel())) {
                pushChannel.bindPush(context);
                // Stops at the first match, so a later channel with the same name is never bound.
                break;
            }
        }
    }

    @Override
    public void registerChannel(PushChannel channel) {
        channels.add(channel);
    }

    @Override
    public void startPush(Context context) {
        for (int i = 0; i < channels.size(); i++) {
            channels.get(i).unBindPush(context);
        }
    }

    @Override
    public void stopPush(Context context) {
        for (int i = 0; i < channels.size(); i++) {
            channels.get(i).wakeUp(context);
        }
    }
}
