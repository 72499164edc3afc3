// Stand-in for Google Mobile Ads (an ad service): the error of a failed load; here every load ends in "no fill".
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    static final int NO_FILL = 3;

    public LoadAdError() {
        super(NO_FILL, "No ad is served here.", "com.google.android.gms.ads");
    }
}
