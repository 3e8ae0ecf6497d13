// Stand-in for the Play billing client's connection listener (the store is a billing service these machines lack).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
