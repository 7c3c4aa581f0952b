// Stand-in for the push SDK, which the registry does not serve: what a notification is built from: the push, its notification id and its default channel.
package com.urbanairship.push.notifications;

import androidx.annotation.NonNull;

import com.urbanairship.push.PushMessage;

public class NotificationArguments {

    private final PushMessage message;
    private final int notificationId;
    private final String notificationChannelId;

    public NotificationArguments(@NonNull PushMessage message, int notificationId, @NonNull String notificationChannelId) {
        this.message = message;
        this.notificationId = notificationId;
        this.notificationChannelId = notificationChannelId;
    }

    @NonNull
    public PushMessage getMessage() {
        return message;
    }

    public int getNotificationId() {
        return notificationId;
    }

    @NonNull
    public String getNotificationChannelId() {
        return notificationChannelId;
    }
}
