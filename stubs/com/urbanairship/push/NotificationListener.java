// Stand-in for the push SDK, which the registry does not serve: told when a notification is posted, opened, has a button tapped or is dismissed.
package com.urbanairship.push;

import androidx.annotation.NonNull;

public interface NotificationListener {
    void onNotificationPosted(@NonNull NotificationInfo notificationInfo);

    /** Returns true if it handled the opening; otherwise the app's launcher activity starts. */
    boolean onNotificationOpened(@NonNull NotificationInfo notificationInfo);

    /** Returns true if it handled the tap; otherwise the app's launcher activity starts. */
    boolean onNotificationForegroundAction(@NonNull NotificationInfo notificationInfo, @NonNull NotificationActionButtonInfo actionButtonInfo);

    void onNotificationBackgroundAction(@NonNull NotificationInfo notificationInfo, @NonNull NotificationActionButtonInfo actionButtonInfo);

    void onNotificationDismissed(@NonNull NotificationInfo notificationInfo);
}
