// Stand-in for the push SDK, which the registry does not serve: one push, its payload as a Bundle (alert text under "alert", the push id under "push_id").
package com.urbanairship.push;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PushMessage {

    /**
     * Shorter keys than the SDK's namespaced ones.
     */
    public static final String EXTRA_ALERT = "alert";
    public static final String EXTRA_PUSH_ID = "push_id";

    private final Bundle pushBundle;

    public PushMessage(@NonNull Bundle pushBundle) {
        this.pushBundle = pushBundle;
    }

    @NonNull
    public Bundle getPushBundle() {
        return pushBundle;
    }

    @Nullable
    public String getAlert() {
        return pushBundle.getString(EXTRA_ALERT);
    }

    @Nullable
    public String getCanonicalPushId() {
        return pushBundle.getString(EXTRA_PUSH_ID);
    }

    @NonNull
    @Override
    public String toString() {
        return "PushMessage" + pushBundle;
    }
}
