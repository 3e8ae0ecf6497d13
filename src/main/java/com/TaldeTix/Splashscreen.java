package com.TaldeTix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.TaldeTix.Others.Consts;
import com.TaldeTix.WebAPI.WebAPIRequest;
import com.TaldeTix.adapters.CustomPagerAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Onboarding pager whose "try it now" image leads to Hometabs. While it opens, it also registers
 * the device for GCM push when Play services and a network are available.
 */
public class Splashscreen extends Activity {

	ViewPager mViewPager;
	CustomPagerAdapter mCustomPagerAdapter;
	ImageView imgtryitnow;

	// for push

	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	GoogleCloudMessaging gcm;
	String regid = "";
	private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	Context context;
	private WebAPIRequest webAPIRequest = new WebAPIRequest();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splashscreen);

		context = getApplicationContext();

		mCustomPagerAdapter = new CustomPagerAdapter(this);
		imgtryitnow = findViewById(R.id.imgtryitnow);
		mViewPager = findViewById(R.id.pager);
		mViewPager.setAdapter(mCustomPagerAdapter);
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Page indices start at zero, so the image appears only on the fourth page and
				// hides again when the user swipes away.
				if (arg0 == 3) {
					imgtryitnow.setVisibility(View.VISIBLE);
				} else {
					imgtryitnow.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// Registration is skipped entirely when either check fails. checkPlayServices may show a
		// resolution dialog first.
		if (checkPlayServices() == true && isOnline() == true) {

			// get google id
			gcm = GoogleCloudMessaging.getInstance(context);
			regid = getRegistrationId(context);

			// An empty id means none is stored or the app version changed. gcm.register blocks on
			// the network, so it runs in a background task. A stored id is sent to the server
			// again on every launch.
			if (regid.equals("")) {
				new Getid().execute("");
			} else {
				sendRegistrationIdToBackend();
			}

		}

		imgtryitnow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Splashscreen.this.getBaseContext(),
						Hometabs.class);
				startActivity(i);
				finish();
			}
		});
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK. If it
	 * doesn't, display a dialog that allows users to download the APK from the
	 * Google Play Store or enable it in the device's system settings.
	 */
	private boolean checkPlayServices() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			}
			return false;
		}
		return true;
	}

	/**
	 * Stores the registration ID and the app versionCode in the application's
	 * shared preferences.
	 */
	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGcmPreferences(context);
		int appVersion = getAppVersion(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		editor.commit();
	}

	/**
	 * Gets the current registration ID for application on GCM service, if there
	 * is one.
	 * 
	 * @return registration ID, or empty string if there is no existing
	 *         registration ID.
	 */
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGcmPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.equals("")) {
			return "";
		}

		// Check if app was updated; if so, the stored regID is not used
		// since it is not guaranteed to work with the new app version.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
				Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			return "";
		}
		return registrationId;
	}

	/**
	 * @return Application's {@code SharedPreferences}.
	 */
	private SharedPreferences getGcmPreferences(Context context) {
		return context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Sends the registration ID to the server over HTTP.
	 */
	private void sendRegistrationIdToBackend() {
		Consts.device_id = regid;
		new registerdivice().execute("http://backend.example/admin_panel/admin/"
				+ "insert_token.php?device_token=" + Consts.device_id
				+ "&device_status=2");
	}

	/**
	 * Status: Gets the google id of device
	 */
	public class Getid extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... sUrl) {
			
			String msg = "";
			try {
				if (gcm == null) {
					gcm = GoogleCloudMessaging.getInstance(context);
				}
				// Blocks until GCM answers. On IOException nothing is sent or stored, and
				// onPostExecute ignores the message, so the next launch tries again.
				regid = gcm.register(SENDER_ID);

				// Send the registration ID to the server.
				sendRegistrationIdToBackend();

				// Persist the regID - no need to register again.
				storeRegistrationId(context, regid);
			} catch (IOException ex) {
				msg = "Error :" + ex.getMessage();
			}

			return msg;

		}

		@Override
		protected void onPostExecute(String result) {

		}

	}

	/**
	 * Status: For insert google id of device to server
	 */
	public class registerdivice extends AsyncTask<String, Void, String> {

		protected String doInBackground(String... sUrl) {

			// Only the first argument is used, and the server response is discarded.
			return webAPIRequest.performGet(sUrl[0]);
		}
	}

	public boolean isOnline() {
		boolean isAvailable = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, so the null check
		// must come first.
		if (info != null && info.isConnectedOrConnecting()
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			isAvailable = true;
			return isAvailable;
		}

		return isAvailable;
	}

}
