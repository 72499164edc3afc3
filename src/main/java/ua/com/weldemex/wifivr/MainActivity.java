package ua.com.weldemex.wifivr;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.fragment.NavHostFragment;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActivityCallback;
import unnamed.ActivityMainBinding;
import unnamed.AppBarConfiguration;
import unnamed.ArrayBackedList;
import unnamed.BackStackDeque;
import unnamed.BaseActivity;
import unnamed.BillingBuilder;
import unnamed.BillingClient;
import unnamed.BillingClientImpl;
import unnamed.BillingFlowParams;
import unnamed.ClassNames;
import unnamed.ConnectivityHelper;
import unnamed.ConsumeParams;
import unnamed.ContextAvailableListener;
import unnamed.CreationExtras;
import unnamed.DelayedTask;
import unnamed.ErrorReporter;
import unnamed.FragmentHost;
import unnamed.ImmutableList;
import unnamed.ImmutableLists;
import unnamed.InitListener;
import unnamed.KClass;
import unnamed.LiveValue;
import unnamed.Logger;
import unnamed.MainTask;
import unnamed.MainViewModel;
import unnamed.NavBackStackEntry;
import unnamed.NavControllerImpl;
import unnamed.NavDestination;
import unnamed.NavGraph;
import unnamed.NavGraphUtils;
import unnamed.NavHostController;
import unnamed.NavigationListener;
import unnamed.NetworkCallback;
import unnamed.Objects2;
import unnamed.ObserverAdapter;
import unnamed.PendingPurchasesConfig;
import unnamed.PermissionCompat;
import unnamed.PermissionUtils;
import unnamed.Preconditions;
import unnamed.ProductDetailsParams;
import unnamed.ProductItem;
import unnamed.ProductRequest;
import unnamed.PurchaseOptions;
import unnamed.Reflection;
import unnamed.ReviewActivityHandler;
import unnamed.ReviewErrorCodes;
import unnamed.ReviewException;
import unnamed.ReviewFlowListener;
import unnamed.ReviewManager;
import unnamed.ReviewManagerImpl;
import unnamed.SavedStateProvider;
import unnamed.ScanResultReceiver;
import unnamed.ScanRunnable;
import unnamed.StateListener;
import unnamed.Task;
import unnamed.TaskCompletionSource;
import unnamed.TaskListener;
import unnamed.TaskRunnable;
import unnamed.TelephonyCallbackImpl;
import unnamed.TextUtilsCompat;
import unnamed.ViewFinder;
import unnamed.ViewModelFactory;
import unnamed.ViewModelObserver;
import unnamed.ViewModelProvider;
import unnamed.ViewModelStore;

public class MainActivity extends BaseActivity {

    public static boolean firstStart = true;
    public AppBarConfiguration appBarConfiguration;
    public ActivityMainBinding binding;
    public MainViewModel viewModel;
    public BillingClient billingClient;
    public ProductItem donateProduct;
    public ProductItem secondProduct;
    public int pingCounter;
    public Context appContext;
    public ConnectivityHelper connectivityHelper;
    public TelephonyManager telephonyManager;
    public TelephonyCallbackImpl telephonyCallback;
    public ScanResultReceiver scanReceiver;
    public WifiManager wifiManager;
    public NavHostController navController;
    public final Handler handler;
    public boolean pingInProgress;
    public boolean scanThreadRunning;
    public boolean pingGateway;
    public int retryCount;
    public boolean autoRefresh;
    public boolean telephonyRegistered;
    public boolean scanStarted;
    public long lastScanTime;
    public final NetworkCallback networkCallback;
    public final StateListener acknowledgeListener;
    public final StateListener purchaseListener;

    /**
     * The handler is bound to the main looper, so tasks posted to it run on the UI thread.
     * pingGateway starts true, so the first ping cycle targets the gateway.
     */
    public MainActivity() {
        savedStateController.registry.registerSavedStateProvider("androidx:appcompat", new SavedStateProvider(this));
        addOnContextAvailableListener(new ContextAvailableListener(this));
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
     * This returns early when viewModel is not set yet. postValue lets it run from any thread.
     */
    public static void refreshConnectionState(MainActivity radioActivity) {
        if (radioActivity.viewModel == null) {
            return;
        }
        // Check wifi
        WifiManager wifiManager = (WifiManager) radioActivity.appContext
            .getSystemService(Context.WIFI_SERVICE);
        // A network id of -1 means no Wi-Fi network is currently connected.
        boolean wifiConnected = wifiManager != null && wifiManager.getConnectionInfo()
            .getNetworkId() != -1;
        radioActivity.viewModel.wifiConnected.postValue(wifiConnected);

        radioActivity.viewModel.wifiEnabled.postValue(radioActivity.wifiManager.isWifiEnabled());
        radioActivity.viewModel.hotspotActive.postValue(TextUtilsCompat.isHotspotActive(radioActivity.appContext));

    }

    /**
     * setValue requires the main thread. The telephony callback registration is attempted even
     * when viewModel is null.
     */
    public final void refreshPermissionStates() {
        if (viewModel != null) {
            boolean locationPermission = PermissionUtils.hasLocationPermission(this);
            viewModel.locationPermission.setValue(locationPermission);

            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // Location counts as enabled when either the GPS or the network provider is on.
            boolean gpsOn = lm != null &&
                    (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                     lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
            viewModel.locationEnabled.setValue(gpsOn);

            boolean statePermission = PermissionCompat.checkSelfPermission(this,
                    "android.permission.READ_PHONE_STATE") == 0;
            viewModel.phoneStatePermission.setValue(statePermission);
        }
        registerTelephonyCallback();
    }

    /**
     * Each failed precondition below ends in Preconditions.fail and a return. Only the fully
     * successful path reaches the return after telephony setup.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();

        View root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        if ((FragmentContainerView) ViewFinder.findChildViewById(root, R.id.nav_host_fragment) != null) {
            ConstraintLayout layout = (ConstraintLayout) root;
            binding = new ActivityMainBinding(layout);

            wifiManager = (WifiManager) appContext
                    .getSystemService(Context.WIFI_SERVICE);

            ViewModelStore viewModelStore = getViewModelStore();
            ViewModelFactory viewModelFactory = getDefaultViewModelProviderFactory();
            CreationExtras creationExtras = getDefaultViewModelCreationExtras();
            ViewModelProvider provider = new ViewModelProvider(viewModelStore, viewModelFactory, creationExtras);
            KClass modelClass = Reflection.getOrCreateKotlinClass(MainViewModel.class);
            String qualifiedName = ClassNames.getQualifiedName(modelClass);
            if (qualifiedName != null) {
                // The key matches the provider's default key for this class, so the instance is
                // kept in this activity's ViewModelStore across configuration changes.
                viewModel = (MainViewModel) provider.get(modelClass,
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
                viewModel.uiEvents.observe(this, new ViewModelObserver(0));
                setContentView(binding.root);

                telephonyManager = (TelephonyManager) appContext
                        .getSystemService(Context.TELEPHONY_SERVICE);

                //Navigation
                navController = ((NavHostFragment) ((FragmentHost) fragmentController.host).fragmentManager
                        .findFragmentById(R.id.nav_host_fragment)).h();
                NavGraph navGraph = navController.impl.getGraph();
                // Only the graph's start destination is treated as top level.
                HashSet topLevelDestinations = new HashSet<>();
                topLevelDestinations.add(NavGraphUtils.findStartDestination(navGraph).impl.id);
                appBarConfiguration = new AppBarConfiguration(topLevelDestinations);
                SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);

                // Once "dontshowagain" is set, the launch counter and first-launch date stop
                // updating. The count goes up on every onCreate, including when the activity is
                // recreated.
                if (!prefs.getBoolean("dontshowagain", false)) {
                    SharedPreferences.Editor editor = prefs.edit();

                    // Increment launch counter
                    long launch_count = prefs.getLong("launch_count", 0) + 1;
                    editor.putLong("launch_count", launch_count);

                    // Get date of first launch
                    long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
                    // A stored zero means the first launch was never recorded, so the current time
                    // is saved as the first launch.
                    if (date_firstLaunch == 0) {
                        date_firstLaunch = System.currentTimeMillis();
                        editor.putLong("date_firstlaunch", date_firstLaunch);
                    }

                    // Ask for a review after at least 7 launches and 5 days
                    if (launch_count >= 7) {
                        if (System.currentTimeMillis() >= date_firstLaunch +
                               (5L * DateUtils.DAY_IN_MILLIS)) {
                            Context applicationContext = getApplicationContext();
                            Context context = applicationContext == null ? this : applicationContext;
                            Object[] logArgs = new Object[1];
                            ReviewManager manager = new ReviewManager(new ReviewManagerImpl(context));
                            ReviewManagerImpl reviewService = (ReviewManagerImpl) manager.reviewService;
                            logArgs[0] = reviewService.packageName;
                            Logger logger = ReviewManagerImpl.LOGGER;
                            logger.info("requestInAppReview (%s)", logArgs);
                            ReviewActivityHandler connection = reviewService.connection;
                            Task request;
                            // Without a review service connection the request becomes an already
                            // failed task with status -1. The same completion listener still
                            // receives it.
                            if (connection == null) {
                                Object[] errorArgs = new Object[0];
                                if (Log.isLoggable("PlayCore", 6)) {
                                    Log.e("PlayCore",
                                            Logger.format(logger.tag,
                                            "Play Store app is either not installed or not the official version", errorArgs));
                                }
                                Locale locale = Locale.getDefault();
                                Integer errorCode = -1;
                                HashMap errorMessages = ReviewErrorCodes.ERROR_MESSAGES;
                                Integer errorKey = -1;
                                String errorText = String.format(locale, "Review Error(%d): %s", errorCode,
                                        !errorMessages.containsKey(errorKey) ? ""
                                        : (String) errorMessages.get(errorKey)
                                        + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                                        + (String) ReviewErrorCodes.ERROR_ANCHORS.get(errorKey) + ")");
                                Status status = new Status(-1, errorText, null, null);
                                request = PermissionCompat.forException(new ReviewException(status));
                            } else {
                                TaskCompletionSource completionSource = new TaskCompletionSource();
                                TaskListener taskListener = new TaskListener(reviewService, completionSource, completionSource);
                                TaskRunnable taskRunnable = new TaskRunnable(connection, completionSource, completionSource, taskListener);
                                connection.getHandler().post(taskRunnable);
                                request = completionSource.task;
                            }
                            request.addOnCompleteListener(new ReviewFlowListener(manager, 0, this));
                        }
                    }
                    // The launch count and first-launch date are written together here,
                    // asynchronously, whether or not a review was requested.
                    editor.apply();
                }


                // An ads initialization failure is swallowed so billing, observers and network
                // callbacks are still set up.
                try{
                    MobileAds.a(appContext, new InitListener(1, this));
                } catch (Exception e) {
                    // Nothing to do
                }


                //Publishers
                NavHostController controller = this.navController;
                NavigationListener navigationListener = new NavigationListener(this);
                NavControllerImpl controllerImpl = controller.impl;
                controllerImpl.onDestinationChangedListeners.add(navigationListener);
                BackStackDeque backQueue = controllerImpl.backQueue;
                // Adding the listener does not report the destination already on the back stack,
                // so it is invoked once by hand for the current entry.
                if (!backQueue.isEmpty()) {
                    NavBackStackEntry entry = (NavBackStackEntry) backQueue.last();
                    NavDestination destination = entry.destination;
                    entry.impl.getArguments();
                    navigationListener.onDestinationChanged();
                }

                Context mContext = getApplicationContext();
                BillingBuilder builder = new BillingBuilder(mContext);
                builder.purchasesListener = purchaseListener;
                builder.pendingPurchases = new PendingPurchasesConfig(15);
                if (mContext != null) {
                    if ((StateListener) builder.purchasesListener != null) {
                        if ((PendingPurchasesConfig) builder.pendingPurchases != null) {
                            StateListener listener = (StateListener) builder.purchasesListener;
                            PendingPurchasesConfig pendingPurchases = (PendingPurchasesConfig) builder.pendingPurchases;
                            BillingClient client;
                            if (listener != null) {
                                StateListener updatesListener = (StateListener) builder.purchasesListener;
                                if (builder.useExtendedClient()) {
                                    client = new BillingClientImpl(pendingPurchases, mContext, updatesListener, builder);
                                } else {
                                    client = new BillingClient(pendingPurchases, mContext, updatesListener, builder);
                                }
                            } else if (builder.useExtendedClient()) {
                                client = new BillingClientImpl(pendingPurchases, mContext, builder);
                            } else {
                                client = new BillingClient(pendingPurchases, mContext, builder);
                            }
                            billingClient = client;
                            client.startConnection(new ActivityCallback(9, this));

                            //Observers
                            viewModel.storeReloaded.observe(this, new ObserverAdapter(2, this));
                            viewModel.purchaseErrors.observe(this, new ObserverAdapter(0, this));
                            viewModel.buyO2.observe(this, new ObserverAdapter(1, this));

                            getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(networkCallback);
                            // TelephonyCallback requires API 31. The radio value shows "--" until
                            // the callback reports. Registration waits for READ_PHONE_STATE and is
                            // retried from refreshPermissionStates.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                viewModel.radio.setValue("--");
                                telephonyCallback = new TelephonyCallbackImpl();
                                telephonyCallback.listener = new StateListener(this);
                                registerTelephonyCallback();
                            }
                            return;
                        }
                        Preconditions.fail("Pending purchases for one-time products must be supported.");
                        return;
                    }
                    Preconditions.fail("Please provide a valid listener for purchases updates.");
                    return;
                }
                Preconditions.fail("Please provide a valid Context.");
                return;
            }
            Preconditions.fail("Local and anonymous classes can not be ViewModels");
            return;
        }
        ErrorReporter.raise("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.nav_host_fragment)));
    }

    /**
     * The callback is unregistered only if it was registered. The flag is cleared even when
     * unregistering throws, and the exception is logged so destruction continues.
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
        super.onDestroy();
    }

    /**
     * This drops every callback queued on the main-thread handler, including the delayed task
     * posted in onResume.
     */
    @Override
    public final void onPause() {
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d("permissionsdubug", "requestCode=" + requestCode);
        refreshPermissionStates();
    }

    /**
     * A scan runs immediately and another task is posted 2 seconds later. Permissions are
     * rechecked because they may have changed while the activity was in the background.
     */
    @Override
    public final void onResume() {
        super.onResume();
        scanWifi();
        handler.postDelayed(new DelayedTask(12, this), 2000L);
        refreshPermissionStates();
    }

    public final void launchPurchase(String product) {
        ProductItem productItem = null;
        if (product.equals("ua.com.weldemex.wifivr.itemdonate"))
            productItem = donateProduct;
        if (product.equals("ua.com.weldemex.wifivr.item2"))
            productItem = secondProduct;
        // The call does nothing for an unknown product id, or for a known one whose details have
        // not been set yet.
        if (productItem == null) return;

        int noOldPurchase = 0;
        ProductRequest request = new ProductRequest(3, false);
        request.productDetails = productItem;
        // An offer token is attached only when the product has offer details with a non-null
        // token.
        if (productItem.getOfferDetails() != null) {
            String offerToken = productItem.getOfferDetails().offerToken;
            if (null != offerToken) {
                request.offerToken = offerToken;
            }
        }
        Object[] paramsArray = {new ProductDetailsParams(request)};
        Objects2.checkElementsNotNull(1, paramsArray);
        ArrayBackedList immutableParams = ImmutableLists.fromArray(1, paramsArray);
        ArrayList paramsList = new ArrayList<>(immutableParams);
        boolean empty = paramsList.isEmpty();
        if (!empty) {
            int size = paramsList.size();
            int index = 0;
            while (index < size) {
                Object item = paramsList.get(index);
                index++;
                if ((ProductDetailsParams) item == null) {
                    Preconditions.fail("ProductDetailsParams cannot be null.");
                    return;
                }
            }
            BillingFlowParams flowParams = new BillingFlowParams(0);
            // paramsList is known to be non-empty here, so this is decided by whether the first
            // product's JSON has a non-empty packageName.
            flowParams.hasPackageName = !empty
                    && !((ProductDetailsParams) paramsList.get(0)).productDetails.json.optString("packageName").isEmpty();
            // TextUtils.isEmpty(null) is true, so hasOldPurchase stays 0 and the
            // conflicting-parameters check below cannot fail with these arguments.
            int hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null) ? 1 : noOldPurchase;
            boolean noExternalTransaction = TextUtils.isEmpty(null);
            if (hasOldPurchase != 0 && !noExternalTransaction) {
                Preconditions.fail("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                return;
            }
            flowParams.subscriptionUpdateParams = new PurchaseOptions(25);
            flowParams.skuDetailsList = new ArrayList<>();
            flowParams.productDetailsParamsList = ImmutableList.copyOf(paramsList);
            String.valueOf(billingClient.launchBillingFlow(MainActivity.this, flowParams).responseCode);
            return;
        }
        Preconditions.fail("Details of the products must be provided.");
    }

    public final void scanWifi() {

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);


        String gatewayIp;
        String dns1Ip;
        // In Wi-Fi mode, which is the default when the preference is unset, the gateway and DNS
        // come from the DHCP info. Otherwise fixed addresses are used.
        if (wifiManager != null && getApplicationContext().getSharedPreferences("appsettings",
                Context.MODE_PRIVATE).getBoolean("mode_wifi_or_lte",true)) {
            gatewayIp = TextUtilsCompat.formatIpAddress(wifiManager.getDhcpInfo().gateway);
            dns1Ip = TextUtilsCompat.formatIpAddress(wifiManager.getDhcpInfo().dns1);
        } else {
            gatewayIp = "8.8.8.8";
            dns1Ip = "203.0.113.1";
        }
        if (!pingInProgress) {

            // While pingCounter is below 4, the target is the gateway when pingGateway is set and
            // the DNS address otherwise. The chosen address ends up in dns1Ip, which is what gets
            // pinged below.
            if (pingCounter < 4) {
                if (pingGateway) {
                    final String message_dns = "ping";

                    Log.d(message_dns, "Ping GW: " + gatewayIp);
                    dns1Ip = gatewayIp;
                } else {
                    final String message_gateway = "ping";
                    Log.d(message_gateway, "Ping DNS: " + dns1Ip);

                }
            } else {
                // Once four pings have been counted, the counter resets and the target flips. On
                // the call that flips, dns1Ip was not replaced by the gateway, so this call pings
                // the DNS address whichever target comes next.
                pingCounter = 0;
                pingGateway = !pingGateway;
            }
            // An all-zero address means no address is known, so no ping thread is started for it.
            // A new ping thread starts only while pingInProgress is false.
            if (!dns1Ip.equals("0.0.0.0")) {
                new Thread(new MainTask(this, dns1Ip, 1)).start();
            }
        }

        // A new scan thread starts only while scanThreadRunning is false.
        if (!scanThreadRunning) new Thread(new ScanRunnable(15, this)).start();
        String message_bpl3 = "scanwifi";
        String stlength = "Scan_Try_to_run" + scanStarted;
        Log.d(message_bpl3, stlength);

        if (appContext.getSharedPreferences("appsettings",
                Context.MODE_PRIVATE).getBoolean("mode_wifi_or_lte",true)) {
            WifiManager wifiManager2 = (WifiManager) appContext
                .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager2 != null && wifiManager2.getConnectionInfo().getNetworkId() != -1) {
                long sinceLastScan = System.currentTimeMillis() - lastScanTime;
                String message_bpl2 = "scanwifi";
                String stlength2 = "Scan_try_to_run2" + scanStarted;
                Log.d(message_bpl2, stlength2);
                // Wi-Fi scans run at most once every 30 seconds, and a zero lastScanTime means no
                // scan has run yet. For example, with the last scan at t, a call at t+20 s only
                // logs, and a call at t+31 s scans again.
                if (sinceLastScan <= 30000 && lastScanTime != 0) {
                    Log.d("scanwifi", "NotRun-early");
                } else {
                    String message_bpl7 = "scanwifi";
                    String stlength7 = "Scan_RUN" + scanStarted;
                    Log.d(message_bpl7, stlength7);


                    // The timestamp is set before the permission and location checks, so a pass
                    // stopped by a missing permission or disabled location still counts toward the
                    // 30-second window.
                    lastScanTime = System.currentTimeMillis();

                    if (!PermissionUtils.hasLocationPermission(this)) {
                        LiveValue scanData = viewModel.scanResults;
                        // Results are cleared only when a list is present, so observers are not
                        // notified when there is nothing to clear.
                        if (scanData.getValue() != null) {
                            scanData.setValue(new ArrayList<>());
                        }
                        viewModel.showScanMessage(getString(R.string.need_phone_permission));
                    } else {

                        LocationManager lm = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
                        boolean gpsEnabled = false;
                        gpsEnabled = lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) );

                        if (gpsEnabled) {
                            scanStarted = true;
                            String message_bpl = "scanwifi";
                            Log.d(message_bpl, "Startscan");
                            WifiManager wifiManager1 = this.wifiManager;
                            // State 3 is WIFI_STATE_ENABLED. The receiver is given the current
                            // BSSID and frequency as they were when the scan started.
                            if (wifiManager1 != null && wifiManager1.getWifiState() == 3) {
                                WifiInfo connectionInfo = this.wifiManager.getConnectionInfo();
                                String bssid = this.wifiManager.getConnectionInfo().getBSSID();
                                int freq = this.wifiManager.getConnectionInfo().getFrequency();

                                IntentFilter intentFilter = new IntentFilter();
                                intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                                scanReceiver = new ScanResultReceiver(this, freq, connectionInfo, bssid);

                                // A new receiver is registered on every scan, and registration
                                // errors are ignored.
                                try {
                                    registerReceiver(scanReceiver, intentFilter);
                                } catch (Exception e) {
                                }

                                try {
                                    this.wifiManager.startScan();
                                } catch (NullPointerException e2) {
                                }
                            }
                        } else {
                            LiveValue scanData = viewModel.scanResults;
                            if (scanData.getValue() != null) {
                                scanData.setValue(new ArrayList<>());
                            }
                            viewModel.showScanMessage(getString(R.string.need_location_enabled));
                        }
                    }
                }
            }
        }

        // Update information
        WifiManager wifiManager3 = (WifiManager) appContext
                .getSystemService(Context.WIFI_SERVICE);
        // The connection info is posted on every call, even when the scan itself was throttled or
        // skipped.
        if (wifiManager3 != null) {
            viewModel.connectionInfo
                    .postValue(wifiManager3.getConnectionInfo());
        }

    }

    public final void handlePurchase(Purchase purchase) {
        JSONObject det = purchase.c;
        // Purchases whose purchaseState is 4 are ignored completely. A missing field defaults to
        // 1, so such a purchase is still processed.
        if (det.optInt("purchaseState", 1) == 4) {
            return;
        }
        // A missing "acknowledged" field counts as acknowledged, so no acknowledge request is sent
        // for it.
        if (!det.optBoolean("acknowledged", true)) {
            // "token" is read first, falling back to "purchaseToken". optString does not return
            // null, so an absent token is passed on as an empty string rather than hitting the
            // check below.
            String token = det.optString("token", det.optString("purchaseToken"));
            if (token == null) {
                Preconditions.fail("Purchase token must be set");
                return;
            }
            ConsumeParams consumeParams = new ConsumeParams();
            consumeParams.purchaseToken = token;
            billingClient.acknowledgePurchase(consumeParams, acknowledgeListener);
        }
        // A "productIds" array takes precedence over a single "productId". Each product is handled
        // on the UI thread, whether or not the acknowledge request has completed.
        ArrayList<String> products = new ArrayList<>();
        if (det.has("productIds")) {
            JSONArray jsonArray = det.optJSONArray("productIds");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    products.add(jsonArray.optString(i));
                }
            }
        } else if (det.has("productId")) {
            products.add(det.optString("productId"));
        }
        for (String sku : products) {
            runOnUiThread(new MainTask(this, sku, 0));

        }

    }

    /**
     * Registration is idempotent. The flag is set only after a successful register, so after a
     * denied or failed attempt the next call tries again.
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
        if (PermissionCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE")
                != 0) {
            return;
        }
        try {
            // Passing the main executor makes telephony callbacks run on the main thread.
            telephonyManager.registerTelephonyCallback(getMainExecutor(), telephonyCallback);
            telephonyRegistered = true;
        } catch (SecurityException e) {
            Log.w("MainActivity", "Unable to register telephony callback without required permissions", e);
        } catch (RuntimeException e) {
            Log.w("MainActivity", "Unable to register telephony callback", e);
        }
    }

}
