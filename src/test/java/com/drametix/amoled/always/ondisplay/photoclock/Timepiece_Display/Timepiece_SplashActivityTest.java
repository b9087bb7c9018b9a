/*
 * Launches Timepiece_SplashActivity with and without READ_PHONE_STATE, which Robolectric reports
 * as denied until grantPermissions is called. Each getNextStartedActivity call takes the oldest
 * launch off the shadow's queue. That is why the two button clicks are checked in the order they
 * were made.
 */
package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;


import com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting.ClockSettingActivity;
import com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting.ClockSharedPrefrence;
import com.drametix.amoled.always.ondisplay.photoclock.R;
import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Memo.Timepiece_Memo_Activity;
import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Memo.Timepiece_Permission;
import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_ServecisReceiver.Timepiece_OreShowClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Timepiece_SplashActivityTest {

    @Test
    public void withoutPhoneStateItOpensThePermissionScreen() {
        Timepiece_SplashActivity activity = Robolectric.setupActivity(Timepiece_SplashActivity.class);
        // Without the grant, the permission screen is started and the splash is already finishing.
        assertEquals(Timepiece_Permission.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withPhoneStateItStartsTheClockServiceAndOpensBothScreens() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Timepiece_SplashActivity activity = Robolectric.setupActivity(Timepiece_SplashActivity.class);

        // The flag is already stored by the time setup returns.
        assertTrue(new ClockSharedPrefrence(app).getClock_mainservice());
        // startForegroundService is recorded like any started service, so getNextStartedService
        // returns it.
        assertEquals(Timepiece_OreShowClock.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        activity.findViewById(R.id.btn_clock_setting).performClick();
        assertEquals(ClockSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Its start is checked after the settings launch was taken off the queue.
        activity.findViewById(R.id.btn_memo_setting).performClick();
        assertEquals(Timepiece_Memo_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
