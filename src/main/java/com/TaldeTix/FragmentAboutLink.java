/*
 * Shows a web page in a WebView set up by WebViewSettings. A progress bar shows while each page
 * loads and hides on finish. If the "url" and "about" arguments are both present, the label shows
 * "about" and the fixed link1 page loads; otherwise link2 loads. The back arrow removes this
 * fragment and pops the back stack.
 */
package com.TaldeTix;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class FragmentAboutLink extends Fragment {
	WebView web;
	ProgressBar progress;
	WebViewSettings settings;
	ImageView backarrow;
	String url,about;
	String link1 ="http://www.offers-portal.example/?a=85&c=837&m=7&s1=";
	String link2 ="http://www.lookup-directory.example/about";
	private TextView aboutlbl;
	private Typeface tf;
	public FragmentAboutLink() {}
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.aboutfindpeople, container,false);
		Bundle args = getArguments();
		if (args != null) {
			url = args.getString("url");
			about = args.getString("about");
		}
		aboutlbl = rootView.findViewById(R.id.aboutlinklable);
		tf = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Myriad Pro Regular.ttf");
		aboutlbl.setTypeface(tf);
		web=rootView.findViewById(R.id.webview);
		
		progress=rootView.findViewById(R.id.progress);
		settings=new WebViewSettings(getActivity());

		settings.mWebViewSettings(web);
		web.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links return true with no load, so tapping a phone link does nothing.
				if(url.startsWith("tel:"))
				{
					return true;
				}else{
					// Both branches take the same path: the spinner shows and the page loads in
					// this WebView. Returning true tells the WebView not to load the URL itself.
					if (url.startsWith("http:")|| url.startsWith("https:")) 
					{
						progress.setVisibility(View.VISIBLE);
						web.loadUrl(url);
					}else {
						progress.setVisibility(View.VISIBLE);
						web.loadUrl(url);
					}
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progress.setVisibility(View.GONE);
			}
		});
		// The url argument is only printed; the page shown is link1 when both arguments are
		// present, and link2 otherwise.
		if (url != null && about != null)
		{
			aboutlbl.setText(about);
			System.out.println(url);
			web.loadUrl(link1);
		}
		else
		{
			web.loadUrl(link2);
		}
		backarrow=rootView.findViewById(R.id.backarrowlink);
		backarrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FragmentManager fragmentManager = getFragmentManager();
				// The fragment is removed in its own transaction, and the back stack is then
				// popped as well.
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.setCustomAnimations(R.anim.back_slide_in,R.anim.back_slide_out);
	            fragmentTransaction.remove(FragmentAboutLink.this);
	            fragmentTransaction.commit();
				getFragmentManager().popBackStack();
			}
		});
		return rootView;
	}


}
