package com.ixdetix.hollywoodemojis.app.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixdetix.hollywoodemojis.R;
import com.ixdetix.hollywoodemojis.app.adapters.AnswerAdapter;
import com.ixdetix.hollywoodemojis.app.adapters.QuestionAdapter;
import com.ixdetix.hollywoodemojis.app.communication.GameJoker;
import com.ixdetix.hollywoodemojis.app.db.QuestionData;
import com.ixdetix.hollywoodemojis.app.fragments.helpers.GameLetter;
import com.ixdetix.hollywoodemojis.app.fragments.helpers.QuestionSolutionHelper;
import com.ixdetix.hollywoodemojis.app.utils.GameDataUtil;
import com.ixdetix.hollywoodemojis.app.utils.MetricsUtil;
import com.ixdetix.hollywoodemojis.app.utils.UserUtil;
import com.ixdetix.hollywoodemojis.events.EmojiPartyEvents;
import com.ixdetix.hollywoodemojis.security.SecurePreferences;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Main Fragment of the play
 */
@EFragment(R.layout.game_fragment)
public class GameFragment extends Fragment {

    public static String TAG = GameFragment.class.getSimpleName();
    @ViewById(R.id.gf_answer_grid)
    GridView answerGrid;
    @ViewById(R.id.gf_question_grid)
    GridView questionGrid;
    @ViewById(R.id.gf_emoji_layout)
    LinearLayout emojiLayout;
    @ViewById(R.id.gf_continue_btn)
    Button btnContinue;
    private QuestionData currentQuestion;
    private AnswerAdapter answerAdapter;
    private QuestionAdapter questionAdapter;
    /**
     * True once the cell positions for the current question have been measured.
     */
    private boolean dataCollected = false;
    private boolean currentAnswerStatsCreated = true;
    /**
     * The number of letter slots in the answer and how many are filled now. checkAnswer runs when
     * they become equal.
     */
    private int answerTotalLetters = 0;
    private int answerCurrentLetters = 0;
    private int answerGridPadding = 0;
    private int questionGridPadding = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //update the action bar
        EventBus.getDefault().post(new EmojiPartyEvents.EPActionBar());
        //grid paddings depending on the screen height
        answerGridPadding = MetricsUtil.getMetrics(getActivity()).heightPixels / 17;
        // The question grid sits five answer paddings down. For a 1700 px tall screen the answer
        // padding is 100 px and the question padding is 500 px.
        questionGridPadding = answerGridPadding * 5;

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sticky registration hands over the most recent question event at once, so a question
        // posted while paused is not lost. It is paired with unregister in onPause.
        EventBus.getDefault().registerSticky(this);

        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Setup runs only when there is no adapter or it is empty. onDetach nulls both adapters,
        // so a re-attached fragment builds everything again, while a plain resume keeps the
        // current game.
        if (answerAdapter == null || answerAdapter.isEmpty()) {
            //prepare the answer adapter
            answerAdapter = new AnswerAdapter(getActivity().getBaseContext(), R.layout.game_letter_btn, new ArrayList<GameLetter>());
            answerGrid.setAdapter(answerAdapter);
            // Twelve columns share the screen width minus a 2 dp margin on each side. At 1080 px
            // with 2 dp = 6 px, that is (1080 - 12) / 12 = 89 px per column.
            answerGrid.setColumnWidth((MetricsUtil.getMetrics(getActivity()).widthPixels - MetricsUtil.dpToPx(getActivity(), 2) * 2) / 12);
            answerGrid.setPadding(0, answerGridPadding, 0, 0);
            //prepare the question adapter
            questionAdapter = new QuestionAdapter(getActivity().getBaseContext(), R.layout.game_letter_btn, new ArrayList<GameLetter>());
            questionGrid.setAdapter(questionAdapter);
            questionGrid.setColumnWidth((MetricsUtil.getMetrics(getActivity()).widthPixels - MetricsUtil.dpToPx(getActivity(), 2) * 2) / 12);
            questionGrid.setPadding(0, questionGridPadding, 0, 0);
            //add item click listener
            questionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //play a sound when pressing a btn
                    try {
                        // A sound failure is only reported, so the press still disables and moves
                        // the letter.
                        UserUtil.playSound(getActivity(), R.raw.type);
                    } catch (Exception e) {
                        EventBus.getDefault().post(new EmojiPartyEvents.AnalyticsErrorEvent("Sound pool problem." + e.getMessage()));
                    }
                    //disable the clicked view
                    view.setEnabled(false);
                    //animate the btn
                    animatePressedLetter(view, position);
                }
            });
            //show tutorial if first time run
            initiateTutorial();

            //start the first level load
            GameDataUtil.getNextQuestion();

            //add adds delayed
            ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    initAdds();
                    EventBus.getDefault().post(new EmojiPartyEvents.CoinsEvent());
                }
            }, 2, TimeUnit.SECONDS);
            // The delayed task still runs; the thread ends after it.
            scheduler.shutdown();

            //set emoji layout size
            emojiLayout.setMinimumHeight((int) (MetricsUtil.getMetrics(getActivity()).widthPixels / 4 + getResources().getDimension(R.dimen.gf_emoji_layout_padding_top_bottom)));

            //set hardware acceleration for the view
            getActivity().findViewById(R.id.fragment_container).setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    /**
     * Method to show the add footer on the view
     */
    @UiThread
    void initAdds() {
        // After the two-second delay the fragment may already be detached, and then there is no
        // activity to find the ad view in.
        if (getActivity() != null) {
            AdView adView = (AdView) getActivity().findViewById(R.id.adFooterView);
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //free references
        currentQuestion = null;
        if (answerAdapter != null) {
            answerAdapter.clear();
        }
        answerAdapter = null;
        if (questionAdapter != null) {
            questionAdapter.clear();
        }
        questionAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    /**
     * Method for the help menu button
     */
    @Click(R.id.gf_menu_btn)
    void setMenuButton() {
        //play sound
        UserUtil.playSound(getActivity(), R.raw.click_click);
        //send event for the help button
        EventBus.getDefault().post(new EmojiPartyEvents.GameHelpButtonClicked());
    }

    /**
     * Listen for the achievement event from the menu items
     *
     * @param ae the event
     */
    public void onEvent(EmojiPartyEvents.AchivementEvent ae) {
        //don't fire if the view is null
        if (ae.getView() != null) {
            createInfoToast(ae.getView(), R.raw.bonus);
        }
    }

    /**
     * When a joker event is fired
     *
     * @param joker the joker type
     */
    public void onEvent(GameJoker joker) {
        //first check if we can use the joker from the available coins
        if (UserUtil.canChangeCoinsState(getActivity(), joker)) {
            //switch what type of joker the user used
            switch (joker) {
                case LETTER:
                    // animateUp moves the letter to the stored x and y of the answer cell, so
                    // these must be measured first.
                    calculateLetterPositions();
                    //put the letter from question array into user input
                    //try to position a letter on the right spot
                    if (positionLocalLetter()) {
                        UserUtil.playSound(getActivity(), R.raw.type);
                    } else {
                        //if position is a fail show a message
                        final View view = ((LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.game_cant_do_that, null);
                        // -1 means the toast shows without a sound.
                        createInfoToast(view, -1);
                    }
                    break;
                case SOLVE:
                    // goToNextLevel writes into the answer cells, so the positions are made
                    // current before the grid is filled.
                    calculateLetterPositions();
                    //go to the next level with the current question with the full answer
                    goToNextLevel();
                    break;
                case ACTOR:
                    //create an info popup when press the actor btn
                    final Dialog aDialog = new Dialog(getActivity(), R.style.DialogCustomTheme);
                    aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    aDialog.setContentView(R.layout.gf_actor_info_popup);
                    TextView actorText = (TextView) aDialog.findViewById(R.id.gf_actor_info_text);
                    // The actor and quote popups read currentQuestion, which is set by the first
                    // GameEvent.
                    actorText.setText(currentQuestion.actor);
                    aDialog.setCancelable(true);
                    aDialog.show();
                    UserUtil.playSound(getActivity(), R.raw.woosh);
                    break;
                case QUOTE:
                    //create an info popup when press the quote btn
                    final Dialog qDialog = new Dialog(getActivity(), R.style.DialogCustomTheme);
                    qDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    qDialog.setContentView(R.layout.gf_quote_info_popup);
                    TextView infoText = (TextView) qDialog.findViewById(R.id.gf_quote_info_text);
                    infoText.setText(currentQuestion.quote);
                    qDialog.setCancelable(true);
                    qDialog.show();
                    UserUtil.playSound(getActivity(), R.raw.woosh);
                    break;
            }
        } else {
            //in case the user is out of a coin you can buy
            final View view = ((LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.game_answer_out_of_coins, null);
            createInfoToast(view, R.raw.failure);
        }
    }

    /**
     * When a new question event is fired
     *
     * @param ge the event holding the question data
     */
    @UiThread
    public void onEvent(EmojiPartyEvents.GameEvent ge) {
        // A GameEvent can arrive before onResume has built the adapters or after onDetach has
        // nulled them. It is dropped then.
        if (answerAdapter == null || questionAdapter == null) {
            return;
        }
        //avoid q duplicates or prevent them from show
        if (currentQuestion == null || !currentQuestion.equals(ge.getqData())) {
            //save the last question results before overwriting it
            if (!currentAnswerStatsCreated) {
                saveCurrentQuestionStats(false);
            }
            //clear the old information
            clearPreviousQuestionData();
            //assign the new question to a variable for later use
            currentQuestion = ge.getqData();
            //create the emoji layout from the incoming image names
            createEmojiLayout(currentQuestion.images);
            //create the answer with dots depending on the answer
            answerTotalLetters = QuestionSolutionHelper.calculateAnswer(answerAdapter, currentQuestion.answer);
            //create the question letters for filling the gaps
            QuestionSolutionHelper.calculateQuestion(questionAdapter, currentQuestion.answer.replace(" ", "").replace("^", ""));
            //set the question visible
            questionGrid.setVisibility(View.VISIBLE);
            //hide the continue btn
            btnContinue.setVisibility(View.GONE);
        }
    }

    private void clearPreviousQuestionData() {
        answerTotalLetters = 0;
        answerCurrentLetters = 0;
        // Makes the next press measure cell positions again for the new question's layout.
        dataCollected = false;

        if (answerAdapter != null) {
            answerAdapter.clear();
        }

        if (questionAdapter != null) {
            questionAdapter.clear();
        }
    }

    /**
     * On continue btn click, this will be visible only when adapter level loads
     */
    @Click(R.id.gf_continue_btn)
    void onContinueBtnClicked() {
        if (currentAnswerStatsCreated) {
            GameDataUtil.getNextQuestion();
        } else {
            cleanAnswerGrid();
        }
    }

    /**
     * Make all the question letters visible again
     */
    @UiThread
    void cleanAnswerGrid() {
        int count = questionAdapter.getCount();
        for (int i = 0; i < count; i++) {
            questionAdapter.getItem(i).setVisible(true);
        }
    }

    /**
     * Method to handle automatic next level load
     */
    @UiThread
    void goToNextLevel() {
        //register the correct answer
        UserUtil.correctAnswer(getActivity(), currentQuestion);
        //hide question grid
        questionGrid.setVisibility(View.GONE);
        //show continue btn
        btnContinue.setVisibility(View.VISIBLE);
        btnContinue.setText(getString(R.string.gf_button_continue));
        //fill the answer adapter with whole answer
        int solveCharPosition = 0;
        // Fills every answer cell from the answer with its spaces removed. A "." cell uses no
        // character. A ":" cell uses one character but shows nothing. With cells A,B,:,C and
        // answer "AB^C", the positions read are 0, 1, 3, and 2 is skipped. The number of cells
        // other than "." must not exceed that string's length, or charAt throws.
        final int totalAnswerLetters = answerAdapter.getCount();
        final String currentAnswer = currentQuestion.answer.replace(" ", "");
        String currentLetter;
        for (int i = 0; i < totalAnswerLetters; i++) {
            currentLetter = answerAdapter.getItem(i).getLetter();
            if (currentLetter.equals(":")) {
                solveCharPosition++;
            } else if (!currentLetter.equals(".")) {
                answerAdapter.getItem(i).setLetter(String.valueOf(currentAnswer.charAt(solveCharPosition)));
                solveCharPosition++;
            }
        }
        //notify the changes
        answerAdapter.notifyDataSetChanged();
    }

    /**
     * Method that will take the answer array and search for valid answer
     */
    @UiThread
    void checkAnswer() {
        StringBuilder builder = new StringBuilder();
        String letter;
        for (int i = 0; i < answerAdapter.getCount(); i++) {
            letter = answerAdapter.getItem(i).getLetter();
            if (letter.equals(".") || letter.equals(":")) {
                builder.append(" ");
            } else {
                builder.append(letter);
            }
            // Adds an extra space after the first half of the cells. With 24 cells it goes after
            // index 11, which ends the first 12-column row. The collapse below merges it with any
            // space already there.
            if (i == (answerAdapter.getCount() / 2) - 1) {
                builder.append(" ");
            }
        }

        String answer = builder.toString()
                .trim()
                .replaceAll("\\s+", " ")
                .toUpperCase();

        // With no question loaded, any full answer counts as wrong.
        if (currentQuestion != null) {
            // Empty cells append nothing, so a built answer shorter than the stored one means
            // slots are still open.
            if (answer.length() < currentQuestion.answer.length()) {
                final View view = ((LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.game_answer_toast_try_again, null);
                createInfoToast(view, R.raw.failure);
                return;
            }

            String adaptedAnswer = currentQuestion.answer.replace("^", " ");

            // Only the built string is upper-cased, so this matches only when the stored answer is
            // already upper case, with "^" read as a space.
            if (answer.equals(adaptedAnswer)) {
                saveCurrentQuestionStats(true);
            } else {
                // A wrong answer ends the answers in a row.
                UserUtil.resetAnswersInARow();
                final View view = ((LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.game_answer_toast_try_again, null);
                createInfoToast(view, R.raw.failure);
            }
        } else {
            final View view = ((LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.game_answer_toast_try_again, null);
            createInfoToast(view, R.raw.failure);
        }
    }

    /**
     * method that will create the emoji hint layout
     *
     * @param emojis string containing the names of the emojis separated by '#'
     */
    @UiThread
    void createEmojiLayout(String emojis) {
        if (emojis == null || emojis.isEmpty()) {
            return;
        }
        //play a sound
        UserUtil.playSound(getActivity(), R.raw.level_up);
        //clean the old view
        emojiLayout.removeAllViews();
        ImageView imgView;
        //split the emojis
        String[] emojiImages = emojis.split("#");

        // Three or fewer images each get a quarter of the width. More images get width / (n + 1).
        // At 1080 px, two images are 270 px and five are 180 px, so one image width is always left
        // free.
        int widthPerImage = MetricsUtil.getMetrics(getActivity()).widthPixels / (emojiImages.length > 3 ? emojiImages.length + 1 : 4 );
        for (String image : emojiImages) {
            try {
                imgView = getEmojiLayoutImage(widthPerImage);
                //load the emoji from the assets folder
                try (InputStream emojiStream = getActivity().getAssets().open(image)) {
                    Drawable drawable = Drawable.createFromStream(emojiStream, null);
                    imgView.setImageDrawable(drawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //add the view to the emoji layout
                emojiLayout.addView(imgView);
            } catch (Exception e) {
                EventBus.getDefault().post(new EmojiPartyEvents.AnalyticsErrorEvent("Emoji layout creation error. Emojis: " + emojis + "/n" + e.getMessage()));
            }
        }
    }

    private ImageView getEmojiLayoutImage(int widthPerImage) {
        LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vp.height = widthPerImage;
        vp.width = widthPerImage;
        ImageView imgView = new ImageView(getActivity().getBaseContext());
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        imgView.setLayoutParams(vp);
        return imgView;
    }

    /**
     * Method to search for local letters
     *
     * @return true if a letter was positioned in the right place
     */
    private boolean positionLocalLetter() {
        // An index past the end of the answer throws inside this block. It is then reported and
        // the method returns false, so the caller shows the "can't do that" toast.
        try {
            //the left position char letter if there is one
            GameLetter answerLetter = null;
            // Counts the cells other than "." that come before the first empty one. That count is
            // the index into the answer, without the space between its rows, for the hint letter.
            int answerLetterPos = 0;
            //search for the first free position on the answer array
            for (int i = 0; i < answerAdapter.getCount(); i++) {
                if (answerAdapter.getItem(i).getLetter().equals("")) {
                    //mark this as the first empty position
                    answerLetter = answerAdapter.getItem(i);
                    break;
                }
                //calculate the letter count
                if (!answerAdapter.getItem(i).getLetter().equals(".")) {
                    answerLetterPos++;
                }
            }
            if (answerLetter == null || currentQuestion == null || questionAdapter == null || questionAdapter.isEmpty()) {
                return false;
            }
            //search for a letter that equals to the local letter on the question answer
            for (int i = 0; i < questionAdapter.getCount(); i++) {
                // get the letter
                GameLetter gLetter = questionAdapter.getItem(i);
                //compare it to the question answer
                if (gLetter.isVisible() && gLetter.getLetter().equals(String.valueOf(currentQuestion.answer.replace(" ", "").charAt(answerLetterPos)))) {
                    //animate the letter to the position
                    animateUp(questionGrid.getChildAt(i), gLetter);
                    //mark this return
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            EventBus.getDefault().post(new EmojiPartyEvents.AnalyticsErrorEvent(e.getMessage()));
        }
        //return false
        return false;
    }

    /**
     * Animate a pressed letter up to the answer grid or back down
     *
     * @param view     the pressed view letter
     * @param position position of the click in the grid array
     */
    private void animatePressedLetter(View view, int position) {
        // Positions are measured at the first press rather than on load, because the grids must be
        // laid out before getLocationInWindow gives real values.
        calculateLetterPositions();
        final GameLetter letter = questionAdapter.getItem(position);
        //animate down or up
        if (letter.isVisible()) {
            animateUp(view, letter);
        } else {
            animateDown(view, letter);
        }
    }

    private void animateUp(View view, GameLetter letter) {//animate the selected letter
        for (int i = 0; i < answerAdapter.getCount(); i++) {
            GameLetter aLetter = answerAdapter.getItem(i);
            //try to find a free space in the array
            if (aLetter.getLetter().equals("")) {
                //set the letter and id
                aLetter.setLetter(letter.getLetter());
                // The question letter's id is copied so animateDown can find this cell again when
                // the letter is tapped to come back.
                aLetter.setId(letter.getId());
                //hide the letter
                letter.setVisible(false);
                //animate letter to position
                animateLetter(view, aLetter.getX(), aLetter.getY());
                //check if the answer line is full
                if (++answerCurrentLetters == answerTotalLetters) {
                    ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
                    scheduler.schedule(new Runnable() {
                        @Override
                        public void run() {
                            checkAnswer();
                        }
                    }, 100, TimeUnit.MILLISECONDS);
                    scheduler.shutdown();
                }
                break;
            }
        }
    }

    private void animateDown(View view, GameLetter letter) {
        for (int i = 0; i < answerAdapter.getCount(); i++) {
            //get a answer letter
            GameLetter aLetter = answerAdapter.getItem(i);
            //if it has the same id remove it from the array
            if (aLetter.getId() == letter.getId()) {
                //remove from the answer array
                aLetter.setLetter("");
                //make the letter visible
                letter.setVisible(true);
                //remove from current answer space
                answerCurrentLetters--;
                //animate letter to return position
                animateLetter(view, letter.getOriginX(), letter.getOriginY());
                break;
            }
        }
    }

    @UiThread
    void animateLetter(View view, int x, int y) {
        view.animate()
                .x(x)
                .y(y)
                .setDuration(40);
        // This runs as soon as the animation starts, not when it ends, because the view animator
        // runs asynchronously.
        view.setEnabled(true);
    }

    private void saveCurrentQuestionStats(boolean answerStatus) {
        EventBus.getDefault().post(new EmojiPartyEvents.AnalyticsAnswerEvent("Question: " + currentQuestion + " # status: " + (answerStatus ? "correct" : "incorrect")));

        if (answerStatus) {
            final View view = ((LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.game_answer_toast_correct, null);
            createInfoToast(view, R.raw.correct);
            // The flag is set before goToNextLevel, so the continue button loads the next question
            // instead of replaying.
            currentAnswerStatsCreated = true;
            goToNextLevel();
        } else {
            final View view = ((LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.game_answer_toast_try_again, null);
            createInfoToast(view, R.raw.failure);
            // A wrong answer shows the continue button as "replay".
            btnContinue.setVisibility(View.VISIBLE);
            btnContinue.setText(getString(R.string.gf_button_replay));
        }
    }

    @UiThread
    void createInfoToast(View view, int sound) {
        Toast toast = new Toast(getActivity());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, MetricsUtil.dpToPx(getActivity(), 100));
        toast.show();
        // Only positive ids are played. Callers pass -1 for a silent toast.
        if (sound > 0) {
            UserUtil.playSound(getActivity(), sound);
        }
    }

    private void calculateLetterPositions() {
        //get the letters positions on screen for advanced animations
        if (!dataCollected) {
            //handle the answer grid positions
            for (int i = 0; i < answerGrid.getChildCount(); i++) {
                // The location is read before filler cells are skipped. "." and ":" cells never
                // get coordinates, so no letter should be sent to them.
                int[] location = new int[2];
                answerGrid.getChildAt(i).getLocationInWindow(location);

                if (answerAdapter.getItem(i).getLetter().equals(".") || answerAdapter.getItem(i).getLetter().equals(":")) {
                    continue;
                }

                // Only x comes from the window position. y is built from the padding, so cells
                // past the second row would still be placed one child height down. For example, i
                // = 13 with padding 100 and child height 80 gives y = 180.
                answerAdapter.getItem(i).setX(location[0] - MetricsUtil.dpToPx(getActivity(), 2));
                //rows after the first 12 letters are one child height lower
                answerAdapter.getItem(i).setY(answerGridPadding + (i < 12 ? 0 : answerGrid.getChildAt(i).getHeight()));
            }
            //handle the question grid
            for (int i = 0; i < questionGrid.getChildCount(); i++) {
                int[] location = new int[2];
                questionGrid.getChildAt(i).getLocationInWindow(location);

                questionAdapter.getItem(i).setOriginX(location[0] - MetricsUtil.dpToPx(getActivity(), 2));
                //rows after the first 12 letters are one child height lower
                questionAdapter.getItem(i).setOriginY(questionGridPadding + (i < 12 ? 0 : questionGrid.getChildAt(i).getHeight()));
            }
            //don't recalculate the positions
            dataCollected = true;
        }
    }

    /**
     * Shows the game tutorial once
     */
    private void initiateTutorial() {
        final SecurePreferences sp = new SecurePreferences(getActivity());

        if (!sp.getBoolean("com.ixdetix.hollywoodemojis.tutorial.game", false)) {
            final Dialog dialog = new Dialog(getActivity(), R.style.DialogCustomTheme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            final View view = ((LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.game_tutorial_dialog, null);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            dialog.show();

            // The flag is written as soon as the dialog is shown, so it appears once however it is
            // closed.
            sp.edit().putBoolean("com.ixdetix.hollywoodemojis.tutorial.game", true).apply();
        }
    }
}
