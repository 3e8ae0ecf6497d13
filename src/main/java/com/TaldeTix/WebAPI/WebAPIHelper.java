/*
 * Runs the app's server requests off the UI thread and hands each parsed reply back to the screen
 * that asked for it. A caller builds one instance with a screen and a request code, then calls
 * execute with a URL and, optionally, a form body. onPreExecute shows a dialog only when a loading
 * message was given. doInBackground fetches the reply and, for the address lookup, turns it into
 * coordinates. onPostExecute turns the text into lists, Person objects, coordinates or JSON
 * strings, chosen by requestNumber. The two twelve-argument payment constructors instead start a
 * form POST at construction, and that reply reaches the screen through WebAPIRequest, not
 * onPostExecute.
 */
package com.TaldeTix.WebAPI;

import android.app.ProgressDialog;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.util.Log;

import com.TaldeTix.Fragdisplaylist;
import com.TaldeTix.Fragmain;
import com.TaldeTix.FragmentRecent;
import com.TaldeTix.Fragpersoninfo;
import com.TaldeTix.InAppBilling;
import com.TaldeTix.Others.Consts;
import com.TaldeTix.dataContainer.findPeopleResult.FindPeopleResultContainer;
import com.TaldeTix.dataContainer.findPeopleResult.Person;
import com.TaldeTix.fragment.FindPeopleResultFragment;
import com.TaldeTix.fragment.FindPeopleRrecordFragment;
import com.TaldeTix.fragment.MapFragmengt;
import com.TaldeTix.fragment.MemberLoginFragment;
import com.TaldeTix.fragment.MyAccountFragment;
import com.TaldeTix.fragment.SearchPepolNewFragment;
import com.TaldeTix.fragment.StreetMapFragment;
import com.TaldeTix.fragment.UserAllRecordFragment;
import com.TaldeTix.stripe.PaymentActivity;
import com.TaldeTix.utill.NetworkConnection;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one GET (or form POST) per instance off the UI thread and hands the reply to the screen
 * that built it, chosen by requestNumber. Each constructor fills only its own screen's field, so
 * requestNumber must belong to that screen or the dispatch reaches a null field and the reply is
 * dropped in the catch.
 */
public class WebAPIHelper extends AsyncTask<String, Integer, String> {

	/**
	 * Empty by default, which means no dialog. Several constructors leave it unset and never
	 * create progressDlg, and both onPreExecute and the dismiss in onPostExecute test this string
	 * before touching the dialog.
	 */
	String loadingMessage="";
	/**
	 * Set to 1 only by the FragmentRecent constructor. PEOPLE_SEARCH replies go to fragment1 while
	 * it is 0 and to fragrecent when it is 1.
	 */
	int flag=0;
	boolean loadingMessage1=true;
	boolean isConnected=false;
	/**
	 * Rebuilt for every PEOPLE_SEARCH, PEOPLE_SEARCH_DISPLAY and PEOPLE_SEARCH_FILTER reply, then
	 * passed to the screen.
	 */
	ArrayList<DataContainer> arrayListMain;
	/**
	 * Holds the Person list Gson builds for the PEOPLE_SEARCH_NEW, PEOPLE_SEARCH_NEW_MORELOAD and
	 * PEOPLE_SEARCH_NEW_RECENT replies.
	 */
	List<Person> persons;
	private String user_id;
	private String doctor_id;
	private String token_id;

	/**
	 * One per task: performGet and performPost run on the background thread, and
	 * callRequestPost/callRequestPost2 serve the payment constructors.
	 */
	private WebAPIRequest webAPIRequest=new WebAPIRequest();
	private String TAG = this.getClass().getName();
	/**
	 * Picks both the background work and which screen field onPostExecute calls. Some codes are
	 * APIConstants names, others bare numbers: 65, 69 to 74, 76 to 80 and 1001.
	 */
	int requestNumber;
	Fragdisplaylist fragmentlist;
	/**
	 * Stays null for constructors that build no dialog, and is set to null again once a reply has
	 * been dropped in the catch.
	 */
	private ProgressDialog progressDlg;
	Fragmain fragment1;
	FragmentRecent fragrecent;
	Fragpersoninfo fragmentpersoninfo;
	InAppBilling inAppBilling;
	/**
	 * Payment form values from the twelve-argument constructors, sent as POST fields by
	 * callPostApi or callPostApi2.
	 */
	String fName,eMail,password,plan_id,id,plan_length,amountToPay,url;
	JSONObject newJsonObj;

	FindPeopleResultFragment findPeopleResultFragment;
	private FindPeopleRrecordFragment findPeopleRrecordFragment;
	MemberLoginFragment memberLoginFragment;
	MyAccountFragment myAccountFragment;
	SearchPepolNewFragment searchPepolNewFragment;
	StreetMapFragment streetMapFragment;
	MapFragmengt mapFragment;
	UserAllRecordFragment userAllRecordFragment;
	PaymentActivity paymentActivity;
	/** MAP_API_NEW's coordinates, looked up in doInBackground. */
	private double[] geocodedLocation;

	public WebAPIHelper(int requestNumber, Fragdisplaylist fragmentlist, String loadingMessage) {
		this.requestNumber=requestNumber;
		this.fragmentlist=fragmentlist;
    	// The dialog is built on the fragment's activity, so the fragment must already be attached
    	// when the task is created.
    	progressDlg=new ProgressDialog(fragmentlist.getActivity());
    	this.loadingMessage=loadingMessage;
	}
	public WebAPIHelper(int requestNumber, Fragmain fragment1,
			String loadingMessage) {
		this.requestNumber=requestNumber;
		this.fragment1=fragment1;
    	progressDlg=new ProgressDialog(fragment1.getActivity());
    	this.loadingMessage=loadingMessage;
	}
	public WebAPIHelper(int requestNumber, FragmentRecent fragrecent,
			String loadingMessage) {
		this.requestNumber=requestNumber;
		this.fragrecent=fragrecent;
    	progressDlg=new ProgressDialog(fragrecent.getActivity());
		this.loadingMessage=loadingMessage;
		// Marks this task as FragmentRecent's, so the shared PEOPLE_SEARCH branch answers
		// fragrecent instead of fragment1.
		flag=1;
	}
	public WebAPIHelper(int requestNumber,
			Fragpersoninfo fragmentpersoninfo, String loadingMessage) {
		this.requestNumber=requestNumber;
		this.fragmentpersoninfo=fragmentpersoninfo;
    	progressDlg=new ProgressDialog(fragmentpersoninfo.getActivity());
    	this.loadingMessage=loadingMessage;
	}
	/**
	 * No dialog and no message are set, so the task runs silently. In onPostExecute, code 79 is
	 * the branch that replies to inAppBilling.
	 */
	public WebAPIHelper(int requestNumber, InAppBilling inAppBilling, String loadingMessage) {
		this.requestNumber=requestNumber;
		this.inAppBilling=inAppBilling;
	}
	public WebAPIHelper(int requestNumber, InAppBilling inAppBilling, boolean loadingMessage1, String fName, String eMail, String password, String plan_id, String id, JSONObject newJsonObj, String plan_length, String amountToPay, String url) {
		this.requestNumber=requestNumber;
		this.inAppBilling=inAppBilling;
		this.loadingMessage1=loadingMessage1;
		// Created but never shown, since loadingMessage stays empty for this constructor.
		progressDlg=new ProgressDialog(inAppBilling);
		isConnected = NetworkConnection.hasConnection(inAppBilling);
		this.fName = fName;
		this.eMail = eMail;
		this.password = password;
		this.plan_id = plan_id;
		this.id = id;
		this.newJsonObj = newJsonObj;
		this.plan_length = plan_length;
		this.amountToPay = amountToPay;
		this.url = url;
		// The POST starts here, before any execute() call. WebAPIRequest delivers its reply to
		// inAppBilling with code 80, bypassing onPostExecute.
		callPostApi2();
	}
	public WebAPIHelper(int requestNumber, FindPeopleResultFragment findPeopleResultFragment) {
		this.requestNumber=requestNumber;
		this.findPeopleResultFragment=findPeopleResultFragment;
	}
	/**
	 * The message argument is not stored, so this request runs with no dialog.
	 */
	public WebAPIHelper(int requestNumber, FindPeopleResultFragment findPeopleResultFragment, String loadingMessage) {
		this.requestNumber=requestNumber;
		this.findPeopleResultFragment=findPeopleResultFragment;
	}
	/**
	 * The message argument is ignored, so no dialog is shown. The reply reaches
	 * findPeopleRrecordFragment for codes 69 to 72.
	 */
	public WebAPIHelper(int requestNumber, FindPeopleRrecordFragment findPeopleRrecordFragment, String loadingMessage) {
		this.requestNumber=requestNumber;
		this.findPeopleRrecordFragment=findPeopleRrecordFragment;
	}

	public WebAPIHelper(int requestNumber,MapFragmengt mapFragment, String loadingMessage) {
		this.requestNumber=requestNumber;
		this.mapFragment=mapFragment;
		progressDlg=new ProgressDialog(mapFragment.getActivity());
    	this.loadingMessage=loadingMessage;
	}
	public WebAPIHelper(int requestNumber,MemberLoginFragment memberLoginFragment, String loadingMessage) {
		this.requestNumber=requestNumber;
		this.memberLoginFragment=memberLoginFragment;
		progressDlg=new ProgressDialog(memberLoginFragment.getActivity());
    	this.loadingMessage=loadingMessage;
	}
	/**
	 * The message is ignored here as well. Codes 74 and 76 to 78, and LOGIN_FORGOT_PASSWORD, are
	 * the replies that reach myAccountFragment.
	 */
	public WebAPIHelper(int requestNumber,MyAccountFragment myAccountFragment, String loadingMessage) {
		this.requestNumber=requestNumber;
		this.myAccountFragment=myAccountFragment;
	}
	public WebAPIHelper(int requestNumber, SearchPepolNewFragment searchPepolNewFragment, String loadingMessage) {
		this.requestNumber=requestNumber;
		this.searchPepolNewFragment=searchPepolNewFragment;
		progressDlg=new ProgressDialog(searchPepolNewFragment.getActivity());
    	this.loadingMessage=loadingMessage;
	}
	public WebAPIHelper(int requestNumber, StreetMapFragment streetMapFragment, String loadingMessage) {
		this.requestNumber=requestNumber;
		this.streetMapFragment=streetMapFragment;
		progressDlg=new ProgressDialog(streetMapFragment.getActivity());
    	this.loadingMessage=loadingMessage;
	}
	public WebAPIHelper(int requestNumber, UserAllRecordFragment userAllRecordFragment) {
		this.requestNumber=requestNumber;
		this.userAllRecordFragment=userAllRecordFragment;
	}
	/**
	 * Used for PaymentActivity requests sent through execute(), such as 65 and STRIPE_PAYMENT. The
	 * dialog is built but stays hidden because loadingMessage is empty.
	 */
	public WebAPIHelper(int requestNumber,PaymentActivity paymentActivity, boolean loadingMessage1) {
		this.requestNumber=requestNumber;
		this.paymentActivity=paymentActivity;
		this.loadingMessage1=loadingMessage1;
		progressDlg=new ProgressDialog(paymentActivity);
		isConnected = NetworkConnection.hasConnection(paymentActivity);
	}
	public WebAPIHelper(int requestNumber,PaymentActivity paymentActivity, boolean loadingMessage1, String fName, String eMail, String password, String plan_id, String id, JSONObject newJsonObj, String plan_length, String amountToPay, String url) {
		this.requestNumber=requestNumber;
		this.paymentActivity=paymentActivity;
		this.loadingMessage1=loadingMessage1;
		progressDlg=new ProgressDialog(paymentActivity);
		isConnected = NetworkConnection.hasConnection(paymentActivity);
		this.fName = fName;
		this.eMail = eMail;
		this.password = password;
		this.plan_id = plan_id;
		this.id = id;
		this.newJsonObj = newJsonObj;
		this.plan_length = plan_length;
		this.amountToPay = amountToPay;
		this.url = url;
		// As with callPostApi2, the POST begins at construction. Its reply reaches paymentActivity
		// through WebAPIRequest with code STRIPE_PAYMENT_MOBILE.
		callPostApi();
	}
	
	/**
	 * Neither the message nor any screen is stored, so no dialog is shown and no screen field is
	 * filled.
	 */
	public WebAPIHelper(int requestNumber, String loadingMessage) {
		this.requestNumber = requestNumber;
	}
	@Override
	protected void onPreExecute() {

		// An empty message skips the dialog entirely, which lets constructors that leave
		// progressDlg null pass through here.
		if (!loadingMessage.equals("")) {
			progressDlg.setMessage(loadingMessage);
			progressDlg.show();
		}
	}
	public void callPostApi(){
		
		// Only STRIPE_PAYMENT_MOBILE sends anything; any other code makes this call do nothing.
		if (requestNumber==APIConstants.STRIPE_PAYMENT_MOBILE) {
			
			webAPIRequest.callRequestPost(url, fName, eMail, password, plan_id, id, newJsonObj, plan_length, amountToPay, paymentActivity);
		}
	}
	public void callPostApi2(){
		
		// Only code 80 sends. WebAPIRequest hands the reply to inAppBilling.setDataResponse under
		// that same code.
		if (requestNumber==80) {
			
			webAPIRequest.callRequestPost2(url, fName, eMail, password, plan_id, id, newJsonObj, plan_length, amountToPay, inAppBilling);
		}
	}
	@Override
	protected String doInBackground(String... urls) {
			// execute() must get at least one URL. A second argument is a form body, sent as a POST
			// so that what it holds (a password) stays out of the URL.
			String url = urls[0];
			String result = urls.length > 1 ? webAPIRequest.performPost(url, urls[1]) : webAPIRequest.performGet(url);
			// The platform geocoder blocks on the network, so MAP_API_NEW asks it here, off the UI
			// thread, and onPostExecute hands its answer on.
			if (requestNumber==APIConstants.MAP_API_NEW && result != null) {
				geocodedLocation = geocode(result);
			}
			// null from either request means no connection or an error status. onPostExecute then
			// calls no screen.
			return result;
	}

	/**
	 * Index 0 is latitude and 1 is longitude. null when the geocoder fails or finds nothing, and
	 * then neither map fragment is called.
	 */
	private double[] geocode(String result) {
		// Both entries start at 0, so the paths that return location without filling it give {0,0}
		// rather than null.
		double[] location=new double[2];
		JSONObject obj;
		try {
			// The geocoder below takes its context from streetMapFragment when that is set,
			// otherwise from mapFragment. onPostExecute uses the same order to deliver the answer.
			obj = new JSONObject(result);
			// A JSONException (no address in the reply) gives 0,0.
			String adress = ((JSONArray)obj.get("results")).getJSONObject(0).getString("formatted_address");
			// Resolve the formatted address to coordinates through the platform geocoder
			Geocoder geoCoder = new Geocoder(
					streetMapFragment != null ? streetMapFragment.getActivity() : mapFragment.getActivity(), Locale.getDefault());
			// When the device has no geocoder, the lookup is skipped and {0,0} is returned.
			if (Geocoder.isPresent()) {
				List<Address> addresses;
				// The address is passed as written, and at most one match is requested.
				addresses = geoCoder.getFromLocationName(adress, 1);
				Address location1 = addresses.get(0);

				location[0] = location1.getLatitude();
				location[1] = location1.getLongitude();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			// Geocoder I/O errors and an empty address list
			return null;
		}
		return location;
	}

	@Override
	protected void onPostExecute(String result) {
		// Only the reply's size is written to the log: its body holds people's details.
		Log.e(TAG, "Response in postExecute" + (result == null ? null : result.length() + " chars"));
		
		try {
			// A null reply reaches no screen; the task then only closes its dialog below.
			if (result != null) {
				if (requestNumber==APIConstants.PEOPLE_SEARCH) {
					arrayListMain=new ArrayList<DataContainer>();
					JSONObject obj=new JSONObject(result);
					// Stored in a static read elsewhere, before any record is parsed. The new
					// total therefore stays even if a record below fails and the reply is dropped.
					Consts.totalRecords = Integer.parseInt(obj.getString("total"));
					
					if (Consts.totalRecords>0) {
						// Every top-level key except "total" is one record. All eleven fields must
						// be present, because getString throws on a missing one and the whole
						// reply is dropped. Example: {"total":"2","a":{...},"b":{...}} gives two
						// containers.
						Iterator<String> iterate=obj.keys();
						while(iterate.hasNext()){
							String key=iterate.next();
							if (!key.equals("total")) {
								JSONObject object=obj.getJSONObject(key);
								DataContainer container=new DataContainer();
								container.email = object.getString("email");
								container.fname = object.getString("fname");
								container.lname = object.getString("lname");
								container.phone = object.getString("phone");
								container.address = object.getString("address");
								container.city = object.getString("city");
								container.state = object.getString("state");
								container.zip = object.getString("zip");
								container.acqdate = object.getString("acqdate");
								container.source = object.getString("source");
								container.type = object.getString("type");
								arrayListMain.add(container);
							}
						}
					}
					if (flag==0) {
						
						fragment1.setResponseFromRequest(requestNumber, arrayListMain);
					}
					else{
						fragrecent.setResponseFromRequest(requestNumber, arrayListMain);
					}

				}
				else if (requestNumber==APIConstants.PEOPLE_SEARCH_DISPLAY) {
					arrayListMain=new ArrayList<DataContainer>();
					JSONObject obj=new JSONObject(result);
					// Same record layout as PEOPLE_SEARCH, but the total stays local and the
					// Consts static is left alone.
					int total_records = Integer.parseInt(obj.getString("total"));
					if (total_records>0) {
						Iterator<String> iterate=obj.keys();
						while(iterate.hasNext()){
							String key=iterate.next();
							if (!key.equals("total")) {
								JSONObject object=obj.getJSONObject(key);
								DataContainer container=new DataContainer();
								container.email = object.getString("email");
								container.fname = object.getString("fname");
								container.lname = object.getString("lname");
								container.phone = object.getString("phone");
								container.address = object.getString("address");
								container.city = object.getString("city");
								container.state = object.getString("state");
								container.zip = object.getString("zip");
								container.acqdate = object.getString("acqdate");
								container.source = object.getString("source");
								container.type = object.getString("type");
								arrayListMain.add(container);
							}
						}
					}
					
					fragmentlist.setResponseFromRequest(requestNumber, arrayListMain);
				
				}
				else if (requestNumber==APIConstants.PEOPLE_SEARCH_NEW) {
					persons=new ArrayList<Person>();
					// Parsing first makes malformed responses fall through to the catch below
					JSONObject obj=new JSONObject(result);
					// Any Date-typed fields are read with this month/day/two-digit-year, 12-hour
					// pattern. A date in another layout makes fromJson throw, and the reply is
					// dropped.
					GsonBuilder builder = new GsonBuilder();
			        builder.setDateFormat("M/d/yy hh:mm a");

			        Gson convertor = builder.serializeNulls().create();
			        FindPeopleResultContainer findPeopleResultContainer = convertor.fromJson(result, FindPeopleResultContainer.class);
			        // The list Gson builds replaces the empty one made above. The fragment
			        // receives both the raw text and the list.
			        persons = findPeopleResultContainer.getPersons();
					searchPepolNewFragment.setResponseFromRequest(requestNumber, result, persons);
				}
				else if (requestNumber==APIConstants.PEOPLE_SEARCH_NEW_MORELOAD) {
					persons=new ArrayList<Person>();
					// Parsed exactly like PEOPLE_SEARCH_NEW, but delivered to
					// findPeopleResultFragment.
					JSONObject obj=new JSONObject(result);
					GsonBuilder builder = new GsonBuilder();
			        builder.setDateFormat("M/d/yy hh:mm a");

			        Gson convertor = builder.serializeNulls().create();
			        FindPeopleResultContainer findPeopleResultContainer = convertor.fromJson(result, FindPeopleResultContainer.class);
			        persons = findPeopleResultContainer.getPersons();
					findPeopleResultFragment.setResponseFromRequest(requestNumber, result, persons);
				}
				else if (requestNumber==APIConstants.MEMBER_LOGIN) {
					// Parsing and then calling toString means only well-formed JSON reaches the
					// fragment, and it arrives in compact form.
					JSONObject obj=new JSONObject(result);
					findPeopleResultFragment.setresponse(requestNumber, obj.toString());

				}
				else if (requestNumber==APIConstants.LOGIN_FORGOT_PASSWORD) {
					JSONObject obj=new JSONObject(result);
					// The reply goes to whichever screen built the task: myAccountFragment when it
					// is set, otherwise findPeopleResultFragment.
					if (myAccountFragment != null) {
						myAccountFragment.setDataResponse(requestNumber, obj.toString());
					} else {
						findPeopleResultFragment.setforgotresponse(requestNumber, obj.toString());
					}
				
				}
				else if (requestNumber==65) {
					JSONObject obj=new JSONObject(result);
					paymentActivity.setResponse(requestNumber, obj.toString());
					
				}
				else if (requestNumber==APIConstants.REGISTER_MOBILEPLAN) {
					JSONObject obj=new JSONObject(result);
					findPeopleResultFragment.setmobileplanresponse(requestNumber, obj.toString());
				}
				else if (requestNumber==APIConstants.PEOPLE_SEARCH_NEW_RECENT) {
					
					persons=new ArrayList<Person>();
					// FragmentRecent takes these through setResponseFromRequestNew, separate from
					// its PEOPLE_SEARCH callback.
					JSONObject obj=new JSONObject(result);
					GsonBuilder builder = new GsonBuilder();
			        builder.setDateFormat("M/d/yy hh:mm a");

			        Gson convertor = builder.serializeNulls().create();
			        FindPeopleResultContainer findPeopleResultContainer = convertor.fromJson(result, FindPeopleResultContainer.class);
			        persons = findPeopleResultContainer.getPersons();
			        fragrecent.setResponseFromRequestNew(requestNumber, result, persons);
				
				}
				else if (requestNumber==APIConstants.MAP_API) {
					double[] location=new double[2];
					JSONObject obj1 = new JSONObject();
					JSONObject obj;
					try {
						obj = new JSONObject(result);
						// Coordinates come straight from results[0].geometry.location. If any step
						// is missing, the catch leaves {0,0}, and the fragment is still called
						// with that.
						double lng = ((JSONArray)obj.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lng");
                        location[0] = ((JSONArray)obj.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat");
                        location[1] = lng;
					
					} catch (JSONException e) {
						e.printStackTrace();
					}
					fragmentpersoninfo.setResponseFromRequest(requestNumber, location);
					
				}
				else if (requestNumber==APIConstants.MAP_API_NEW) {
					// Found by doInBackground; the fragments take null as no answer.
					double[] location=geocodedLocation;
					if (streetMapFragment != null) {
						streetMapFragment.setResponseFromRequest(requestNumber, location);
					} else {
						mapFragment.setResponseFromRequest(requestNumber, location);
					}
				}
				else if (requestNumber==APIConstants.PEOPLE_SEARCH_FILTER) {
					arrayListMain=new ArrayList<DataContainer>();
					JSONObject obj=new JSONObject(result);
					// Unlike the other list branches, this one passes the parsed total to the
					// fragment along with the list.
					int filter_total_records = Integer.parseInt(obj.getString("total"));
					if (filter_total_records>0) {
						Iterator<String> iterate=obj.keys();
						while(iterate.hasNext()){
							String key=iterate.next();
							if (!key.equals("total")) {
								JSONObject object=obj.getJSONObject(key);
								DataContainer container=new DataContainer();
								container.email = object.getString("email");
								container.fname = object.getString("fname");
								container.lname = object.getString("lname");
								container.phone = object.getString("phone");
								container.address = object.getString("address");
								container.city = object.getString("city");
								container.state = object.getString("state");
								container.zip = object.getString("zip");
								container.acqdate = object.getString("acqdate");
								container.source = object.getString("source");
								container.type = object.getString("type");
								arrayListMain.add(container);
							}
						}
					}
					
					fragmentlist.setResponseFromRequestFirst(requestNumber, arrayListMain,filter_total_records);
				
				}
				else if (requestNumber==APIConstants.STRIPE_PAYMENT) {
					
					// Payment replies are passed as raw text without JSON parsing, so a body that
					// is not JSON still reaches the activity.
					paymentActivity.setResponse(requestNumber, result);
				
				}
				else if (requestNumber==APIConstants.STRIPE_PAYMENT_MOBILE) {
					
					paymentActivity.setResponse(requestNumber, result);
				
				}
				else if (requestNumber==69) {

					JSONObject obj=new JSONObject(result);
					// Codes 69, 70 and 71 share this callback, and each passes its own code with
					// the reply. Code 72 uses the mobile-plan callback instead.
					findPeopleRrecordFragment.setresponse(requestNumber, obj.toString());
				
				}
				else if (requestNumber==70) {
					JSONObject obj=new JSONObject(result);
					findPeopleRrecordFragment.setresponse(requestNumber, obj.toString());
				
				}
				else if (requestNumber==71) {
					JSONObject obj=new JSONObject(result);
					findPeopleRrecordFragment.setresponse(requestNumber, obj.toString());
				
				}
				else if (requestNumber==72) {
					JSONObject obj=new JSONObject(result);
					findPeopleRrecordFragment.setmobileplanresponse(requestNumber, obj.toString());
				}
				else if (requestNumber==73) {
					JSONObject obj=new JSONObject(result);
					userAllRecordFragment.setDataResponse(requestNumber, obj.toString());
				
				}
				else if (requestNumber==74) {
					JSONObject obj=new JSONObject(result);
					myAccountFragment.setDataResponse(requestNumber, obj.toString());
				
				}
				else if (requestNumber==76 || requestNumber==77) {
					JSONObject obj=new JSONObject(result);
					// 76 and 77 share myAccountFragment's callback with 74 and 78; each call
					// passes its own code.
					myAccountFragment.setDataResponse(requestNumber, obj.toString());
				
				}
				else if (requestNumber==1001) {
					JSONObject obj=new JSONObject(result);
					findPeopleResultFragment.setDataResponse(requestNumber, obj.toString());
				
				}
				else if (requestNumber==78) {
					// Passed raw like the payment replies, with no JSON check.
					myAccountFragment.setDataResponse(requestNumber, result);
				
				}
				else if (requestNumber==79) {
					JSONObject obj=new JSONObject(result);
					// Code 79 is the only execute()-based reply to inAppBilling; code 80 arrives
					// through WebAPIRequest instead.
					inAppBilling.setDataResponse(requestNumber, obj.toString());
				
				}
			}
			// Reached only when no branch threw. The dialog is closed only if a message requested
			// it, and isShowing skips one that is already gone.
			if(!loadingMessage.equals("")){
				if(progressDlg.isShowing())
				progressDlg.dismiss();
			}
		} 
		catch (Exception e) {
			// Only the code and the exception class are logged, not the reply text.
			Log.e(TAG, "Reply of request " + requestNumber + " dropped: " + e.getClass().getName());
			if (progressDlg != null && progressDlg.isShowing()) {
				progressDlg.dismiss();
			}
			progressDlg = null;
		}
		
	}

}
