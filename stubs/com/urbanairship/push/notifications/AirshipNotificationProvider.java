// Stand-in for the push SDK, which the registry does not serve: builds a push's notification (by default the alert text with the configured icon and accent colour).
package com.urbanairship.push.notifications;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.push.PushMessage;
import com.urbanairship.util.NotificationIdGenerator;
import com.urbanairship.util.UAStringUtil;

/**
 * Builds a push's notification from its arguments, which carry a new id from the shared generator
 * and always the default channel; an empty or missing alert cancels, and otherwise only the alert
 * text, icon and accent colour are set.
 */
public class AirshipNotificationProvider {

    public static final String DEFAULT_NOTIFICATION_CHANNEL = "default_channel";

    private final AirshipConfigOptions configOptions;

    public AirshipNotificationProvider(@NonNull Context context, @NonNull AirshipConfigOptions configOptions) {
        this.configOptions = configOptions;
    }

    @NonNull
    public NotificationArguments onCreateNotificationArguments(@NonNull Context context, @NonNull PushMessage message) {
        return new NotificationArguments(message, getNextId(context, message), DEFAULT_NOTIFICATION_CHANNEL);
    }

    @NonNull
    public NotificationResult onCreateNotification(@NonNull Context context, @NonNull NotificationArguments arguments) {
        String alert = arguments.getMessage().getAlert();
        if (UAStringUtil.isEmpty(alert)) {
            return NotificationResult.cancel();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, arguments.getNotificationChannelId())
                .setSmallIcon(configOptions.notificationIcon)
                .setColor(configOptions.notificationAccentColor)
                .setContentText(alert)
                .setAutoCancel(true)
                .extend(new ActionsNotificationExtender(context, arguments));
        return NotificationResult.notification(builder.build());
    }

    public int getNextId(@NonNull Context context, @NonNull PushMessage message) {
        return NotificationIdGenerator.nextID();
    }
}
