/*
 * A JobIntentService that runs as a foreground service on O and later and, on each start,
 * registers a receiver for screen-on, screen-off and a debug action. When the screen turns off
 * with more than 30% battery and no call flagged in preferences, it decides whether to launch
 * Timepiece_LuncherActivity. That decision depends on the device's security setup, the lock-screen
 * preference, the keyguard state and the charge options. The launch is delayed, by the lock
 * timeout and then a fixed 2 seconds. The shared screen_on flag, set on SCREEN_ON, cancels any
 * pending launch. onHandleWork only logs.
 */
package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_ServecisReceiver;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting.ClockSharedPrefrence;
import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Display.Timepiece_LuncherActivity;
import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Services.Timepiece_LockDetecter;

public class Timepiece_OreShowClock extends JobIntentService {

    /**
     * JobIntentService uses this id to identify the work, and every enqueue for this class must
     * pass the same value.
     */
    public static final int JOB_ID = 1;
private static final String ACTION_DEBUG = "sampledev.lockoverlay.action.DEBUG";
private static final String TAG = Timepiece_OreShowClock.class.getSimpleName();


    /**
     * Assigned in onStartCommand before BackTask registers the receiver, because overlayReceiver
     * and getBatteryLevel read it.
     */
    ClockSharedPrefrence sharedPreference_obj;
/**
 * Written by overlayReceiver and read by the delayed runnables; both run on the main looper, so no
 * locking is used.
 */
boolean screen_on=false;
  public static void enqueueWork(Context context, Intent work) {
      enqueueWork(context, Timepiece_OreShowClock.class, JOB_ID, work);
  }

  @Override
    protected void onHandleWork(@NonNull Intent intent) {
      Log.i("iamigw"," onHandelWork");
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("iamigw"," onStartCommand");
        // Each start creates fresh preferences and runs a new BackTask, which registers
        // overlayReceiver again.
        sharedPreference_obj=new ClockSharedPrefrence(Timepiece_OreShowClock.this);
      new BackTask().execute();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
  public void onCreate() {
    super.onCreate();
    // On O and later a notification channel must exist before a foreground notification can be
    // posted, and startForeground keeps the service in the foreground with notification id 1.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      String id = "my_channel_01";
      CharSequence name = "Channel human readable title";
      int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel(id, name,importance);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
      Notification notification = new NotificationCompat.Builder(this, id)
              .setContentTitle("Amoled")
              .setContentText("")
              .build();
      startForeground(1, notification);
    }
  }
    @Override
    public void onDestroy() {
        Log.i("iamigw"," onDestroy");
        // This runs even if onStartCommand never registered the receiver; the resulting exception
        // is swallowed inside unregisterOverlayReceiver.
        unregisterOverlayReceiver();
        super.onDestroy();
    }


  @Override
  public IBinder onBind(Intent intent) {
        return null;
    }


    private class BackTask extends AsyncTask<Void,Void,Void>
    {

        @Override
        protected Void doInBackground(Void... voids) {
            Log.i("iamind","[onReceive]"+ "Do in back");
            // Registering from the worker thread is allowed; with no Handler argument, onReceive
            // is still called on the main thread.
            registerOverlayReceiver();


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
    }
    private void registerOverlayReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(ACTION_DEBUG);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen on and off broadcasts are delivered only to receivers registered at runtime, so
        // this receiver cannot be declared in the manifest.
        registerReceiver(overlayReceiver, filter);
    }
    private void unregisterOverlayReceiver() {
        try {
            if (overlayReceiver != null) {
                unregisterReceiver(overlayReceiver);
            }
        }
        catch (Exception e)
        {

        }
    }
    private BroadcastReceiver overlayReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "[onReceive]" + action);
            Handler handler=new Handler();
            // The launch path runs only for SCREEN_OFF when getBatteryLevel exceeds 30 and
            // getIscalling is false. For example, 25% with battery mode on skips it, while battery
            // mode off reports 50 and passes. SCREEN_ON falls through to the branch below, and
            // other actions do nothing.
            if(action.equals(Intent.ACTION_SCREEN_OFF) && getBatteryLevel()>30&& !sharedPreference_obj.getIscalling()){
                Log.d("iamindo", "[onReceive]" + action +"  getIscalling = "+sharedPreference_obj.getIscalling());
                // Clearing the flag lets show_amoled and the delayed runnables proceed until the
                // next SCREEN_ON.
                screen_on=false;
                // With a secure lock and the lock preference on, the launch waits for the
                // keyguard. Otherwise show_amoled is called at once.
                if(Timepiece_LockDetecter.doesDeviceHaveSecuritySetup(context) && sharedPreference_obj.getIsScreenLocked())
                {
                    KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                    boolean isLocked =  myKM.inKeyguardRestrictedInputMode();
                    Log.i("iaminl"," locked or not = "+isLocked);
                    // 500 ms remains only if reading the setting throws; a missing setting yields
                    // 0, which means no extra delay.
                    long lockTimeout = 500;
                    try {
                        lockTimeout = Settings.Secure.getInt(
                                context.getContentResolver(), "lock_screen_lock_after_timeout", 0);
                        Log.i("iaminl","lock time = "+lockTimeout);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If the keyguard is already up, the launch starts now; otherwise it waits
                    // lockTimeout ms, the system's lock-after delay, and checks screen_on again
                    // before launching.
                    if(isLocked)
                    {
                        Log.i("iaminl","locked if");
                       if(!screen_on)
                       show_amoled(context);
                      }
                    else {
                        Log.i("iaminl","locked else");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("iaminl","handler run");
                            if(!screen_on)
                            show_amoled(context);
                        }
                    },lockTimeout);

                    }
                }

                else
                {

                    if(!screen_on)
                        show_amoled(context)
                    ;
                }
            }
            else if(action.equals(Intent.ACTION_SCREEN_ON))
            {
                Log.i("iamind","[onReceive]else"+ "   battery level = "+getBatteryLevel());
                // Setting this cancels any pending runnable here or in showOverlayActivity, since
                // both check it before launching.
                screen_on=true;

            }

        }
    };




    /**
     * Reads the sticky ACTION_BATTERY_CHANGED intent, because passing a null receiver returns it
     * without registering anything. With battery mode on, level 45 and scale 100 give 45.0. When
     * the level or scale extra is missing, or battery mode is off, it returns 50, which always
     * passes the greater-than-30 check.
     */
    public float getBatteryLevel() {
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Falls back to 50 when the battery values are missing or battery mode is off.
        if(level == -1 || scale == -1) {
            return 50.0f;
        }
        else
        if(sharedPreference_obj.getBabttery_mode())
        return ((float)level / scale) * 100.0f;
        return 50.0f;
    }



    /**
     * Waits 2 seconds before launching, so the screen turning back on in that window stops the
     * activity.
     */
    private void showOverlayActivity(final Context context){
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // SCREEN_ON within these 2 seconds cancels the show.
                if(screen_on) return;
                // Stores the screen status as true just before the activity starts.
                sharedPreference_obj.setScreen_status(true);
                Intent intent=new Intent(context,Timepiece_LuncherActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK is required to start an activity from a service context. NO_USER_ACTION
                // means the launch is not treated as user action, so the current activity does not
                // get onUserLeaveHint.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                context.startActivity(intent);
            }
        },2000);

    }

    /**
     * getCharg_Optios picks the rule: 1 always launches, 2 launches only when
     * getCharge_noti_status is true, and any other value launches only when it is false. For
     * example, option 3 with status false launches, and option 3 with status true does nothing.
     */
    public void show_amoled(Context context)
    {
        Log.i("iamind","[onReceive]"+ "Action OFF "+ " battery Level = "+getBatteryLevel());
        if(sharedPreference_obj.getCharg_Optios()==1)
        {
            Log.i("iamind","[onReceive]"+ "sharedPreference_obj.getCharg_Optios()==1");
            showOverlayActivity(context);
        }
        else if(sharedPreference_obj.getCharg_Optios()==2)
        {

            if(sharedPreference_obj.getCharge_noti_status())
            {
                Log.i("iamind","[onReceive]"+ "sharedPreference_obj.getCharg_Optios()==2");
                showOverlayActivity(context);
            }
        }
        else
        {
            if(sharedPreference_obj.getCharge_noti_status())
            {}
            else {
                Log.i("iamind","[onReceive]"+ "sharedPreference_obj.getCharg_Optios()==3");
                showOverlayActivity(context);
            }


        }
    }

}
