/*
 * Launches Timepiece_LuncherActivity after writing its inputs, because the activity reads its
 * settings as it starts. The first test checks the memo text, the memo size and the window
 * brightness, then relaunches with the memo turned off. The second test creates the notification
 * listener with three posted notifications and enables Noti_service. It then follows the rows
 * through a single tap and a clear-all. After each step it idles the main looper so queued
 * broadcasts and task results are delivered before the asserts.
 */
package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting.ClockSharedPrefrence;
import com.drametix.amoled.always.ondisplay.photoclock.R;
import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_ServecisReceiver.Timepiece_NotifyReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class Timepiece_LuncherActivityTest {

    @Test
    public void clockShowsTheMemoAtItsSizeAndBrightness() {
        ClockSharedPrefrence prefs = new ClockSharedPrefrence(RuntimeEnvironment.getApplication());
        prefs.setMemoenable(true);
        prefs.setClock_memo_tetx("Call mom");
        prefs.setClock_memo_size(40);
        prefs.setAmoled_scrren_brightness(60);
        Timepiece_LuncherActivity activity = Robolectric.setupActivity(Timepiece_LuncherActivity.class);

        TextView memo = activity.findViewById(R.id.txt_memo);
        assertEquals("Call mom", memo.getText().toString());
        // getTextSize is in pixels, so 40 sp is multiplied by scaledDensity before the comparison.
        assertEquals(40 * activity.getResources().getDisplayMetrics().scaledDensity, memo.getTextSize(), 0.01);
        // A stored 60 becomes 60 / 100 = 0.6 window brightness.
        assertEquals(0.6f, activity.getWindow().getAttributes().screenBrightness, 0.001);

        prefs.setMemoenable(false);
        // A new activity is needed because memo visibility is decided in onCreateView.
        activity = Robolectric.setupActivity(Timepiece_LuncherActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.txt_memo).getVisibility());
    }

    @Test
    public void notificationsFromTheListenerShowAndCanBeCleared() {
        // AsyncTask work runs on the calling thread, so ReadAllNotificatio finishes inside the
        // test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Created before the activity, because onResume only starts a read when the listener's
        // static instance is set and isNotiGet is true.
        Timepiece_NotifyReceiver listener = Robolectric.buildService(Timepiece_NotifyReceiver.class).create().get();
        for (int id = 1; id <= 3; id++) {
            Notification notification = new Notification.Builder(listener, "chat")
                    .setContentTitle("Ann " + id).setContentText("Hello").build();
            shadowOf(listener).addActiveNotification("com.example.chat", id, notification);
        }
        new ClockSharedPrefrence(listener).setNoti_service(true);

        Timepiece_LuncherActivity activity = Robolectric.setupActivity(Timepiece_LuncherActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Timepiece_NotifyReceiver.isNotiGet);
        LinearLayout notifications = activity.findViewById(R.id.lin_noti);
        assertEquals(3, notifications.getChildCount());
        assertEquals("Ann 1  Hello", ((TextView) notifications.getChildAt(0)).getText().toString());

        // The tap sends clearnoti for "Ann 1"; after that the listener holds 2 notifications and
        // the list shows 2 rows.
        notifications.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, listener.getActiveNotifications().length);
        assertEquals(2, notifications.getChildCount());

        activity.findViewById(R.id.btn_clear_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, listener.getActiveNotifications().length);
        assertEquals(0, notifications.getChildCount());
    }
}
