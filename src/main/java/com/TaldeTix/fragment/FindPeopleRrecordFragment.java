/*
 * Shows one person of the last result list and leads to that person's full report. The person is
 * found by the "positionPeople" argument in Consts.personsList, and its four lists fill four
 * RecyclerViews. The report link checks for a stored "user_email": with one it opens the report,
 * without one it opens the login dialog. A successful login saves the member and opens the report.
 * The register link first asks for plans, then starts InAppBilling for result 1. A completed
 * sign-up reopens the login dialog with 71, which shows the sign-up hints once.
 */
package com.TaldeTix.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TaldeTix.Analytics;
import com.TaldeTix.InAppBilling;
import com.TaldeTix.Others.Consts;
import com.TaldeTix.R;
import com.TaldeTix.WebAPI.WebAPIHelper;
import com.TaldeTix.adapters.findPeopleSearchAddress;
import com.TaldeTix.adapters.findPeopleSearchEmail;
import com.TaldeTix.adapters.findPeopleSearchFamily;
import com.TaldeTix.adapters.findPeopleSearchNumber;
import com.TaldeTix.dataContainer.findPeopleResult.Person;
import com.TaldeTix.utill.SecurePreferences;
import com.TaldeTix.utill.TokenPreferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One person of the result list: addresses, phone numbers, emails and relatives, and the way to
 * the member's full report. Its login dialog sends 69 (login), 70 (forgot password), 71 (login
 * after a sign-up) and 72 (plans, before the sign-up screen opens).
 */
public class FindPeopleRrecordFragment extends Fragment {
    ImageView back_arrow_btn;
    TextView header_titel_tv, txt_full_report;
    AlertDialog logindialog;
    /**
     * Field, so the reply to 70 can close the forgot-password dialog it opened.
     */
    private Dialog dialogGlobal;
    /**
     * Field, so setresponse can close the spinner that the login button opened.
     */
    ProgressDialog progressDialog;
    /**
     * Looked up by position, so Consts.personsList must still hold the list that the position was
     * chosen from; get throws if the position lies past its end.
     */
    Person person;
    String fullName;
    private String TAG = getClass().getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_people_rrecord, container, false);
        back_arrow_btn = view.findViewById(R.id.back_arrow_btn);
        header_titel_tv = view.findViewById(R.id.header_titel_tv);
        txt_full_report = view.findViewById(R.id.txt_full_report);
        Bundle bundle = getArguments();
        String data = bundle.getString("data");
        int positionPeople = bundle.getInt("positionPeople");
        fullName = bundle.getString("FULLNAME");
        // The person's name comes from the "FULLNAME" argument, not from the Person, and is handed
        // on to every adapter.
        person = Consts.personsList.get(positionPeople);
        header_titel_tv.setText(fullName);

        ((TextView) view.findViewById(R.id.txt_address_count)).setText(person.getAddresses().size() + " Addresses");
        // Counts and lists read the Person's lists straight away. A person with no emails shows "0
        // Emails" over an empty list. The address adapter also gets the phone numbers and emails,
        // and the number adapter the addresses.
        setList(view, R.id.rec_addresses, new findPeopleSearchAddress(getActivity(), person.getAddresses(), data, positionPeople,
                fullName, person.getPhoneNumbers(), person.getEmailAddresses()));
        ((TextView) view.findViewById(R.id.txt_number_count)).setText(person.getPhoneNumbers().size() + " Phone Numbers");
        setList(view, R.id.rec_numbers, new findPeopleSearchNumber(getActivity(), person.getPhoneNumbers(), data,
                person.getAddresses(), fullName));
        ((TextView) view.findViewById(R.id.txt_email_count)).setText(person.getEmailAddresses().size() + " Emails");
        setList(view, R.id.rec_emails, new findPeopleSearchEmail(getActivity(), person.getEmailAddresses(), data, fullName));
        ((TextView) view.findViewById(R.id.txt_family_count)).setText(person.getRelativeSummeries().size() + " Family Members & Associates");
        setList(view, R.id.rec_family, new findPeopleSearchFamily(getActivity(), person.getRelativeSummeries(), data, fullName));

        txt_full_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Being logged in is judged only by a non-empty stored "user_email", which
                // setresponse writes on a successful login.
                if (TokenPreferences.getStringPreference(getActivity(), "user_email").isEmpty()) {
                    openLoginDialog(69);
                } else {
                    openFullReport();
                }
            }
        });
        back_arrow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back leaves this screen by popping the activity's fragment back stack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        // The tracker is shared app-wide, so the screen name must be set before the hit is sent
        // for it to carry this label.
        Tracker tracker = Analytics.tracker();
        tracker.setScreenName("Full Record screen");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        return view;
    }

    private void setList(View view, int id, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = view.findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off, so each list does not pass its own scrolling to a
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    private void openFullReport() {
        // The report fragment gets only the name in its arguments. The person's key travels
        // through SecurePreferences under "tahoeId", so it must be saved before the fragment
        // opens.
        SecurePreferences.savePreferences(getActivity(), "tahoeId", person.getTahoeId());
        Bundle bundle = new Bundle();
        bundle.putString("personName", fullName);
        UserAllRecordFragment userAllRecordFragment = new UserAllRecordFragment();
        userAllRecordFragment.setArguments(bundle);
        // The report is added over R.id.tabcontent rather than replacing this screen. It goes on
        // the back stack, so Back returns here with this view intact.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left)
                .add(R.id.tabcontent, userAllRecordFragment, userAllRecordFragment.getClass().getName())
                .addToBackStack(null).commit();
    }

    /**
     * loginRequest is 69 for a plain login and 71 for the login that follows a sign-up.
     */
    public void openLoginDialog(final int loginRequest) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.fragment_login_view, null);
        dialogBuilder.setView(dialogView);
        final EditText edt_email = dialogView.findViewById(R.id.edt_email);
        final EditText edt_password = dialogView.findViewById(R.id.edt_password);
        final Button button = dialogView.findViewById(R.id.button_login);
        final TextView registerTextView = dialogView.findViewById(R.id.login_register);
        final TextView forgotPasswordTextView = dialogView.findViewById(R.id.txt_forgotpassword);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String getEmail = edt_email.getText().toString();
                String getPassword = edt_password.getText().toString();
                // The empty check comes first, so a blank email gets "Please enter all details"
                // rather than the format message.
                if (getEmail.equals("") || getPassword.equals("")) {
                    Toast.makeText(getActivity(), "Please enter all details", Toast.LENGTH_LONG).show();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(getEmail).matches()) {
                    Toast.makeText(getActivity(), "Please enter valid email", Toast.LENGTH_LONG).show();
                } else {
                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setMessage("Login");
                    progressDialog.show();
                    try {
                        // the password goes in the POST body, not in the URL
                        String form = "email=" + URLEncoder.encode(getEmail, "UTF-8") + "&password=" + URLEncoder.encode(getPassword, "UTF-8");
                        // Logins 69 and 71 share this URL and form; only the number handed to
                        // WebAPIHelper differs, and setresponse handles both in the same way.
                        new WebAPIHelper(loginRequest, FindPeopleRrecordFragment.this, "Loading...").execute(Consts.BASE_URL + "login.mobileapp.php", form);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If encoding fails, nothing is sent and the spinner closes, so the dialog
                        // stays usable.
                        progressDialog.dismiss();
                    }
                }
            }
        });
        // The flag is set by onActivityResult after a sign-up and cleared here. Only the first
        // dialog after a sign-up shows hints 2 and 3; every other one shows hint 1 and the
        // register link.
        if (SecurePreferences.getBooleanPreference(getActivity(), "signup_successfull")) {
            dialogView.findViewById(R.id.txt_loginHint2).setVisibility(View.VISIBLE);
            dialogView.findViewById(R.id.txt_loginHint3).setVisibility(View.VISIBLE);
            SecurePreferences.savePreferences(getActivity(), "signup_successfull", false);
        } else {
            dialogView.findViewById(R.id.txt_loginHint1).setVisibility(View.VISIBLE);
            registerTextView.setVisibility(View.VISIBLE);
        }
        // Kept in a field so setresponse can close it after a successful login.
        logindialog = dialogBuilder.create();
        logindialog.show();

        forgotPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogGlobal = new Dialog(getActivity());
                dialogGlobal.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialogGlobal.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogGlobal.setCanceledOnTouchOutside(true);
                View dialogViewforgot = getActivity().getLayoutInflater().inflate(R.layout.forgot_paasword_view, null);
                dialogGlobal.setContentView(dialogViewforgot);
                final EditText edt_forgotpassword = dialogViewforgot.findViewById(R.id.edt_forgotpassword);
                dialogViewforgot.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogGlobal.dismiss();
                    }
                });
                dialogViewforgot.findViewById(R.id.txt_send).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String email = edt_forgotpassword.getText().toString().trim();
                        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                            try {
                                // Unlike login, this request is a GET with the encoded address in
                                // the query string.
                                String strUrlforgot = Consts.BASE_URL + "forgot_password.mobileapp.php?email=" + URLEncoder.encode(email, "UTF-8");
                                new WebAPIHelper(70, FindPeopleRrecordFragment.this, "Loading...").execute(strUrlforgot.replace(" ", "%20"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Please Enter valid Email Address", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                dialogGlobal.show();
            }
        });
        registerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plans are fetched before any sign-up screen opens; the reply goes to
                // setmobileplanresponse.
                new WebAPIHelper(72, FindPeopleRrecordFragment.this, "Loading...").execute(Consts.BASE_URL + "get_plans.mobileapp.php");
            }
        });
    }

    /**
     * Replies of 69 and 71 (login) and 70 (forgot password).
     */
    public void setresponse(int requestId, String apiResponse) {
        try {
            JSONObject jsonObject = new JSONObject(apiResponse);
            // A reply without a numeric "staus" makes getInt throw. The catch only prints it, so
            // no dialog or spinner is closed.
            int staus = jsonObject.getInt("staus");
            // The forgot-password reply is handled first and returns early. Its dialog always
            // closes, but "msg" is shown only on status 1.
            if (requestId == 70) {
                dialogGlobal.dismiss();
                if (staus == 1) {
                    Toast.makeText(getActivity(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                }
                return;
            }
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The message shows whatever the status; optString gives an empty toast when "msg" is
            // missing.
            Toast.makeText(getActivity(), jsonObject.optString("msg"), Toast.LENGTH_LONG).show();
            if (staus == 1) {
                // The stored email, password and id come from the reply, not from the typed
                // fields.
                TokenPreferences.savePreferences(getActivity(), "user_email", jsonObject.optString("email"));
                TokenPreferences.savePreferences(getActivity(), "user_password", jsonObject.optString("password"));
                TokenPreferences.savePreferences(getActivity(), "userId", jsonObject.optString("id"));
                // The results screen's static login link turns to "Logout" at once.
                FindPeopleResultFragment.txt_login.setText("Logout");
                logindialog.dismiss();
                // A successful login leads straight on to the report, the same as tapping the link
                // while logged in.
                openFullReport();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reply of 72: with plans on offer, the sign-up screen opens and reports back to
     * onActivityResult.
     */
    public void setmobileplanresponse(int requestId, String apiResponse) {
        Log.d("response mobile plan ", apiResponse);
        try {
            JSONObject jsonObject = new JSONObject(apiResponse);
            // This reply's key is "status", while setresponse reads "staus".
            if (jsonObject.getInt("status") == 1) {
                Intent intent = new Intent(getActivity(), InAppBilling.class);
                intent.putExtra(InAppBilling.WHERE_I_AM_CALLING_FROM, "findPeopleRecord");
                // Request code 1 is the one onActivityResult waits for.
                startActivityForResult(intent, 1);
            } else {
                Toast.makeText(getActivity(), "" + jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a finished sign-up reopens the login; a cancelled one leaves this screen as it was.
        if (requestCode == 1 && resultCode == getActivity().RESULT_OK) {
            SecurePreferences.savePreferences(getActivity(), "signup_successfull", true);
            openLoginDialog(71);
        }
    }

    /** The card fields belong to the results screen's sign-up flow, which this screen is opened over. */
    protected void onCardDateTextChanged(Editable s) {
        // Analytics.getInstance().findPeopleResultFragment must already be set, or this call fails
        // on null.
        Analytics.getInstance().findPeopleResultFragment.onCardDateTextChanged(s);
    }

    protected void onCardCVCTextChanged(Editable s) {
        Analytics.getInstance().findPeopleResultFragment.onCardCVCTextChanged(s);
    }
}
