/*
 * Binds the inflated activity_flag_game2 layout to typed references, one per required child view,
 * so callers can use the views without looking them up by ID. Callers normally obtain an instance
 * through one of the two inflate methods, which inflate the layout and hand its root to bind, or
 * call bind directly on an already inflated view. bind looks up each child in a fixed order and
 * builds the object only when every one is found. A missing view ends construction with a
 * NullPointerException naming the first absent ID, so no instance ever holds a null view.
 */
package com.oz.world.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;
import com.oz.world.R;

import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * Once built, every field is final and refers to a view inside the same tree as rootView, so the
 * references stay valid for as long as that tree is in use and are never reassigned.
 */
public final class ActivityFlagGame2Binding implements ViewBinding {
    /**
     * Each public field holds the descendant of the root found under the matching R.id entry in
     * bind; the Java name is that ID converted to camel case, for example answer1_btn becomes
     * answer1Btn.
     */
    @NonNull
    public final LottieAnimationView animationView5;
    @NonNull
    public final MaterialCardView answer1Btn;
    @NonNull
    public final TextView answer1Tv;
    @NonNull
    public final MaterialCardView answer2Btn;
    @NonNull
    public final TextView answer2Tv;
    @NonNull
    public final MaterialCardView answer3Btn;
    @NonNull
    public final TextView answer3Tv;
    @NonNull
    public final TextView button1Default;
    @NonNull
    public final FrameLayout centerBestScoreLayout;
    @NonNull
    public final MaterialCardView crdDefault;
    @NonNull
    public final Toolbar flagGame2Toolbar;
    @NonNull
    public final AdView flaggame2Adview;
    @NonNull
    public final TextView flaggame2Bestscore;
    @NonNull
    public final CardView flaggame2Bestscorecard;
    @NonNull
    public final TextView flaggame2CenterBestscore;
    @NonNull
    public final ProgressBar flaggame2FlagProgressbar;
    @NonNull
    public final CardView flaggame2Scorecard;
    @NonNull
    public final TextView flaggame2Scoretv;
    @NonNull
    public final ImageView imgQuestion;
    @NonNull
    public final KonfettiView konfettiViewGame2;
    @NonNull
    public final MaterialCardView restartMaterial;
    /**
     * Kept private and exposed only through getRoot, which returns the narrower RelativeLayout
     * type rather than plain View.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private so that only bind can create instances, which guarantees that every argument has
     * already passed its null check; the constructor itself only copies references and validates
     * nothing.
     */
    private ActivityFlagGame2Binding(@NonNull RelativeLayout rootView, @NonNull LottieAnimationView animationView5, @NonNull MaterialCardView answer1Btn, @NonNull TextView answer1Tv, @NonNull MaterialCardView answer2Btn, @NonNull TextView answer2Tv, @NonNull MaterialCardView answer3Btn, @NonNull TextView answer3Tv, @NonNull TextView button1Default, @NonNull FrameLayout centerBestScoreLayout, @NonNull MaterialCardView crdDefault, @NonNull Toolbar flagGame2Toolbar, @NonNull AdView flaggame2Adview, @NonNull TextView flaggame2Bestscore, @NonNull CardView flaggame2Bestscorecard, @NonNull TextView flaggame2CenterBestscore, @NonNull ProgressBar flaggame2FlagProgressbar, @NonNull CardView flaggame2Scorecard, @NonNull TextView flaggame2Scoretv, @NonNull ImageView imgQuestion, @NonNull KonfettiView konfettiViewGame2, @NonNull MaterialCardView restartMaterial) {
        this.rootView = rootView;
        this.animationView5 = animationView5;
        this.answer1Btn = answer1Btn;
        this.answer1Tv = answer1Tv;
        this.answer2Btn = answer2Btn;
        this.answer2Tv = answer2Tv;
        this.answer3Btn = answer3Btn;
        this.answer3Tv = answer3Tv;
        this.button1Default = button1Default;
        this.centerBestScoreLayout = centerBestScoreLayout;
        this.crdDefault = crdDefault;
        this.flagGame2Toolbar = flagGame2Toolbar;
        this.flaggame2Adview = flaggame2Adview;
        this.flaggame2Bestscore = flaggame2Bestscore;
        this.flaggame2Bestscorecard = flaggame2Bestscorecard;
        this.flaggame2CenterBestscore = flaggame2CenterBestscore;
        this.flaggame2FlagProgressbar = flaggame2FlagProgressbar;
        this.flaggame2Scorecard = flaggame2Scorecard;
        this.flaggame2Scoretv = flaggame2Scoretv;
        this.imgQuestion = imgQuestion;
        this.konfettiViewGame2 = konfettiViewGame2;
        this.restartMaterial = restartMaterial;
    }

    /**
     * Returns the view the binding was created from, typically passed to setContentView or added
     * to a container by the caller.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Convenience form that inflates without a parent and without attaching, so the root gets no
     * layout parameters from a container until the caller adds it somewhere.
     */
    @NonNull
    public static ActivityFlagGame2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is then called on it;
     * with attachToParent false, parent may be null and only influences how the root is inflated.
     */
    @NonNull
    public static ActivityFlagGame2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot set to false makes the inflater return the layout's own root
        // rather than the parent, which is what bind needs; a non-null parent still supplies the
        // layout parameters for that root.
        View root = inflater.inflate(R.layout.activity_flag_game2, parent, false);
        // Attachment is done by hand after inflation so that root always refers to the layout's
        // top view, whichever value attachToParent has.
        if (attachToParent) {
            parent.addView(root);
        }
        // All lookup and validation happens in bind, so an inflated layout that lacks a required
        // ID fails here before the caller receives anything.
        return bind(root);
    }

    /**
     * Works on any view whose subtree contains all twenty required IDs, not only one produced by
     * inflate, but the view itself must be a RelativeLayout or the final cast throws a
     * ClassCastException.
     */
    @NonNull
    public static ActivityFlagGame2Binding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so when a lookup fails it still holds the ID that
        // was just searched, and the exception at the end can name exactly that view.
        int id = R.id.animationView5;
        // ViewBindings.findChildViewById searches the views below rootView and returns null when
        // nothing carries the ID, which is why every result is checked before moving on.
        LottieAnimationView animationView5 = ViewBindings.findChildViewById(rootView, id);
        // Each check nests the next lookup inside it, so lookups run strictly in field order and
        // stop at the first null; for example, if answer2_tv is absent, answer3_btn and every
        // later ID are never searched and the error reports answer2_tv.
        if (animationView5 != null) {
            id = R.id.answer1_btn;
            MaterialCardView answer1Btn = ViewBindings.findChildViewById(rootView, id);
            if (answer1Btn != null) {
                id = R.id.answer1_tv;
                TextView answer1Tv = ViewBindings.findChildViewById(rootView, id);
                if (answer1Tv != null) {
                    id = R.id.answer2_btn;
                    MaterialCardView answer2Btn = ViewBindings.findChildViewById(rootView, id);
                    if (answer2Btn != null) {
                        id = R.id.answer2_tv;
                        TextView answer2Tv = ViewBindings.findChildViewById(rootView, id);
                        if (answer2Tv != null) {
                            id = R.id.answer3_btn;
                            MaterialCardView answer3Btn = ViewBindings.findChildViewById(rootView, id);
                            if (answer3Btn != null) {
                                id = R.id.answer3_tv;
                                TextView answer3Tv = ViewBindings.findChildViewById(rootView, id);
                                if (answer3Tv != null) {
                                    id = R.id.button1_default;
                                    TextView button1Default = ViewBindings.findChildViewById(rootView, id);
                                    if (button1Default != null) {
                                        id = R.id.centerBestScoreLayout;
                                        FrameLayout centerBestScoreLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (centerBestScoreLayout != null) {
                                            id = R.id.crd_default;
                                            MaterialCardView crdDefault = ViewBindings.findChildViewById(rootView, id);
                                            if (crdDefault != null) {
                                                id = R.id.flag_game2_toolbar;
                                                Toolbar flagGame2Toolbar = ViewBindings.findChildViewById(rootView, id);
                                                if (flagGame2Toolbar != null) {
                                                    id = R.id.flaggame2_adview;
                                                    AdView flaggame2Adview = ViewBindings.findChildViewById(rootView, id);
                                                    if (flaggame2Adview != null) {
                                                        id = R.id.flaggame2_bestscore;
                                                        TextView flaggame2Bestscore = ViewBindings.findChildViewById(rootView, id);
                                                        if (flaggame2Bestscore != null) {
                                                            id = R.id.flaggame2_bestscorecard;
                                                            CardView flaggame2Bestscorecard = ViewBindings.findChildViewById(rootView, id);
                                                            if (flaggame2Bestscorecard != null) {
                                                                id = R.id.flaggame2_center_bestscore;
                                                                TextView flaggame2CenterBestscore = ViewBindings.findChildViewById(rootView, id);
                                                                if (flaggame2CenterBestscore != null) {
                                                                    id = R.id.flaggame2_flag_progressbar;
                                                                    ProgressBar flaggame2FlagProgressbar = ViewBindings.findChildViewById(rootView, id);
                                                                    if (flaggame2FlagProgressbar != null) {
                                                                        id = R.id.flaggame2_scorecard;
                                                                        CardView flaggame2Scorecard = ViewBindings.findChildViewById(rootView, id);
                                                                        if (flaggame2Scorecard != null) {
                                                                            id = R.id.flaggame2_scoretv;
                                                                            TextView flaggame2Scoretv = ViewBindings.findChildViewById(rootView, id);
                                                                            if (flaggame2Scoretv != null) {
                                                                                id = R.id.imgQuestion;
                                                                                ImageView imgQuestion = ViewBindings.findChildViewById(rootView, id);
                                                                                if (imgQuestion != null) {
                                                                                    id = R.id.konfettiView_game2;
                                                                                    KonfettiView konfettiViewGame2 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (konfettiViewGame2 != null) {
                                                                                        id = R.id.restart_material;
                                                                                        MaterialCardView restartMaterial = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (restartMaterial != null) {
                                                                                            // Reached only when all twenty lookups returned
                                                                                            // non-null views, so the constructor receives no
                                                                                            // null argument; the cast to RelativeLayout relies
                                                                                            // on the layout's root element being of that type.
                                                                                            return new ActivityFlagGame2Binding((RelativeLayout) rootView, animationView5, answer1Btn, answer1Tv, answer2Btn, answer2Tv, answer3Btn, answer3Tv, button1Default, centerBestScoreLayout, crdDefault, flagGame2Toolbar, flaggame2Adview, flaggame2Bestscore, flaggame2Bestscorecard, flaggame2CenterBestscore, flaggame2FlagProgressbar, flaggame2Scorecard, flaggame2Scoretv, imgQuestion, konfettiViewGame2, restartMaterial);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any failed lookup falls out of the nested ifs to here, with id still holding the missing
        // view's ID; getResourceName turns it into the full resource name so the message
        // identifies the view by name instead of by number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
