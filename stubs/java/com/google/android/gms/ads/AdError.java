// Stand-in for Google Mobile Ads' AdError, written for this project; not the real library.
// Holds a code, a message and a domain describing why an ad did not load or show.
package com.google.android.gms.ads;

public class AdError {

    /** Domain used for errors made by these stand-ins. */
    public static final String STAND_IN_DOMAIN = "stand-in";

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "AdError(" + code + ", " + message + ", " + domain + ")";
    }
}
