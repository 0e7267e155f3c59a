/*
 * Sells the single in-app product "transpeak_unlimited_chat" through BillingClient and switches
 * the screen from the buy layout to the success layout once the product is owned. onCreate builds
 * the client with this activity as purchase listener, starts the connection, wires the buy button
 * to launch the billing flow, queries known purchases, then fires the buy button at once. Results
 * come back through onPurchasesUpdated, which sends matching purchases and the already-owned
 * response to showUnlocked. showUnlocked saves the subscription in PrefsManager and swaps the
 * layouts, so initViews must assign those layouts before any callback reaches it.
 */
package com.cyleRix.TranSpeak.activites;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.cyleRix.TranSpeak.PrefsManager;
import com.cyleRix.TranSpeak.R;

import java.util.List;

public class InAppBillingActivity extends AppCompatActivity implements PurchasesUpdatedListener {


    private BillingClient billingClient;
    private PrefsManager trialManager;
    private RelativeLayout successLayout, buyLayout;
    private Button startChatButton, buyButton;


    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // An OK response with a null list fails this test and falls through to the last branch,
        // where it is only logged.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            Log.d("InAppBilling", "User Canceled" + responseCode);
        } else if (responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) {
            // An already-owned response unlocks the same way as a new purchase, so an earlier
            // buyer still reaches the success layout.
            showUnlocked(false);
        } else {
            Log.d("InAppBilling", "Other code" + responseCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_billing);

        Toolbar toolbar = findViewById(R.id.toolbar_billing);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Created before the views and billing listeners because showUnlocked writes to it.
        trialManager = new PrefsManager(this);

        initViews();


        // start billing
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        // Purchase results for this client arrive in onPurchasesUpdated.
        builder.setListener(InAppBillingActivity.this);
        billingClient = builder.build();


        // A finished setup triggers nothing here, and a disconnect only shows a toast without
        // reconnecting.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponse) {
            }

            @Override
            public void onBillingServiceDisconnected() {
                Toast.makeText(InAppBillingActivity.this, getResources().getString(R.string.billing_connection_failure), Toast.LENGTH_SHORT).show();
            }
        });

        buyButton = (Button) findViewById(R.id.buyButton);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
                // This product id must match the string compared in handlePurchase and
                // checkPurchases.
                params.setSku("transpeak_unlimited_chat");
                params.setType(BillingClient.SkuType.INAPP);
                BillingFlowParams flowParams = params.build();
                billingClient.launchBillingFlow(InAppBillingActivity.this, flowParams);
            }
        });

        // A matching purchase found here only shows a "done" toast and leaves the layouts as they
        // are.
        checkPurchases();
        // performClick runs the buy listener right away, so the billing flow opens as soon as the
        // screen is created.
        buyButton.performClick();
        // already subscribed: show the success layout
        if (trialManager.isSubscribed()) {
            buyLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
        }
    }


    private void handlePurchase(Purchase purchase) {
        // Purchases of any other product are ignored.
        if (purchase.getSku().equals("transpeak_unlimited_chat")) {
            showUnlocked(false);
        }
    }

    private void showUnlocked(boolean restoreFlag) {
        // restoreFlag goes to setTrialOn, and both callers pass false; setSubscribe(true) then
        // stores the unlock that onCreate reads on later visits.
        trialManager.setTrialOn(restoreFlag);
        buyLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
        trialManager.setSubscribe(true);
        Log.e("trial__", "inside: " + restoreFlag);
    }

    private void initViews() {
        startChatButton = findViewById(R.id.start_chat);
        successLayout = findViewById(R.id.layout_success);
        buyLayout = findViewById(R.id.layout_buy);


        startChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // finish removes this screen, so Back from ConfigActivity does not return to the
                // purchase page.
                startActivity(new Intent(getApplicationContext(), ConfigActivity.class));
                finish();

            }
        });


    }


    private void checkPurchases() {
        Purchase.PurchasesResult purchases = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (purchases != null) {
            List<Purchase> purchasesList = purchases.getPurchasesList();
            if (purchasesList != null && !purchasesList.isEmpty()) {
                for (Purchase purchase : purchasesList) {
                    if (purchase.getSku().equals("transpeak_unlimited_chat")) {
                        Toast.makeText(this, "done", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate behaves like the Back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
