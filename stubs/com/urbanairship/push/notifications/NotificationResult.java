// Stand-in for the push SDK, which the registry does not serve: a built notification to post, or a cancel (nothing posted).
package com.urbanairship.push.notifications;

import android.app.Notification;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NotificationResult {

    private final Notification notification;

    private NotificationResult(@Nullable Notification notification) {
        this.notification = notification;
    }

    public static NotificationResult notification(@NonNull Notification notification) {
        return new NotificationResult(notification);
    }

    public static NotificationResult cancel() {
        return new NotificationResult(null);
    }

    /** Null when cancelled. */
    @Nullable
    public Notification getNotification() {
        return notification;
    }
}
