package com.oz.world;

import android.os.CountDownTimer;
import android.view.View;

import com.squareup.picasso.Picasso;

// Reveals the flag and then the answers one by one as the countdown ticks.
class FlagGame_2$5 extends CountDownTimer {
    public final FlagGame_2 game;

    public FlagGame_2$5(FlagGame_2 game) {
        // Runs 8 seconds with a tick each second, so the whole-second values seen by onTick fall
        // in the range 7 down to 0.
        super(8000L, 1000L);
        this.game = game;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division turns the remaining milliseconds into whole seconds, for example 4999
        // becomes 4.
        long countdownLong = millisUntilFinished / 1000;
        String countdownString = String.valueOf(countdownLong);
        int currentTime = Integer.parseInt(countdownString);
        // Ticks can arrive late or repeat a second, so each stage is guarded by a flag and runs
        // once per round.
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

        // At second 4 the flag image is loaded and shown in place of the loading view.
        if (Integer.parseInt(String.valueOf(countdownLong)) == 4 && !game.flagShown) {
            Picasso.get().load(game.flagUrl).resize(252, 162).into(game.flagImage);
            game.flagImage.setVisibility(View.VISIBLE);
            game.flagImage.startAnimation(game.flagAnimation);
            game.loadingView.setVisibility(View.INVISIBLE);
            game.flagShown = true;
        }

        // Answers appear at seconds 3, 2 and 1, in the order of answerResIds 0, 1 and 2, so
        // answerResIds needs at least three entries.
        if (Integer.parseInt(String.valueOf(countdownLong)) == 3) {
            if (!game.answer1Shown) {
                game.answer1Text.setText(game.getString(game.answerResIds[0]));
                game.answer1Text.setVisibility(View.VISIBLE);
                game.answer1Shown = true;
            }
        } else if (Integer.parseInt(String.valueOf(countdownLong)) == 2) {
            if (!game.answer2Shown) {
                game.answer2Text.setText(game.getString(game.answerResIds[1]));
                game.answer2Text.setVisibility(View.VISIBLE);
                game.answer2Shown = true;
            }
        } else if (Integer.parseInt(String.valueOf(countdownLong)) == 1 && !game.answer3Shown) {
            game.answer3Text.setText(game.getString(game.answerResIds[2]));
            game.answer3Text.setVisibility(View.VISIBLE);
            // answersReady is set before onAnswersShown runs, so that callback already sees the
            // answers as ready.
            game.answersReady = true;
            game.onAnswersShown();
            game.answer3Shown = true;
        }
    }

    @Override
    public void onFinish() {
    }
}
