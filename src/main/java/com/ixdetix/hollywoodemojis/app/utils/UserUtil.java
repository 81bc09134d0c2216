package com.ixdetix.hollywoodemojis.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ixdetix.hollywoodemojis.HEConstants;
import com.ixdetix.hollywoodemojis.R;
import com.ixdetix.hollywoodemojis.app.communication.GameJoker;
import com.ixdetix.hollywoodemojis.app.db.QuestionData;
import com.ixdetix.hollywoodemojis.events.EmojiPartyEvents;
import com.ixdetix.hollywoodemojis.inappbilling.InAppBillingItems;
import com.ixdetix.hollywoodemojis.inappbilling.util.Purchase;
import com.ixdetix.hollywoodemojis.inappbilling.util.SkuDetails;
import com.ixdetix.hollywoodemojis.security.SecurePreferences;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * User util for user puproses.
 * <p/>
 */
public class UserUtil {

    private static final String TAG = UserUtil.class.getSimpleName();

    private static SoundPool soundPool;
    private static final AtomicInteger answersInRow = new AtomicInteger(0);
    private static float volume = 0;
    private static HashMap<Integer, Integer> soundPoolMap = new HashMap<Integer, Integer>();

    private static SkuDetails purchaseSku;

    /**
     * Create user on initial app start.
     * <p/>
     *
     * @param context Activity context.
     */
    public static void createUser(Context context) {
        SecurePreferences prefs = new SecurePreferences(context);
        // Only when the flag is not yet set, so the starting balance is granted once. The flag
        // makes getUser return true on later calls.
        if (!getUser(context)) {
            prefs.edit().putBoolean("com.ixdetix.hollywoodemojis.user_created", true).apply();

            // The flag is saved asynchronously with apply, while the starting coins are saved
            // synchronously with commit. epa_coins must hold a plain integer, or Integer.valueOf
            // throws.
            prefs.edit().putInt(context.getString(R.string.coins), Integer.valueOf(context.getString(R.string.epa_coins))).commit();
        }
    }

    /**
     * Get user from preferences.
     * <p/>
     *
     * @param context Activity context.
     * @return Boolean indicating if user is created or not.
     */
    public static boolean getUser(Context context) {
        SecurePreferences prefs = new SecurePreferences(context);
        return prefs.getBoolean("com.ixdetix.hollywoodemojis.user_created", false);
    }

    /**
     * Method reacts to correct answers.
     * <p/>
     *
     * @param context         Activity context.
     * @param currentQuestion Current question.
     */
    public static void correctAnswer(final Context context, QuestionData currentQuestion) {
        // set question as answered
        currentQuestion.answered = 1;
        // Saving the question as answered removes it from the answered = 0 query used by
        // getNextQuestion.
        currentQuestion.save();

        // One single-thread executor runs both. The 1000 ms and 2000 ms delays make the base coin
        // land before any streak bonus from refreshAnswersInARow.
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                addCoins(context, 1);
            }
        }, 1000, TimeUnit.MILLISECONDS);

        scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                refreshAnswersInARow(context);
            }
        }, 2000, TimeUnit.MILLISECONDS);
        // The delayed tasks still run; the thread ends after them.
        scheduler.shutdown();
    }

    /**
     * Method adds coins to user and modifies shared preferences.
     * <p/>
     *
     * @param context Activity context.
     * @return Boolean indicating if edit was sucessfull.
     */
    private static synchronized boolean addCoins(Context context, int amountToAdd) {
        SecurePreferences prefs = new SecurePreferences(context);
        int coins = prefs.getInt(context.getString(R.string.coins), 0);

        // The event carries the change rather than the new balance, and it is posted before the
        // new total is written.
        EventBus.getDefault().post(new EmojiPartyEvents.CoinsEvent(amountToAdd));

        return prefs.edit().putInt(context.getString(R.string.coins), coins + amountToAdd).commit();
    }

    /**
     * Method serves for checking if user coinsState can be changed.
     * <p/>
     *
     * @param context Activity context.
     * @param joker   Joker.
     * @return Boolean indicating if coins state can be changed.
     */
    public static synchronized boolean canChangeCoinsState(Context context, GameJoker joker) {
        boolean changed = false;
        SecurePreferences prefs = new SecurePreferences(context);
        int coins = prefs.getInt(context.getString(R.string.coins), 0);
        int jokerPrice = GameDataUtil.getJokerPrice(joker);
        // A price equal to the balance is allowed and leaves 0, for example 5 coins against a
        // price of 5. Nothing is deducted when the joker costs more.
        if (jokerPrice <= coins) {
            EventBus.getDefault().post(new EmojiPartyEvents.CoinsEvent(-jokerPrice));
            prefs.edit().putInt(context.getString(R.string.coins), coins - jokerPrice).commit();
            changed = true;
        }
        return changed;
    }

    /**
     * Method initiates SoundPools.
     * <p/>
     *
     * @param context Send context (Activity).
     */
    public static void initSounds(Context context) {
        if (volume == 0) {
            // Half of the music stream maximum by integer division, so a maximum of 15 gives 7. It
            // is computed only while volume is 0, which clean() restores.
            volume = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
        }
        try {
            if (soundPool == null) {
                // Up to 10 sounds can play at once.
                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            }

            // Sounds load only into an empty map, so repeated calls do not load them twice.
            // clean() empties the map so that a reload can happen.
            if (soundPoolMap != null && soundPoolMap.isEmpty()) {
                soundPoolMap.put(R.raw.cash, soundPool.load(context, R.raw.cash, 1));
                soundPoolMap.put(R.raw.type, soundPool.load(context, R.raw.type, 1));
                soundPoolMap.put(R.raw.woosh, soundPool.load(context, R.raw.woosh, 1));
                soundPoolMap.put(R.raw.click_click, soundPool.load(context, R.raw.click_click, 1));
                soundPoolMap.put(R.raw.failure, soundPool.load(context, R.raw.failure, 1));
                soundPoolMap.put(R.raw.correct, soundPool.load(context, R.raw.correct, 1));
                soundPoolMap.put(R.raw.level_up, soundPool.load(context, R.raw.level_up, 1));
                soundPoolMap.put(R.raw.bonus, soundPool.load(context, R.raw.bonus, 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new EmojiPartyEvents.AnalyticsErrorEvent(TAG + " # Sound pool initiation problem." + e.getMessage()));
        }
    }

    /**
     * Method to play sound.
     * This is done async.
     * <p/>
     *
     * @param context Activity context we are using.
     * @param sound   Id of sound which we want to play.
     */
    public static void playSound(final Context context, final int sound) {
        Thread playSoundThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When the pool is missing, this call builds it instead of playing, so the
                    // sound is only heard on later calls. An id not loaded in initSounds makes the
                    // unboxing of soundPoolMap.get throw, which the catch reports.
                    if (soundPool != null && soundPoolMap != null)
                        soundPool.play(soundPoolMap.get(sound), volume, volume, 1, 0, 1f);
                    else
                        initSounds(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EmojiPartyEvents.AnalyticsErrorEvent(TAG + " # Sound pool problem." + e.getMessage()));
                }
            }
        });
        playSoundThread.start();
    }

    /**
     * Method checks if user can use joker.
     *
     * @param context Activity context.
     * @param joker   Joker.
     * @return Boolean indicating if joker can be used.
     */
    public static boolean canUseJoker(Context context, GameJoker joker) {
        SecurePreferences prefs = new SecurePreferences(context);
        int coins = prefs.getInt(context.getString(R.string.coins), 0);
        int jokerPrice = GameDataUtil.getJokerPrice(joker);

        // Same affordability rule as canChangeCoinsState, but nothing is deducted.
        return jokerPrice <= coins;
    }

    /**
     * Get user coins state.
     *
     * @param context Activity context.
     * @return Integer indicating user coins state.
     */
    public static int getCoinsState(Context context) {
        SecurePreferences prefs = new SecurePreferences(context);
        return prefs.getInt(context.getString(R.string.coins), 0);
    }

    /**
     * Method that reacts post if sharing was sucessull.
     *
     * @param context Activity context.
     */
    public static void postSuccessful(Context context) {
        addCoins(context, Integer.valueOf(context.getString(R.string.epa_share)));
    }

    /**
     * Method reacts to purchase finished.
     *
     * @param context  Activity context.
     * @param purchase Purchase object.
     * @return Boolean if coins are added.
     */
    public static boolean purchaseFinished(Context context, Purchase purchase) {
        boolean coinsUpdated = false;

        // The pending SKU is cleared whenever both values are present, matching or not, so one
        // setPurchaseSku call credits at most one purchase. The amount comes from ITEM_PRICES
        // keyed by SKU.
        if (purchaseSku != null && purchase != null) {
            if (purchaseSku.getSku().equals(purchase.getSku())) {
                int amountToAdd = InAppBillingItems.ITEM_PRICES.get(purchase.getSku());
                coinsUpdated = addCoins(context, amountToAdd);
            }

            purchaseSku = null;
        }

        return coinsUpdated;
    }

    /**
     * Method reacts to answers in a row.
     * It uses EventBus to post AchivementEvent.
     *
     * @param context Activity context.
     */
    private static void refreshAnswersInARow(final Context context) {
        Thread refreshAnswersInARowThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // -1 marks that no milestone was reached. Resource ids are positive, so drawable >
                // 0 means a milestone fired.
                int drawable = -1;
                // answersInRow is static, so the count lives as long as the process, until a wrong
                // answer resets it. Milestones fire only at exactly 5, 10, 15, 20, 35 and 50,
                // paying 10, 50, 100, 200, 500 and 1000 coins; any other count adds nothing.
                switch (answersInRow.incrementAndGet()) { // increase answers in a row
                    case 5:
                        drawable = R.drawable.answers_5_in_a_row;
                        addCoins(context, 10);
                        break;
                    case 10:
                        drawable = R.drawable.answers_10_in_a_row;
                        addCoins(context, 50);
                        break;
                    case 15:
                        drawable = R.drawable.answers_15_in_a_row;
                        addCoins(context, 100);
                        break;
                    case 20:
                        drawable = R.drawable.answers_20_in_a_row;
                        addCoins(context, 200);
                        break;
                    case 35:
                        drawable = R.drawable.answers_35_in_a_row;
                        addCoins(context, 500);
                        break;
                    case 50:
                        drawable = R.drawable.answers_50_in_a_row;
                        addCoins(context, 1000);
                        break;
                }

                if (drawable > 0) {
                    // update achivment
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View achivmentView = inflater.inflate(R.layout.game_answers_in_a_row, null);
                    ((ImageView) achivmentView.findViewById(R.id.answers_in_a_row_image)).setImageResource(drawable);


                    // The event is sticky, so the achievement view reaches a subscriber that
                    // registers later.
                    EventBus.getDefault().postSticky(new EmojiPartyEvents.AchivementEvent(achivmentView));
                }
            }
        });
        refreshAnswersInARowThread.start();
    }

    /**
     * Method resets the answers in a row after a wrong answer.
     */
    public static void resetAnswersInARow() {
        answersInRow.set(0);
    }

    /**
     * Method loads user avatar from assets.
     * If mentioned URI in assets doesn't exist, return null.
     *
     * @param context Activity context.
     * @param userId  User picture id.
     * @return Drawble created from stream.
     */
    public static Drawable getUserAvatar(Context context, int userId) {
        Drawable d;
        try (InputStream avatarStream = context.getAssets().open(HEConstants.avatars.get(userId))) {
            d = Drawable.createFromStream(avatarStream, null);
        } catch (IOException ex) {
            ex.printStackTrace();
            // A missing asset yields null instead of an exception, so callers receive a null
            // Drawable.
            d = null; // return null if mentioned URI doesn't exist
        }

        return d;
    }

    /**
     * Method for cleaning sound pools.
     * <p/>
     */
    public static void clean() {
        try {
            // Resetting volume to 0 makes the next initSounds recompute it. Setting soundPool to
            // null makes playSound rebuild the pool.
            volume = 0;
            if (soundPoolMap != null) soundPoolMap.clear();

            if (soundPool != null) {
                soundPool.release();
            }
            soundPool = null;
        } catch (Exception e) {
            Log.d(TAG, "UserUtil clean failed");
        }
    }

    /**
     * Sets purchase sku.
     * <p/>
     *
     * @param pSku Sku which we want to purchase.
     */
    public static void setPurchaseSku(SkuDetails pSku) {
        // Must be set before purchaseFinished; otherwise that call credits nothing.
        purchaseSku = pSku;
    }
}
