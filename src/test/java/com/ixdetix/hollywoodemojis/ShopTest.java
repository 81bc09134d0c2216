/*
 * Exercises the coin shop of the started game: opening it from the buy icon, its rows, closing it
 * with back, and buying packs. A buy taps a row's buy button and captures the Intent that the game
 * started for a result. It then builds StorePurchaseActivity from an Intent and hands that
 * activity's result code and data back to the game. The balance is read through UserUtil, and
 * failures are looked for in the tracker hits.
 */
package com.ixdetix.hollywoodemojis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.android.vending.billing.InAppBillingService;
import com.android.vending.billing.StorePurchaseActivity;
import com.ixdetix.hollywoodemojis.app.fragments.PurchaseFragment_;
import com.ixdetix.hollywoodemojis.app.utils.UserUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The coin shop (job 6) and buying coins in it (job 7). */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    private AppDriver app;

    @After
    public void tearDown() throws Exception {
        AppDriver.reset(app);
    }

    /**
     * Starts the game, taps the buy icon and waits 500 ms before looking up the shop list.
     */
    private ListView openShop() throws Exception {
        app = AppDriver.startGame();
        app.view(R.id.ep_buy_image).performClick();
        app.idle(500);
        return app.view(R.id.purchase_items_list);
    }

    /** Taps the buy button of the list's row and returns the store's purchase Intent. */
    private Intent buy(ListView list, int row) {
        // Clears the captured log, so anything read from it later was logged after this tap.
        ShadowLog.clear();
        list.getAdapter().getView(row, null, list).findViewById(R.id.inappItemBuyButton).performClick();
        // The buy button must start an activity for result; the Intent of that request is
        // returned.
        return shadowOf(app.activity).getNextStartedActivityForResult().intent;
    }

    /** Lets the store answer the purchase Intent and delivers its answer to the game. */
    private void answer(Intent started, Intent storeIntent) {
        // Creating the store activity is enough for it to set its result, which is then delivered
        // to the game as the answer to the started request.
        Activity store = Robolectric.buildActivity(StorePurchaseActivity.class, storeIntent).create().get();
        shadowOf(app.activity).receiveResult(started, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        app.idle(100);
    }

    private Object shop() {
        // Returns null once the shop fragment has been removed from its container.
        return ((FragmentActivity) app.activity).getSupportFragmentManager().findFragmentById(R.id.frame_purchase_container);
    }

    @Test
    public void buyIconOpensShopWithShareRowThenPacksAndBackClosesIt() throws Exception {
        ListView list = openShop();
        assertTrue(shop() instanceof PurchaseFragment_);
        // Five rows: the share row at 0, then packs at rows 1 to 4. The first pack is 100 coins
        // for €0.99 and the last is 1500 coins.
        assertEquals(5, list.getAdapter().getCount());
        assertTrue(AppDriver.texts(list.getAdapter().getView(0, null, list)).contains("Share"));
        String pack = AppDriver.texts(list.getAdapter().getView(1, null, list));
        for (String text : new String[]{"100 Coins", "A handful of coins", "\u20ac0.99"}) {
            assertTrue(pack, pack.contains(text));
        }
        assertTrue(AppDriver.texts(list.getAdapter().getView(4, null, list)).contains("1500 Coins"));

        // Back must remove the shop without finishing the activity.
        app.activity.onBackPressed();
        app.idle(500);
        assertNull(shop());
        assertFalse(app.activity.isFinishing());
    }

    @Test
    public void paidPackIsCreditedOnce() throws Exception {
        ListView list = openShop();
        StorePurchaseActivity.setPaying(true);
        Intent started = buy(list, 1);
        // With paying on and the request answered unchanged, row 1 (100 coins) takes the starting
        // 20 to 120.
        answer(started, started);
        assertEquals(120, UserUtil.getCoinsState(app.activity));
        // The same answer again: its token is consumed and no purchase is pending.
        answer(started, started);
        assertEquals(120, UserUtil.getCoinsState(app.activity));
    }

    @Test
    public void unpaidOrForgedAnswersCreditNothingAndReportBillingErrors() throws Exception {
        ListView list = openShop();
        // Paying is still off here, so the answer credits nothing and a billing error is tracked.
        Intent started = buy(list, 1);
        answer(started, started);
        assertEquals(20, UserUtil.getCoinsState(app.activity));
        assertTrue(AppDriver.trackerHits(), AppDriver.trackerHits().matches("(?s).*&ea=billing, &ec=Error.*"));

        StorePurchaseActivity.setPaying(true);
        started = buy(list, 2);
        // Paying is now on, but a copy of the request whose developer payload has been replaced
        // must still credit nothing.
        answer(started, new Intent(started).putExtra(InAppBillingService.EXTRA_DEVELOPER_PAYLOAD, "forged"));
        assertEquals(20, UserUtil.getCoinsState(app.activity));
        assertTrue(AppDriver.trackerHits(), AppDriver.trackerHits().matches("(?s).*&ea=billing, &ec=Error.*"));
    }
}
