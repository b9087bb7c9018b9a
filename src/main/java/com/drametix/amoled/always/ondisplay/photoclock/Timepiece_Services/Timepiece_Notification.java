/*
 * Turns one posted status-bar notification into a Timepiece_NotifyMode and appends it to the
 * caller's list.
 */
package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Services;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Photo.Timepiece_NotifyMode;

import java.util.ArrayList;

public class Timepiece_Notification {

    /**
     * Adds the notification's package, tag, key, title and text to models.
     */
    public void collect(Context context, StatusBarNotification sbn, ArrayList<Timepiece_NotifyMode> models) {
        Bundle extras = sbn.getNotification().extras;
        // Bundle.getCharSequence with a default returns "" when the title or text is missing or
        // null, so String.valueOf never gives "null".
        models.add(new Timepiece_NotifyMode(sbn.getPackageName(), sbn.getTag(), sbn.getKey(),
                String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE, "")),
                String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT, ""))));
    }
}
