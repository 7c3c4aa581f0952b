// Stand-in for the push SDK, which the registry does not serve: keeps the push flags and listeners; deliverPush and the open/tap/dismiss methods stand in for the push service and the notification taps.
package com.urbanairship.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.urbanairship.push.notifications.AirshipNotificationProvider;
import com.urbanairship.push.notifications.NotificationArguments;
import com.urbanairship.push.notifications.NotificationResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushManager {

    private static final String KEY_PUSH_ENABLED = "push_enabled";
    private static final String KEY_USER_NOTIFICATIONS_ENABLED = "user_notifications_enabled";

    private final Context context;
    private final SharedPreferences preferences;
    private final List<PushListener> pushListeners = new CopyOnWriteArrayList<>();
    private AirshipNotificationProvider notificationProvider;
    private NotificationListener notificationListener;

    public PushManager(Context context, SharedPreferences preferences) {
        this.context = context.getApplicationContext();
        this.preferences = preferences;
    }

    /** Whether this device receives pushes at all; on until turned off. */
    public boolean isPushEnabled() {
        return preferences.getBoolean(KEY_PUSH_ENABLED, true);
    }

    public void setPushEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_PUSH_ENABLED, enabled).apply();
    }

    /** Whether received pushes are posted as notifications; off until turned on. */
    public boolean isUserNotificationsEnabled() {
        return preferences.getBoolean(KEY_USER_NOTIFICATIONS_ENABLED, false);
    }

    public void setUserNotificationsEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_USER_NOTIFICATIONS_ENABLED, enabled).apply();
    }

    public void setNotificationProvider(@Nullable AirshipNotificationProvider notificationProvider) {
        this.notificationProvider = notificationProvider;
    }

    public void addPushListener(@NonNull PushListener listener) {
        pushListeners.add(listener);
    }

    public void setNotificationListener(@Nullable NotificationListener listener) {
        this.notificationListener = listener;
    }

    /**
     * Delivers a push as the push service would. Dropped while push is off. With user
     * notifications on and a provider set, the provider builds the notification and it is posted
     * unless the provider cancels it. Returns the posted notification, or null if none was posted.
     */
    @Nullable
    public NotificationInfo deliverPush(@NonNull PushMessage message) {
        if (!isPushEnabled()) {
            return null;
        }

        NotificationInfo posted = null;
        if (isUserNotificationsEnabled() && notificationProvider != null) {
            NotificationArguments arguments = notificationProvider.onCreateNotificationArguments(context, message);
            NotificationResult result = notificationProvider.onCreateNotification(context, arguments);
            if (result.getNotification() != null) {
                NotificationManagerCompat.from(context).notify(arguments.getNotificationId(), result.getNotification());
                posted = new NotificationInfo(message, arguments.getNotificationId());
            }
        }

        for (PushListener listener : pushListeners) {
            listener.onPushReceived(message, posted != null);
        }
        if (posted != null && notificationListener != null) {
            notificationListener.onNotificationPosted(posted);
        }
        return posted;
    }

    /** The user opened the notification. */
    public void openNotification(@NonNull NotificationInfo notificationInfo) {
        if (notificationListener == null || !notificationListener.onNotificationOpened(notificationInfo)) {
            launchApp();
        }
    }

    /** The user tapped one of the notification's buttons. */
    public void tapNotificationButton(@NonNull NotificationInfo notificationInfo, @NonNull NotificationActionButtonInfo buttonInfo) {
        if (buttonInfo.isForeground()) {
            if (notificationListener == null || !notificationListener.onNotificationForegroundAction(notificationInfo, buttonInfo)) {
                launchApp();
            }
        } else if (notificationListener != null) {
            notificationListener.onNotificationBackgroundAction(notificationInfo, buttonInfo);
        }
    }

    /** The user dismissed the notification: it is removed and the listener told. */
    public void dismissNotification(@NonNull NotificationInfo notificationInfo) {
        NotificationManagerCompat.from(context).cancel(notificationInfo.getNotificationId());
        if (notificationListener != null) {
            notificationListener.onNotificationDismissed(notificationInfo);
        }
    }

    private void launchApp() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
