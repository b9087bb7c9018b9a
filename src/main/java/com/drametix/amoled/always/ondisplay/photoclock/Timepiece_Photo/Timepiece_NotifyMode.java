package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Photo;

/**
 * One notification as the clock screen shows it. Package, tag and key are what the listener needs
 * to cancel it.
 */
public class Timepiece_NotifyMode {
    public final String packageName;
    public final String tag;
    public final String key;
    public final String title;
    public final String text;

    public Timepiece_NotifyMode(String packageName, String tag, String key, String title, String text) {
        this.packageName = packageName;
        this.tag = tag;
        this.key = key;
        this.title = title;
        this.text = text;
    }
}
