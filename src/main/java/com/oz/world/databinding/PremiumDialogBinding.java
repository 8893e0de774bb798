/*
 * Binds the premium_dialog layout. inflate expands it and passes the root to bind, which looks up
 * five views by id in a fixed order and builds the binding through the private constructor; the
 * resulting final fields never change. The first id without a view aborts binding with a
 * NullPointerException carrying that id's resource name. getRoot returns the root as a
 * LinearLayout.
 */
package com.oz.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oz.world.R;

public final class PremiumDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animationView4;

  @NonNull
  public final Button dbuybtn;

  @NonNull
  public final ImageView dclose;

  @NonNull
  public final TextView istatislikBayrakoyunu1Tv;

  @NonNull
  public final TextView textView;

  @NonNull
  public static PremiumDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only lends layout params. Attaching, if requested, happens next with addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.premium_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumDialogBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id set for the error message.
    int id;
    // A break from any check below skips the constructor and leaves id holding the id that was not
    // found.
    missingId: {
      id = R.id.animationView4;
      // LottieAnimationView comes from the Lottie library. The view under this id must be that
      // class, or the assignment throws ClassCastException.
      LottieAnimationView animationView4 = ViewBindings.findChildViewById(rootView, id);
      if (animationView4 == null) {
        break missingId;
      }

      id = R.id.dbuybtn;
      Button dbuybtn = ViewBindings.findChildViewById(rootView, id);
      if (dbuybtn == null) {
        break missingId;
      }

      id = R.id.dclose;
      ImageView dclose = ViewBindings.findChildViewById(rootView, id);
      if (dclose == null) {
        break missingId;
      }

      id = R.id.istatislik_bayrakoyunu1_tv;
      TextView istatislikBayrakoyunu1Tv = ViewBindings.findChildViewById(rootView, id);
      if (istatislikBayrakoyunu1Tv == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all five lookups succeed, so a root of another
      // type fails here with ClassCastException.
      return new PremiumDialogBinding((LinearLayout) rootView, animationView4, dbuybtn, dclose,
          istatislikBayrakoyunu1Tv, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private PremiumDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationView4, @NonNull Button dbuybtn, @NonNull ImageView dclose,
      @NonNull TextView istatislikBayrakoyunu1Tv, @NonNull TextView textView) {
    this.rootView = rootView;
    this.animationView4 = animationView4;
    this.dbuybtn = dbuybtn;
    this.dclose = dclose;
    this.istatislikBayrakoyunu1Tv = istatislikBayrakoyunu1Tv;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
