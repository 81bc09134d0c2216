/*
 * Defines the EventBus payload that asks for a Facebook share that rewards coins, optionally
 * carrying the activity to share from.
 */
package com.ixdetix.hollywoodemojis.events;

import android.app.Activity;

public class FacebookEvents {

    private FacebookEvents() {

    }



    public static class OnShareCoinsEvent {

        private Activity mActivity;

        /**
         * Callers may pass null, as the store row does, so getActivity can return null.
         */
        public OnShareCoinsEvent(Activity context) {
            mActivity = context;
        }

        public Activity getActivity() {
            return mActivity;
        }
    }
}
