/*
 * Starts Timepiece_ClockSerVice when the stored clock-main-service preference is true, but only on
 * versions below Android O.
 */
package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_ServecisReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting.ClockSharedPrefrence;

public class Timepiece_OnReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ClockSharedPrefrence sharedPrefrence=new ClockSharedPrefrence(context);

        Log.i("iamingf"," onrecive = "+sharedPrefrence.getClock_mainservice());
        if(sharedPrefrence.getClock_mainservice())
        {
            // From O on, startService from the background is restricted, so this receiver does
            // nothing on those versions.
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O)
            context.startService(new Intent(context, Timepiece_ClockSerVice.class));
        }
    }
}
