/*
 * Connects MainActivity to the Play Billing client. When setup finishes with an OK code for kind
 * 9, it starts two independent asynchronous queries on the activity's billingClient. Owned in-app
 * purchases are passed one by one to handlePurchase. The details of the two product ids are stored
 * on the activity, and their formatted prices are pushed to the view model on the UI thread. Any
 * other kind, and any setup that is not OK, ends without a query.
 */
package unnamed;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.Arrays;

import ua.com.weldemex.wifivr.MainActivity;

/**
 * MainActivity's store connection. Kind 9: once the store is ready, the purchases the user owns go
 * through handlePurchase, and the two products' details are kept for launchPurchase with their
 * prices shown. Without the store nothing is asked and the app stays free.
 */
public final class ActivityCallback implements BillingClientStateListener {
    /**
     * Selects the behaviour in onBillingSetupFinished; only 9 does anything, and any other value
     * falls through the switch.
     */
    public final int kind;
    /**
     * For kind 9 this must be a MainActivity, since it is cast without a check.
     */
    public final Object owner;

    public ActivityCallback(int i, Object owner) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        switch (this.kind) {
            case 9:
                MainActivity activity = (MainActivity) this.owner;
                // A failed setup is logged with its code and returns before either query, so no
                // prices reach the view model.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.v("btagnew", "billing not ok: " + billingResult.getResponseCode());
                    return;
                }
                // The two queries are not chained, so their callbacks may arrive in either order.
                activity.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP).build(), (billingResult1, list) -> {
                    for (Purchase purchase : list) {
                        activity.handlePurchase(purchase);
                    }
                });
                activity.billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(Arrays.asList(
                        QueryProductDetailsParams.Product.newBuilder().setProductId("ua.com.weldemex.wifivr.item2").setProductType(BillingClient.ProductType.INAPP).build(),
                        QueryProductDetailsParams.Product.newBuilder().setProductId("ua.com.weldemex.wifivr.itemdonate").setProductType(BillingClient.ProductType.INAPP).build())).build(),
                        (billingResult2, productDetailsList) -> {
                    for (ProductDetails productDetails : productDetailsList) {
                        String price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                        // The id decides which activity field and which view model setter get the
                        // details; an id that matches neither is skipped.
                        if (productDetails.getProductId().equals("ua.com.weldemex.wifivr.item2")) {
                            activity.secondProduct = productDetails;
                            // The view model setter is posted to the UI thread rather than called
                            // directly from the billing callback.
                            activity.runOnUiThread(() -> activity.viewModel.setPrice_premium(price));
                        }
                        if (productDetails.getProductId().equals("ua.com.weldemex.wifivr.itemdonate")) {
                            activity.donateProduct = productDetails;
                            activity.runOnUiThread(() -> activity.viewModel.setPrice_ads(price));
                        }
                    }
                });
                return;
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // A lost connection is only logged; nothing here reconnects, so earlier product details
        // stay on the activity.
        Log.v("btagnew", "NOK");
    }
}
