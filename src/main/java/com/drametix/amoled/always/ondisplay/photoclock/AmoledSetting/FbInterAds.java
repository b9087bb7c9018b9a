package com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting;

import android.content.Context;

import com.facebook.ads.InterstitialAd;
import com.drametix.amoled.always.ondisplay.photoclock.R;

/**
 * The memo screen's interstitial: loaded when the screen opens, shown on Back only once it has
 * loaded.
 */
public class FbInterAds {
    InterstitialAd memoTextInterstitial;

    public void loadMemoTextFbInstertial(Context context) {
        memoTextInterstitial = new InterstitialAd(context, context.getString(R.string.facebook_inter_memo));
        memoTextInterstitial.loadAd();
    }

    public void showMemoTextFbInstertial() {
        if (memoTextInterstitial != null && memoTextInterstitial.isAdLoaded()) {
            memoTextInterstitial.show();
        }
    }
}
