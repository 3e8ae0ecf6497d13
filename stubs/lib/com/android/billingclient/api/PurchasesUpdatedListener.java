// Stand-in for the Play billing client's purchase listener (the store is a billing service these machines lack).
package com.android.billingclient.api;

import android.support.annotation.Nullable;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases);
}
