/*
 * Turns on JavaScript for a given WebView and has it honour wide viewports and open pages zoomed
 * out to their full width; the stored activity plays no part here.
 */
package com.TaldeTix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The settings the in-app web pages need.
 */
public class WebViewSettings {
	Activity activity;

	public WebViewSettings(Activity activity) {
		this.activity = activity;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void mWebViewSettings(WebView web) {
		WebSettings settings = web.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
	}
}
