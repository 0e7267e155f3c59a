package com.android.billingclient.api;

/**
 * Part of the billing stand-in (see BillingClient): told when the connection is set up or lost.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
