/*
 * Holds typed references to the four placeholder views of the item_news_shimmer layout, whose root
 * is a MaterialCardView. inflate creates the layout and passes it to bind, which resolves each
 * child by ID in order and throws naming the first one not found.
 */
package com.oz.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;
import com.oz.world.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ItemNewsShimmerBinding implements ViewBinding {
    private final MaterialCardView rootView;

    /**
     * All four children are typed as plain View, so only View methods are available without
     * casting.
     */
    public final View shimmerNewsBadge;

    public final View shimmerNewsImage;

    public final View shimmerNewsLine1;

    public final View shimmerNewsLine2;

    private ItemNewsShimmerBinding(MaterialCardView rootView, View shimmerNewsBadge,
            View shimmerNewsImage, View shimmerNewsLine1, View shimmerNewsLine2) {
        this.rootView = rootView;
        this.shimmerNewsBadge = shimmerNewsBadge;
        this.shimmerNewsImage = shimmerNewsImage;
        this.shimmerNewsLine1 = shimmerNewsLine1;
        this.shimmerNewsLine2 = shimmerNewsLine2;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ItemNewsShimmerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. The view is inflated detached and then
     * added, so the returned binding wraps the inflated root, not the parent.
     */
    public static ItemNewsShimmerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_news_shimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemNewsShimmerBinding bind(View rootView) {
        int id;
        // Leaving this block early means a lookup returned null; id then holds the missing ID,
        // e.g. R.id.shimmer_news_line1 if the first two were found.
        missingId: {
            id = R.id.shimmer_news_badge;
            View shimmerNewsBadge = ViewBindings.findChildViewById(rootView, id);
            if (shimmerNewsBadge != null) {
                id = R.id.shimmer_news_image;
                View shimmerNewsImage = ViewBindings.findChildViewById(rootView, id);
                if (shimmerNewsImage != null) {
                    id = R.id.shimmer_news_line1;
                    View shimmerNewsLine1 = ViewBindings.findChildViewById(rootView, id);
                    if (shimmerNewsLine1 != null) {
                        id = R.id.shimmer_news_line2;
                        View shimmerNewsLine2 = ViewBindings.findChildViewById(rootView, id);
                        if (shimmerNewsLine2 != null) {
                            // rootView must be a MaterialCardView here or the cast throws
                            // ClassCastException.
                            return new ItemNewsShimmerBinding((MaterialCardView) rootView, shimmerNewsBadge, shimmerNewsImage, shimmerNewsLine1, shimmerNewsLine2);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
