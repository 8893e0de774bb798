// Stand-in for Google Mobile Ads' LoadAdError, written for this project; not the real library.
// The error handed to load callbacks; the stand-in loaders always report "no fill".
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    /** Code the stand-in loaders use: no ad was available. */
    public static final int NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The error every stand-in load answers with. */
    public static LoadAdError noFill() {
        return new LoadAdError(NO_FILL, "no fill", STAND_IN_DOMAIN);
    }
}
