/*
 * Drives the started game through the shop's share row and the back key under Robolectric. The
 * share() helper taps the share button in the first row of the shop list, checks that a new dialog
 * appeared and presses one of its buttons. The tests then check the coin balance, the latest
 * dialog, toasts and tracker log lines, and the driver is reset after each test.
 */
package com.ixdetix.hollywoodemojis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixdetix.hollywoodemojis.app.activity.HEActivity;
import com.ixdetix.hollywoodemojis.app.utils.UserUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sharing for coins from the shop (job 8) and the back key (job 9). */
@RunWith(RobolectricTestRunner.class)
public class ShareAndBackTest {
    private AppDriver app;

    @After
    public void tearDown() throws Exception {
        AppDriver.reset(app);
    }

    /** Taps the shop's share row and answers the share dialog with the button. */
    private AlertDialog share(int button) {
        ListView list = app.view(R.id.purchase_items_list);
        // The dialog shown before the tap is kept, to prove that the tap opened a new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        list.getAdapter().getView(0, null, list).findViewById(R.id.authButton).performClick();
        AlertDialog shareDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(before, shareDialog);
        shareDialog.getButton(button).performClick();
        app.idle(100);
        return shareDialog;
    }

    @Test
    public void postedShareCreditsCoinsThanksAndIsTracked() throws Exception {
        app = AppDriver.startGame();
        app.view(R.id.ep_buy_image).performClick();
        app.idle(500);

        // Cancelling credits nothing (the balance stays at 20) and opens no further dialog, so the
        // share dialog is still the latest.
        AlertDialog cancelled = share(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(20, UserUtil.getCoinsState(app.activity));
        assertSame(cancelled, ShadowAlertDialog.getLatestAlertDialog());

        // Posting adds 5 coins, taking 20 to 25, shows a thanks dialog and logs a hit; the last
        // Tracker line must begin with the share event fields.
        share(DialogInterface.BUTTON_POSITIVE);
        assertEquals(25, UserUtil.getCoinsState(app.activity));
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(thanks.isShowing());
        assertEquals("Thanks for sharing!", shadowOf(thanks).getTitle().toString());
        assertTrue(ShadowLog.getLogsForTag("Tracker").get(ShadowLog.getLogsForTag("Tracker").size() - 1).msg
                .matches("\\{&ea=share, &ec=Facebook.*"));
    }

    @Test
    public void backClosesTheMenuThenAsksAndExitsOnASecondPressWithinTwoSeconds() throws Exception {
        Field backPressed = HEActivity.class.getDeclaredField("backPressed");
        backPressed.setAccessible(true);
        // backPressed is static and so keeps its value across tests in the same process. Zeroing
        // it stops an earlier press from counting as the first of a pair.
        backPressed.set(null, 0L);
        app = AppDriver.startGame();
        // The sliding menu is the first child of the activity's content view.
        SlidingMenu menu = (SlidingMenu) ((ViewGroup) app.view(android.R.id.content)).getChildAt(0);
        app.view(R.id.gf_menu_btn).performClick();
        app.idle(100);
        assertTrue(menu.isMenuShowing());

        // The first press only closes the open menu and shows no toast; the next press asks with a
        // toast and leaves the activity running.
        app.activity.onBackPressed();
        assertFalse(menu.isMenuShowing());
        assertNull(ShadowToast.getLatestToast());

        app.activity.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(app.activity.isFinishing());
        // A press after 2 s (real time, as the app reads it) only asks again.
        Thread.sleep(2100);
        app.activity.onBackPressed();
        // This press gives a second toast rather than an exit, because more than 2 s passed since
        // the previous press. The press right after it falls within the window and finishes the
        // activity.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(app.activity.isFinishing());
        app.activity.onBackPressed();
        assertTrue(app.activity.isFinishing());
    }
}
