package com.ixdetix.hollywoodemojis.inappbilling.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The SkuDetails an inventory query returned, by SKU.
 */
public class Inventory {

    private Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();

    /**
     * The details of the SKU, or null when the store did not list it.
     */
    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    public void addSkuDetails(SkuDetails details) {
        mSkuMap.put(details.getSku(), details);
    }
}
