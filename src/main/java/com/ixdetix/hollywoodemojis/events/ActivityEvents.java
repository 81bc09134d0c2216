/*
 * Groups immutable EventBus payloads that mirror Activity lifecycle callbacks, so other components
 * can react to an activity's lifecycle without subclassing it. Each nested class wraps the
 * arguments of one callback, mostly the activity plus a Bundle, request and result codes, or an
 * Intent, and is set once through its public constructor. Subscribers choose which callback they
 * follow by the event type they register for.
 */
package com.ixdetix.hollywoodemojis.events;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityEvents {

    /**
     * The private constructor makes the outer class a namespace only; it cannot be instantiated.
     */
    private ActivityEvents() {

    }

    /**
     * Events of type onCreate Activity
     */
    public static class OnActivityCreatedEvent {

        private Activity mActivity;

        /**
         * Android passes a null Bundle when the activity is created fresh rather than restored, so
         * consumers must handle null.
         */
        private Bundle mSavedInstance;

        public Bundle getSavedInstance() {
            return mSavedInstance;
        }

        public Activity getActivity() {
            return mActivity;
        }

        /**
         * Private no-argument constructors in these events force callers to supply the activity.
         */
        private OnActivityCreatedEvent() {

        }

        public OnActivityCreatedEvent(Activity activity, Bundle savedInstance) {
            mActivity = activity;
            mSavedInstance = savedInstance;

        }
    }

    /**
     * Events of type onResume Activity
     */
    public static class OnActivityResumedEvent {

        private Activity mActivity;

        private OnActivityResumedEvent() {

        }

        public OnActivityResumedEvent(Activity activity) {
            mActivity = activity;
        }

        /**
         * The accessor keeps the m prefix in its name, unlike getActivity on the other events.
         */
        public Activity getmActivity() {
            return mActivity;
        }

    }

    /**
     * Events of type onPaused Activity
     */
    public static class OnActivityPausedEvent {

        private Activity mActivity;

        private OnActivityPausedEvent() {

        }

        public OnActivityPausedEvent(Activity activity) {
            mActivity = activity;
        }
    }

    /**
     * Events of type onStopped Activity
     */
    public static class OnActivityStoppedEvent {

        private Activity mActivity;

        private OnActivityStoppedEvent() {

        }

        public OnActivityStoppedEvent(Activity activity) {
            mActivity = activity;
        }
    }

    /**
     * Events of type onDestroyed Activity
     */
    public static class OnActivityDestroyedEvent {

        private Activity mActivity;

        private OnActivityDestroyedEvent() {

        }

        public OnActivityDestroyedEvent(Activity activity) {
            mActivity = activity;
        }
    }

    /**
     * Events of type onActivityResult Activity
     */
    public static class OnActivityResultEvent {

        /**
         * Fields copy onActivityResult's arguments unchanged; the data Intent may be null when the
         * finished activity returned none.
         */
        private Activity mActivity;
        private int mRequestCode;
        private int mResultCode;
        private Intent mData;

        private OnActivityResultEvent() {

        }

        public OnActivityResultEvent(Activity activity, int requestCode, int resultCode, Intent data) {
            mActivity = activity;
            mRequestCode = requestCode;
            mResultCode = resultCode;
            mData = data;
        }

        public Activity getActivity() {
            return mActivity;
        }

        public int getRequestCode() {
            return mRequestCode;
        }

        public int getResultCode() {
            return mResultCode;
        }

        public Intent getData() {
            return mData;
        }
    }

    /**
     * Events of type onSaveInstanceState Activity
     */
    public static class OnSaveInstanceStateEvent {

        private Activity mActivity;
        /**
         * This Bundle is the one the activity writes state into before it is torn down, not a
         * restored one.
         */
        private Bundle mSavedInstanceState;

        private OnSaveInstanceStateEvent() {

        }

        public OnSaveInstanceStateEvent(Activity activity, Bundle savedInstanceState) {
            mActivity = activity;
            mSavedInstanceState = savedInstanceState;
        }

        public Activity getActivity() {
            return mActivity;
        }

        public Bundle getSavedInstanceState() {
            return mSavedInstanceState;
        }

    }

}
