package com.oz.world;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the app-wide settings kept in the preferences file named by pro_ads_pref_context: the pro
 * flag that removes ads, and the map's style and detail choices.
 */
public class Ads_Prefs {
    private final SharedPreferences prefs;

    public Ads_Prefs(Context context) {
        prefs = context.getSharedPreferences(context.getString(R.string.pro_ads_pref_context), Context.MODE_PRIVATE);
    }

    /**
     * Each getter returns its default (false or 0) when the key has never been written to this
     * preferences file.
     */
    public boolean getRemoveAd() {
        return prefs.getBoolean("RemoveAd", false);
    }

    public int getMapStyle() {
        return prefs.getInt("MapStyle", 0);
    }

    public boolean getMapDetailed() {
        return prefs.getBoolean("MapDetailed", false);
    }
}
