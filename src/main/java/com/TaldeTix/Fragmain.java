/*
 * Runs the search form: a name field and a state spinner whose Search button sends page 0 of an
 * unfiltered query. Before sending, it stores the name and state in Consts so the results screen
 * can rebuild the query. A non-empty reply is logged as a RecentModel in Consts.globalarray, and
 * the form is replaced by Fragdisplaylist carrying the results. A second button stacks
 * SearchPepolNewFragment over the form.
 */
package com.TaldeTix;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.TaldeTix.Others.Consts;
import com.TaldeTix.WebAPI.APIConstants;
import com.TaldeTix.WebAPI.DataContainer;
import com.TaldeTix.WebAPI.WebAPIHelper;
import com.TaldeTix.fragment.SearchPepolNewFragment;
import com.TaldeTix.model.RecentModel;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Fragmain extends Fragment {

	public Fragmain() {
		// Empty constructor required for fragment subclasses
	}
	EditText editName;
	Spinner spinnerCountry;
	Button btnSearch;
	String selectedStateShort;
	String[] strStateShort;
	String entername;
	RelativeLayout go_to_new_version_tv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_main,container, false);
		
		editName = rootView.findViewById(R.id.editName);
		spinnerCountry = rootView.findViewById(R.id.spinnerState);
		btnSearch = rootView.findViewById(R.id.btnSearch);
		go_to_new_version_tv=rootView.findViewById(R.id.go_to_new_version_tv);
		
		// Display names come from state_array and short codes from state_short_array, and the two
		// are matched by index.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.state_array,R.layout.custom_spinner);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		strStateShort = getResources().getStringArray(R.array.state_short_array);
		spinnerCountry.setAdapter(adapter);
		spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent,View selectedItemView, int position, long id) {
				// The position indexes the short-code array, so both arrays must list the states
				// in the same order.
				selectedStateShort = strStateShort[position];
			}
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

	btnSearch.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			String strSearchText = editName.getText().toString();
			// Only an empty field or a single space is rejected; text of several spaces still goes
			// on to the search.
			if (strSearchText.equals(" ") || strSearchText.equals("")|| strSearchText == null) {
				editName.setError("Error please enter a name");
			} else {
				// This replaces the short code from onItemSelected with the selected item's
				// display text. That text is what the URL and the recent-search entry receive.
				selectedStateShort = spinnerCountry.getSelectedItem().toString();
				entername = strSearchText;
				String url = null;
				// Fragdisplaylist reads these two Consts fields to build its page and filter
				// requests for the same query.
				Consts.strNameStore = strSearchText;
				Consts.strSelectedStateStore = selectedStateShort;
				
				
				try {
					url = Consts.baseUrl + "/curl.php?name=" + URLEncoder.encode(strSearchText, "UTF-8") +  "&state=" + selectedStateShort + "&page=0&city=";
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// URLEncoder already turned spaces in the name into '+', so this only changes
				// spaces in the state text.
				url = url.replace(" ", "%20");
				new WebAPIHelper(APIConstants.PEOPLE_SEARCH, Fragmain.this, "Searching...").execute(new String[] { url });
				Log.d("msg", " *** old Url : " + url);
				}
			}
		});

	
		// Get tracker.
		Tracker t = Analytics.tracker();
		// Set screen name.
		t.setScreenName("Search screen");
		// Send a screen view.
		t.send(new HitBuilders.ScreenViewBuilder().build());
		
		
		go_to_new_version_tv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openFragment(new SearchPepolNewFragment());
			}
		});
		
		return rootView;
	}

	public void setResponseFromRequest(int requestCode, ArrayList<DataContainer> results) {
		if (requestCode == APIConstants.PEOPLE_SEARCH) {
			// json parsing is success
			if (results != null) {
				if (results.size() > 0) {
					// The entry gets a 12-hour time such as 03:45 PM and a day-month-year date. It
					// records the current entername and selectedStateShort.
					String time = new SimpleDateFormat("hh:mm a").format(new Date()).toString();
					String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date()).toString();
					RecentModel model = new RecentModel(entername, selectedStateShort, time, date);
					Consts.globalarray.add(model);
					Fragdisplaylist frag = new Fragdisplaylist();
					FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
					ft.setCustomAnimations(R.anim.slide_in, R.anim.slide_out);
					Bundle bundle = new Bundle();
					// Fragdisplaylist reads this list back under the same "arraylist" key as its
					// first page.
					bundle.putSerializable("arraylist", results);
					frag.setArguments(bundle);
					ft.replace(R.id.tabcontent, frag,"Fragdisplaylist");
					// Being on the back stack lets the results screen's back arrow pop straight
					// back to this form.
					ft.addToBackStack(null);
					ft.commit();
					
				}else{
					Toast.makeText(getActivity().getApplicationContext(),"no results were found!", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	
	private void openFragment(Fragment object) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right,R.anim.enter_from_right, R.anim.exit_to_left);
		// add, unlike the replace used for results, keeps this form beneath the new screen. The
		// four animations cover entering, leaving and the reverse when popped.
		ft.add(R.id.tabcontent, object,object.getClass().getName());
		ft.addToBackStack(null);
        ft.commit();
    }
	
}
