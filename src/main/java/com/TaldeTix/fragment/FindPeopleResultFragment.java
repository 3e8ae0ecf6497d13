/*
 * Shows a list of people-search results passed in through the fragment arguments, loads further
 * pages from the server as the user scrolls, and hosts a login flow with forgot-password and
 * registration branches. onCreateView parses the "data" argument with Gson into the adapter's list
 * and installs a load-more listener. Each load appends a null row, waits, then calls getPeopleList
 * for the next page; setResponseFromRequest replaces that null row with the parsed persons.
 * Network calls go through WebAPIHelper with a request id, and the public set...response methods
 * act on the JSON replies, using the dialog and progress fields that the click handlers created.
 * Card-entry helpers rebuild expiry text into MM/YY and cut CVC input to four symbols.
 */
package com.TaldeTix.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnTextChanged;

import com.TaldeTix.Analytics;
import com.TaldeTix.InAppBilling;
import com.TaldeTix.Others.Consts;
import com.TaldeTix.R;
import com.TaldeTix.WebAPI.APIConstants;
import com.TaldeTix.WebAPI.WebAPIHelper;
import com.TaldeTix.adapters.RegisterUserDialogAdapter;
import com.TaldeTix.adapters.findPeopleSearch;
import com.TaldeTix.dataContainer.findPeopleResult.FindPeopleResultContainer;
import com.TaldeTix.dataContainer.findPeopleResult.Person;
import com.TaldeTix.listner.OnLoadMoreListener;
import com.TaldeTix.pojo.LoginPojo;
import com.TaldeTix.pojo.MobilePlanPojo;
import com.TaldeTix.utill.SecurePreferences;
import com.TaldeTix.utill.TokenPreferences;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import morxander.editcard.EditCard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindPeopleResultFragment extends Fragment {
    RecyclerView find_people_result_recycler_view;
    TextView totel_people_count_tv;
    ImageView back_arrow_btn;
    TextView header_titel_tv;
    AlertDialog.Builder dialogBuilder;
    /**
     * Login dialog built by either login path. setresponse, setDataResponse and AsyncTaskHelper
     * dismiss it on a status-1 reply, so it must exist before any of those runs.
     */
    AlertDialog logindialog;
    EditText cardNumberEditText;
    /**
     * Forgot-password dialog. A new one is created on each tap of the forgot link, and
     * setforgotresponse dismisses it before reading the reply.
     */
    private Dialog dialogGlobal;
    ArrayList<MobilePlanPojo> arrayList;
    String plan_id;
    String plan_length;
    private EditCard editCard;
    EditText cardDateEditText;
    EditText cardCVCEditText;
    /**
     * Static, so the label from the most recently inflated view can be reached without an
     * instance. onCreateView reassigns it on every inflation, and setresponse switches it to
     * "Logout" after a successful login.
     */
    public static TextView txt_login;
    private static final int CARD_NUMBER_TOTAL_SYMBOLS = 19; // size of pattern 0000-0000-0000-0000
    private static final int CARD_NUMBER_TOTAL_DIGITS = 16; // max numbers of digits in pattern: 0000 x 4
    private static final int CARD_NUMBER_DIVIDER_MODULO = 5; // means divider position is every 5th symbol beginning with 1
    private static final int CARD_NUMBER_DIVIDER_POSITION = CARD_NUMBER_DIVIDER_MODULO - 1; // means divider position is every 4th symbol beginning with 0
    private static final char CARD_NUMBER_DIVIDER = '-';
    private static final int CARD_DATE_TOTAL_SYMBOLS = 5; // size of pattern MM/YY
    private static final int CARD_DATE_TOTAL_DIGITS = 4; // max numbers of digits in pattern: MM + YY
    private static final int CARD_DATE_DIVIDER_MODULO = 3; // means divider position is every 3rd symbol beginning with 1
    private static final int CARD_DATE_DIVIDER_POSITION = CARD_DATE_DIVIDER_MODULO - 1; // means divider position is every 2nd symbol beginning with 0
    private static final char CARD_DATE_DIVIDER = '/';
    private static final int CARD_CVC_TOTAL_SYMBOLS = 4; // size of credit card cvv is 4 symbols
    String selectedStateShort;
    /**
     * Last two digits of the current year, computed once in onCreateView with % 100 so it compares
     * directly with the YY part of an expiry in isValidFiled.
     */
    int lastTwoDigits;
    String amountToPay;
    RecyclerView rec_registerUser;
    RadioButton radio_first, radio_second;
    RadioButton radioBtnPlan1, radioBtnPlan2;
    RegisterUserDialogAdapter registerUserDialogAdapter;
    boolean onLoadCalled = false;
    /**
     * Last page number requested. It starts at 1 because the first page arrives through the "data"
     * argument, so the first scroll-triggered load asks for page 2.
     */
    int page = 1;
    int position = 0;
    int count = 1;
    findPeopleSearch findPeopleSearch;
    private List<Person> getPersonsList = new ArrayList<>();
    /**
     * Row list given to the findPeopleSearch adapter. The load-more listener and
     * setResponseFromRequest change it in place and follow each change with a notify call on the
     * adapter, so list indices and notifications stay in step.
     */
    private List<Person> tempPersonsList = new ArrayList<>();
    private String TAG = getClass().getName();
    private String m_Text = "";
    int counter = 0;
    String name;
    /**
     * Progress dialog shown while a login request is running. setresponse dismisses it
     * unconditionally, so that handler depends on a login click having created it first.
     */
    ProgressDialog progressDialog;
    String strUrlmobileplan;
    /**
     * Holds the last login or search URL. The login handlers and getPeopleList overwrite it before
     * each request.
     */
    String strUrl;
    String strUrlforgot;
    Dialog registerDialog;
    ArrayList<LoginPojo> loginPojoArrayList;
    /**
     * Most recent page of persons parsed by setResponseFromRequest; it starts empty.
     */
    List<Person> persons;
    /**
     * Checked when the load-more listener is installed and again on each load event. onCreateView
     * sets it to true after reading the first page.
     */
    private boolean isDataAvilable = true;

    /**
     * Inflates the result layout, wires the login label, parses the first page into the adapter
     * and starts load-more. The arguments must carry "NAME", "selectedStateShort" and "data". Only
     * the first two are read inside the try block, so missing arguments fail at the "data" read.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_find_people_result, container, false);
        find_people_result_recycler_view = view.findViewById(R.id.find_people_result_recycler_view);
        totel_people_count_tv = view.findViewById(R.id.totel_people_count_tv);
        back_arrow_btn = view.findViewById(R.id.back_arrow_btn);
        header_titel_tv = view.findViewById(R.id.header_titel_tv);
        txt_login = view.findViewById(R.id.txt_login);
        // Publishes this instance through the Analytics singleton's findPeopleResultFragment field
        // before any other setup.
        Analytics.getInstance().findPeopleResultFragment = this;
        // Closes any soft keyboard left open by the previous screen's input.
        hideKeyboard();
        Bundle bundle = getArguments();
        persons = new ArrayList<>();

        // Logs only whether a token is stored, never its value.
        Log.e(TAG, "Token Value-->" + (TextUtils.isEmpty(TokenPreferences.getStringPreference(getActivity(), "Token")) ? "empty" : "present"));
        // An empty stored "userId" means no one is logged in. setresponse saves that key on
        // success, so this label reflects the last login outcome.
        if (TokenPreferences.getStringPreference(getActivity(), "userId").equals("")) {
            txt_login.setText("Login");
        } else {
            txt_login.setText("Logout");
        }
        try {
            // The name and state are kept in fields because getPeopleList reuses them for every
            // later page request.
            name = bundle.getString("NAME");
            selectedStateShort = bundle.getString("selectedStateShort");
            header_titel_tv.setText("Result For " + name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        lastTwoDigits = currentYear % 100;
        // The label text itself chooses the action. "Logout" clears the stored token preferences
        // and the signup flag locally, with no server call; any other text builds a new login
        // dialog.
        txt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (txt_login.getText().toString().equals("Logout")) {
                    TokenPreferences.clearSecurepreference(getActivity());
                    SecurePreferences.savePreferences(getActivity(), "signup_successfull", false);
                    txt_login.setText("Login");
                    Log.e(TAG, "token clear");
                } else {
                    dialogBuilder = new AlertDialog.Builder(getActivity());
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.fragment_login_view, null);
                    dialogBuilder.setView(dialogView);
                    final EditText edt_email = dialogView.findViewById(R.id.edt_email);
                    final EditText edt_password = dialogView.findViewById(R.id.edt_password);
                    final Button button = dialogView.findViewById(R.id.button_login);
                    final TextView registerTextView = dialogView.findViewById(R.id.login_register);
                    final TextView forgotPasswordTextView = dialogView.findViewById(R.id.txt_forgotpassword);
                    final TextView hint1TextView = dialogView.findViewById(R.id.txt_loginHint1);
                    final TextView hint2TextView = dialogView.findViewById(R.id.txt_loginHint2);
                    final TextView hint3TextView = dialogView.findViewById(R.id.txt_loginHint3);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String getEmail = edt_email.getText().toString();
                            String getPassword = edt_password.getText().toString();
                            // Empty fields are rejected before the email pattern check, so each
                            // failure gets its own toast.
                            if (!getEmail.equals("") && !getPassword.equals("")) {
                                if (Patterns.EMAIL_ADDRESS.matcher(getEmail).matches()) {
                                    // The progress dialog is created before the request so that
                                    // setresponse can dismiss it when the reply arrives.
                                    progressDialog = new ProgressDialog(getActivity());
                                    progressDialog.setMessage("Login");
                                    progressDialog.show();
                                    String form = null;
                                    try {
                                        // the password goes in the POST body, not in the URL
                                        strUrl = Consts.BASE_URL + "login.mobileapp.php";
                                        form = "email=" + URLEncoder.encode(getEmail, "UTF-8") + "&password=" + URLEncoder.encode(getPassword, "UTF-8");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                    // Replaces any spaces in the base URL with %20. The form
                                    // values are already URL-encoded, so they are not affected.
                                    String strUrlReplace = strUrl.replace(" ", "%20");
                                    // The URL and the encoded form are passed as two execute
                                    // arguments. setresponse acts on the reply when its request id
                                    // equals MEMBER_LOGIN.
                                    new WebAPIHelper(APIConstants.MEMBER_LOGIN, FindPeopleResultFragment.this, "Loading...").execute(strUrlReplace, form);
                                } else {
                                    Toast.makeText(getActivity(), "Please enter valid email", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Please enter all details", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    // onActivityResult sets the signup flag after a successful registration. Here
                    // it switches the dialog to hints 2 and 3, and it is reset at once so those
                    // hints show only once.
                    if (SecurePreferences.getBooleanPreference(getActivity(), "signup_successfull")) {
                        hint2TextView.setVisibility(View.VISIBLE);
                        hint3TextView.setVisibility(View.VISIBLE);
                        SecurePreferences.savePreferences(getActivity(), "signup_successfull", false);
                    } else {
                        hint1TextView.setVisibility(View.VISIBLE);
                        registerTextView.setVisibility(View.VISIBLE);
                    }
                    // The dialog is shown before the forgot and register listeners are attached.
                    // Those listeners still take effect because they are bound to views inside the
                    // already inflated dialogView.
                    logindialog = dialogBuilder.create();
                    logindialog.show();

                    forgotPasswordTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new untitled dialog with a transparent background is built on each
                            // tap. requestFeature has to run before setContentView, otherwise
                            // Android throws.
                            dialogGlobal = new Dialog(getActivity());
                            dialogGlobal.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialogGlobal.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialogGlobal.setCanceledOnTouchOutside(true);
                            LayoutInflater inflaterForgot = getActivity().getLayoutInflater();
                            View dialogViewforgot = inflaterForgot.inflate(R.layout.forgot_paasword_view, null);
                            dialogGlobal.setContentView(dialogViewforgot);
                            final EditText edt_forgotpassword = dialogViewforgot.findViewById(R.id.edt_forgotpassword);
                            TextView cancelTextView = dialogViewforgot.findViewById(R.id.txt_cancel);
                            TextView sendTextView = dialogViewforgot.findViewById(R.id.txt_send);
                            cancelTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogGlobal.dismiss();
                                }
                            });

                            sendTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The trimmed address must match the email pattern. It is then
                                    // URL-encoded into the query string and sent with
                                    // LOGIN_FORGOT_PASSWORD, the id that setforgotresponse checks.
                                    if (Patterns.EMAIL_ADDRESS.matcher(edt_forgotpassword.getText().toString().trim()).matches()) {
                                        try {
                                            strUrlforgot = Consts.BASE_URL + "forgot_password.mobileapp.php?email=" + URLEncoder.encode(edt_forgotpassword.getText().toString().trim(), "UTF-8");
                                            String strUrlReplace = strUrlforgot.replace(" ", "%20");
                                            new WebAPIHelper(APIConstants.LOGIN_FORGOT_PASSWORD, FindPeopleResultFragment.this, "Loding...").execute(strUrlReplace);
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
                            // The plan list is requested before, and independently of, the
                            // connectivity check. setmobileplanresponse later fills the plan radio
                            // buttons from its reply.
                            getMobilePlanApi();
                            if (Consts.isNetworkAvailable(getActivity())) {
                                Intent intent = new Intent(getActivity(), InAppBilling.class);
                                intent.putExtra("WHERE_I_AM_CALLING_FROM", "findPeopleResult");
                                // Request code 1 is the code onActivityResult matches. A RESULT_OK
                                // return sets the signup flag and reopens the login dialog.
                                startActivityForResult(intent, 1);
                            } else {
                                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                                alert.setMessage("No Internet Connection.");
                                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                alert.create().show();
                            }
                        }
                    });
                }
            }
        });
        // The first page comes from the caller as raw JSON. The Gson date pattern applies to any
        // Date fields of FindPeopleResultContainer, and serializeNulls affects only output, not
        // this parse.
        String data = bundle.getString("data");
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("M/d/yy hh:mm a");
        Gson gson = gsonBuilder.serializeNulls().create();
        FindPeopleResultContainer findPeopleResultContainer = gson.fromJson(data, FindPeopleResultContainer.class);
        // The parsed list becomes the adapter's list, and all later pages are appended to this
        // same instance.
        tempPersonsList = findPeopleResultContainer.getPersons();
        // The count label is written only when the first page has rows; otherwise the layout's own
        // text stays.
        if (tempPersonsList.size() > 0) {
            totel_people_count_tv.setText(tempPersonsList.size() + "");
            isDataAvilable = true;
        } else {
            isDataAvilable = true;
        }
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        find_people_result_recycler_view.setLayoutManager(llm);
        find_people_result_recycler_view.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives the list, the raw JSON and the RecyclerView, and gets its load-more
        // listener right afterwards.
        findPeopleSearch = new findPeopleSearch(getActivity(), tempPersonsList, data, find_people_result_recycler_view);
        find_people_result_recycler_view.setAdapter(findPeopleSearch);
        EnableLoadListener();

        // Reports a screen view named "New UserList screen" each time the view is created.
        Tracker tracker = Analytics.tracker();
        tracker.setScreenName("New UserList screen");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        back_arrow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back to the previous fragment by popping the activity's back stack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        return view;
    }

    /**
     * Builds and shows the same login dialog as the label click in onCreateView, but can also be
     * called from outside and from onActivityResult. Its register link starts InAppBilling with
     * startActivity, so a registration started here does not come back through onActivityResult.
     */
    public void openLoginDialog() {
        dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.fragment_login_view, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        final EditText edt_email = dialogView.findViewById(R.id.edt_email);
        final EditText edt_password = dialogView.findViewById(R.id.edt_password);
        final Button button = dialogView.findViewById(R.id.button_login);
        final TextView registerTextView = dialogView.findViewById(R.id.login_register);
        final TextView forgotPasswordTextView = dialogView.findViewById(R.id.txt_forgotpassword);
        final TextView hint1TextView = dialogView.findViewById(R.id.txt_loginHint1);
        final TextView hint2TextView = dialogView.findViewById(R.id.txt_loginHint2);
        final TextView hint3TextView = dialogView.findViewById(R.id.txt_loginHint3);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String getEmail = edt_email.getText().toString();
                String getPassword = edt_password.getText().toString();
                if (!getEmail.equals("") && !getPassword.equals("")) {
                    if (Patterns.EMAIL_ADDRESS.matcher(getEmail).matches()) {
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage("Login");
                        progressDialog.show();
                        String form = null;
                        try {
                            // the password goes in the POST body, not in the URL
                            strUrl = Consts.BASE_URL + "login.mobileapp.php";
                            form = "email=" + URLEncoder.encode(getEmail, "UTF-8") + "&password=" + URLEncoder.encode(getPassword, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        String strUrlReplace = strUrl.replace(" ", "%20");
                        new WebAPIHelper(1001, FindPeopleResultFragment.this, "Loading...").execute(strUrlReplace, form);
                    } else {
                        Toast.makeText(getActivity(), "Please enter valid email", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please enter all details", Toast.LENGTH_LONG).show();
                }
            }
        });
        // On the onActivityResult path the signup flag was just set, so hints 2 and 3 appear and
        // the flag is cleared.
        if (SecurePreferences.getBooleanPreference(getActivity(), "signup_successfull")) {
            hint2TextView.setVisibility(View.VISIBLE);
            hint3TextView.setVisibility(View.VISIBLE);
            SecurePreferences.savePreferences(getActivity(), "signup_successfull", false);
        } else {
            hint1TextView.setVisibility(View.VISIBLE);
            registerTextView.setVisibility(View.VISIBLE);
        }
        logindialog = dialogBuilder.create();
        logindialog.show();

        forgotPasswordTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogGlobal = new Dialog(getActivity());
                dialogGlobal.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialogGlobal.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogGlobal.setCanceledOnTouchOutside(true);
                LayoutInflater inflaterForgot = getActivity().getLayoutInflater();
                View dialogViewforgot = inflaterForgot.inflate(R.layout.forgot_paasword_view, null);
                dialogGlobal.setContentView(dialogViewforgot);
                final EditText edt_forgotpassword = dialogViewforgot.findViewById(R.id.edt_forgotpassword);
                TextView cancelTextView = dialogViewforgot.findViewById(R.id.txt_cancel);
                TextView sendTextView = dialogViewforgot.findViewById(R.id.txt_send);
                cancelTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogGlobal.dismiss();
                    }
                });

                sendTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Patterns.EMAIL_ADDRESS.matcher(edt_forgotpassword.getText().toString().trim()).matches()) {
                            try {
                                strUrlforgot = Consts.BASE_URL + "forgot_password.mobileapp.php?email=" + URLEncoder.encode(edt_forgotpassword.getText().toString().trim(), "UTF-8");
                                String strUrlReplace = strUrlforgot.replace(" ", "%20");
                                new WebAPIHelper(APIConstants.LOGIN_FORGOT_PASSWORD, FindPeopleResultFragment.this, "Loading...").execute(strUrlReplace);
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
                getMobilePlanApi();
                if (Consts.isNetworkAvailable(getActivity())) {
                    Intent intent = new Intent(getActivity(), InAppBilling.class);
                    // Passes "MyAccount" as the caller tag, unlike the "findPeopleResult" tag used
                    // on the onCreateView path.
                    intent.putExtra("WHERE_I_AM_CALLING_FROM", "MyAccount");
                    startActivity(intent);
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setMessage("No Internet Connection.");
                    alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.create().show();
                }
            }
        });
    }

    /**
     * Moves focus to the expiry field once the number reaches the length for the type that
     * EditCard reports. That length is 15 for American_Express, 14 for Diners_Club, and 16 for
     * Visa, MasterCard, Discover and any unlisted type. For JCB, a number starting with 3 moves on
     * at 16 digits, and a second branch tests the 2131 and 1800 prefixes.
     */
    protected void onCardNumberTextChanged(Editable s) {

        final String cardType = editCard.getCardType();
        Log.e("card_number", editCard.getCardNumber());
        Log.e("type", cardType);
        if (cardType.equals("Visa")) {
            if (editCard.getCardNumber().length() == 16 || editCard.getCardNumber().length() == 16) {
                cardDateEditText.requestFocus();
            }
        }
        else if (cardType.equals("MasterCard")) {
            if (editCard.getCardNumber().length() == 16) {
                cardDateEditText.requestFocus();
            }
        }
        else if (cardType.equals("American_Express")) {
            if (editCard.getCardNumber().length() == 15) {
                cardDateEditText.requestFocus();
            }
        }
        else if (cardType.equals("Discover")) {
            if (editCard.getCardNumber().length() == 16) {
                cardDateEditText.requestFocus();
            }
        }
        else if (cardType.equals("JCB")) {
            if (editCard.getCardNumber().startsWith("3") && editCard.getCardNumber().length() == 16) {
                cardDateEditText.requestFocus();
            } else if (editCard.getCardNumber().startsWith("2131") || editCard.getCardNumber().startsWith("1800") && editCard.getCardNumber().length() == 15) {
                cardDateEditText.requestFocus();
            }
        }
        else if (cardType.equals("Diners_Club")) {
            if (editCard.getCardNumber().length() == 14) {
                cardDateEditText.requestFocus();
            }
        } else {
            if (editCard.getCardNumber().length() == 16) {
                cardDateEditText.requestFocus();
            }
        }
    }

    /**
     * Rebuilds expiry input into MM/YY and rejects a two-digit month above 12. At five symbols it
     * compares the date with the device clock's month and year. An invalid date clears the field
     * and keeps focus there; a valid one moves focus to the CVC field.
     */
    @OnTextChanged(value = R.id.edt_expiry_date, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onCardDateTextChanged(Editable s) {

        // Worked case: "123" fails the check because index 2 must be '/', so the digits 1, 2 and 3
        // are rebuilt as "12/3". Editing s inside afterTextChanged runs this callback again on the
        // rebuilt text, which then passes.
        if (!isInputCorrect(s, CARD_DATE_TOTAL_SYMBOLS, CARD_DATE_DIVIDER_MODULO, CARD_DATE_DIVIDER)) {
            s.replace(0, s.length(), concatString(getDigitArray(s, CARD_DATE_TOTAL_DIGITS), CARD_DATE_DIVIDER_POSITION, CARD_DATE_DIVIDER));
        }
        // Only a two-symbol text not starting with 0 is parsed, so "13" is rejected while "09"
        // passes through. This runs before the divider exists; the divider is added when the third
        // symbol arrives.
        if (s.length() == 2 && !s.toString().startsWith("0")) {
            if (Integer.parseInt(s.toString()) > 12) {
                Toast.makeText(getContext(), "InValid Month year", Toast.LENGTH_SHORT).show();
                cardDateEditText.setText("");
                cardDateEditText.requestFocus();
            }
        }
        if (s.length() == 5) {
            // The current two-digit year and month come from the device clock. Both are parsed to
            // ints so the comparison is numeric.
            String formattedDate = new SimpleDateFormat("yy").format(Calendar.getInstance().getTime());
            String formattedMonth = new SimpleDateFormat("MM").format(Calendar.getInstance().getTime());

            // Positions 0-1 hold the month and 3-4 the year, because the divider sits at index 2.
            String month = s.toString().substring(0, 2);
            String year = s.toString().substring(3, 5);

            int currentYear = Integer.parseInt(formattedDate);
            int enterYear = Integer.parseInt(year);

            // An earlier year fails outright. In the current year, only a month earlier than the
            // current month fails; the current month itself, and any month of a later year, moves
            // on to the CVC field.
            if (enterYear >= currentYear) {

                if (enterYear == currentYear) {
                    int currentMonth = Integer.parseInt(formattedMonth);
                    int enterMonth = Integer.parseInt(month);
                    if (enterMonth < currentMonth) {
                        Toast.makeText(getActivity(), "InValid month and year ", Toast.LENGTH_SHORT).show();
                        cardDateEditText.setText("");
                        cardDateEditText.requestFocus();
                    } else {

                        cardCVCEditText.requestFocus();
                    }

                } else {
                    cardCVCEditText.requestFocus();
                }

            } else {
                Toast.makeText(getActivity(), "InValid year ", Toast.LENGTH_SHORT).show();
                cardDateEditText.setText("");
                cardDateEditText.requestFocus();
            }

        }
    }

    @OnTextChanged(value = R.id.edt_cvv, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)

    protected void onCardCVCTextChanged(Editable s) {

        // Drops any symbols past the fourth, so pasting five digits leaves the first four.
        if (s.length() > CARD_CVC_TOTAL_SYMBOLS) {
            // Truncate
            s.delete(CARD_CVC_TOTAL_SYMBOLS, s.length());
        }
    }

    /**
     * Returns true when s fits within size, each symbol at a divider slot equals divider, and
     * every other symbol is a digit. Divider slots are the indexes whose 1-based position is a
     * multiple of dividerPosition. For the date (size 5, modulo 3) only index 2 must be '/', so
     * "12/34" passes and "1234" fails at index 2. For the card values (modulo 5), indexes 4, 9 and
     * 14 are divider slots. Empty text passes.
     */
    private boolean isInputCorrect(Editable s, int size, int dividerPosition, char divider) {
        boolean isCorrect = s.length() <= size;
        for (int i = 0; i < s.length(); i++) {
            if (i > 0 && (i + 1) % dividerPosition == 0) {
                isCorrect &= divider == s.charAt(i);
            } else {
                isCorrect &= Character.isDigit(s.charAt(i));
            }
        }
        return isCorrect;
    }

    /**
     * Joins the filled slots of digits and inserts divider after every dividerPosition-th slot,
     * except after the last slot, so there is never a trailing divider from a full array. With
     * 1,2,3,4 and position 2 the result is "12/34". With 1,2 and two empty slots it is "12/",
     * because slot 1 is not the last. Zero-valued slots are the unfilled ones from getDigitArray
     * and are skipped.
     */
    private String concatString(char[] digits, int dividerPosition, char divider) {
        final StringBuilder formatted = new StringBuilder();

        for (int i = 0; i < digits.length; i++) {
            if (digits[i] != 0) {
                formatted.append(digits[i]);
                if ((i > 0) && (i < (digits.length - 1)) && (((i + 1) % dividerPosition) == 0)) {
                    formatted.append(divider);
                }
            }
        }
        return formatted.toString();
    }

    /**
     * Copies the first size digits of s in order and skips any other symbol. Unfilled slots keep
     * the char default of zero. For example, "1a2/" with size 4 gives 1, 2 and two zero slots.
     */
    private char[] getDigitArray(final Editable s, final int size) {
        char[] digits = new char[size];
        int index = 0;
        for (int i = 0; i < s.length() && index < size; i++) {
            char current = s.charAt(i);
            if (Character.isDigit(current)) {
                digits[index] = current;
                index++;
            }
        }
        return digits;
    }

    /**
     * Requests the plan list with the REGISTER_MOBILEPLAN id; setmobileplanresponse parses the
     * reply. The try wraps only a string concatenation.
     */
    private void getMobilePlanApi() {
        try {
            strUrlmobileplan = Consts.BASE_URL + "get_plans.mobileapp.php";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String urlReplace = strUrlmobileplan.replace(" ", "%20");
        new WebAPIHelper(APIConstants.REGISTER_MOBILEPLAN, FindPeopleResultFragment.this, "Loading...").execute(urlReplace);
    }

    /**
     * Checks fields in a fixed order: email pattern, then password match, then a card number
     * longer than ten symbols, then the MM/YY expiry. It toasts the first failure and returns true
     * only when every check passes. The amount, CVC and holder name are not examined. The expiry
     * must have a number on each side of "/", or split and parse throw. A month of 13 or more, or
     * a year below lastTwoDigits, fails.
     */
    private boolean isValidFiled(String amount, String email, String getPassword, String getRePassword, String getCardNumber, String getExpDate, String getCVCNumber, String getAccHolderName) {
        boolean value = false;
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            if (getPassword.equals(getRePassword)) {
                if (getCardNumber.length() > 10) {
                    String[] parts = getExpDate.split("/");
                    int month = Integer.parseInt(parts[0]);
                    int year = Integer.parseInt(parts[1]);
                    if (month < 13) {
                        if (year < lastTwoDigits) {
                            Toast.makeText(getActivity(), "Please Enter Valid Year", Toast.LENGTH_SHORT).show();
                        } else {
                            value = true;
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please Enter Valid Month", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please enter 16 digit card Number", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Password mismatch please enter same password", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Please Enter Valid Email", Toast.LENGTH_SHORT).show();
        }
        return value;
    }

    /**
     * Hides the soft keyboard using the window token of whichever view has focus. When nothing has
     * focus it does nothing.
     */
    private void hideKeyboard() {
        // Check if no view has focus:
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Installs the adapter's load-more callback, but only if isDataAvilable is true at install
     * time. Each load event rechecks the flag and does nothing when the list is empty. Otherwise
     * it appends a null placeholder row, notifies the insertion, and after 3000 ms increments page
     * and calls getPeopleList. setResponseFromRequest later removes that null row.
     */
    public void EnableLoadListener() {
        if (isDataAvilable) {
            findPeopleSearch.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoad() {
                    if (isDataAvilable) {
                        Log.e("haint", "Load More");
                        if (tempPersonsList.size() != 0) {
                            tempPersonsList.add(null);
                            findPeopleSearch.notifyItemInserted(tempPersonsList.size() - 1);
                            //Load more data for reyclerview
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("haint", "Load More 2");
                                    try {
                                        // page is incremented before the request, so successive
                                        // loads ask for pages 2, 3, 4 and so on. Nothing here
                                        // lowers it again if a request fails.
                                        page++;
                                        getPeopleList(page);
                                        onLoadCalled = true;
                                    } catch (ArrayIndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                        Toast.makeText(getActivity(), "ArrayIndexOutOfBoundsException" + e.toString(), Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, 3000);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the search URL with only the first name, state, page and a page size of 10 filled in;
     * every other filter is sent as an empty value. The name is Uri-encoded, so the later space
     * replacement only affects the state and the base URL. The request carries
     * PEOPLE_SEARCH_NEW_MORELOAD as its id.
     */
    public void getPeopleList(int page) {
        try {
            strUrl = Consts.BASE_URL + "search_ajax.mobile.php?f_name=" + Uri.encode(name) + "&m_name=" + "" + "&l_name=" + "" + "&dob=" + "" + "&state=" + selectedStateShort + "&email=" + "" + "&address=" + "" + "&akas=" + "" + "&phone=" + "" + "&age=" + "" + "&ssn=" + "" + "&page=" + page + "&per_page=" + "10";
        } catch (Exception e) {
            e.printStackTrace();
        }
        String urlReplace = strUrl.replace(" ", "%20");
        new WebAPIHelper(APIConstants.PEOPLE_SEARCH_NEW_MORELOAD, this).execute(urlReplace);
    }

    /**
     * Must follow a load started by EnableLoadListener, because its first step removes the last
     * row on the assumption that it is the null placeholder; on an empty list that removal throws.
     * After the removal, the old last index equals the new size, which is the value passed to
     * notifyItemRemoved. personList only decides whether anything is appended; the appended rows
     * come from parsing response again. When the page is empty, setLoaded is not called.
     */
    public void setResponseFromRequest(int requestId, String response, List<Person> personList) {
        tempPersonsList.remove(tempPersonsList.size() - 1);
        findPeopleSearch.notifyItemRemoved(tempPersonsList.size());
        if (personList.size() > 0) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setDateFormat("M/d/yy hh:mm a");
            Gson gson = gsonBuilder.serializeNulls().create();
            FindPeopleResultContainer findPeopleResultContainer = gson.fromJson(response, FindPeopleResultContainer.class);
            persons = findPeopleResultContainer.getPersons();
            tempPersonsList.addAll(persons);
            // The count label now shows how many rows are loaded so far, not a total reported by
            // the server.
            totel_people_count_tv.setText(tempPersonsList.size() + "");
            findPeopleSearch.notifyDataSetChanged();
            findPeopleSearch.setLoaded();
        }
    }

    /**
     * Handles the login reply: it dismisses the progress dialog, reads "staus", and for
     * MEMBER_LOGIN with status 1 stores the email, password and id in TokenPreferences. It then
     * switches the label to "Logout" and dismisses the login dialog and any showing register
     * dialog. Any other status toasts the server's msg. A reply without "staus" throws
     * JSONException, which is only logged apart from a second dismiss check.
     */
    public void setresponse(int requestId, String apiResponse) {
        Log.d("response Login", "received");
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        try {
            JSONObject jsonObject = new JSONObject(apiResponse);
            // This endpoint reports its result under "staus", whereas setmobileplanresponse reads
            // "status" from the plans endpoint.
            int staus = jsonObject.getInt("staus");
            if (requestId == APIConstants.MEMBER_LOGIN) {
                if (staus == 1) {
                    LoginPojo loginPojo = new LoginPojo();
                    ArrayList<LoginPojo> loginPojoArrayList = new ArrayList<>();
                    loginPojo.setId(jsonObject.optString("id"));
                    loginPojo.setEmail(jsonObject.optString("email"));
                    loginPojo.setFullname(jsonObject.optString("fullname"));
                    String msg = jsonObject.optString("msg");
                    String email = jsonObject.optString("email");
                    String password = jsonObject.optString("password");
                    String id = jsonObject.optString("id");
                    String stripe_id = jsonObject.optString("stripe_id");
                    String bill_type = jsonObject.optString("bill_type");
                    String active = jsonObject.optString("active");
                    String plan_id = jsonObject.optString("plan_id");
                    String approval = jsonObject.optString("approval");
                    String chg_amt = jsonObject.optString("chg_amt");
                    String report_count = jsonObject.optString("report_count");
                    TokenPreferences.savePreferences(getActivity(), "user_email", email);
                    TokenPreferences.savePreferences(getActivity(), "user_password", password);
                    // "userId" is the key onCreateView tests to choose between the Login and
                    // Logout labels.
                    TokenPreferences.savePreferences(getActivity(), "userId", id);
                    txt_login.setText("Logout");
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                    logindialog.dismiss();
                    if (registerDialog != null && registerDialog.isShowing()) {
                        registerDialog.dismiss();
                    }

                } else {
                    String msg = jsonObject.getString("msg");
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Closes the forgot dialog before parsing, so it closes even when the reply is malformed. Only
     * status 1 with the LOGIN_FORGOT_PASSWORD id shows the server message; any other reply closes
     * without feedback. It relies on dialogGlobal having been created by a tap on the forgot link.
     */
    public void setforgotresponse(int requestId, String apiResponse) {
        dialogGlobal.dismiss();
        Log.d("forgotresponse", apiResponse);
        try {
            JSONObject jsonObject = new JSONObject(apiResponse);
            int staus = jsonObject.getInt("staus");
            if (requestId == APIConstants.LOGIN_FORGOT_PASSWORD) {
                if (staus == 1) {
                    String message = jsonObject.getString("msg");
                    Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds arrayList from the "data" array when "status" is 1. It labels the first two plan
     * radio buttons with plan_desc in 12sp text; entries past the second are stored but get no
     * button. It then sets checks from default_plan: any entry with "1" checks radioBtnPlan1, and
     * any other value unchecks radioBtnPlan2. A status other than 1 toasts msg.
     */
    public void setmobileplanresponse(int requestId, String apiResponse) {
        Log.d("response mobile plan ", apiResponse);
        arrayList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(apiResponse);
            int status = jsonObject.getInt("status");
            String msg = jsonObject.optString("msg");
            if (status == 1) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    MobilePlanPojo mobilePlanPojo = new MobilePlanPojo();
                    mobilePlanPojo.setPlan_desc(jsonObject1.optString("plan_desc"));
                    mobilePlanPojo.setDefault_plan(jsonObject1.optString("default_plan"));
                    mobilePlanPojo.setPrice(jsonObject1.optString("price"));
                    mobilePlanPojo.setId(jsonObject1.optString("id"));
                    mobilePlanPojo.setLength(jsonObject1.optString("length"));
                    if (i == 0) {
                        radioBtnPlan1.setText(jsonObject1.optString("plan_desc"));
                        radioBtnPlan1.setTextSize(12);
                    } else if (i == 1) {
                        radioBtnPlan2.setText(jsonObject1.optString("plan_desc"));
                        radioBtnPlan2.setTextSize(12);
                    }
                    arrayList.add(mobilePlanPojo);
                }
                for (int i = 0; i < arrayList.size(); i++) {
                    if (arrayList.get(i).getDefault_plan().equals("1")) {
                        radioBtnPlan1.setChecked(true);
                    } else {
                        radioBtnPlan2.setChecked(false);
                    }
                }

            } else {
                Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only request code 1, which the register link of the onCreateView dialog uses. On
     * RESULT_OK it sets the signup flag, and openLoginDialog then shows the post-signup hints.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == getActivity().RESULT_OK) {
                SecurePreferences.savePreferences(getActivity(), "signup_successfull", true);
                openLoginDialog();
            }
        }
    }

    /**
     * Handles a status-1 reply like a successful login in setresponse, but without the progress
     * dialog or the label change: it stores email, password and id and dismisses logindialog.
     * "msg", "email" and "password" are read with getString before anything is saved, so a
     * status-1 reply missing any of them saves nothing.
     */
    public void setDataResponse(int requestId, String apiResponse) {
        try {
            JSONObject jsonObject = new JSONObject(apiResponse);
            int staus = jsonObject.getInt("staus");
            if (staus == 1) {
                LoginPojo loginPojo = new LoginPojo();
                loginPojoArrayList = new ArrayList<>();
                loginPojo.setId(jsonObject.optString("id"));
                loginPojo.setEmail(jsonObject.optString("email"));
                loginPojo.setFullname(jsonObject.optString("fullname"));
                String msg = jsonObject.getString("msg");
                String email = jsonObject.getString("email");
                String password = jsonObject.getString("password");
                TokenPreferences.savePreferences(getActivity(), "user_email", email);
                TokenPreferences.savePreferences(getActivity(), "user_password", password);
                TokenPreferences.savePreferences(getActivity(), "userId", jsonObject.optString("id"));
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                logindialog.dismiss();
            } else {
                String msg = jsonObject.getString("msg");
                Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the URL string given to its constructor. onPostExecute applies the same reply handling
     * as setDataResponse on the UI thread and catches any exception.
     */
    private class AsyncTaskHelper extends AsyncTask<URL, Integer, String> {
        String url;

        public AsyncTaskHelper(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(URL... urls) {
            String jsonAsString = "";
            return jsonAsString;
        }

        @Override
        protected void onPostExecute(String apiResponse) {
            try {
                JSONObject jsonObject = new JSONObject(apiResponse);
                int staus = jsonObject.getInt("staus");
                if (staus == 1) {
                    LoginPojo loginPojo = new LoginPojo();
                    loginPojoArrayList = new ArrayList<>();
                    loginPojo.setId(jsonObject.optString("id"));
                    loginPojo.setEmail(jsonObject.optString("email"));
                    loginPojo.setFullname(jsonObject.optString("fullname"));
                    String msg = jsonObject.getString("msg");
                    String email = jsonObject.getString("email");
                    String password = jsonObject.getString("password");
                    TokenPreferences.savePreferences(getActivity(), "user_email", email);
                    TokenPreferences.savePreferences(getActivity(), "user_password", password);
                    TokenPreferences.savePreferences(getActivity(), "userId", jsonObject.optString("id"));
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                    logindialog.dismiss();
                } else {
                    String msg = jsonObject.getString("msg");
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
