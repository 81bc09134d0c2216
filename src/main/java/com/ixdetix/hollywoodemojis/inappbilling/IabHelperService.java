package com.ixdetix.hollywoodemojis.inappbilling;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;
import com.ixdetix.hollywoodemojis.events.InAppBillingEvents;
import com.ixdetix.hollywoodemojis.inappbilling.util.IabResult;
import com.ixdetix.hollywoodemojis.inappbilling.util.Inventory;
import com.ixdetix.hollywoodemojis.inappbilling.util.Purchase;
import com.ixdetix.hollywoodemojis.inappbilling.util.SkuDetails;

import de.greenrobot.event.EventBus;

import org.json.JSONException;

import java.util.List;
import java.util.UUID;

/**
 * Talks to the store for the activity it was set up with. Every call answers synchronously by
 * posting its outcome event on the calling thread; the purchase answer arrives later, through the
 * activity's onActivityResult.
 */
public class IabHelperService {

    /**
     * Request code of the store's purchase screen.
     */
    public static final int REQUEST_CODE = 10001;

    private static IabHelperService sInstance;

    private Activity mActivity;
    private InAppBillingService mService = new InAppBillingService();
    /**
     * Payload of the purchase started last; the store's answer must carry the same one.
     */
    private String mDeveloperPayload;

    private IabHelperService(Activity activity) {
        mActivity = activity;
    }

    /**
     * Creates the one instance for the activity, replacing any earlier one, and sets it up.
     */
    public static void init(Activity activity) {
        sInstance = new IabHelperService(activity);
        sInstance.setup();
    }

    /**
     * The instance created by the last init, or null before any.
     */
    public static IabHelperService instance() {
        return sInstance;
    }

    private void setup() {
        if (mService.isBillingSupported()) {
            post(new InAppBillingEvents.OnIabSetupFinishedSucessfullyEvent(
                    new IabResult(InAppBillingService.RESULT_OK, "Setup successful.")));
        } else {
            post(new InAppBillingEvents.OnIabSetupFinishedWithErrorEvent("Billing is not supported."));
        }
    }

    /**
     * Asks the store for the details of the SKUs.
     */
    public void queryInventory(List<String> skus) {
        Inventory inventory = new Inventory();
        try {
            for (String json : mService.getSkuDetails(skus)) {
                inventory.addSkuDetails(new SkuDetails(json));
            }
        } catch (JSONException e) {
            post(new InAppBillingEvents.OnQueryInventoryFinishedWithErrorEvent(
                    "Error parsing SKU details: " + e.getMessage()));
            return;
        }
        post(new InAppBillingEvents.OnQueryInventoryFinishedSuccessfullyEvent(
                new IabResult(InAppBillingService.RESULT_OK, "Inventory refresh successful."), inventory));
    }

    /**
     * Starts the store's purchase screen for the SKU from the activity, with a fresh random
     * developer payload that is kept to check the answer against.
     */
    public void purchase(String sku, Activity activity) {
        mDeveloperPayload = UUID.randomUUID().toString();
        activity.startActivityForResult(mService.getBuyIntent(activity, sku, mDeveloperPayload), REQUEST_CODE);
    }

    /**
     * Reads the store's answer to a purchase and posts its outcome.
     *
     * @return false when the request code is not the purchase's, so the result is not billing's.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        if (data == null) {
            post(new InAppBillingEvents.OnIabPurchaseFinishedWithErrorEvent("No data in the purchase result."));
            return true;
        }
        int response = data.getIntExtra(InAppBillingService.RESPONSE_CODE, InAppBillingService.RESULT_OK);
        String purchaseData = data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA);
        if (resultCode != Activity.RESULT_OK || response != InAppBillingService.RESULT_OK || purchaseData == null) {
            post(new InAppBillingEvents.OnIabPurchaseFinishedWithErrorEvent(
                    "Purchase not completed (result: " + resultCode + ", response: " + response + ")."));
            return true;
        }
        Purchase purchase;
        try {
            purchase = new Purchase(purchaseData);
        } catch (JSONException e) {
            post(new InAppBillingEvents.OnIabPurchaseFinishedWithErrorEvent(
                    "Error parsing the purchase: " + e.getMessage()));
            return true;
        }
        if (!purchase.getDeveloperPayload().equals(mDeveloperPayload)) {
            post(new InAppBillingEvents.OnIabPayloadVerificationFailed(
                    "Developer payload mismatch for sku " + purchase.getSku() + "."));
            return true;
        }
        post(new InAppBillingEvents.OnIabPurchasesFinishedSuccessfullyEvent(
                new IabResult(InAppBillingService.RESULT_OK, "Success"), purchase));
        return true;
    }

    /**
     * Consumes the purchase at the store by its token.
     */
    public void consume(Purchase purchase) {
        int response = mService.consumePurchase(purchase.getToken());
        if (response == InAppBillingService.RESULT_OK) {
            post(new InAppBillingEvents.OnConsumeFinishedSuccessfullyEvent(mActivity,
                    new IabResult(response, "Successful consume of sku " + purchase.getSku() + "."), purchase));
        } else {
            post(new InAppBillingEvents.OnConsumeFinishedWithErrorEvent(
                    "Error consuming sku " + purchase.getSku() + " (response: " + response + ")."));
        }
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
