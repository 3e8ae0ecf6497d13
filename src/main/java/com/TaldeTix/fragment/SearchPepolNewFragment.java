/*
 * Builds a people-search form, checks its ssn and phone inputs, and sends the form as a GET query
 * through WebAPIHelper. On a search click the age text is read, then checkValue and
 * checkPhoneNumber fill the ssn and phoneNumber fields, and callApi splits the full name and
 * builds the URL from those fields plus selectedStateShort and selectedMonthShort, which the
 * spinner listeners keep up to date. setResponseFromRequest takes the response and Person list,
 * adds the search to Consts.globalarrayNew, saves a tahoeId preference and opens
 * FindPeopleResultFragment with the raw response.
 */
package com.TaldeTix.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.TaldeTix.Analytics;
import com.TaldeTix.Fragmain;
import com.TaldeTix.Others.Consts;
import com.TaldeTix.R;
import com.TaldeTix.WebAPI.APIConstants;
import com.TaldeTix.WebAPI.WebAPIHelper;
import com.TaldeTix.dataContainer.findPeopleResult.Person;
import com.TaldeTix.model.RecentModelNew;
import com.TaldeTix.utill.SecurePreferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the form state across calls: the fields filled by the check methods and callApi are read
 * again when setResponseFromRequest records the search.
 */
public class SearchPepolNewFragment extends Fragment {
	private ExpandableLayout expandableLayout;
	/**
	 * Full query URL from the last callApi, before spaces are replaced.
	 */
	String strUrl;
	TextView btn_search, show_more_search_option;
	Spinner spinnerCountry, spinnerDate, spinnerMonth, spinnerYear,
			age_lastname_serach_peopleSpineer;
	EditText f_name_et, m_name_et, last_name_serach_people,
			email_serach_people, phone_number_serach_people,
			street_serach_people, city_name_serach_people,
			zipcode_serach_people, maiden_lastname_serach_people;
	EditText sociel_security_number1, sociel_security_number2,
			sociel_security_number3;
	RelativeLayout go_to_orignal_version_tv;
	/**
	 * selectedStateShort and selectedMonthShort are set only by the state and month spinner
	 * listeners, never from the form text.
	 */
	String entername, selectedStateShort, selectedMonthShort;
	/**
	 * Indexed by spinner position, so each short array must match its display array in order and
	 * be at least as long, or the listener throws ArrayIndexOutOfBoundsException.
	 */
	String[] strStateShort, strMonthShort;
	/**
	 * Written by checkPhoneNumber and checkValue just before callApi, and reset to empty at the
	 * start of each check.
	 */
	String phoneNumber = "";
	String ssn = "";
	/**
	 * Overwritten by each search and read later by setResponseFromRequest, so they describe the
	 * most recent search.
	 */
	String fName = "", mName = "", lName = "", dob = "", approxAge = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragmentnew_find_people,
				container, false);

		expandableLayout = layout
				.findViewById(R.id.expandable_layout);
		spinnerCountry = layout.findViewById(R.id.spinnerState);
		go_to_orignal_version_tv = layout
				.findViewById(R.id.go_to_orignal_version_tv);
		spinnerMonth = layout.findViewById(R.id.spinnerMonth);
		spinnerDate = layout.findViewById(R.id.spinnerDate);
		spinnerYear = layout.findViewById(R.id.spinnerYear);

		f_name_et = layout.findViewById(R.id.f_name_et);
		m_name_et = layout.findViewById(R.id.m_name_et);

		last_name_serach_people = layout
				.findViewById(R.id.last_name_serach_people);
		email_serach_people = layout
				.findViewById(R.id.email_serach_people);
		phone_number_serach_people = layout
				.findViewById(R.id.phone_number_serach_people);

		street_serach_people = layout
				.findViewById(R.id.street_serach_people);
		city_name_serach_people = layout
				.findViewById(R.id.city_name_serach_people);
		zipcode_serach_people = layout
				.findViewById(R.id.zipcode_serach_people);
		maiden_lastname_serach_people = layout
				.findViewById(R.id.maiden_lastname_serach_people);
		age_lastname_serach_peopleSpineer = layout
				.findViewById(R.id.age_lastname_serach_people);

		btn_search = layout.findViewById(R.id.btn_search);
		show_more_search_option = layout
				.findViewById(R.id.show_more_search_option);

		sociel_security_number1 = layout
				.findViewById(R.id.sociel_security_number1);
		sociel_security_number2 = layout
				.findViewById(R.id.sociel_security_number2);
		sociel_security_number3 = layout
				.findViewById(R.id.sociel_security_number3);

		// Runs after every findViewById above, because each set method calls setAdapter on a
		// spinner field that must already be assigned.
		setCounterySpinner();
		setAgeSpinner();
		setDateSpinner();
		setMonthSpinner();
		setYearSpinner();

		btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				entername = f_name_et.getText().toString();


				// The "Any Age" row maps to an empty age, so the query then carries age= with no
				// value.
				if(age_lastname_serach_peopleSpineer.getSelectedItem().toString().trim().equals("Any Age")){
					approxAge ="";
				}
				else {
					approxAge = age_lastname_serach_peopleSpineer.getSelectedItem().toString().trim();
				}
				// Only the full-name field is required. checkValue runs before checkPhoneNumber,
				// so an ssn error shows its toast and stops before the phone is checked, and
				// callApi runs only when both return true.
				if (!(f_name_et.getText().toString().equals(""))) {
					if (checkValue()) {
						if (checkPhoneNumber()) {
							callApi(ssn);
						}
					}
				} else {
					Toast.makeText(getActivity(), "Enter Full Name !!",
							Toast.LENGTH_SHORT).show();
				}

			}

		});
		// Opens Fragmain on top of this screen through openFragment, keeping this fragment
		// underneath.
		go_to_orignal_version_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openFragment(new Fragmain());
			}
		});
		show_more_search_option.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label shows the action the next tap will take, so it changes in the opposite
				// direction to the layout.
				if (expandableLayout.isExpanded()) {
					show_more_search_option.setText("Expand Form");
					expandableLayout.collapse();
				} else {
					show_more_search_option.setText("Less");
					expandableLayout.expand();
				}

			}
		});

		// Get tracker.
		Tracker t = Analytics.tracker();
		// Set screen name.
		t.setScreenName("New Search screen");
		t.send(new HitBuilders.ScreenViewBuilder().build());


		f_name_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Mirror the typed name on the search button
				if(s.length()!=0){
					// For example, typing "Ann Lee" makes the button read "Search Ann Lee".
					btn_search.setText("Search "+s);
				}
				else{
					btn_search.setText("Search");
				}
			}
		});

		return layout;
	}

	public boolean checkPhoneNumber() {
		// An empty phone field passes and sends no phone. Any other trimmed length except exactly
		// 10 is rejected.
		phoneNumber = "";
		// Example: "1234567890" has trimmed length 10, so substrings 0-3, 3-6 and 6-10 give "(123)
		// 456-7890". Lengths 9 and 11 fall into the branch below and show a toast.
		if (phone_number_serach_people.getText().toString().trim().length() != 0) {
			if (phone_number_serach_people.getText().toString().trim()
					.length() <= 9
					|| phone_number_serach_people.getText().toString().trim()
							.length() >= 11) {
				Toast.makeText(getActivity(), "Enter Valide number !!",
						Toast.LENGTH_SHORT).show();
				return false;
			} else {
				phoneNumber = phone_number_serach_people.getText().toString()
						.trim();
				phoneNumber = "(" + phoneNumber.substring(0, 3) + ") "
						+ phoneNumber.substring(3, 6) + "-"
						+ phoneNumber.substring(6, 10);
			}
		}
		return true;
	}

	public boolean checkValue() {
		// The SSN parts are optional as a group, but once any part has text, all three must have
		// trimmed lengths of 3, 2 and 3, and they are joined into ssn. The first part that fails
		// is the one made focusable.
		ssn = "";
		// Example: parts "123", "45" and "678" pass and give ssn "123-45-678". If all three are
		// blank, ssn stays empty and the method returns true.
		if (sociel_security_number1.getText().toString().trim().length() != 0
				|| sociel_security_number2.getText().toString().trim().length() != 0
				|| sociel_security_number3.getText().toString().trim().length() != 0) {

			// The parts are checked in order, so only the first failing one shows a toast before
			// returning.
			if (sociel_security_number1.getText().toString().trim().length() != 3) {
				sociel_security_number1.setFocusable(true);
				Toast.makeText(getActivity(), "Enter valide number !!",
						Toast.LENGTH_SHORT).show();
				return false;
			} else if (sociel_security_number2.getText().toString().trim()
					.length() != 2) {
				sociel_security_number2.setFocusable(true);

				Toast.makeText(getActivity(), "Enter valide number !!",
						Toast.LENGTH_SHORT).show();
				return false;
			} else if (sociel_security_number3.getText().toString().trim()
					.length() != 3) {
				sociel_security_number3.setFocusable(true);
				Toast.makeText(getActivity(), "Enter valide number !!",
						Toast.LENGTH_SHORT).show();
				return false;
			}
			// Reached only when all three lengths match, so ssn is never a partly joined value.
			ssn = sociel_security_number1.getText().toString().trim() + "-"
					+ sociel_security_number2.getText().toString().trim() + "-"
					+ sociel_security_number3.getText().toString().trim();
		}
		return true;
	}

	public void callApi(String ssn) {
		// The name parts and dob are cleared first so a search does not keep a value from the
		// previous search.
		fName = "";
		mName = "";
		lName = "";
		dob = "";

		// Split the full name into first, middle and last parts, at any run of spaces
		String[] split = f_name_et.getText().toString().trim().split("\\s+");

		// With four or more words, the words between the first and the last make the middle name.
		if (split.length > 3) {
			// Example: "Mary Ann Jo Smith" becomes ["Mary", "Ann Jo", "Smith"]. A name of only
			// spaces passes the click check but trims to "" and splits to one empty word, so every
			// name part stays empty.
			split = new String[]{split[0], TextUtils.join(" ", Arrays.copyOfRange(split, 1, split.length - 1)),
					split[split.length - 1]};
		}
		// Example: "John Smith" gives fName "John" and lName "Smith" with mName left empty. Only
		// split lengths 1 to 3 reach here after the merge above.
		for (int i = 0; i < split.length; i++) {
			if (split.length == 1) {

				if (i == 0) {
					fName = split[0].trim();
					Log.d("aaa ** ", split[0].trim() + "\n ");
				}
			} else if (split.length == 2) {
				if (i == 0) {
					fName = split[0].trim();
					Log.d("aaa ** ", split[0].trim() + "\n ");
				} else if (i == 1) {
					lName = split[1].trim();
					Log.d("aaa ** ", split[1].trim() + "\n ");
				}
			} else if (split.length == 3) {
				if (i == 0) {
					fName = split[0].trim();
					Log.d("aaa ** ", split[0].trim() + "\n ");
				} else if (i == 1) {
					mName = split[1].trim();
					Log.d("aaa ** ", split[1].trim() + "\n ");
				} else if (i == 2) {
					lName = split[2].trim();
					Log.d("aaa ** ", "" + split[2].trim());
				}
			}
		}

		// dob is built only when all three spinners have left their placeholder text. Otherwise it
		// stays empty.
		if (!spinnerDate.getSelectedItem().toString().equals("Date")
				&& !spinnerMonth.getSelectedItem().toString().equals("Month")
				&& !spinnerYear.getSelectedItem().toString().equals("Year")) {
			// The month comes from selectedMonthShort, not the spinner text, and is joined with
			// the day and year texts by '/'.
			dob = selectedMonthShort + "/"
					+ spinnerDate.getSelectedItem().toString() + "/"
					+ spinnerYear.getSelectedItem().toString();
		}
		// Every value is URL-encoded, so that '&', '#', '+' or '%' in a field stays in its value.
		strUrl = Consts.BASE_URL
				+ "search_ajax.mobile.php?f_name="
				+ Uri.encode(fName) + "&" + "m_name="
				+ Uri.encode(mName) + "&" + "l_name="
				+ Uri.encode(lName)
				+ "&"
				+ "dob="
				+ Uri.encode(dob)
				+ "&"
				+ "state="
				+ Uri.encode(selectedStateShort)
				+ "&"
				+ "email="
				+ Uri.encode(email_serach_people.getText().toString())+
				 "&"+
				 "address="
				+ Uri.encode(street_serach_people.getText().toString())
				 + "&" + "akas="
				+ Uri.encode(maiden_lastname_serach_people.getText().toString())
				+"&phone=" + Uri.encode(phoneNumber)
				 + "&age=" + Uri.encode(approxAge)
				+ "&" + "ssn=" + Uri.encode(ssn)
				+ "&page=1&per_page=10";

		// The values are encoded above, so no spaces are left for this to escape.
		String url = strUrl.replace(" ", "%20");
		// The query holds the searched person's details, so only the address is logged.
		Log.e("search", "Url *** " + url.split("\\?")[0]);
		// The request runs through WebAPIHelper.execute with the built url, along with this
		// fragment, the request type and the "Searching..." text. The query always asks for page 1
		// with 10 results per page.
		new WebAPIHelper(APIConstants.PEOPLE_SEARCH_NEW, SearchPepolNewFragment.this, "Searching...").execute(url);

	}

	public void setCounterySpinner() {
		// The visible rows come from state_array, while strStateShort holds the codes sent as
		// state=, row for row.
		ArrayAdapter<CharSequence> dataAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.state_array, R.layout.custom_spinner);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		strStateShort = getResources().getStringArray(R.array.state_short_array);
		spinnerCountry.setAdapter(dataAdapter);
		spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Converts the selected row into the short code that callApi sends and
				// setResponseFromRequest records.
				selectedStateShort = strStateShort[position].toString().trim();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * The age listener does nothing; the click handler reads the selected age text directly when a
	 * search starts.
	 */
	public void setAgeSpinner() {
		ArrayAdapter<CharSequence> dataAdapter = ArrayAdapter
				.createFromResource(getActivity(), R.array.age_array,
						R.layout.custom_spinner);

		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		age_lastname_serach_peopleSpineer.setAdapter(dataAdapter);
		age_lastname_serach_peopleSpineer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Day rows come from date_array. callApi reads the selected text and treats the "Date" row as
	 * no day chosen.
	 */
	public void setDateSpinner() {
		ArrayAdapter<CharSequence> dataAdapter = ArrayAdapter
				.createFromResource(getActivity(), R.array.date_array,
						R.layout.custom_spinner);

		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerDate.setAdapter(dataAdapter);
		spinnerDate
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
	}

	public void setMonthSpinner() {
		ArrayAdapter<CharSequence> dataAdapter = ArrayAdapter
				.createFromResource(getActivity(), R.array.month_array,
						R.layout.custom_spinner);

		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// strMonthShort must line up with month_array so that a position maps to its short form.
		strMonthShort = getResources().getStringArray(R.array.month_short_array);
		spinnerMonth.setAdapter(dataAdapter);
		spinnerMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Stores the short month used in dob. Placeholder rows are mapped too, but
						// callApi ignores the month while the "Month" row is selected.
						selectedMonthShort = strMonthShort[position];
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
	}

	/**
	 * Year rows come from year_array. A "Year" row keeps dob empty in callApi.
	 */
	public void setYearSpinner() {
		ArrayAdapter<CharSequence> dataAdapter = ArrayAdapter
				.createFromResource(getActivity(), R.array.year_array,
						R.layout.custom_spinner);

		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerYear.setAdapter(dataAdapter);
		spinnerYear
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
	}

	/**
	 * Uses add, not replace, so the current fragment stays in R.id.tabcontent beneath the new one.
	 * The back stack entry lets Back remove it, and the tag is the fragment's class name.
	 */
	private void openFragment(Fragment fragment) {
		FragmentTransaction transaction = getActivity()
				.getSupportFragmentManager().beginTransaction();

		transaction.setCustomAnimations(R.anim.enter_from_left,
				R.anim.exit_to_right, R.anim.enter_from_right,
				R.anim.exit_to_left);
		transaction.add(R.id.tabcontent, fragment, fragment.getClass()
				.getName());
		transaction.addToBackStack(null);
		transaction.commit();
	}

	public void setResponseFromRequest(int requestType, String response,
			List<Person> personList) {

		// An empty list only shows a toast: nothing is recorded, no preference is saved and no
		// screen opens.
		if (personList.size() > 0) {
			Log.e("msg", "person list *** " + personList.size());
			// The time uses a 12-hour clock with an AM/PM marker, and the date below uses
			// day-month-year joined by hyphens.
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
			String currentDateTimeString = sdf.format(new Date()).toString();

			SimpleDateFormat sdf9 = new SimpleDateFormat("dd-MM-yyyy");
			String currentDate = sdf9.format(new Date());

			// The record keeps both the short state code and the displayed state name. The phone
			// stored here is the raw trimmed text, not the formatted phoneNumber sent in the
			// query.
			RecentModelNew rmn = new RecentModelNew(fName, mName, lName,
					approxAge, selectedStateShort, spinnerCountry
							.getSelectedItem().toString().trim(),
					currentDateTimeString, currentDate, email_serach_people
							.getText().toString().trim(),
					phone_number_serach_people.getText().toString().trim(),
					street_serach_people.getText().toString().trim(),
					city_name_serach_people.getText().toString().trim(),
					maiden_lastname_serach_people.getText().toString().trim(),
					dob, ssn, 0);

			// Each search that returns people appends one entry to this shared static list.
			Consts.globalarrayNew.add(rmn);
			Bundle bundle = new Bundle();
			bundle.putString("data", response);
			// Despite its key, this value is the displayed spinner text, not the short code in
			// selectedStateShort.
			bundle.putString("selectedStateShort", spinnerCountry.getSelectedItem().toString());
			bundle.putString("NAME", f_name_et.getText().toString());

			try {
				// The response is parsed again here only for tahoeId. A missing "persons" array or
				// bad JSON is caught and printed, and the result screen still opens.
				JSONObject jsonRootObject = new JSONObject(response);
				JSONArray jsonArray = jsonRootObject.getJSONArray("persons");

				// Every person writes to the same "tahoeId" key, so only the last person's id
				// remains. A missing field stores whatever optString returns.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					SecurePreferences.savePreferences(getActivity(), "tahoeId",
							jsonObject.optString("tahoeId"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The result screen gets the raw response, state text and typed name through the
			// bundle, and it is added over this fragment with a back stack entry.
			FindPeopleResultFragment findPeopleResultFragment = new FindPeopleResultFragment();
			findPeopleResultFragment.setArguments(bundle);

			FragmentManager fragMagneger = getActivity()
					.getSupportFragmentManager();
			fragMagneger.beginTransaction()
					.setCustomAnimations(R.anim.enter_from_left,
							R.anim.exit_to_right, R.anim.enter_from_right,
							R.anim.exit_to_left)
					.add(R.id.tabcontent, findPeopleResultFragment,
							findPeopleResultFragment.getClass().getName())
					.addToBackStack(null).commit();
		} else {
			// Uses the application context so the toast is not tied to this fragment's views.
			Toast.makeText(getActivity().getApplicationContext(),
					"no results were found!", Toast.LENGTH_LONG).show();
		}
	}

}
