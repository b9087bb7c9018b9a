package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Services;

import android.app.KeyguardManager;
import android.content.Context;

public class Timepiece_LockDetecter {

    /**
     * True when the keyguard is secured by a PIN, pattern or password.
     */
    public static boolean doesDeviceHaveSecuritySetup(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager.isKeyguardSecure();
    }
}
