/*
 * Drives the flag and map games under Robolectric by tapping views and advancing the paused main
 * looper. To know which tap is right, it reads the games' package-visible fields: correct index,
 * round country, options and URLs. Round tests step fake time with play so the answers appear. The
 * pickRound tests draw thirty rounds directly and check each draw. Best scores and the help dialog
 * are checked again on a newly built activity.
 */
package com.oz.world;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** Flag map, flag game 2, flag quiz and map quiz (jobs 3-6). */
@RunWith(AppTestRunner.class)
public class GamesTest {

    /** Lets the round's timer run for the given seconds. */
    private static void play(long seconds) {
        // idleFor runs every main-looper task due within that span, including the games' timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * The order matches correctAnswer, 0 to 2.
     */
    private static MaterialCardView[] answers(FlagGame_2 game) {
        return new MaterialCardView[]{game.answer1Card, game.answer2Card, game.answer3Card};
    }

    /**
     * The order matches correctIndex and roundCorrectIndex, 0 to 3. Map_Quiz is passed here too,
     * so it is a FlagQuiz.
     */
    private static ImageView[] flags(FlagQuiz quiz) {
        return new ImageView[]{quiz.binding.flag1, quiz.binding.flag2, quiz.binding.flag3, quiz.binding.flag4};
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * crdDefault starts a round from the start screen.
     */
    private static FlagGame_2 startFlagGame2() {
        FlagGame_2 game = Robolectric.buildActivity(FlagGame_2.class).setup().get();
        game.binding.crdDefault.performClick();
        return game;
    }

    @Test
    public void flagMapShowsZoomHelpOnFirstVisitOnly() {
        Robolectric.buildActivity(FlagMap.class).setup();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.imageButton_pop_uo_close_key).performClick();
        assertFalse(help.isShowing());

        // Only one dialog has been shown in all, so the second visit showed no help.
        Robolectric.buildActivity(FlagMap.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void flagGame2RoundScoresAndBestScoreSurvivesRestart() {
        ActivityController<FlagGame_2> controller = Robolectric.buildActivity(FlagGame_2.class).setup();
        FlagGame_2 game = controller.get();
        assertEquals("Best score: 0", text(game.binding.flaggame2CenterBestscore));
        game.binding.crdDefault.performClick();
        assertEquals(View.GONE, game.binding.centerBestScoreLayout.getVisibility());

        // Eight seconds lets the flag and all three answers appear.
        play(8);
        assertEquals(View.VISIBLE, game.flagImage.getVisibility());
        assertEquals(View.VISIBLE, game.answer3Text.getVisibility());
        MaterialCardView right = answers(game)[game.correctAnswer];
        right.performClick();
        assertEquals("Score: 1", text(game.binding.flaggame2Scoretv));
        assertEquals("Best: 1", text(game.binding.flaggame2Bestscore));
        assertEquals(game.getResources().getColor(R.color.flaggame2_answer_right),
                right.getCardBackgroundColor().getDefaultColor());

        play(8);
        // (correctAnswer + 1) % 3 is always a wrong card; with correctAnswer 2 it picks card 0.
        MaterialCardView wrong = answers(game)[(game.correctAnswer + 1) % 3];
        wrong.performClick();
        assertEquals(game.getResources().getColor(R.color.flaggame2_answer_wrong),
                wrong.getCardBackgroundColor().getDefaultColor());
        // A wrong answer resets the score to 0 but leaves the best at 1.
        assertEquals("Score: 0", text(game.binding.flaggame2Scoretv));
        assertEquals("Best: 1", text(game.binding.flaggame2Bestscore));

        // Destroying this instance and building a new one shows the best score was kept outside
        // the activity.
        controller.pause().stop().destroy();
        FlagGame_2 again = Robolectric.buildActivity(FlagGame_2.class).setup().get();
        assertEquals("Best score: 1", text(again.binding.flaggame2CenterBestscore));
    }

    @Test
    public void flagGame2AnswersTakeNoTapUntilAllAreShown() {
        FlagGame_2 game = startFlagGame2();
        // At 6 s the second answer shows, yet a correct tap still scores nothing.
        play(6);
        assertEquals(View.VISIBLE, game.answer2Text.getVisibility());
        answers(game)[game.correctAnswer].performClick();
        assertEquals("Score: 0", text(game.binding.flaggame2Scoretv));

        // Two more seconds, 8 in all, let the last answer appear, so the tap now counts.
        play(2);
        answers(game)[game.correctAnswer].performClick();
        assertEquals("Score: 1", text(game.binding.flaggame2Scoretv));
        // The next round has begun and its answers are not shown yet.
        answers(game)[game.correctAnswer].performClick();
        assertEquals("Score: 1", text(game.binding.flaggame2Scoretv));
    }

    @Test
    public void flagGame2OffersTheFlagsNameAmongThreeDifferentNames() {
        FlagGame_2 game = startFlagGame2();
        for (int i = 0; i < 30; i++) {
            // pickRound is called directly to draw many rounds without waiting on timers.
            game.pickRound();
            Set<Integer> names = new HashSet<>();
            for (int resId : game.answerResIds) {
                names.add(resId);
            }
            // Three distinct name resources, with the correct slot holding the round country's
            // title resource.
            assertEquals(3, names.size());
            assertEquals(game.getResources().getIdentifier(game.roundCountry.title, "string", game.getPackageName()),
                    game.answerResIds[game.correctAnswer]);
            // The URL ends with f_ and the lower-cased code, so code DE gives /f_de.
            assertTrue(game.flagUrl.toString().endsWith("/f_" + game.roundCountry.code.toLowerCase()));
        }
    }

    @Test
    public void flagQuizRoundCountsRightAndWrong() {
        FlagQuiz quiz = Robolectric.buildActivity(FlagQuiz.class).setup().get();
        // Ten seconds lets the question and all four flags appear.
        play(10);
        assertEquals(quiz.question + "?", text(quiz.binding.flagTv));
        for (ImageView flag : flags(quiz)) {
            assertEquals(View.VISIBLE, flag.getVisibility());
        }
        int right = quiz.correctIndex;
        flags(quiz)[right].performClick();
        assertEquals("Correct: 1", text(quiz.binding.flagCorrect));
        assertEquals(View.VISIBLE, quiz.binding.likeimg.getVisibility());
        // After a right answer, the other flags are hidden.
        assertEquals(View.INVISIBLE, flags(quiz)[(right + 1) % 4].getVisibility());
        // A tap while the next round is being shown counts nothing.
        flags(quiz)[right].performClick();
        assertEquals("Correct: 1", text(quiz.binding.flagCorrect));
        assertEquals("Wrong: 0", text(quiz.binding.flagWrong));

        play(10);
        assertEquals(View.INVISIBLE, quiz.binding.likeimg.getVisibility());
        // (correctIndex + 1) % 4 never equals correctIndex, so this tap is wrong.
        flags(quiz)[(quiz.correctIndex + 1) % 4].performClick();
        assertEquals("Wrong: 1", text(quiz.binding.flagWrong));
        assertEquals("Correct: 1", text(quiz.binding.flagCorrect));
    }

    @Test
    public void flagQuizAsksForOneOfFourDifferentFlags() {
        FlagQuiz quiz = Robolectric.buildActivity(FlagQuiz.class).setup().get();
        for (int i = 0; i < 30; i++) {
            // After pickRound, the asked option is read through roundCorrectIndex, not
            // correctIndex.
            quiz.pickRound();
            Set<String> flagSet = new HashSet<>();
            for (int f = 0; f < 4; f++) {
                flagSet.add(quiz.flagUrls[f].toString());
            }
            // Four distinct URLs mean four different flags.
            assertEquals(4, flagSet.size());
            String asked = quiz.options[quiz.roundCorrectIndex].title;
            assertEquals(quiz.getString(quiz.getResources().getIdentifier(asked, "string", quiz.getPackageName())),
                    quiz.question);
        }
    }

    @Test
    public void mapQuizRoundAsksForAContinentOnItsMap() {
        Map_Quiz quiz = Robolectric.buildActivity(Map_Quiz.class).setup().get();
        play(10);
        assertEquals(View.VISIBLE, quiz.binding.mapQuizImg.getVisibility());
        assertNotNull(quiz.binding.mapQuizImg.getDrawable());
        // continent is a string resource name; the question shows its text followed by a question
        // mark.
        String continent = quiz.getString(quiz.getResources().getIdentifier(quiz.continent, "string", quiz.getPackageName()));
        assertEquals(continent + "?", text(quiz.binding.flagTv));
        assertEquals(quiz.continent, quiz.options[quiz.correctIndex].continentName);

        flags(quiz)[quiz.correctIndex].performClick();
        assertEquals("Correct: 1", text(quiz.binding.flagCorrect));
    }

    @Test
    public void mapQuizWrongFlagsAreFromOtherContinents() {
        Map_Quiz quiz = Robolectric.buildActivity(Map_Quiz.class).setup().get();
        for (int i = 0; i < 30; i++) {
            quiz.pickRound();
            for (int f = 0; f < 4; f++) {
                // Only the correct slot is on the asked continent; the other three are each from a
                // different one.
                if (f == quiz.roundCorrectIndex) {
                    assertEquals(quiz.continent, quiz.options[f].continentName);
                } else {
                    assertNotEquals(quiz.continent, quiz.options[f].continentName);
                }
            }
        }
    }
}
