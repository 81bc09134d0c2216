/*
 * Shows the Facebook share-for-coins offer as a store row and turns its button tap into a share
 * event. AndroidAnnotations inflates the layout and injects the annotated views, so bind only
 * works once that injection has run. Bind fills the icon, price, description and title from one
 * SkuDetails and applies fonts from the application's loader.
 */
package com.ixdetix.hollywoodemojis.app.views;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdetix.hollywoodemojis.R;
import com.ixdetix.hollywoodemojis.app.HEApplication;
import com.ixdetix.hollywoodemojis.events.FacebookEvents;
import com.ixdetix.hollywoodemojis.graphics.Roboto2_0FontLoader;
import com.ixdetix.hollywoodemojis.inappbilling.util.SkuDetails;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.fragment_purchase_facebook_item)
public class InAppFacebookItemView extends RelativeLayout implements IInAppItemView {

    public static final int ADAPTER_POSITION = 0;

    @ViewById(R.id.inappItemCoinIcon)
    ImageView coinIcon;

    @ViewById(R.id.inappItemTitle)
    TextView mTitle;

    @ViewById(R.id.inappItemDescription)
    TextView mDescription;

    @ViewById(R.id.authButton)
    Button shareButton;

    public InAppFacebookItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(SkuDetails inAppItem) {

        // getIdentifier returns 0 when no drawable has exactly the SKU string as its name, so a
        // SKU without matching artwork gets the default coin image.
        int image = getResources().getIdentifier(inAppItem.getSku(), "drawable", getContext().getPackageName());

        coinIcon.setImageResource(image == 0 ? R.drawable.coins_001 : image);

        // The cast requires the running Application to be HEApplication; any other application
        // class throws ClassCastException here.
        HEApplication eapp = (HEApplication) getContext().getApplicationContext();
        Roboto2_0FontLoader roboto2_0FontLoader = eapp.getRobotoFontLoader();

        shareButton.setTypeface(roboto2_0FontLoader.getRobotoBoldItalic());
        shareButton.setText(inAppItem.getPrice());


        mDescription.setTypeface(roboto2_0FontLoader.getRobotoCondensedBoldItalic());
        mDescription.setText(inAppItem.getDescription());


        mTitle.setTypeface(roboto2_0FontLoader.getRobotoCondensedBold());
        mTitle.setText(inAppItem.getTitle());
    }


    @Click(R.id.authButton)
    void shareForCoins() {
        // The event is built with a null activity, so subscribers get null from getActivity and
        // must find an activity themselves.
        EventBus.getDefault().post(new FacebookEvents.OnShareCoinsEvent(null));
    }
}
