/*
 * Pulses the alpha of a set of views with one repeating animator held in a field. startShimmer
 * replaces any existing animator, and on each frame the animator's fraction is mapped to an alpha
 * for every attached view. stopShimmer or cleanup cancels the animator and drops it, and
 * resetViewAlpha restores full opacity afterwards.
 */
package com.oz.world.ui.worldagenda;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class AgendaShimmerHelper {
    /**
     * Null whenever no shimmer is active; stopShimmer clears it, so isShimmerRunning then reports
     * false.
     */
    private ValueAnimator shimmerAnimator;

    /**
     * Length in milliseconds of one pulse from dim to full and back to dim.
     */
    private static final int SHIMMER_DURATION = 1500;
    private static final int BASE_COLOR = 0xFFE0E0E0;

    private static final int HIGHLIGHT_COLOR = 0xFFF5F5F5;

    // Cleanup method
    public void cleanup() {
        stopShimmer();
    }

    // Method to check if shimmer is currently running
    public boolean isShimmerRunning() {
        return shimmerAnimator != null && shimmerAnimator.isRunning();
    }

    // Reset view alpha to normal
    public void resetViewAlpha(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setAlpha(1.0f);
            }
        }
    }

    // Start shimmer effect on given views
    public void startShimmer(View... shimmerViews) {
        if (shimmerViews == null || shimmerViews.length == 0) {
            return;
        }

        // Any previous animator is torn down first so two animators never drive the same views at
        // once.
        stopShimmer();

        shimmerAnimator = ValueAnimator.ofFloat(0f, 1f);
        shimmerAnimator.setDuration(SHIMMER_DURATION);
        shimmerAnimator.setInterpolator(new LinearInterpolator());
        // Repeats until stopShimmer cancels it; RESTART causes no visible jump because the alpha
        // curve starts and ends at the same value.
        shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        shimmerAnimator.setRepeatMode(ValueAnimator.RESTART);

        shimmerAnimator.addUpdateListener(animation ->
                updateShimmerViews(shimmerViews, animation));

        shimmerAnimator.start();
    }

    // Stop shimmer effect
    public void stopShimmer() {
        if (shimmerAnimator != null) {
            if (shimmerAnimator.isRunning()) {
                shimmerAnimator.cancel();
            }
            shimmerAnimator.removeAllUpdateListeners();
            shimmerAnimator.removeAllListeners();
            shimmerAnimator = null;
        }
    }

    // Update shimmer animation for all views
    private void updateShimmerViews(View[] views, ValueAnimator animator) {
        float animatedFraction = animator.getAnimatedFraction();
        for (View view : views) {
            // Detached views are skipped, and a failure on one view is swallowed so the remaining
            // views still update.
            if (view != null && view.isAttachedToWindow()) {
                try {
                    animateView(view, animatedFraction);
                } catch (Exception ignored) {}
            }
        }
    }

    // Animate individual view alpha
    private void animateView(View view, float fraction) {
        // Worked values: fraction 0 gives 0.4, fraction 0.5 gives 0.4 + 0.6 = 1.0, and fraction 1
        // gives 0.4 again, so alpha stays between 0.4 and 1.0.
        float alpha = 0.4f + 0.6f * (float) Math.sin(Math.PI * fraction);
        view.setAlpha(alpha);
    }
}
