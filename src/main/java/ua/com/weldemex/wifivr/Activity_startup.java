/*
 * Runs the startup screen. The user picks Wi-Fi or LTE mode here, the start button launches the AR
 * activity in mode 1, and the screen decides whether ads are shown. On creation it builds the
 * MainViewModel, observes its list of purchased SKUs, restores the saved mode into the radio group
 * and then connects to Google Play Billing. Billing callbacks pass owned purchases through
 * handlePurchase, which acknowledges them and hands each SKU to the view model on the UI thread;
 * the observer then hides ads and may set the premium flag. Product prices from the SKU details
 * query are also passed to the view model.
 */
package ua.com.weldemex.wifivr;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import ua.com.weldemex.wifivr.Arrays.purchase_items;
import ua.com.weldemex.wifivr.util.AppRater;
import ua.com.weldemex.wifivr.viewmodel.MainViewModel;

public class Activity_startup extends AppCompatActivity {


    Context context;

    MainViewModel mainViewModel;

    /**
     * Last SKU details list returned by the billing query. It stays null until that callback runs,
     * and the callback may itself set it to null.
     */
    List<SkuDetails> mskuDetailsList;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set in initBilling. handlePurchase uses it to acknowledge, which works because purchases
     * reach handlePurchase only through this client's own callbacks.
     */
    BillingClient billingClient;
    private final String tag = "startupact";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        context = this;

        // The view model must exist before the observer below and before initBilling, whose
        // callbacks write prices and SKUs into it.
        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // The content view must be set before any findViewById call, including those in show_ad
        // and hide_ad that the observer triggers.
        setContentView(R.layout.activity_startupv2);

        // This is the same private preferences file that AppSettings reads and writes, so the mode
        // chosen here is what AppSettings.is_mode_wifi reports.
        SharedPreferences sPref = context.getSharedPreferences("appsettings", MODE_PRIVATE);

        RadioGroup rgp = findViewById(R.id.toggle);

        // An empty SKU list shows the banner. A non-empty list turns the ads flag off and hides
        // the banner, and any SKU starting with the item1, item2 or item3 prefix sets the premium
        // flag. This observer only clears the ads flag and only sets the premium flag, never the
        // reverse.
        mainViewModel.getPurchasesSkus().observe(this, Ppurchases -> {
            if (Ppurchases.size() == 0) {
                show_ad();
            } else {
                AppSettings.setIsShowADS(false, getApplicationContext());
                hide_ad();
                for (String Pp : Ppurchases) {
                    if (Pp.startsWith("ua.com.weldemex.wifivr.item1")
                            || Pp.startsWith("ua.com.weldemex.wifivr.item2")
                            || Pp.startsWith("ua.com.weldemex.wifivr.item3")) {
                        AppSettings.setIsPremium(true, getApplicationContext());
                    }
                }
            }
        });

        findViewById(R.id.buttonstart).setOnClickListener(view -> {
            Intent intent = new Intent(Activity_startup.this, Activity_vr_arcore.class);
            intent.putExtra("MODE", 1);
            startActivity(intent);
        });


        // Restores the saved choice, defaulting to Wi-Fi when nothing is stored. This runs before
        // the listener is attached, so the initial check does not write the setting back.
        if (sPref.getBoolean("mode_wifi_or_lte", true)) {
            rgp.check(R.id.wifi);
        } else {
            rgp.check(R.id.lte);
        }

        rgp.setOnCheckedChangeListener((group, checkedId) -> {

            // Maps the checked button to its position among the group's children. Index 0 stores
            // Wi-Fi, index 1 stores LTE, and any other index stores nothing.
            int selectedId = group.indexOfChild(group.findViewById(checkedId));

            if (selectedId == 0) {
                switch_mode_wifi(true);
            } else if (selectedId == 1) {
                switch_mode_wifi(false);
            }


        });

        // The billing connection starts after the observer is registered, so SKUs it reports reach
        // the ads and premium logic.
        initBilling(getApplicationContext());

        AppRater.rate_app(this);


    }

    /**
     * Makes the banner visible and requests an ad only after the Mobile Ads SDK reports that
     * initialization is complete.
     */
    void show_ad() {
        MobileAds.initialize(this, initializationStatus -> {
            AdView adView = findViewById(R.id.adView);
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        });
    }

    void hide_ad() {
        AdView adView = findViewById(R.id.adView);
        // GONE rather than INVISIBLE, so the hidden banner also stops taking layout space.
        adView.setVisibility(View.GONE);
    }

    /**
     * Persists the mode under the same key read at startup. apply writes asynchronously, so the
     * call returns before the value reaches disk.
     */
    public void switch_mode_wifi(boolean is_wifi) {
        SharedPreferences sPref = getSharedPreferences("appsettings", MODE_PRIVATE);
        SharedPreferences.Editor ed;
        ed = sPref.edit();
        ed.putBoolean("mode_wifi_or_lte", is_wifi);

        ed.apply();

    }

    public void open_settings(View view) {
        Intent intent = new Intent(Activity_startup.this, Settings_tab.class);
        startActivity(intent);
    }

    /**
     * Reports the stored ads flag, which is true until the purchase observer clears it.
     */
    public static boolean shouldShowAds(Context context) {

        return AppSettings.getIsShowADS(context);

    }

    /**
     * Builds the billing client with the purchase-update listener and pending-purchase support,
     * then starts an asynchronous connection. All further work happens in onBillingSetupFinished.
     */
    public void initBilling(Context context) {


        // Initialize a BillingClient with PurchasesUpdatedListener
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();


        final BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {


                // Only a successful setup queries the already-owned in-app purchases, and each of
                // them goes through handlePurchase.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.v("btagnew", "OK");

                    // The billing client is ready. You can query purchases here.
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult1, list) -> {
                        for (Purchase purchase : list) {
                            handlePurchase(purchase);
                        }
                    });
                } else {
                    Log.v("btagnew", "billing not ok");
                }

                // The SKU details query is sent after the setup check whatever its result. Prices
                // are posted through runOnUiThread so the view model setters run on the main
                // thread.
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                List<String> skuList = purchase_items.getSKUList();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                billingClient.querySkuDetailsAsync(params.build(),
                        (billingResult2, skuDetailsList) -> {

                            // Stored even when null; the loops below are skipped for a null or
                            // empty list.
                            mskuDetailsList = skuDetailsList;

                            if (skuDetailsList != null) {
                                if (skuDetailsList.size() != 0) {
                                    for (SkuDetails skuDetails : skuDetailsList) {
                                        // The item2 price becomes the premium price and the
                                        // itemdonate price becomes the ads price; other SKUs are
                                        // ignored.
                                        if (skuDetails.getSku().equals("ua.com.weldemex.wifivr.item2")) {
                                            Activity_startup.this.runOnUiThread(() -> mainViewModel.setPrice_premium(skuDetails.getPrice()));
                                            Log.v("btagnew", skuDetails.getPrice());
                                        }

                                        if (skuDetails.getSku().equals("ua.com.weldemex.wifivr.itemdonate")) {
                                            Activity_startup.this.runOnUiThread(() ->
                                                    mainViewModel.setPrice_ads(skuDetails.getPrice()));
                                            Log.v("btagnew", skuDetails.getPrice());
                                        }
                                    }
                                }
                            }


                        });

            }

            @Override
            public void onBillingServiceDisconnected() {
                // Disconnection is only logged; no reconnect is attempted here.
                Log.v("btagnew", "NOK");
            }
        };
        billingClient.startConnection(billingClientStateListener);

    }

    /**
     * Field initializers run before onCreate, so this listener is already set when initBilling
     * passes it to the builder. Any response other than OK, or a null list, is ignored.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    };

    /**
     * Only the PURCHASED state is handled; a pending purchase is neither acknowledged nor passed
     * to the view model here.
     */
    private void handlePurchase(Purchase purchase) {
        // Purchase retrieved from BillingClient#queryPurchasesAsync or the PurchasesUpdatedListener.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }

            // Each SKU of the purchase goes to the view model on the UI thread, whether or not an
            // acknowledgement was needed or has succeeded.
            for (String purchask : purchase.getSkus()) {
                this.runOnUiThread(() -> mainViewModel.addPurchasesSkus(purchask));
            }

        }


    }

    /**
     * Shows a short toast on a successful acknowledgement; failed acknowledgements are not
     * reported.
     */
    private final AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = billingResult -> {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Toast.makeText(this, "ACK", Toast.LENGTH_SHORT).show();
        }
    };

}
