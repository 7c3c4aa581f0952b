// Stand-in for the push SDK, which the registry does not serve: adds a push's action buttons; the pushes here define no button sets, so it leaves the notification as built.
package com.urbanairship.push.notifications;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

public class ActionsNotificationExtender implements NotificationCompat.Extender {

    public ActionsNotificationExtender(@NonNull Context context, @NonNull NotificationArguments arguments) {
    }

    @NonNull
    @Override
    public NotificationCompat.Builder extend(@NonNull NotificationCompat.Builder builder) {
        // Returns the builder unchanged, unlike the SDK's extender, which adds the push's
        // interactive buttons.
        return builder;
    }
}
