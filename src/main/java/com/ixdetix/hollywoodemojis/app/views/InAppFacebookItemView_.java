package com.ixdetix.hollywoodemojis.app.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetix.hollywoodemojis.R;

/**
 * Subclass that inflates the share row layout into InAppFacebookItemView, binds its views and
 * wires the share click. Against SDK 35 a View cannot implement HasViews (View.findViewById is
 * final), so the views are bound directly.
 */
public final class InAppFacebookItemView_
        extends InAppFacebookItemView
{

    private boolean alreadyInflated_ = false;

    public InAppFacebookItemView_(Context context) {
        super(context);
    }

    public static InAppFacebookItemView build(Context context) {
        InAppFacebookItemView_ instance = new InAppFacebookItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Inflates the layout into this view only once, then binds the fields and the click.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.fragment_purchase_facebook_item, this);
            onViewChanged();
        }
        super.onFinishInflate();
    }

    private void onViewChanged() {
        coinIcon = ((ImageView) findViewById(R.id.inappItemCoinIcon));
        mTitle = ((TextView) findViewById(R.id.inappItemTitle));
        mDescription = ((TextView) findViewById(R.id.inappItemDescription));
        shareButton = ((Button) findViewById(R.id.authButton));
        {
            View view = findViewById(R.id.authButton);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        InAppFacebookItemView_.this.shareForCoins();
                    }

                }

                );
            }
        }
    }

}
