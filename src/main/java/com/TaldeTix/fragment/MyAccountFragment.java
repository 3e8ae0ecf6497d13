/*
 * Builds the account screen: one row cancels the membership and one changes the password, and a
 * login dialog opens whenever no email is stored under "user_email". Login, password change and
 * cancellation send a URL-encoded form body. The plan list and forgot-password requests send only
 * a URL built from Consts.BASE_URL. Each request starts a WebAPIHelper tagged with an integer, and
 * setDataResponse switches on that same tag to parse the JSON reply, update stored credentials,
 * show a toast and close the matching dialog. Dialogs and the shared progressDialog sit in fields
 * so the reply handler can close them later. Card-entry helpers reformat an mm/yy expiry field,
 * cap the CVC length and choose a card brand icon.
 */
package com.TaldeTix.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnTextChanged;

import com.TaldeTix.Hometabs;
import com.TaldeTix.InAppBilling;
import com.TaldeTix.Others.Consts;
import com.TaldeTix.R;
import com.TaldeTix.WebAPI.APIConstants;
import com.TaldeTix.WebAPI.WebAPIHelper;
import com.TaldeTix.listner.OnLoadMoreListener;
import com.TaldeTix.pojo.LoginPojo;
import com.TaldeTix.pojo.MobilePlanPojo;
import com.TaldeTix.utill.SecurePreferences;
import com.TaldeTix.utill.TokenPreferences;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import morxander.editcard.EditCard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountFragment extends Fragment implements View.OnClickListener {

    /**
     * The expiry text is two month digits, then this slash, then two year digits.
     */
    private static final char CARD_DATE_DIVIDER = '/';
    private static final int CARD_DATE_DIVIDER_POSITION = 2;

    /**
     * isInputCorrect uses this modulo. For "12/25", index 2 gives (2+1)%3 == 0, so that character
     * must be the divider, and every other index must be a digit.
     */
    private static final int CARD_DATE_DIVIDER_MODULO = CARD_DATE_DIVIDER_POSITION + 1; // means divider position is every 3rd symbol beginning with 1

    /**
     * CARD_DATE_TOTAL_SYMBOLS bounds the formatted text. CARD_DATE_TOTAL_DIGITS is the number of
     * digits getDigitArray keeps when rebuilding it. onCardCVCTextChanged cuts the CVC back to
     * CARD_CVC_TOTAL_SYMBOLS characters.
     */
    private static final int CARD_DATE_TOTAL_SYMBOLS = 5; // size of mm/yy
    private static final int CARD_DATE_TOTAL_DIGITS = 4;
    private static final int CARD_CVC_TOTAL_SYMBOLS = 4;


    /**
     * Dialogs are kept in fields because listeners and setDataResponse dismiss them after the
     * method that created them has returned.
     */
    Dialog registerDialog;
    LinearLayout lin_changePassword, lin_cancelMemberShip;
    private Dialog dialogGlobal;
    private OnLoadMoreListener onLoadMoreListener;
    private String strUrl, strUrlforgot, strNewPassword;
    AlertDialog logindialog;
    RadioButton radioBtnPlan1, radioBtnPlan2, rBtnChangePassword, rBtnCancelMemberShip;
    public ArrayList<LoginPojo> loginPojoArrayList;
    private String email_user;
    ImageView ivType;
    TextView tv_number;
    ArrayList<MobilePlanPojo> arrayList;
    AlertDialog.Builder dialogBuilder;
    String plan_id, plan_length, amountToPay;
    /**
     * Shared by the login and cancel flows; setDataResponse dismisses it before handling any
     * reply, so only the most recently created instance is closed.
     */
    ProgressDialog progressDialog;
    AlertDialog dialog_changePassword;
    /**
     * isValidFiled rejects an expiry year lower than this value.
     */
    private int lastTwoDigits;
    EditCard editCard;
    private int ENTER_CARD_TEXT = 19;
    int etValue;
    private static int CARD_NUMBER_TOTAL_DIGITS = 16;
    private static final char CARD_NUMBER_DIVIDER = '-';
    /**
     * With modulo 5 the divider falls at indexes 4, 9 and 14. Sixteen digits plus three dividers
     * give the 19 symbols of CARD_NUMBER_TOTAL_SYMBOLS.
     */
    private static int CARD_NUMBER_DIVIDER_MODULO = 5; // means divider position is every 5th symbol beginning with 1
    private static int CARD_NUMBER_DIVIDER_POSITION = CARD_NUMBER_DIVIDER_MODULO - 1;
    private static int CARD_NUMBER_TOTAL_SYMBOLS = 19;  // size of credit card number with dividers
    AlertDialog alertDialog;
    EditText et_number, cardDateEditText, cardCVCEditText, cardNumberEditText;
    RecyclerView rec_registerUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // initView runs before the view is returned, so the login dialog can appear while the
        // fragment is still being created.
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);
        initView(view);
        return view;
    }

    /**
     * Wires the two account rows and reads the stored email once. Each row re-checks the
     * preference when clicked, so a login completed after the view was built is seen.
     */
    private void initView(View view) {
        lin_changePassword = view.findViewById(R.id.lin_changePassword);
        lin_cancelMemberShip = view.findViewById(R.id.lin_cancelMemberShip);
        // Snapshot used only by the check at the end of initView; click handlers read the
        // preference again.
        email_user = TokenPreferences.getStringPreference(getContext(), "user_email");

        lin_cancelMemberShip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancellation needs a non-null, non-empty stored email; otherwise the user is
                // sent to the login dialog instead.
                if (TokenPreferences.getStringPreference(getActivity(), "user_email") != null && !TokenPreferences.getStringPreference(getActivity(), "user_email").isEmpty()) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setMessage("Are you sure you want to cancel MemberShip !!!");
                    alertDialog.setTitle("Cancel MemberShip");
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Read again at confirmation time so the request uses whatever email
                            // is stored when OK is pressed, not when the row was tapped.
                            email_user = TokenPreferences.getStringPreference(getContext(), "user_email");
                            if (email_user != null && !email_user.equals("")) {
                                progressDialog = new ProgressDialog(getActivity());
                                progressDialog.setMessage("Loading...");
                                progressDialog.show();
                                email_user = TokenPreferences.getStringPreference(getContext(), "user_email");
                                // The stored password is the one saved by the login reply (case
                                // 76) or updated by a successful password change (case 77).
                                String password = TokenPreferences.getStringPreference(getContext(), "user_password");
                                try {
                                    // the password goes in the POST body, not in the URL
                                    strUrl = Consts.BASE_URL + "cancel_account.mobileapp.php";
                                    // String.valueOf turns a missing password into the text
                                    // "null", so URLEncoder.encode always receives a string.
                                    String form = "username=" + URLEncoder.encode(email_user, "UTF-8") + "&password=" + URLEncoder.encode(String.valueOf(password), "UTF-8") + "&cancel=1";
                                    String url = strUrl.replace(" ", "%20");
                                    // The array holds the URL, then the form body. Tag 78 routes
                                    // the reply to the branch that clears stored preferences and
                                    // closes the confirmation dialog.
                                    new WebAPIHelper(78, MyAccountFragment.this, "Loading...").execute(new String[]{url, form});

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            } else {
                                openLoginDialog();
                            }
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The field is assigned before show(), so by the time Cancel is
                            // pressed it refers to this confirmation dialog.
                            if (MyAccountFragment.this.alertDialog != null && MyAccountFragment.this.alertDialog.isShowing()) {
                                MyAccountFragment.this.alertDialog.dismiss();
                            }
                        }
                    });
                    MyAccountFragment.this.alertDialog = alertDialog.create();
                    MyAccountFragment.this.alertDialog.show();
                }
                else {
                    openLoginDialog();
                }
            }
        });
        lin_changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate as the cancel row: without a stored email, the login dialog
                // opens instead of the password form.
                if (TokenPreferences.getStringPreference(getActivity(), "user_email") != null && !TokenPreferences.getStringPreference(getActivity(), "user_email").isEmpty()) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    // Inflated with a null root because AlertDialog supplies the parent when
                    // setView attaches the layout.
                    View dialogView = inflater.inflate(R.layout.change_password, null);
                    alertDialog.setView(dialogView);
                    ImageView img_cancel = dialogView.findViewById(R.id.img_cancel);
                    TextView txt_send = dialogView.findViewById(R.id.txt_send);
                    final EditText edit_oldPassword = dialogView.findViewById(R.id.edit_oldPassword);
                    final EditText edit_newPassword = dialogView.findViewById(R.id.edit_newPassword);
                    img_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog_changePassword != null && dialog_changePassword.isShowing()) {
                                dialog_changePassword.dismiss();
                            }
                        }
                    });
                    txt_send.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both fields only need to be non-empty; the text is not trimmed, so
                            // whitespace-only input passes to the request.
                            if (edit_oldPassword.getText().toString().length() != 0 && edit_newPassword.getText().toString().length() != 0)
                                callChangePasswordApi(edit_oldPassword.getText().toString(), edit_newPassword.getText().toString());
                            else {
                                Toast.makeText(getActivity(), "field can not be empty", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Kept in a field so the close icon and callChangePasswordApi can dismiss it.
                    dialog_changePassword = alertDialog.create();
                    dialog_changePassword.show();
                }
                else {
                    openLoginDialog();
                }
            }
        });
        // With no email stored at view creation, the login dialog opens immediately.
        if (email_user == null || email_user.equals("")) {
            openLoginDialog();
        }
    }

    /**
     * Closes the password form first, then posts email, old and new password with tag 77. The new
     * password waits in strNewPassword until the reply, and case 77 stores it only when the reply
     * status is 1.
     */
    private void callChangePasswordApi(String oldPassword, String newPassword) {
        if (dialog_changePassword != null && dialog_changePassword.isShowing()) {
            dialog_changePassword.dismiss();
        }
        strNewPassword = newPassword;
        try {
            // the passwords go in the POST body, not in the URL
            strUrl = Consts.BASE_URL + "change_password.mobileapp.php";
            String form = "email=" + URLEncoder.encode(TokenPreferences.getStringPreference(getActivity(), "user_email"), "UTF-8")
                    + "&old_password=" + URLEncoder.encode(oldPassword, "UTF-8") + "&new_password=" + URLEncoder.encode(newPassword, "UTF-8");
            new WebAPIHelper(77, MyAccountFragment.this, "Loading...").execute(new String[]{strUrl.replace(" ", "%20"), form});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a fresh login dialog on every call and replaces logindialog. The login reply (case
     * 76) therefore dismisses the most recently shown one.
     */
    public void openLoginDialog() {

        dialogBuilder = new AlertDialog.Builder(MyAccountFragment.this.getActivity());
        LayoutInflater inflater = (MyAccountFragment.this.getActivity().getLayoutInflater());
        View dialogView = inflater.inflate(R.layout.fragment_login_view, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        final EditText edt_email = dialogView.findViewById(R.id.edt_email);
        final EditText edt_password = dialogView.findViewById(R.id.edt_password);
        Button button_login = dialogView.findViewById(R.id.button_login);
        TextView login_register = dialogView.findViewById(R.id.login_register);
        TextView txt_forgotpassword = dialogView.findViewById(R.id.txt_forgotpassword);
        TextView txt_loginHint1 = dialogView.findViewById(R.id.txt_loginHint1);
        TextView txt_loginHint2 = dialogView.findViewById(R.id.txt_loginHint2);
        TextView txt_loginHint3 = dialogView.findViewById(R.id.txt_loginHint3);
        button_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strEmail = edt_email.getText().toString();
                final String strPassword = edt_password.getText().toString();

                // Emptiness is checked before the email pattern so each problem gets its own
                // toast.
                if (strEmail.equals("") || strPassword.equals("")) {
                    Toast.makeText(getActivity(), "Please enter all details", Toast.LENGTH_LONG).show();

                } else {
                    if (android.util.Patterns.EMAIL_ADDRESS.matcher(strEmail).matches()) {

                        // Created before the request so setDataResponse can dismiss it when the
                        // reply arrives.
                        progressDialog = new ProgressDialog(getActivity());
                        progressDialog.setMessage("Login");
                        progressDialog.show();

                        String form = null;
                        try {
                            // the password goes in the POST body, not in the URL
                            strUrl = Consts.BASE_URL + "login.mobileapp.php";
                            form = "email=" + URLEncoder.encode(strEmail, "UTF-8") + "&password=" + URLEncoder.encode(strPassword, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                        String url = strUrl.replace(" ", "%20");

                        // Tag 76 routes the reply to the branch that stores email, password and
                        // userId and restarts Hometabs.
                        new WebAPIHelper(76, MyAccountFragment.this, "Loading...").execute(new String[]{url, form});

                    } else {
                        Toast.makeText(getActivity(), "Please enter valid email", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // The signup flag is set by onActivityResult. It is cleared here after being read, so the
        // post-signup hints appear only once. Otherwise the normal hint and the register link are
        // shown.
        if (SecurePreferences.getBooleanPreference(getActivity(), "signup_successfull")) {
            txt_loginHint2.setVisibility(View.VISIBLE);
            txt_loginHint3.setVisibility(View.VISIBLE);
            SecurePreferences.savePreferences(getActivity(), "signup_successfull", false);
        }
        else {
            txt_loginHint1.setVisibility(View.VISIBLE);
            login_register.setVisibility(View.VISIBLE);
        }

        logindialog = dialogBuilder.create();
        logindialog.show();

        // These listeners are attached after show(); the views already exist, so clicks still
        // reach them.
        txt_forgotpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestFeature must run before setContentView adds content, which is why the
                // window is configured first.
                dialogGlobal = new Dialog(getActivity());
                dialogGlobal.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialogGlobal.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogGlobal.setCanceledOnTouchOutside(true);
                LayoutInflater inflater = getActivity().getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.forgot_paasword_view, null);
                dialogGlobal.setContentView(dialogView);
                final EditText edt_forgotpassword = dialogView.findViewById(R.id.edt_forgotpassword);
                TextView txt_cancel = dialogView.findViewById(R.id.txt_cancel);
                TextView txt_send = dialogView.findViewById(R.id.txt_send);
                txt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogGlobal.dismiss();
                    }
                });
                txt_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The trimmed text must match the email pattern. It is then URL-encoded
                        // into the query string, because this request sends no form body.
                        if (android.util.Patterns.EMAIL_ADDRESS.matcher(edt_forgotpassword.getText().toString().trim()).matches()) {
                            try {
                                strUrlforgot = Consts.BASE_URL + "forgot_password.mobileapp.php?email=" + URLEncoder.encode(edt_forgotpassword.getText().toString().trim(), "UTF-8");
                                String url = strUrlforgot.replace(" ", "%20");
                                // The reply is handled under APIConstants.LOGIN_FORGOT_PASSWORD,
                                // which dismisses dialogGlobal.
                                new WebAPIHelper(APIConstants.LOGIN_FORGOT_PASSWORD, MyAccountFragment.this, "Loading...").execute(new String[]{url});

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
        login_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The plan request (tag 74) is started before the connectivity check, so it runs
                // even when the billing screen is not opened.
                getMobilePlanApi();
                if (Consts.isNetworkAvailable(getActivity())) {
                    Intent intent = new Intent(getActivity(), InAppBilling.class);
                    // InAppBilling is told it was opened from this screen through the
                    // "WHERE_I_AM_CALLING_FROM" extra.
                    intent.putExtra("WHERE_I_AM_CALLING_FROM", "MyAccount");
                    startActivity(intent);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("No Internet Connection.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alert11 = builder.create();
                    alert11.show();
                }

            }
        });
    }

    /**
     * Returns null when et_number was never bound; otherwise returns the trimmed field text.
     */
    public String getCardNumber() {
        if (et_number != null) {
            return et_number.getText().toString().trim();
        } else {
            return null;
        }
    }

    public ImageView getCardType() {
        return ivType;
    }

    public TextView getNumber() {
        return tv_number;
    }


    /**
     * Position 0 clears the icon with a transparent colour; positions 1 to 4 set a brand drawable.
     * Any other value leaves the current icon unchanged.
     */
    public void setCardTypes(int pos) {
        switch (pos) {
            case 0: {
                ivType.setImageResource(android.R.color.transparent);
                break;
            }
            case 1: {
                //visa
                ivType.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_visa));
                break;
            }
            case 2: {
                //Master card
                ivType.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_mastercard));
                break;
            }
            case 3: {
                //Discover
                ivType.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_discover));
                break;
            }
            case 4: {
                //American express
                ivType.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_amex));
                break;
            }
        }

    }

    /**
     * Checks run in a fixed order: email pattern, password match, card length over 10, month below
     * 13, then year not below lastTwoDigits. The first failure shows its toast and returns false.
     * Full name, CVC and price are not examined. The expiry must be split by "/" into two
     * integers, or split/parseInt throws. Example: "13/30" passes the earlier checks but fails on
     * month.
     */
    private boolean isValidFiled(String strFullName, String strEmailid, String strPassword, String strconfirmPassword, String strCardNumber, String strCardExpiry, String strCardCvc, String strPrice) {
        boolean b = false;
        if (Patterns.EMAIL_ADDRESS.matcher(strEmailid).matches()) {
            if (strPassword.equals(strconfirmPassword)) {
                if (strCardNumber.length() > 10) {
                    String[] dateArray = strCardExpiry.split("/");
                    int month = Integer.parseInt(dateArray[0]);
                    int year = Integer.parseInt(dateArray[1]);
                    if (month < 13) {
                        if (year < lastTwoDigits) {
                            Toast.makeText(getActivity(), "Please Enter Valid Year", Toast.LENGTH_SHORT).show();
                        } else {
                            b = true;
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
        return b;
    }

    /**
     * Moves focus to the expiry field once the EditCard number reaches the length for the brand it
     * reports. American_Express needs 15 digits, Diners_Club 14, and Visa, MasterCard, Discover
     * and unknown types 16. JCB numbers starting with 3 move on at 16.
     */
    protected void onCardNumberTextChanged(Editable s) {
        String type = editCard.getCardType();
        Log.e("card_number", editCard.getCardNumber());
        Log.e("type", type);

        if (type.equals("Visa")) {
            if (editCard.getCardNumber().length() == 16 || editCard.getCardNumber().length() == 16) {
                cardDateEditText.requestFocus();
            }
        } else if (type.equals("MasterCard")) {
            if (editCard.getCardNumber().length() == 16) {
                cardDateEditText.requestFocus();
            }
        } else if (type.equals("American_Express")) {
            if (editCard.getCardNumber().length() == 15) {
                cardDateEditText.requestFocus();
            }
        } else if (type.equals("Discover")) {
            if (editCard.getCardNumber().length() == 16) {
                cardDateEditText.requestFocus();
            }
        } else if (type.equals("JCB")) {
            if (editCard.getCardNumber().startsWith("3") && editCard.getCardNumber().length() == 16) {
                cardDateEditText.requestFocus();
            } else if (editCard.getCardNumber().startsWith("2131") || editCard.getCardNumber().startsWith("1800") && editCard.getCardNumber().length() == 15) {
                cardDateEditText.requestFocus();
            }
        } else if (type.equals("Diners_Club")) {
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
     * Normalises the field first. If the text is not digits with '/' at index 2 within 5 symbols,
     * it is rebuilt from its first four digits. Typing "123" gives digits ['1','2','3',0], and
     * concatString turns that into "12/3". The rebuilt text passes isInputCorrect on the next
     * watcher call, so it is left alone.
     */
    @OnTextChanged(value = R.id.cardDateEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onCardDateTextChanged(Editable s) {


        // check if string match pattern
        if (!isInputCorrect(s, CARD_DATE_TOTAL_SYMBOLS, CARD_DATE_DIVIDER_MODULO, CARD_DATE_DIVIDER)) {
            // change text with correct one
            s.replace(0, s.length(), concatString(getDigitArray(s, CARD_DATE_TOTAL_DIGITS), CARD_DATE_DIVIDER_POSITION, CARD_DATE_DIVIDER));
        }
        // A two-character month that does not start with 0 must be 10 to 12. For example, "13" is
        // rejected and the field is cleared.
        if (s.length() == 2) {
            if (!s.toString().startsWith("0")) {
                int value = Integer.parseInt(s.toString());
                if (value > 12) {
                    Toast.makeText(getContext(), "InValid Month year", Toast.LENGTH_SHORT).show();
                    cardDateEditText.setText("");
                    cardDateEditText.requestFocus();
                }

            }

        }
        // Compares the complete mm/yy against the current two-digit year and month. A later year
        // moves focus to the CVC field. The current year needs a month no earlier than the current
        // one. An earlier year clears the field.
        if (s.length() == 5) {
            DateFormat df = new SimpleDateFormat("yy");
            String currentYear = df.format(Calendar.getInstance().getTime());
            df = new SimpleDateFormat("MM");
            String currentMonth = df.format(Calendar.getInstance().getTime());
            String month = s.toString().substring(0, 2);
            String year = s.toString().substring(3, 5);
            if (Integer.parseInt(year) >= Integer.parseInt(currentYear)) {
                if (Integer.parseInt(year) == Integer.parseInt(currentYear)) {
                    if (Integer.parseInt(month) >= Integer.parseInt(currentMonth)) {
                        cardCVCEditText.requestFocus();
                    } else {
                        Toast.makeText(getActivity(), "InValid month and year ", Toast.LENGTH_SHORT).show();
                        cardDateEditText.setText("");
                        cardDateEditText.requestFocus();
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

    /**
     * Cuts anything past four characters, so pasting "12345" leaves "1234".
     */
    @OnTextChanged(value = R.id.cardCVCEditText, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void onCardCVCTextChanged(Editable s) {
        if (s.length() > CARD_CVC_TOTAL_SYMBOLS) {
            s.delete(CARD_CVC_TOTAL_SYMBOLS, s.length());
        }
    }

    /**
     * Returns true only when the length is at most size, every index i > 0 with (i+1) %
     * dividerPosition == 0 holds the divider, and every other index holds a digit. Empty text is
     * correct. "12/2" passes; "1/" fails because index 1 must be a digit.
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
     * Walks the slots from getDigitArray and skips zero chars, which are unfilled trailing slots.
     * A divider is added after slot i when (i+1) % dividerPosition == 0, except after the last
     * slot. For "1225" with position 2 this gives "12/25".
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
     * Keeps the first size digits in order and drops every other character. Unfilled slots keep
     * the char default of 0, which concatString skips. For example, "1a2/3" with size 4 gives
     * ['1','2','3',0].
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


    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Requests the plan list with no form body; tag 74 routes the reply to the branch that fills
     * the plan radio buttons.
     */
    private void getMobilePlanApi() {
        try {

            String url = Consts.BASE_URL + "get_plans.mobileapp.php";
            url = url.replace(" ", "%20");
            new WebAPIHelper(74, MyAccountFragment.this, "Loading...").execute(new String[]{url});

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Entry point for request replies. The shared progress dialog is closed before the switch, so
     * it closes whatever the tag.
     */
    public void setDataResponse(int callType, String data) {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        switch (callType) {

            case 74: {

                Log.d("response mobile plan ", data);
                // The list is rebuilt on each reply, so plans from an earlier reply do not
                // accumulate.
                arrayList = new ArrayList<MobilePlanPojo>();
                try {

                    JSONObject jsonResponse = new JSONObject(data);
                    System.out.println("----------------" + jsonResponse.toString());

                    // getInt throws JSONException when "status" is missing; the catch only prints
                    // it, so no toast appears.
                    int status = jsonResponse.getInt("status");
                    String msg = jsonResponse.optString("msg");
                    if (status == 1) {
                        JSONArray jsonArray = jsonResponse.getJSONArray("data");
                        for (int index = 0; index < jsonArray.length(); index++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(index);
                            MobilePlanPojo mobilePlanPojo = new MobilePlanPojo();
                            mobilePlanPojo.setPlan_desc(jsonObject.optString("plan_desc"));
                            mobilePlanPojo.setDefault_plan(jsonObject.optString("default_plan"));
                            mobilePlanPojo.setPrice(jsonObject.optString("price"));
                            mobilePlanPojo.setId(jsonObject.optString("id"));
                            mobilePlanPojo.setLength(jsonObject.optString("length"));
                            // Only the first two plans get radio buttons, but every plan in the
                            // array is added to arrayList.
                            if (index == 0) {
                                radioBtnPlan1.setText(jsonObject.optString("plan_desc"));
                                radioBtnPlan1.setTextSize(12f);
                            } else if (index == 1) {
                                radioBtnPlan2.setText(jsonObject.optString("plan_desc"));
                                radioBtnPlan2.setTextSize(12f);
                            }
                            arrayList.add(mobilePlanPojo);
                        }
                        for (int index = 0; index < arrayList.size(); index++) {
                            if (arrayList.get(index).getDefault_plan().equals("1")) {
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
            break;
            case APIConstants.LOGIN_FORGOT_PASSWORD: {
                // The forgot-password dialog closes before parsing; a message is shown only when
                // the "staus" value is 1.
                dialogGlobal.dismiss();
                Log.d("forgotResponse", data);
                try {

                    JSONObject jsonObject = new JSONObject(data);
                    int statusCode = jsonObject.getInt("staus");
                    if (callType == APIConstants.LOGIN_FORGOT_PASSWORD) {

                        if (statusCode == 1) {
                            String msg = jsonObject.getString("msg");
                            Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;

            // Login reply: on status 1 the email, password and id from the reply are stored, the
            // login dialog closes, and Hometabs restarts in a cleared task. On any other status
            // the message is shown and Hometabs restarts the same way.
            case 76:
                try {

                    JSONObject jsonObject = new JSONObject(data);
                    int statusCode = jsonObject.getInt("staus");
                    if (statusCode == 1) {

                        LoginPojo loginPojo = new LoginPojo();
                        loginPojoArrayList = new ArrayList<LoginPojo>();
                        loginPojo.setId(jsonObject.optString("id"));
                        loginPojo.setEmail(jsonObject.optString("email"));
                        loginPojo.setFullname(jsonObject.optString("fullname"));

                        String msg = jsonObject.getString("msg");
                        String strEmail = jsonObject.getString("email");
                        String strPassword = jsonObject.getString("password");
                        TokenPreferences.savePreferences(getActivity(), "user_email", strEmail);
                        TokenPreferences.savePreferences(getActivity(), "user_password", strPassword);
                        TokenPreferences.savePreferences(getActivity(), "userId", jsonObject.optString("id"));
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        logindialog.dismiss();
                        Intent i = new Intent(getActivity(), Hometabs.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    } else {
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                        Intent i = new Intent(getActivity(), Hometabs.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            // optInt yields 0 when "staus" is absent, so the stored password changes only on an
            // explicit 1. The message is shown in either case, and a missing "msg" throws into the
            // catch.
            case 77:
                try {
                    JSONObject reply = new JSONObject(data);
                    if (reply.optInt("staus") == 1)
                        TokenPreferences.savePreferences(getActivity(), "user_password", strNewPassword);
                    Toast.makeText(getActivity(), reply.getString("msg"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // The raw reply text is shown, and stored preferences are cleared whatever the reply
            // says. Afterwards the empty email makes both account rows open the login dialog.
            case 78:
                Toast.makeText(getActivity(), data + " SuccessFully", Toast.LENGTH_LONG).show();
                TokenPreferences.clearSecurepreference(getActivity());
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                break;
        }
    }


    /**
     * Request code 1 with RESULT_OK sets the signup flag and reopens the login dialog, which then
     * shows the post-signup hints and clears the flag.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                SecurePreferences.savePreferences(getActivity(), "signup_successfull", true);
                openLoginDialog();
            }
        }

    }
}
