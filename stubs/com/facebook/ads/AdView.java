// Stand-in for Facebook Audience Network (com.facebook.ads): no ad network is reached here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that stays empty: the stand-in network has no ads, and nobody listens for the failure. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
