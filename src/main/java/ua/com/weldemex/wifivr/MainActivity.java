/*
 * Main screen that wires up view binding, a shared MainViewModel, navigation, ads, Play Billing, a
 * default-network callback and, on Android 12 and later, a telephony callback, then keeps the view
 * model fed with connection, permission and scan state. Each resume calls scanWifi, which may
 * start a ping thread aimed alternately at the gateway and the DNS address, may start a scan
 * thread, and, at most once per 30 seconds, may register a receiver and request a Wi-Fi scan. The
 * flags pingInProgress, scanThreadRunning, pingGateway, telephonyRegistered and the counters
 * pingCounter and lastScanTime are shared between these calls. onCreate must have run before
 * scanWifi, because scanWifi uses appContext and viewModel without checking them. Purchases are
 * launched from cached ProductDetails and handled by acknowledging them and then running one task
 * per product on the UI thread.
 */
package ua.com.weldemex.wifivr;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.viewbinding.ViewBindings;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.MobileAds;
import ua.com.weldemex.wifivr.util.AppRater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import unnamed.ActivityCallback;
import unnamed.ActivityMainBinding;
import unnamed.DelayedTask;
import unnamed.InitListener;
import unnamed.MainTask;
import unnamed.NavigationListener;
import unnamed.NetworkCallback;
import unnamed.ObserverAdapter;
import unnamed.PermissionUtils;
import unnamed.ScanResultReceiver;
import unnamed.ScanRunnable;
import unnamed.StateListener;
import unnamed.TextUtilsCompat;
import unnamed.ViewModelObserver;
import ua.com.weldemex.wifivr.viewmodel.MainViewModel;

public class MainActivity extends AppCompatActivity {

    /**
     * Public and static, so it is one value for the whole process rather than one per activity.
     */
    public static boolean onWifi = true;
    public AppBarConfiguration appBarConfiguration;
    public ActivityMainBinding binding;
    public MainViewModel viewModel;
    public BillingClient billingClient;
    public ProductDetails donateProduct;
    public ProductDetails secondProduct;
    /**
     * Compared against 4 in scanWifi and reset to 0 there when it reaches 4.
     */
    public int pingCounter;
    public Context appContext;
    public TelephonyManager telephonyManager;
    public MyPhoneStateListener telephonyCallback;
    public ScanResultReceiver scanReceiver;
    public WifiManager wifiManager;
    public NavController navController;
    /**
     * Bound to the main looper, so posted tasks run on the UI thread; onPause drops every pending
     * one.
     */
    public final Handler handler;
    /**
     * While true, scanWifi starts no new ping thread.
     */
    public boolean pingInProgress;
    /**
     * While true, scanWifi starts no new ScanRunnable thread.
     */
    public boolean scanThreadRunning;
    /**
     * Which address the next ping targets, true for the gateway; scanWifi flips it each time
     * pingCounter reaches 4.
     */
    public boolean pingGateway;
    public int retryCount;
    public boolean autoRefresh;
    /**
     * Set only after a successful registration; it stops double registration and lets onDestroy
     * skip the unregister call.
     */
    public boolean telephonyRegistered;
    public boolean scanStarted;
    /**
     * Wall-clock millis of the last scan attempt; 0 means none yet, so the first attempt is never
     * throttled.
     */
    public long lastScanTime;
    /**
     * Final, so the same instance is registered in onCreate and unregistered in onDestroy;
     * unregistering needs that same object.
     */
    public final NetworkCallback networkCallback;
    public final StateListener acknowledgeListener;
    public final StateListener purchaseListener;

    public MainActivity() {
        handler = new Handler(Looper.getMainLooper());
        pingInProgress = false;
        scanThreadRunning = false;
        pingGateway = true;
        retryCount = 0;
        autoRefresh = true;
        telephonyRegistered = false;
        scanStarted = false;
        lastScanTime = 0;
        networkCallback = new NetworkCallback(0, this);
        acknowledgeListener = new StateListener(this);
        purchaseListener = new StateListener(this);
    }

    /**
     * Static and given the activity; it returns early until onCreate has assigned the view model,
     * and by then onCreate has also assigned wifiManager and appContext.
     */
    public static void refreshConnectionState(MainActivity activity) {
        if (activity.viewModel == null) {
            return;
        }
        // Check wifi
        boolean wifiConnected = dataHelper.isWiFiConnected(activity.appContext);
        activity.viewModel.setIsWiFiConnected(wifiConnected);

        activity.viewModel.setWiFiEnabled(activity.wifiManager.isWifiEnabled());
        activity.viewModel.setHotspotActive(TextUtilsCompat.isHotspotActive(activity.appContext));

    }

    /**
     * Pushes location permission, location service and phone-state permission into the view model,
     * then tries telephony registration even when the view model is null.
     */
    public final void refreshPermissionStates() {
        if (viewModel != null) {
            boolean locationPermission = PermissionUtils.hasLocationPermission(this);
            viewModel.setIsPermissionLocation(locationPermission);

            boolean gpsOn = dataHelper.isLocationServiceEnabled(this);
            viewModel.setLocationServiceEnabled(gpsOn);

            boolean statePermission = ContextCompat.checkSelfPermission(this,
                    "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
            viewModel.setIsPermissionPhone(statePermission);
        }
        // This is how a READ_PHONE_STATE grant turns into a registration: the permission result
        // calls this method, and the registration call re-checks the permission itself.
        registerTelephonyCallback();
    }

    /**
     * A layout without the nav host ends in a NullPointerException naming the view. Only the fully
     * successful path reaches the return after telephony setup.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();

        // Inflated with no parent so the root can be passed to setContentView unchanged.
        View root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        // The nav host is the only child checked; its absence leads to the exception thrown at the
        // end.
        if ((FragmentContainerView) ViewBindings.findChildViewById(root, R.id.nav_host_fragment) != null) {
            ConstraintLayout layout = (ConstraintLayout) root;
            binding = new ActivityMainBinding(layout);

            wifiManager = (WifiManager) appContext
                    .getSystemService(Context.WIFI_SERVICE);

            // The instance is kept in this activity's ViewModelStore across configuration changes,
            // and the fragments get the same one from the activity.
            viewModel = new ViewModelProvider(this).get(MainViewModel.class);
                // Bound to this activity's lifecycle, so the observer is removed when the activity
                // is destroyed.
                viewModel.getIsScanDone().observe(this, new ViewModelObserver(0));
                setContentView(binding.root);

                telephonyManager = (TelephonyManager) appContext
                        .getSystemService(Context.TELEPHONY_SERVICE);

                //Navigation
                navController = ((NavHostFragment) getSupportFragmentManager()
                        .findFragmentById(R.id.nav_host_fragment)).getNavController();
                NavGraph navGraph = navController.getGraph();
                // Only the graph's start destination counts as top level, so every other
                // destination is not treated as top level by the app bar configuration.
                HashSet topLevelDestinations = new HashSet<>();
                topLevelDestinations.add(NavGraph.findStartDestination(navGraph).getId());
                appBarConfiguration = new AppBarConfiguration.Builder(topLevelDestinations).build();
                AppRater.rate_app(this);


                try{
                    // Any exception from ads initialisation is swallowed so the rest of onCreate
                    // still runs.
                    MobileAds.initialize(appContext, new InitListener(1, this));
                } catch (Exception e) {
                    // Nothing to do
                }


                //Publishers
                NavigationListener navigationListener = new NavigationListener(this);
                // Adding the listener also reports the destination already on the back stack.
                navController.addOnDestinationChangedListener(navigationListener);

                Context mContext = getApplicationContext();
                            BillingClient client;
                            // purchaseListener receives purchase updates from this client; pending
                            // purchases are enabled only for one-time products.
                            client = BillingClient.newBuilder(mContext).setListener(purchaseListener).enablePendingPurchases(
                                    PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
                            billingClient = client;
                            // The connection is asynchronous; until it completes, donateProduct
                            // and secondProduct may still be null, and launchPurchase then returns
                            // without launching.
                            client.startConnection(new ActivityCallback(9, this));

                            //Observers
                            viewModel.getPurchasesSkus().observe(this, new ObserverAdapter(2, this));
                            viewModel.getPricePremium().observe(this, new ObserverAdapter(0, this));
                            viewModel.getPriceAds().observe(this, new ObserverAdapter(1, this));

                            getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(networkCallback);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                // On Android 12 and later the connection type starts as "--"; on
                                // older versions telephonyCallback stays null, so
                                // registerTelephonyCallback always returns early.
                                viewModel.setmConnectionType("--");
                                telephonyCallback = new MyPhoneStateListener();
                                telephonyCallback.setUpdateListener(new StateListener(this));
                                // This may return without registering when READ_PHONE_STATE is not
                                // yet granted; refreshPermissionStates tries again on resume and
                                // after a permission result.
                                registerTelephonyCallback();
                            }
                            return;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.nav_host_fragment)));
    }

    /**
     * The telephony callback is unregistered only if it was registered. The flag is cleared even
     * when unregistering throws, and the exception is logged so destruction continues. The network
     * callback, registered in onCreate, is always unregistered.
     */
    @Override
    public final void onDestroy() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                telephonyRegistered &&
                telephonyManager != null &&
                telephonyCallback != null) {
            try {
                telephonyManager.unregisterTelephonyCallback(telephonyCallback);
            } catch (RuntimeException e) {
                Log.w("MainActivity", "Unable to unregister telephony callback", e);
            }
            telephonyRegistered = false;
        }
        getSystemService(ConnectivityManager.class).unregisterNetworkCallback(networkCallback);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // A null token removes all callbacks and messages, including the DelayedTask posted in
        // onResume; the next onResume posts a fresh one.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is only logged; any permission result refreshes all three permission
        // states.
        Log.d("permissionsdubug", "requestCode=" + requestCode);
        refreshPermissionStates();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The scan runs first, the delayed task follows 2000 ms later on the main looper, and
        // permission states are refreshed right away.
        scanWifi();
        handler.postDelayed(new DelayedTask(12, this), 2000L);
        refreshPermissionStates();
    }

    /**
     * Only the two known product ids map to cached details; an unknown id, or details not loaded
     * yet, means no billing flow is launched.
     */
    public final void launchPurchase(String product) {
        ProductDetails productItem = null;
        if (product.equals("ua.com.weldemex.wifivr.itemdonate"))
            productItem = donateProduct;
        if (product.equals("ua.com.weldemex.wifivr.item2"))
            productItem = secondProduct;
        if (productItem == null) return;

        // setProductDetails attaches the one-time offer of the product itself.
        ArrayList paramsList = new ArrayList<>(Collections.singletonList(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productItem).build()));
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build();
        // The launch result code is converted but not kept; the purchase outcome reaches
        // purchaseListener, the listener set on the BillingClient.
        String.valueOf(billingClient.launchBillingFlow(MainActivity.this, flowParams).getResponseCode());
    }

    public final void scanWifi() {

        // This local lookup shadows the wifiManager field, which is used further down for the scan
        // itself.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);


        String gatewayIp;
        String dns1Ip;
        // In Wi-Fi mode, which is the default when the preference is unset, the gateway and DNS
        // come from the DHCP info. Otherwise the "ping_gw" and "ping_ns" settings are used.
        if (wifiManager != null && getApplicationContext().getSharedPreferences("appsettings",
                Context.MODE_PRIVATE).getBoolean("mode_wifi_or_lte",true)) {
            gatewayIp = Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway);
            dns1Ip = Formatter.formatIpAddress(wifiManager.getDhcpInfo().dns1);
        } else {
            gatewayIp = AppSettings.getPingGw(getApplicationContext());
            dns1Ip = AppSettings.getPingNs(getApplicationContext());
        }
        // Skipped entirely while a ping is in progress, so pingCounter and pingGateway also stay
        // unchanged on that call.
        if (!pingInProgress) {

            // While pingCounter is below 4, the target is the gateway when pingGateway is set and
            // the DNS address otherwise. The chosen address ends up in dns1Ip, which is what gets
            // pinged below, by MainTask kind 1 for the gateway and kind 2 for the DNS address.
            int target = 2;
            if (pingCounter < 4) {
                if (pingGateway) {
                    Log.d("ping", "Ping GW: " + gatewayIp);
                    dns1Ip = gatewayIp;
                    target = 1;
                } else {
                    Log.d("ping", "Ping DNS: " + dns1Ip);

                }
            } else {
                // When the counter reaches 4, target stays 2 and dns1Ip keeps the DNS address, so
                // this call pings DNS whatever pingGateway was. Example: pingGateway true and
                // pingCounter 4 pings DNS, then leaves pingCounter 0 and pingGateway false.
                pingCounter = 0;
                pingGateway = !pingGateway;
            }
            if (!dns1Ip.equals("0.0.0.0")) {
                new Thread(new MainTask(this, dns1Ip, target)).start();
            }
        }

        if (!scanThreadRunning) new Thread(new ScanRunnable(15, this)).start();
        Log.d("scanwifi", "Scan_Try_to_run" + scanStarted);

        // Scanning is attempted only in Wi-Fi mode, and only while Wi-Fi is connected.
        if (appContext.getSharedPreferences("appsettings",
                Context.MODE_PRIVATE).getBoolean("mode_wifi_or_lte",true)) {
            if (dataHelper.isWiFiConnected(appContext)) {
                long sinceLastScan = System.currentTimeMillis() - lastScanTime;
                Log.d("scanwifi", "Scan_try_to_run2" + scanStarted);
                // Throttle: with the last scan at time t, a call at t+20000 logs and skips, and a
                // call at t+30001 scans again.
                if (sinceLastScan <= 30000 && lastScanTime != 0) {
                    Log.d("scanwifi", "NotRun-early");
                } else {
                    Log.d("scanwifi", "Scan_RUN" + scanStarted);


                    // The timestamp is set before the permission and location checks, so a call
                    // that only posts a message still starts a new 30 second window.
                    lastScanTime = System.currentTimeMillis();

                    // Without location permission, the interfering-SSID list is cleared if it has
                    // a value and then holds only the permission message.
                    if (!PermissionUtils.hasLocationPermission(this)) {
                        LiveData<ArrayList<String>> scanData = viewModel.getInterferingSSID();
                        if (scanData.getValue() != null) {
                            viewModel.clearInterferingSSID();
                        }
                        viewModel.addInterferingSSID(getString(R.string.need_phone_permission));
                    } else {

                        boolean gpsEnabled = dataHelper.isLocationServiceEnabled(appContext);

                        if (gpsEnabled) {
                            scanStarted = true;
                            Log.d("scanwifi", "Startscan");
                            // The receiver is given the current BSSID and frequency as they were
                            // when the scan started.
                            if (this.wifiManager != null && this.wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                                WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
                                String bssid = this.wifiManager.getConnectionInfo().getBSSID();
                                int freq = this.wifiManager.getConnectionInfo().getFrequency();

                                IntentFilter intentFilter = new IntentFilter();
                                intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                                // A new receiver is created and registered for each scan;
                                // registration failures are ignored, and the scan is still
                                // requested.
                                scanReceiver = new ScanResultReceiver(this, freq, connectionInfo, bssid);

                                try {
                                    registerReceiver(scanReceiver, intentFilter);
                                } catch (Exception e) {
                                }

                                try {
                                    // The boolean result of startScan is ignored; results reach
                                    // the receiver only if the system broadcasts them.
                                    this.wifiManager.startScan();
                                } catch (NullPointerException e2) {
                                }
                            }
                        } else {
                            // Location services off gives the same treatment as missing
                            // permission, but with the location-enabled message.
                            LiveData<ArrayList<String>> scanData = viewModel.getInterferingSSID();
                            if (scanData.getValue() != null) {
                                viewModel.clearInterferingSSID();
                            }
                            viewModel.addInterferingSSID(getString(R.string.need_location_enabled));
                        }
                    }
                }
            }
        }

        // Update information
        WifiManager wifiManager3 = (WifiManager) appContext
                .getSystemService(Context.WIFI_SERVICE);
        // Runs on every call in either mode, so the view model gets the current connection info
        // even when no scan was started.
        if (wifiManager3 != null) {
            viewModel
                    .setWiFiInfo(wifiManager3.getConnectionInfo());
        }

    }

    public final void handlePurchase(Purchase purchase) {
        // Pending purchases are ignored completely. Any other state counts as purchased.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
            return;
        }
        // A purchase that does not say it is unacknowledged counts as acknowledged, so no
        // acknowledge request is sent for it.
        if (!purchase.isAcknowledged()) {
            // Acknowledgement is asynchronous; its result goes to acknowledgeListener, and the
            // loop below does not wait for it.
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken()).build(), acknowledgeListener);
        }
        // Each product is handled on the UI thread, whether or not the acknowledge request has
        // completed.
        List<String> products = purchase.getProducts();
        for (String sku : products) {
            // Kind 0 of MainTask carries a product id, not an address as in the ping calls.
            runOnUiThread(new MainTask(this, sku, 0));

        }

    }

    /**
     * Can be called repeatedly: it returns quietly below Android 12, when already registered,
     * before onCreate has set the manager and callback, or without READ_PHONE_STATE.
     */
    public final void registerTelephonyCallback() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }
        if (telephonyRegistered ||
                telephonyManager == null ||
                telephonyCallback == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE")
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            // The main executor delivers telephony callbacks on the UI thread.
            telephonyManager.registerTelephonyCallback(getMainExecutor(), telephonyCallback);
            // The flag is set only after the call returns, so after either caught exception it
            // stays false and a later call tries again.
            telephonyRegistered = true;
        } catch (SecurityException e) {
            Log.w("MainActivity", "Unable to register telephony callback without required permissions", e);
        } catch (RuntimeException e) {
            Log.w("MainActivity", "Unable to register telephony callback", e);
        }
    }

}
