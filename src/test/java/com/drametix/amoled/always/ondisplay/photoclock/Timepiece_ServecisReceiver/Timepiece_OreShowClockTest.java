/*
 * Runs the clock service in Robolectric, drives it with screen and battery broadcasts, and checks
 * when it opens Timepiece_LuncherActivity. Before each test, setup pins the battery at 20 percent,
 * makes AsyncTask work run inline and starts the service. Simulated time on the main looper
 * measures the launch delay. clockShown consumes recorded starts, so each check sees only what
 * followed the previous one.
 */
package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_ServecisReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;

import com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting.ClockSharedPrefrence;
import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Display.Timepiece_LuncherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Timepiece_OreShowClockTest {
    private Application app;
    private ClockSharedPrefrence prefs;
    private Timepiece_OreShowClock service;

    @Before
    public void startService() {
        app = RuntimeEnvironment.getApplication();
        prefs = new ClockSharedPrefrence(app);
        // Sent sticky before the service starts, so a receiver it registers later still gets level
        // 20 of scale 100, that is 20 percent.
        battery(20);
        // Runs AsyncTask work on the calling thread, so its results land without real threads.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        service = Robolectric.buildService(Timepiece_OreShowClock.class).create().startCommand(0, 1).get();
        // Runs whatever the start posted to the main looper before any test broadcast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void battery(int level) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private void screen(String action, long thenWaitMs) {
        app.sendBroadcast(new Intent(action));
        idle(thenWaitMs);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private boolean clockShown() {
        Intent started = shadowOf(app).getNextStartedActivity();
        shadowOf(app).clearNextStartedActivities();
        // Also false when nothing started, so a false reading means either no launch or a launch
        // of some other activity.
        return started != null && Timepiece_LuncherActivity.class.getName().equals(started.getComponent().getClassName());
    }

    @Test
    public void screenOffOpensTheClockTwoSecondsLaterUnlessTheScreenComesOn() {
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        assertEquals("Amoled", foreground.extras.getString(Notification.EXTRA_TITLE));

        // Screen off starts a 2000 ms delay: at 1900 ms nothing has started, and after 100 ms more
        // the clock has.
        screen(Intent.ACTION_SCREEN_OFF, 1900);
        assertFalse(clockShown());
        idle(100);
        assertTrue(clockShown());
        assertTrue(prefs.getScreen_status());

        // Screen on at 1000 ms cancels the pending launch, and 5000 ms more still show nothing.
        screen(Intent.ACTION_SCREEN_OFF, 1000);
        screen(Intent.ACTION_SCREEN_ON, 5000);
        assertFalse(clockShown());
    }

    @Test
    public void chargeOptionBatteryModeAndCallsDecide() {
        // Option 2 shows the clock only while the charge status is true, and option 3 only while
        // it is false.
        prefs.setCharg_Optios(2);
        screen(Intent.ACTION_SCREEN_OFF, 2000);
        assertFalse(clockShown());
        prefs.setCharge_noti_status(true);
        screen(Intent.ACTION_SCREEN_OFF, 2000);
        assertTrue(clockShown());
        prefs.setCharg_Optios(3);
        screen(Intent.ACTION_SCREEN_OFF, 2000);
        assertFalse(clockShown());
        prefs.setCharge_noti_status(false);
        screen(Intent.ACTION_SCREEN_OFF, 2000);
        assertTrue(clockShown());

        // Battery mode blocks at the 20 percent from setup but lets 90 through.
        prefs.setBabttery_mode(true);
        screen(Intent.ACTION_SCREEN_OFF, 2000);
        assertFalse(clockShown());
        battery(90);
        screen(Intent.ACTION_SCREEN_OFF, 2000);
        assertTrue(clockShown());

        // A call in progress blocks the launch even when every other check passes.
        prefs.setIscalling(true);
        screen(Intent.ACTION_SCREEN_OFF, 2000);
        assertFalse(clockShown());
    }

    @Test
    public void lockedScreenSettingWaitsForTheLockTimeout() {
        prefs.setIsScreenLocked(true);
        // With a secure keyguard and a 5000 ms lock timeout, the launch is still absent at 6000 ms
        // and present by 7000.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        Settings.Secure.putInt(app.getContentResolver(), "lock_screen_lock_after_timeout", 5000);
        screen(Intent.ACTION_SCREEN_OFF, 6000);
        assertFalse(clockShown());
        idle(1000);
        assertTrue(clockShown());
    }
}
