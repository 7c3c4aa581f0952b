// Stand-in for the push SDK, which the registry does not serve: told when this device's channel is created or updated.
package com.urbanairship.channel;

import androidx.annotation.NonNull;

public interface AirshipChannelListener {
    void onChannelCreated(@NonNull String channelId);

    void onChannelUpdated(@NonNull String channelId);
}
