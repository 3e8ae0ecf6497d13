/*
 * Signs a member in through an OAuth page shown in a WebView, followed by a Retrofit sign-in call.
 * onCreateView loads the page, and AuthWebViewClient watches each navigation; when a redirect
 * carries a code, it hands the code to callAPIforSigIn instead of loading that page. A successful
 * reply stores the code as "Token" through TokenPreferences, sets the static
 * FindPeopleResultFragment.txt_login label to "Logout" and pops this screen, while an error reply
 * shows the server's "error" text. The pending call is kept in signInCall so onDestroy can cancel
 * it.
 */
package com.TaldeTix.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.TaldeTix.R;
import com.TaldeTix.retrointerface.APIS;
import com.TaldeTix.utill.TokenPreferences;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemberLoginFragment extends Fragment {
    ImageView back_arrow_btn;
    WebView webview;
    private static final String TAG = "MemberLoginFragment";
    String MEMBERFUL_AUTH_TOKEN;
    /** The sign-in request; cancelled when the screen goes, so that no reply reaches it after. */
    Call<ResponseBody> signInCall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_memberlogin, container, false);
        back_arrow_btn = view.findViewById(R.id.back_arrow_btn);
        webview = view.findViewById(R.id.webview);
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        webview.setWebViewClient(new AuthWebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl("https://members.example/oauth?client_id=YOUR_CLIENT_ID&response_type=code");

        back_arrow_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        return view;
    }

    public class AuthWebViewClient extends WebViewClient {
        /**
         * Returned from shouldOverrideUrlLoading: true stops the WebView from loading the
         * redirect, and false lets it load.
         */
        boolean flag = false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // the authorization code is not written to the log
            Log.e(TAG, "url->" + url.split("code=")[0]);

            // Only a URL containing both "google.com" and "code" is taken. str[1] is the text
            // between the first "code=" and any later one, so any parameters after the code stay
            // attached to it.
            if (url.contains("google.com") && url.contains("code")) {
                String[] str = url.split("code=");
                MEMBERFUL_AUTH_TOKEN = str[1];
                Log.e(TAG, "token->received");
                callAPIforSigIn(MEMBERFUL_AUTH_TOKEN);
                flag = true;
            } else
                flag = false;

            return flag;

        }
    }


    private void callAPIforSigIn(String MEMBERFUL_AUTH_TOKEN) {

        // The dialog is dismissed in each handled outcome below, including a failed or cancelled
        // call.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Sign in....");
        progressDialog.show();
        signInCall = APIS.api().signIn(MEMBERFUL_AUTH_TOKEN);
        // On Android, Retrofit delivers these callbacks on the main thread, so the views and the
        // toast can be touched directly.
        signInCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        // string() reads and closes the body, so the reply can be read only this
                        // once.
                        Log.e(TAG, "Login response-->" + response.body().string());
                        // The value saved is the code taken from the redirect URL, not anything
                        // from the response.
                        TokenPreferences.savePreferences(getActivity(), "Token", MemberLoginFragment.this.MEMBERFUL_AUTH_TOKEN);
                        FindPeopleResultFragment.txt_login.setText("Logout");
                        getActivity().getSupportFragmentManager().popBackStack();
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    } else {
                        try {
                            JSONObject jsonObject = null;

                            // The error body is expected to be JSON with an "error" field; if
                            // parsing or that lookup fails, the JSONException branch only logs and
                            // closes the dialog, leaving this screen open.
                            jsonObject = new JSONObject(response.errorBody().string());

                            Toast.makeText(getActivity(), "" + jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                            getActivity().getSupportFragmentManager().popBackStack();
                            FindPeopleResultFragment.txt_login.setText("Login");
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e(TAG, "JSONException->" + e.getMessage());
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "login exception-->" + e.getMessage());
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Log.e(TAG, "Failure response->" + t.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A reply after this has no activity to reach: Retrofit then reports the cancel instead.
        if (signInCall != null) {
            signInCall.cancel();
        }
    }
}
