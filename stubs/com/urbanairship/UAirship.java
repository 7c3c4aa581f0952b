// Stand-in for the push SDK, which the registry does not serve: takes off once per process, holds the push manager and channel, and calls the ready callback.
package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.push.PushManager;

public class UAirship {

    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private static final String PREFERENCES = "com.urbanairship.stand_in";

    private static UAirship instance;
    private static boolean takingOff;
    private static boolean flying;
    private static Context applicationContext;

    private final AirshipConfigOptions options;
    private final PushManager pushManager;
    private final AirshipChannel channel;

    private UAirship(Application application, AirshipConfigOptions options) {
        SharedPreferences preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        this.options = options;
        this.pushManager = new PushManager(application, preferences);
        this.channel = new AirshipChannel(preferences);
    }

    /**
     * Takes off (again, if called twice: each Robolectric test starts a new Application in the
     * same JVM), calls the ready callback, then creates the channel or, if this device already has
     * one, updates it, telling the channel listeners.
     */
    public static void takeOff(Application application, AirshipConfigOptions options, OnReadyCallback readyCallback) {
        applicationContext = application.getApplicationContext();
        flying = false;
        takingOff = true;
        // Unlike the SDK, which takes off in the background and ignores a repeated takeOff, this
        // runs synchronously and replaces the instance on every call.
        instance = new UAirship(application, options);
        try {
            if (readyCallback != null) {
                readyCallback.onAirshipReady(instance);
            }
        } finally {
            takingOff = false;
            flying = true;
        }
        instance.channel.register();
    }

    public static UAirship shared() {
        if (instance == null) {
            throw new IllegalStateException("UAirship.takeOff must be called before UAirship.shared()");
        }
        return instance;
    }

    public static boolean isFlying() {
        return flying;
    }

    public static boolean isTakingOff() {
        return takingOff;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public AirshipConfigOptions getAirshipConfigOptions() {
        return options;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public AirshipChannel getChannel() {
        return channel;
    }
}
