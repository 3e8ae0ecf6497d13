package com.TaldeTix;

import android.app.Application;

import com.TaldeTix.fragment.FindPeopleResultFragment;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application: holds the one Google Analytics tracker every screen sends its screen view
 * to, and the results screen that is showing.
 */
public class Analytics extends Application {
	private static Analytics instance;
	private static Tracker tracker;
	public FindPeopleResultFragment findPeopleResultFragment;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static Analytics getInstance() {
		return instance;
	}

	public static synchronized Tracker tracker() {
		if (tracker == null) {
			tracker = GoogleAnalytics.getInstance(instance).newTracker("UA-00000000-1");
		}
		return tracker;
	}
}
