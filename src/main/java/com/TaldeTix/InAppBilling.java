/*
 * Runs a subscription sign-up screen. onCreate requests the plan list (request 79) and connects a
 * Play Billing client. setDataResponse turns the plans into up to two radio buttons. payPayment
 * validates the form, takes the SKU and plan fields from the checked button and launches the
 * subscription flow. onPurchasesUpdated then registers the user on the server with the order id
 * (request 80), and setDataResponse either opens Hometabs or returns RESULT_OK. The plan response
 * must arrive before payPayment can read a plan.
 */
package com.TaldeTix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.TaldeTix.Others.Consts;
import com.TaldeTix.WebAPI.WebAPIHelper;
import com.TaldeTix.fragment.FindPeopleResultFragment;
import com.TaldeTix.pojo.MobilePlanPojo;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppBilling extends Activity implements PurchasesUpdatedListener{

    /**
     * Intent extra key. The value "MyAccount" makes a finished sign-up open Hometabs; any other
     * value sets a result and finishes back to the caller.
     */
    public static final String WHERE_I_AM_CALLING_FROM = "WHERE_I_AM_CALLING_FROM";
    private BillingClient mBillingClient;
    /**
     * Form and plan values are stored here by payPayment and read again in onPurchasesUpdated,
     * which runs later. An empty sku_id means no plan button was checked.
     */
    String sku_id = "",f_name="",e_mail="",password="",re_password="",plan_id="",plan_length="";
    EditText edit_firstname,edit_email,edit_password,edit_reenter_password;

String amountToPay = "";
RadioButton radioBtnPlan1,radioBtnPlan2;

        /**
         * Plans in server order: index 0 backs radioBtnPlan1 and index 1 backs radioBtnPlan2.
         */
        ArrayList<MobilePlanPojo> arrayList;
        String callFrom = "";

@Override
protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_billing);

        if(getIntent() != null){
        callFrom = getIntent().getExtras().getString(WHERE_I_AM_CALLING_FROM);}

        radioBtnPlan1 = findViewById(R.id.radiobtnPlan1);
        radioBtnPlan2 = findViewById(R.id.radiobtnPlan2);
        // Both buttons stay hidden until the plan response reveals one for each parsed plan.
        radioBtnPlan1.setVisibility(View.GONE);
        radioBtnPlan2.setVisibility(View.GONE);
        edit_firstname = findViewById(R.id.edit_firstname);
        edit_email = findViewById(R.id.edit_email);
        edit_password = findViewById(R.id.edit_password);
        edit_reenter_password = findViewById(R.id.edit_reenter_password);

        // Starts the plan request before the billing connection; its reply comes back through
        // setDataResponse with code 79.
        getMobilePlanApi();

        mBillingClient = BillingClient.newBuilder(this)
        .setListener(this)
        .build();
        // Connection runs asynchronously, and its outcome is only printed; payPayment does not
        // check it before launching the flow.
        mBillingClient.startConnection(new BillingClientStateListener(){
@Override
public void onBillingSetupFinished(int billingResponseCode){
        if(billingResponseCode==BillingClient.BillingResponse.OK){
        System.out.println("------------Billing Resp : OK");
        }
        }

@Override
public void onBillingServiceDisconnected(){

        System.out.println("------------Billing Resp : NOT OK");
        }
        });
        }

public void payPayment(View view){
        f_name = edit_firstname.getText().toString();
        e_mail = edit_email.getText().toString();
        password = edit_password.getText().toString();
        re_password = edit_reenter_password.getText().toString();

// Both checks run in turn, so if both buttons were checked, the second plan's values would
// overwrite the first's.
if(radioBtnPlan1.isChecked()){
        sku_id="com.findpeople.personal.monthly";
        plan_id = arrayList.get(0).getId();
        plan_length = arrayList.get(0).getLength();
        amountToPay = arrayList.get(0).getPrice();
        }
        if(radioBtnPlan2.isChecked()){
        sku_id="com.findpeople.business.monthly";
        plan_id = arrayList.get(1).getId();
        plan_length = arrayList.get(1).getLength();
        amountToPay = arrayList.get(1).getPrice();
        }

        // Checks run in order: empty fields, email pattern, password match, then network. Only
        // input that passes all four reaches the billing flow.
        if(f_name.equals("")||e_mail.equals("")||password.equals("")||re_password.equals("")||sku_id.equals("")){
        Toast.makeText(InAppBilling.this,"Fields Can not be empty",Toast.LENGTH_SHORT).show();
        }else{

        if(Patterns.EMAIL_ADDRESS.matcher(e_mail).matches()){
        if((password.equals(re_password))){
if(Consts.isNetworkAvailable(InAppBilling.this)){
        // Requests the chosen SKU as a subscription (SUBS) product.
        BillingFlowParams billingFlowParams=BillingFlowParams.newBuilder().
        setSku(sku_id).
        setType(BillingClient.SkuType.SUBS).build();
        mBillingClient.launchBillingFlow(InAppBilling.this,billingFlowParams);}
        else{
        showDialogForInternet();
        }
        }else{
        Toast.makeText(InAppBilling.this,"Password mismatch please enter same password",Toast.LENGTH_SHORT).show();

        }
        }else{
        Toast.makeText(InAppBilling.this,"Please Enter Valid Email",Toast.LENGTH_SHORT).show();

        }
        }
        }

@Override
public void onPurchasesUpdated(int responseCode,@Nullable List<Purchase> purchases){
        // Every purchase in the list triggers its own success toast and registration request.
        if(responseCode==BillingClient.BillingResponse.OK
        &&purchases!=null){
        for(Purchase purchase:purchases){
        try {
        String url = "";
        Toast.makeText(InAppBilling.this," SuccessFully signed up",Toast.LENGTH_LONG).show();
        try {
        // Registration data travels as query parameters: the stored form values, the order id as
        // stripe_id, and the plan length as renewal_date.
        url = Consts.BASE_URL1 + "user_register.mobileapp.php?fullname=" + f_name + "&email=" + e_mail + "&password=" + password +
        "&plan_id=" + plan_id + "&stripe_id=" + purchase.getOrderId() + "&response_code=charge&renewal_date=" + plan_length +"&chg_amt="+amountToPay;

        } catch (Exception ex) {
        ex.printStackTrace();
        }
        // Request code 80 routes the server reply into setDataResponse case 80.
        new WebAPIHelper(80, InAppBilling.this, true, f_name, e_mail, password, plan_id, purchase.getOrderId(),
        new JSONObject("{\"id\":\"\"," + "\"inapp\":\"inapp\"}"), plan_length,amountToPay,
        Consts.BASE_URL1 + "user_register.mobileapp.php").execute(url);}catch (Exception ex){
        ex.printStackTrace();
        }


        }
        }else if(responseCode==BillingClient.BillingResponse.USER_CANCELED){
        Toast.makeText(InAppBilling.this,"Error : Payment cancelled.",Toast.LENGTH_LONG).show();
        }else{
        Toast.makeText(InAppBilling.this,"Error : Payment cancelled.",Toast.LENGTH_LONG).show();
        }
        }

private void getMobilePlanApi(){
        try {
        // Spaces in the URL are replaced with %20 before the request.
        String url = (Consts.BASE_URL + "get_plans.mobileapp.php").replace(" ", "%20");
        new WebAPIHelper(79, InAppBilling.this, "Loading...").execute(url);
        } catch (Exception ex) {
        ex.printStackTrace();
        }
        }


public void setDataResponse(int requestCode,String response){
switch (requestCode){
case 79:
        Log.d("response mobile plan ",response);
        // A fresh list on each reply replaces any plans parsed earlier.
        arrayList = new ArrayList<>();
        try{
        JSONObject resultObject = new JSONObject(response);
        System.out.println("-----------------1");
        int status = resultObject.getInt("status");
        String msg = resultObject.optString("msg");
        System.out.println("-----------------2");
        if(status == 1){
        System.out.println("-----------------3");
        JSONArray dataArray = resultObject.getJSONArray("data");
        // Only entries 0 and 1 get a button; further entries are stored but cannot be chosen.
        for(int i = 0; i< dataArray.length() ;i++){
        System.out.println("-----------------4");
        JSONObject dataObject = dataArray.getJSONObject(i);
        MobilePlanPojo mobilePlanPojo = new MobilePlanPojo();
        mobilePlanPojo.setPlan_desc(dataObject.optString("plan_desc"));
        mobilePlanPojo.setDefault_plan(dataObject.optString("default_plan"));
        mobilePlanPojo.setPrice(dataObject.optString("price"));
        mobilePlanPojo.setId(dataObject.optString("id"));
        mobilePlanPojo.setLength(dataObject.optString("length"));
        if(i == 0){
        radioBtnPlan1.setVisibility(View.VISIBLE);
        radioBtnPlan1.setText(dataObject.optString("plan_desc"));
        radioBtnPlan1.setTextSize(12);
        }else if(i == 1){
        radioBtnPlan2.setVisibility(View.VISIBLE);
        radioBtnPlan2.setText(dataObject.optString("plan_desc"));
        radioBtnPlan2.setTextSize(12);
        }
        arrayList.add(mobilePlanPojo);
        }
        // Any plan whose default_plan is "1" checks the first button, whatever its position; other
        // plans only uncheck the second button.
        for(int i  = 0 ; i<(arrayList.size());i++){
        if(arrayList.get(i).getDefault_plan().equals("1")){
        radioBtnPlan1.setChecked(true);
        }else{
        radioBtnPlan2.setChecked(false);

        }

        }

        }else{
        // A status other than 1 leaves both buttons hidden and shows the server's msg.
        Toast.makeText(InAppBilling.this, ""+msg, Toast.LENGTH_SHORT).show();
        }
        }catch (JSONException ex){
        ex.printStackTrace();
        }
        break;
case 80:

        try {
        JSONObject jsonObject=new JSONObject(response);
        String msg=jsonObject.optString("msg");
        Toast.makeText(InAppBilling.this,""+msg,Toast.LENGTH_SHORT).show();
        // After 500 ms the screen leaves, by a route that depends on callFrom.
        new Handler().postDelayed(new Runnable() {
@Override
public void run() {
        if(callFrom.equalsIgnoreCase("MyAccount")){
        Toast.makeText(InAppBilling.this,"Successfully signed up.",Toast.LENGTH_LONG).show();
        Intent intent=new Intent(getBaseContext(), Hometabs.class);
        InAppBilling.this.startActivity(intent);
        InAppBilling.this.finish();
        }else{
        Toast.makeText(InAppBilling.this,"Successfully signed up.",Toast.LENGTH_LONG).show();
        // RESULT_OK goes back to the activity that started this one for a result.
        Intent intent = new Intent(InAppBilling.this, FindPeopleResultFragment.class);
        InAppBilling.this.setResult(RESULT_OK, intent);
        InAppBilling.this.finish();
        }

        }
        },500);

        } catch (JSONException e) {
        e.printStackTrace();
        }


// Case 80 has no break, so it falls through to this default, which does nothing more.
default:
        break;
        }
        }
public void showDialogForInternet()
        {
        // A single-button dialog whose OK only dismisses it.
        AlertDialog.Builder alert=new AlertDialog.Builder(this);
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
