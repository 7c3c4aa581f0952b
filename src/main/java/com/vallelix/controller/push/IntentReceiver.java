/*
 * Receives the app's Airship channel, push and notification callbacks. Channel creation and
 * updates go to PushRegistrar so the backend learns the device's channel id. Opening a
 * notification or tapping one of its buttons routes the push through NavigationService. Opening or
 * dismissing a notification clears the unread count that CustomNotificationProvider keeps for it.
 * The remaining callbacks only log.
 */
package com.vallelix.controller.push;

import android.content.Context;

import androidx.annotation.NonNull;

import com.vallelix.VallelixApplication;
import com.vallelix.service.NavigationService;
import com.vallelix.util.Logger;
import com.urbanairship.channel.AirshipChannelListener;
import com.urbanairship.push.NotificationActionButtonInfo;
import com.urbanairship.push.NotificationInfo;
import com.urbanairship.push.NotificationListener;
import com.urbanairship.push.PushListener;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.PushTokenListener;

public class IntentReceiver
        implements NotificationListener, PushListener, AirshipChannelListener, PushTokenListener {

    private static final String TAG = IntentReceiver.class.getSimpleName();

    final private Context context;
    Logger logger;
    NavigationService navigationService;
    PushRegistrar pushRegistrar;

    public IntentReceiver(Context context) {
        this.context = context;

        // Dependencies come from the application component, so it must exist before Airship calls
        // into this receiver, and the logger is tagged with this class's name.
        logger = VallelixApplication.getAppComponent().getLogger();
        logger.setTag(TAG);
        navigationService = VallelixApplication.getAppComponent().getNavigationService();
        pushRegistrar = VallelixApplication.getAppComponent().getPushRegistrar();
    }

    @Override
    public void onChannelCreated(@NonNull String channelId) {
        logger.info("Channel registration created. Channel ID: " + channelId + ".");
        // PushRegistrar registers the new id only while an access token is stored.
        pushRegistrar.onChannelIdUpdated(channelId);
    }

    @Override
    public void onChannelUpdated(@NonNull String channelId) {
        logger.info("Channel registration updated. Channel ID: " + channelId + ".");
        pushRegistrar.onChannelIdUpdated(channelId);
    }

    @Override
    public void onPushTokenUpdated(@NonNull String token) {
        // The token itself is not logged since it is a credential
        logger.info("Push token updated.");
    }

    @Override
    public void onPushReceived(@NonNull PushMessage message, boolean notificationPosted) {
        logger.info("Received push notification. Alert: " + message.getAlert() +
                ". Notification ID: " + message.getCanonicalPushId() + " notificationPosted: " + notificationPosted);
    }

    @Override
    public void onNotificationPosted(@NonNull NotificationInfo notificationInfo) {
        logger.info("Notification posted: " + notificationInfo.getMessage());
    }

    @Override
    public boolean onNotificationOpened(@NonNull NotificationInfo notificationInfo) {
        PushMessage message = notificationInfo.getMessage();
        logger.info("User clicked notification. Alert: " + message.getAlert());
        // The count is reset before navigating, so the next push with the same key starts
        // numbering from 1 again.
        CustomNotificationProvider.resetCount(message);
        navigationService.openPushNotification(context, message);
        // Returning true tells Airship the open was handled here, so Airship does not launch the
        // app's default activity itself.
        return true;
    }

    @Override
    public boolean onNotificationForegroundAction(@NonNull NotificationInfo notificationInfo, @NonNull NotificationActionButtonInfo actionButtonInfo) {
        logger.info("User clicked notification button. Button ID: " + actionButtonInfo.getButtonId() + " Alert: " + notificationInfo.getMessage().getAlert());
        // Button taps navigate like a plain open but leave the unread count unchanged.
        navigationService.openPushNotification(context, notificationInfo.getMessage());
        return true;
    }

    @Override
    public void onNotificationDismissed(@NonNull NotificationInfo notificationInfo) {
        PushMessage message = notificationInfo.getMessage();
        // Dismissal only clears the count and opens nothing.
        CustomNotificationProvider.resetCount(message);
    }


    @Override
    public void onNotificationBackgroundAction(@NonNull NotificationInfo notificationInfo, @NonNull NotificationActionButtonInfo actionButtonInfo) {
        logger.info("User clicked notification button. Button ID: " + actionButtonInfo.getButtonId() + " Alert: " + notificationInfo.getMessage().getAlert());
        // Background button actions also navigate, using the stored context rather than an
        // activity.
        navigationService.openPushNotification(context, notificationInfo.getMessage());
    }
}
