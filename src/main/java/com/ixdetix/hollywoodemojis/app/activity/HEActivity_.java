package com.ixdetix.hollywoodemojis.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetix.hollywoodemojis.R;
import com.ixdetix.hollywoodemojis.events.EmojiPartyEvents;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds views and click handlers for HEActivity and reposts its @UiThread methods
 * onto the main thread. The manifest starts this class.
 */
public final class HEActivity_
        extends HEActivity
        implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration lands on this activity's own notifier while init_ runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The views exist once the content is set, so the fields and click listeners are bound here.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        coinsImage = ((ImageView) hasViews.findViewById(R.id.ep_coins_image));
        coinsQuantity = ((TextView) hasViews.findViewById(R.id.ep_coins_quantity));
        {
            // A missing view is skipped, leaving no listener attached.
            View view = hasViews.findViewById(R.id.ep_buy_image);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        HEActivity_.this.onBuyClicked();
                    }

                }

                );
            }
        }
    }

    @Override
    public void onEvent(final EmojiPartyEvents.CoinsEvent ce) {
        // Each override below posts the superclass call to the main looper, whichever thread
        // calls it.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                HEActivity_.super.onEvent(ce);
            }

        }

        );
    }

    @Override
    public void showCoinState(final String text) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                HEActivity_.super.showCoinState(text);
            }

        }

        );
    }

}
