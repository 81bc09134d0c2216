/*
 * Forwards app events from the default EventBus to a Google Analytics tracker. init builds the
 * tracker and registers one controller instance with the bus; after that, each onEvent overload
 * turns one event type into a hit. Activity creation becomes a screen view, and the other events
 * become event hits whose category and action come from TrackerCategory and whose label comes from
 * the event. The tracker is static, so init must run before any hit is sent.
 */
package com.ixdetix.hollywoodemojis.analytics;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.ixdetix.hollywoodemojis.R;
import com.ixdetix.hollywoodemojis.events.ActivityEvents;
import com.ixdetix.hollywoodemojis.events.EmojiPartyEvents;

import de.greenrobot.event.EventBus;

public class TrackerEventController {
	/**
	 * Set only by the constructor and never cleared, so it doubles as the flag that stops init
	 * from building and registering a second controller.
	 */
	private static Tracker mTracker;
	private TrackerEventController(Context context) {
		mTracker = getTracker(context);
		EventBus.getDefault().register(this);
	}
	
	public static void init(Context context) {
		if (mTracker == null) {
			new TrackerEventController(context);
		}
	}
	
	private static Tracker getTracker(Context context){
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(context);
		// The tracker's settings come from the app_tracker_config XML resource rather than from
		// code.
		return analytics.newTracker(R.xml.app_tracker_config);
	}
	
	/**
	 * The screen name is set only for this one app-view hit and reset to null afterwards, so later
	 * event hits do not carry the activity's name.
	 */
	public void onEvent(ActivityEvents.OnActivityCreatedEvent event) {
		final Activity activity = event.getActivity();
		mTracker.setScreenName(activity.getComponentName().toString());
		mTracker.send(new HitBuilders.AppViewBuilder().build());
		mTracker.setScreenName(null);
	}
	
	public void onEvent(EmojiPartyEvents.AnalyticsFacebookEvent event) {
		mTracker.send(new HitBuilders.EventBuilder()
			.setCategory(TrackerCategory.Facebook_.NAME)
			.setAction(TrackerCategory.Facebook_.ACTION_SHARE)
			.setLabel(event.getLabel())
			.build());
	}
	
	public void onEvent(EmojiPartyEvents.AnalyticsAnswerEvent event) {
		mTracker.send(new HitBuilders.EventBuilder()
			.setCategory(TrackerCategory.Emoji.NAME)
			.setAction(TrackerCategory.Emoji.ACTION_ANSWER)
			.setLabel(event.getLabel())
			.build());
	}
	
	public void onEvent(EmojiPartyEvents.AnalyticsJokerEvent event) {
		mTracker.send(new HitBuilders.EventBuilder()
			.setCategory(TrackerCategory.JokerConsumption.NAME)
			.setAction(TrackerCategory.JokerConsumption.ACTION_CLICK)
			.setLabel(event.getLabel())
			.build());
	}
	
	public void onEvent(EmojiPartyEvents.AnalyticsErrorEvent event) {
		mTracker.send(new HitBuilders.EventBuilder()
			.setCategory(TrackerCategory.ApplicationError.NAME)
			.setAction(TrackerCategory.ApplicationError.ACTION_ERROR)
			.setLabel(event.getLabel())
			.build());
	}
	
	/**
	 * Every ads event is sent with the click action, whatever the event describes.
	 */
	public void onEvent(EmojiPartyEvents.AnalyticsAdsEvent event) {
		mTracker.send(new HitBuilders.EventBuilder()
			.setCategory(TrackerCategory.Ads.NAME)
			.setAction(TrackerCategory.Ads.ACTION_CLICK)
			.setLabel(event.getLabel())
			.build());
	}
}
