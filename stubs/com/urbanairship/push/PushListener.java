// Stand-in for the push SDK, which the registry does not serve: told of every push delivered, and whether it was posted as a notification.
package com.urbanairship.push;

import androidx.annotation.NonNull;

public interface PushListener {
    void onPushReceived(@NonNull PushMessage message, boolean notificationPosted);
}
