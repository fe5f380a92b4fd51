/*
 * Visible push notification whose text comes from a localized string resource. Gson fills the
 * nested Aps and Alert classes from the "aps" object, its "alert" object, and that object's
 * "loc-key" and "loc-args" fields. getNotification looks up the key as a resource name, formats it
 * with the args, and builds a system notification that opens SingleActivity when tapped. Lookups
 * degrade rather than fail: a missing payload part gives a null key, a string needing more args
 * than were sent is shown unformatted, and any other failure shows the key itself.
 */
package com.melrorio.garbevio.notification.type;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.app.NotificationCompat;

import com.google.gson.annotations.SerializedName;
import com.melrorio.garbevio.R;
import com.melrorio.garbevio.common.exception.ParseNotificationError;
import com.melrorio.garbevio.main.SingleActivity;
import com.melrorio.garbevio.notification.NotificationHelper;

import timber.log.Timber;

import java.util.Arrays;
import java.util.Date;
import java.util.MissingFormatArgumentException;

public class GeneralVisibleNotification extends VisibleNotification implements Parcelable {

    @Override
    public String getTag() {
        return null;
    }

    /**
     * Mirrors the payload's "aps" object. Instances come only from Gson, a Parcel, or code in this
     * class.
     */
    private static class Aps implements Parcelable {

        public Aps() {

        }

        static class Alert implements Parcelable {

            public Alert() {

            }

            /**
             * Parsing follows the SerializedName values, not the Java field names, so renaming
             * these fields leaves the JSON mapping unchanged.
             */
            @SerializedName(value = "loc-key")
            private String mLocalizationKey;
            @SerializedName(value = "loc-args")
            private String[] mLocalizationArgs;

            public Alert(String[] locArgs, String key) {
                this.mLocalizationArgs = locArgs;
                this.mLocalizationKey = key;
            }

            String getLocalizationKey() {
                return mLocalizationKey;
            }

            String[] getLocalizationArgs() {
                return mLocalizationArgs;
            }

            @Override
            public String toString() {
                return "Alert{" +
                        "mLocalizationKey='" + mLocalizationKey + '\'' +
                        ", mLocalizationArgs=" + Arrays.toString(mLocalizationArgs) +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the key, then the args. createStringArray gives back null for a null
                // array, so an alert without args round-trips intact.
                dest.writeString(this.mLocalizationKey);
                dest.writeStringArray(this.mLocalizationArgs);
            }

            protected Alert(Parcel in) {
                this.mLocalizationKey = in.readString();
                this.mLocalizationArgs = in.createStringArray();
            }

            public static final Creator<Alert> CREATOR = new Creator<Alert>() {
                @Override
                public Alert createFromParcel(Parcel source) {
                    return new Alert(source);
                }

                @Override
                public Alert[] newArray(int size) {
                    return new Alert[size];
                }
            };
        }

        @SerializedName(value = "alert")
        private Alert mAlert;

        public Aps(Alert alert) {
            this.mAlert = alert;
        }

        public Alert getAlert() {
            return mAlert;
        }

        @Override
        public String toString() {
            return "Aps{" +
                    "mAlert=" + mAlert +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.mAlert, flags);
        }

        protected Aps(Parcel in) {
            this.mAlert = in.readParcelable(Alert.class.getClassLoader());
        }

        public static final Creator<Aps> CREATOR = new Creator<Aps>() {
            @Override
            public Aps createFromParcel(Parcel source) {
                return new Aps(source);
            }

            @Override
            public Aps[] newArray(int size) {
                return new Aps[size];
            }
        };
    }

    /**
     * Stays null when the JSON has no "aps" object. The getters below handle that by catching the
     * resulting exception rather than by checking first.
     */
    @SerializedName(value = "aps")
    private Aps mApp = null;

    protected GeneralVisibleNotification() {

    }

    public Aps getApp() {
        return mApp;
    }

    /**
     * A null mApp or null alert throws inside the try. The catch logs it and returns null, so
     * callers get null for any missing piece of the payload.
     */
    public String getLocalizationKey() {
        try {
            return mApp.getAlert().getLocalizationKey();
        } catch (Exception e) {
            Timber.e(e, "Failed to get localization key");
            return null;
        }
    }

    public String[] getLocalizationArgs() {
        try {
            return mApp.getAlert().getLocalizationArgs();
        } catch (Exception e) {
            Timber.e(e, "Failed to get localization args");
            return null;
        }
    }

    /**
     * Has three outcomes. It returns the formatted resource string. It returns the raw resource
     * string when that string names more arguments than were sent, for example "%1$s %2$s" with
     * one arg. For any other exception, it returns the key itself.
     */
    private String getMessage(Context context) {
        try {
            return String.format(
                    NotificationHelper.getStringResourceByName(context, getLocalizationKey()),
                    getLocalizationArgs());
        } catch (MissingFormatArgumentException e) {
            Timber.w(e, "Key %s cannot be formatted! Returning as is.", getLocalizationKey());
            return NotificationHelper.getStringResourceByName(context, getLocalizationKey());
        } catch (Exception e) {
            Timber.e(e, "Resource with key %s not found, returning key itself", getLocalizationKey());
            return getLocalizationKey();
        }
    }

    public GeneralVisibleNotification(String userId, Aps app) {
        super(userId);
        this.mApp = app;
    }

    @Override
    public Integer getId() {
        // Takes the last five digits of the current time in milliseconds. A time ending in 04217
        // gives "04217", which parses to 4217. Ids range from 0 to 99999, repeat every 100
        // seconds, and are the same for two calls in the same millisecond.
        String timeStamp = String.valueOf(new Date().getTime());
        return Integer.valueOf(timeStamp.substring(timeStamp.length() - 5));
    }

    @Override
    public Notification getNotification(Context context) throws ParseNotificationError {
        Intent intent = new Intent(context, SingleActivity.class);
        // With CLEAR_TOP, if SingleActivity is already in the task, the activities above it are
        // closed before it receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle bundle = new Bundle();
        bundle.putInt("screen_type_extras", 3);
        intent.putExtras(bundle);

        // Request code 0 and an identical intent make every notification of this type match the
        // same PendingIntent. It stays valid after a tap, so each notification can open the screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Resolved once and used for both the collapsed text and the expanded BigTextStyle, so
        // both views show the same message.
        String message = getMessage(context);

        Bitmap pictureBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_generic_large);
        // Posts on the "push_security" channel, which must be registered on platform versions that
        // use channels. High priority with DEFAULT_ALL asks for sound, vibration and lights, and
        // auto-cancel removes the notification when it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "push_security")
                .setSmallIcon(R.drawable.ic_notification_generic)
                .setLargeIcon(pictureBitmap)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        return notificationBuilder.build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the base user id first, then the Aps object, matching the read order in the
        // Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.mApp, flags);
    }

    protected GeneralVisibleNotification(Parcel in) {
        super(in);
        this.mApp = in.readParcelable(Aps.class.getClassLoader());
    }

    /**
     * A subclass without its own CREATOR would inherit this one and come back from a Parcel as
     * GeneralVisibleNotification.
     */
    public static final Creator<GeneralVisibleNotification> CREATOR = new Creator<GeneralVisibleNotification>() {
        @Override
        public GeneralVisibleNotification createFromParcel(Parcel source) {
            return new GeneralVisibleNotification(source);
        }

        @Override
        public GeneralVisibleNotification[] newArray(int size) {
            return new GeneralVisibleNotification[size];
        }
    };

    @Override
    public String toString() {
        return "GeneralVisibleNotification{" +
                "mApp=" + mApp +
                '}';
    }


}
