package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_ServecisReceiver;

/**
 * The clock service below API 26, started by Timepiece_OnReceiver. It does the same work as
 * Timepiece_OreShowClock.
 */
public class Timepiece_ClockSerVice extends Timepiece_OreShowClock {
}
