/*
 * Checks that the notification listener service raises the ENABLE_NOTI flag in the GLANCE_PLUS
 * preferences on create and lowers it on destroy.
 */
package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_ServecisReceiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class Timepiece_NotifyReceiverTest {

    @Test
    public void enableNotiFollowsTheListenersLife() {
        ServiceController<Timepiece_NotifyReceiver> controller =
                Robolectric.buildService(Timepiece_NotifyReceiver.class).create();
        SharedPreferences prefs = controller.get().getSharedPreferences("GLANCE_PLUS", Context.MODE_PRIVATE);
        // Each read uses the opposite of the expected value as its default, so an assertion passes
        // only if the key was really written.
        assertTrue(prefs.getBoolean("ENABLE_NOTI", false));
        controller.destroy();
        assertFalse(prefs.getBoolean("ENABLE_NOTI", true));
    }
}
