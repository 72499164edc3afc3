/*
 * Runs an augmented-reality survey that samples WiFi or mobile-network quality as the phone moves
 * and marks each sample in the camera scene and on a 2D map. A Handler tick every `delay` ms does
 * the periodic work: it refreshes the connection readout, shows permission and radio prompts,
 * starts pings and throttled WiFi scans, and re-lays out markers when the picker value changes.
 * Sceneform's per-frame update listener measures how far the camera has moved and calls
 * put_Renderable, which appends one entry to every data_ list. The same index in those parallel
 * lists therefore describes one sample. The scan receiver fills temp_interfering_networks_ssid and
 * best_network, which each new sample copies. A billing inventory query decides whether
 * interstitial ads are loaded.
 */
package ua.com.weldemex.wifivr;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.ar.core.Anchor;
import com.google.ar.core.Config;
import com.google.ar.core.Pose;
import com.google.ar.core.TrackingState;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.google.ar.sceneform.ux.ArFragment;

import io.fabric.sdk.android.Fabric;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import ua.com.weldemex.wifivr.Arrays.ArrayTools;
import ua.com.weldemex.wifivr.util.IabHelper;
import ua.com.weldemex.wifivr.util.IabResult;
import ua.com.weldemex.wifivr.util.Inventory;
import ua.com.weldemex.wifivr.util.animations_helper;
import ua.com.weldemex.wifivr.util.permissionHelper;
import ua.com.weldemex.wifivr.util.ping;

public class Activity_vr extends AppCompatActivity {

    /**
     * Static and filled in onCreate from AppSettings. plane_scale sizes each Plane, and
     * point_height raises each marker above the camera position.
     */
    static float plane_scale = 0f;
    static float radius_scale = 0f;
    static float point_height;
    Context context;

    /**
     * Mode read from AppSettings. In mode 0 the three coloured renderables are built and the
     * picker is hidden. Modes 0 and 1 place scene anchors, and any other value only records
     * samples.
     */
    int modeint;

    /**
     * Camera travel in ARCore metres needed before a new sample is taken. Loaded from the
     * "appsettings" key "distance", which defaults to 1.
     */
    float distance = 1;
    /**
     * Smaller travel threshold for redrawing the nav pin. pose_start is reset only when a sample
     * is due, so past 0.1 m show_nav runs on every tracked frame until the next sample.
     */
    float distance_update_map = 0.1f;

    /**
     * Latest camera x and z world coordinates. my_y holds z, the horizontal axis that the map uses
     * as its second dimension.
     */
    private float my_x;
    private float my_y;

    /**
     * Reference pose for measuring travel. It is null after each sample, so the next tracked frame
     * becomes the new start.
     */
    Pose pose_start;
    Pose pose_new;

    private ArFragment arFragment;

    /**
     * Parallel per-sample lists, all appended together in put_Renderable, so index i in each one
     * belongs to the same point.
     */
    private ArrayList<Float> data_x = new ArrayList<Float>();
    private ArrayList<Float> data_y = new ArrayList<Float>();
    private ArrayList<Integer> data_signal_index = new ArrayList<Integer>();
    private ArrayList<Integer> data_signal = new ArrayList<>();
    private ArrayList<String> data_speed = new ArrayList<>();
    private ArrayList<Integer> data_ping = new ArrayList<>();
    private ArrayList<String> data_mac = new ArrayList<>();
    private ArrayList<Boolean> data_best_ssid = new ArrayList<>();
    /**
     * Filled only outside WiFi mode, so in WiFi mode these stay empty while the other lists grow.
     */
    private ArrayList<String> data_lte_bs = new ArrayList<>();
    private ArrayList<Integer> data_lte_asu = new ArrayList<>();

    /**
     * Result of the latest scan: SSIDs judged interfering, or ">>Hidden SSID<<". It can also hold
     * a status text such as "Enable location!", which every consumer treats like an SSID.
     */
    private ArrayList<String> temp_interfering_networks_ssid = new ArrayList<>();
    /**
     * SSIDs the user chose to ignore. Kept in memory only and applied on every read through
     * getCleanInterferingArray.
     */
    private ArrayList<String> interfering_networks_whitelist = new ArrayList<>();

    /**
     * One snapshot of the interfering list per sample, taken by addval.
     */
    ArrayList<ArrayList<String>> data_interfering_ssid = new ArrayList<>();

    /**
     * Scan results at or below this level in dBm are never counted as interfering.
     */
    static int interfering_signal = -80;

    /**
     * Each flag makes its dialog appear only once per activity instance. askforlocation(true) and
     * askforlocationservice(true) clear the two location flags again.
     */
    boolean showdisablewifi = false;
    boolean showenabledata = false;
    boolean showlocation = false;
    boolean showlocationservice = false;

    /**
     * Chooses the gateway (true) or the DNS server (false) as the ping target. queryping flips it
     * once ping_try_null reaches 4.
     */
    boolean ping_gw = true;

    /**
     * Shared static ping state. This class reads ping_reply_busy and lastping_value and only
     * resets ping_try_null; it never sets the other two.
     */
    public static boolean ping_reply_busy = false;
    public static int lastping_value = 0;
    public static int ping_try_null = 0;

    static int delay = 3000;

    /**
     * currnet_preview_mode starts at -1, so it never equals a picker value and the first tick
     * always calls changeLayout.
     */
    int user_preview_mode = 0;
    int currnet_preview_mode = -1;

    /**
     * Set asynchronously when each ViewRenderable finishes building. Each stays null until then,
     * and in mode 0 put_Renderable places no marker while any of them is null.
     */
    private ViewRenderable RenderableLayoutGreen;
    private ViewRenderable RenderableLayoutYellow;
    private ViewRenderable RenderableLayoutRed;

    private InterstitialAd mInterstitialAd;
    /**
     * scan_run_time holds the start time of the last scan in milliseconds, with 0 meaning none
     * yet. scan_active is true between startScan and the receiver's callback.
     */
    boolean scan_active = false;
    long scan_run_time = 0;

    /**
     * Cleared by the scan receiver when another access point with the same SSID, in a nearby
     * frequency range, is heard louder than the connected one.
     */
    boolean best_network = true;


    private Handler mHandler;

    /**
     * In-app billing helper. isSetup records whether setup succeeded, the three product IDs are
     * the purchases that suppress ads, and showads turns true only after ads are initialised.
     */
    private IabHelper mHelper;
    private boolean isSetup;
    private final String productID1 = "ua.com.weldemex.wifivr.item1";
    private final String productID2 = "ua.com.weldemex.wifivr.item2";
    private final String productID3 = "ua.com.weldemex.wifivr.item3";
    private boolean showads = false;

    private String tag = "startupact";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Settings are loaded before startRepeatingTask because that call runs the first tick
        // synchronously, and the tick reads modeint, the layout setting and the focus setting.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vr);

        Fabric.with(this, new Crashlytics());

        context = this;
        // AppSettings
        modeint = AppSettings.getMode(context);
        plane_scale = AppSettings.getPlaneScale(context);
        radius_scale = AppSettings.getRadiusScale(context);
        point_height = AppSettings.getHeight(context);
        // Same preference file and key that show_bitmap reads for the map's sample spacing.
        SharedPreferences sp = getSharedPreferences("appsettings", Context.MODE_PRIVATE);
        distance = sp.getFloat("distance", 1);


        mHandler = new Handler();
        // The first tick applies the stored layout, which the picker shows below.
        user_preview_mode = AppSettings.getLayoutPrimary(context);

        //Start repeting task
        startRepeatingTask();

        // May be null. The frame listener is attached only when the fragment is found.
        arFragment = (ArFragment) getSupportFragmentManager().findFragmentById(R.id.ux_fragment);


        //if Preview mode
        if (modeint == 0) {
            // When you build a Renderable, Sceneform loads its resources in the background while returning
            // a CompletableFuture. Call thenAccept(), handle(), or check isDone() before calling get().
            ViewRenderable.builder()
                    .setView(this, R.layout.marker_green)
                    .build()
                    .thenAccept(renderable -> RenderableLayoutGreen = renderable);

            ViewRenderable.builder()
                    .setView(this, R.layout.marker_yellow)
                    .build()
                    .thenAccept(renderable -> RenderableLayoutYellow = renderable);

            ViewRenderable.builder()
                    .setView(this, R.layout.marker_red)
                    .build()
                    .thenAccept(renderable -> RenderableLayoutRed = renderable);
        }


        if (arFragment != null) {
            // Called for every rendered frame. Sample placement and the nav pin both run from
            // here.
            arFragment.getArSceneView().getScene().addOnUpdateListener(t -> onSceneUpdate(t));
        }

        //Set to start position
        setupNavStartPos();


        // The picker starts with the WiFi mode names and the stored primary layout. initViews
        // swaps in the LTE names when not in WiFi mode.
        NumberPicker np = findViewById(R.id.mode_picker);
        final String[] mNames = AppSettings.getWiFimodes(context);


        np.setMinValue(0);
        np.setMaxValue(mNames.length - 1);
        np.setDisplayedValues(mNames);
        np.setValue(AppSettings.getLayoutPrimary(context));

        //Init views
        initViews();


        // Only records the choice and updates the readout at once. The next tick sees that
        // user_preview_mode differs from currnet_preview_mode and re-lays out the scene markers.
        np.setOnValueChangedListener((picker, oldVal, newVal) -> {
            TextView wifi = findViewById(R.id.vr_value);

            user_preview_mode = picker.getValue();
            setPreviewValues(newVal, wifi);
        });


        // Billing setup is asynchronous. query_ runs when setup finishes, whatever the result, and
        // only logs when setup failed.
        mHelper = new IabHelper(Activity_vr.this, context.getString(R.string.base64PublicKey));
        try {
            mHelper.startSetup(new
                                       IabHelper.OnIabSetupFinishedListener() {
                                           public void onIabSetupFinished(IabResult result) {
                                               isSetup = result.isSuccess();

                                               query_();
                                           }
                                       });

        } catch (Exception e) {
            // If startSetup throws, query_ never runs, so ads are never initialised in this
            // instance.
            isSetup = false;
            e.printStackTrace();
            android.util.Log.v(tag, "mHelper.startSetup() - fail!");
        }

    }


    /**
     * Called only from query_ when none of the three products is owned. It loads one interstitial
     * and attaches the listener that closes the activity after the ad.
     */
    void init_ads() {
        MobileAds.initialize(this, getResources().getString(R.string.app_id));

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_intersectional_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        setAdListner();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        // Stops the tick and pauses the AR session. A missing fragment or session just lands in
        // the empty catch.
        stopRepeatingTask();
        try {
            arFragment.getArSceneView().getSession().pause();
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        stopRepeatingTask();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Ending the tick first keeps a pending run from touching views after destruction.
        stopRepeatingTask();
        // The receiver of a scan still waiting for its result.
        try {
            unregisterReceiver(BR);
        } catch (Exception e) {
            // unregisterReceiver throws when BR is null or was already unregistered by its own
            // callback. The exception is only logged.
            Crashlytics.log("reciever is null");
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onCreate has already started the tick. startRepeatingTask removes the pending post
        // before running, so only one chain of ticks exists after a resume.
        startRepeatingTask();
        try {
            if (arFragment.getArSceneView().getSession() != null) {
                arFragment.getArSceneView().getSession().resume();
            }
        } catch (CameraNotAvailableException cnae) {
            cnae.printStackTrace();
            Crashlytics.logException(cnae);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }


    /**
     * Adjusts the screen for the mode. Mode 0 hides the picker, and LTE mode shows the carrier
     * name and a cellular icon, hides the interfering-network icon and loads the LTE names into
     * the picker. It also logs the mode as an analytics event.
     */
    void initViews() {
        TextView ssid = findViewById(R.id.ssidCaption);

        if (modeint == 0) {
            NumberPicker np = findViewById(R.id.mode_picker);
            np.setVisibility(View.GONE);
        }

        if (AppSettings.is_mode_wifi(context)) {
            LogCustom.Answers_event("Mode", "WiFi", context);
        } else {
            ssid.setText(dataHelper.getCarrierName(context));
            ImageView WiFi_bt = findViewById(R.id.imageViewMyWiFi);
            WiFi_bt.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_signal_cellular_alt_24px));


            ImageView WiFi_bt2 = findViewById(R.id.imageViewInterferingWiFi);
            WiFi_bt2.setVisibility(View.GONE);

            // AppSettings
            NumberPicker np = findViewById(R.id.mode_picker);
            final String[] mNames2 = AppSettings.getLtemodes(context);


            np.setMinValue(0);
            np.setMaxValue(mNames2.length - 1);
            np.setDisplayedValues(mNames2);
            LogCustom.Answers_event("Mode", "LTE", context);

        }

    }


    /**
     * Becomes true only after the session accepts the config. While no session exists, the
     * exception leaves it false and setFocus retries on every tick.
     */
    private boolean setAf = false;

    /**
     * Applies auto or fixed camera focus from AppSettings to the current ARCore session, once per
     * activity.
     */
    void setFocus() {
        if (setAf) {
            return;
        }
        try {
            Config config = Objects.requireNonNull(arFragment.getArSceneView().getSession()).getConfig();
            if (AppSettings.isAutoFocus(context)) {
                config.setFocusMode(Config.FocusMode.AUTO);
            } else {
                config.setFocusMode(Config.FocusMode.FIXED);
            }
            arFragment.getArSceneView().getSession().configure(config);
            setAf = true;

        } catch (Exception e) {
        }
    }


    /**
     * Body of each tick. It sets focus, then either asks for location permission or, by mode,
     * shows the SSID or the mobile connection value along with any needed enable or disable
     * prompt. It then colours the readout, pings, and in WiFi mode updates the interfering-network
     * indicator and maybe starts a scan.
     */
    void update_wifiinfo() {
        setFocus();
        TextView wifi = findViewById(R.id.vr_ssid);
        TextView wifi2 = findViewById(R.id.vr_value);
        FloatingActionButton bt = findViewById(R.id.button_place_value);


        /**
         * Get SSID
         * */
        WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager != null) {
            //Check for PERMIISION_LOCATION
            if (!permissionHelper.hasLocationCoarsePermission(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                askforlocation(false);
            } else {
                if (AppSettings.is_mode_wifi(this)) {
                    if (!mWifiManager.isWifiEnabled()) {
                        if (!showdisablewifi) {
                            dataHelper.showMessageEnableWiFI(Activity_vr.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mWifiManager.setWifiEnabled(true);
                                }
                            });

                        }
                        // Set even when the dialog was not shown this time, so each prompt appears
                        // at most once.
                        showdisablewifi = true;

                    }
                    WifiInfo mCurrentNetwork = mWifiManager.getConnectionInfo();

                    // getSSID returns the name wrapped in quotes, and cutstringfirstandlast is
                    // applied before display.
                    String ssid = dataHelper.cutstringfirstandlast(mCurrentNetwork.getSSID());
                    wifi.setText(ssid);
                } else {
                    wifi.setText(MessageFormat.format("{0}", dataHelper.getLTEConnectionValue(context)));
                    wifi.setOnClickListener(null);

                    if (dataHelper.isWiFiConnected(context)) {
                        if (!showdisablewifi) {
                            dataHelper.showMessageDisableWiFI(this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mWifiManager.setWifiEnabled(false);
                                }
                            });
                        }
                        showdisablewifi = true;

                    } else if (!dataHelper.isDataEnabled(Activity_vr.this)) {
                        if (!showenabledata) {
                            showPopupEnableData(null);

                        }
                        showenabledata = true;
                        // The prompt opens automatically only once, but tapping the SSID line
                        // reopens it while data stays off.
                        wifi.setOnClickListener(this::showPopupEnableData);

                    }
                }
            }

            // The colour returned for the current picker value tints both the place-marker button
            // and the network icon.
            int col = setPreviewValues(((NumberPicker) findViewById(R.id.mode_picker)).getValue(), wifi2);
            ImageView WiFi_bt = findViewById(R.id.imageViewMyWiFi);
            bt.setBackgroundTintList(ColorStateList.valueOf(col));
            WiFi_bt.setImageTintList(ColorStateList.valueOf(col));


            //If we don't have permission to read position
            if (dataHelper.getSignalValue(this) == -11 && !AppSettings.is_mode_wifi(this) && !showlocation) {
                askforlocation(false);
            }
        }

        queryping();


        if (AppSettings.is_mode_wifi(context)) {
            ImageView WiFi_interfering = findViewById(R.id.imageViewInterferingWiFi);
            // Interfereing networks
            int col1 = ContextCompat.getColor(context, R.color.bg_gray);
            // Only entries that are not whitelisted count. A status text left by scan_wifi also
            // counts, which turns the icon red.
            ArrayList array = getCleanInterferingArray(temp_interfering_networks_ssid);

            if (array.size() != 0) {
                WiFi_interfering.setAlpha(0.9f);
                col1 = ContextCompat.getColor(context, R.color.red);
                LinearLayout con = findViewById(R.id.interfering_container);
                refreshInterfering(con);
            } else {
                WiFi_interfering.setAlpha(0.3f);
            }
            WiFi_interfering.setImageTintList(ColorStateList.valueOf(col1));

            // Called every tick, but scan_run itself limits how often a scan really starts.
            scan_run();

        }


    }

    /**
     * Shows the location-required text, makes both readouts and the alert icon open the permission
     * dialog, and opens that dialog once. Passing true clears showlocation first so the prompt
     * appears again, as after a denied request.
     */
    public void askforlocation(boolean set) {
        if (set) {
            showlocation = false;
        }
        TextView wifi = findViewById(R.id.vr_ssid);
        TextView wifi2 = findViewById(R.id.vr_value);
        View bt2 = findViewById(R.id.imageAlertPermission);
        if (!showlocation) {
            showlocation = true;
            wifi.setText(R.string.location_reqired);
            wifi.setOnClickListener(this::permission_coarse_location);
            wifi2.setOnClickListener(this::permission_coarse_location);
            bt2.setOnClickListener(this::permission_coarse_location);

            wifi2.setText(R.string.location_reqired);
            permission_coarse_location(null);
            bt2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same flow as askforlocation, but for the system location service being off.
     */
    public void askforlocationservice(boolean set) {
        if (set) {
            showlocationservice = false;
        }
        TextView wifi = findViewById(R.id.vr_ssid);
        TextView wifi2 = findViewById(R.id.vr_value);
        View bt2 = findViewById(R.id.imageAlertPermission);
        if (!showlocationservice) {
            showlocationservice = true;
            wifi.setText(R.string.location_reqired);
            wifi.setOnClickListener(this::permission_location_service);
            wifi2.setOnClickListener(this::permission_location_service);
            bt2.setOnClickListener(this::permission_location_service);
            wifi2.setText(R.string.location_reqired);
            permission_location_service(null);
            bt2.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Undoes the click handlers and alert icon set by the two ask methods, once the user has acted
     * on a prompt.
     */
    void removePermissionListners() {
        View bt2 = findViewById(R.id.imageAlertPermission);
        TextView wifi = findViewById(R.id.vr_ssid);
        TextView wifi2 = findViewById(R.id.vr_value);
        wifi.setOnClickListener(null);
        wifi2.setOnClickListener(null);
        bt2.setOnClickListener(null);
        bt2.setVisibility(View.GONE);
    }

    /**
     * Toggles the list of interfering networks. It also sets the container's own click handler to
     * this method, so tapping the open list closes it. With nothing left after whitelisting, it
     * shows a toast and does not open.
     */
    public void onInterferingClick(View v) {
        LinearLayout con = findViewById(R.id.interfering_container);
        con.setOnClickListener(this::onInterferingClick);

        ArrayList<String> cleanarray = getCleanInterferingArray(temp_interfering_networks_ssid);
        if (cleanarray.size() == 0) {
            Toast toast = Toast.makeText(context, "No interfering networks found", Toast.LENGTH_SHORT);
            toast.show();
            return;
        }
        if (con.getVisibility() != View.VISIBLE) {
            con.setVisibility(View.VISIBLE);
            refreshInterfering(con);
        } else {
            con.setVisibility(View.GONE);
        }
    }

    void refreshInterfering(LinearLayout con) {
        // Rebuilt from scratch each time: a header, then one red row per non-whitelisted entry in
        // scan order.
        con.removeAllViews();
        TextView header = new TextView(this);
        header.setText(R.string.interfering_networks);
        header.setTextSize(18);
        con.addView(header);
        ArrayList<String> cleanarray = getCleanInterferingArray(temp_interfering_networks_ssid);
        for (int i = 0; i < cleanarray.size(); i++) {
            TextView tw2 = new TextView(this);
            tw2.setText(cleanarray.get(i));
            tw2.setTextColor((ContextCompat.getColor(context, R.color.red)));
            con.addView(tw2);
        }

    }

    /***
     *
     * Scanning part class for checking Wifi networks for interference
     */

    void scan_run() {
        // Starts a scan only in WiFi mode with WiFi connected, and only if getWiFiScanInterval
        // milliseconds have passed since the last start, or no scan has run yet. For an interval
        // of N ms, a tick N+1 ms after the last start scans, and a tick at N ms does not.
        android.util.Log.v("scanwifi", "Scan_Try_to_run" + scan_active);
        if (!AppSettings.is_mode_wifi(context)) {
            return;
        }
        if (!dataHelper.isWiFiConnected(context)) {
            return;
        }
        long delta = System.currentTimeMillis() - scan_run_time;
        android.util.Log.v("scanwifi", "Scan_try_to_run2" + scan_active);
        if (delta > AppSettings.getWiFiScanInterval() || scan_run_time == 0) {
            android.util.Log.v("scanwifi", "Scan_RUN" + scan_active);
            scan_run_time = System.currentTimeMillis();
            scan_wifi();
        } else {
            android.util.Log.v("scanwifi", "NotRun-early");
        }
    }


    // Stores a copy of the current list, so later changes to it don't affect stored data
    void addval(ArrayList<ArrayList<String>> arrlstarrlst, ArrayList<String> arrlst) {
        ArrayTools.log_array_str(arrlstarrlst);
        android.util.Log.d("arraytest2", "adding value:" + Arrays.toString(arrlst.toArray()));
        // A copy is needed because the scan receiver clears and refills
        // temp_interfering_networks_ssid in place. Storing the list itself would make every sample
        // show only the latest scan.
        arrlstarrlst.add(new ArrayList<>(arrlst));
        ArrayTools.log_array_str(arrlstarrlst);
    }

    // Helpers for checking interfering networks against whitelist
    ArrayList<ArrayList<String>> getCleanInterferingDataArray(ArrayList<ArrayList<String>> arrlstarrlst) {
        // Builds new lists from the current whitelist. Adding an SSID to the whitelist therefore
        // also removes it from every stored sample the next time changeLayout runs.
        ArrayList<ArrayList<String>> cleanarraydata = new ArrayList<>();
        for (int i = 0; i < arrlstarrlst.size(); i++) {
            android.util.Log.d("arraytest2", "" + i + "/ " + Arrays.toString(arrlstarrlst.get(i).toArray()));

            cleanarraydata.add(getCleanInterferingArray(arrlstarrlst.get(i)));
        }
        android.util.Log.d("arraytest", "H");
        return cleanarraydata;
    }

    /**
     * Keeps the input order and any duplicates. It drops exact, case-sensitive whitelist matches,
     * and empty input gives an empty list.
     */
    ArrayList<String> getCleanInterferingArray(ArrayList<String> in) {
        ArrayList<String> ret = new ArrayList<>();
        for (int i = 0; i < in.size(); i++) {
            if (!isSSIDWhiteListed(in.get(i))) {
                ret.add(in.get(i));
                android.util.Log.d("arraytest", "" + i + in.get(i));
            }
        }
        return ret;
    }

    /**
     * Removes only the last equal entry. Entries are whitelisted only when not already present, so
     * one removal clears an SSID.
     */
    void removeValueFromArray(ArrayList<String> in, String val) {
        int pos = -1;
        for (int i = 0; i < in.size(); i++) {
            if (in.get(i).equals(val)) {
                pos = i;
            }
        }
        if (pos != -1) {
            // Passing an int selects remove(int index) rather than remove(Object), so this removes
            // the position found above.
            in.remove(pos);

        }
    }


    boolean isSSIDWhiteListed(String SSID) {
        for (int i = 0; i < interfering_networks_whitelist.size(); i++) {
            if (SSID.equals(interfering_networks_whitelist.get(i))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Preview of data
     */
    private int setPreviewValues(int newVal, TextView wifi) {
        // Writes the header text and colour for the picker value and returns that colour to
        // update_wifiinfo. In WiFi mode, value 4 with any non-whitelisted interference swaps the
        // text view for the radio-button list.
        SpannableString sp = null;
        int color = 0;
        if (AppSettings.is_mode_wifi(context)) {
            sp = createHeaderWiFi(newVal);
            color = getColorWifi(newVal);

            if (newVal == 4 && getCleanInterferingArray(temp_interfering_networks_ssid).size() != 0) {
                //If interefering networks found, show each of interering in separate view
                drawTextViewsInterfering();
                View v = findViewById(R.id.vr_value);
                v.setVisibility(View.GONE);
                View v2 = findViewById(R.id.linear_l);
                v2.setVisibility(View.VISIBLE);


            } else {
                View v = findViewById(R.id.vr_value);
                v.setVisibility(View.VISIBLE);
                View v2 = findViewById(R.id.linear_l);
                v2.setVisibility(View.INVISIBLE);
            }
        } else {
            sp = createHeaderLTE(newVal);
            color = getColorLTE(newVal);
        }

        wifi.setText(sp);
        wifi.setTextColor(color);
        return color;
    }

    /**
     * Lists every SSID from the last scan, including whitelisted ones, which show green and
     * checked. A tap asks to add or remove the SSID from the whitelist. Confirming rebuilds this
     * list and re-lays out the scene markers; cancelling restores the checked state that the tap
     * changed.
     */
    void drawTextViewsInterfering() {
        LinearLayout l = findViewById(R.id.linear_l);
        l.removeAllViews();
        for (int i = 0; i < temp_interfering_networks_ssid.size(); i++) {
            final String s = temp_interfering_networks_ssid.get(i);
            RadioButton.OnClickListener listener = v -> {
                final RadioButton bt = (RadioButton) v;

                if (!isSSIDWhiteListed(s)) {
                    pop_up.showMessageOKCalncel(context, "test", "Add to Whitelist?", "Whitelist", (dialog, which) -> {
                        interfering_networks_whitelist.add(s);
                        bt.setChecked(true);
                        drawTextViewsInterfering();
                        changeLayout(user_preview_mode);
                    }, (dialog, which) -> bt.setChecked(false));
                } else {
                    pop_up.showMessageOKCalncel(
                            context,
                            "Remove from whitelist?",
                            "Undo?",
                            "Remove", (dialog, which) -> {
                                removeValueFromArray(interfering_networks_whitelist, s);
                                bt.setChecked(false);
                                drawTextViewsInterfering();
                                changeLayout(user_preview_mode);
                            }, (dialog, which) -> bt.setChecked(true));
                }
            };
            RadioButton bt = new RadioButton(context);
            bt.setId(View.generateViewId());
            bt.setText(s);
            bt.setTextSize(20);
            bt.setPadding(2, 2, 2, 2);
            bt.setButtonDrawable(getDrawable(R.drawable.radiobuttonstyle));
            if (isSSIDWhiteListed(s)) {
                bt.setTextColor(Color.GREEN);
                bt.setChecked(true);
            }

            l.addView(bt);
            bt.setOnClickListener(listener);

        }
    }

    /**
     * The confirm button opens the data-usage screen of the system settings package. If that
     * activity cannot be started, the exception is only logged.
     */
    private void showPopupEnableData(View v) {
        dataHelper.showMessageEnableData(Activity_vr.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                android.content.Intent intent = new android.content.Intent();
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.AppSettings$DataUsageSummaryActivity"));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }
        });
    }

    private void put_Renderable(float x, float y) {

        // No sample is recorded without a frame or while tracking is lost, so every stored
        // position comes from a tracked pose.
        if (arFragment.getArSceneView().getArFrame() == null) {
            return;
        }

        if (arFragment.getArSceneView().getArFrame().getCamera().getTrackingState() != TrackingState.TRACKING) {
            return;
        }


        // Every list is appended here in the same step, which keeps their indexes aligned. The
        // ping value is the last result, not a fresh measurement.
        data_x.add(x);
        data_y.add(y);

        data_signal_index.add(dataHelper.getSignalIndex(this.getApplicationContext()));
        data_signal.add(dataHelper.getSignalValue(this.getApplicationContext()));
        data_ping.add(lastping_value);
        data_speed.add(dataHelper.getSpeedValue(this.getApplicationContext()));
        data_mac.add(dataHelper.getMacValue(this.getApplicationContext()));
        data_best_ssid.add(best_network);
        addval(data_interfering_ssid, temp_interfering_networks_ssid);

        if (!AppSettings.is_mode_wifi(context)) {
            data_lte_bs.add(dataHelper.getLTE_BS(context));
            data_lte_asu.add(dataHelper.getLTE_ASUlevel(context));
        }


        if (modeint == 0 || modeint == 1) {
            // If Preview mode or AR mode place planes
            if (modeint == 0 && (RenderableLayoutGreen == null || RenderableLayoutYellow == null || RenderableLayoutRed == null)) {
                return;
            }
            Pose p = arFragment.getArSceneView().getArFrame().getCamera().getPose();
            // Add some translation
            Pose adjusted_pose = Pose.makeTranslation(0, point_height, 0).compose(p);

            try {
                Anchor anchor2 = arFragment.getArSceneView().getSession().createAnchor(adjusted_pose);
                AnchorNode anchorNode = new AnchorNode(anchor2);
                anchorNode.setParent(arFragment.getArSceneView().getScene());
                anchorNode.addChild(createPlane());
                anchorNode.setName("" + x);
                // The map is redrawn after each placed marker; samples that get no marker do not
                // trigger a redraw.
                show_bitmap(null);
            } catch (Exception e) {
                Crashlytics.logException(e);
            }
        }
    }


    private void onSceneUpdate(FrameTime frameTime) {
        // Forwarded first so the fragment keeps its own per-frame handling even though this
        // listener was added.
        arFragment.onUpdate(frameTime);

        if (arFragment.getArSceneView().getArFrame() == null) {
            return;

        }
        if (arFragment.getArSceneView().getArFrame().getCamera().getTrackingState() != TrackingState.TRACKING) {
            return;
        }


        //Calculate plane distance
        pose_new = arFragment.getArSceneView().getArFrame().getCamera().getPose();
        if (pose_start == null) {
            pose_start = pose_new;
        }
        float dx = pose_start.tx() - pose_new.tx();
        float dy = pose_start.ty() - pose_new.ty();
        float dz = pose_start.tz() - pose_new.tz();
        // Straight-line distance from pose_start. For example, a move of dx 0.6 and dz 0.8 gives
        // sqrt(0.36+0.64) = 1.0, which is not greater than the default distance of 1, so no sample
        // is taken yet.
        float dist = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        my_x = pose_new.tx();
        my_y = pose_new.tz();

        if (dist > distance) {
            pose_start = null;/* create own mesurment, discard sensor's mesurment */
            // pose_start is already cleared, so when a stored sample lies within distance the
            // measurement restarts from the next frame instead of sampling here.
            boolean nearby = dataHelper.isNearBy(data_x, data_y, pose_new.tx(), pose_new.tz(), distance);
            if (nearby) {
                return;
            }
            //put points
            put_Renderable(pose_new.tx(), pose_new.tz());

        }
        if (dist > distance_update_map) {
            show_nav(null);
        }

        //rotate NavPin
        float rot = (float) -Math.toDegrees(Math.asin(pose_new.getRotationQuaternion()[1])) * 2.0f;
        findViewById(R.id.imageViewNorth).setRotation(rot);
    }

    /**
     * Manual sample at the last tracked pose. It skips the distance and nearby checks, so repeated
     * taps can record several samples at one spot.
     */
    public void put_rendarable_buttonHelper(View v) {
        if (pose_new == null) {
            return;
        }
        put_Renderable(pose_new.tx(), pose_new.tz());
    }


    /**
     * Builds the map off the UI thread from the current sample lists and position, reading the
     * sample spacing from preferences again.
     */
    public void show_bitmap(View v) {
        ImageView imageview = findViewById(R.id.imageView);
        BitmapHelperAsync q = new BitmapHelperAsync(data_x, data_y, data_signal_index, my_x, my_y, imageview, context.getSharedPreferences("appsettings", MODE_PRIVATE).getFloat("distance", 1));
        q.execute();

    }

    public void show_nav(View v) {
        View nav = findViewById(R.id.imageViewNorth);
        ImageView imageview = findViewById(R.id.imageView);

        // The first two values are the origin and always 0. The next two are the view size. The
        // last two come from getBitmapPositionInsideImageView and describe the bitmap inside the
        // view.
        int[] bmp_pos = dataHelper.getBitmapPositionInsideImageView(imageview);


        int[] array_info = new int[6];
        //load zero x, y
        array_info[0] = 0;
        array_info[1] = 0;
        //load scaled dims
        array_info[2] = imageview.getWidth();
        array_info[3] = imageview.getHeight();
        //load real bitmap dims
        array_info[4] = bmp_pos[0];
        array_info[5] = bmp_pos[1];


        android.util.Log.v("array_infonav", Arrays.toString(array_info));

        NavHelperAsync q = new NavHelperAsync(data_x, data_y, my_x, my_y, nav, array_info);
        q.execute();
    }

    /**
     * Bitmap of the map currently shown, taken from the image view by vr_utils.
     */
    Bitmap loadMapBitmap() {
        ImageView imageview = findViewById(R.id.imageView);
        return vr_utils.loadMapBitmap(imageview);
    }

    /**
     * Requires the camera permission before anything else and requests it when missing. It then
     * saves the map to the gallery and offers the saved path as a shared image stream. A null path
     * means the save failed and shows an error toast.
     */
    public void share_action(View v) {

        if (!permissionHelper.hasCameraPermission(this)) {
            Toast.makeText(Activity_vr.this, R.string.camer_permission,
                    Toast.LENGTH_LONG).show();


            permissionHelper.requestCameraPermission(this);
            return;

        }


        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("image/*");


        String path = saveimageHelper.save_image_to_gallery(loadMapBitmap(), Activity_vr.this);
        if (path != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
            startActivity(Intent.createChooser(intent, "Share"));
            Answers.getInstance().logCustom(new CustomEvent("SHARE"));

        } else {
            Toast toast = Toast.makeText(Activity_vr.this, "Error", Toast.LENGTH_SHORT);
            toast.show();

        }


    }

    /**
     * Same gate as share_action. The result of a grant with request code 1 calls this method
     * again, and a null path shows the nothing-to-save message.
     */
    public void save_action(View v) {
        if (!permissionHelper.hasCameraPermission(this)) {
            Toast.makeText(Activity_vr.this, R.string.storage_permission,
                    Toast.LENGTH_LONG).show();
            permissionHelper.requestCameraPermission(this);
            return;

        }
        String path = saveimageHelper.save_image_to_gallery(loadMapBitmap(), Activity_vr.this);
        if (path != null) {
            Toast toast = Toast.makeText(Activity_vr.this, R.string.saved_gallery, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            Toast toast = Toast.makeText(Activity_vr.this, R.string.nothing_to_save, Toast.LENGTH_SHORT);
            toast.show();
        }
    }


    private Node createPlane() {
        ViewRenderable RenderableLayout = null;
        // A signal index of 2, 1 or 0 picks green, yellow or red. Any other value leaves the
        // renderable null when it is passed to Plane.
        int signal = dataHelper.getSignalIndex(this);
        if (signal == 2) {
            RenderableLayout = RenderableLayoutGreen;
        }
        if (signal == 1) {
            RenderableLayout = RenderableLayoutYellow;
        }
        if (signal == 0) {
            RenderableLayout = RenderableLayoutRed;
        }

        SpannableString svalue = null;
        SpannableString scaption = null;
        int color = 0;
        // The marker's main text and colour come from the stored primary layout, and its caption
        // comes from the secondary layout.
        if (AppSettings.is_mode_wifi(context)) {
            color = getColorWifi(AppSettings.getLayoutPrimary(context));
            svalue = createHeaderWiFi(AppSettings.getLayoutPrimary(context));
            scaption = createHeaderWiFi(AppSettings.getLayoutSecondary(context));
        } else {
            color = getColorLTE(AppSettings.getLayoutPrimary(context));
            svalue = createHeaderLTE(AppSettings.getLayoutPrimary(context));
            scaption = createHeaderLTE(AppSettings.getLayoutSecondary(context));
        }
        return new Plane(this, svalue, scaption, plane_scale, RenderableLayout, color, AppSettings.getLayoutPrimary(context));
    }


    SpannableString createHeaderWiFi(int type) {
        // Header text for a WiFi layout value: 0 signal in dBm, 1 speed in Mbit/s, 2 last ping in
        // ms, 3 frequency index of the latest MAC, 4 interfering networks, 5 best-access-point
        // status. Any other value falls back to the signal.
        switch (type) {
            case 0:
                return dataHelper.add_units_to_string("dBm", "" + dataHelper.getSignalValue(this));
            case 4:
                return dataHelper.add_units_to_string(dataHelper.getInterfering_SSID_Value(context, getCleanInterferingArray(temp_interfering_networks_ssid)), "");
            case 1:
                return dataHelper.add_units_to_string("Mbit/s", dataHelper.getSpeedValue(this));
            case 2:
                return dataHelper.add_units_to_string("ms", String.valueOf(lastping_value));
            case 5:
                return dataHelper.add_units_to_string("", dataHelper.getBest_SSID_Value(context, best_network));
            case 3:
                if (data_mac.size() > 0) {
                    // Value "#" plus the index of the last MAC among all stored MACs, with the MAC
                    // in parentheses as the unit text. Before any sample exists it falls back to
                    // the interfering-network text.
                    return dataHelper.add_units_to_string(" (" + data_mac.get(data_mac.size() - 1) + ")", "#" + dataHelper.getFrequencyIndex(data_mac.get(data_mac.size() - 1), data_mac));
                }
                return dataHelper.add_units_to_string(dataHelper.getInterfering_SSID_Value(context, getCleanInterferingArray(temp_interfering_networks_ssid)), "");

        }
        return dataHelper.add_units_to_string("dBm", "" + dataHelper.getSignalValue(this));
    }


    /**
     * Colour for the same layout values as createHeaderWiFi, with the same fallbacks, so text and
     * tint always match.
     */
    int getColorWifi(int type) {
        switch (type) {
            case 0:
                return dataHelper.getSignalColor(this);
            case 1:
                return dataHelper.getSpeedColor(this, null);
            case 2:
                return dataHelper.getPingColor(lastping_value);
            case 4:
                return dataHelper.getInterfering_SSID_Color(this, getCleanInterferingArray(temp_interfering_networks_ssid));
            case 5:
                return dataHelper.getBest_SSID_Color(context, best_network);
            case 3:
                if (data_mac.size() > 0) {
                    return dataHelper.getFrequencyColor(data_mac.get(data_mac.size() - 1), data_mac);
                }
                return dataHelper.getInterfering_SSID_Color(this, getCleanInterferingArray(temp_interfering_networks_ssid));

        }
        return dataHelper.getSignalColor(this);
    }


    /**
     * LTE header text: 0 signal in dBm, 1 connection value, 2 last ping in ms, 3 frequency index
     * of the latest base station followed by "#", 4 ASU level. Value 3 shows the ASU level until
     * the first sample exists, and other values fall back to the signal.
     */
    SpannableString createHeaderLTE(int type) {
        switch (type) {
            case 0:
                return dataHelper.add_units_to_string("dBm", "" + dataHelper.getSignalValue(this));
            case 1:
                return dataHelper.add_units_to_string("", dataHelper.getLTEConnectionValue(this));
            case 2:
                return dataHelper.add_units_to_string("ms", String.valueOf(lastping_value));
            case 3:
                if (data_lte_bs.size() > 0) {
                    return dataHelper.add_units_to_string(" (" + data_lte_bs.get(data_lte_bs.size() - 1) + ")", dataHelper.getFrequencyIndex(data_lte_bs.get(data_lte_bs.size() - 1), data_lte_bs) + "#");
                }
                return dataHelper.add_units_to_string("asu", "" + dataHelper.getLTE_ASUlevel(this));
            case 4:
                return dataHelper.add_units_to_string("asu", "" + dataHelper.getLTE_ASUlevel(this));

        }
        return dataHelper.add_units_to_string("dBm", "" + dataHelper.getSignalValue(this));
    }


    /**
     * Colours for the LTE values, with the same fallbacks as createHeaderLTE.
     */
    int getColorLTE(int type) {
        switch (type) {
            case 0:
                return dataHelper.getSignalColor(this);
            case 1:
                return dataHelper.getLTEConnectionColor(dataHelper.getLTEConnectionValue(this));
            case 2:
                return dataHelper.getPingColor(lastping_value);
            case 3:
                if (data_lte_bs.size() > 0) {
                    return dataHelper.getFrequencyColor(data_lte_bs.get(data_lte_bs.size() - 1), data_lte_bs);
                }
                return dataHelper.getLTE_ASUColor(dataHelper.getLTE_ASUlevel(this));
            case 4:
                return dataHelper.getLTE_ASUColor(dataHelper.getLTE_ASUlevel(this));
        }
        return dataHelper.getSignalColor(this);
    }


    void startRepeatingTask() {
        // The pending post is removed first, so calling this again restarts the chain rather than
        // adding a second one.
        mHandler.removeCallbacks(mStatusChecker);
        mStatusChecker.run();
    }

    void stopRepeatingTask() {
        mHandler.removeCallbacks(mStatusChecker);
    }

    /**
     * The tick body. It refreshes the readout, and when the picker value differs from the last
     * applied one, it re-lays out the markers once.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                update_wifiinfo();
                if (currnet_preview_mode != user_preview_mode) {
                    currnet_preview_mode = user_preview_mode;
                    changeLayout(user_preview_mode);
                    android.util.Log.v("repeatingha", "changinglayout");

                }


            } finally {
                // 100% guarantee that this will be called after this method returns
                mHandler.postDelayed(mStatusChecker, delay);
            }
        }
    };


    /**
     * Opens the explanation dialog. On confirm it requests coarse location if still missing and
     * removes the prompt click handlers; the outcome arrives in onRequestPermissionsResult.
     */
    public void permission_coarse_location(View v) {
        permissionHelper.showMessageLocationCoarsePremission(Activity_vr.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!permissionHelper.hasLocationCoarsePermission(Activity_vr.this)) {
                    Toast.makeText(Activity_vr.this, R.string.permission_coarse,
                            Toast.LENGTH_LONG).show();
                    permissionHelper.requestLocationCoarsePermission(Activity_vr.this);
                    removePermissionListners();

                    return;
                }
            }
        });
    }

    /**
     * On confirm it opens the system location settings and removes the prompt click handlers. The
     * next scan attempt checks the service again.
     */
    public void permission_location_service(View v) {
        permissionHelper.showMessageLocationService(Activity_vr.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(Activity_vr.this, "Location service should be enabled",
                        Toast.LENGTH_LONG).show();

                Intent i = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                context.startActivity(i);
                removePermissionListners();
                return;
            }
        });


    }

    void setupNavStartPos() {
        ImageView NavPin = findViewById(R.id.imageViewNorth);
        ImageView MapView = findViewById(R.id.imageView);
        vr_utils.setupNavStartPos(NavPin, MapView);
    }


    /**
     * Chooses a target and starts a ping when none is in progress. When ping_try_null has reached
     * 4, this call resets it, flips ping_gw and pings the DNS address, which is the default
     * target. The next calls then use the newly chosen target.
     */
    void queryping() {
        String ip1 = AppSettings.getPingGw(context);

        String ip2 = AppSettings.getPingNs(context);

        WifiManager mWifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        // In WiFi mode the addresses set in AppSettings are replaced by the DHCP gateway and first
        // DNS server; in LTE mode they stay as set above.
        if (mWifiManager != null && AppSettings.is_mode_wifi(context)) {
            android.net.DhcpInfo d = mWifiManager.getDhcpInfo();
            ip1 = dataHelper.format_ipaddr(d.gateway);
            ip2 = dataHelper.format_ipaddr(d.dns1);
        }

        if (!ping_reply_busy) {
            ping ping = new ping();
            String selected_ipaddr = ip2;
            if (ping_try_null < 4) {
                if (ping_gw) {
                    android.util.Log.v("ping", "Ping GW: " + ip1);
                    selected_ipaddr = ip1;
                } else {
                    android.util.Log.v("ping", "Ping DNS: " + ip2);
                    selected_ipaddr = ip2;
                }
            } else {
                ping_try_null = 0;
                ping_gw = !ping_gw;
            }
            if (!selected_ipaddr.equals("0.0.0.0")) {
                ping.execute(selected_ipaddr);
            }
        }
    }

    /**
     * Stores the layout value first, so it is kept even when no scene exists. It then passes the
     * scene's children and all stored per-sample lists to inflateLayout, with each sample's
     * interfering list filtered by the current whitelist.
     */
    void changeLayout(int new_preview_mode) {
        AppSettings.setLayoutPrimary(new_preview_mode, this);


        if (arFragment == null) {
            return;
        }

        new inflateLayout(
                new_preview_mode,
                arFragment.getArSceneView().getScene().getChildren(),
                this,
                data_signal,
                data_speed,
                data_ping,
                lastping_value,
                data_mac,
                getCleanInterferingDataArray(data_interfering_ssid),
                data_best_ssid,
                data_lte_bs,
                data_lte_asu
        );


    }


    /**
     * Receiver of the scan in progress. It is replaced on every scan, unregisters itself after its
     * result, and is null before the first scan.
     */
    private BroadcastReceiver BR;

    public void scan_wifi() {
        /**
         After 6.0, you also need permission for ACCESS_COARSE_LOCATION and
         last but not least, location service should be enable.
         (you should check at run time)
         */

        //Check for PERMIISION_LOCATION
        if (!permissionHelper.hasLocationCoarsePermission(Activity_vr.this)) {
            // With no permission or location service, the message is stored in place of scan
            // results, so the readout and indicator show it until a scan succeeds.
            temp_interfering_networks_ssid.clear();
            temp_interfering_networks_ssid.add("Check location permission!");
            askforlocation(false);
            return;
        }
        if (!dataHelper.isLocationServiceEnabled(context)) {
            temp_interfering_networks_ssid.clear();
            temp_interfering_networks_ssid.add("Enable location!");
            askforlocationservice(false);
            return;
        }


        scan_active = true;

        android.util.Log.v("scanwifi", "Startscan");

        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager != null && mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            // Connection details are captured when the scan starts, and the receiver compares
            // every result against this snapshot.
            WifiInfo mynet = mWifiManager.getConnectionInfo();
            String mynetBSSID = mWifiManager.getConnectionInfo().getBSSID();
            int mynetfrequency = mWifiManager.getConnectionInfo().getFrequency();

            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

            // A scan whose result never came still has its receiver registered.
            try {
                unregisterReceiver(BR);
            } catch (Exception e) {
                Crashlytics.log("reciever is null");
            }
            BR = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    android.util.Log.v("scanwifi", "***** SCAN Receive *****");
                    //Get information form scan
                    List<ScanResult> results = mWifiManager.getScanResults();
                    android.util.Log.v("scanwifi", "results size:  " + results.size());
                    temp_interfering_networks_ssid.clear();
                    best_network = true;
                    for (int i = 0; i < results.size(); i++) {
                        // Checks for the same SSID within 1200 MHz of the connected frequency. For
                        // a connection on 2437, a 2462 result (25 apart) counts, but a 5180 result
                        // (2743 apart) does not. Only a louder access point with a different BSSID
                        // clears best_network.
                        if (Math.abs(mynetfrequency - results.get(i).frequency) < 1200 && (results.get(i).SSID.equals(dataHelper.cutstringfirstandlast(mynet.getSSID())))) {
                            if (!results.get(i).BSSID.equals(mynetBSSID)) {
                                if ((results.get(i).level > mynet.getRssi())) {
                                    android.util.Log.v("scanwifi", "NOT Connected to best AP." + results.get(i).SSID + "/" + results.get(i).BSSID);
                                    best_network = false;
                                }
                            }
                        }

                        // Any other BSSID louder than interfering_signal is tested, including
                        // access points of the user's own network. The connected channel is always
                        // taken as 20 MHz wide.
                        if (!results.get(i).BSSID.equals(mynetBSSID)) {
                            if ((results.get(i).level > interfering_signal)) {
                                int width = results.get(i).channelWidth;
                                int mine_width = 20;

                                if (dataHelper.check_interference(mynetfrequency, mine_width, results.get(i).frequency, width, results.get(i).level)) {
                                    android.util.Log.v("scanwifi", "Interfering: " + results.get(i).SSID);
                                    if (!results.get(i).SSID.equals("")) {
                                        temp_interfering_networks_ssid.add(results.get(i).SSID);
                                    } else {
                                        temp_interfering_networks_ssid.add(">>Hidden SSID<<");
                                    }
                                }
                            }
                        }
                    }
                    android.util.Log.v("scanwifi", "Finishscan");
                    animations_helper.scan_done(findViewById(R.id.imageViewMyWiFi));
                    scan_active = false;
                    // Unregistering after the first result makes each receiver handle exactly one
                    // scan.
                    try {
                        unregisterReceiver(BR);
                    } catch (Exception e) {
                        Crashlytics.log("reciever is null");
                    }
                }
            };

            //Register Broadcast
            try {
                // A failed registration is only logged. The scan still starts, and its results are
                // not received.
                registerReceiver(BR, filter);
            } catch (Exception e) {
                Crashlytics.log("Huawei exeption");
                Crashlytics.logException(e);
            }
            try {
                // A NullPointerException from startScan is logged, and scan_active stays true
                // until a later scan's receiver clears it.
                mWifiManager.startScan();
            } catch (NullPointerException e) {
                Crashlytics.logException(e);
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Code 1 retries saving after a grant. Code 2 is location: a grant clears the prompts and
        // shows a scanning state until the next scan, and a denial forces the location prompt
        // again.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    save_action(null);
                }
                break;
            }
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    removePermissionListners();
                    temp_interfering_networks_ssid.clear();
                    temp_interfering_networks_ssid.add("Scanning...");
                    TextView wifi = findViewById(R.id.vr_ssid);
                    TextView wifi2 = findViewById(R.id.vr_value);
                    wifi.setText(R.string.scanning);
                    wifi2.setText(R.string.scanning);
                } else {
                    askforlocation(true);
                }
            }
        }
        return;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With ads enabled and an interstitial loaded, Back shows the ad and is consumed, and
        // closing the ad finishes the activity. Otherwise Back behaves as normal.
        if (showads && keyCode == KeyEvent.KEYCODE_BACK) {
            android.util.Log.d(this.getClass().getName(), "back button pressed");
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                return true;
            } else {
                android.util.Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setAdListner() {
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                finish();
            }
        });
    }


    public void query_() {

        // A failed setup is only logged; the inventory query still runs.
        if (!isSetup) {
            android.util.Log.i(tag, "\t- inv.hasPurchase()   = " + null);
        }
        try {
            mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                @Override
                public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                    // Owning any one of the three products returns before init_ads, so ads stay
                    // off. A failed query also leaves ads off.
                    if (result.isSuccess()) {

                        android.util.Log.i(tag, "\t- inv.hasPurchase(1)   = " + inv.hasPurchase(productID1));
                        android.util.Log.i(tag, "\t- inv.hasPurchase(2)   = " + inv.hasPurchase(productID2));
                        android.util.Log.i(tag, "\t- inv.hasPurchase(3)   = " + inv.hasPurchase(productID3));

                        if (inv.hasPurchase(productID1)) {
                            return;
                        }

                        if (inv.hasPurchase(productID2)) {
                            return;
                        }

                        if (inv.hasPurchase(productID3)) {
                            return;
                        }
                        init_ads();
                        showads = true;

                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
