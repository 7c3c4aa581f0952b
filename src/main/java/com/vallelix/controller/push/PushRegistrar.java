/*
 * Sends this device's Airship channel id to the backend through UpdateDeviceUseCase and keeps
 * Airship push enabled. Registration runs on login, on access token updates, on channel id changes
 * and, once initialize has attached a lifecycle observer, on each resume. The last two paths run
 * only while an access token is stored. A missing channel id or a failed request is reported only
 * when the same problem already happened within the previous three hours, tracked by timestamps
 * kept in memory.
 */
package com.vallelix.controller.push;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.vallelix.module.data.model.api.response.DeviceResponse;
import com.vallelix.usecase.UpdateDeviceUseCase;
import com.vallelix.util.Logger;
import com.vallelix.util.SharedStorageUtils;
import com.urbanairship.UAirship;

import java.time.LocalDateTime;

public class PushRegistrar {

    private static final String TAG = PushRegistrar.class.getSimpleName();

    private final UpdateDeviceUseCase updateDeviceUseCase;
    private final SharedStorageUtils sharedStorageUtils;
    private final UAirship uAirship;
    private final Logger logger;

    /**
     * Null until the first occurrence, so a first occurrence is never reported by itself.
     */
    private LocalDateTime lastTimeChannelIdWasNull;
    private LocalDateTime lastTimeDeviceRegistrationFailed;

    private LifecycleObserver lifecycleObserver;

    public PushRegistrar(final UpdateDeviceUseCase updateDeviceUseCase,
                  final SharedStorageUtils sharedStorageUtils,
                  final UAirship uAirship,
                  final Logger logger) {
        this.updateDeviceUseCase = updateDeviceUseCase;
        this.sharedStorageUtils = sharedStorageUtils;
        this.uAirship = uAirship;
        this.logger = logger;
    }

    public void initialize(final Lifecycle lifecycle) {
        registerLifecycleObserver(lifecycle);
    }

    public void onLoggedIn() {
        logger.logBreadcrumbs("PushRegistrar.onLoggedIn()");
        registerDevice();
    }

    public void onChannelIdUpdated(String channelId) {
        logger.logBreadcrumbs("PushRegistrar.onChannelIdUpdated()");
        // Without a stored token the new id is dropped, and a later login or resume registers
        // whatever id is current then.
        if (sharedStorageUtils.isAccessTokenStored()) {
            registerDevice(channelId);
        } else {
            logger.logBreadcrumbs("PushRegistrar.onChannelIdUpdated() " +
                    "Error: not logged in");
        }
    }

    /**
     * This path does not check for a stored token and registers unconditionally.
     */
    public void onAccessTokenUpdated() {
        // The device registration has to happen after updating the access token
        logger.logBreadcrumbs("PushRegistrar.onAccessTokenUpdated()");
        registerDevice();
    }

    private void onAppResume() {
        logger.logBreadcrumbs("PushRegistrar.onAppResume()");
        if (sharedStorageUtils.isAccessTokenStored()) {
            registerDevice();
        }
    }

    /**
     * Returns the Airship channelId (deviceId).
     */
    private String getAirshipChannelId() {
        // May be null or empty before Airship has created a channel, and registerDevice treats
        // both cases as a reportable miss.
        return uAirship.getChannel().getId();
    }

    /**
     * Registers the device if its associated channel ID hasn't been registered.
     */
    private void registerDeviceIfNeeded() {
        final String channelId = getAirshipChannelId();

        if (!isChannelIdRegistered(channelId)) {
            Log.d(TAG, "channelId not registered: " + channelId);
            registerDevice(channelId);
        }
    }

    private boolean isChannelIdRegistered(String channelId) {
        final String lastRegisteredDeviceId = updateDeviceUseCase.getLastRegisteredDeviceId();
        // A null or empty stored id counts as not registered, so registerDeviceIfNeeded then sends
        // the current id.
        return lastRegisteredDeviceId != null && !lastRegisteredDeviceId.isEmpty() && lastRegisteredDeviceId.equals(channelId);
    }

    private void registerDevice() {
        registerDevice(getAirshipChannelId());
    }

    private void registerDevice(final String channelId) {
        logger.logBreadcrumbs("PushRegistrar.registerDevice() channelId=" + channelId);

        if (channelId == null || channelId.isEmpty()) {
            reportChannelIdNullOnRegistration();
            return;
        }

        // Success is only logged, with "null" when no device comes back, and failure feeds the
        // throttled report.
        updateDeviceUseCase.updateDeviceId(channelId, new UpdateDeviceUseCase.Listener() {
            @Override
            public void onSuccess(@Nullable final DeviceResponse device) {
                final String deviceId = device == null ? "null" : device.getDeviceId();
                logger.logBreadcrumbs("PushRegistrar.registerDevice() success, deviceId=" + deviceId);
            }

            @Override
            public void onFailure(@NonNull final Throwable throwable) {
                reportDeviceRegistrationFailed(throwable);
            }
        });

        // Ensure push notifications are enabled
        if (!uAirship.getPushManager().isPushEnabled()) {
            uAirship.getPushManager().setPushEnabled(true);
            uAirship.getPushManager().setUserNotificationsEnabled(true);
        }
    }

    private void reportChannelIdNullOnRegistration() {
        LocalDateTime now = LocalDateTime.now();
        // The report fires only when the previous occurrence is less than 3 hours old. Example:
        // failures at 10:00 and 11:00 report at 11:00, while failures at 10:00 and 14:00 do not.
        boolean isHappeningTooOften = lastTimeChannelIdWasNull != null && lastTimeChannelIdWasNull.isAfter(now.minusHours(3));

        if (isHappeningTooOften) {
            logger.report("PushRegistrar.registerDevice() Error: ChannelId is null too often");
        }

        lastTimeChannelIdWasNull = now;
    }

    private void reportDeviceRegistrationFailed(@NonNull final Throwable throwable) {
        LocalDateTime now = LocalDateTime.now();
        // Uses the same three-hour rule as missing channel ids, but attaches the throwable to the
        // report.
        boolean isHappeningTooOften = lastTimeDeviceRegistrationFailed != null && lastTimeDeviceRegistrationFailed.isAfter(now.minusHours(3));

        if (isHappeningTooOften) {
            logger.report("PushRegistrar.registerDevice() Error: Registration failed too often", throwable);
        }

        lastTimeDeviceRegistrationFailed = now;
    }


    private void registerLifecycleObserver(Lifecycle lifecycle) {
        // The observer is created and added only once, so a later initialize call adds nothing,
        // even with another lifecycle.
        if (lifecycleObserver == null) {
            lifecycleObserver = new LifecycleObserver() {

                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                void onResume() {
                    // Re-register the device on every app resume
                    onAppResume();
                }
            };

            lifecycle.addObserver(lifecycleObserver);
        }
    }
}
