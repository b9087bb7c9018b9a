/*
 * Sends system broadcasts through the application and checks what its receivers store or start.
 */
package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_ServecisReceiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting.ClockSharedPrefrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Timepiece_ReceiversTest {
    /**
     * JUnit builds a new instance for each test method, so both fields are created afresh per
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ClockSharedPrefrence prefs = new ClockSharedPrefrence(app);

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Idles the main looper so the receivers have run before the asserts read the preferences.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootStartsNothingFromOreoOn() {
        // Even with the main-service flag set, boot completion is expected to start no service.
        prefs.setClock_mainservice(true);
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void callAndChargeStateAreStored() {
        // Ringing sets the calling flag and idle clears it; this is the same flag
        // Timepiece_OreShowClockTest sets to block the clock.
        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        assertTrue(prefs.getIscalling());
        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        assertFalse(prefs.getIscalling());

        // Plugging in and unplugging set and clear the charge status that charge options 2 and 3
        // depend on.
        send(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertTrue(prefs.getCharge_noti_status());
        send(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertFalse(prefs.getCharge_noti_status());
    }
}
