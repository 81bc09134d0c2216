package com.ixdetix.hollywoodemojis.inappbilling.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase, read from the store's purchase JSON.
 */
public class Purchase {

    private String mSku;
    private String mToken;
    private String mDeveloperPayload;

    public Purchase(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        mSku = o.optString("productId");
        mToken = o.optString("purchaseToken");
        mDeveloperPayload = o.optString("developerPayload");
    }

    /**
     * The productId.
     */
    public String getSku() {
        return mSku;
    }

    /**
     * The purchase token, which consuming the purchase needs.
     */
    public String getToken() {
        return mToken;
    }

    /**
     * The payload the app passed when it started the purchase.
     */
    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }
}
