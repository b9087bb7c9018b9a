package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Display;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting.ClockSharedPrefrence;

/**
 * The black always-on clock screen that Timepiece_OreShowClock opens when the screen goes off. It
 * shows over the lock screen at the stored brightness percentage and hosts
 * Timepiece_LauncherFragment.
 */
public class Timepiece_LuncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams layoutpars = window.getAttributes();
        layoutpars.screenBrightness = new ClockSharedPrefrence(this).getAmoled_scrren_brightness() / 100F;
        window.setAttributes(layoutpars);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new Timepiece_LauncherFragment())
                    .commit();
        }
    }
}
