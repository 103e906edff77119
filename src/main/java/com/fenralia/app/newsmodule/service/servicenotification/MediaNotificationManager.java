/*
 * Posts and removes one ongoing notification under a fixed id, so each show replaces the last one
 * and cancel removes it whatever its title was.
 */
package com.fenralia.app.newsmodule.service.servicenotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The notification shown while an audio goes on playing after its page closed.
 */
public class MediaNotificationManager {

    /** Audio of an article or album (the other kinds are live radio and video sound). */
    public static final int TYPE_IMAGE_TEXT = 1;

    static final String CHANNEL = "audio_play";
    static final int ID = 0x4155;

    public static void show(Context context, String title) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        Notification.Builder builder;
        // From Android 8 a notification needs a channel; creating one that already exists with the
        // same values does nothing, so it is done on every show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Audio", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // Uses the app's icon, or the platform play icon when the app declares none (0); it is
        // ongoing, so the user cannot swipe it away and it goes only through cancel.
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_media_play)
                .setContentTitle(title)
                .setOngoing(true);
        nm.notify(ID, builder.build());
    }

    public static void cancel(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(ID);
    }
}
