/*
 * Gives typed access to the views of the item_news_story layout: a card with an image, story text,
 * a related-count label and a container for related articles. bind checks the root's type first,
 * then finds the four children in order; the first absent one aborts with an exception naming its
 * ID. The card field and getRoot both return the inflated root view.
 */
package com.oz.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.oz.world.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ItemNewsStoryBinding implements ViewBinding {
    private final MaterialCardView rootView;

    /**
     * Same object as rootView; bind takes it from the root rather than from an ID lookup.
     */
    public final MaterialCardView cardNewsStory;

    public final ShapeableImageView imageNewsStory;

    public final LinearLayout layoutRelatedArticles;

    public final TextView textNewsStory;

    public final TextView textRelatedCount;

    private ItemNewsStoryBinding(MaterialCardView rootView, MaterialCardView cardNewsStory,
            ShapeableImageView imageNewsStory, LinearLayout layoutRelatedArticles,
            TextView textNewsStory, TextView textRelatedCount) {
        this.rootView = rootView;
        this.cardNewsStory = cardNewsStory;
        this.imageNewsStory = imageNewsStory;
        this.layoutRelatedArticles = layoutRelatedArticles;
        this.textNewsStory = textNewsStory;
        this.textRelatedCount = textRelatedCount;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static ItemNewsStoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToParent false and adding the view manually keeps the inflated card as
     * the value passed to bind. parent must be non-null when attachToParent is true.
     */
    public static ItemNewsStoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_news_story, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemNewsStoryBinding bind(View rootView) {
        // This cast runs before any lookup, so a root of the wrong type fails with
        // ClassCastException even if every child is present.
        MaterialCardView cardNewsStory = (MaterialCardView) rootView;

        int id;
        // A null lookup exits this block with id still set to the missing view's ID, e.g.
        // R.id.text_news_story if the image and container were found.
        missingId: {
            id = R.id.image_news_story;
            ShapeableImageView imageNewsStory = ViewBindings.findChildViewById(rootView, id);
            if (imageNewsStory != null) {
                id = R.id.layout_related_articles;
                LinearLayout layoutRelatedArticles = ViewBindings.findChildViewById(rootView, id);
                if (layoutRelatedArticles != null) {
                    id = R.id.text_news_story;
                    TextView textNewsStory = ViewBindings.findChildViewById(rootView, id);
                    if (textNewsStory != null) {
                        id = R.id.text_related_count;
                        TextView textRelatedCount = ViewBindings.findChildViewById(rootView, id);
                        if (textRelatedCount != null) {
                            return new ItemNewsStoryBinding((MaterialCardView) rootView, cardNewsStory, imageNewsStory, layoutRelatedArticles, textNewsStory, textRelatedCount);
                        }
                    }
                }
            }
        }
        // The message carries the resolved resource name instead of the integer ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
