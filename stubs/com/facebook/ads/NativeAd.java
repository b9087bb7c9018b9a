// Stand-in for the Facebook Audience Network SDK, an ad service (see README): every load reports a
// loaded ad at once, so the app's own onAdLoaded code runs.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }
}
