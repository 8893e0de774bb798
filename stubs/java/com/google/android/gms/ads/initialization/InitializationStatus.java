// Stand-in for Google Mobile Ads' InitializationStatus, written for this project; not the real
// library. Handed to the initialization listener; it carries nothing here.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
