/*
 * A notification listener service that keeps an ENABLE_NOTI flag in the GLANCE_PLUS preferences
 * set to true from creation until destruction. Every posted or removed notification makes it
 * broadcast a "list" command to its own action. An inner receiver handles that action and
 * dispatches on the "command" extra: "clearnoti" cancels one notification, "clearallnoti" cancels
 * all of them, and "list" is only logged. The ReadAllNotificatio task copies the active
 * notifications into models through Timepiece_Notification.collect and passes the list to the
 * launcher fragment, with isNotiGet false while it runs.
 */
package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_ServecisReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Display.Timepiece_LauncherFragment;
import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Photo.Timepiece_NotifyMode;
import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Services.Timepiece_Notification;

import java.util.ArrayList;

public class Timepiece_NotifyReceiver extends NotificationListenerService {
    private Context mContext;
    private NLServiceReceiver nlservicereciver;
    /**
     * Each ReadAllNotificatio run replaces this with a new list, fills it on the background thread
     * and reads it in onPostExecute.
     */
    public ArrayList<Timepiece_NotifyMode> models;

    /**
     * Points at the running instance and is assigned in onCreate.
     */
    public static Timepiece_NotifyReceiver notiListnerService_obj;
    /**
     * Starts true, becomes false in onPreExecute and true again in onPostExecute, so false means a
     * read is in progress.
     */
    public static boolean isNotiGet = true;
    private SharedPreferences sharedPreferences;
private Intent intent;

    @Override
    public void onCreate()
    {
        mContext = getApplicationContext();
        nlservicereciver = new NLServiceReceiver();
        IntentFilter filter = new IntentFilter();
        // The sender methods below use this same action string; if one side changes, the receiver
        // stops getting commands.
        filter.addAction("com.noti.NOTIFICATION_LISTENER_SERVICE");
        Log.i("iaminq","New Notification Service ");
        notiListnerService_obj=this;
        // RECEIVER_NOT_EXPORTED keeps other apps from sending commands to this receiver, and
        // ContextCompat applies the flag on each platform version.
        ContextCompat.registerReceiver(this, nlservicereciver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // onDestroy writes false again, so the stored flag tracks whether this service is alive.
        saveStatusNoti(true);
        super.onCreate();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // The notification itself is not attached; the receiver only sees the "list" command.
        Intent i = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");
        i.putExtra("command", "list");
        sendBroadcast(i);
        super.onNotificationPosted(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        // A removal sends the same "list" command as a posted notification.
        Intent i = new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE");
        i.putExtra("command", "list");
        sendBroadcast(i);
        super.onNotificationRemoved(sbn);
    }

    private void saveStatusNoti(boolean isEnb)
    {
        sharedPreferences = getSharedPreferences("GLANCE_PLUS",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putBoolean("ENABLE_NOTI",isEnb);
        // commit writes synchronously on the calling thread, so the value is on disk before
        // onCreate or onDestroy continues.
        editor.commit();
    }
    @Override
    public void onNotificationRankingUpdate(RankingMap rankingMap) {
        super.onNotificationRankingUpdate(rankingMap);
        Log.i("iaminq","onNotification Ranked Update"+rankingMap);
    }

    @Override
    public void onDestroy() {
        // This must pair with the registration in onCreate, because unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(nlservicereciver);
        saveStatusNoti(false);
        super.onDestroy();
    }



    class NLServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any exception thrown while handling a command, such as a bad id, is caught below and
            // only logged.
            try {
            if (intent.getStringExtra("command") == null) {
                    Log.i("iaminq","New Notification Service command = null ");
                return;
            }
            if (intent.getStringExtra("command").equalsIgnoreCase("clearnoti")) {
                String packNoty=intent.getStringExtra("packagerNoti");
                String tagNoti=intent.getStringExtra("tagNoti");
                // Below Lollipop, cancellation uses package, tag and int id, so idNotyRemove is
                // parsed as a number and a null tag is passed. From Lollipop on, the same extra is
                // used as the notification key string. A non-numeric id throws
                // NumberFormatException, which the catch logs.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                {
                    cancelNotification(packNoty, null, Integer.parseInt(intent.getStringExtra("idNotyRemove")));
                }
                else
                {
                    cancelNotification(intent.getStringExtra("idNotyRemove"));
                  Log.i("iaminq","New Notification Service packNoty =  "+packNoty);
                }
            }
            else if(intent.getStringExtra("command").equalsIgnoreCase("list")) {

                Log.i("iaminn","New Notification Service packNoty = GetObjectNotiAsyn()");

            }
            else if(intent.getStringExtra("command").equalsIgnoreCase("clearallnoti")) {
                cancelAllNotifications();
            }
        } catch (Exception e) {

                Log.i("iaminq","New Notification Service packNoty = ERRORRRR");
        }
        }
    }

    public class ReadAllNotificatio extends AsyncTask<Void, Void, Void> {

        /**
         * Runs on the main thread before doInBackground.
         */
        @Override
        protected void onPreExecute() {

            isNotiGet=false;
            super.onPreExecute();
            Log.i("iaminnp", "notiiiiiii onPreExecute()");
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Timepiece_Notification notyClass=new Timepiece_Notification();
            Log.i("iaminnp", "notiiiiiii doInBackGround");
            // Each run uses a fresh list, so the fragment never gets entries left over from an
            // earlier read.
            models=new ArrayList<>();
            try {
                // An exception here ends the loop, and models keeps whatever was collected before
                // it.
                for (StatusBarNotification sbn : getActiveNotifications()) {
                    notyClass.collect(Timepiece_NotifyReceiver.this, sbn,models);
                }
            }
            catch (Exception e)
            {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.i("iaminnp", "notiiiiiii ONPOSTEXEcute");
            isNotiGet=true;
            // Results are delivered only if the fragment accessor returns non-null, and exceptions
            // from detect_notification are swallowed.
            if(Timepiece_LauncherFragment.getLaunchClockesFragment_obj()!=null)
            {
                try {
                    Timepiece_LauncherFragment.getLaunchClockesFragment_obj().detect_notification(models);
                }
                catch (Exception e)
                {

                }

            }
        }
    }

}
