package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp ad SDK's interstitial ad, an ad service that is not rebuilt here: no
 * ad network is reached. Each call is written to the log, so a run can see what the app asked for.
 */
public class StartAppAd {
    public enum AdMode { OFFERWALL }

    static final String TAG = "StartAppAd";
    private final Context context;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public void loadAd(AdMode mode) {
        Log.i(TAG, "loadAd " + mode + " for " + context.getClass().getSimpleName());
    }

    /**
     * Nothing is displayed on screen; the call is only logged.
     */
    public void showAd() {
        Log.i(TAG, "showAd for " + context.getClass().getSimpleName());
    }

    public void onBackPressed() {
        Log.i(TAG, "onBackPressed for " + context.getClass().getSimpleName());
    }
}
