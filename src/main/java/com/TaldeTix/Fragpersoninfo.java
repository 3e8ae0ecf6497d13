/*
 * Shows one person's record from a list passed in the fragment arguments, lets the user step
 * through the list with previous and next buttons, and puts a marker on a map at the person's
 * location. onCreateView reads the list and starting index, wires every button, then calls
 * setArrows and setData to render the current record. setData also stores the city and address in
 * Consts and starts a geocoding request, whose reply comes back through setResponseFromRequest.
 * The map arrives asynchronously after onResume, so a reply that comes first is parked in
 * pendingLocation until onMapReady. The call, message, email, share and add-contact actions all
 * read the record at position and build their texts in the static strBodyText.
 */
package com.TaldeTix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TaldeTix.Others.Consts;
import com.TaldeTix.WebAPI.APIConstants;
import com.TaldeTix.WebAPI.DataContainer;
import com.TaldeTix.WebAPI.WebAPIHelper;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Fragpersoninfo extends Fragment{

	Button btnnext,btnprevious;
    ImageView relBack;
    TextView tvCityStateZip,tvPersonName,tvEmailAddress,tvAddress,tvPhoneNumber;
    ImageView llCall,llAddContact,ivCall,llShare,imgiconphone,ivemail;
    /**
     * Request code for the add-contact screen; onActivityResult compares against it to tell that
     * result apart from others.
     */
    int PICK_CONTACT_REQUEST=15;
    /**
     * Static, so it is shared by every instance. openEmail, the share handler and openCallDetailes
     * each overwrite it just before use, and the Message choice in openCallDetailes reads it
     * later, inside the dialog callback.
     */
    public static String strBodyText;
    /**
     * Replaced in onCreateView by the list from the "arrData" argument; every handler indexes it
     * with position.
     */
    ArrayList<DataContainer> arrPersonInfo = new ArrayList<DataContainer>();
    Button textlink;
    
    /**
     * position is the index of the record on screen. totalRecords holds the last valid index (size
     * minus one), not the count, which is what setArrows compares against.
     */
    int position = 0, totalRecords = 0;
    SupportMapFragment fragment;
	GoogleMap mMap;
	/** A geocoded place that came before the map was ready. */
	double[] pendingLocation;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

    	super.onActivityCreated(savedInstanceState);  
        // The map lives in the child fragment manager because it is nested inside this fragment.
        FragmentManager fm= getChildFragmentManager();
        fragment = (SupportMapFragment) fm.findFragmentById(R.id.mapFragment);
        // After a recreation the child manager may still hold the map fragment, so it is reused; a
        // new one is created and committed only when none is found. onResume relies on fragment
        // being set here before setUpMapIfNeeded runs.
        if (fragment == null) {
            fragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.mapFragment, fragment).commit();
        }
        
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


    }
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {  	
       
        View rootView = inflater.inflate(R.layout.activity_personinfo, container, false);
        
        // Loaded from the app's assets on each onCreateView and used only for the two navigation
        // buttons.
        Typeface tf=Typeface.createFromAsset(getActivity().getAssets(),"fonts/Myriad Pro Regular.ttf");
        
        imgiconphone = rootView.findViewById(R.id.imgiconphone);
        btnprevious= rootView.findViewById(R.id.btnprevious);
        btnnext= rootView.findViewById(R.id.btnnext);
        btnprevious.setTypeface(tf);
        btnnext.setTypeface(tf);
        tvPersonName=rootView.findViewById(R.id.txtname);
        tvEmailAddress=rootView.findViewById(R.id.tvEmailAddress);
        tvAddress=rootView.findViewById(R.id.tvAddress);
        tvPhoneNumber=rootView.findViewById(R.id.tvPhoneNumber);
        tvCityStateZip=rootView.findViewById(R.id.tvCityStateZip);

        

        relBack= rootView.findViewById(R.id.backarrow2);
        llCall =rootView.findViewById(R.id.ivCall);
        ivemail = rootView.findViewById(R.id.ivEmail);
        llShare =rootView.findViewById(R.id.ivShare);
        llAddContact=rootView.findViewById(R.id.ivAddContact);
        ivCall=rootView.findViewById(R.id.ivCall);
        // The arguments must carry "arrData" (a serializable list of DataContainer) and may carry
        // "position", which defaults to 0.
        Bundle b = getArguments();
        arrPersonInfo=(ArrayList<DataContainer>) b.getSerializable("arrData");
        position=b.getInt("position",0);        
        // For example, 3 records give totalRecords 2, so valid positions run from 0 to 2.
        totalRecords=arrPersonInfo.size()-1;
        
        
        textlink= rootView.findViewById(R.id.textclickhere);
        textlink.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The link is built from the record on screen when tapped, so it follows previous
				// and next navigation.
				String fname = arrPersonInfo.get(position).fname.toString();
				String lname = arrPersonInfo.get(position).lname.toString();
				String state = arrPersonInfo.get(position).state.toString();
				
				// The name and state are URL-encoded into the query string.
				String aboutlink =  "http://www.directory-app.example/redirects/bc.php?fname="+Uri.encode(fname)+"&lname="+Uri.encode(lname)+"&state="+Uri.encode(state);
				
				FragmentAboutLink f2 = new FragmentAboutLink();
				Bundle b = new Bundle();
				b.putString("url", aboutlink);
				b.putString("about", "About People");
				f2.setArguments(b);
				// Added on top with addToBackStack, so the back button returns to this screen and
				// does not replace it.
				FragmentTransaction trans = getActivity().getSupportFragmentManager().beginTransaction();
				trans.setCustomAnimations(R.anim.slide_in,R.anim.slide_out);
				trans.add(R.id.tabcontent,f2, "FragmentAboutLink");
				trans.addToBackStack(null);
				trans.commit();
			}
		});
        

        
        
       
        llCall.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openCallDetailes();
			}
		});

        tvPhoneNumber.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openCallDetailes();
			}
		});

        
        // Long press copies the raw trimmed number, not the formatted text shown in the view.
        tvPhoneNumber.setOnLongClickListener(new View.OnLongClickListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onLongClick(View v) {
				String strPhone=arrPersonInfo.get(position).phone.trim();
				// The old text clipboard is used below API 11 and ClipData from then on; both
				// paths copy the same string.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){	        		  
					android.text.ClipboardManager clipboard = 
					            (android.text.ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE); 
					 clipboard.setText(strPhone);
					Toast.makeText(getActivity(),"Copy Number succesfully", Toast.LENGTH_SHORT).show();					
				 }else{
					 	android.content.ClipboardManager clipboard = 
					             (android.content.ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
					             android.content.ClipData clip = 
					             android.content.ClipData.newPlainText("text label",strPhone);
					              clipboard.setPrimaryClip(clip);
					Toast.makeText(getActivity(),"Copy Number succesfully", Toast.LENGTH_SHORT).show();
				}
				// Returning true consumes the long press, so the plain click that opens the call
				// dialog does not also fire.
				return true;
			}
		});
        
        tvEmailAddress.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openEmail();
			}
		});
        
        //Set email long press 
        tvEmailAddress.setOnLongClickListener(new View.OnLongClickListener() {
			@SuppressLint("NewApi")
			@Override
			public boolean onLongClick(View v) {
				// The email address is copied as stored, without the "Email: " prefix that setData
				// adds to the view.
				String StrEmail = arrPersonInfo.get(position).email.toString();
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){	        		  
					android.text.ClipboardManager clipboard = 
					            (android.text.ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE); 
					 clipboard.setText(StrEmail);
					Toast.makeText(getActivity(),"Copy EmailAddress in clipboard succesfully", Toast.LENGTH_SHORT).show();					
				 }else{
					 	android.content.ClipboardManager clipboard = 
					             (android.content.ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
					             android.content.ClipData clip = 
					             android.content.ClipData.newPlainText("text label",StrEmail);
					              clipboard.setPrimaryClip(clip);
					Toast.makeText(getActivity(),"Copy EmailAddress in clipboard succesfully", Toast.LENGTH_SHORT).show();
				}
				return true;
			}
		});
        
        
        
     // Add contact from native
        llAddContact.setOnClickListener(new View.OnClickListener() {

			
			public void onClick(View v) {
				// All fields come from the record at the current position; the contacts app
				// receives them as pre-filled values and still lets the user edit before saving.
				String strPName = arrPersonInfo.get(position).fname + " " + arrPersonInfo.get(position).lname;
				String strPhone = arrPersonInfo.get(position).phone.trim();
				if (!strPhone.equals("") && !strPhone.equals(null) && strPhone != null) {
					// For example, 5551234567 becomes (555)123-4567, and any digits past the sixth
					// become the subscriber part. A number shorter than six characters stays as it is.
					strPhone = strPhone.length() < 6 ? strPhone : "(" + strPhone.substring(0, 3) + ")"+ // Area code
							strPhone.substring(3, 6) + "-" + // Exchange code
							strPhone.substring(6, strPhone.length()); // Subscriber number
				} else 	strPhone = "";

				// The postal value joins address, city and zip in upper case and leaves out the
				// state.
				String strPAddress = arrPersonInfo.get(position).address.toUpperCase(Locale.getDefault()) + " "
						+ arrPersonInfo.get(position).city.toUpperCase(Locale.getDefault()) + " "
						+ arrPersonInfo.get(position).zip.toUpperCase(Locale.getDefault());


				Intent addIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
				addIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
				addIntent.putExtra(ContactsContract.Intents.Insert.NAME, strPName);
				addIntent.putExtra(ContactsContract.Intents.Insert.PHONE, strPhone);
				addIntent.putExtra(ContactsContract.Intents.Insert.EMAIL,arrPersonInfo.get(position).email);
				addIntent.putExtra(ContactsContract.Intents.Insert.POSTAL,strPAddress);

				// This extra makes the contacts editor return to this app after the user saves, on
				// versions newer than API 14.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					addIntent.putExtra("finishActivityOnSaveCompleted", true);

				// The outcome is reported in onActivityResult under PICK_CONTACT_REQUEST.
				startActivityForResult(addIntent,PICK_CONTACT_REQUEST);

			}
		});
        
        
        
     // Share Info
        llShare.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				String email = arrPersonInfo.get(position).email.toString();
				String capsName = arrPersonInfo.get(position).fname.toString();
				capsName = Character.toUpperCase(capsName.charAt(0)) + capsName.substring(1);
				String fname = arrPersonInfo.get(position).fname + " "+ arrPersonInfo.get(position).lname;
				String tvPTxt = arrPersonInfo.get(position).phone.trim();
				
				String tvPText="";
				
				// A number such as 12345 is shorter than six characters and is kept unchanged;
				// 5551234 becomes (555)123-4. With no number the phone line is left out of the
				// text and the phone view is hidden.
				if(!tvPTxt.equals("") && !tvPTxt.equals(null) && tvPTxt != null){
					tvPTxt=tvPTxt.length() < 6 ? tvPTxt : "("+tvPTxt.substring(0,3)+")" + // Area code
							tvPTxt.substring(3,6) + "-" +  // Exchange code
							tvPTxt.substring(6,tvPTxt.length()); // Subscriber number
					tvPText = "Phone: "+ tvPTxt ;
				}
				else tvPhoneNumber.setVisibility(View.GONE);
				
				
				try {
					// Html.fromHtml(...).toString() turns the markup into plain text: each br
					// becomes a line break and the tags are dropped, so the text that is sent
					// carries the link text but no HTML.
					strBodyText = Html.fromHtml(
							"I found this person using Directory App! Is this info correct?<br/>"
									+"Name: "
									+ fname.toUpperCase(Locale.getDefault())
									+ "<br/>Email: "
									+ (email.toUpperCase(Locale.getDefault()))
									+ "<br/>Address: "
									+ (arrPersonInfo.get(position).address.toUpperCase(Locale.getDefault()))
									+"<br/>"
									+ (arrPersonInfo.get(position).city.toUpperCase(Locale.getDefault()))
									+" " + arrPersonInfo.get(position).state.toUpperCase(Locale.getDefault())
									+ " " + (arrPersonInfo.get(position).zip.toUpperCase(Locale.getDefault()))
									+"<br/>" 
									+ tvPText +""+
											"<br/><b>You can find the info here : <a href='http://www.directory-app.example/search'/>http://www.directory-app.example/search/"+URLEncoder.encode(fname.toUpperCase(),"UTF-8").toString()+"/All/Search</a></b><br/><br/>").toString();
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				

				final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				// EXTRA_EMAIL takes an array, so the person's address is wrapped in a one-element
				// array.
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Directory App");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,strBodyText);
				
				// Only the first matching activity is considered
				List<ResolveInfo>resInfo = v.getContext().getPackageManager().queryIntentActivities(emailIntent, 0);
				for(ResolveInfo info: resInfo){
					
					// When the first activity matches this exact name, or the next branch's name
					// test, the intent is made explicit for that component and started in a new
					// task; any other first match falls to the plain start below.
					if ("com.twitter.android.PostActivity".equals(info.activityInfo.name)) {
						final ActivityInfo activity = info.activityInfo;
						final ComponentName name = new ComponentName(
								activity.applicationInfo.packageName,
								activity.name);
						emailIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						emailIntent.setComponent(name);
						v.getContext().startActivity(emailIntent);
						break;
					} else if (info.activityInfo.name.contains("facebook")) {
						final ActivityInfo activity = info.activityInfo;
						final ComponentName name = new ComponentName(
								activity.applicationInfo.packageName,
								activity.name);
						emailIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						emailIntent.setComponent(name);
						v.getContext().startActivity(emailIntent);
						break;
					} else{
						v.getContext().startActivity(emailIntent);
						break;
						}
				}
			}
		});

        
    
    	
        
        ivemail.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				openEmail();
			}
		});
    
        
        
        btnprevious.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// setArrows runs before setData, so the button that would move out of range is
				// hidden before the record is drawn.
				position--;
				setArrows(position);
				setData(position);
			}
		});
        
        relBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FragmentTransaction trans = getFragmentManager().beginTransaction();
                trans.setCustomAnimations(R.anim.back_slide_in,R.anim.back_slide_out);
                // Removes the fragment registered under the tag "Fragpersoninfo", which assumes
                // this screen was added with that tag, then pops the back stack to return to the
                // previous screen.
                trans.remove(getFragmentManager().findFragmentByTag("Fragpersoninfo"));
                trans.commit();
                getFragmentManager().popBackStack();
			}
		});
        
        
        btnnext.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				position++;
				setArrows(position);
				setData(position);
			}
		});
        
        // Renders the starting record and, through setData, starts the first geocoding request.
        setArrows(position);
        setData(position);
        // Records a screen view with Google Analytics under the name "Mapview screen".
        Tracker t = Analytics.tracker();
        t.setScreenName("Mapview screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());
        return rootView;
    }
private void openEmail(){
    String StrEmail = arrPersonInfo.get(position).email.toString();
    
    // Nothing happens when the stored email is empty or a single space.
    if(!StrEmail.equals("") && !StrEmail.equals(" ") && !StrEmail.equals(null)){
    String fname = arrPersonInfo.get(position).fname.toString();
	// Only the first letter is upper-cased for the greeting, so "john" gives "John".
	String capsName = Character.toUpperCase(fname.charAt(0)) + fname.substring(1);
	String name = arrPersonInfo.get(position).fname +" "+ arrPersonInfo.get(position).lname;
    String strSubject = capsName+", I found you on directory-app.example";
    
    
    
    // If there is no phone number, this also hides the phone row, the same as setData does.
    String tvPTxt = arrPersonInfo.get(position).phone.trim();
	String tvPText="";
	
	if(!tvPTxt.equals("") && !tvPTxt.equals(null) && tvPTxt != null){
		tvPTxt=tvPTxt.length() < 6 ? tvPTxt : "("+tvPTxt.substring(0,3)+")" + // Area code
				tvPTxt.substring(3,6) + "-" +  // Exchange code
				tvPTxt.substring(6,tvPTxt.length()); // Subscriber number
		tvPText = "Phone: "+ tvPTxt ;
	}
	else {		
		tvPhoneNumber.setVisibility(View.GONE);
		imgiconphone.setVisibility(View.GONE);
	}
	
	
	
	
    
    try {
		strBodyText =Html.fromHtml("Hey " + arrPersonInfo.get(position).fname + "...I found your info using directory-app.example<br/><br/>Is this info correct?<br/>Name: "
				+ name.toUpperCase(Locale.getDefault())
				+ "<br/>Email: "
				+ (StrEmail.toUpperCase(Locale.getDefault()))
				+ "<br/>Address: "
				+ (arrPersonInfo.get(position).address.toUpperCase(Locale.getDefault()))
				+"<br/>"
				+ (arrPersonInfo.get(position).city.toUpperCase(Locale.getDefault()))
				+" " + arrPersonInfo.get(position).state.toUpperCase(Locale.getDefault())
				+ " " + (arrPersonInfo.get(position).zip.toUpperCase(Locale.getDefault()))
				+"<br/>" 
			+ tvPText +""+
					"<br/><b>You can find the info here : <a href='http://www.directory-app.example/search'/>http://www.directory-app.example/search/"+URLEncoder.encode(name.toUpperCase(),"UTF-8").toString()+"/All/Search</a></b><br/><br/>").toString();
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
	
	// ACTION_SENDTO with a mailto URI limits the choice to mail apps and fills in the recipient;
	// the chooser lets the user pick one each time.
	Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", StrEmail, null));
	emailIntent.putExtra(Intent.EXTRA_SUBJECT, strSubject);
	emailIntent.putExtra(Intent.EXTRA_TEXT, strBodyText);
	startActivity(Intent.createChooser(emailIntent, "Send Email"));
}
}





private void openCallDetailes(){
	// The formatted number is used only inside the message text; the call and SMS intents below
	// use the raw stored phone.
	String strPhone=arrPersonInfo.get(position).phone.trim();

	if (!strPhone.equals("") && !strPhone.equals(null)&& strPhone != null) {
		strPhone = strPhone.length() < 6 ? strPhone : "(" + strPhone.substring(0, 3) + ")" + // Area code
				strPhone.substring(3, 6) + "-" + // Exchange code
				strPhone.substring(6, strPhone.length()); // Subscriber number
	}else{strPhone="";}
	
	
	try {
		// Unlike openEmail, only the last name is upper-cased in the Name line, and the phone
		// appears without a "Phone: " prefix.
		strBodyText =Html.fromHtml("Hey " + arrPersonInfo.get(position).fname + "...I found your info using directory-app.example<br/><br/>Is this info correct?<br/>Name: "
				+ arrPersonInfo.get(position).fname+ " "+arrPersonInfo.get(position).lname.toUpperCase(Locale.getDefault())
				+ "<br/>Email: "
				+ arrPersonInfo.get(position).email.toString().toUpperCase(Locale.getDefault())
				+ "<br/>Address: "
				+ arrPersonInfo.get(position).address.toUpperCase(Locale.getDefault())
				+"<br/>"
				+ arrPersonInfo.get(position).city.toUpperCase(Locale.getDefault())
				+" " +  arrPersonInfo.get(position).state.toUpperCase(Locale.getDefault())
				+ " " +  arrPersonInfo.get(position).zip .toUpperCase(Locale.getDefault())
				+"<br/>" 
			+strPhone +""+

					"<br/><b>You can find the info here : <a href='http://www.directory-app.example/search'/>http://www.directory-app.example/search/"+URLEncoder.encode(arrPersonInfo.get(position).fname.toUpperCase()+" "+arrPersonInfo.get(position).lname.toUpperCase(),"UTF-8").toString()+"/All/Search</a></b><br/><br/>").toString();
	} catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	}
			
	
	 // The index passed to the item listener follows this array: 0 is Call and 1 is Message.
	 final CharSequence[] items = {"Call", "Message"};

     // Creating and Building the Dialog
     AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
             builder.setTitle("Select Option");
            builder.setItems(items, new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int item) {
                     if(item==0)
                     {	                    	 
                         PackageManager manager = getActivity().getApplicationContext().getPackageManager();
                         // ACTION_CALL is attempted only on devices that report telephony; other
                         // devices get a toast instead.
                         if(manager.hasSystemFeature(
                                    PackageManager.FEATURE_TELEPHONY)) {
                             Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+arrPersonInfo.get(position).phone));
                             startActivity(call);

                         }
                         else {
                             Toast.makeText(getActivity(), "Not supports calling.", Toast.LENGTH_LONG).show();
                         }
                         dialog.dismiss();
                     }
                     else if(item==1)
                     {
                         // The sms URI targets the raw number, and sms_body pre-fills the text
                         // built above into strBodyText.
                         Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"+arrPersonInfo.get(position).phone.toString()));
                         sendIntent.putExtra("sms_body", strBodyText);                         
                         startActivity(sendIntent);
                         dialog.dismiss();
                     }
                 }
             }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                 @Override
                 public void onClick(DialogInterface dialog, int which) {
                     dialog.dismiss();
                 }
             });
            AlertDialog alert = builder.create();
            alert.show();	
}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the add-contact request is handled; any other result code leaves the screen as it
		// is.
		if (requestCode == PICK_CONTACT_REQUEST) 
		{
			if (resultCode == Activity.RESULT_OK) {
				Toast.makeText(getActivity(), "Contact Added!", Toast.LENGTH_SHORT).show();
			} 
			else if (resultCode == Activity.RESULT_CANCELED){
				Toast.makeText(getActivity(), "Contact Not Added!", Toast.LENGTH_SHORT).show();
			}
		}
	}



	/**
	 * For example, with 3 records (totalRecords 2), position 0 shows only next, 1 shows both, and
	 * 2 shows only previous; a single record hides both buttons.
	 */
	private void setArrows(int position){
		if (position < totalRecords) btnnext.setVisibility(View.VISIBLE);
		else btnnext.setVisibility(View.GONE);
		if (position > 0) btnprevious.setVisibility(View.VISIBLE);
		else btnprevious.setVisibility(View.GONE);
		
		
	}
	
	/**
	 * Reads the field position for the link text and the city line, and the parameter for the
	 * rest; every caller passes the field, so both give the same record.
	 */
	private void setData(int position){
		textlink.setText("Click Here For All Information About " + arrPersonInfo.get(this.position).lname.toUpperCase(Locale.getDefault()));
		
		tvPersonName.setText(arrPersonInfo.get(position).fname.toUpperCase(Locale.getDefault())+" "+arrPersonInfo.get(position).lname.toUpperCase(Locale.getDefault()));
		tvEmailAddress.setText("Email: "+arrPersonInfo.get(position).email);
		tvAddress.setText(arrPersonInfo.get(position).address.toUpperCase(Locale.getDefault()));
		tvCityStateZip.setText(arrPersonInfo.get(this.position).city.toUpperCase(Locale.getDefault())+" "+arrPersonInfo.get(this.position).state.toUpperCase(Locale.getDefault())+" "+arrPersonInfo.get(this.position).zip);
		
		
		String tvPTxt = arrPersonInfo.get(position).phone.trim();
		
		// With a number, the phone row and icon are shown and the call button is enabled. Without
		// one they are hidden and the call button is disabled, so the call dialog cannot open for
		// an empty number.
		if(!tvPTxt.equals("") && !tvPTxt.equals(null) && tvPTxt != null){
			
			tvPhoneNumber.setVisibility(View.VISIBLE);
			imgiconphone.setVisibility(View.VISIBLE);
			llCall.setEnabled(true);
			ivCall.setImageResource(R.drawable.tabcallicon);
			
			tvPTxt=tvPTxt.length() < 6 ? tvPTxt : "("+tvPTxt.substring(0,3)+")" + // Area code
					tvPTxt.substring(3,6) + "-" +  // Exchange code
					tvPTxt.substring(6,tvPTxt.length()); // Subscriber number
			tvPhoneNumber.setText("Phone: "+ tvPTxt );
		}
		else {
			
			tvPhoneNumber.setVisibility(View.GONE);
			imgiconphone.setVisibility(View.GONE);
			llCall.setEnabled(false);
			ivCall.setImageResource(R.drawable.tabcallicon);
		}
		
		// The city and address are stored in Consts so that setResponseFromRequest can use them as
		// the marker title and snippet when the geocoding reply arrives.
		Consts.strCity = arrPersonInfo.get(position).city.toUpperCase(Locale.getDefault());
		Consts.strAddress = arrPersonInfo.get(position).address;
		// The geocoding query is built as city, zip, state, then street address, for example
		// "SPRINGFIELD 62701 IL 12 MAIN ST".
		callWebAPI(arrPersonInfo.get(position).city+" "+arrPersonInfo.get(position).zip+" "+arrPersonInfo.get(position).state+ " "+arrPersonInfo.get(position).address);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, but a map is requested only while mMap is still null.
		setUpMapIfNeeded();
	}
	
	private void callWebAPI(String address){
		
     	// Get latlong
     	String url = null;
		try {
			// The whole address is URL-encoded into the geocode query. UTF-8 is a charset every
			// Java platform must support, so the catch does not run in practice.
			url = "https://maps.google.com/maps/api/geocode/json?address="+URLEncoder.encode(address, "UTF-8").toString()+"&sensor=false";
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
     	// The request is tagged MAP_API and passed this fragment; the resulting coordinates come
     	// back through setResponseFromRequest.
     	new WebAPIHelper(APIConstants.MAP_API, this, "Loading Map...").execute(url);
     	
	}

	private void setUpMapIfNeeded() {
        
        if (mMap == null) {
        	// onMapReady can arrive after a geocoding reply, so it applies any parked location
        	// straight away.
        	fragment.getMapAsync(new OnMapReadyCallback() {
				
				@Override
				public void onMapReady(GoogleMap map) {
			    	mMap = map;
			    	if (pendingLocation != null) {
			    		setResponseFromRequest(APIConstants.MAP_API, pendingLocation);
			    	}
				}
			});
        }
    }

	private void setUpMap(String city, String address, double[] latlong) {
		// Clearing first removes the previous person's marker, so after moving to another record
		// only the current one is shown.
		mMap.clear();
	    
	    // latlong[0] is used as latitude and latlong[1] as longitude.
	    LatLng location = new LatLng(latlong[0], latlong[1]);
    	
    	// Zoom level 13 centres on the location; the callbacks are required by the method
    	// signature and do nothing.
    	mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 13), new GoogleMap.CancelableCallback() {
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onCancel() {
				
			}
		});
	    
    	// Setup Marker
    	BitmapDescriptor bmpDesc = BitmapDescriptorFactory.fromResource(R.drawable.mappinicon);

    	mMap.addMarker(new MarkerOptions()
			.position(new LatLng(latlong[0], latlong[1]))
			.title(city)
			.snippet(address)
			.icon(bmpDesc));
	}

	/**
	 * The identifier is not checked, so any reply is treated as map coordinates. A null latlong is
	 * also stored, which clears any earlier parked location.
	 */
	public void setResponseFromRequest(int identifier, double[] latlong) {
		// A geocode reply that arrives before onMapReady has set mMap is kept, and onMapReady
		// puts it on the map.
		if(latlong != null && mMap != null)
			setUpMap(Consts.strCity, Consts.strAddress, latlong);
		else
			pendingLocation = latlong;
	}

   
}
