package com.draleno.module.pushcenter.manager.callback;

public interface PushContentListener {
    /**
     * Receives the content string of each delivered push message.
     */
    void onContent(String content);
}
