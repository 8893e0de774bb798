package com.oz.world;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Listener for ads SDK initialization; it does nothing, so no step waits on initialization
 * finishing.
 */
class FlagGame_2$2 implements OnInitializationCompleteListener {
    public FlagGame_2$2() {
    }

    @Override
    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
    }
}
