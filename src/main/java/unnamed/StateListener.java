package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import ua.com.weldemex.wifivr.MainActivity;
import ua.com.weldemex.wifivr.MyPhoneStateListener;

/**
 * MainActivity's listener in three roles, one per callback: purchases updated by the store,
 * the answer to an acknowledge request, and the radio type reported by the telephony callback.
 */
public final class StateListener implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener, MyPhoneStateListener.ItemUpdateListener {
    public final MainActivity activity;

    public StateListener(MainActivity activity) {
        this.activity = activity;
    }

    /** Only an OK result carries purchases; each one goes through handlePurchase. */
    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                this.activity.handlePurchase(purchase);
            }
        }
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.d("billing", "acknowledge: " + billingResult.getResponseCode());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Toast.makeText(this.activity, "ACK", Toast.LENGTH_SHORT).show();
        }
    }

    /** Runs on the main executor, so the value is set at once. */
    @Override
    public final void onItemUpdate(String value) {
        this.activity.viewModel.setmConnectionType(value);
    }
}
