package com.melrorio.garbevio.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.melrorio.garbevio.common.exception.ParseNotificationError;
import com.melrorio.garbevio.localization.LocalizedStrings;
import com.melrorio.garbevio.notification.type.BaseNotification;
import com.melrorio.garbevio.notification.type.INotification;
import com.melrorio.garbevio.notification.type.VisibleNotification;

import timber.log.Timber;

/**
 * Static helpers that create notification channels and move notifications from the push services
 * to the status bar.
 */
public final class NotificationHelper {

    /**
     * Deprecated channel. Currently {@code it is deleted.}
     *
     * @see #initNotificationChannels(Context, LocalizedStrings)
     */

    public static final String DEPRECATED_NOTIFICATION_CHANNEL_CONNECTION_CONNECTED = "connection_connected";
    public static final String ACTION_BROADCAST_NOTIFICATION = "com.melrorio.garbevio.notification.BROADCAST_NOTIFICATION";
    /**
     * Background notification channel
     *
     * @see #initNotificationChannels(Context, LocalizedStrings)
     */
    public static final String NOTIFICATION_CHANNEL_CONNECTION_CONNECTED_BACKGROUND = "connection_connected_background";
    /**
     * Foreground notification channel
     *
     * @see #initNotificationChannels(Context, LocalizedStrings)
     */
    public static final String NOTIFICATION_CHANNEL_CONNECTION_CONNECTED_FOREGROUND = "connection_connected_foreground";
    /**
     * PIN login request notification channel
     *
     * @see #initNotificationChannels(Context, LocalizedStrings)
     */
    public static final String NOTIFICATION_CHANNEL_CONNECTION_PIN_REQUEST = "connection_pin_request";
    /**
     * BLE scan notification channel
     *
     * @see #initNotificationChannels(Context, LocalizedStrings)
     */
    public static final String NOTIFICATION_CHANNEL_CONNECTION_SCAN = "connection_scan";
    /**
     * Scan and connections notification channel group. All notifications connected to the service connection
     *
     * @see #initNotificationChannels(Context, LocalizedStrings)
     */
    public static final String NOTIFICATION_CHANNEL_GROUP_CONNECTION = "connection";
    /**
     * Push notification group.
     */
    public static final String NOTIFICATION_CHANNEL_GROUP_PUSH = "push";
    /**
     * Channel for push messages with HIGH priority
     *
     * @see #initNotificationChannels(Context, LocalizedStrings)
     */
    public static final String NOTIFICATION_CHANNEL_PUSH_SECURITY = "push_security";

    /**
     * Extra key shared by propagate and parseFromIntent; both sides must use the same key.
     */
    private static final String KEY_NOTIFICATION = "NOTIFICATION";

    private NotificationHelper() {
        // Utility class should not be instantiated
    }

    /**
     * Gets string resource by name.
     *
     * @param context      the context
     * @param aStringValue the string resource
     * @return the string resource by name
     */
    public static String getStringResourceByName(Context context, String aStringValue) {
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when no string resource has this name, and getString(0) then
        // throws Resources.NotFoundException.
        int resId = context.getResources().getIdentifier(aStringValue, "string", packageName);
        return context.getString(resId);
    }

    /**
     * Init notification channels.
     * This allows set notification channels, group and divide notification options according the role
     *
     * <p>
     * This code works only on Android O (API 26) and later.
     */
    public static void initNotificationChannels(final Context context, final LocalizedStrings localizedStrings) {
        // Channels and groups exist only from API 26, so older devices skip all of this.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // nothing to do
            return;
        }
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a manager, no channel is created and no deprecated channel is deleted.
        if (notificationManager == null) {
            Timber.e("initNotificationChannels failed! NotificationManager is not available.");
            return;
        }

        // create channel groups
        notificationManager.createNotificationChannelGroup(
                new NotificationChannelGroup(NOTIFICATION_CHANNEL_GROUP_CONNECTION,
                        localizedStrings.getConnectionChannelGroupName()
                )
        );

        // Groups are created before the channels so that setGroup below refers to existing groups.
        notificationManager.createNotificationChannelGroup(
                new NotificationChannelGroup(NOTIFICATION_CHANNEL_GROUP_PUSH,
                        localizedStrings.getPushChannelGroupName()
                )
        );

        // The system default notification sound is shared by every channel that plays sound.
        final Uri alarmSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .build();

        // Once a channel exists, Android keeps the user's importance, sound and vibration for it.
        // Changing those values here does not affect existing installs; that needs a new channel
        // ID.
        final NotificationChannel channelConnectionScan = new NotificationChannel(
                NOTIFICATION_CHANNEL_CONNECTION_SCAN,
                localizedStrings.getScanChannelName(),
                NotificationManager.IMPORTANCE_MIN
        );
        channelConnectionScan.setGroup(NOTIFICATION_CHANNEL_GROUP_CONNECTION);
        channelConnectionScan.setDescription(localizedStrings.getScanChannelDescription());
        channelConnectionScan.setShowBadge(false);
        channelConnectionScan.enableVibration(false);
        // A null sound keeps this channel silent.
        channelConnectionScan.setSound(null, audioAttributes);
        notificationManager.createNotificationChannel(channelConnectionScan);

        final NotificationChannel channelConnectionPINRequest = new NotificationChannel(
                NOTIFICATION_CHANNEL_CONNECTION_PIN_REQUEST, localizedStrings.getPinRequestChannelName(),
                NotificationManager.IMPORTANCE_HIGH
        );

        channelConnectionPINRequest.setGroup(NOTIFICATION_CHANNEL_GROUP_CONNECTION);
        channelConnectionPINRequest.setDescription(localizedStrings.getPinRequestChannelDescription());
        channelConnectionPINRequest.setShowBadge(true);
        channelConnectionPINRequest.enableVibration(true);
        // Pattern {0, 250} means no initial delay, then one 250 ms vibration.
        channelConnectionPINRequest.setVibrationPattern(new long[]{0, 250});
        channelConnectionPINRequest.setSound(alarmSoundUri, audioAttributes);
        notificationManager.createNotificationChannel(channelConnectionPINRequest);

        final NotificationChannel channelConnectionConnectedBackground = new NotificationChannel(
                NOTIFICATION_CHANNEL_CONNECTION_CONNECTED_BACKGROUND, localizedStrings.getConnectedBackgroundChannelName(),
                NotificationManager.IMPORTANCE_HIGH
        );

        channelConnectionConnectedBackground.setGroup(NOTIFICATION_CHANNEL_GROUP_CONNECTION);
        channelConnectionConnectedBackground.setDescription(localizedStrings.getConnectedBackgroundChannelDescription());
        channelConnectionConnectedBackground.setShowBadge(false);
        channelConnectionConnectedBackground.enableVibration(true);
        channelConnectionConnectedBackground.setVibrationPattern(new long[]{0, 250});
        channelConnectionConnectedBackground.setSound(alarmSoundUri, audioAttributes);
        notificationManager.createNotificationChannel(channelConnectionConnectedBackground);

        final NotificationChannel channelConnectionConnectedForeground = new NotificationChannel(
                NOTIFICATION_CHANNEL_CONNECTION_CONNECTED_FOREGROUND, localizedStrings.getConnectedForegroundChannelName(),
                NotificationManager.IMPORTANCE_LOW
        );

        channelConnectionConnectedForeground.setGroup(NOTIFICATION_CHANNEL_GROUP_CONNECTION);
        channelConnectionConnectedForeground.setDescription(localizedStrings.getConnectedForegroundChannelDescription());
        channelConnectionConnectedForeground.setShowBadge(false);
        channelConnectionConnectedForeground.enableVibration(false);
        // Both sound and attributes are null, so this low-importance channel is silent.
        channelConnectionConnectedForeground.setSound(null, null);
        notificationManager.createNotificationChannel(channelConnectionConnectedForeground);

        final NotificationChannel channelPushSecurity = new NotificationChannel(
                NOTIFICATION_CHANNEL_PUSH_SECURITY, localizedStrings.getPushSecurityChannelName(),
                NotificationManager.IMPORTANCE_HIGH);

        channelPushSecurity.setGroup(NOTIFICATION_CHANNEL_GROUP_PUSH);
        channelPushSecurity.setDescription(localizedStrings.getPushSecurityChannelDescription());
        channelPushSecurity.setShowBadge(true);
        // Vibration is not set here, so this channel keeps the system default.
        channelPushSecurity.setSound(alarmSoundUri, audioAttributes);
        notificationManager.createNotificationChannel(channelPushSecurity);

        // Runs on every init, so the old channel no longer appears in system notification
        // settings.
        notificationManager.deleteNotificationChannel(DEPRECATED_NOTIFICATION_CHANNEL_CONNECTION_CONNECTED);
    }

    /**
     * Extracts a notification from Intent.
     *
     * @param intent the intent
     * @return the iNotification
     */
    static INotification parseFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }

        // Returns null when the extra is missing; a Parcelable of another type under this key
        // fails the cast.
        return intent.getParcelableExtra(KEY_NOTIFICATION);
    }

    /**
     * Propagates the notification to the application.
     * The notification is sent as an ordered broadcast to {@link DefaultNotificationReceiver},
     * which passes it on to {@link DefaultNotificationIntentService} for processing.
     *
     * @param context      the context
     * @param notification the notification
     */
    public static void propagate(Context context, BaseNotification notification) {
        Timber.d("Propagating notification: %s", notification.toString());

        // The explicit component means only DefaultNotificationReceiver gets this broadcast.
        final Intent intent = new Intent(context, DefaultNotificationReceiver.class);
        final Bundle bundle = new Bundle();
        // The same bundle becomes both the intent extras and the initial result extras; the
        // receiver reads the result extras.
        bundle.putParcelable(KEY_NOTIFICATION, notification);
        intent.putExtras(bundle);
        intent.setAction(ACTION_BROADCAST_NOTIFICATION);
        context.sendOrderedBroadcast(intent,
                null,
                null,
                null,
                Activity.RESULT_OK,    //initial result code
                null,
                bundle);            //extra payload
    }

    /**
     * Shows a notification in Android status bar.
     *
     * @param context      the context
     * @param notification the notification
     */
    static void showInStatusBar(Context context, VisibleNotification notification) {
        // getNotification may throw ParseNotificationError; in that case the error is logged and
        // nothing is shown.
        try {
            showInStatusBar(context,
                    notification.getId(),
                    notification.getTag(),
                    notification.getNotification(context));
        } catch (ParseNotificationError e) {
            Timber.e(e, "Notification format error.");
            return;
        }
    }

    /**
     * Tint image bitmap.
     *
     * @param bitmap the bitmap
     * @param color  the color
     * @return the bitmap
     */
    public static Bitmap tintImage(Bitmap bitmap, int color) {
        // SRC_ATOP keeps each pixel's alpha and replaces its colour. For example, a black icon on
        // a transparent background becomes the same shape filled with the given color.
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP));
        // The result is a new ARGB_8888 bitmap of the same size, and the input bitmap is left
        // unchanged.
        Bitmap bitmapResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapResult);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmapResult;
    }

    /**
     * Shows a notification in Android status bar.
     *
     * @param context      the context
     * @param notifyId     the notify id
     * @param notifyName   the notify name
     * @param notification the notification
     */
    static void showInStatusBar(Context context, Integer notifyId, String notifyName, Notification notification) {
        Timber.d("Showing notification with ID: %d, tag: %s, notification: %s", notifyId, notifyName, notification.toString());

        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tag and id pair together identify a notification. Posting again with the same pair
        // replaces the earlier one. notifyId is unboxed here, so a null id throws.
        notificationManager.notify(notifyName, notifyId, notification);
    }
}
