/*
 * Shows a list of people-search results and grows it as the user scrolls, 10 records per page, by
 * sending one page request at a time. It also narrows the search through RefineActivity. The first
 * page arrives as the "arraylist" argument. The query parts live in the shared Consts fields:
 * name, state, base URL, page counter and total. The city/phone/email/zip flags choose which
 * endpoint later pages use. Replies come back by request code: setResponseFromRequest appends a
 * page, and setResponseFromRequestFirst replaces the list with a filter's first page.
 */
package com.TaldeTix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TaldeTix.Others.Consts;
import com.TaldeTix.WebAPI.APIConstants;
import com.TaldeTix.WebAPI.DataContainer;
import com.TaldeTix.WebAPI.WebAPIHelper;
import com.TaldeTix.adapters.DisplayListAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class Fragdisplaylist extends Fragment implements AbsListView.OnScrollListener{

	public Fragdisplaylist() {
		// Empty constructor required for fragment subclasses
	}
	/**
	 * Filter flags. onActivityResult sets exactly one of them to 1 for refine keys "1" to "4", and
	 * setResponseFromRequestFirst sets all back to 0 when a filter finds nothing. callWebAPI reads
	 * them to pick the endpoint for later pages.
	 */
	private int city = 0, phone = 0, email = 0, zip = 0;
	ArrayList<DataContainer> arrayListMain;
	ListView lvDetails;
	Button btnSearchAgain;
	ImageView backimg,filter;
	DisplayListAdapter mDisplayAdapter;
	TextView total,resfor,resultlbl;
	RelativeLayout relfilter;
	private PopupWindow popup;
	/**
	 * The filter value RefineActivity returns under "result". It is URL-encoded onto every
	 * filtered page request, so it must be set whenever a flag is 1.
	 */
	private String result;
	/** True while a further page is on its way, so that scrolling meanwhile asks for no other. */
	private boolean loadingPage = false;
	private Typeface tf;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_display_list,container, false);
		resultlbl = rootView.findViewById(R.id.resultlbl);
		tf = Typeface.createFromAsset(getActivity().getAssets(),"fonts/Myriad Pro Regular.ttf");
		resultlbl.setTypeface(tf);
		resfor = rootView.findViewById(R.id.txtresfor);
		resfor.setTypeface(tf);
		// The heading and the total come from the shared Consts fields, not from the fragment
		// arguments.
		resfor.setText("Results for "+ Consts.strNameStore);
		total = rootView.findViewById(R.id.txtTotal);
		total.setTypeface(tf);
		total.setText(String.valueOf(Consts.totalRecords));
		backimg = rootView.findViewById(R.id.backarrow);
		backimg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {	
				// This transaction carries only the slide animations and commits no fragment
				// change. popBackStack then undoes the back-stacked replace that opened this list.
				FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
				ft.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
				ft.commit();
				getFragmentManager().popBackStack();
			}
		});
		
		relfilter = rootView.findViewById(R.id.relfilter);
        relfilter.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Tapping the filter panel hides the panel itself.
                relfilter.setVisibility(View.GONE);
            }
        });
        
		filter = rootView.findViewById(R.id.filterarrow);
		filter.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			        Intent intent=new Intent(getActivity(),RefineActivity.class);
	                // Request code 1 is the only code onActivityResult handles when reading the
	                // chosen filter.
	                startActivityForResult(intent, 1);
			    }
		});
		
		lvDetails = rootView.findViewById(R.id.lvDetails);
		// The adapter and this field share one list, which later pages extend in place.
		arrayListMain = (ArrayList<DataContainer>) getArguments().getSerializable("arraylist");
		mDisplayAdapter = new DisplayListAdapter(this,R.layout.list_custom, arrayListMain);
		lvDetails.setAdapter(mDisplayAdapter);
		lvDetails.setOnScrollListener(this);
		// The list passed in counts as the first page, so the counter starts at 1 and the first
		// scroll request asks for page 1.
		Consts.pagePosition = 1;

		// Get tracker.
		Tracker t = Analytics.tracker();
		// Set screen name.
		t.setScreenName("UserList screen");
		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());
		return rootView;
	}

	protected void showPopup() {
	    try {
	        // We need to get the instance of the LayoutInflater, use the context of this activity
	        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
	        // Inflate the view from a predefined XML layout
	        View layout = inflater.inflate(R.layout.refine_view,null);
	        // create a PopupWindow 640px high
	        popup = new PopupWindow(layout,(int) getActivity().getResources().getDimension(R.dimen.twosixeight), 640, true);
	        // display the popup in the center
	        popup.setBackgroundDrawable(new BitmapDrawable());
	        popup.showAtLocation(layout, Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, 0, 0);

	    } catch (Exception e) {
	        // Any failure while inflating or showing the window is only printed, and the screen
	        // carries on without a popup.
	        e.printStackTrace();
	    }
	}
	
	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// This runs on every scroll callback, which fires many times during a single fling.
		System.out.println("Listview Adapter size="+ lvDetails.getAdapter().getCount());
		// Load the next page once the last row is fully shown and more records remain
		if (lvDetails.getLastVisiblePosition() == lvDetails.getAdapter().getCount() - 1 && lvDetails.getChildAt(lvDetails.getChildCount() - 1).getBottom() <= lvDetails.getHeight())
		{
			// Each page is taken to hold 10 records. With totalRecords 25: pagePosition 1 gives 10
			// <= 25 and asks for page 1. pagePosition 2 gives 20 <= 25 and asks for page 2.
			// pagePosition 3 gives 30 > 25 and stops. loadingPage blocks repeat calls while the
			// bottom row stays on screen.
			if (!loadingPage && Consts.pagePosition * 10 <= Consts.totalRecords) 
			{
				// pagePosition is advanced before the request is sent, so it counts pages
				// requested rather than pages received; one page is asked for at a time.
				Consts.pagePosition++;
				loadingPage = true;
				callWebAPI(Consts.pagePosition);
			}
		}
	}

	/**
	 * Builds the URL for one more page on the endpoint chosen by the current filter flag. For
	 * example, pagePosition 2 sends page=1. The name and the filter value are URL-encoded; the
	 * state is sent as it is, apart from spaces.
	 */
	private void callWebAPI(int pagePosition) {
		String url = null;
		try {
			// Flags are tested in the order city, phone, email, zip. With none set, the request
			// matches the unfiltered search and sends an empty city parameter.
			if(city == 1) url = Consts.baseUrl + "/city.php?name=" + URLEncoder.encode(Consts.strNameStore, "UTF-8") + "&state=" + Consts.strSelectedStateStore + "&page=" + (pagePosition - 1) + "&city=" + URLEncoder.encode(result, "UTF-8");
			else if(phone == 1) url = Consts.baseUrl + "/phone.php?name=" + URLEncoder.encode(Consts.strNameStore, "UTF-8") + "&state=" + Consts.strSelectedStateStore + "&page=" + (pagePosition - 1) + "&phone=" + URLEncoder.encode(result, "UTF-8");
			else if(email == 1) url = Consts.baseUrl + "/email.php?name=" + URLEncoder.encode(Consts.strNameStore, "UTF-8") + "&state=" + Consts.strSelectedStateStore + "&page=" + (pagePosition - 1) + "&email=" + URLEncoder.encode(result, "UTF-8");
			else if(zip == 1) url = Consts.baseUrl + "/zip.php?name=" + URLEncoder.encode(Consts.strNameStore, "UTF-8") + "&state=" + Consts.strSelectedStateStore + "&page=" + (pagePosition - 1) + "&zip=" + URLEncoder.encode(result, "UTF-8");
			else  url = Consts.baseUrl + "/curl.php?name=" + URLEncoder.encode(Consts.strNameStore, "UTF-8") +  "&state=" + Consts.strSelectedStateStore + "&page=" + (pagePosition - 1) + "&city=";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// URLEncoder already turned spaces in the name and the filter value into '+', so this only
		// affects spaces in the state.
		url = url.replace(" ", "%20");
		// The reply is tagged PEOPLE_SEARCH_DISPLAY, which setResponseFromRequest handles by
		// appending rather than replacing.
		new WebAPIHelper(APIConstants.PEOPLE_SEARCH_DISPLAY, this, "Searching...").execute(new String[]{url});
	}

	public void setResponseFromRequest(int requestCode, ArrayList<DataContainer> results) {
		if (requestCode == APIConstants.PEOPLE_SEARCH_DISPLAY) {
			// The flag clears for any reply to a page request, even a null or empty one. The next
			// scroll to the bottom may then ask for the page after it if the total allows.
			loadingPage = false;
			// json parsing is success
			if (results != null && results.size() > 0) {
				// Setting a new adapter returns the list to its top, so the selection moves to the
				// row that was last before the append. With 10 rows and 10 more received, row 9 is
				// selected and the new rows follow it.
				int lastPosition = arrayListMain.size();
				arrayListMain.addAll(results);
				mDisplayAdapter = new DisplayListAdapter(this, R.layout.list_custom, arrayListMain);
				lvDetails.setAdapter(mDisplayAdapter);
				lvDetails.setSelection(lastPosition - 1);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only request 1 with RESULT_OK is handled. The "key" extra picks the filter ("1" city,
		// "2" phone, "3" email, "4" zip); any other key stores the result but sends nothing and
		// leaves the flags unchanged.
		switch (requestCode)
		{
			case 1:
			{
			 	if (resultCode == Activity.RESULT_OK)
			 	{
			 		result = data.getStringExtra("result");
			 		if(data.getStringExtra("key").equals("1")){
						// The flags change now, before the reply arrives, so callWebAPI uses this
						// filter for any page asked for from here on.
						city = 1; phone = 0; email = 0; zip = 0;
						try {
							String url = Consts.baseUrl + "/city.php?name=" + URLEncoder.encode(Consts.strNameStore, "UTF-8") + "&state=" + Consts.strSelectedStateStore + "&page=0&city=" + URLEncoder.encode(result, "UTF-8");
							url = url.replace(" ", "%20");
							// Page 0 of the filtered search goes out as PEOPLE_SEARCH_FILTER, so
							// its reply reaches setResponseFromRequestFirst and replaces the list
							// instead of extending it.
							new WebAPIHelper(APIConstants.PEOPLE_SEARCH_FILTER, this, "Searching...").execute(new String[]{url});
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}else if(data.getStringExtra("key").equals("2")){
						city = 0; phone = 1; email = 0; zip = 0;
						try {
							String url = Consts.baseUrl + "/phone.php?name=" + URLEncoder.encode(Consts.strNameStore, "UTF-8") + "&state=" + Consts.strSelectedStateStore + "&page=0&phone=" + URLEncoder.encode(result, "UTF-8");
							url = url.replace(" ", "%20");
							new WebAPIHelper(APIConstants.PEOPLE_SEARCH_FILTER, this, "Searching...").execute(new String[]{url});
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}else if(data.getStringExtra("key").equals("3")){
						city = 0; phone = 0; email = 1; zip = 0;
						try {
							String url = Consts.baseUrl + "/email.php?name=" + URLEncoder.encode(Consts.strNameStore, "UTF-8") + "&state=" + Consts.strSelectedStateStore + "&page=0&email=" + URLEncoder.encode(result, "UTF-8");
							url = url.replace(" ", "%20");
							new WebAPIHelper(APIConstants.PEOPLE_SEARCH_FILTER, this, "Searching...").execute(new String[]{url});
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}else if(data.getStringExtra("key").equals("4")){
						city = 0; phone = 0; email = 0; zip = 1;
						try {
							String url = Consts.baseUrl + "/zip.php?name=" + URLEncoder.encode(Consts.strNameStore, "UTF-8") + "&state=" + Consts.strSelectedStateStore + "&page=0&zip=" + URLEncoder.encode(result, "UTF-8");
							url = url.replace(" ", "%20");
							new WebAPIHelper(APIConstants.PEOPLE_SEARCH_FILTER, this, "Searching...").execute(new String[]{url});
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
			 	}
	     	}
		 	break;
		}
	}
	
	public void setResponseFromRequestFirst(int requestCode, ArrayList<DataContainer> results, int totalRecords) {
		if (requestCode == APIConstants.PEOPLE_SEARCH_FILTER) {
			// json parsing is success
			if (results.size() > 0) {
				// The old list is emptied and the field then points to a fresh copy of the
				// results. Setting a null adapter first detaches the old one before the new
				// adapter goes in.
				arrayListMain.clear();
				arrayListMain = new ArrayList<>(results);
				mDisplayAdapter = new DisplayListAdapter(this, R.layout.list_custom, arrayListMain);
				lvDetails.setAdapter(null);
				lvDetails.setAdapter(mDisplayAdapter);
				// Counting restarts as for a first search. This reply is page 0, so the next
				// scroll asks for page 1 of the filtered results, bounded by the new total.
				Consts.pagePosition = 1;
				Consts.totalRecords = totalRecords;
				total.setText(String.valueOf(Consts.totalRecords));
			}else{
				// A filter with no matches leaves the shown rows as they were and clears every
				// flag. Later pages therefore come from the unfiltered endpoint, matching those
				// rows.
				city = 0; phone = 0; email = 0; zip = 0;	
			}
		}
	}
}
