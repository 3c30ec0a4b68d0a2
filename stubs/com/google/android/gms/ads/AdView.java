// Stand-in for the AdMob SDK (com.google.android.gms.ads): no ad network is reached here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner that stays empty: every load fails with no fill. */
public class AdView extends View {
    private final NoFill noFill = new NoFill();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        noFill.load();
    }

    public void setAdListener(AdListener adListener) {
        noFill.adListener = adListener;
    }
}
