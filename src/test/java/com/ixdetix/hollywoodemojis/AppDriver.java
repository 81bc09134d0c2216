package com.ixdetix.hollywoodemojis;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.android.vending.billing.StorePurchaseActivity;
import com.ixdetix.hollywoodemojis.analytics.TrackerEventController;
import com.ixdetix.hollywoodemojis.app.db.JokerData;
import com.ixdetix.hollywoodemojis.app.db.QuestionData;
import com.ixdetix.hollywoodemojis.app.fragments.helpers.GameLetter;
import com.ixdetix.hollywoodemojis.app.utils.UserUtil;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Drives the app as a player would under Robolectric: starts the launcher activity that the
 * manifest names, lets the splash run into the game, and reads and taps the screen.
 */
public class AppDriver {
    public final ActivityController<? extends Activity> controller;
    public final Activity activity;

    private AppDriver(ActivityController<? extends Activity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Starts the launcher activity through the package's launch intent. */
    public static AppDriver launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return new AppDriver(Robolectric.buildActivity(launcher, intent).setup());
    }

    /** Starts the app and plays the splash into the game screen with its first film shown. */
    public static AppDriver startGame() throws Exception {
        AppDriver app = launch();
        // The first run seeds the jokers and films on background threads while the splash shows.
        app.waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return seeded();
            }
        });
        app.idle(2000);
        app.waitUntil(new Callable<Boolean>() {
            @Override public Boolean call() {
                return app.answerGrid() != null && app.answerGrid().getChildCount() == 24
                        && app.questionGrid().getChildCount() == 24;
            }
        });
        return app;
    }

    /** Whether the first run's seeding has stored all jokers and films. */
    public static boolean seeded() {
        return new Select().from(JokerData.class).execute().size() == 4
                && new Select().from(QuestionData.class).execute().size() == 10;
    }

    /** The analytics hits that the tracker logged, one a line. */
    public static String trackerHits() {
        StringBuilder hits = new StringBuilder();
        for (ShadowLog.LogItem hit : ShadowLog.getLogsForTag("Tracker")) {
            hits.append(hit.msg).append('\n');
        }
        return hits.toString();
    }

    /** The app's timer threads still alive, waiting for a task or idle after it. */
    public static long timerThreads() {
        return Thread.getAllStackTraces().entrySet().stream().filter(thread -> thread.getKey().getName().startsWith("pool-")
                && Arrays.toString(thread.getValue()).contains("ScheduledThreadPoolExecutor$DelayedWorkQueue")).count();
    }

    /** Runs the main looper for the given time of the app's clock. */
    public void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits up to twenty seconds of real time, for the app's own threads, running the main looper. */
    public void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            idle(20);
        }
    }

    public <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    public GridView answerGrid() {
        return view(R.id.gf_answer_grid);
    }

    public GridView questionGrid() {
        return view(R.id.gf_question_grid);
    }

    public String coins() {
        return ((TextView) view(R.id.ep_coins_quantity)).getText().toString();
    }

    /** The answer cells as a player reads them: "." a blank, ":" a word gap, "_" an open cell. */
    public String answerCells() {
        StringBuilder cells = new StringBuilder();
        for (int i = 0; i < answerGrid().getAdapter().getCount(); i++) {
            String letter = ((GameLetter) answerGrid().getAdapter().getItem(i)).getLetter();
            cells.append(letter.isEmpty() ? "_" : letter).append(i == 11 ? "|" : "");
        }
        return cells.toString();
    }

    /** Taps the first tile still in the question rows that shows the letter; false if none does. */
    public boolean tapTile(char letter) {
        GridView grid = questionGrid();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            GameLetter tile = (GameLetter) grid.getAdapter().getItem(i);
            if (tile.isVisible() && tile.getLetter().equals(String.valueOf(letter))) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                idle(100);
                return true;
            }
        }
        return false;
    }

    /** Types the answer tile by tile, leaving out the row space and word gaps. */
    public void type(String answer) {
        for (char c : answer.replace(" ", "").replace("^", "").toCharArray()) {
            if (!tapTile(c)) {
                throw new AssertionError("no tile " + c);
            }
        }
    }

    /** The film that the game shows now, read from the database as the game marks it. */
    public static QuestionData firstUnanswered() {
        return new Select().from(QuestionData.class).where("answered = ?", 0).limit(1).executeSingle();
    }

    /** Marks the first films as answered, as if the player had solved them before. */
    public static void markAnswered(int count) {
        for (QuestionData film : new Select().from(QuestionData.class).execute().subList(0, count)) {
            film.answered = 1;
            film.save();
        }
    }

        /** Texts of the visible views under a root, for reading a toast or a dialog. */
    public static String texts(View root) {
        if (root instanceof TextView) {
            return ((TextView) root).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /**
     * Ends the activity and clears the statics that outlive a test inside one JVM, so the next
     * test's application registers its handlers on a fresh bus, as a new process would.
     */
    public static void reset(AppDriver app) throws Exception {
        if (app != null) {
            // The app's timers (the streak count runs 2 s after a right answer) end first.
            Thread.sleep(2100);
            app.controller.pause().stop().destroy();
        }
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(TrackerEventController.class, "mTracker", null);
        UserUtil.resetAnswersInARow();
        StorePurchaseActivity.setPaying(false);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
