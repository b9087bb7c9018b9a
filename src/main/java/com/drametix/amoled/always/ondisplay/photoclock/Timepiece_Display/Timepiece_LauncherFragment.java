/*
 * Builds the clock face from stored settings and fills a list of notification rows that the
 * listener service supplies. onCreateView sets up the memo and the clear-all button, and it
 * creates the preferences object that onResume needs later. onResume publishes the instance
 * through the static field. When notifications are enabled and the listener is ready, it also
 * starts the listener's ReadAllNotificatio task. A row tap or a clear-all sends a command
 * broadcast with action com.noti.NOTIFICATION_LISTENER_SERVICE and removes rows at once, without
 * waiting for the listener.
 */
package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Display;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting.ClockSharedPrefrence;
import com.drametix.amoled.always.ondisplay.photoclock.R;
import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Photo.Timepiece_NotifyMode;
import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_ServecisReceiver.Timepiece_NotifyReceiver;

import java.util.ArrayList;

/**
 * The clock face: time, memo and notifications on black. While it is shown, its instance is what
 * getLaunchClockesFragment_obj() returns, so the listener can hand it the notifications it reads.
 */
public class Timepiece_LauncherFragment extends Fragment {
    /**
     * Non-null only between onResume and onPause, so callers must check for null.
     */
    private static Timepiece_LauncherFragment launchClockesFragment_obj;
    ClockSharedPrefrence sharedPreference_obj;
    LinearLayout linNoti;

    public static Timepiece_LauncherFragment getLaunchClockesFragment_obj() {
        return launchClockesFragment_obj;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.timepiece_launcher_fragment, container, false);
        sharedPreference_obj = new ClockSharedPrefrence(getActivity());
        TextView tvMemo = view.findViewById(R.id.txt_memo);
        // A disabled memo is GONE rather than empty, so it takes no room on the face.
        if (sharedPreference_obj.getMemoenable()) {
            tvMemo.setText(sharedPreference_obj.getClock_memo_tetx());
            tvMemo.setTextSize(sharedPreference_obj.getClock_memo_size());
        } else {
            tvMemo.setVisibility(View.GONE);
        }
        linNoti = view.findViewById(R.id.lin_noti);
        view.findViewById(R.id.btn_clear_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().sendBroadcast(new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE").putExtra("command", "clearallnoti"));
                // Rows are removed here straight away, without waiting for the broadcast to be
                // handled.
                linNoti.removeAllViews();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Published before the read starts, so the task's results can find this fragment.
        launchClockesFragment_obj = this;
        if (sharedPreference_obj.getNoti_service() && Timepiece_NotifyReceiver.notiListnerService_obj != null
                && Timepiece_NotifyReceiver.isNotiGet) {
            // The outer.new syntax binds the task to that running listener instance.
            Timepiece_NotifyReceiver.notiListnerService_obj.new ReadAllNotificatio().execute();
        }
    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so the listener stops handing rows to a paused fragment.
        launchClockesFragment_obj = null;
        super.onPause();
    }

    /**
     * Shows one line a notification. A tap asks the listener to cancel that notification by its
     * package, tag and key.
     */
    public void detect_notification(ArrayList<Timepiece_NotifyMode> models) {
        // Rebuilds the list from scratch, so a repeat call replaces the rows instead of adding
        // duplicates.
        linNoti.removeAllViews();
        for (final Timepiece_NotifyMode model : models) {
            TextView tvNoti = new TextView(getActivity());
            tvNoti.setTextColor(Color.WHITE);
            // Title and text are joined by two spaces: "Ann 1" and "Hello" give "Ann 1  Hello".
            tvNoti.setText(model.title + "  " + model.text);
            tvNoti.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The notification key travels under idNotyRemove, next to the package and the
                    // tag.
                    getActivity().sendBroadcast(new Intent("com.noti.NOTIFICATION_LISTENER_SERVICE")
                            .putExtra("command", "clearnoti")
                            .putExtra("packagerNoti", model.packageName)
                            .putExtra("tagNoti", model.tag)
                            .putExtra("idNotyRemove", model.key));
                    linNoti.removeView(v);
                }
            });
            linNoti.addView(tvNoti);
        }
    }
}
