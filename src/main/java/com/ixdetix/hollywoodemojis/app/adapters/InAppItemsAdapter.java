/*
 * Lists store products described by SkuDetails. The constructor inserts one extra "share" entry
 * into the given list at InAppFacebookItemView.ADAPTER_POSITION. getItemViewType marks that
 * position for the Facebook view and every other position for the purchase view. getView builds a
 * new view of that kind and fills it through IInAppItemView.bind with the item at the same
 * position.
 */
package com.ixdetix.hollywoodemojis.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixdetix.hollywoodemojis.app.views.IInAppItemView;
import com.ixdetix.hollywoodemojis.app.views.InAppFacebookItemView;
import com.ixdetix.hollywoodemojis.app.views.InAppFacebookItemView_;
import com.ixdetix.hollywoodemojis.app.views.InAppItemView_;
import com.ixdetix.hollywoodemojis.inappbilling.util.SkuDetails;

import java.util.List;

import org.json.JSONException;

/**
 * Adapter for in-app inventory products
 */
public class InAppItemsAdapter extends BaseAdapter {
    /**
     * constant for item type
     */
    private static final int PURCHASE_TYPE_VIEW = 2;
    /**
     * constant for item type
     */
    private static final int FACEBOOK_TYPE_VIEW = 1;

    /**
     * context for the adapter to get resources
     */
    private Context mContext;
    /**
     * list of in app items for adapter
     */
    private List<SkuDetails> mInAppItems;


    /**
     * The caller's list is changed in place: one element is added to it. Passing the same list to
     * a second adapter adds the entry again, and an unmodifiable list would throw.
     */
    public InAppItemsAdapter(Context context, List<SkuDetails> skus) {
        this.mContext = context;
        this.mInAppItems = skus;
        addFacebookImitationSku();
    }

    /**
     * adds facebook imitation SkuDetails product at the start of the list
     */
    void addFacebookImitationSku() {
        SkuDetails facebookFakeSku;
        // This JSON describes the share entry shown in the list: title "5", price text "Share" and
        // a description about free coins.
        String facebook_imitation_sku = "{\"title\":\"5\",\"price\":\"Share\",\"type\":\"NA\"," +
                "\"description\":\"Share to get free coins\",\"price_amount_micros\":NA," +
                "\"price_currency_code\":\"NA\",\"productId\":\"NA\"}";
        // If parsing throws, the stack trace is printed and nothing is inserted, yet
        // ADAPTER_POSITION is still drawn with the Facebook view.
        try {
            facebookFakeSku = new SkuDetails(facebook_imitation_sku);
            // List.add(index, ...) needs ADAPTER_POSITION to be no larger than the current list
            // size.
            mInAppItems.add(InAppFacebookItemView.ADAPTER_POSITION, facebookFakeSku);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return mInAppItems.size();
    }

    @Override
    public SkuDetails getItem(int position) {
        return mInAppItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it changes when items shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to ADAPTER_POSITION gets type 1, and every other position gets type
        // 2.
        return position == InAppFacebookItemView.ADAPTER_POSITION ? FACEBOOK_TYPE_VIEW : PURCHASE_TYPE_VIEW;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View current;
        switch (getItemViewType(position)) {
            case FACEBOOK_TYPE_VIEW:
                // A new view is built on every call; convertView is ignored.
                current = InAppFacebookItemView_.build(mContext);
                break;
            case PURCHASE_TYPE_VIEW:
                current = InAppItemView_.build(mContext);
                break;
            default:
                current = InAppItemView_.build(mContext);
        }

        ((IInAppItemView) current).bind(getItem(position));
        return current;
    }
}
