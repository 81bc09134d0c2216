package com.ixdetix.hollywoodemojis.app.views;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetix.hollywoodemojis.R;

/**
 * Subclass that inflates the purchase row layout into InAppItemView and binds its views. Against
 * SDK 35 a View cannot implement HasViews (View.findViewById is final), so the views are bound
 * directly.
 */
public final class InAppItemView_
        extends InAppItemView
{

    private boolean alreadyInflated_ = false;

    public InAppItemView_(Context context) {
        super(context);
    }

    public static InAppItemView build(Context context) {
        InAppItemView_ instance = new InAppItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Inflates the layout into this view only once, then binds the fields.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.fragment_purchase_item, this);
            onViewChanged();
        }
        super.onFinishInflate();
    }

    private void onViewChanged() {
        coinIcon = ((ImageView) findViewById(R.id.inappItemCoinIcon));
        mTitle = ((TextView) findViewById(R.id.inappItemTitle));
        mDescription = ((TextView) findViewById(R.id.inappItemDescription));
        buyButton = ((Button) findViewById(R.id.inappItemBuyButton));
    }

}
