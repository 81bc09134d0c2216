/*
 * Defines the EventBus messages that carry in-app billing work between requesters and the
 * component that talks to the billing helper. Operations come as request/outcome groups for setup,
 * inventory queries, purchases and consumption. Success events carry the IabResult together with
 * the Inventory or Purchase it produced, and error events carry only a message string. Every
 * payload is set in its constructor and exposed through getters only, so subscribers branch on the
 * event type they receive.
 */
package com.ixdetix.hollywoodemojis.events;

import android.app.Activity;
import android.content.Context;

import com.ixdetix.hollywoodemojis.inappbilling.util.IabResult;
import com.ixdetix.hollywoodemojis.inappbilling.util.Inventory;
import com.ixdetix.hollywoodemojis.inappbilling.util.Purchase;

import java.util.List;

public class InAppBillingEvents {

    /**
     * Setup failure keeps only the message text, not the IabResult, so callers cannot inspect a
     * response code here.
     */
    public static class OnIabSetupFinishedWithErrorEvent {
        private String mError;

        public OnIabSetupFinishedWithErrorEvent(String errorMsg) {
            mError = errorMsg;
        }

        public String getError() {
            return mError;
        }
    }

    public static class OnIabSetupFinishedSucessfullyEvent {

        private IabResult mResult;

        public OnIabSetupFinishedSucessfullyEvent(IabResult result) {
            mResult = result;

        }

        public IabResult getResult() {
            return mResult;
        }
    }

    /**
     * Asks for details of the listed SKUs; the list is stored as given, so later changes by the
     * caller show through.
     */
    public static class OnQueryInventoryRequestEvent {
        private List<String> mSkus;

        public OnQueryInventoryRequestEvent(List<String> skus) {
            mSkus = skus;
        }

        public List<String> getSkus() {
            return mSkus;
        }
    }

    /**
     * Query failures, like the other error events, are reported as a plain message.
     */
    public static class OnQueryInventoryFinishedWithErrorEvent {
        private String mError;

        public OnQueryInventoryFinishedWithErrorEvent(String errorMsg) {
            mError = errorMsg;
        }

        public String getError() {
            return mError;
        }
    }

    /**
     * Carries both the result status and the Inventory from which prices and owned purchases can
     * be read.
     */
    public static class OnQueryInventoryFinishedSuccessfullyEvent {

        private IabResult mResult;
        private Inventory mInventory;

        public OnQueryInventoryFinishedSuccessfullyEvent(IabResult result,
                                                         Inventory inventory) {
            mResult = result;
            mInventory = inventory;
        }

        public IabResult getResult() {
            return mResult;
        }

        public Inventory getInventory() {
            return mInventory;
        }
    }

    /**
     * Requests that this Purchase be consumed so the same item can be bought again.
     */
    public static class OnConsumeRequestEvent {
        private Purchase mPurchase;

        public OnConsumeRequestEvent(Purchase purchase) {
            mPurchase = purchase;
        }

        public Purchase getPurchase() {
            return mPurchase;
        }
    }

    public static class OnConsumeFinishedSuccessfullyEvent {

        /**
         * Keeps a Context so a subscriber can update local state, such as granting coins, without
         * holding an activity of its own.
         */
        private Context context;
        private IabResult mResult;
        private Purchase mPurchase;

        public OnConsumeFinishedSuccessfullyEvent(Context context,IabResult result, Purchase purchase) {
            this.context = context;
            mResult = result;
            mPurchase = purchase;
        }

        public IabResult getResult() {
            return mResult;
        }

        public Purchase getPurchase() {
            return mPurchase;
        }

        public Context getContext(){
            return context;
        }
    }

    public static class OnConsumeFinishedWithErrorEvent {
        private String mError;

        public OnConsumeFinishedWithErrorEvent(String errorMsg) {
            mError = errorMsg;
        }

        public String getError() {
            return mError;
        }
    }

    /**
     * The constructor takes the result first, and assignment order has no effect because both
     * fields are only read through getters.
     */
    public static class OnIabPurchasesFinishedSuccessfullyEvent {

        private IabResult mResult;
        private Purchase mPurchase;

        public OnIabPurchasesFinishedSuccessfullyEvent(IabResult result,
                                                       Purchase purchase) {
            mPurchase = purchase;
            mResult = result;

        }

        public Purchase getPurchase() {
            return mPurchase;
        }

        public IabResult getResult() {
            return mResult;
        }
    }

    public static class OnIabPurchaseFinishedWithErrorEvent {
        private String mError;

        public OnIabPurchaseFinishedWithErrorEvent(String errorMsg) {
            mError = errorMsg;
        }

        public String getError() {
            return mError;
        }
    }

    /**
     * Pairs the SKU to buy with the Activity that starts the purchase flow; the two values are
     * stored independently.
     */
    public static class OnIabPurchaseRequestEvent {
        private String mSku;
        private Activity mActivity;

        public OnIabPurchaseRequestEvent(String sku, Activity activity) {
            mSku = sku;
            mActivity = activity;
        }

        public String getSku() {
            return mSku;
        }

        public Activity getActivity() {
            return mActivity;
        }
    }

    /**
     * Signals that a purchase's developer payload failed verification, which is reported apart
     * from other purchase errors.
     */
    public static class OnIabPayloadVerificationFailed {
        private String mError;

        public OnIabPayloadVerificationFailed(String errorMsg) {
            mError = errorMsg;
        }

        public String getError() {
            return mError;
        }
    }
}
