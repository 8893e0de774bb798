package com.oz.world;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;

import com.squareup.picasso.Picasso;

// Hides the previous answer, shows the question and then the four flags one by one as the countdown ticks.
class FlagQuiz$9 extends CountDownTimer {
    public final FlagQuiz quiz;

    /**
     * Stages start at whole second 8, so millisInFuture must exceed 9000 ms for every stage to
     * run; ticks come each second.
     */
    public FlagQuiz$9(FlagQuiz quiz, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.quiz = quiz;
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onTick(long millisUntilFinished) {
        long countdownLong = millisUntilFinished / 1000;
        String countdownString = String.valueOf(countdownLong);
        int currentTime = Integer.parseInt(countdownString);
        // Only the flag at correctIndex is hidden; any value other than 0, 1 or 2 falls through to
        // the fourth flag.
        if (currentTime == 8 && !quiz.previousAnswerHidden) {
            int i = quiz.correctIndex;
            if (i == 0) {
                FlagQuiz.getFlagImage1(quiz).clearAnimation();
                FlagQuiz.getFlagImage1(quiz).setVisibility(View.INVISIBLE);
            } else if (i == 1) {
                FlagQuiz.getFlagImage2(quiz).clearAnimation();
                FlagQuiz.getFlagImage2(quiz).setVisibility(View.INVISIBLE);
            } else if (i == 2) {
                FlagQuiz.getFlagImage3(quiz).clearAnimation();
                FlagQuiz.getFlagImage3(quiz).setVisibility(View.INVISIBLE);
            } else {
                FlagQuiz.getFlagImage4(quiz).clearAnimation();
                FlagQuiz.getFlagImage4(quiz).setVisibility(View.INVISIBLE);
            }
            quiz.previousAnswerHidden = true;
        }

        // Each stage has its own flag because a tick can repeat a second, and the work must happen
        // once per round.
        if (Integer.parseInt(String.valueOf(countdownLong)) == 7 && !quiz.questionMarkShown) {
            FlagQuiz.getQuestionText(quiz).setText("   ???   ");
            quiz.questionCard.setCardBackgroundColor(Color.parseColor("#0066A5"));
            quiz.questionMarkShown = true;
        }

        if (Integer.parseInt(String.valueOf(countdownLong)) == 6 && !quiz.questionShown) {
            FlagQuiz.getQuestionText(quiz).setText(quiz.question + "?");
            quiz.questionShown = true;
        }

        // Each flag is loaded one second before it becomes visible, and its loader spins while
        // loading; flagUrls needs four entries.
        if (Integer.parseInt(String.valueOf(countdownLong)) == 5 && !quiz.firstFlagLoading) {
            FlagQuiz.getQuestionText(quiz).setVisibility(View.VISIBLE);
            Picasso.get().load(quiz.flagUrls[0]).resize(280, 180).into(FlagQuiz.getFlagImage1(quiz));
            quiz.firstFlagLoader.setVisibility(View.VISIBLE);
            quiz.firstFlagLoading = true;
        }

        if (Integer.parseInt(String.valueOf(countdownLong)) == 4) {
            if (!quiz.secondFlagLoading) {
                FlagQuiz.getFlagImage1(quiz).setVisibility(View.VISIBLE);
                Picasso.get().load(quiz.flagUrls[1]).resize(280, 180).into(FlagQuiz.getFlagImage2(quiz));
                quiz.firstFlagVisible = true;
                quiz.firstFlagLoader.setVisibility(View.INVISIBLE);
                quiz.secondFlagLoader.setVisibility(View.VISIBLE);
                quiz.secondFlagLoading = true;
            }
        } else if (Integer.parseInt(String.valueOf(countdownLong)) == 3) {
            if (!quiz.thirdFlagLoading) {
                Picasso.get().load(quiz.flagUrls[2]).resize(280, 180).into(FlagQuiz.getFlagImage3(quiz));
                FlagQuiz.getFlagImage2(quiz).setVisibility(View.VISIBLE);
                quiz.secondFlagVisible = true;
                quiz.secondFlagLoader.setVisibility(View.INVISIBLE);
                quiz.thirdFlagLoader.setVisibility(View.VISIBLE);
                quiz.thirdFlagLoading = true;
            }
        } else if (Integer.parseInt(String.valueOf(countdownLong)) == 2) {
            if (!quiz.fourthFlagLoading) {
                Picasso.get().load(quiz.flagUrls[3]).resize(280, 180).into(FlagQuiz.getFlagImage4(quiz));
                FlagQuiz.getFlagImage3(quiz).setVisibility(View.VISIBLE);
                quiz.thirdFlagVisible = true;
                quiz.thirdFlagLoader.setVisibility(View.INVISIBLE);
                quiz.fourthFlagLoader.setVisibility(View.VISIBLE);
                quiz.fourthFlagLoading = true;
            }
        } else if (Integer.parseInt(String.valueOf(countdownLong)) == 1 && !quiz.lastFlagShown) {
            quiz.fourthFlagLoader.setVisibility(View.INVISIBLE);
            FlagQuiz.getFlagImage4(quiz).setVisibility(View.VISIBLE);
            quiz.fourthFlagVisible = true;
            quiz.lastFlagShown = true;
            // flagsVisible is set before onFlagsShown runs, so that callback already sees the
            // flags as visible.
            quiz.flagsVisible = true;
            quiz.onFlagsShown();
        }
    }

    @Override
    public void onFinish() {
    }
}
