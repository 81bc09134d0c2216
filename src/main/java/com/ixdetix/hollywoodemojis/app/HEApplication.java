/*
 * Sets up process-wide services when the application starts: the ActiveAndroid database, bus
 * handlers for billing and Facebook, the analytics tracker and a Roboto font loader. The database
 * is disposed of on termination. Registering the handlers here lets them receive bus events posted
 * from any activity.
 */
package com.ixdetix.hollywoodemojis.app;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.app.Application;
import com.ixdetix.hollywoodemojis.analytics.TrackerEventController;
import com.ixdetix.hollywoodemojis.facebook.FacebookEventHandler;
import com.ixdetix.hollywoodemojis.graphics.Roboto2_0FontLoader;
import com.ixdetix.hollywoodemojis.inappbilling.InAppBillingEventHandler;

import de.greenrobot.event.EventBus;

public class HEApplication extends Application {
	private Roboto2_0FontLoader mRobotoFontLoader;

	@Override
	public void onCreate() {
		super.onCreate();
		ActiveAndroid.initialize(this);
		EventBus.getDefault().register(new InAppBillingEventHandler());
		EventBus.getDefault().register(new FacebookEventHandler());
		TrackerEventController.init(getApplicationContext());
		mRobotoFontLoader = new Roboto2_0FontLoader(getApplicationContext());
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		ActiveAndroid.dispose();
	}
	
	/**
	 * Builds the loader on demand if onCreate has not set it yet.
	 */
	public Roboto2_0FontLoader getRobotoFontLoader() {
		if (mRobotoFontLoader == null) {
			mRobotoFontLoader = new Roboto2_0FontLoader(getApplicationContext());
		}
		
		return mRobotoFontLoader;
	}
}
