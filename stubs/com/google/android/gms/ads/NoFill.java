// Stand-in for the AdMob SDK (com.google.android.gms.ads): no ad network is reached here.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** The stand-in network has no ads: each load fails with no fill, told to the listener set by then. */
class NoFill {
    AdListener adListener;

    /** Reports the failure on the main thread after the load call has returned. */
    void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
