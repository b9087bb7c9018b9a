package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_ServecisReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting.ClockSharedPrefrence;

/**
 * Stores the call and charging state that Timepiece_OreShowClock reads: Iscalling while a call
 * rings or is active, Charge_noti_status while the charger is connected.
 */
public class Timepiece_StateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ClockSharedPrefrence sharedPrefrence = new ClockSharedPrefrence(context);
        String action = intent.getAction();
        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            sharedPrefrence.setIscalling(!TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE)));
        } else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            sharedPrefrence.setCharge_noti_status(true);
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            sharedPrefrence.setCharge_noti_status(false);
        }
    }
}
