package com.ixdetix.hollywoodemojis;

import android.view.View;
import android.widget.Button;

import com.ixdetix.hollywoodemojis.app.fragments.helpers.GameLetter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the game on Robolectric (the device here) from the launch intent, lets the
 * splash run into the game and prints what the screen shows. It is the host's part, not a test:
 * run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    @Test
    public void start() throws Exception {
        AppDriver app = AppDriver.startGame();
        // The coin counter and the ad footer come up 2 s after the game screen.
        app.waitUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override public Boolean call() {
                return app.view(R.id.adFooterView).getVisibility() == View.VISIBLE && !app.coins().isEmpty();
            }
        });
        System.out.println("=== " + app.activity.getString(R.string.app_name) + " ===");
        System.out.println("Coins: " + app.coins() + "   [" + ((android.widget.TextView) app.view(R.id.ep_buy_image)).getText() + "]");
        System.out.println("Emoji images: " + ((android.view.ViewGroup) app.view(R.id.gf_emoji_layout)).getChildCount());
        String cells = app.answerCells();
        System.out.println("Answer cells:  " + cells.substring(0, 12));
        System.out.println("               " + cells.substring(13));
        StringBuilder tiles = new StringBuilder();
        for (int i = 0; i < app.questionGrid().getAdapter().getCount(); i++) {
            tiles.append(((GameLetter) app.questionGrid().getAdapter().getItem(i)).getLetter()).append(i == 11 ? "\n               " : " ");
        }
        System.out.println("Letter tiles:  " + tiles);
        Button help = app.view(R.id.gf_menu_btn);
        Button next = app.view(R.id.gf_continue_btn);
        System.out.println("Buttons: [" + help.getText() + "]" + (next.getVisibility() == View.VISIBLE ? " [" + next.getText() + "]" : ""));
        System.out.println("Ad footer: " + (app.view(R.id.adFooterView).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        AppDriver.reset(app);
    }
}
