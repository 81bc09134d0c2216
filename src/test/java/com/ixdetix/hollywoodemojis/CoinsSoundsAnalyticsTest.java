/*
 * Checks three things once the game is running. First, coin changes flash the counter image and
 * show the signed change before the new balance. Second, screen views, joker clicks and answers
 * reach the analytics log. Third, the sound pool loads its eight sounds, plays one on a tap, is
 * released on pause and comes back after resume.
 */
package com.ixdetix.hollywoodemojis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.view.View;

import com.ixdetix.hollywoodemojis.app.utils.UserUtil;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoinsSoundsAnalyticsTest {
    private AppDriver app;

    @After
    public void tearDown() throws Exception {
        AppDriver.reset(app);
    }

    /** Starts the game and waits for the ad footer and its coin refresh, 2 s in. */
    private void start() throws Exception {
        app = AppDriver.startGame();
        app.waitUntil(() -> app.view(R.id.adFooterView).getVisibility() == View.VISIBLE);
        app.idle(100);
    }

    /**
     * Reads a private static field of UserUtil by reflection, since the pool and its map are not
     * exposed.
     */
    private static Object sound(String name) throws Exception {
        Field field = UserUtil.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    @Test
    public void coinChangesFlashOnTheCounterAndReachAnalytics() throws Exception {
        start();
        // "(?s)" lets ".*" span the newline-joined hits, so this matches the game activity's
        // screen view anywhere in the log.
        assertTrue(AppDriver.trackerHits(), AppDriver.trackerHits().matches("(?s).*\\{&cd=ComponentInfo\\{[^}]*HEActivity_\\}, &t=screenview\\}.*"));
        View coinImage = app.view(R.id.ep_coins_image);
        // Clears earlier animations so that only the joker's flash can make the list non-empty.
        shadowOf(coinImage).clearAnimations();

        JokerTest.choose(app, 0);
        // The counter first shows the LETTER price as "-3", then settles at 20 − 3 = 17.
        assertEquals("-3", app.coins());
        assertFalse(shadowOf(coinImage).getAnimations().isEmpty());
        assertTrue(AppDriver.trackerHits(), AppDriver.trackerHits().contains("{&ea=click, &ec=Jokers, &el=LETTER, &t=event}"));
        app.waitUntil(() -> "17".equals(app.coins()));

        // LETTER already placed the J, so only the last three letters are typed.
        app.type("AWS");
        app.waitUntil(() -> "+1".equals(app.coins()));
        app.waitUntil(() -> "18".equals(app.coins()));
        assertTrue(AppDriver.trackerHits(), AppDriver.trackerHits().matches("(?s).*\\{&ea=answer, &ec=Emoji, &el=[^}]*status: correct, &t=event\\}.*"));
    }

    @Test
    public void soundsLoadPlayAndAreRebuiltAfterAPause() throws Exception {
        start();
        // The map is keyed by raw resource id, one entry for each of the eight sounds.
        assertEquals(new HashSet<>(Arrays.asList(R.raw.cash, R.raw.type, R.raw.woosh, R.raw.click_click,
                R.raw.failure, R.raw.correct, R.raw.level_up, R.raw.bonus)), ((Map<?, ?>) sound("soundPoolMap")).keySet());
        SoundPool pool = (SoundPool) sound("soundPool");
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.click_click));
        app.view(R.id.gf_menu_btn).performClick();
        app.waitUntil(() -> shadowOf(pool).wasResourcePlayed(R.raw.click_click));

        app.controller.pause();
        // Pausing nulls the pool and empties the map; the wait after resume and a tap expects all
        // eight entries back.
        assertNull(sound("soundPool"));
        assertTrue(((Map<?, ?>) sound("soundPoolMap")).isEmpty());
        app.controller.resume();
        app.view(R.id.gf_menu_btn).performClick();
        app.waitUntil(() -> sound("soundPool") != null && ((Map<?, ?>) sound("soundPoolMap")).size() == 8);
    }
}
