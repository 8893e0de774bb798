// Stand-in for Google Mobile Ads' AdRequest, written for this project; not the real library.
// An ad request carries nothing here: it is only passed to the stand-in loaders.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
