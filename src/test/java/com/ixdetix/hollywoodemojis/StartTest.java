/*
 * Starts the game through AppDriver and checks the first screen and the low-coin warning at start.
 * It also checks that progress and coins survive a restart while the secure preferences hold none
 * of them in readable form. Each test resets the driver afterwards, and the restart test also
 * resets it mid-test before starting again.
 */
package com.ixdetix.hollywoodemojis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ixdetix.hollywoodemojis.security.SecurePreferences;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private AppDriver app;

    @After
    public void tearDown() throws Exception {
        AppDriver.reset(app);
    }

    @Test
    public void firstRunShowsTheGameWithStartingCoinsTutorialAndAdFooter() throws Exception {
        app = AppDriver.startGame();
        // JAWS is the first film: its four blanks are centred in the first of two 12-cell rows,
        // '|' separates the rows, and there is one emoji view for each of its two images.
        assertEquals("....____....|............", app.answerCells());
        assertEquals(2, ((android.view.ViewGroup) app.view(R.id.gf_emoji_layout)).getChildCount());
        Dialog tutorial = ShadowDialog.getLatestDialog();
        assertNotNull(tutorial);
        assertTrue(tutorial.isShowing());
        // 20 coins are not under 5: no warning toast.
        assertNull(ShadowToast.getLatestToast());
        // The ad footer only becomes visible after start-up, so the test waits for it instead of
        // checking at once.
        app.waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return app.view(R.id.adFooterView).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("20", app.coins());
        assertEquals(View.VISIBLE, app.view(R.id.ep_action_bar).getVisibility());
    }

    @Test
    public void fewerThanFiveCoinsWarnAtGameStart() throws Exception {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // Presetting the created flag and a balance of 4 makes the game start below the five-coin
        // threshold.
        new SecurePreferences(context).edit().putBoolean("com.ixdetix.hollywoodemojis.user_created", true)
                .putInt(context.getString(R.string.coins), 4).commit();
        app = AppDriver.startGame();
        assertTrue(AppDriver.texts(ShadowToast.getLatestToast().getView()).contains("Not enough coins"));
    }

    @Test
    public void progressSurvivesARestartAndIsNotStoredAsPlainText() throws Exception {
        app = AppDriver.startGame();
        // Solving JAWS raises the balance from 20 to 21, and waiting for that change shows the
        // progress was recorded before the restart.
        app.type("JAWS");
        app.waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return "21".equals(app.coins());
            }
        });
        AppDriver.reset(app);
        // Clears the recorded dialogs, so any dialog found afterwards must come from the second
        // start.
        ShadowDialog.reset();
        app = AppDriver.startGame();
        // The next film is TITANIC: 2 padding cells, 7 blanks and 3 padding cells in the first
        // row.
        assertEquals("..TITANIC...|............".replaceAll("[A-Z]", "_"), app.answerCells());
        assertEquals("TITANIC", AppDriver.firstUnanswered().answer);
        assertNull("tutorial only on the first game", ShadowDialog.getLatestDialog());
        assertEquals(21, com.ixdetix.hollywoodemojis.app.utils.UserUtil.getCoinsState(app.activity));

        Map<String, ?> stored = app.activity.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE).getAll();
        assertFalse(stored.isEmpty());
        // No stored key or value may contain these plain key names, and no value may be the plain
        // 21 or true.
        for (Map.Entry<String, ?> entry : stored.entrySet()) {
            String text = entry.getKey() + "=" + entry.getValue();
            assertFalse(text, text.contains("coins") || text.contains("tutorial") || text.contains("user_created"));
            assertFalse(text, String.valueOf(entry.getValue()).matches("21|true"));
        }
    }
}
