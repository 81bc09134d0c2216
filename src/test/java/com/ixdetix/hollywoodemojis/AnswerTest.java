/*
 * Plays the answer flow the way a player would: each test starts the game from the splash through
 * AppDriver, types answers by tapping letter tiles, and polls toasts, the coin counter, the grids
 * and the timer threads. Polling is needed because the app finishes its work on its own threads in
 * real time. In the answer strings, "^" marks a word gap and a space marks the row break, and
 * typing drops both. Each test stores its driver in app, so tearDown can end the activity and
 * clear the statics that outlive a test.
 */
package com.ixdetix.hollywoodemojis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixdetix.hollywoodemojis.app.fragments.helpers.GameLetter;
import com.ixdetix.hollywoodemojis.app.utils.GameDataUtil;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AnswerTest {
    /**
     * Left null when a test fails before the game starts; reset then clears only the statics.
     */
    private AppDriver app;

    @After
    public void tearDown() throws Exception {
        AppDriver.reset(app);
    }

    /**
     * Any text view under the latest toast counts, so an earlier toast with the same text would
     * pass too, which is why callers reset the toast first.
     */
    private void waitForToast(final String text) throws Exception {
        app.waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return ShadowToast.getLatestToast() != null
                        && AppDriver.texts(ShadowToast.getLatestToast().getView()).contains(text);
            }
        });
    }

    /**
     * Compares the counter's exact text, so the wait goes on past the "+1" flash the counter shows
     * before the new balance.
     */
    private void waitForCoins(final String coins) throws Exception {
        app.waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return coins.equals(app.coins());
            }
        });
    }

    /** Waits until each timer's thread has run its task and ended. */
    private void waitForTimers() throws Exception {
        app.waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                // Zero means no thread named "pool-" is still parked in a scheduled executor's
                // queue.
                return AppDriver.timerThreads() == 0;
            }
        });
    }

    /** Answers the film shown, waits for its coin and taps Continue until the next film is up. */
    private void answerAndContinue(String answer, String coinsAfter) throws Exception {
        // Clears the last film's "Correct!" toast so it cannot satisfy this film's wait.
        ShadowToast.reset();
        app.type(answer);
        waitForToast("Correct!");
        waitForCoins(coinsAfter);
        ((Button) app.view(R.id.gf_continue_btn)).performClick();
        app.waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                // 24 tiles make two rows of twelve, the full grid once the next film's letters are
                // laid out.
                return app.questionGrid().getVisibility() == View.VISIBLE && app.questionGrid().getChildCount() == 24;
            }
        });
    }

    @Test
    public void rightAnswerPaysACoinSavesTheFilmAndContinueLoadsTheNext() throws Exception {
        app = AppDriver.startGame();
        app.type("JAWS");
        waitForToast("Correct!");
        // JAWS is centred in the first twelve-cell row: four blanks, four letters, four blanks.
        assertEquals("....JAWS....|............", app.answerCells());
        Button next = app.view(R.id.gf_continue_btn);
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals("Continue", next.getText().toString());
        waitForCoins("21");
        // The film is stored as answered before Continue is tapped, so the first unanswered film
        // is already the next one.
        assertEquals("TITANIC", AppDriver.firstUnanswered().answer);
        next.performClick();
        app.waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                // TITANIC's seven open cells follow two blanks and leave three at the end of the
                // row.
                return app.answerCells().equals(".._______...|............");
            }
        });
        // The timers of the ad footer, the answer check, the coin credit and streak count, and the
        // counter's flash each end their thread.
        waitForTimers();
    }

    @Test
    public void tappedTileGoesBackAndAWrongAnswerSaysTryAgain() throws Exception {
        app = AppDriver.startGame();
        GridView tiles = app.questionGrid();
        int j = -1;
        // The j < 0 condition ends the search at the first J tile.
        for (int i = 0; i < tiles.getAdapter().getCount() && j < 0; i++) {
            j = ((GameLetter) tiles.getAdapter().getItem(i)).getLetter().equals("J") ? i : -1;
        }
        tiles.performItemClick(tiles.getChildAt(j), j, j);
        assertEquals("....J___....|............", app.answerCells());
        // A second tap on the same position takes the J back out of the answer.
        tiles.performItemClick(tiles.getChildAt(j), j, j);
        assertEquals("....____....|............", app.answerCells());

        // All four cells filled in the wrong order give "Try again", and JAWS stays unanswered.
        app.type("SAWJ");
        waitForToast("Try again");
        assertEquals("JAWS", AppDriver.firstUnanswered().answer);
    }

    @Test
    public void twoRowTitleWithWordGapsIsCheckedAsOneAnswer() throws Exception {
        app = AppDriver.startGame();
        // Five films are marked answered, so loading the next question brings up the sixth without
        // a restart.
        AppDriver.markAnswered(5);
        GameDataUtil.getNextQuestion();
        app.waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                // Row one: 2 blanks + THE + 1 gap + LION + 2 blanks = 12 cells.
                return app.answerCells().equals("..___:____..|....____....");
            }
        });
        app.type("THE^LION KING");
        waitForToast("Correct!");
        assertEquals("..THE:LION..|....KING....", app.answerCells());
    }

    @Test
    public void fifthRightAnswerInARowPaysTenCoinsWithTheAchievement() throws Exception {
        app = AppDriver.startGame();
        answerAndContinue("JAWS", "21");
        // JAWS is counted in the row when its timers have run; then a wrong answer ends the row,
        // the tiles go back and the film is answered again.
        waitForTimers();
        ShadowToast.reset();
        app.type("CINATIT");
        waitForToast("Try again");
        GridView tiles = app.questionGrid();
        // Tiles used by the wrong answer are invisible; tapping their positions sends the letters
        // back before TITANIC is typed.
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            if (!((GameLetter) tiles.getAdapter().getItem(i)).isVisible()) {
                tiles.performItemClick(tiles.getChildAt(i), i, i);
            }
        }
        answerAndContinue("TITANIC", "22");
        answerAndContinue("STAR^WARS", "23");
        answerAndContinue("TOY^STORY", "24");
        answerAndContinue("JURASSIC PARK", "25");
        app.idle(1500);
        assertEquals("no bonus for four in a row", "25", app.coins());
        ShadowToast.reset();
        app.type("THE^LION KING");
        app.waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return ShadowToast.getLatestToast() != null
                        && ShadowToast.getLatestToast().getView().findViewById(R.id.answers_in_a_row_image) != null;
            }
        });
        ImageView badge = ShadowToast.getLatestToast().getView().findViewById(R.id.answers_in_a_row_image);
        assertTrue(org.robolectric.Shadows.shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.answers_5_in_a_row);
        // 25 + 1 for the answer + 10 for the fifth in a row = 36.
        waitForCoins("36");
    }
}
