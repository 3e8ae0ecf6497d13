package com.TaldeTix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.TaldeTix.utill.TokenPreferences;

public class splashscreenNew extends Activity {
	private static int SPLASH_TIME_OUT = 3000;
	String type, url;
	SharedPreferences sharedpreferences;

	final String PREFS_NAME = "MyPrefsFile";
	/** Runs the splash's timer; a splash left before the time is up cancels it at destroy. */
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash_screen);

		
		// After 3000 ms the app goes to the Splashscreen onboarding on the first launch, and
		// straight to Hometabs on later launches.
		handler.postDelayed(new Runnable() {

			/*
			 * Showing splash screen with a timer.
			 */

			@Override
			public void run() {
				
				SharedPreferences myPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
				
				// A missing key counts as the first launch. The flag is cleared before the
				// onboarding starts, so it is shown only once.
				if (myPrefs.getBoolean("my_first_time", true)) {
					//the app is being launched for first time
					Log.d("Comments", "First time");
	
					// record the fact that the app has been started at least once
					myPrefs.edit().putBoolean("my_first_time", false).apply();
					
					Intent i = new Intent(splashscreenNew.this, Splashscreen.class);
					startActivity(i);
					finish();
				}
				else
				{
					// The stored token preferences are wiped on every launch after the first one,
					// before Hometabs opens.
					TokenPreferences.clearSecurepreference(getApplicationContext());
					Intent i = new Intent(splashscreenNew.this.getBaseContext(),
							Hometabs.class);
					startActivity(i);
					finish();
					
				}
				
			}
		}, SPLASH_TIME_OUT);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
