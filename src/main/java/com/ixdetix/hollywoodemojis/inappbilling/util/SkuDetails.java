package com.ixdetix.hollywoodemojis.inappbilling.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store product listing, read from the store's SKU detail JSON. Only the fields used are read,
 * so other fields may hold anything JSON parses.
 */
public class SkuDetails {

    private String mSku;
    private String mPrice;
    private String mTitle;
    private String mDescription;

    public SkuDetails(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        mSku = o.optString("productId");
        mPrice = o.optString("price");
        mTitle = o.optString("title");
        mDescription = o.optString("description");
    }

    /**
     * The productId.
     */
    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }
}
