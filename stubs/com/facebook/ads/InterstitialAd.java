// Stand-in for the Facebook Audience Network SDK, an ad service (see README): loads at once and
// "shows" by doing nothing visible.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        return loaded;
    }
}
