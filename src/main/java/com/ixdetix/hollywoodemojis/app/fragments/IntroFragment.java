/*
 * Shows the intro splash and starts the game when its animation ends. On every resume it creates
 * the user and inserts joker and movie data through the utility classes, then plays an animation
 * on the splash view. When that animation finishes it posts a GameStartEvent on the default
 * EventBus.
 */
package com.ixdetix.hollywoodemojis.app.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixdetix.hollywoodemojis.R;
import com.ixdetix.hollywoodemojis.app.utils.GameDataUtil;
import com.ixdetix.hollywoodemojis.app.utils.UserUtil;
import com.ixdetix.hollywoodemojis.events.EmojiPartyEvents;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.intro_fragment)
public class IntroFragment
        extends Fragment
{

    public static final String TAG = IntroFragment.class.getSimpleName();


    /**
     * Assigned when the intro_fragment layout's view is bound; onResume uses it without a null
     * check.
     */
    @ViewById(R.id.intro_img)
    View splash;


    @Override
    public void onResume() {
        super.onResume();
        // These calls run synchronously on the UI thread on every resume, not only the first, and
        // all of them finish before the animation starts.
        UserUtil.createUser(getActivity());
        GameDataUtil.insertJokerData(getActivity());
        GameDataUtil.insertMovieData(getActivity());

        // Loads the intro_graphic_fade_in resource despite the variable's name.
        Animation fadeOutAnimation = AnimationUtils
                .loadAnimation(getActivity(), R.anim.intro_graphic_fade_in);

        // The listener is attached only when the animation loaded; without it no GameStartEvent is
        // ever posted from here.
        if (fadeOutAnimation != null) {
            fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The end of the animation is the only point in this fragment that starts the
                    // game.
                    EventBus.getDefault().post(new EmojiPartyEvents.GameStartEvent());
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        splash.startAnimation(fadeOutAnimation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // System.gc only requests a collection; the VM may ignore it.
        System.gc();
    }
}
