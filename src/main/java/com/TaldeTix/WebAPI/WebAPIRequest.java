/*
 * Holds the blocking HTTP calls that WebAPIHelper's background thread uses, plus two non-blocking
 * payment POSTs. performGet(String) and performPost return the body, or null on any failure or a
 * status of 300 and above. performGet(HttpPost) returns the body whatever the status.
 * callRequestPost and callRequestPost2 send the same eight form fields with AsyncHttpClient and
 * pass a reply that parses as JSON to PaymentActivity or InAppBilling; a failed request reaches
 * neither.
 */
package com.TaldeTix.WebAPI;

import com.TaldeTix.InAppBilling;
import com.TaldeTix.stripe.PaymentActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking GETs and form POSTs for WebAPIHelper's background thread, plus fire-and-forget POSTs
 * whose replies go straight to the calling screen.
 */
public class WebAPIRequest {
	/**
	 * Overwritten by each callRequestPost call. The reply handler uses the method's parameter, not
	 * this field.
	 */
	PaymentActivity paymentActivity;
	InAppBilling inAppBilling;
	
	/**
	 * Sends the given POST with 10-second connect and read timeouts. Unlike the methods below it
	 * returns the body whatever the status code; any exception gives null.
	 */
	public String performGet(HttpPost httppost) {
		HttpClient httpclient = null;
		HttpResponse httpResponse = null;
		String responseStr = null;
		try {
			BasicHttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is
			// established.
			int timeoutConnection = 10000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 10000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
			httpclient = new DefaultHttpClient(httpParameters);
			httpResponse = httpclient.execute(httppost);
			HttpEntity httpEntity = httpResponse.getEntity();
			responseStr = EntityUtils.toString(httpEntity);
		} catch (Exception e) {
			return null;
		} finally {
			// the client's connections are released whatever happened
			if (httpclient != null) httpclient.getConnectionManager().shutdown();
		}
		return responseStr;
	}

	/**
	 * POSTs the URL-encoded form, so that what it carries (a password) stays out of the URL. It
	 * answers as performGet(String) does: null for statuses of 300 and above.
	 */
	public String performPost(String url, String form) {
		// The form string must already be URL-encoded, since it is sent unchanged under this
		// content type.
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost(url);
			StringEntity entity = new StringEntity(form, "UTF-8");
			entity.setContentType("application/x-www-form-urlencoded");
			httppost.setEntity(entity);
			return httpclient.execute(httppost, new BasicResponseHandler());
		} catch (Exception e) {
			return null;
		} finally {
			// Runs on every path, including the return inside try, because each call makes its own
			// client.
			httpclient.getConnectionManager().shutdown();
		}
	}

	public String performGet(String url) {
		HttpClient httpclient = null;
		HttpResponse httpResponse = null;
		String responseStr = null;
		try {
			httpclient = new DefaultHttpClient();
			HttpGet request = new HttpGet(url);
			ResponseHandler<String> handler = new BasicResponseHandler();
			// Example: a 404 reply makes the handler throw, so the caller gets null rather than
			// the error page.
			responseStr = httpclient.execute(request, handler);
		}

		catch (Exception e) {
			// No connection, server unavailable or an error status
			return null;
		} finally {
			if (httpclient != null) httpclient.getConnectionManager().shutdown();
		}
		return responseStr;
	}
	
	@SuppressWarnings("deprecation")
	public void callRequestPost(String url, String fNamel, String emailId,
			String password, String plan_id, String id, JSONObject jsonArray,
			String plan_length, String chg_amt, PaymentActivity paymentActivity) {

		// Eight fields: response_code carries the JSONObject argument, and renewal_date carries
		// plan_length.
		RequestParams params = new RequestParams();
        params.put("fullname", fNamel);
        params.put("email", emailId);
        params.put("password", password);
        params.put("plan_id", plan_id);
        params.put("stripe_id", id);
        params.put("response_code", jsonArray);
        params.put("renewal_date", plan_length);
        params.put("chg_amt", chg_amt);
        
        this.paymentActivity=paymentActivity;

        AsyncHttpClient client = new AsyncHttpClient();

        // Only spaces are escaped, so "a b" becomes "a%20b"; every other character in the URL
        // passes as given.
        client.post(url.replaceAll( " ", "%20"), params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera
            .android.httpclient.Header[] headers, byte[] binaryData) {

                try {
                    String s = new String(binaryData, "UTF-8");//byte array to string

                    	try {
                        // The body is parsed only as a check. Valid JSON is forwarded as the
                        // original text with code STRIPE_PAYMENT_MOBILE; anything else is printed
                        // and dropped.
                        JSONObject jsonObj= new JSONObject(s);

                        	paymentActivity.setResponse(APIConstants.STRIPE_PAYMENT_MOBILE, s);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

            // Left empty, so on a failed request the activity receives nothing.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
                                  Throwable error) {
            }
        });

	}
	
	@SuppressWarnings("deprecation")
	public void callRequestPost2(String url, String fNamel, String emailId,
			String password, String plan_id, String id, JSONObject jsonArray,
			String plan_length, String chg_amt, InAppBilling inAppBilling) {

		// Same fields and URL handling as callRequestPost; only the receiver and the reply code
		// differ.
		RequestParams params = new RequestParams();
        params.put("fullname", fNamel);
        params.put("email", emailId);
        params.put("password", password);
        params.put("plan_id", plan_id);
        params.put("stripe_id", id);
        params.put("response_code", jsonArray);
        params.put("renewal_date", plan_length);
        params.put("chg_amt", chg_amt);
        
        this.inAppBilling=inAppBilling;

        AsyncHttpClient client = new AsyncHttpClient();

        client.post(url.replaceAll( " ", "%20"), params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, cz.msebera
            .android.httpclient.Header[] headers, byte[] binaryData) {

                try {
                    String s = new String(binaryData, "UTF-8");//byte array to string

                    	try {
                        // Valid JSON goes to inAppBilling with code 80, the code under which
                        // callPostApi2 sends.
                        JSONObject jsonObj= new JSONObject(s);

                        	inAppBilling.setDataResponse(80, s);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

            // Left empty as well: a failed billing POST sends inAppBilling no reply.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
                                  Throwable error) {
            }
        });

	}
}
