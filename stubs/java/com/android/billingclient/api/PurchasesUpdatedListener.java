package com.android.billingclient.api;

import java.util.List;

/**
 * Part of the billing stand-in (see BillingClient): told each purchase's answer.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
