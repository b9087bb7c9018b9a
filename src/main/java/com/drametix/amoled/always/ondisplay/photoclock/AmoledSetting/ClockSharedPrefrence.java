/*
 * Keeps the app's settings as typed values under fixed keys, with one setter and one getter per
 * key. The clock screen, the splash screen, the settings screen and the state receiver all read
 * and write these values. A getter returns its default when its key was never written: false for
 * every flag, 50 for brightness, 1 for the charging option, an empty memo and 30 for memo size.
 * The key strings are the stored names. Changing one, even only its spelling, leaves earlier
 * values unread and sends the getter back to its default.
 */
package com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the "ClockSharedPrefrence" preferences file that holds every clock, memo and service
 * setting. Each setter commits at once, so a value is on disk before the caller moves on.
 */
public class ClockSharedPrefrence {
    SharedPreferences prefs;
    /**
     * Made once in the constructor and shared by every setter. Each put is followed by its own
     * commit, so nothing is left pending between calls.
     */
    SharedPreferences.Editor editor;

    public ClockSharedPrefrence(Context context) {
        // Every instance opens this same named file, so a value committed through one instance is
        // read by another. The tests rely on this when they read through a fresh instance.
        prefs = context.getSharedPreferences("ClockSharedPrefrence", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setNoti_service(boolean value) {
        editor.putBoolean("Noti_service", value);
        // commit blocks until the write is done, unlike apply.
        editor.commit();
    }

    public boolean getNoti_service() {
        // While this is false, Timepiece_LauncherFragment asks the listener for no notifications.
        return prefs.getBoolean("Noti_service", false);
    }

    public void setSingle_tap(boolean value) {
        editor.putBoolean("Single_tap", value);
        editor.commit();
    }

    public boolean getSingle_tap() {
        return prefs.getBoolean("Single_tap", false);
    }

    public void setDoubble_tap(boolean value) {
        editor.putBoolean("Doubble_tap", value);
        editor.commit();
    }

    public boolean getDoubble_tap() {
        return prefs.getBoolean("Doubble_tap", false);
    }

    public void setFiling_tap(boolean value) {
        editor.putBoolean("Filing_tap", value);
        editor.commit();
    }

    public boolean getFiling_tap() {
        return prefs.getBoolean("Filing_tap", false);
    }

    public void setBabttery_status(boolean value) {
        editor.putBoolean("Babttery_status", value);
        editor.commit();
    }

    public boolean getBabttery_status() {
        return prefs.getBoolean("Babttery_status", false);
    }

    public void setBabttery_mode(boolean value) {
        editor.putBoolean("Babttery_mode", value);
        editor.commit();
    }

    public boolean getBabttery_mode() {
        return prefs.getBoolean("Babttery_mode", false);
    }

    public void setIsScreenLocked(boolean value) {
        editor.putBoolean("IsScreenLocked", value);
        editor.commit();
    }

    public boolean getIsScreenLocked() {
        return prefs.getBoolean("IsScreenLocked", false);
    }

    public void setMusic_control(boolean value) {
        editor.putBoolean("Music_control", value);
        editor.commit();
    }

    public boolean getMusic_control() {
        return prefs.getBoolean("Music_control", false);
    }

    public void setAmoled_scrren_brightness(int value) {
        editor.putInt("Amoled_scrren_brightness", value);
        editor.commit();
    }

    public int getAmoled_scrren_brightness() {
        // The clock screen divides this by 100 for window brightness, so the default 50 gives 0.5
        // and a stored 60 gives 0.6.
        return prefs.getInt("Amoled_scrren_brightness", 50);
    }

    public void setCharg_Optios(int value) {
        editor.putInt("Charg_Optios", value);
        editor.commit();
    }

    public int getCharg_Optios() {
        // Option 1 is the one the settings screen shows checked until another is saved.
        return prefs.getInt("Charg_Optios", 1);
    }

    public void setClock_memo_tetx(String value) {
        editor.putString("Clock_memo_tetx", value);
        editor.commit();
    }

    public String getClock_memo_tetx() {
        return prefs.getString("Clock_memo_tetx", "");
    }

    public void setClock_memo_size(int value) {
        editor.putInt("Clock_memo_size", value);
        editor.commit();
    }

    public int getClock_memo_size() {
        // Used as the memo's text size in sp, so the memo is 30 sp until this is set.
        return prefs.getInt("Clock_memo_size", 30);
    }

    public void setMemoenable(boolean value) {
        editor.putBoolean("Memoenable", value);
        editor.commit();
    }

    public boolean getMemoenable() {
        // False by default, so the memo view stays GONE until the memo is enabled.
        return prefs.getBoolean("Memoenable", false);
    }

    public void setIsCallPermission(boolean value) {
        editor.putBoolean("IsCallPermission", value);
        editor.commit();
    }

    public boolean getIsCallPermission() {
        return prefs.getBoolean("IsCallPermission", false);
    }

    public void setClock_mainservice(boolean value) {
        editor.putBoolean("Clock_mainservice", value);
        editor.commit();
    }

    public boolean getClock_mainservice() {
        // Set to true by Timepiece_SplashActivity just before it starts the clock service.
        return prefs.getBoolean("Clock_mainservice", false);
    }

    public void setIscalling(boolean value) {
        editor.putBoolean("Iscalling", value);
        editor.commit();
    }

    public boolean getIscalling() {
        // Written by Timepiece_StateReceiver: true for any phone state other than idle.
        return prefs.getBoolean("Iscalling", false);
    }

    public void setScreen_status(boolean value) {
        editor.putBoolean("Screen_status", value);
        editor.commit();
    }

    public boolean getScreen_status() {
        return prefs.getBoolean("Screen_status", false);
    }

    public void setCharge_noti_status(boolean value) {
        editor.putBoolean("Charge_noti_status", value);
        editor.commit();
    }

    public boolean getCharge_noti_status() {
        // Written by Timepiece_StateReceiver: true on power connected, false on power
        // disconnected.
        return prefs.getBoolean("Charge_noti_status", false);
    }
}
