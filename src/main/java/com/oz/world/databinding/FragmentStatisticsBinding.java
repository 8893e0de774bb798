/*
 * Gives typed access to the views of the fragment_statistics layout. inflate expands that resource
 * and passes its root to bind. bind takes the root itself as clParent, looks up twenty-seven more
 * views by id and hands them all to the private constructor. The fields are final and filled only
 * there, so each binding belongs to one inflated tree. Lookups go in a fixed order, and the first
 * id with no view ends the search with a NullPointerException naming that id.
 */
package com.oz.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oz.world.R;

/**
 * Exposes the root twice, privately as rootView for getRoot and publicly as clParent; both fields
 * always hold the same object.
 */
public final class FragmentStatisticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind does not look this up by id: it is the root view itself, so no missing-id check ever
   * applies to it.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final TextView flaggameOztv;

  @NonNull
  public final TextView flaggameOztv2;

  /**
   * Each card and its image are separate lookups with separate ids. Removing an image from its
   * card in the layout fails binding even when the card is still there.
   */
  @NonNull
  public final CardView stFlagmapcard;

  @NonNull
  public final ImageView stFlagmapimg;

  @NonNull
  public final CardView stStreetmapcard;

  @NonNull
  public final ImageView stStreetmapimg;

  @NonNull
  public final CardView stWorldmapcard;

  @NonNull
  public final ImageView stWorldmapimg;

  @NonNull
  public final CardView staticFlagquizCard;

  /**
   * Numbered variants such as this one are distinct ids, each checked on its own; none falls back
   * to its unnumbered counterpart when absent.
   */
  @NonNull
  public final CardView staticFlagquizCard2;

  @NonNull
  public final ImageView staticFlagquizImg;

  @NonNull
  public final ImageView staticFlagquizImg2;

  @NonNull
  public final CardView staticMapquizCard;

  @NonNull
  public final ImageView staticMapquizImg;

  @NonNull
  public final ImageView staticYapayzekaImg;

  @NonNull
  public final ImageView staticYapayzekaImg2;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvFlagsCollected;

  @NonNull
  public final TextView tvFlagsCollected2;

  @NonNull
  public final TextView tvYouHaveSeen;

  @NonNull
  public final CardView yapayzekacard;

  @NonNull
  public final CardView yapayzekacard2;

  @NonNull
  public final TextView yapayzekatv;

  @NonNull
  public final TextView yapayzekatv2;

  /**
   * Uses no parent, so the root is neither attached nor given container layout params; the caller
   * adds getRoot() where it belongs.
   */
  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the fragment_statistics root itself, which is what
    // bind must receive. A non-null parent is used only to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_statistics, parent, false);
    // addView is called on parent here, so a caller asking to attach must supply a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the fragment_statistics root and must be a ConstraintLayout. Otherwise the
   * first statement in the block throws ClassCastException before any id is examined.
   */
  @NonNull
  public static FragmentStatisticsBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id set for the error message.
    int id;
    // Every failed lookup breaks out of this labelled block. The locals declared inside it go out
    // of scope, and only id survives to build the error message below.
    missingId: {
      // Casting first means a wrong root type fails at once with ClassCastException, ahead of
      // every lookup. clParent needs no id of its own because it is the root.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      // This is the first assignment to id, and it precedes the first break. That ordering is what
      // lets the error path after the block read id.
      id = R.id.flaggame_oztv;
      // The generic lookup casts on assignment, so a view of another class with this id throws
      // ClassCastException rather than counting as missing.
      TextView flaggameOztv = ViewBindings.findChildViewById(rootView, id);
      if (flaggameOztv == null) {
        break missingId;
      }

      id = R.id.flaggame_oztv2;
      TextView flaggameOztv2 = ViewBindings.findChildViewById(rootView, id);
      if (flaggameOztv2 == null) {
        break missingId;
      }

      id = R.id.st_flagmapcard;
      CardView stFlagmapcard = ViewBindings.findChildViewById(rootView, id);
      if (stFlagmapcard == null) {
        break missingId;
      }

      id = R.id.st_flagmapimg;
      ImageView stFlagmapimg = ViewBindings.findChildViewById(rootView, id);
      if (stFlagmapimg == null) {
        break missingId;
      }

      id = R.id.st_streetmapcard;
      CardView stStreetmapcard = ViewBindings.findChildViewById(rootView, id);
      if (stStreetmapcard == null) {
        break missingId;
      }

      id = R.id.st_streetmapimg;
      ImageView stStreetmapimg = ViewBindings.findChildViewById(rootView, id);
      if (stStreetmapimg == null) {
        break missingId;
      }

      id = R.id.st_worldmapcard;
      CardView stWorldmapcard = ViewBindings.findChildViewById(rootView, id);
      if (stWorldmapcard == null) {
        break missingId;
      }

      id = R.id.st_worldmapimg;
      ImageView stWorldmapimg = ViewBindings.findChildViewById(rootView, id);
      if (stWorldmapimg == null) {
        break missingId;
      }

      id = R.id.static_flagquiz_card;
      CardView staticFlagquizCard = ViewBindings.findChildViewById(rootView, id);
      if (staticFlagquizCard == null) {
        break missingId;
      }

      id = R.id.static_flagquiz_card2;
      CardView staticFlagquizCard2 = ViewBindings.findChildViewById(rootView, id);
      if (staticFlagquizCard2 == null) {
        break missingId;
      }

      id = R.id.static_flagquiz_img;
      ImageView staticFlagquizImg = ViewBindings.findChildViewById(rootView, id);
      if (staticFlagquizImg == null) {
        break missingId;
      }

      id = R.id.static_flagquiz_img2;
      ImageView staticFlagquizImg2 = ViewBindings.findChildViewById(rootView, id);
      if (staticFlagquizImg2 == null) {
        break missingId;
      }

      id = R.id.static_mapquiz_card;
      CardView staticMapquizCard = ViewBindings.findChildViewById(rootView, id);
      if (staticMapquizCard == null) {
        break missingId;
      }

      id = R.id.static_mapquiz_img;
      ImageView staticMapquizImg = ViewBindings.findChildViewById(rootView, id);
      if (staticMapquizImg == null) {
        break missingId;
      }

      id = R.id.static_yapayzeka_img;
      ImageView staticYapayzekaImg = ViewBindings.findChildViewById(rootView, id);
      if (staticYapayzekaImg == null) {
        break missingId;
      }

      id = R.id.static_yapayzeka_img2;
      ImageView staticYapayzekaImg2 = ViewBindings.findChildViewById(rootView, id);
      if (staticYapayzekaImg2 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tv_flags_collected;
      TextView tvFlagsCollected = ViewBindings.findChildViewById(rootView, id);
      if (tvFlagsCollected == null) {
        break missingId;
      }

      id = R.id.tv_flags_collected2;
      TextView tvFlagsCollected2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFlagsCollected2 == null) {
        break missingId;
      }

      id = R.id.tv_you_have_seen;
      TextView tvYouHaveSeen = ViewBindings.findChildViewById(rootView, id);
      if (tvYouHaveSeen == null) {
        break missingId;
      }

      id = R.id.yapayzekacard;
      CardView yapayzekacard = ViewBindings.findChildViewById(rootView, id);
      if (yapayzekacard == null) {
        break missingId;
      }

      id = R.id.yapayzekacard2;
      CardView yapayzekacard2 = ViewBindings.findChildViewById(rootView, id);
      if (yapayzekacard2 == null) {
        break missingId;
      }

      id = R.id.yapayzekatv;
      TextView yapayzekatv = ViewBindings.findChildViewById(rootView, id);
      if (yapayzekatv == null) {
        break missingId;
      }

      id = R.id.yapayzekatv2;
      TextView yapayzekatv2 = ViewBindings.findChildViewById(rootView, id);
      if (yapayzekatv2 == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeed. rootView is cast again here, giving
      // the same object already held in clParent.
      return new FragmentStatisticsBinding((ConstraintLayout) rootView, clParent, flaggameOztv,
          flaggameOztv2, stFlagmapcard, stFlagmapimg, stStreetmapcard, stStreetmapimg,
          stWorldmapcard, stWorldmapimg, staticFlagquizCard, staticFlagquizCard2, staticFlagquizImg,
          staticFlagquizImg2, staticMapquizCard, staticMapquizImg, staticYapayzekaImg,
          staticYapayzekaImg2, textView2, textView5, textView6, textView7, tvFlagsCollected,
          tvFlagsCollected2, tvYouHaveSeen, yapayzekacard, yapayzekacard2, yapayzekatv,
          yapayzekatv2);
    }
    // If both st_streetmapimg and yapayzekatv2 were absent, the search ends at st_streetmapimg,
    // and only that name, in package:type/entry form, appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, so bind is the only path that creates a binding, and its checks ensure that none of
   * these arguments is null.
   */
  private FragmentStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull TextView flaggameOztv,
      @NonNull TextView flaggameOztv2, @NonNull CardView stFlagmapcard,
      @NonNull ImageView stFlagmapimg, @NonNull CardView stStreetmapcard,
      @NonNull ImageView stStreetmapimg, @NonNull CardView stWorldmapcard,
      @NonNull ImageView stWorldmapimg, @NonNull CardView staticFlagquizCard,
      @NonNull CardView staticFlagquizCard2, @NonNull ImageView staticFlagquizImg,
      @NonNull ImageView staticFlagquizImg2, @NonNull CardView staticMapquizCard,
      @NonNull ImageView staticMapquizImg, @NonNull ImageView staticYapayzekaImg,
      @NonNull ImageView staticYapayzekaImg2, @NonNull TextView textView2,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView tvFlagsCollected, @NonNull TextView tvFlagsCollected2,
      @NonNull TextView tvYouHaveSeen, @NonNull CardView yapayzekacard,
      @NonNull CardView yapayzekacard2, @NonNull TextView yapayzekatv,
      @NonNull TextView yapayzekatv2) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.flaggameOztv = flaggameOztv;
    this.flaggameOztv2 = flaggameOztv2;
    this.stFlagmapcard = stFlagmapcard;
    this.stFlagmapimg = stFlagmapimg;
    this.stStreetmapcard = stStreetmapcard;
    this.stStreetmapimg = stStreetmapimg;
    this.stWorldmapcard = stWorldmapcard;
    this.stWorldmapimg = stWorldmapimg;
    this.staticFlagquizCard = staticFlagquizCard;
    this.staticFlagquizCard2 = staticFlagquizCard2;
    this.staticFlagquizImg = staticFlagquizImg;
    this.staticFlagquizImg2 = staticFlagquizImg2;
    this.staticMapquizCard = staticMapquizCard;
    this.staticMapquizImg = staticMapquizImg;
    this.staticYapayzekaImg = staticYapayzekaImg;
    this.staticYapayzekaImg2 = staticYapayzekaImg2;
    this.textView2 = textView2;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.tvFlagsCollected = tvFlagsCollected;
    this.tvFlagsCollected2 = tvFlagsCollected2;
    this.tvYouHaveSeen = tvYouHaveSeen;
    this.yapayzekacard = yapayzekacard;
    this.yapayzekacard2 = yapayzekacard2;
    this.yapayzekatv = yapayzekatv;
    this.yapayzekatv2 = yapayzekatv2;
  }

  /**
   * The covariant ConstraintLayout return type lets callers use layout-specific methods on the
   * root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
