/*
 * Checks the game's rules directly on the app's classes under Robolectric, without starting any
 * game activity. It covers the answer grid and letter tiles built by QuestionSolutionHelper, the
 * one-time seeding of films and jokers, coin spending and purchase crediting in UserUtil,
 * SecurePreferences round trips and the avatar adapter. Tests that need the seeded tables poll
 * AppDriver.seeded() through waitForSeeding before querying, instead of relying on the insert
 * calls having finished when they return.
 */
package com.ixdetix.hollywoodemojis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.activeandroid.query.Select;
import com.ixdetix.hollywoodemojis.app.adapters.ImageAdapter;
import com.ixdetix.hollywoodemojis.app.communication.GameJoker;
import com.ixdetix.hollywoodemojis.app.db.JokerData;
import com.ixdetix.hollywoodemojis.app.db.QuestionData;
import com.ixdetix.hollywoodemojis.app.fragments.helpers.GameLetter;
import com.ixdetix.hollywoodemojis.app.fragments.helpers.QuestionSolutionHelper;
import com.ixdetix.hollywoodemojis.app.utils.GameDataUtil;
import com.ixdetix.hollywoodemojis.app.utils.UserUtil;
import com.ixdetix.hollywoodemojis.inappbilling.util.Purchase;
import com.ixdetix.hollywoodemojis.inappbilling.util.SkuDetails;
import com.ixdetix.hollywoodemojis.security.SecurePreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the jobs rest on, run on the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        // Passes null because no test here holds a driver; the reset still runs after every test.
        AppDriver.reset(null);
    }

    /**
     * Renders an adapter as one character per cell, writing '_' for a cell whose letter is empty,
     * so a whole grid can be compared as a single string.
     */
    private static String cells(ArrayAdapter<GameLetter> adapter) {
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            String letter = adapter.getItem(i).getLetter();
            cells.append(letter.isEmpty() ? "_" : letter);
        }
        return cells.toString();
    }

    @Test
    public void answerIsLaidOutInTwoCentredRowsAndTilesHoldItsLetters() {
        ArrayAdapter<GameLetter> answer = new ArrayAdapter<GameLetter>(context, 0, new ArrayList<GameLetter>());
        // The expected layout is 24 cells in two rows of 12, using '.' padding and empty answer
        // cells. JAWS (4 letters) is centred in the first row as 4 dots, 4 blanks and 4 dots, and
        // the second row is all padding.
        assertEquals(4, QuestionSolutionHelper.calculateAnswer(answer, "JAWS"));
        assertEquals("....____................", cells(answer));
        answer.clear();
        // The return value counts letters only: THE + LION + KING = 11. The expected string keeps
        // '^' on the first row as a ':' cell (2 + 3 + 1 + 4 + 2 = 12 cells), while the space sends
        // KING to the centred second row.
        assertEquals(11, QuestionSolutionHelper.calculateAnswer(answer, "THE^LION KING"));
        assertEquals("..___:____......____....", cells(answer));

        ArrayAdapter<GameLetter> tiles = new ArrayAdapter<GameLetter>(context, 0, new ArrayList<GameLetter>());
        // The tiles are built from the answer with its separators already removed.
        QuestionSolutionHelper.calculateQuestion(tiles, "THELIONKING");
        assertEquals(24, tiles.getCount());
        Set<Integer> locations = new HashSet<Integer>();
        StringBuilder letters = new StringBuilder();
        for (int i = 0; i < tiles.getCount(); i++) {
            // Each tile needs a distinct location, and locations must rise strictly with adapter
            // position.
            assertTrue(locations.add(tiles.getItem(i).getLocation()));
            letters.append(tiles.getItem(i).getLetter());
            assertTrue(i == 0 || tiles.getItem(i - 1).getLocation() < tiles.getItem(i).getLocation());
        }
        for (char c : "THELIONKING".toCharArray()) {
            int at = letters.indexOf(String.valueOf(c));
            assertTrue("tile " + c, at >= 0);
            letters.setCharAt(at, '*');
        }
    }

    /**
     * Polls every 20 ms for at most 500 rounds (about 10 s). On timeout it returns quietly and
     * leaves the following assertions to report the failure.
     */
    private static void waitForSeeding() throws InterruptedException {
        for (int i = 0; i < 500 && !AppDriver.seeded(); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void filmsAndJokersAreSeededOnceFromTheirFiles() throws Exception {
        GameDataUtil.insertJokerData(context);
        GameDataUtil.insertMovieData(context);
        waitForSeeding();
        // Model.load returns rows in the table's natural order, so index 0 is the first seeded
        // film and index 4 the fifth.
        List<QuestionData> films = new Select().from(QuestionData.class).execute();
        assertEquals(10, films.size());
        assertEquals("JAWS", films.get(0).answer);
        assertEquals("Roy Scheider", films.get(0).actor);
        // Image paths are stored as one '#'-joined string, here holding two images.
        assertEquals("emoji/shark.png#emoji/boat.png", films.get(0).images);
        assertEquals("JURASSIC PARK", films.get(4).answer);
        assertEquals(3, GameDataUtil.getJokerPrice(GameJoker.LETTER));
        assertEquals(15, GameDataUtil.getJokerPrice(GameJoker.SOLVE));
        // The joker column holds the enum's name(), which is how Model.save writes enums, so the
        // query matches on name().
        JokerData actor = new Select().from(JokerData.class).where("joker = ?", GameJoker.ACTOR.name()).executeSingle();
        assertEquals(5, actor.price);
        assertNotNull(actor.name);

        // A second start finds the tables filled and seeds nothing.
        GameDataUtil.insertJokerData(context);
        GameDataUtil.insertMovieData(context);
        // A second call has no flag marking its end, so a fixed 300 ms pause gives any extra
        // insert time to show up before counting.
        Thread.sleep(300);
        assertEquals(10, new Select().from(QuestionData.class).execute().size());
        assertEquals(4, new Select().from(JokerData.class).execute().size());
    }

    @Test
    public void jokerPriceIsPaidOnlyWhenCoinsCoverIt() throws Exception {
        // Both seeds, as a first start runs them, so the wait ends when they are in.
        GameDataUtil.insertJokerData(context);
        GameDataUtil.insertMovieData(context);
        waitForSeeding();
        UserUtil.createUser(context);
        assertEquals(20, UserUtil.getCoinsState(context));
        // The balance is set to exactly the SOLVE price. Paying the 15-coin joker leaves 0, so the
        // 3-coin LETTER joker is then refused and the balance stays at 0.
        new SecurePreferences(context).edit().putInt(context.getString(R.string.coins), 15).commit();
        assertTrue(UserUtil.canChangeCoinsState(context, GameJoker.SOLVE));
        assertEquals(0, UserUtil.getCoinsState(context));
        assertFalse(UserUtil.canUseJoker(context, GameJoker.LETTER));
        assertFalse(UserUtil.canChangeCoinsState(context, GameJoker.LETTER));
        assertEquals(0, UserUtil.getCoinsState(context));
        // The starting coins are granted once only.
        UserUtil.createUser(context);
        assertEquals(0, UserUtil.getCoinsState(context));
    }

    /**
     * Builds a purchase from its JSON form; only the product id varies, and the token and payload
     * are fixed strings.
     */
    private static Purchase purchase(String sku) throws Exception {
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"t\",\"developerPayload\":\"p\"}");
    }

    @Test
    public void purchaseCreditsOnlyThePackThatWasChosenAndOnlyOnce() throws Exception {
        UserUtil.createUser(context);
        SkuDetails pack = new SkuDetails("{\"productId\":\"coins_100\",\"price\":\"x\",\"title\":\"x\",\"description\":\"x\"}");
        // A purchase is credited only against a pack chosen with setPurchaseSku, so with nothing
        // chosen it credits nothing. A finished purchase of another pack also clears the choice,
        // so the matching pack then fails too. Only after choosing again does coins_100 add 100 to
        // the starting 20, giving 120.
        assertFalse("nothing chosen", UserUtil.purchaseFinished(context, purchase("coins_100")));
        UserUtil.setPurchaseSku(pack);
        assertFalse("another pack", UserUtil.purchaseFinished(context, purchase("coins_250")));
        assertFalse("choice cleared", UserUtil.purchaseFinished(context, purchase("coins_100")));
        assertEquals(20, UserUtil.getCoinsState(context));
        UserUtil.setPurchaseSku(pack);
        assertTrue(UserUtil.purchaseFinished(context, purchase("coins_100")));
        assertEquals(120, UserUtil.getCoinsState(context));
    }

    @Test
    public void securePreferencesKeepValuesAndReadTamperedOnesAsDefault() {
        // Values are written through one instance and read through a fresh one, so they must come
        // from storage; an absent key yields the given default.
        new SecurePreferences(context).edit().putInt("score", 42).putBoolean("flag", true).apply();
        SecurePreferences again = new SecurePreferences(context);
        assertEquals(42, again.getInt("score", 0));
        assertTrue(again.getBoolean("flag", false));
        assertEquals(7, again.getInt("missing", 7));
        // Every raw stored value is replaced with plain text under its own key. The reads below
        // must then fall back to their defaults instead of returning a value or throwing.
        android.content.SharedPreferences raw = context.getSharedPreferences(SecurePreferences.PREFS_NAME, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = raw.edit();
        for (String key : raw.getAll().keySet()) {
            editor.putString(key, "tampered");
        }
        editor.commit();
        assertEquals(0, new SecurePreferences(context).getInt("score", 0));
        assertFalse(new SecurePreferences(context).getBoolean("flag", false));
    }

    @Test
    public void avatarGridShowsEveryAvatarAndHighlightsTheChosenOne() {
        GridView grid = new GridView(context);
        // Cell 2 is the only cell that gets the highlight background, matching the 2 passed here;
        // every other cell has no background, and every cell has a drawable.
        ImageAdapter adapter = new ImageAdapter(context, 2);
        assertEquals(HEConstants.avatars.size(), adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            ImageView cell = (ImageView) adapter.getView(i, null, grid);
            assertNotNull(cell.getDrawable());
            if (i == 2) {
                assertEquals(R.drawable.avatar_item_background, shadowOf(cell.getBackground()).getCreatedFromResId());
            } else {
                assertNull(cell.getBackground());
            }
        }
    }
}
