/*
 * Checks the READ_PHONE_STATE gate in front of the splash screen. A tap requests the permission. A
 * denial shows a toast and keeps the activity open. A grant stores the call-permission flag,
 * starts Timepiece_SplashActivity and finishes. If the permission is already held, either at setup
 * or by the time of the tap, the activity forwards without waiting for a result.
 */
package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Memo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;


import com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting.ClockSharedPrefrence;
import com.drametix.amoled.always.ondisplay.photoclock.R;
import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Display.Timepiece_SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Timepiece_PermissionTest {

    @Test
    public void buttonAsksForPhoneStateAndAGrantOpensTheSplash() {
        Timepiece_Permission activity = Robolectric.setupActivity(Timepiece_Permission.class);
        activity.findViewById(R.id.btn_givePermission).performClick();
        // Robolectric records the request instead of showing a dialog, so its code and permissions
        // are fed back by hand below.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        // Clears any start recorded so far, so the null check after the denial sees only what the
        // result handler started.
        shadowOf(activity).clearNextStartedActivities();

        // Both results reuse the same request code; a denial must neither start an activity nor
        // finish.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.showedToast("permission is needed."));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The grant is persisted before forwarding, so a new preferences object reads it back.
        assertTrue(new ClockSharedPrefrence(activity).getIsCallPermission());
        assertEquals(Timepiece_SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void alreadyGrantedForwardsAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting before setup makes the activity forward during its own lifecycle start, with no
        // click.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Timepiece_Permission activity = Robolectric.setupActivity(Timepiece_Permission.class);
        assertEquals(Timepiece_SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedInSettingsWhileOpenForwardsOnTap() {
        Timepiece_Permission activity = Robolectric.setupActivity(Timepiece_Permission.class);
        // Granted after setup, the tap rechecks the permission and forwards instead of waiting on
        // a request result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        activity.findViewById(R.id.btn_givePermission).performClick();
        assertEquals(Timepiece_SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
