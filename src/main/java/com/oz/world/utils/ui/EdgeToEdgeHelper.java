/*
 * The two overloads share one path: the short one pads android.R.id.content on both edges, and the
 * long one takes a caller-chosen root and per-edge flags. Both make the window draw behind the
 * bars, register an insets listener that pads from the system-bar insets, and then request insets
 * so the padding is applied right away.
 */
package com.oz.world.utils.ui;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Lets a screen draw behind the system bars and pads its root by their insets, so nothing is
 * hidden under them.
 */
public final class EdgeToEdgeHelper {
    private EdgeToEdgeHelper() {
    }

    public static void applyEdgeToEdge(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        applyEdgeToEdge(activity, content, true, true);
    }

    public static void applyEdgeToEdge(Activity activity, View root, boolean top, boolean bottom) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Left and right always follow the bars. A false flag sets that edge to zero,
            // replacing any padding the view already had there.
            view.setPadding(bars.left, top ? bars.top : 0, bars.right, bottom ? bars.bottom : 0);
            // The insets are returned as they came, so child views still receive them.
            return windowInsets;
        });
        ViewCompat.requestApplyInsets(root);
    }
}
