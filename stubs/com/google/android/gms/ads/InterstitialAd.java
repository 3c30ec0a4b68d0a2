// Stand-in for the AdMob SDK (com.google.android.gms.ads): no ad network is reached here.
package com.google.android.gms.ads;

import android.content.Context;

/** An interstitial that never loads, so show has nothing to show. */
public class InterstitialAd {
    private final NoFill noFill = new NoFill();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        noFill.load();
    }

    public void setAdListener(AdListener adListener) {
        noFill.adListener = adListener;
    }

    public void show() {
    }
}
