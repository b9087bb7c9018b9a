/*
 * Drives the memo settings screen through its clicks with Robolectric and checks both the stored
 * preferences and the views. One test walks the memo toggle, the text editor and the size dialog
 * in order. It reads each result back through a fresh ClockSharedPrefrence on the same activity.
 * The other test checks that the native ad is placed on setup and that back finishes the activity.
 */
package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting.ClockSharedPrefrence;
import com.drametix.amoled.always.ondisplay.photoclock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Timepiece_Memo_ActivityTest {

    @Test
    public void memoToggleTextAndSizeAreStored() {
        Timepiece_Memo_Activity activity = Robolectric.setupActivity(Timepiece_Memo_Activity.class);
        ClockSharedPrefrence prefs = new ClockSharedPrefrence(activity);

        // One click on the toggle is expected to enable the memo and switch the button background
        // to the toggle_on drawable.
        activity.findViewById(R.id.btn_memo).performClick();
        assertTrue(prefs.getMemoenable());
        assertEquals(R.drawable.toggle_on, shadowOf(activity.findViewById(R.id.btn_memo).getBackground()).getCreatedFromResId());

        // Opens the text editor; applying hides the rel_charg_opt panel and copies the text into
        // both the preference and txt_memos.
        activity.findViewById(R.id.rel_Text).performClick();
        ((EditText) activity.findViewById(R.id.edt_memo)).setText("Buy milk");
        activity.findViewById(R.id.btn_memo_apply).performClick();
        assertEquals("Buy milk", prefs.getClock_memo_tetx());
        assertEquals("Buy milk", ((TextView) activity.findViewById(R.id.txt_memos)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rel_charg_opt).getVisibility());

        // Reopens the editor so an empty memo can be applied; the empty string is stored as is,
        // not rejected.
        activity.findViewById(R.id.btn_charg_opt).performClick();
        ((EditText) activity.findViewById(R.id.edt_memo)).setText("");
        activity.findViewById(R.id.btn_memo_apply).performClick();
        assertEquals("", prefs.getClock_memo_tetx());

        activity.findViewById(R.id.rel_size).performClick();
        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        seekBar.setProgress(80);
        // Cancel must drop the 80 set on the seek bar, leaving the stored size at 30.
        activity.findViewById(R.id.btn_upd_dcancel).performClick();
        assertEquals(30, prefs.getClock_memo_size());
        activity.findViewById(R.id.btn_brightness).performClick();
        // With the dialog open again, progress 5 shows at once in txtPercentage as "5 %", and only
        // OK stores it.
        seekBar.setProgress(5);
        assertEquals("5 %", ((TextView) activity.findViewById(R.id.txtPercentage)).getText().toString());
        activity.findViewById(R.id.btn_upd_dok).performClick();
        assertEquals(5, prefs.getClock_memo_size());
    }

    @Test
    public void nativeAdLandsInItsContainerAndBackFinishes() {
        Timepiece_Memo_Activity activity = Robolectric.setupActivity(Timepiece_Memo_Activity.class);
        // NativeAd.loadAd calls onAdLoaded at once, so the rendered view is already the
        // container's single child when setup returns.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.ad_container)).getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_adborder).getVisibility());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
