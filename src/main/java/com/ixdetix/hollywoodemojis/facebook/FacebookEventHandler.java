package com.ixdetix.hollywoodemojis.facebook;

import android.app.Activity;
import android.net.Uri;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ixdetix.hollywoodemojis.events.ActivityEvents;
import com.ixdetix.hollywoodemojis.events.EmojiPartyEvents;
import com.ixdetix.hollywoodemojis.events.FacebookEvents;

import de.greenrobot.event.EventBus;

/**
 * Shares a link to the app's store page when the share row asks for it, and posts the outcome as
 * a PostEvents. It is registered on the default bus by HEApplication.
 */
public class FacebookEventHandler {
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * The last resumed activity. The share event carries no activity, so the dialog is shown on
     * this one.
     */
    private Activity mActivity;

    public void onEvent(ActivityEvents.OnActivityResumedEvent event) {
        mActivity = event.getmActivity();
    }

    /**
     * Runs on the posting thread, which is the main thread for the share row's click.
     */
    public void onEvent(FacebookEvents.OnShareCoinsEvent event) {
        Activity activity = event.getActivity() != null ? event.getActivity() : mActivity;
        if (activity == null) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                EventBus.getDefault().post(new EmojiPartyEvents.PostEvents(true, null));
            }

            @Override
            public void onCancel() {
                EventBus.getDefault().post(new EmojiPartyEvents.PostEvents(false, null));
            }

            @Override
            public void onError(FacebookException e) {
                EventBus.getDefault().post(new EmojiPartyEvents.PostEvents(false, e.getMessage()));
            }
        });
        shareDialog.show(new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(STORE_URL + activity.getPackageName()))
                .build());
    }
}
