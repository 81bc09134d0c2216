// A plain stand-in for the Google Play store's in-app billing, written for this project.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The store: its listing of the coin packs the app sells, the purchase screen it starts and the
 * purchases it has issued and not yet consumed.
 */
public class InAppBillingService {

    /** Response code: success. */
    public static final int RESULT_OK = 0;
    /** Response code: the user left the purchase screen without paying. */
    public static final int RESULT_USER_CANCELED = 1;
    /** Response code: the purchase to consume is not owned. */
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    /** Extra of the purchase screen's answer: the response code (int). */
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    /** Extra of the purchase screen's answer: the purchase JSON. */
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    /** Extra of the purchase screen's answer: the purchase signature (empty here). */
    public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";

    /** Extra of the purchase Intent: the SKU to buy. */
    public static final String EXTRA_SKU = "sku";
    /** Extra of the purchase Intent: the developer payload to return with the purchase. */
    public static final String EXTRA_DEVELOPER_PAYLOAD = "developerPayload";

    /** SKU → {title, description, price}. */
    private static final Map<String, String[]> LISTING = new LinkedHashMap<String, String[]>();

    static {
        LISTING.put("coins_100", new String[]{"100 Coins", "A handful of coins", "\u20ac0.99"});
        LISTING.put("coins_250", new String[]{"250 Coins", "A pouch of coins", "\u20ac1.99"});
        LISTING.put("coins_600", new String[]{"600 Coins", "A bag of coins", "\u20ac3.99"});
        LISTING.put("coins_1500", new String[]{"1500 Coins", "A chest of coins", "\u20ac7.99"});
    }

    /** Tokens of purchases issued and not yet consumed. */
    private static final Set<String> OWNED_TOKENS =
            Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    public boolean isBillingSupported() {
        return true;
    }

    /**
     * SKU detail JSON (productId, type, price, title, description) for each asked SKU the store
     * lists, in the order asked; unknown SKUs are left out.
     */
    public List<String> getSkuDetails(List<String> skus) throws JSONException {
        List<String> details = new ArrayList<String>();
        for (String sku : skus) {
            String[] item = LISTING.get(sku);
            if (item != null) {
                details.add(new JSONObject()
                        .put("productId", sku)
                        .put("type", "inapp")
                        .put("price", item[2])
                        .put("title", item[0])
                        .put("description", item[1])
                        .toString());
            }
        }
        return details;
    }

    /**
     * The explicit Intent that starts the store's purchase screen for the SKU.
     */
    public Intent getBuyIntent(Context context, String sku, String developerPayload) {
        return new Intent(context, StorePurchaseActivity.class)
                .putExtra(EXTRA_SKU, sku)
                .putExtra(EXTRA_DEVELOPER_PAYLOAD, developerPayload);
    }

    /**
     * Consumes the purchase with this token: RESULT_OK when the store issued it and it was not yet
     * consumed, else RESULT_ITEM_NOT_OWNED.
     */
    public int consumePurchase(String purchaseToken) {
        return purchaseToken != null && OWNED_TOKENS.remove(purchaseToken) ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }

    /**
     * Issues a fresh purchase token and records it as owned.
     */
    static String issuePurchaseToken() {
        String token = UUID.randomUUID().toString();
        OWNED_TOKENS.add(token);
        return token;
    }
}
