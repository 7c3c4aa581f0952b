/*
 * Turns incoming Airship pushes into Android notifications and keeps an unread count per key.
 * getPushId supplies the key: the conversationEID for conversation pushes, otherwise the push
 * type. getNextId hashes that key into the notification id, so a new push with the same key
 * replaces the earlier notification, and onCreateNotification puts the key's incremented count
 * into the badge number. IntentReceiver resets the count when a notification is opened or
 * dismissed. Counts live in a static in-memory map shared by all provider instances.
 */
package com.vallelix.controller.push;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.vallelix.util.Logger;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.notifications.ActionsNotificationExtender;
import com.urbanairship.push.notifications.AirshipNotificationProvider;
import com.urbanairship.push.notifications.NotificationArguments;
import com.urbanairship.push.notifications.NotificationResult;
import com.urbanairship.util.NotificationIdGenerator;
import com.urbanairship.util.UAStringUtil;

import java.util.HashMap;
import java.util.Map;

import nl.vallelix.pennconnect.R;

/**
 * Custom provider/creator for push notifications.
 */
public class CustomNotificationProvider extends AirshipNotificationProvider {
    public static final String TAG = CustomNotificationProvider.class.getName();

    /**
     * Keys may be null when a push carries no type, which HashMap accepts.
     */
    private static final Map<String, Integer> messageCounts = new HashMap<>();

    public CustomNotificationProvider(Context context) {
        super(context, UAirship.shared().getAirshipConfigOptions());
    }

    public static String getPushId(PushMessage message) {
        // Example: type "conversation" with conversationEID "c1" yields "c1", type "news" yields
        // "news", and a missing type yields null.
        String type = message.getPushBundle().getString("type");

        /*
         * Different push notifications must have different push ids. For example, notifications
         * for 2 different conversations shouldn't replace each other. This code makes sure they don't.
         */
        if ("conversation".equals(type)) {
            return message.getPushBundle().getString("conversationEID");
        }

        return type;
    }

    /**
     * Example: a key never seen before gets a count of 1, the next push with that key makes it 2,
     * and after resetCount it restarts at 1.
     */
    public static int incrementCount(String pushId) {
        Integer messageCount = messageCounts.get(pushId);

        if (messageCount == null) {
            messageCount = 1;
        } else {
            messageCount = messageCount + 1;
        }

        messageCounts.put(pushId, messageCount);

        return messageCount;
    }

    public static void resetCount(String pushId) {
        messageCounts.put(pushId, 0);
    }

    /**
     * Any failure while reading the push bundle is only logged, so opening or dismissing a
     * notification does not fail here.
     */
    public static void resetCount(PushMessage message) {
        try {
            String pushId = getPushId(message);
            resetCount(pushId);
        } catch(Exception ex) {
            Logger.reportWarning(TAG, "Error inside resetCount", ex);
        }
    }

    @Override
    public NotificationResult onCreateNotification(Context context, NotificationArguments arguments) {
        PushMessage message = arguments.getMessage();

        // Pushes with an empty alert produce no notification, and their key's count is not
        // incremented.
        if (UAStringUtil.isEmpty(message.getAlert())) {
            return NotificationResult.cancel();
        }

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, arguments.getNotificationChannelId());
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(message.getAlert());
        builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message.getAlert()));
        builder.setAutoCancel(true);
        builder.setColor(ContextCompat.getColor(context, R.color.push_notification_background));
        builder.setDefaults(NotificationCompat.DEFAULT_ALL);

        // Failures in this routing block are logged, and the notification is still built from
        // whatever was set before the error.
        try {
            // Repeats the key logic of getPushId, so one key chooses both the channel and the
            // count.
            String pushId = message.getPushBundle().getString("type");

            if ("conversation".equals(pushId)) {
                pushId = message.getPushBundle().getString("conversationEID");
                builder.setSmallIcon(R.drawable.ic_notification_message);
                builder.setChannelId(CustomAutoPilot.PRIVATE_MESSAGES_CHANNEL);

                // Before Android O, priority rather than channel importance decides how intrusive
                // the notification is: high on N, max below N.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                    } else {
                        builder.setPriority(NotificationCompat.PRIORITY_MAX);
                    }
                }

                // The public version shown on a secure lock screen carries only the app name and
                // icon, which hides the message text marked private.
                NotificationCompat.Builder publicBuilder = new NotificationCompat.Builder(context, CustomAutoPilot.PRIVATE_MESSAGES_CHANNEL);
                publicBuilder.setSmallIcon(R.drawable.ic_notification_message);
                publicBuilder.setContentTitle(context.getString(R.string.app_name));

                builder.setPublicVersion(publicBuilder.build());
            } else {
                builder.setSmallIcon(R.drawable.ic_notification);
                builder.setChannelId(CustomAutoPilot.GENERAL_CHANNEL);

                NotificationCompat.Builder publicBuilder = new NotificationCompat.Builder(context, CustomAutoPilot.GENERAL_CHANNEL);
                publicBuilder.setSmallIcon(R.drawable.ic_notification);
                publicBuilder.setContentTitle(context.getString(R.string.app_name));
                builder.setPublicVersion(publicBuilder.build());
            }

            builder.setNumber(incrementCount(pushId));

        } catch (Exception ex) {
            Logger.reportWarning(TAG, "Error creating notification", ex);
        }

        // Add the Urban Airship actions notification extender
        builder.extend(new ActionsNotificationExtender(context, arguments));

        return NotificationResult.notification(builder.build());
    }

    @Override
    public int getNextId(@NonNull Context context, @NonNull PushMessage message) {
        // A null key makes hashCode throw, and the fallback to a freshly generated id keeps the
        // push shown as its own notification.
        try {
            String pushId = getPushId(message);
            return pushId.hashCode();
        } catch (Exception ex) {
            Logger.reportWarning(TAG, "Error getting pushId for pushMessage.");

            return NotificationIdGenerator.nextID();
        }
    }
}
