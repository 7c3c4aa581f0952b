// Stand-in for the push SDK, which the registry does not serve: the listener for a new push-service token (there is no push service here, so no token comes).
package com.urbanairship.push;

import androidx.annotation.NonNull;

public interface PushTokenListener {
    void onPushTokenUpdated(@NonNull String token);
}
