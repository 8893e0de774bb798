/*
 * Runs an endless flag quiz whose first round starts from onCreate. startRound picks the question
 * and four flags (pickRound, setOptions), clears the stage flags and starts a RoundTimer. The
 * timer's ticks hide the last round's right flag, show the question and then load and reveal the
 * four flags one a second. When the fourth flag is shown, onFlagsShown moves the round's right
 * index into correctIndex and attaches tap listeners; onFlagTapped counts the tap, leaves only the
 * right flag in view and starts the next round at once. Map_Quiz reuses all of this and overrides
 * pickRound to choose the question by continent.
 */
package com.oz.world;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.oz.world.data.db.CountryDatabase;
import com.oz.world.data.db.entity.CountryEntity;
import com.oz.world.databinding.ActivityFlagQuizBinding;
import com.oz.world.utils.ui.EdgeToEdgeHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.emitter.Emitter;

/**
 * Flag quiz: each round asks for a country by name and shows four flags one by one (RoundTimer);
 * a tap on one counts it right or wrong and starts the next round.
 */
public class FlagQuiz extends AppCompatActivity {
    /** Over 9000 ms, so that the timer's first stage, at second 8, runs. */
    private static final long ROUND_MILLIS = 9500L;
    /** An interstitial is shown, when one is there, every this many rounds. */
    private static final int ROUNDS_PER_AD = 6;

    ActivityFlagQuizBinding binding;
    CardView questionCard;
    ProgressBar firstFlagLoader;
    ProgressBar secondFlagLoader;
    ProgressBar thirdFlagLoader;
    ProgressBar fourthFlagLoader;
    /**
     * Played on the right flag after each tap and cleared from it at the next round's first stage.
     */
    Animation flagAnimation;

    // Stages of the round's timer; each is cleared when a round starts.
    boolean previousAnswerHidden;
    boolean questionMarkShown;
    boolean questionShown;
    boolean firstFlagLoading;
    boolean secondFlagLoading;
    boolean thirdFlagLoading;
    boolean fourthFlagLoading;
    boolean firstFlagVisible;
    boolean secondFlagVisible;
    boolean thirdFlagVisible;
    boolean fourthFlagVisible;
    boolean lastFlagShown;
    /**
     * True only between the last reveal stage and the first tap; onFlagTapped ignores taps while
     * it is false.
     */
    boolean flagsVisible;

    /** The round's question, its four countries in flag order and their flags. */
    String question;
    /**
     * Filled by setOptions in flag order, index 0 to 3 matching flag1 to flag4.
     */
    final CountryEntity[] options = new CountryEntity[4];
    final Uri[] flagUrls = new Uri[4];
    /**
     * The right flag. The timer first hides the last round's right flag by this index, so the new
     * round's index (roundCorrectIndex) takes its place only when the new flags are all shown.
     */
    int correctIndex;
    /**
     * Written by setOptions when the round is picked, then copied into correctIndex by
     * onFlagsShown.
     */
    int roundCorrectIndex;
    /**
     * Right and wrong taps since the activity was created; nothing here resets them.
     */
    int correctCount;
    int wrongCount;
    /**
     * The first round, started from onCreate, counts as 1; the ad step runs when this reaches 6,
     * 12 and so on.
     */
    int rounds;

    /**
     * Both pickRound versions shuffle only copies or filtered lists, leaving this list in database
     * order.
     */
    List<CountryEntity> countries;
    /**
     * Shared by pickRound, setOptions and Map_Quiz, so one generator drives every random choice.
     */
    final Random random = new Random();
    private RoundTimer timer;
    private InterstitialAd interstitialAd;
    private boolean removeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFlagQuizBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EdgeToEdgeHelper.applyEdgeToEdge(this);

        setSupportActionBar(binding.quiztoolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setSubtitle(getString(R.string.flag_games) + " 1");

        questionCard = binding.flagTvCardview;
        firstFlagLoader = binding.flag1Progressbar;
        secondFlagLoader = binding.flag2Progressbar;
        thirdFlagLoader = binding.flag3Progressbar;
        fourthFlagLoader = binding.flag4Progressbar;
        flagAnimation = AnimationUtils.loadAnimation(this, R.anim.flag_show);
        // Loaded before startRound below; pickRound needs at least four countries.
        countries = CountryDatabase.getInstance(this).getAllCountries();
        showCounts();

        removeAd = new Ads_Prefs(this).getRemoveAd();
        if (removeAd) {
            binding.adViewFlaggame1.setVisibility(View.GONE);
        } else {
            MobileAds.initialize(this, new AdsInitListener());
            binding.adViewFlaggame1.loadAd(new AdRequest.Builder().build());
            loadInterstitial();
        }

        // The first round starts at once, with no start card.
        startRound();
    }

    void startRound() {
        // A tap can start a round while the old timer still ticks; without this cancel two timers
        // would drive the same flags.
        if (timer != null) {
            timer.cancel();
        }
        rounds++;
        if (!removeAd && rounds % ROUNDS_PER_AD == 0) {
            showInterstitial();
        }
        pickRound();
        previousAnswerHidden = false;
        questionMarkShown = false;
        questionShown = false;
        firstFlagLoading = false;
        secondFlagLoading = false;
        thirdFlagLoading = false;
        fourthFlagLoading = false;
        firstFlagVisible = false;
        secondFlagVisible = false;
        thirdFlagVisible = false;
        fourthFlagVisible = false;
        lastFlagShown = false;
        flagsVisible = false;
        // The stage flags are cleared after pickRound and before the timer starts, so each stage
        // of the new countdown runs once with the new data.
        timer = new RoundTimer(this, ROUND_MILLIS);
        timer.start();
    }

    /** Asks for a country by its name; the other three flags are of any other countries. */
    void pickRound() {
        // pool[0] is the asked country and pool[1] to pool[3] the three other flags, so all four
        // countries differ.
        List<CountryEntity> pool = new ArrayList<>(countries);
        Collections.shuffle(pool, random);
        CountryEntity asked = pool.get(0);
        // The question is the country name from the string resource whose name is the country's
        // title.
        question = getString(getResources().getIdentifier(asked.title, "string", getPackageName()));
        setOptions(asked, pool.subList(1, 4));
    }

    /** Puts the asked country's flag at a random place among the three others. */
    void setOptions(CountryEntity asked, List<CountryEntity> others) {
        // Example: roundCorrectIndex 2 gives options others[0], others[1], asked, others[2].
        roundCorrectIndex = random.nextInt(4);
        int other = 0;
        for (int i = 0; i < 4; i++) {
            options[i] = i == roundCorrectIndex ? asked : others.get(other++);
            // Drawable f_ plus the lower-cased code, so code FR gives f_fr.
            flagUrls[i] = Uri.parse("android.resource://" + getPackageName() + "/drawable/f_"
                    + options[i].code.toLowerCase(Locale.ROOT));
        }
    }

    /** Called by the timer when the fourth flag is shown: from now on the flags take a tap. */
    void onFlagsShown() {
        // Before this copy, taps are ignored anyway because flagsVisible is false, so no tap is
        // ever checked against the old index.
        correctIndex = roundCorrectIndex;
        // Hides likeimg, which the last right tap made visible.
        binding.likeimg.setVisibility(View.INVISIBLE);
        ImageView[] flags = flagImages();
        for (int i = 0; i < flags.length; i++) {
            int index = i;
            // The loop variable is copied into a local because the lambda can only capture
            // effectively final variables.
            flags[i].setOnClickListener(v -> onFlagTapped(index));
        }
    }

    /**
     * One tap a round: only the right flag stays shown (the next round's timer hides it), and the
     * tap counts right or wrong.
     */
    private void onFlagTapped(int index) {
        if (!flagsVisible) {
            return;
        }
        flagsVisible = false;
        ImageView[] flags = flagImages();
        // Every flag but the right one is hidden, so a wrong tap still shows which flag was right.
        for (int i = 0; i < flags.length; i++) {
            if (i != correctIndex) {
                flags[i].setVisibility(View.INVISIBLE);
            }
        }
        // The animation stays on the right flag until stage 8 of the next round clears it and
        // hides the flag.
        flags[correctIndex].startAnimation(flagAnimation);
        if (index == correctIndex) {
            correctCount++;
            binding.likeimg.setVisibility(View.VISIBLE);
            binding.konfettiViewGame1.start(new PartyFactory(new Emitter(300L, TimeUnit.MILLISECONDS).max(80))
                    .spread(360)
                    .position(0.5, 0.4)
                    .build());
        } else {
            wrongCount++;
        }
        showCounts();
        // The next round starts at once; its stage 8 hides the right flag, so it is shown alone
        // only until then.
        startRound();
    }

    /**
     * A new array on each call, in index order 0 to 3, matching options and flagUrls.
     */
    private ImageView[] flagImages() {
        return new ImageView[]{binding.flag1, binding.flag2, binding.flag3, binding.flag4};
    }

    private void showCounts() {
        binding.flagCorrect.setText(getString(R.string.flagquiz_correct, correctCount));
        binding.flagWrong.setText(getString(R.string.flagquiz_wrong, wrongCount));
    }

    /**
     * The result arrives later through InterstitialCallback, which stores or clears
     * interstitialAd.
     */
    private void loadInterstitial() {
        InterstitialAd.load(this, getString(R.string.admob_interstitial), new AdRequest.Builder().build(),
                new InterstitialCallback(this));
    }

    /** Shows the interstitial only if one has loaded, then asks for the next. */
    private void showInterstitial() {
        // Cleared after showing so the same ad is not shown twice; a new load is requested either
        // way.
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd = null;
        }
        loadInterstitial();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Stops the ticks so no stage runs against the views of a destroyed activity.
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Holds the quiz so a load result arriving later can set its interstitialAd field.
     */
    static class InterstitialCallback extends InterstitialAdLoadCallback {
        public final FlagQuiz quiz;

        InterstitialCallback(FlagQuiz quiz) {
            this.quiz = quiz;
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            quiz.interstitialAd = null;
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            quiz.interstitialAd = interstitialAd;
        }
    }

    static class AdsInitListener implements OnInitializationCompleteListener {
        @Override
        public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
        }
    }

    // Hides the previous answer, shows the question and then the four flags one by one as the countdown ticks.
    static class RoundTimer extends CountDownTimer {
        public final FlagQuiz quiz;

        RoundTimer(FlagQuiz quiz, long millisInFuture) {
            // ROUND_MILLIS in 1 s ticks; Map_Quiz gets the same timer through startRound.
            super(millisInFuture, 1000L);
            this.quiz = quiz;
        }

        @SuppressLint({"SetTextI18n"})
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down: 8500 ms gives 8. Each stage also checks its flag
            // because two ticks can fall in the same second.
            long currentTime = millisUntilFinished / 1000;
            // Clearing the animation is needed as well, since a view with an animation still set
            // can stay drawn after it is made invisible.
            if (currentTime == 8 && !quiz.previousAnswerHidden) {
                // correctIndex still holds last round's value here; on the first round it is 0, so
                // flag1 is hidden.
                int i = quiz.correctIndex;
                if (i == 0) {
                    quiz.binding.flag1.clearAnimation();
                    quiz.binding.flag1.setVisibility(View.INVISIBLE);
                } else if (i == 1) {
                    quiz.binding.flag2.clearAnimation();
                    quiz.binding.flag2.setVisibility(View.INVISIBLE);
                } else if (i == 2) {
                    quiz.binding.flag3.clearAnimation();
                    quiz.binding.flag3.setVisibility(View.INVISIBLE);
                } else {
                    quiz.binding.flag4.clearAnimation();
                    quiz.binding.flag4.setVisibility(View.INVISIBLE);
                }
                quiz.previousAnswerHidden = true;
            }

            // Stage 7 shows a placeholder on the primary-coloured question card; stage 6 replaces
            // it with the question.
            if (currentTime == 7 && !quiz.questionMarkShown) {
                quiz.binding.flagTv.setText("   ???   ");
                quiz.questionCard.setCardBackgroundColor(quiz.getResources().getColor(R.color.primary));
                quiz.questionMarkShown = true;
            }

            if (currentTime == 6 && !quiz.questionShown) {
                quiz.binding.flagTv.setText(quiz.question + "?");
                quiz.questionShown = true;
            }

            // Each flag is loaded one second before it is made visible, with its loader shown
            // meanwhile: flag1 loads at 5 and appears at 4, flag2 loads at 4 and appears at 3, and
            // flag4 loads at 2 and appears at 1.
            if (currentTime == 5 && !quiz.firstFlagLoading) {
                quiz.binding.flagTv.setVisibility(View.VISIBLE);
                // Picasso loads the local drawable scaled to 280 by 180 pixels into a view that is
                // still hidden.
                Picasso.get().load(quiz.flagUrls[0]).resize(280, 180).into(quiz.binding.flag1);
                quiz.firstFlagLoader.setVisibility(View.VISIBLE);
                quiz.firstFlagLoading = true;
            }

            if (currentTime == 4) {
                if (!quiz.secondFlagLoading) {
                    quiz.binding.flag1.setVisibility(View.VISIBLE);
                    Picasso.get().load(quiz.flagUrls[1]).resize(280, 180).into(quiz.binding.flag2);
                    quiz.firstFlagVisible = true;
                    quiz.firstFlagLoader.setVisibility(View.INVISIBLE);
                    quiz.secondFlagLoader.setVisibility(View.VISIBLE);
                    quiz.secondFlagLoading = true;
                }
            } else if (currentTime == 3) {
                if (!quiz.thirdFlagLoading) {
                    Picasso.get().load(quiz.flagUrls[2]).resize(280, 180).into(quiz.binding.flag3);
                    quiz.binding.flag2.setVisibility(View.VISIBLE);
                    quiz.secondFlagVisible = true;
                    quiz.secondFlagLoader.setVisibility(View.INVISIBLE);
                    quiz.thirdFlagLoader.setVisibility(View.VISIBLE);
                    quiz.thirdFlagLoading = true;
                }
            } else if (currentTime == 2) {
                if (!quiz.fourthFlagLoading) {
                    Picasso.get().load(quiz.flagUrls[3]).resize(280, 180).into(quiz.binding.flag4);
                    quiz.binding.flag3.setVisibility(View.VISIBLE);
                    quiz.thirdFlagVisible = true;
                    quiz.thirdFlagLoader.setVisibility(View.INVISIBLE);
                    quiz.fourthFlagLoader.setVisibility(View.VISIBLE);
                    quiz.fourthFlagLoading = true;
                }
            } else if (currentTime == 1 && !quiz.lastFlagShown) {
                // Last stage: flag4 appears, flagsVisible opens taps and onFlagsShown attaches the
                // listeners and sets correctIndex.
                quiz.fourthFlagLoader.setVisibility(View.INVISIBLE);
                quiz.binding.flag4.setVisibility(View.VISIBLE);
                quiz.fourthFlagVisible = true;
                quiz.lastFlagShown = true;
                quiz.flagsVisible = true;
                quiz.onFlagsShown();
            }
        }

        /**
         * Nothing happens at the end: the round waits for a tap, which starts the next one.
         */
        @Override
        public void onFinish() {
        }
    }
}
