package com.TaldeTix.stripe;

import android.app.Activity;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the card-payment replies of WebAPIHelper and WebAPIRequest: shows the reply's message
 * and returns to the caller, as InAppBilling does after a sign-up.
 */
public class PaymentActivity extends Activity {

    public void setResponse(int requestCode, String response) {
        try {
            String msg = new JSONObject(response).optString("msg");
            Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
