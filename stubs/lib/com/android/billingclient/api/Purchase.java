// Stand-in for the Play billing client's purchase (the store is a billing service these machines lack): made from
// the store's JSON (nothing reads the signature). The stand-in BillingClient never makes one; only tests do.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final JSONObject json;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.json = new JSONObject(originalJson);
    }

    public String getOrderId() {
        return json.optString("orderId");
    }
}
