// Stand-in for the old in-app billing helper (a billing service): billing is unavailable, so setup
// and the inventory query both report a failure on the main looper and nothing is ever owned.
package ua.com.weldemex.wifivr.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class IabHelper {

    private static final int BILLING_UNAVAILABLE = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        Log.i("IabHelper", "billing unavailable");
        handler.post(() -> listener.onIabSetupFinished(new IabResult(BILLING_UNAVAILABLE)));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        handler.post(() -> listener.onQueryInventoryFinished(new IabResult(BILLING_UNAVAILABLE), new Inventory()));
    }
}
