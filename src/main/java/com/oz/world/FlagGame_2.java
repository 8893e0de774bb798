/*
 * Runs a flag game that waits for a tap on the start or restart card, then plays rounds back to
 * back until the activity is destroyed. startRound picks a country and two other names
 * (pickRound), clears the stage flags and starts a RoundTimer, whose ticks reset the cards, show
 * the flag and then reveal the three names. Only after the third name does onAnswerTapped accept a
 * tap. Each tap scores the round, colours the cards and at once calls startRound again, so the
 * colours stay until the next timer's reset stage. Score, best score and the round counter live on
 * the activity, and the best score is also written to the FlagGame2 preferences file.
 */
package com.oz.world;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.card.MaterialCardView;
import com.oz.world.data.db.CountryDatabase;
import com.oz.world.data.db.entity.CountryEntity;
import com.oz.world.databinding.ActivityFlagGame2Binding;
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
 * Flag game 2: each round shows a flag and then three country names one by one (RoundTimer); a
 * right tap adds to the score, a wrong one ends the run, and the best score is kept in preferences.
 */
public class FlagGame_2 extends AppCompatActivity {
    /**
     * Preferences file and key under which the best score survives between launches; read in
     * onCreate and written in onAnswerTapped.
     */
    private static final String PREFS = "FlagGame2";
    private static final String KEY_BEST_SCORE = "best_score";
    /** An interstitial is shown, when one is there, every this many rounds. */
    private static final int ROUNDS_PER_AD = 5;

    ActivityFlagGame2Binding binding;
    ImageView flagImage;
    View loadingView;
    MaterialCardView answer1Card;
    MaterialCardView answer2Card;
    MaterialCardView answer3Card;
    TextView answer1Text;
    TextView answer2Text;
    TextView answer3Text;
    /**
     * Loaded once in onCreate and started again on the flag image at each round's flag stage.
     */
    Animation flagAnimation;

    // Stages of the round's timer; each is cleared when a round starts.
    boolean cardsReset;
    boolean flagShown;
    boolean answer1Shown;
    boolean answer2Shown;
    boolean answer3Shown;
    /**
     * Set only at the timer's last stage and cleared by the first tap or by startRound;
     * onAnswerTapped ignores taps while it is false.
     */
    boolean answersReady;

    /** The round's country, its flag and the three names offered. */
    CountryEntity roundCountry;
    Uri flagUrl;
    /**
     * Filled by pickRound from each country's title used as a string resource name, and read by
     * the timer when it writes each card's text.
     */
    final int[] answerResIds = new int[3];
    /** Index in answerResIds of the round country's name. */
    int correctAnswer;
    /**
     * Current streak: raised by each right tap, set back to 0 by a wrong tap or by restart.
     */
    int score;
    /**
     * Loaded from preferences and raised together with score whenever score passes it.
     */
    int bestScore;
    /**
     * Counts every round started since the activity was created; restart does not reset it, so the
     * ad cadence carries across runs.
     */
    int rounds;

    /**
     * Read once in onCreate; pickRound shuffles a copy, leaving this list in database order.
     */
    private List<CountryEntity> countries;
    private final Random random = new Random();
    /**
     * The running round's countdown, kept so that a new round or onDestroy can cancel it.
     */
    private RoundTimer timer;
    /**
     * Set by InterstitialCallback when an ad loads, cleared on a failed load and after showing;
     * null while none is ready.
     */
    private InterstitialAd interstitialAd;
    /**
     * Read once in onCreate; when true no banner or interstitial is requested and startRound skips
     * the ad step.
     */
    private boolean removeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFlagGame2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        EdgeToEdgeHelper.applyEdgeToEdge(this);

        setSupportActionBar(binding.flagGame2Toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setSubtitle(getString(R.string.flag_games) + " 2");

        flagImage = binding.imgQuestion;
        loadingView = binding.flaggame2FlagProgressbar;
        answer1Card = binding.answer1Btn;
        answer2Card = binding.answer2Btn;
        answer3Card = binding.answer3Btn;
        answer1Text = binding.answer1Tv;
        answer2Text = binding.answer2Tv;
        answer3Text = binding.answer3Tv;
        flagAnimation = AnimationUtils.loadAnimation(this, R.anim.flag_show);

        // Loaded before any round can start; pickRound needs at least three countries.
        countries = CountryDatabase.getInstance(this).getAllCountries();
        // 0 when nothing has been saved yet.
        bestScore = getSharedPreferences(PREFS, MODE_PRIVATE).getInt(KEY_BEST_SCORE, 0);
        showScores();

        removeAd = new Ads_Prefs(this).getRemoveAd();
        if (removeAd) {
            binding.flaggame2Adview.setVisibility(View.GONE);
        } else {
            // With ads on, the banner is requested and a first interstitial preloaded so that one
            // may be ready by round 5.
            MobileAds.initialize(this, new AdsInitListener());
            binding.flaggame2Adview.loadAd(new AdRequest.Builder().build());
            loadInterstitial();
        }

        // Start (on the best-score cover) and restart both begin a new run.
        binding.crdDefault.setOnClickListener(v -> restart());
        // No round starts from onCreate itself: the game waits until one of these cards is tapped.
        binding.restartMaterial.setOnClickListener(v -> restart());
    }

    /**
     * Hides the best-score cover, zeroes the score on screen and starts a round at once.
     */
    private void restart() {
        binding.centerBestScoreLayout.setVisibility(View.GONE);
        score = 0;
        showScores();
        startRound();
    }

    void startRound() {
        // A tap or restart can start a round while the old timer is still ticking; without this
        // cancel two timers would drive the same views and stage flags.
        if (timer != null) {
            timer.cancel();
        }
        rounds++;
        // With ROUNDS_PER_AD at 5 the ad step runs on rounds 5, 10, 15 and so on; if no
        // interstitial has loaded nothing is shown.
        if (!removeAd && rounds % ROUNDS_PER_AD == 0) {
            showInterstitial();
        }
        // The round's data is picked before the timer starts, so the first stage already has the
        // new flag and names.
        pickRound();
        cardsReset = false;
        flagShown = false;
        answer1Shown = false;
        answer2Shown = false;
        answer3Shown = false;
        answersReady = false;
        // 8 s countdown in 1 s ticks; the reveal stages are in RoundTimer.
        timer = new RoundTimer(this);
        timer.start();
    }

    /** Picks the round's country and two others whose names are offered with its own. */
    void pickRound() {
        // Shuffling a copy of the whole list makes pool[0] the round country and pool[1], pool[2]
        // the other two, so all three names differ.
        List<CountryEntity> pool = new ArrayList<>(countries);
        Collections.shuffle(pool, random);
        roundCountry = pool.get(0);
        // Example: correctAnswer 1 gives cards pool[1], pool[0], pool[2].
        correctAnswer = random.nextInt(3);
        int other = 1;
        for (int i = 0; i < 3; i++) {
            CountryEntity country = i == correctAnswer ? roundCountry : pool.get(other++);
            // Resolves the string resource whose name is the country's title.
            answerResIds[i] = getResources().getIdentifier(country.title, "string", getPackageName());
        }
        // Flag drawable named f_ plus the lower-cased country code, so code FR gives f_fr;
        // Locale.ROOT keeps the lower-casing the same in every device language.
        flagUrl = Uri.parse("android.resource://" + getPackageName() + "/drawable/f_"
                + roundCountry.code.toLowerCase(Locale.ROOT));
    }

    /** Called by the timer when the third answer is shown: from now on the answers take a tap. */
    void onAnswersShown() {
        // Listeners are set again every round, replacing the previous ones; they stay attached
        // between rounds, which is why onAnswerTapped checks answersReady.
        answer1Card.setOnClickListener(v -> onAnswerTapped(0));
        answer2Card.setOnClickListener(v -> onAnswerTapped(1));
        answer3Card.setOnClickListener(v -> onAnswerTapped(2));
    }

    /** One tap a round: marks it, scores it and starts the next round, which clears the marks. */
    private void onAnswerTapped(int index) {
        // Cards keep last round's listeners during the early stages, and a second tap could follow
        // the first; both are dropped here until the timer's last stage sets answersReady.
        if (!answersReady) {
            return;
        }
        answersReady = false;
        MaterialCardView[] cards = {answer1Card, answer2Card, answer3Card};
        // The right card is marked on every tap, so a wrong tap shows both the answer and the
        // mistake; the next round's reset stage, about three seconds later, returns both cards to
        // the default colour.
        cards[correctAnswer].setCardBackgroundColor(getResources().getColor(R.color.flaggame2_answer_right));
        if (index == correctAnswer) {
            score++;
            // The new best is written as soon as it is reached, so it is kept even if the activity
            // is closed mid-run.
            if (score > bestScore) {
                bestScore = score;
                SharedPreferences.Editor editor = getSharedPreferences(PREFS, MODE_PRIVATE).edit();
                editor.putInt(KEY_BEST_SCORE, bestScore);
                editor.apply();
            }
            binding.konfettiViewGame2.start(new PartyFactory(new Emitter(300L, TimeUnit.MILLISECONDS).max(80))
                    .spread(360)
                    .position(0.5, 0.3)
                    .build());
        } else {
            cards[index].setCardBackgroundColor(getResources().getColor(R.color.flaggame2_answer_wrong));
            // A wrong tap zeroes the streak, but the next round still starts below, so the run
            // goes on from 0.
            score = 0;
        }
        showScores();
        // Starting the next round right away means the marks and confetti play over the new
        // round's first stages.
        startRound();
    }

    /**
     * Called after every change to score or bestScore; the cover text shows the best score too.
     */
    private void showScores() {
        binding.flaggame2Scoretv.setText(getString(R.string.flaggame2_score, score));
        binding.flaggame2Bestscore.setText(getString(R.string.flaggame2_best, bestScore));
        binding.flaggame2CenterBestscore.setText(getString(R.string.flaggame2_center_best, bestScore));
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
        // Cleared after showing so the same ad is not shown twice; a new load is requested whether
        // or not one was shown.
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd = null;
        }
        loadInterstitial();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the game.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so no stage runs against the views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Holds the activity so a load result arriving later can set its interstitialAd field.
     */
    static class InterstitialCallback extends InterstitialAdLoadCallback {
        public final FlagGame_2 game;

        InterstitialCallback(FlagGame_2 game) {
            this.game = game;
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            game.interstitialAd = null;
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
            game.interstitialAd = interstitialAd;
        }
    }

    /**
     * The initialisation result is not used; the banner and interstitial are requested right after
     * initialize is called.
     */
    static class AdsInitListener implements OnInitializationCompleteListener {
        @Override
        public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
        }
    }

    // Reveals the flag and then the answers one by one as the countdown ticks.
    static class RoundTimer extends CountDownTimer {
        public final FlagGame_2 game;

        RoundTimer(FlagGame_2 game) {
            // The stages below fall on seconds left 5 to 1; the ticks before second 5 do nothing.
            super(8000L, 1000L);
            this.game = game;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down: 4600 ms gives 4. Two ticks can fall in the same
            // second, which is why each stage also checks its flag.
            long currentTime = millisUntilFinished / 1000;
            // Reset stage: hides last round's flag behind the loading view and returns all cards
            // to the default colour with their names hidden, clearing the marks of the last tap.
            if (currentTime == 5 && !game.cardsReset) {
                game.flagImage.setVisibility(View.INVISIBLE);
                game.loadingView.setVisibility(View.VISIBLE);
                game.answer1Card.setCardBackgroundColor(game.getResources().getColor(R.color.flaggame2_answer_df));
                game.answer2Card.setCardBackgroundColor(game.getResources().getColor(R.color.flaggame2_answer_df));
                game.answer3Card.setCardBackgroundColor(game.getResources().getColor(R.color.flaggame2_answer_df));
                game.answer1Text.setVisibility(View.INVISIBLE);
                game.answer2Text.setVisibility(View.INVISIBLE);
                game.answer3Text.setVisibility(View.INVISIBLE);
                game.cardsReset = true;
            }

            if (currentTime == 4 && !game.flagShown) {
                // Picasso loads the local flag drawable scaled to 252 by 162 pixels.
                Picasso.get().load(game.flagUrl).resize(252, 162).into(game.flagImage);
                game.flagImage.setVisibility(View.VISIBLE);
                game.flagImage.startAnimation(game.flagAnimation);
                game.loadingView.setVisibility(View.INVISIBLE);
                game.flagShown = true;
            }

            // The names appear one a second, in card order 0, 1, 2.
            if (currentTime == 3) {
                if (!game.answer1Shown) {
                    game.answer1Text.setText(game.getString(game.answerResIds[0]));
                    game.answer1Text.setVisibility(View.VISIBLE);
                    game.answer1Shown = true;
                }
            } else if (currentTime == 2) {
                if (!game.answer2Shown) {
                    game.answer2Text.setText(game.getString(game.answerResIds[1]));
                    game.answer2Text.setVisibility(View.VISIBLE);
                    game.answer2Shown = true;
                }
            } else if (currentTime == 1 && !game.answer3Shown) {
                game.answer3Text.setText(game.getString(game.answerResIds[2]));
                game.answer3Text.setVisibility(View.VISIBLE);
                // answersReady is set before onAnswersShown attaches the listeners, so the first
                // tap after the third name counts.
                game.answersReady = true;
                game.onAnswersShown();
                game.answer3Shown = true;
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
