/*
 * Immutable carrier that pairs a push message string with a message type code and a push SDK code.
 * The constructor always overwrites the zero initializers, and no setters exist, so the values are
 * fixed once built.
 */
package com.draleno.module.pushcenter.message;

public class PushTransferData {
    private String pushMessage;
    private int messageType = 0;
    private int pushSdk = 0;

    public PushTransferData(String pushMessage, int messageType, int pushSdk) {
        this.pushMessage = pushMessage;
        this.messageType = messageType;
        this.pushSdk = pushSdk;
    }

    public int getPushSdk() {
        return pushSdk;
    }

    public String getPushMessage() {
        return pushMessage;
    }

    public int getMessageType() {
        return messageType;
    }

    @Override
    public String toString() {
        return "PushTransferData{" +
                "pushMessage=" + pushMessage +
                ", messageType=" + messageType +
                ", pushSdk=" + pushSdk +
                '}';
    }
}
