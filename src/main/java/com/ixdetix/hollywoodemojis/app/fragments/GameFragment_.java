/*
 * Extends GameFragment to bind its layout's views and click handlers, and to move several of its
 * methods onto the main thread. onCreate installs this instance's notifier while init_ registers
 * the fragment as a listener. onCreateView keeps the inflated view so findViewById can search it.
 * onViewCreated then fires the notifier, and onViewChanged assigns the widget fields and attaches
 * the menu and continue listeners. Each overridden game method posts its superclass call to a
 * main-looper Handler, so the work runs later on the UI thread, in the order it was posted.
 */
package com.ixdetix.hollywoodemojis.app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ixdetix.hollywoodemojis.R;
import com.ixdetix.hollywoodemojis.events.EmojiPartyEvents;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GameFragment_
        extends GameFragment
        implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; the listener registered in init_ is collected here and is only fired
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * A handler bound to the main looper, so a posted Runnable runs on the UI thread whatever
     * thread posted it. Even a call made on the UI thread returns before the posted work runs.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, which is restored after
        // super.onCreate. The registration in init_ therefore lands on this fragment's notifier
        // and not on another one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has stored the content view, so view lookups only
        // succeed after the view exists.
        return (contentView_ == null)?null:contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply its own view; only when it returns null is game_fragment
        // inflated, with attachToRoot false so the container is not modified here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.game_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so the superclass method executes before this call binds
        // emojiLayout, btnContinue, questionGrid and answerGrid.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GameFragment_.FragmentBuilder_ builder() {
        return new GameFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the id resolves to a different widget type; an id
        // missing from the view leaves the field null.
        emojiLayout = ((LinearLayout) hasViews.findViewById(R.id.gf_emoji_layout));
        btnContinue = ((Button) hasViews.findViewById(R.id.gf_continue_btn));
        questionGrid = ((GridView) hasViews.findViewById(R.id.gf_question_grid));
        answerGrid = ((GridView) hasViews.findViewById(R.id.gf_answer_grid));
        {
            // The listener is attached only if the view exists; a missing menu button is skipped
            // silently.
            View view = hasViews.findViewById(R.id.gf_menu_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        GameFragment_.this.setMenuButton();
                    }

                }

                );
            }
        }
        {
            // The same view as btnContinue; a click runs onContinueBtnClicked on the instance.
            View view = hasViews.findViewById(R.id.gf_continue_btn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        GameFragment_.this.onContinueBtnClicked();
                    }

                }

                );
            }
        }
    }

    @Override
    public void animateLetter(final View view, final int x, final int y) {
        // The parameters are final so the Runnable can capture them; the superclass animation runs
        // when the main looper reaches this message.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                GameFragment_.super.animateLetter(view, x, y);
            }

        }

        );
    }

    @Override
    public void createInfoToast(final View view, final int sound) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                GameFragment_.super.createInfoToast(view, sound);
            }

        }

        );
    }

    /**
     * The superclass event handler runs on the UI thread even when the event is delivered on
     * another thread, after any work posted earlier.
     */
    @Override
    public void onEvent(final EmojiPartyEvents.GameEvent ge) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                GameFragment_.super.onEvent(ge);
            }

        }

        );
    }

    @Override
    public void initAdds() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                GameFragment_.super.initAdds();
            }

        }

        );
    }

    @Override
    public void cleanAnswerGrid() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                GameFragment_.super.cleanAnswerGrid();
            }

        }

        );
    }

    @Override
    public void goToNextLevel() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                GameFragment_.super.goToNextLevel();
            }

        }

        );
    }

    @Override
    public void createEmojiLayout(final String emojis) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                GameFragment_.super.createEmojiLayout(emojis);
            }

        }

        );
    }

    @Override
    public void checkAnswer() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                GameFragment_.super.checkAnswer();
            }

        }

        );
    }

    /**
     * Creates fragments with an arguments Bundle to which no entries are ever added.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public GameFragment build() {
            GameFragment_ fragment_ = new GameFragment_();
            // Sets the arguments before returning, so getArguments on the new fragment gives an
            // empty Bundle and not null.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
