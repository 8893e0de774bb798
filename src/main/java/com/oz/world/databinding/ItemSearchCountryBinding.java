/*
 * Holds typed references to the views of one item_search_country card: the flag, country name,
 * continent, selection-status icon and arrow icon. inflate creates the layout and hands its root
 * to bind. bind takes the root as the outer card, then finds six children by ID in order and
 * throws naming the first missing one. getRoot and cardCountry return the same card.
 */
package com.oz.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.oz.world.R;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class ItemSearchCountryBinding implements ViewBinding {
    private final CardView rootView;

    /**
     * Not found by ID: bind assigns the root view itself here, so it equals getRoot().
     */
    public final CardView cardCountry;

    /**
     * A nested card inside the root, found by R.id.cardFlag, distinct from cardCountry.
     */
    public final CardView cardFlag;

    public final ImageView imgArrow;

    public final ImageView imgFlag;

    public final ImageView imgSelectionStatus;

    public final TextView tvContinent;

    public final TextView tvCountryName;

    private ItemSearchCountryBinding(CardView rootView, CardView cardCountry, CardView cardFlag,
            ImageView imgArrow, ImageView imgFlag, ImageView imgSelectionStatus, TextView tvContinent,
            TextView tvCountryName) {
        this.rootView = rootView;
        this.cardCountry = cardCountry;
        this.cardFlag = cardFlag;
        this.imgArrow = imgArrow;
        this.imgFlag = imgFlag;
        this.imgSelectionStatus = imgSelectionStatus;
        this.tvContinent = tvContinent;
        this.tvCountryName = tvCountryName;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * The parentless overload; the returned card is detached, and its XML layout parameters are
     * not applied until it is added to a parent.
     */
    public static ItemSearchCountryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSearchCountryBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflated detached; if attachToParent is true it is added below, and parent must
        // then be non-null.
        View root = inflater.inflate(R.layout.item_search_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSearchCountryBinding bind(View rootView) {
        // Cast before any lookup, so a root that is not a CardView throws ClassCastException
        // immediately.
        CardView cardCountry = (CardView) rootView;

        int id;
        // Each null check that fails exits here with id naming the absent view, e.g. R.id.imgFlag
        // when cardFlag and imgArrow exist but imgFlag does not.
        missingId: {
            id = R.id.cardFlag;
            CardView cardFlag = ViewBindings.findChildViewById(rootView, id);
            if (cardFlag != null) {
                id = R.id.imgArrow;
                ImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
                if (imgArrow != null) {
                    id = R.id.imgFlag;
                    ImageView imgFlag = ViewBindings.findChildViewById(rootView, id);
                    if (imgFlag != null) {
                        id = R.id.imgSelectionStatus;
                        ImageView imgSelectionStatus = ViewBindings.findChildViewById(rootView, id);
                        if (imgSelectionStatus != null) {
                            id = R.id.tvContinent;
                            TextView tvContinent = ViewBindings.findChildViewById(rootView, id);
                            if (tvContinent != null) {
                                id = R.id.tvCountryName;
                                TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
                                if (tvCountryName != null) {
                                    return new ItemSearchCountryBinding((CardView) rootView, cardCountry, cardFlag, imgArrow, imgFlag, imgSelectionStatus, tvContinent, tvCountryName);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves the integer ID to its resource name for the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
