/*
 * Drives ClockSettingActivity under Robolectric and checks each control against what lands in the
 * ClockSharedPrefrence file and in Settings.System. Toggles are read back through the resource id
 * their background was inflated from. The notification toggle is checked twice: before and after
 * the ActivityManager shadow lists Timepiece_NotifyReceiver as running. The brightness and
 * charging panels are opened, changed and closed through their buttons. Robolectric resets app
 * state between tests, so every test starts from the getter defaults.
 */
package com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drametix.amoled.always.ondisplay.photoclock.R;
import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_ServecisReceiver.Timepiece_NotifyReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ClockSettingActivityTest {

    /**
     * getCreatedFromResId is set for drawables inflated from a resource id, which lets the toggle
     * backgrounds be compared with R.drawable values.
     */
    private static int drawableOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void toggleFlipsItsStoredValueAndDrawable() {
        ClockSettingActivity activity = Robolectric.setupActivity(ClockSettingActivity.class);
        ClockSharedPrefrence prefs = new ClockSharedPrefrence(activity);
        View locked = activity.findViewById(R.id.btn_locked);
        // IsScreenLocked defaults to false, so the toggle starts off.
        assertEquals(R.drawable.toggle_off, drawableOf(locked));

        locked.performClick();
        assertTrue(prefs.getIsScreenLocked());
        assertEquals(R.drawable.toggle_on, drawableOf(locked));
        locked.performClick();
        assertFalse(prefs.getIsScreenLocked());
        assertEquals(R.drawable.toggle_off, drawableOf(locked));
    }

    @Test
    public void notificationToggleNeedsTheRunningListener() {
        ClockSettingActivity activity = Robolectric.setupActivity(ClockSettingActivity.class);
        ClockSharedPrefrence prefs = new ClockSharedPrefrence(activity);
        // With no listener running, the click opens the listener-access settings instead of saving
        // anything.
        activity.findViewById(R.id.btn_noti).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(prefs.getNoti_service());

        // Back from the listener settings with the listener now running: the toggle turns on.
        ActivityManager.RunningServiceInfo listener = new ActivityManager.RunningServiceInfo();
        listener.service = new ComponentName(activity, Timepiece_NotifyReceiver.class);
        shadowOf((ActivityManager) activity.getSystemService(ActivityManager.class))
                .setServices(Collections.singletonList(listener));
        // onResume is called by hand, as when the user comes back from the settings screen. That
        // re-check is what turns the flag on.
        activity.onResume();
        assertTrue(prefs.getNoti_service());
        assertEquals(R.drawable.toggle_on, drawableOf(activity.findViewById(R.id.btn_noti)));

        activity.findViewById(R.id.btn_noti).performClick();
        assertFalse(prefs.getNoti_service());
        // Turning the toggle off needs no settings screen, so nothing is started.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void brightnessIsWrittenClampedAndItsPercentageStoredOnOk() {
        ClockSettingActivity activity = Robolectric.setupActivity(ClockSettingActivity.class);
        // OK without moving the bar stores the percentage shown for the system brightness.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        activity.findViewById(R.id.btn_brightness).performClick();
        activity.findViewById(R.id.btn_upd_dok).performClick();
        // 200 on the 255 scale is 78.4 %, which is stored as 78.
        assertEquals(78, new ClockSharedPrefrence(activity).getAmoled_scrren_brightness());

        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        activity.findViewById(R.id.btn_brightness).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_brightness).getVisibility());
        // 128 of 255 is 50.2 %, which is shown as "50 %".
        assertEquals("50 %", ((TextView) activity.findViewById(R.id.txtPercentage)).getText().toString());

        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        seekBar.setProgress(5);
        // setProgress from code is not a user drag, so the stop-tracking callback is called by
        // hand to make the activity write the brightness.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Progress 5 is written as 20, so a low value is raised before it reaches Settings.System.
        assertEquals(20, Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        // 20 of 255 is 7.8 %, shown as 7, so the percentage is truncated rather than rounded.
        assertEquals("7 %", ((TextView) activity.findViewById(R.id.txtPercentage)).getText().toString());

        activity.findViewById(R.id.btn_upd_dok).performClick();
        assertEquals(7, new ClockSharedPrefrence(activity).getAmoled_scrren_brightness());
        // OK also closes the brightness panel.
        assertEquals(View.GONE, activity.findViewById(R.id.rel_brightness).getVisibility());
    }

    @Test
    public void chargingOptionIsSavedOnOkOnly() {
        ClockSettingActivity activity = Robolectric.setupActivity(ClockSettingActivity.class);
        ClockSharedPrefrence prefs = new ClockSharedPrefrence(activity);
        activity.findViewById(R.id.btn_charg_opt).performClick();
        activity.findViewById(R.id.rel_charge3).performClick();
        activity.findViewById(R.id.btn_charg_cancel).performClick();
        // Cancel discards the pick of option 3, leaving the default 1.
        assertEquals(1, prefs.getCharg_Optios());

        activity.findViewById(R.id.btn_charg_opt).performClick();
        // Reopening the panel marks the stored option, not the cancelled pick.
        assertEquals(R.drawable.cb_on, drawableOf(activity.findViewById(R.id.btn_charge1)));
        activity.findViewById(R.id.rel_charge2).performClick();
        activity.findViewById(R.id.btn_charg_ok).performClick();
        assertEquals(2, prefs.getCharg_Optios());
        // OK saves the pick and hides the panel.
        assertEquals(View.GONE, activity.findViewById(R.id.rel_charg_opt).getVisibility());
    }
}
