/*
 * Renders one purchasable store item and announces a purchase request when its buy button is
 * tapped. AndroidAnnotations inflates the layout and injects the views before bind can use them.
 * Bind copies the SKU, price, description and title onto the row, picks fonts from the
 * application's loader, and installs a click listener that captures that item.
 */
package com.ixdetix.hollywoodemojis.app.views;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetix.hollywoodemojis.R;
import com.ixdetix.hollywoodemojis.app.HEApplication;
import com.ixdetix.hollywoodemojis.app.utils.UserUtil;
import com.ixdetix.hollywoodemojis.graphics.Roboto2_0FontLoader;
import com.ixdetix.hollywoodemojis.inappbilling.util.SkuDetails;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.fragment_purchase_item)
public class InAppItemView extends RelativeLayout implements IInAppItemView {

    @ViewById(R.id.inappItemCoinIcon)
    ImageView coinIcon;

    @ViewById(R.id.inappItemTitle)
    TextView mTitle;

    @ViewById(R.id.inappItemDescription)
    TextView mDescription;

    @ViewById(R.id.inappItemBuyButton)
    Button buyButton;

    public InAppItemView(Context context) {
        super(context);
    }


    @Override
    public void bind(final SkuDetails inAppItem) {

        // A SKU with no drawable of the same name yields 0, which falls back to the default coin
        // image.
        int image = getResources().getIdentifier(inAppItem.getSku(), "drawable", getContext().getPackageName());

        coinIcon.setImageResource(image == 0 ? R.drawable.coins_001 : image);

        // Each bind replaces the listener, so a reused row always buys the item it was bound to
        // last.
        buyButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The SKU is recorded before posting, so it is already in place when EventBus
                // delivers the event on the posting thread.
                UserUtil.setPurchaseSku(inAppItem);
                // The SkuDetails object itself is the event, so subscribers register for the
                // SkuDetails type.
                EventBus.getDefault().post(inAppItem);
            }
        });

        // Casting requires HEApplication as the application class, otherwise a ClassCastException
        // is thrown.
        HEApplication eapp = (HEApplication) getContext().getApplicationContext();
        Roboto2_0FontLoader roboto2_0FontLoader = eapp.getRobotoFontLoader();


        buyButton.setTypeface(roboto2_0FontLoader.getRobotoBlack());
        buyButton.setText(inAppItem.getPrice());


        mDescription.setTypeface(roboto2_0FontLoader.getRobotoBlackItalic());
        mDescription.setText(inAppItem.getDescription());

        mTitle.setTypeface(roboto2_0FontLoader.getRobotoBold());
        mTitle.setText(inAppItem.getTitle());
    }
}
