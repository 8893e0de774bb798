/*
 * Shows news stories as cards in a RecyclerView, keeping its own copy of the list. setNewsStories
 * or clearStories replace the contents and reset lastPosition, and onBindViewHolder fills each
 * card through NewsViewHolder.bind, fading in only positions beyond lastPosition so scrolling back
 * does not replay the fade. Tapping a card that has an article URL runs handleCardClick,
 * resetCardScale and openStory in that order: the card shrinks, grows back, and then SuperWebView
 * starts with the URL. The card stays disabled across that chain, which blocks repeat taps.
 */
package com.oz.world.ui.worldagenda;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.oz.world.R;
import com.oz.world.SuperWebView;
import com.oz.world.data.models.NewsStory;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CurrentEventsAdapter extends RecyclerView.Adapter<CurrentEventsAdapter.NewsViewHolder> {

    private final Context context;
    private final List<NewsStory> newsStories;
    /**
     * Highest position already faded in; -1 means nothing has been animated yet, so the next bind
     * at position 0 or above animates.
     */
    private int lastPosition = -1;
    private boolean animationsEnabled = true;
    /**
     * Resolved once in the constructor and shared; bind gives each card its own copy from it, and
     * null means cards get no press foreground.
     */
    private Drawable selectableItemBackground;

    public CurrentEventsAdapter(Context context) {
        this.context = context;
        this.newsStories = new ArrayList<>();
        this.selectableItemBackground = resolveSelectableItemBackground();
    }

    // Resolves the theme's selectable item background, or null if it cannot be loaded
    private Drawable resolveSelectableItemBackground() {
        try {
            TypedValue typedValue = new TypedValue();
            // The resolved resource id is then loaded as a drawable; any failure here yields null
            // instead of breaking adapter creation.
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            return context.getDrawable(typedValue.resourceId);
        } catch (Exception e) {
            return null;
        }
    }

    public void setNewsStories(List<NewsStory> stories) {
        // Reset before notifying so the rebuilt list fades in again from its first item.
        lastPosition = -1;
        newsStories.clear();
        if (stories != null) {
            // A null list leaves the adapter empty rather than failing.
            newsStories.addAll(stories);
        }
        notifyDataSetChanged();
    }

    public void clearStories() {
        newsStories.clear();
        notifyDataSetChanged();
        lastPosition = -1;
    }

    /**
     * Resets the position from which newly bound items are animated
     */
    public void resetAnimations() {
        // Takes effect only at later binds; items already on screen are not animated again by this
        // call.
        lastPosition = -1;
    }

    /**
     * Control whether animations should play when binding views
     */
    public void setAnimationsEnabled(boolean enabled) {
        this.animationsEnabled = enabled;
        if (!enabled) {
            // Reset last position when disabling
            lastPosition = -1;
        }
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_news_story, parent, false);
        return new NewsViewHolder(view);
    }

    /**
     * Binds the story and fades in only items beyond the last animated position
     */
    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        // position must be within the current list; getItemCount keeps RecyclerView inside that
        // range.
        NewsStory story = newsStories.get(position);
        holder.bind(story);

        // Clear previous animation to avoid conflicts
        holder.itemView.clearAnimation();

        // A recycled view may have been left mid-fade, so alpha is forced back to opaque before
        // deciding whether to animate again.
        holder.itemView.setAlpha(1f);

        // Animate only when enabled and only for new items beyond those already animated
        if (animationsEnabled && position > lastPosition) {
            Animation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(400);
            // Stagger of 50 ms per position, capped at ten steps: position 3 waits 150 ms and
            // position 25 waits 500 ms, so deep positions do not wait ever longer.
            animation.setStartOffset(Math.min(position, 10) * 50L);
            holder.itemView.startAnimation(animation);
            // Recording the position means a later rebind of it, such as after scrolling back up,
            // skips the fade.
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return newsStories.size();
    }

    /**
     * Clears animation state when the item view is detached
     */
    @Override
    public void onViewDetachedFromWindow(NewsViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Without this, a view detached mid-fade would be reused with a running animation or a
        // partial alpha.
        holder.itemView.clearAnimation();
        holder.itemView.setAlpha(1f);
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder {

        private final CardView cardView;
        private final ShapeableImageView imageStory;
        private final TextView textStory;
        private final LinearLayout layoutRelatedArticles;
        private final TextView textRelatedCount;

        public NewsViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.card_news_story);
            imageStory = itemView.findViewById(R.id.image_news_story);
            textStory = itemView.findViewById(R.id.text_news_story);
            layoutRelatedArticles = itemView.findViewById(R.id.layout_related_articles);
            textRelatedCount = itemView.findViewById(R.id.text_related_count);
        }

        /**
         * Bind news story data to views
         */
        public void bind(NewsStory story) {
            // A null story leaves the recycled views showing whatever they held before.
            if (story == null) return;

            // Set story text, falling back to the HTML text
            String displayText = story.getCleanStoryText();
            if (displayText != null && !displayText.isEmpty()) {
                textStory.setText(displayText);
            } else {
                // Reached only when the cleaned text is null or empty; the raw text is then parsed
                // as HTML, and if it is also null the previous text stays.
                String htmlText = story.getStoryText();
                if (htmlText != null) {
                    textStory.setText(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT));
                }
            }
            textStory.setContentDescription(displayText);

            // Load image if available
            String imageUrl = story.getMainImageUrl();

            if (imageUrl != null && !imageUrl.isEmpty()) {
                imageStory.setVisibility(View.VISIBLE);
                imageStory.setContentDescription(context.getString(R.string.news_image));

                // fit with centerCrop scales the image to the view's measured size, and the
                // placeholder covers both loading and failure.
                Picasso.get()
                        .load(imageUrl)
                        .placeholder(R.drawable.ic_placeholder_image)
                        .error(R.drawable.ic_placeholder_image)
                        .fit()
                        .centerCrop()
                        .into(imageStory);
            } else {
                imageStory.setVisibility(View.GONE);
            }

            // Show related articles count if available
            if (story.getRelatedArticles() != null && !story.getRelatedArticles().isEmpty()) {
                layoutRelatedArticles.setVisibility(View.VISIBLE);
                int count = story.getRelatedArticles().size();
                // Example: one related article picks the singular string and three pick the plural
                // one; the count is passed as a format argument in both cases.
                String countText = context.getString(
                        count == 1 ? R.string.related_article_singular : R.string.related_articles_plural,
                        count
                );
                textRelatedCount.setText(countText);
                layoutRelatedArticles.setContentDescription(countText);
            } else {
                layoutRelatedArticles.setVisibility(View.GONE);
            }

            // Set click listener with press feedback
            cardView.setOnClickListener(null);  // Clear previous listener first

            // Without a URL the card is made non-clickable and its ripple is removed, since a
            // recycled card may still carry both from an earlier story.
            String articleUrl = story.getMainArticleUrl();
            if (articleUrl == null || articleUrl.isEmpty()) {
                cardView.setClickable(false);
                cardView.setForeground(null);
            } else {
                cardView.setClickable(true);
                cardView.setOnClickListener(v -> onCardClick(articleUrl, v));

                if (selectableItemBackground != null) {
                    try {
                        // A drawable instance can serve only one view, so a new one is built from
                        // the shared constant state and mutated to keep its pressed state separate
                        // from other cards.
                        Drawable.ConstantState constantState = selectableItemBackground.getConstantState();
                        if (constantState != null) {
                            cardView.setForeground(constantState.newDrawable().mutate());
                        }
                    } catch (Exception e) {
                        // The ripple foreground is optional; ignore failures
                    }
                }
            }
        }

        private void onCardClick(String articleUrl, View v) {
            handleCardClick(v, articleUrl);
        }

        private void handleCardClick(View v, String articleUrl) {
            // Ignore further clicks until the press animation finishes
            if (!v.isEnabled()) return;
            // Disabling the card makes the isEnabled check reject taps until openStory or
            // resetCardScale enables it again.
            v.setEnabled(false);

            // Clear any pending animations and scale down the card
            v.animate().cancel();
            // Shrinks to 95% over 100 ms, then resetCardScale grows the card back over another 100
            // ms, so the article opens about 200 ms after the tap.
            v.animate()
                    .scaleX(0.95f)
                    .scaleY(0.95f)
                    .setDuration(100)
                    .withEndAction(() -> resetCardScale(v, articleUrl))
                    .start();
        }

        private void openStory(View v, String articleUrl) {
            // Re-enabled before the attachment check so the card never stays locked, even when
            // nothing is opened.
            v.setEnabled(true);
            // Open the article only if the card is still attached
            if (!v.isAttachedToWindow()) return;

            try {
                Intent intent = new Intent(context, SuperWebView.class);
                // The URL and the integer 7 are put in as extras under these keys; any exception
                // from starting the activity is ignored, and the card stays enabled.
                intent.putExtra("ulke_adi", articleUrl);
                intent.putExtra("islem", 7);
                context.startActivity(intent);
            } catch (Exception ignored) {}
        }

        private void resetCardScale(View v, String articleUrl) {
            // Bring card back to original scale, then open the article
            if (!v.isAttachedToWindow()) {
                // A card detached during the shrink is unlocked and the article is not opened.
                v.setEnabled(true);
                return;
            }
            v.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(100)
                    .withEndAction(() -> openStory(v, articleUrl))
                    .start();
        }
    }
}
