/*
 * Seeds a local ActiveAndroid database on first run and reads from it: joker records come from an
 * XML resource and movie questions from a JSON asset. Each source is parsed on its own background
 * thread that saves one row per record. Each seeding method starts its thread only when its table
 * query finds no rows. Joker prices are looked up on the calling thread by the enum constant's
 * name. The next unanswered question is fetched on a background thread and delivered as a sticky
 * event instead of being returned, and parse or I/O failures are posted as analytics error events
 * rather than thrown.
 */
package com.ixdetix.hollywoodemojis.app.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.JsonReader;

import com.activeandroid.query.Select;
import com.ixdetix.hollywoodemojis.R;
import com.ixdetix.hollywoodemojis.app.communication.GameJoker;
import com.ixdetix.hollywoodemojis.app.db.JokerData;
import com.ixdetix.hollywoodemojis.app.db.QuestionData;
import com.ixdetix.hollywoodemojis.events.EmojiPartyEvents;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Utility for reading and writing to db.
 * <p/>
 */
public class GameDataUtil {

    /**
     * Prefixes every analytics error message this class posts, so the source can be told apart.
     */
    private static final String TAG = GameDataUtil.class.getSimpleName();

    /**
     * Method checks if Joker Data already exists in db.
     * If it doesn't, we insert it from xml resource.
     * <p/>
     *
     * @param context Activity context.
     */
    public static void insertJokerData(final Context context) {
        // The emptiness check runs on the caller's thread before the parsing thread starts.
        List<JokerData> jokerDatas = new Select().from(JokerData.class).execute();
        if (jokerDatas.isEmpty()) {
            Thread jokerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    XmlResourceParser parser = context.getResources().getXml(R.xml.jk);
                    try {
                        // Walks the pull parser one event at a time until END_DOCUMENT. Only
                        // START_TAG events named "record" produce a row; every other event is
                        // passed over by advancing with next().
                        int eventType = parser.getEventType();
                        while (eventType != XmlPullParser.END_DOCUMENT) {
                            switch (eventType) {
                                case XmlPullParser.START_TAG:
                                    String name = parser.getName();
                                    if (name.equals("record")) {
                                        // Attributes are read with a null namespace, so they must
                                        // appear unprefixed on each record element.
                                        String jokerType = parser.getAttributeValue(null, "joker");
                                        String jokerName = parser.getAttributeValue(null, "name");
                                        String jokerDescription = parser.getAttributeValue(null, "description");
                                        String jokerPrice = parser.getAttributeValue(null, "price");

                                        // Each record is saved as soon as it is read, so an
                                        // exception partway through leaves the earlier rows in the
                                        // table.
                                        createJoker(GameJoker.getByname(jokerType), jokerName, jokerDescription, jokerPrice);
                                    }
                                    break;
                            }
                            eventType = parser.next();
                        }
                    } catch (XmlPullParserException e) {
                        // Parse errors end the loop and are reported on the event bus instead of
                        // propagating out of the thread.
                        EventBus.getDefault().post(new EmojiPartyEvents.AnalyticsErrorEvent(TAG + ": " + e.getMessage()));
                    } catch (IOException e) {
                        EventBus.getDefault().post(new EmojiPartyEvents.AnalyticsErrorEvent(TAG + ": " + e.getMessage()));
                    } finally {
                        // The parser is closed in finally so the resource is released on both
                        // success and failure.
                        if (parser != null) {
                            parser.close();
                        }
                    }
                }
            });
            jokerThread.start();
        }
    }

    /**
     * Method creates JokerData with data from parser reader. Then inserts JokerData in db.
     *
     * @param joker       Joker type.
     * @param name        Joker name.
     * @param description Description of Joker.
     * @param price       Price of Joker in Coins.
     */
    private static void createJoker(GameJoker joker, String name, String description, String price) {
        JokerData jokerData = new JokerData();
        jokerData.joker = joker;
        jokerData.name = name;
        jokerData.description = description;
        // The price attribute must hold a decimal integer such as "25". parseInt throws
        // NumberFormatException otherwise, which neither catch block in insertJokerData handles.
        jokerData.price = Integer.parseInt(price);

        jokerData.save();
    }

    /**
     * Method reads price of joker from db.
     *
     * @param gameJoker Joker.
     * @return Price of Joker in Coins.
     */
    public static int getJokerPrice(GameJoker gameJoker) {
        int price = 0;
        // Matches the joker column against the enum constant's name(), so stored joker values must
        // equal the constant names exactly.
        JokerData jokerData = new Select().from(JokerData.class).where("joker = ? ", gameJoker.name()).executeSingle();
        // When no row matches, an error event is posted and the method falls through to return the
        // initial price of 0.
        if (jokerData == null) {
            EventBus.getDefault().post(new EmojiPartyEvents.AnalyticsErrorEvent(TAG + ": Action doesn't exist."));
        } else {
            price = jokerData.price;
        }
        return price;
    }

    /**
     * Read question from db and post it in GameEvent.
     * <p/>
     * Question with answered = 0
     */
    public static void getNextQuestion() {
        Thread nextQuestionThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Takes the first row with answered = 0. executeSingle yields null once every
                // question is answered, and that null is still wrapped in the posted GameEvent.
                QuestionData questionData = new Select().from(QuestionData.class).where("answered = ?", 0).limit(1).executeSingle();

                // A sticky post keeps the latest GameEvent, so subscribers that register after
                // this thread finishes still receive it.
                EventBus.getDefault().postSticky(new EmojiPartyEvents.GameEvent(questionData));
            }
        });
        nextQuestionThread.start();
    }

    /**
     * Method check if movie data exists in db.
     * If it doesn't, movies.json from assets will be readed and then inserted in db.
     *
     * @param context Context of activity.
     */
    public static void insertMovieData(final Context context) {
        List<QuestionData> questionDatas = new Select().from(QuestionData.class).execute();
        if (questionDatas == null || questionDatas.isEmpty()) {
            Thread movieThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonReader reader = null;
                    try {
                        // The asset is decoded as UTF-8 and must hold a top-level JSON array of
                        // question objects.
                        reader = new JsonReader(new InputStreamReader(context.getResources().getAssets().open("movies.json"), "UTF-8"));
                        reader.beginArray();

                        while (reader.hasNext()) {
                            // Each call consumes exactly one object, leaving the reader at the
                            // next array element or at the array's end.
                            createMovieData(reader);
                        }

                        reader.endArray();
                    } catch (IOException e) {
                        e.printStackTrace();
                        EventBus.getDefault().post(new EmojiPartyEvents.AnalyticsErrorEvent(TAG + ": " + "IOException while creating movie data."));
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                                EventBus.getDefault().post(new EmojiPartyEvents.AnalyticsErrorEvent(TAG + ": " + "IOException while creating movie data."));
                            }
                        }
                    }
                }
            });
            movieThread.start();

        }
    }

    /**
     * Method creates movie data from jsonReader and inserts it in db.
     *
     * @param reader JsonReader.
     * @throws IOException
     */
    private static void createMovieData(JsonReader reader) throws IOException {
        // Fields missing from an object are saved as empty strings rather than null.
        String answer = "";
        String actor = "";
        String quote = "";
        String images = "";

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("a")) {
                // The answer is upper-cased before storage, so it is kept in capitals regardless
                // of the asset's casing.
                answer = reader.nextString().toUpperCase();
            } else if (name.equals("actor")) {
                actor = reader.nextString();
            } else if (name.equals("quote")) {
                quote = reader.nextString();
            } else if (name.equals("img")) {
                reader.beginArray();
                // Joins the img array with '#': ["x.png","y.png"] becomes "x.png#y.png". The flag
                // keeps a separator from being placed before the first entry, and an empty array
                // stays "".
                boolean firstImage = true;
                while (reader.hasNext()) {
                    if (firstImage) firstImage = false;
                    else images += "#";
                    images += reader.nextString();
                }
                reader.endArray();
            } else {
                // Unknown keys are skipped so the reader stays aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();

        QuestionData questionData = new QuestionData();
        questionData.answer = answer;
        questionData.actor = actor;
        questionData.quote = quote;
        questionData.images = images;
        // Zero marks the question unanswered, which is the condition getNextQuestion selects on.
        questionData.answered = 0;

        questionData.save();
    }
}
