// Stand-in for Google Play Billing, written for this project; not the real library. There is no
// store here: every purchase answers "not purchased". Only a test's own call to
// setPurchasedForTests may say otherwise; the app never calls it.
package com.oz.world.billing;

import android.app.Activity;

public final class Billing {

    private static boolean purchased;

    private Billing() {
    }

    /** For tests only; the app never calls it. */
    public static void setPurchasedForTests(boolean value) {
        purchased = value;
    }

    /** Asks to buy the pro product; true only when the purchase went through. */
    public static boolean purchase(Activity activity) {
        return purchased;
    }
}
