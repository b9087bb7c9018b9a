/*
 * Checks the phone-state permission before anything else, so without it no setting is written, no
 * service starts and no layout is inflated. With it, the steps run in a fixed order. It stores
 * Clock_mainservice, starts Timepiece_OreShowClock as a foreground service, and then shows the two
 * buttons that open ClockSettingActivity and Timepiece_Memo_Activity.
 */
package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Display;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting.ClockSettingActivity;
import com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting.ClockSharedPrefrence;
import com.drametix.amoled.always.ondisplay.photoclock.R;
import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Memo.Timepiece_Memo_Activity;
import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Memo.Timepiece_Permission;
import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_ServecisReceiver.Timepiece_OreShowClock;

/**
 * Start screen behind the privacy gate. Without READ_PHONE_STATE it hands over to
 * Timepiece_Permission; with it, it turns the clock service on and offers the settings and memo
 * screens.
 */
public class Timepiece_SplashActivity extends AppCompatActivity {
    /**
     * Assigned only on the granted path; it stays null when the activity is sent on to the
     * permission screen.
     */
    ClockSharedPrefrence sharedPreference_obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Timepiece_SplashActivity.this, Timepiece_Permission.class));
            // finish and return end onCreate here, so this activity leaves the back stack and
            // setContentView never runs.
            finish();
            return;
        }
        sharedPreference_obj = new ClockSharedPrefrence(this);
        // The flag is committed before the service is started.
        sharedPreference_obj.setClock_mainservice(true);
        // ContextCompat calls startForegroundService on API 26 and above, and startService below
        // it.
        ContextCompat.startForegroundService(this, new Intent(this, Timepiece_OreShowClock.class));

        setContentView(R.layout.timepiece_splash);
        findViewById(R.id.btn_clock_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Timepiece_SplashActivity.this, ClockSettingActivity.class));
            }
        });
        findViewById(R.id.btn_memo_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Timepiece_SplashActivity.this, Timepiece_Memo_Activity.class));
            }
        });
    }
}
