/*
 * Each helper fills a Bundle with named parameters for a screen view, a search or a country
 * action. Every helper ends in logEvent, which writes the event as one info line under one tag.
 * The private constructor leaves only the static methods in use.
 */
package com.oz.world.analytics;

import android.os.Bundle;
import android.util.Log;

/**
 * Records screen views and user events. No analytics service is served here, so each event is
 * written with its parameters to the log.
 */
public final class AnalyticsLogger {
    private static final String TAG = "AnalyticsLogger";

    private AnalyticsLogger() {
    }

    public static void logScreenView(String screen, String className) {
        Bundle params = new Bundle();
        params.putString("screen_name", screen);
        params.putString("screen_class", className);
        logEvent("screen_view", params);
    }

    public static void logEvent(String name) {
        logEvent(name, new Bundle());
    }

    public static void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder(name);
        // Keys come in the order the Bundle's key set gives, and a null value prints as "null".
        // For example, logSearch("paris") writes "search search_term=paris".
        for (String key : params.keySet()) {
            line.append(' ').append(key).append('=').append(params.get(key));
        }
        Log.i(TAG, line.toString());
    }

    public static void logSearch(String query) {
        Bundle params = new Bundle();
        params.putString("search_term", query);
        logEvent("search", params);
    }

    public static void logCountryAction(String country, String action) {
        Bundle params = new Bundle();
        params.putString("country", country);
        params.putString("action", action);
        logEvent("country_action", params);
    }
}
