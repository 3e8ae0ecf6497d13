/*
 * Decides on each call whether to show a rate prompt. It keeps a call count, the first call's time
 * and a stop flag in the private "apprater" preferences. The count and first time are committed
 * before the check, so they persist whether or not the dialog shows. Rate and No thanks set the
 * stop flag; Later only zeroes the count.
 */
package com.TaldeTix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the user to rate the app once it has been called often enough over enough days. Later
 * starts the count again; No thanks stops the prompt for good.
 */
public class AppRater {
	private final static int DAYS_UNTIL_PROMPT = 2;
	private final static int LAUNCHES_UNTIL_PROMPT = 5;
	private final static String STORE_LINK = "https://play.google.com/store/apps/details?id=com.TaldeTix&hl=en";

	public static void app_launched(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		// The count rises before the check, so the very first call stores 1 and the fifth call is
		// the first that can prompt.
		long launchCount = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launchCount);
		long firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// A stored 0 means no first time yet, so only the first call records the clock.
		if (firstLaunch == 0) {
			firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", firstLaunch);
		}
		editor.commit();

		// Both limits must hold. With a first call at time T, a fifth call at T plus one day gets
		// no prompt, but a sixth call at T plus two days does. 24L makes the product a long: two
		// days is 172,800,000 ms.
		if (launchCount >= LAUNCHES_UNTIL_PROMPT
				&& System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
			new AlertDialog.Builder(context)
					.setTitle("Rate the app")
					.setMessage("If you enjoy using the app, please take a moment to rate it.")
					.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							prefs.edit().putBoolean("dontshowagain", true).commit();
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_LINK)));
						}
					})
					.setNeutralButton("Later", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The first-call time is kept and already lies two days back, so the
							// prompt comes back on the fifth call after this one.
							prefs.edit().putLong("launch_count", 0).commit();
						}
					})
					.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							prefs.edit().putBoolean("dontshowagain", true).commit();
						}
					})
					.show();
		}
	}
}
