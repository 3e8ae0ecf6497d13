/*
 * Hosts the app's four main screens as fragments in a FragmentTabHost and keeps a row of custom
 * layouts, the tab_bg strip and the fragment back stack in step with the selected tab. Each row
 * layout selects a tab by its index, and each tab change clears the back stack and swaps the
 * strip's background. Between onStart and onStop, a Handler loop calls AppRater.app_launched,
 * gated by the activity flag.
 */
package com.TaldeTix;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.TaldeTix.fragment.MyAccountFragment;
import com.TaldeTix.fragment.SearchPepolNewFragment;

public class Hometabs extends FragmentActivity {
	private FragmentTabHost mTabHost;
	LinearLayout tabbg;
	RelativeLayout rel_search,rel_recent,rel_about,rel_myAccount;
	/**
	 * True only between onStart and onStop; the delayed runnable reads it to decide whether to
	 * prompt and reschedule.
	 */
	Boolean activity=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_tabs);
		tabbg=findViewById(R.id.tab_bg);

		mTabHost = findViewById(R.id.tabhost);
		// Setup has to run before any addTab call; tab fragments are placed into the rel_content
		// container.
		mTabHost.setup(this, getSupportFragmentManager(),R.id.rel_content);

		// The order of these addTab calls fixes the indices 0 to 3 used by the click listeners
		// below, and the tags must match the strings checked in onTabChanged.
		mTabHost.addTab(mTabHost.newTabSpec("Search").setIndicator("search"),
				SearchPepolNewFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("Recent").setIndicator("recent"),
				FragmentRecent.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("About").setIndicator("aboutus"),
				FragmentAboutus.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("MyAccount").setIndicator("myaccount"),
				MyAccountFragment.class, null);
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				clearBackStack();
				// A tag outside the four known ones leaves the strip's background unchanged.
				if(tabId.equals("Search")) {
					tabbg.setBackgroundResource(R.drawable.search);
				} else if(tabId.equals("Recent")) {
					tabbg.setBackgroundResource(R.drawable.recent);	
				} else if(tabId.equals("About")) {
					tabbg.setBackgroundResource(R.drawable.aboutus);
				} else if(tabId.equals("MyAccount")) {
					tabbg.setBackgroundResource(R.drawable.myaccount);
				}
			}
		});


		rel_search=findViewById(R.id.rel_search);
		rel_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearBackStack();
				// TabHost ignores setCurrentTab for the tab already shown, so no change event
				// fires then; the explicit clearBackStack above still pops any screens pushed
				// inside the current tab.
				if(mTabHost.getCurrentTab()!=0){
					mTabHost.setCurrentTab( 0 );
				}
			}
		});
		rel_recent=findViewById(R.id.rel_recent);
		rel_recent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearBackStack();
				if(mTabHost.getCurrentTab()!=1){
					mTabHost.setCurrentTab( 1 );
				}
			}
		});
		rel_about=findViewById(R.id.rel_about);
		rel_about.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearBackStack();
				if(mTabHost.getCurrentTab()!=2){
					mTabHost.setCurrentTab( 2 );
				}
			}
		});
		rel_myAccount=findViewById(R.id.rel_myAccount);
		rel_myAccount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearBackStack();
				if(mTabHost.getCurrentTab()!=3){
					mTabHost.setCurrentTab( 3 );
				}
			}
		});


	}
	// Shows the rating prompt every ten minutes while the activity is started.
	private void callhandler() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// Once onStop has cleared the flag, the next run neither prompts nor reschedules,
				// which ends the chain.
				if(activity){
					AppRater.app_launched(Hometabs.this);
					callhandler();
				}
			}
		}, 600000);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		activity=true;
		super.onStart();
		callhandler();
	}
	@Override
	protected void onStop() {
		activity=false;
		super.onStop();
	}
	public void clearBackStack() {
		// The count is read once before any pop is made.
		int count = getSupportFragmentManager().getBackStackEntryCount();
		if (count > 0) {
			for(int i=0;i<count;i++){
				FragmentManager.BackStackEntry entry = getSupportFragmentManager().getBackStackEntryAt(i);

				// popBackStack only queues the pop, so getBackStackEntryAt(i) still sees the
				// original entries while the loop runs; each entry is popped inclusively by its
				// own id.
				getSupportFragmentManager().popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}

		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
}
