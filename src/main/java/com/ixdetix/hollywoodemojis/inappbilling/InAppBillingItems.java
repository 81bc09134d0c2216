package com.ixdetix.hollywoodemojis.inappbilling;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The coin packs sold in the shop.
 */
public class InAppBillingItems {

    /**
     * The SKUs the shop asks the store for, in the order they are listed.
     */
    public static final List<String> SKUS = Collections.unmodifiableList(
            Arrays.asList("coins_100", "coins_250", "coins_600", "coins_1500"));

    /**
     * SKU → coins credited when that pack is bought.
     */
    public static final Map<String, Integer> ITEM_PRICES;

    static {
        Map<String, Integer> prices = new LinkedHashMap<String, Integer>();
        prices.put("coins_100", 100);
        prices.put("coins_250", 250);
        prices.put("coins_600", 600);
        prices.put("coins_1500", 1500);
        ITEM_PRICES = Collections.unmodifiableMap(prices);
    }

    private InAppBillingItems() {
    }
}
