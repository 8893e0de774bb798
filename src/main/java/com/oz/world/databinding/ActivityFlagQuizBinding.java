/*
 * Connects the activity_flag_quiz layout to typed view references. inflate expands the layout
 * resource and hands its root to bind. bind looks up nineteen views by id and passes them, with
 * the root, to the private constructor, so every field is filled once and then stays fixed. bind
 * is the only way to get an instance; inflate is a shortcut that can also attach the root to a
 * parent. Lookups run in a fixed order and stop at the first absent id, which is reported by
 * resource name in a NullPointerException.
 */
package com.oz.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.oz.world.R;

import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * Holds one final reference per required view, all assigned in the constructor and never
 * reassigned, so a binding stays tied to the single view tree it was built from.
 */
public final class ActivityFlagQuizBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and handed out by getRoot; it is the same object
   * bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the Google Mobile Ads AdView, so the layout element with this id must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AdView adViewFlaggame1;

  @NonNull
  public final ImageView flag1;

  @NonNull
  public final ProgressBar flag1Progressbar;

  @NonNull
  public final ImageView flag2;

  @NonNull
  public final ProgressBar flag2Progressbar;

  @NonNull
  public final ImageView flag3;

  @NonNull
  public final ProgressBar flag3Progressbar;

  @NonNull
  public final ImageView flag4;

  @NonNull
  public final ProgressBar flag4Progressbar;

  @NonNull
  public final TextView flagCorrect;

  @NonNull
  public final TextView flagTv;

  @NonNull
  public final CardView flagTvCardview;

  @NonNull
  public final TextView flagWrong;

  /**
   * This is the androidx GridLayout, which does not extend android.widget.GridLayout, so the
   * layout must declare the androidx class for the assignment in bind to succeed.
   */
  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final KonfettiView konfettiViewGame1;

  @NonNull
  public final ImageView likeimg;

  @NonNull
  public final ImageView mapQuizImg;

  /**
   * This is the appcompat Toolbar, which does not extend android.widget.Toolbar; a framework
   * Toolbar under this id would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final Toolbar quiztoolbar;

  @NonNull
  public final TextView textView;

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityFlagQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlagQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // parent. A non-null parent still supplies the layout params the root is given.
    View root = inflater.inflate(R.layout.activity_flag_quiz, parent, false);
    // Attaching by hand afterwards keeps root, not parent, as the view that bind searches. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the inflated activity_flag_quiz root: ids are resolved among its descendants,
   * and the final cast requires a ConstraintLayout. For example, if flag2 and likeimg were both
   * absent, the search stops at flag2 and the message names only flag2, because the later lookups
   * never run.
   */
  @NonNull
  public static ActivityFlagQuizBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id set for the error message.
    int id;
    // id is written before each lookup, so at every break it holds the id that just failed. The
    // views found so far are locals scoped to this block and are discarded on that path.
    missingId: {
      id = R.id.adView_flaggame1;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view of another class under this id throws ClassCastException instead of yielding null.
      AdView adViewFlaggame1 = ViewBindings.findChildViewById(rootView, id);
      if (adViewFlaggame1 == null) {
        break missingId;
      }

      id = R.id.flag1;
      ImageView flag1 = ViewBindings.findChildViewById(rootView, id);
      if (flag1 == null) {
        break missingId;
      }

      id = R.id.flag1_progressbar;
      ProgressBar flag1Progressbar = ViewBindings.findChildViewById(rootView, id);
      if (flag1Progressbar == null) {
        break missingId;
      }

      id = R.id.flag2;
      ImageView flag2 = ViewBindings.findChildViewById(rootView, id);
      if (flag2 == null) {
        break missingId;
      }

      id = R.id.flag2_progressbar;
      ProgressBar flag2Progressbar = ViewBindings.findChildViewById(rootView, id);
      if (flag2Progressbar == null) {
        break missingId;
      }

      id = R.id.flag3;
      ImageView flag3 = ViewBindings.findChildViewById(rootView, id);
      if (flag3 == null) {
        break missingId;
      }

      id = R.id.flag3_progressbar;
      ProgressBar flag3Progressbar = ViewBindings.findChildViewById(rootView, id);
      if (flag3Progressbar == null) {
        break missingId;
      }

      id = R.id.flag4;
      ImageView flag4 = ViewBindings.findChildViewById(rootView, id);
      if (flag4 == null) {
        break missingId;
      }

      id = R.id.flag4_progressbar;
      ProgressBar flag4Progressbar = ViewBindings.findChildViewById(rootView, id);
      if (flag4Progressbar == null) {
        break missingId;
      }

      id = R.id.flag_correct;
      TextView flagCorrect = ViewBindings.findChildViewById(rootView, id);
      if (flagCorrect == null) {
        break missingId;
      }

      id = R.id.flag_tv;
      TextView flagTv = ViewBindings.findChildViewById(rootView, id);
      if (flagTv == null) {
        break missingId;
      }

      id = R.id.flag_tv_cardview;
      CardView flagTvCardview = ViewBindings.findChildViewById(rootView, id);
      if (flagTvCardview == null) {
        break missingId;
      }

      id = R.id.flag_wrong;
      TextView flagWrong = ViewBindings.findChildViewById(rootView, id);
      if (flagWrong == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.konfettiView_game1;
      KonfettiView konfettiViewGame1 = ViewBindings.findChildViewById(rootView, id);
      if (konfettiViewGame1 == null) {
        break missingId;
      }

      id = R.id.likeimg;
      ImageView likeimg = ViewBindings.findChildViewById(rootView, id);
      if (likeimg == null) {
        break missingId;
      }

      id = R.id.mapQuizImg;
      ImageView mapQuizImg = ViewBindings.findChildViewById(rootView, id);
      if (mapQuizImg == null) {
        break missingId;
      }

      id = R.id.quiztoolbar;
      Toolbar quiztoolbar = ViewBindings.findChildViewById(rootView, id);
      if (quiztoolbar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view. The root cast comes last, so a root
      // of the wrong type is reported only after every id has been found.
      return new ActivityFlagQuizBinding((ConstraintLayout) rootView, adViewFlaggame1, flag1,
          flag1Progressbar, flag2, flag2Progressbar, flag3, flag3Progressbar, flag4,
          flag4Progressbar, flagCorrect, flagTv, flagTvCardview, flagWrong, gridLayout,
          konfettiViewGame1, likeimg, mapQuizImg, quiztoolbar, textView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the id as written in the layout rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private so that instances come only from bind, whose checks guarantee that every argument is
   * non-null.
   */
  private ActivityFlagQuizBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adViewFlaggame1,
      @NonNull ImageView flag1, @NonNull ProgressBar flag1Progressbar, @NonNull ImageView flag2,
      @NonNull ProgressBar flag2Progressbar, @NonNull ImageView flag3,
      @NonNull ProgressBar flag3Progressbar, @NonNull ImageView flag4,
      @NonNull ProgressBar flag4Progressbar, @NonNull TextView flagCorrect,
      @NonNull TextView flagTv, @NonNull CardView flagTvCardview, @NonNull TextView flagWrong,
      @NonNull GridLayout gridLayout, @NonNull KonfettiView konfettiViewGame1,
      @NonNull ImageView likeimg, @NonNull ImageView mapQuizImg, @NonNull Toolbar quiztoolbar,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.adViewFlaggame1 = adViewFlaggame1;
    this.flag1 = flag1;
    this.flag1Progressbar = flag1Progressbar;
    this.flag2 = flag2;
    this.flag2Progressbar = flag2Progressbar;
    this.flag3 = flag3;
    this.flag3Progressbar = flag3Progressbar;
    this.flag4 = flag4;
    this.flag4Progressbar = flag4Progressbar;
    this.flagCorrect = flagCorrect;
    this.flagTv = flagTv;
    this.flagTvCardview = flagTvCardview;
    this.flagWrong = flagWrong;
    this.gridLayout = gridLayout;
    this.konfettiViewGame1 = konfettiViewGame1;
    this.likeimg = likeimg;
    this.mapQuizImg = mapQuizImg;
    this.quiztoolbar = quiztoolbar;
    this.textView = textView;
  }

  /**
   * Returns the root typed as ConstraintLayout, narrower than the View declared by the ViewBinding
   * interface, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
