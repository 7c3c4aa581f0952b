/*
 * Configures the Airship push SDK and finishes its setup once the SDK reports it is ready.
 * createAirshipConfigOptions builds the config from the current Environment's push key and secret.
 * onAirshipReady then turns user notifications on, attaches one IntentReceiver to channel and push
 * events, and installs CustomNotificationProvider to build notifications. On Android O and later
 * it also creates the two notification channels. The channel id constants are shared with
 * CustomNotificationProvider, which posts into these exact ids.
 */
package com.vallelix.controller.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.vallelix.Environment;
import com.vallelix.dagger.modules.NetworkModule;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import java.util.Arrays;
import java.util.List;

import nl.vallelix.pennconnect.R;

public class CustomAutoPilot  implements UAirship.OnReadyCallback {
    /**
     * Channel ids must stay stable, because Android keeps user settings per id and a renamed id
     * becomes a fresh channel.
     */
    public static String GENERAL_CHANNEL = "general_channel";
    public static String PRIVATE_MESSAGES_CHANNEL = "private_messages_channel";

    public static AirshipConfigOptions createAirshipConfigOptions(Context context) {
        final int tintColor = ContextCompat.getColor(
                context,
                R.color.push_notification_background
        );

        final Environment environment = NetworkModule.getEnvironment(context);

        // The same key and secret fill both the development and production slots. Production mode
        // is on, so the production log level of ERROR is the one in effect.
        AirshipConfigOptions.Builder builder = new AirshipConfigOptions.Builder()
                .setDevelopmentAppKey(environment.getPushKey())
                .setDevelopmentAppSecret(environment.getPushSecret())
                .setProductionAppKey(environment.getPushKey())
                .setProductionAppSecret(environment.getPushSecret())
                .setInProduction(true)
                .setFcmSenderId("YOUR_FCM_SENDER_ID")
                .setNotificationIcon(R.drawable.ic_notification)
                .setNotificationAccentColor(tintColor)
                .setDevelopmentLogLevel(Log.DEBUG)
                .setProductionLogLevel(Log.ERROR);

        return builder.build();
    }

    @Override
    public void onAirshipReady(UAirship airship) {
        // Enable user notifications
        airship.getPushManager().setUserNotificationsEnabled(true);

        this.setPushReceivers(airship);

        // Override the notification provider to customise the notifications
        CustomNotificationProvider provider = new CustomNotificationProvider(UAirship.getApplicationContext());
        // From here on, each incoming push is turned into a notification by
        // CustomNotificationProvider instead of Airship's default builder.
        airship.getPushManager().setNotificationProvider(provider);

        // NotificationChannel exists only from API 26, so older devices skip channel creation and
        // rely on the priority that the provider sets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setChannels();
        }
    }

    /**
     * Sets IntentReceiver for various Airship callbacks.
     * @param airship UAirship instance.
     */
    public void setPushReceivers(UAirship airship){
        // One receiver instance handles channel, push and notification events, so they share its
        // logger, navigation service and registrar.
        IntentReceiver receiver = new IntentReceiver(UAirship.getApplicationContext());

        airship.getChannel().addChannelListener(receiver);
        PushManager pushManager = airship.getPushManager();
        pushManager.addPushListener(receiver);
        pushManager.setNotificationListener(receiver);
    }

    private void setChannels() {
        Context applicationContext = UAirship.getApplicationContext();
        List<NotificationChannel> channels = getChannels(applicationContext);

        NotificationManager notificationManager = (NotificationManager)applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // getSystemService may return null, in which case no channels are created.
        if (notificationManager != null) {
            notificationManager.createNotificationChannels(channels);
        }
    }

    private List<NotificationChannel> getChannels(Context context) {
        // Private messages get high importance so they can appear as heads-up alerts, while all
        // other pushes use default importance.
        NotificationChannel privateMessagesChannel = new NotificationChannel(
                PRIVATE_MESSAGES_CHANNEL,
                context.getString(R.string.NOTIFICATION_CHANNEL_PRIVATE_MESSAGES),
                NotificationManager.IMPORTANCE_HIGH
        );

        NotificationChannel generalChannel = new NotificationChannel(
                GENERAL_CHANNEL,
                context.getString(R.string.NOTIFICATION_CHANNEL_GENERAL),
                NotificationManager.IMPORTANCE_DEFAULT
        );

        return Arrays.asList(privateMessagesChannel,generalChannel);
    }
}
