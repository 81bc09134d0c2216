/*
 * Declares the single binding call that every in-app store row view implements.
 */
package com.ixdetix.hollywoodemojis.app.views;

import com.ixdetix.hollywoodemojis.inappbilling.util.SkuDetails;

public interface IInAppItemView {
    public void bind(SkuDetails inAppItem);
}
