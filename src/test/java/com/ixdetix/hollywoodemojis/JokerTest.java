/*
 * Tests the Help menu's jokers: LETTER, ACTOR, QUOTE and SOLVE, with prices 3, 5, 5 and 15. It
 * checks what each one shows, what it costs and how the balance limits it. openMenu and choose are
 * package-level statics, which CoinsSoundsAnalyticsTest also calls. They find the joker list by
 * searching the window's views for the list backed by ActionsItemsListAdapter, then click a row.
 */
package com.ixdetix.hollywoodemojis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixdetix.hollywoodemojis.app.adapters.ActionsItemsListAdapter;
import com.ixdetix.hollywoodemojis.app.utils.UserUtil;
import com.ixdetix.hollywoodemojis.security.SecurePreferences;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JokerTest {
    private AppDriver app;

    @After
    public void tearDown() throws Exception {
        AppDriver.reset(app);
    }

    /** Taps Help and returns the joker list of the menu it opens. */
    static ListView openMenu(AppDriver app) {
        app.view(R.id.gf_menu_btn).performClick();
        app.idle(100);
        return find(app.activity.getWindow().getDecorView());
    }

    /**
     * Searches depth first and returns the first match, or null when no list in the tree has that
     * adapter.
     */
    private static ListView find(View view) {
        if (view instanceof ListView && ((ListView) view).getAdapter() instanceof ActionsItemsListAdapter) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the menu and chooses the joker in the given row (0 LETTER, 1 ACTOR, 2 QUOTE, 3 SOLVE). */
    static void choose(AppDriver app, int row) {
        ListView list = openMenu(app);
        // Takes the visible child at the row's index, which equals the position only while all
        // four rows are shown unscrolled.
        list.performItemClick(list.getChildAt(row), row, 0);
        app.idle(100);
    }

    @Test
    public void helpMenuListsTheJokersAndLetterBuysTheFirstLetter() throws Exception {
        app = AppDriver.startGame();
        ListView list = openMenu(app);
        assertTrue(list.isShown());
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(AppDriver.texts(list.getChildAt(i))).append("|");
        }
        // AppDriver.texts ends each text with a space, so each row reads name, description, price.
        assertEquals("Letter Reveal a letter 3 |Actor Show the lead actor 5 |Quote Show a famous quote 5 |"
                + "Solve Solve the title 15 |", rows.toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        assertFalse("the menu closes", list.isShown());
        app.idle(100);
        // The starting 20 coins less LETTER's 3.
        assertEquals(17, UserUtil.getCoinsState(app.activity));
        assertEquals("....J___....|............", app.answerCells());
    }

    @Test
    public void actorQuoteSolveAndTheCoinLimits() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The flag and balance are written through SecurePreferences before launch, so the game
        // starts with 27 coins.
        new SecurePreferences(context).edit().putBoolean("com.ixdetix.hollywoodemojis.user_created", true)
                .putInt(context.getString(R.string.coins), 27).commit();
        app = AppDriver.startGame();
        choose(app, 1);
        assertEquals("Roy Scheider", AppDriver.texts(ShadowDialog.getLatestDialog().findViewById(R.id.gf_actor_info_text)).trim());
        choose(app, 2);
        assertEquals("You're gonna need a bigger boat.",
                AppDriver.texts(ShadowDialog.getLatestDialog().findViewById(R.id.gf_quote_info_text)).trim());
        // 27 − 5 for ACTOR − 5 for QUOTE = 17.
        assertEquals(17, UserUtil.getCoinsState(app.activity));

        // SOLVE costs 15, leaving 2, and fills JAWS, which is then saved as answered.
        choose(app, 3);
        assertEquals("....JAWS....|............", app.answerCells());
        assertEquals(View.VISIBLE, app.view(R.id.gf_continue_btn).getVisibility());
        assertEquals("TITANIC", AppDriver.firstUnanswered().answer);
        // The right answer's coin arrives after a second: 2 + 1.
        app.waitUntil(() -> UserUtil.getCoinsState(app.activity) == 3);

        // A price equal to the balance is paid; with no free cell the letter can't be placed.
        choose(app, 0);
        // 3 − 3 = 0: the price is taken even though no cell was left to fill.
        assertEquals(0, UserUtil.getCoinsState(app.activity));
        assertTrue(AppDriver.texts(ShadowToast.getLatestToast().getView()).contains("Can't do that"));

        // SOLVE's 15 exceeds the balance of 0, so nothing is charged or filled.
        choose(app, 3);
        assertTrue(AppDriver.texts(ShadowToast.getLatestToast().getView()).contains("Not enough coins"));
        assertEquals(0, UserUtil.getCoinsState(app.activity));
        assertEquals("....JAWS....|............", app.answerCells());
    }

    @Test
    public void letterOnTheSecondRowOfATwoRowTitle() throws Exception {
        app = AppDriver.startGame();
        // The restart makes the game open at the fifth film, JURASSIC PARK; the driver stored
        // afterwards is the one tearDown resets.
        AppDriver.markAnswered(4);
        AppDriver.reset(app);
        app = AppDriver.startGame();
        assertEquals("..________..|....____....", app.answerCells());
        app.type("JURASSIC");
        choose(app, 0);
        // With row one full, LETTER reveals the first letter of the second row.
        assertEquals("..JURASSIC..|....P___....", app.answerCells());
    }
}
