/*
 * Runs the settings screen, made of sliders and a switch that write placement and layout values
 * straight into AppSettings, a link to PlaneEditor and two in-app purchase buttons. onCreate
 * restores each control from AppSettings through a mapping, and each control's listener inverts
 * that mapping when it stores a new value. Billing goes through one BillingClient: initBilling
 * connects, reloads owned purchases and fills mskuDetailsList, which doPurchase needs before it
 * can start a purchase flow. Purchases and prices reach the UI through MainViewModel LiveData,
 * whose observers turn ads off and update the purchase buttons.
 */
package ua.com.weldemex.wifivr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Locale;

import ua.com.weldemex.wifivr.Arrays.purchase_items;
import ua.com.weldemex.wifivr.databinding.ActivitySettingsTabv2Binding;
import ua.com.weldemex.wifivr.viewmodel.MainViewModel;

public class Settings_tab extends AppCompatActivity {
    Context context = this;
    /**
     * Scale factors for the height and plane size sliders. Both the restore and the listener use
     * them, so changing one shifts both sides of the mapping.
     */
    int height_koef = 5;
    int size_koef = 10;
    private FirebaseAnalytics mFirebaseAnalytics;
    ActivitySettingsTabv2Binding binding;
    MainViewModel mainViewModel;


    BillingClient billingClient;
    /**
     * Filled by the SKU details query in initBilling and null until that query answers; doPurchase
     * starts no flow while it is null.
     */
    List<SkuDetails> mskuDetailsList;
    private final String bTag = "bilTag";
    /**
     * Receives the outcome of purchase flows. Only an OK result with a non-null list is processed,
     * and each purchase in it goes through handlePurchase.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    };
    /**
     * Shows a short toast when an acknowledgement succeeds.
     */
    private final AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = billingResult -> {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Toast.makeText(this, "ACK", Toast.LENGTH_SHORT).show();
        } else {
            int responseCode = billingResult.getResponseCode();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivitySettingsTabv2Binding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "SettingsTab");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Launch");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Text");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


        mainViewModel = new ViewModelProvider(this).get(MainViewModel.class);

        // Owning any SKU at all turns ads off. Owning item1, item2, item3 or itemdonate also
        // disables the ads button and marks the premium button with a check.
        mainViewModel.getPurchasesSkus().observe(Settings_tab.this, strings -> {
            if (strings.size() != 0) {
                AppSettings.setIsShowADS(false, getApplicationContext());
                for (String item : strings) {
                    if (item.startsWith("ua.com.weldemex.wifivr.item1") || item.startsWith("ua.com.weldemex.wifivr.item2") || item.startsWith("ua.com.weldemex.wifivr.item3")) {
                        binding.donateAds.setEnabled(false);
                        binding.donatePremium.setText("✔");
                    }
                    if (item.startsWith("ua.com.weldemex.wifivr.itemdonate")) {
                        binding.donateAds.setEnabled(false);
                        binding.donatePremium.setText("✔");
                    }
                }
            }
        });
        // The premium price goes to donateAds and the ads price to donatePremium, which matches
        // the SKU each button buys: item2 and itemdonate respectively.
        mainViewModel.getPricePremium().observe(Settings_tab.this, s -> binding.donateAds.setText(s));
        mainViewModel.getPriceAds().observe(Settings_tab.this, s -> binding.donatePremium.setText(s));


        binding.donateAds.setOnClickListener(v -> doPurchase("ua.com.weldemex.wifivr.item2"));
        binding.donatePremium.setOnClickListener(v -> doPurchase("ua.com.weldemex.wifivr.itemdonate"));


        SeekBar seekBar_distance = findViewById(R.id.seekBar_distance);
        SeekBar seekBar_height = findViewById(R.id.seekBar_distance2);
        SeekBar seekBar_plateSize = findViewById(R.id.seekBar_distance3);
        SeekBar seekBar_selectTransparency = findViewById(R.id.seekBar_selectTransparency);
        // Stored transparency becomes progress by (value - 50) * 0.2, the inverse of 50 + 5 *
        // progress in the listener below; for example, 75 becomes 5 and maps back to 75.
        seekBar_selectTransparency.setProgress((int) ((AppSettings.getLayoutTransparency(this) - 50) * 0.2));
        final TextView textViewdistance = findViewById(R.id.textViewDistance);

        TextView app_info_bottom = findViewById(R.id.textView_settings_bottom);
        app_info_bottom.setText(String.format(Locale.US, "%s v.%s build %d",
                getResources().getText(R.string.app_name),
                "5.8.8",
                66));

        // progress is the inverse of (progress + 1) / 2 used in the listener below
        seekBar_distance.setProgress((int) (AppSettings.getDistance(context) * 2) - 1);
        Log.v("getDistance", "getDistance" + (int) (AppSettings.getDistance(context)) * 2);
        textViewdistance.setText(String.format("%sm", AppSettings.getDistance(context)));

        seekBar_distance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Distance moves in half-metre steps starting at 0.5: progress 0 gives 0.5 m and
                // progress 3 gives 2.0 m.
                float value = (progress + 1) / 2f;
                AppSettings.setDistance(value, context);
                Log.v("getDistance", "setDistance" + (value));
                textViewdistance.setText(String.format("%sm", value));
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });



        // Height is shown as (height + 1) * 5 + 5, rounded, and the listener inverts that. Height
        // 0 appears as progress 10, and progress 0 stores (0 - 5) / 5 - 1 = -2.
        seekBar_height.setProgress(Math.round((AppSettings.getHeight(context) + 1) * height_koef + 5));
        seekBar_height.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                AppSettings.setHeight(((float) (progress - 5) / height_koef + (-1)), context);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Scale is shown as (scale - 1) * 10 + 5, so scale 1.0 sits at progress 5. Progress 0
        // stores 0.5 and progress 15 stores 2.0.
        seekBar_plateSize.setProgress(Math.round((AppSettings.getPlaneScale(context) - 1) * size_koef + 5));
        seekBar_plateSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                AppSettings.setPlaneScale(((float) (progress - 5) / size_koef + 1), context);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekBar_selectTransparency.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each step adds 5 to a base of 50, so progress 0 stores 50 and progress 10 stores
                // 100.
                AppSettings.setLayoutTransparency(50 + 5 * progress, context);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        SwitchMaterial switchAutoFocus = findViewById(R.id.switch_auto_focus);
        switchAutoFocus.setChecked(AppSettings.isAutoFocus(context));
        // The switch writes the auto focus flag on every change. onCheckboxAutoFocusClicked writes
        // the same flag from a checkbox.
        switchAutoFocus.setOnCheckedChangeListener((buttonView, isChecked) -> AppSettings.setAutoFocus(isChecked, context));


        initBilling(getApplicationContext());
    }

    /**
     * Opens PlaneEditor; whatever it changes is stored in AppSettings rather than returned to this
     * screen.
     */
    public void openEditor(View view) {
        Intent intent = new Intent(this, PlaneEditor.class);
        startActivity(intent);
    }

    public void onCheckboxAutoFocusClicked(View view) {
        AppSettings.setAutoFocus(((CheckBox) view).isChecked(), context);
    }

    public void onCheckboxLowModeClicked(View view) {
        AppSettings.setLowMode(((CheckBox) view).isChecked(), context);
    }


    /**
     * Only closes the screen, because every control has already saved its value when it changed.
     */
    public void backpressed(View view) {
        finish();
    }

    /**
     * Connects the billing client. Once setup answers, owned in-app purchases are reloaded only if
     * the result is OK, while the SKU details query below runs whatever the setup result.
     */
    public void initBilling(Context context) {
        billingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.v("btagnew", "OK");
                    // Passes each owned purchase through handlePurchase, so entitlements are
                    // restored each time this screen starts billing and any unacknowledged
                    // purchase gets acknowledged.
                    billingClient.queryPurchasesAsync("inapp", (billingResult1, list) -> {
                        for (Purchase purchase : list) {
                            handlePurchase(purchase);
                        }
                    });
                } else {
                    Log.v("btagnew", "billing not ok");
                }

                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(purchase_items.getSKUList()).setType(BillingClient.SkuType.INAPP);
                billingClient.querySkuDetailsAsync(params.build(), (billingResult1, list) -> {
                    // Process the result.
                    mskuDetailsList = list;
                    // Only two SKUs feed prices: itemdonate sets the ads price and item2 sets the
                    // premium price. runOnUiThread moves these view model updates onto the main
                    // thread.
                    if (list != null && list.size() != 0) {
                        for (SkuDetails item : list) {
                            if (item.getSku().equals("ua.com.weldemex.wifivr.itemdonate")) {
                                runOnUiThread(() -> mainViewModel.setPrice_ads(item.getPrice()));
                                Log.v("btagnew", item.getPrice());
                            }
                            if (item.getSku().equals("ua.com.weldemex.wifivr.item2")) {
                                runOnUiThread(() -> mainViewModel.setPrice_premium(item.getPrice()));
                                Log.v("btagnew", item.getPrice());
                            }
                        }
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.v("btagnew", "NOK");
            }
        });

    }

    /**
     * Only purchases in the PURCHASED state are handled; pending purchases and other states are
     * ignored here.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Grant entitlement to the user.

            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (!purchase.isAcknowledged()) {
                // An acknowledgement is sent only when the purchase is not yet acknowledged, and
                // its result comes back to acknowledgePurchaseResponseListener.
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
            // Each SKU in the purchase is added to the view model on the main thread, which drives
            // the purchases observer set up in onCreate.
            List<String> skus = purchase.getSkus();
            for (String item : skus) {
                runOnUiThread(() -> mainViewModel.addPurchasesSkus(item));
            }
        }
    }

    /**
     * Starts the purchase flow for sku only if initBilling has already loaded its details;
     * otherwise the tap does nothing. The method returns null in every case.
     */
    public String doPurchase(String sku) {
        BillingResult billingResult;

        final SkuDetails skuDetails = getItem(mskuDetailsList, sku);
        if (skuDetails != null) {
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
            billingResult = billingClient.launchBillingFlow(this, flowParams);
            billingResult.getResponseCode();
        }
        return null;
    }

    /**
     * A linear search that returns the first entry whose SKU equals achivement, or null when the
     * list is null or has no match.
     */
    SkuDetails getItem(List<SkuDetails> items, String achivement) {
        if (items == null) return null;
        for (SkuDetails item : items) {
            if (item.getSku().equals(achivement)) {
                return item;
            }
        }
        return null;
    }
}
