/*
 * Tests of MainActivity's billing under Robolectric, where the billing client cannot connect.
 * withoutTheStore checks that no product loads and a purchase launch starts nothing. The other
 * test feeds Purchase objects built from JSON to handlePurchase and to the purchase listener.
 * assertFree reads the resulting flags from both the view model and the "appsettings" preferences.
 * Acknowledgements are counted from "billing" log lines that start with "acknowledge".
 */
package ua.com.weldemex.wifivr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import ua.com.weldemex.wifivr.viewmodel.MainViewModel;

/** The store connection of MainActivity. Here the store is absent: billing answers unavailable. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    private MainActivity activity;
    private MainViewModel model;

    @Before
    public void start() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setDhcpInfo(new DhcpInfo());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        model = activity.viewModel;
    }

    /**
     * Purchase parses the product, state, token and acknowledged flag from this JSON.
     */
    private static Purchase purchase(String json) throws Exception {
        return new Purchase(json, "");
    }

    private static long acknowledgements() {
        return ShadowLog.getLogsForTag("billing").stream().filter(l -> l.msg.startsWith("acknowledge")).count();
    }

    /**
     * The looper is idled first so pending view-model updates have landed before they are read.
     */
    private void assertFree(boolean ads, boolean premium) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ads, model.getShouldShowAds().getValue());
        assertEquals(premium, model.getIsPremium().getValue());
        // the legacy AR screen reads both from the settings
        SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        assertEquals(ads, settings.getBoolean("isADS", true));
        assertEquals(premium, settings.getBoolean("isPremium", false));
    }

    @Test
    public void withoutTheStoreTheAppStaysFree() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(activity.billingClient.isReady());
        // The failed connection is logged exactly once, with code 3, within the 10 s.
        assertEquals(1, ShadowLog.getLogsForTag("btagnew").stream().filter(l -> l.msg.startsWith("billing not ok: 3")).count());
        assertNull(activity.secondProduct);
        activity.launchPurchase("ua.com.weldemex.wifivr.item2");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFree(true, false);
        // With no product details the premium price stays empty.
        assertEquals("", model.getPricePremium().getValue());
    }

    @Test
    public void onlyPurchasedItemsCountAndPremiumComesFromItem2() throws Exception {
        // An item2 purchase with state 4 changes neither flag and is not acknowledged.
        activity.handlePurchase(purchase("{\"productId\":\"ua.com.weldemex.wifivr.item2\",\"purchaseState\":4,\"purchaseToken\":\"p\",\"acknowledged\":false}"));
        assertFree(true, false);
        assertEquals(0, acknowledgements());

        // A donation that is already acknowledged removes ads without giving premium and needs no
        // acknowledgement.
        activity.handlePurchase(purchase("{\"productId\":\"ua.com.weldemex.wifivr.itemdonate\",\"purchaseState\":0,\"purchaseToken\":\"d\",\"acknowledged\":true}"));
        assertFree(false, false);
        assertEquals(0, acknowledgements());

        // A USER_CANCELED result leaves the state as it was, even though its list holds item2.
        activity.purchaseListener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(),
                Collections.singletonList(purchase("{\"productId\":\"ua.com.weldemex.wifivr.item2\",\"purchaseToken\":\"c\"}")));
        assertFree(false, false);

        // An OK result with item2 under productIds grants premium, and its unacknowledged purchase
        // is acknowledged once.
        activity.purchaseListener.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(purchase("{\"productIds\":[\"ua.com.weldemex.wifivr.item2\"],\"purchaseState\":0,\"purchaseToken\":\"t\",\"acknowledged\":false}")));
        assertFree(false, true);
        assertEquals(1, acknowledgements());
    }
}
