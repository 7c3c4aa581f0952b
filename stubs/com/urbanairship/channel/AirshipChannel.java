// Stand-in for the push SDK, which the registry does not serve: this device's channel, a random id kept in preferences, with its listeners.
package com.urbanairship.channel;

import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class AirshipChannel {

    private static final String KEY_CHANNEL_ID = "channel_id";

    private final SharedPreferences preferences;
    private final List<AirshipChannelListener> listeners = new CopyOnWriteArrayList<>();

    public AirshipChannel(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void addChannelListener(AirshipChannelListener listener) {
        listeners.add(listener);
    }

    /** Null until the first take-off on this device has created the channel. */
    @Nullable
    public String getId() {
        return preferences.getString(KEY_CHANNEL_ID, null);
    }

    /**
     * Run at take-off in place of the service's registration: the first take-off on a device
     * creates the channel id, each later one updates the channel under the same id.
     */
    public void register() {
        String channelId = getId();
        if (channelId == null) {
            // The SDK gets the channel id from Airship's servers; this stub makes one locally.
            channelId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_CHANNEL_ID, channelId).apply();
            for (AirshipChannelListener listener : listeners) {
                listener.onChannelCreated(channelId);
            }
        } else {
            for (AirshipChannelListener listener : listeners) {
                listener.onChannelUpdated(channelId);
            }
        }
    }
}
