/*
 * Covers the privacy gate in front of Timepiece_SplashActivity. The policy page comes from the
 * app's assets. Start shows a toast and keeps the screen open until the box is checked. Acceptance
 * is stored, so a later launch goes straight on. The second test calls the link handler directly
 * and checks only the intent's action and scheme.
 */
package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.drametix.amoled.always.ondisplay.photoclock.R;
import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Display.Timepiece_SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    @Test
    public void startNeedsTheBoxAndIsRememberedForLaterLaunches() {
        PrivacyPolicyActivity activity = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        WebView webView = activity.findViewById(R.id.wv_privacy);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.btn_start).performClick();
        assertTrue(ShadowToast.showedToast("Please accept the terms and conditions."));
        assertFalse(activity.isFinishing());

        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(Timepiece_SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A second launch within the same test finds the stored acceptance, forwards at once and
        // finishes without a click.
        PrivacyPolicyActivity again = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        assertEquals(Timepiece_SplashActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void policyLinkOpensTheBrowser() {
        PrivacyPolicyActivity activity = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        // The handler is called directly with a null view instead of through a click.
        activity.PrivacyRead(null);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Only the scheme is checked, not the full address.
        assertEquals("https", browser.getData().getScheme());
    }
}
