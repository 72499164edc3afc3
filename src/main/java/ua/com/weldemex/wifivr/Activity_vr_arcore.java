package ua.com.weldemex.wifivr;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.Image;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.snackbar.Snackbar;
import com.google.ar.core.Anchor;
import com.google.ar.core.ArCoreApk;
import com.google.ar.core.Camera;
import com.google.ar.core.Config;
import com.google.ar.core.Frame;
import com.google.ar.core.LightEstimate;
import com.google.ar.core.Plane;
import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.core.TrackingFailureReason;
import com.google.ar.core.TrackingState;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.NotYetAvailableException;
import com.google.ar.core.exceptions.UnavailableApkTooOldException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableSdkTooOldException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import ua.com.weldemex.wifivr.Arrays.ArrayTools;
import ua.com.weldemex.wifivr.common.helpers.CameraPermissionHelper;
import ua.com.weldemex.wifivr.common.helpers.DepthSettings;
import ua.com.weldemex.wifivr.common.helpers.DisplayRotationHelper;
import ua.com.weldemex.wifivr.common.helpers.FullScreenHelper;
import ua.com.weldemex.wifivr.common.helpers.InstantPlacementSettings;
import ua.com.weldemex.wifivr.common.helpers.SnackbarHelper;
import ua.com.weldemex.wifivr.common.helpers.TapHelper;
import ua.com.weldemex.wifivr.common.helpers.TrackingStateHelper;
import ua.com.weldemex.wifivr.common.samplerender.Framebuffer;
import ua.com.weldemex.wifivr.common.samplerender.GLError;
import ua.com.weldemex.wifivr.common.samplerender.Mesh;
import ua.com.weldemex.wifivr.common.samplerender.SampleRender;
import ua.com.weldemex.wifivr.common.samplerender.Shader;
import ua.com.weldemex.wifivr.common.samplerender.Texture;
import ua.com.weldemex.wifivr.common.samplerender.VertexBuffer;
import ua.com.weldemex.wifivr.common.samplerender.arcore.BackgroundRenderer;
import ua.com.weldemex.wifivr.common.samplerender.arcore.SpecularCubemapFilter;
import ua.com.weldemex.wifivr.datacontainer.datacontainer;
import ua.com.weldemex.wifivr.datacontainer.datacontainerwithanchor;
import ua.com.weldemex.wifivr.picker.PickerAdapterJava;
import ua.com.weldemex.wifivr.picker.PickerLayoutManagerJava;
import ua.com.weldemex.wifivr.picker.ScreenUtilsJava;
import ua.com.weldemex.wifivr.util.animations_helper;
import ua.com.weldemex.wifivr.util.logger;
import ua.com.weldemex.wifivr.util.permissionHelper;
import ua.com.weldemex.wifivr.util.ping;

/**
 * Implements SampleRender.Renderer, so the SampleRender built over surfaceView in onCreate calls
 * onSurfaceCreated, onSurfaceChanged and onDrawFrame on the GL thread. The status loop, permission
 * prompts and picker run on the main thread.
 */
public class Activity_vr_arcore extends AppCompatActivity
        implements SampleRender.Renderer
{
    //AR
    private SampleRender render;
    /**
     * Created in onResume only after ARCore reports INSTALLED and camera permission is held. It
     * stays null until then, after a CameraNotAvailableException on resume, and after onDestroy,
     * and onDrawFrame returns at once while it is null. Setting it to null makes the next onResume
     * build a new session.
     */
    private Session session;
    /**
     * Reference pose for the movement test in onDrawFrame. Null means the next frame's camera pose
     * becomes the reference, so that frame measures a movement of zero.
     */
    private Pose pose_start;
    /**
     * Alert button shown while a permission or a setting is missing. Its click listener is
     * switched between the fine-location, phone-state and location-service prompts, and
     * removePermissionListners clears it and hides it again.
     */
    public View viewAlert;

    /**
     * A helper to manage the sample snackbar.
     */
    private final SnackbarHelper messageSnackbarHelper = new SnackbarHelper();

    /**
     * Helpers to manage tracking behaviour.
     */
    private final TrackingStateHelper trackingStateHelper = new TrackingStateHelper(this);
    /**
     * The same imageViewNorth view; onDrawFrame rotates it to the camera yaw, and it also anchors
     * the 'Cannot scan band' Snackbar.
     */
    private View northView;
    /**
     * Set after the camera texture id has been passed to the session, so that hand-over happens
     * once on the GL thread and not on every frame.
     */
    private boolean hasSetTextureNames = false;

    /**
     * Read on every frame to decide whether the background renderer shows depth colours and uses
     * depth for occlusion, and whether a depth image is acquired at all.
     */
    private final DepthSettings depthSettings = new DepthSettings();
    private final boolean[] depthSettingsMenuDialogCheckboxes = new boolean[2];
    private final InstantPlacementSettings instantPlacementSettings =
            new InstantPlacementSettings();
    private final boolean[] instantPlacementSettingsMenuDialogCheckboxes = new boolean[1];

    private final long lastPointCloudTimestamp = 0;

    /**
     * Anchor list used only by onDrawFrame__; onDrawFrame keeps its anchors, together with their
     * readings, in anchorswithdata.
     */
    private final ArrayList<Anchor> anchors = new ArrayList<>();
    /**
     * Pairs each placed anchor with the readings taken at placement. Non-premium users are limited
     * to 30 entries. onDrawFrame reads it on the GL thread and the whitelist dialog edits its
     * lists on the main thread, both while holding the activity lock.
     */
    private final ArrayList<datacontainerwithanchor.dataHolderWithAnchor> anchorswithdata = new ArrayList<>();

    /**
     * Created in onCreate on the main thread, so the mStatusChecker ticks it posts run on the main
     * looper and may touch views.
     */
    private Handler mHandler;
    private RecyclerView rvHorizontalPicker;
    private PickerAdapterJava sliderAdapter;
    /**
     * Main value line. setPreviewValues writes the header text and colour here, and the permission
     * prompts take over its click listener until removePermissionListners clears it.
     */
    private TextView tvSignal;
    /**
     * Shows the SSID, the carrier name or a 'location required' hint, depending on mode and
     * permissions. Its click listener opens whichever prompt is currently missing.
     */
    private TextView tvSsid;

    /**
     * Read from the 'distance' preference in onCreate, defaulting to 1. Only onDrawFrame__ uses
     * this field as its step; show_bitmap reads the preference again for itself.
     */
    float distance;
    /**
     * Once the camera has moved more than this from pose_start, each frame calls show_nav. That is
     * half the 0.2 m placement step, so show_nav runs before each new point is stored.
     */
    float distance_update_map = 0.1f;

    private static final String TAG = "Activity_vr_arcore";

    private GLSurfaceView surfaceView;

    private boolean installRequested;

    private FirebaseAnalytics mFirebaseAnalytics;

    private DisplayRotationHelper displayRotationHelper;

    /**
     * Nine factors, one per coefficient. updateSphericalHarmonicsCoefficients multiplies all three
     * components of coefficient k by entry k before they are uploaded to the green shader.
     */
    private static final float[] sphericalHarmonicFactors = {
            0.282095f,
            -0.325735f,
            0.325735f,
            -0.325735f,
            0.273137f,
            -0.273137f,
            0.078848f,
            -0.273137f,
            0.136569f,
    };

    /**
     * Passed with the sample count to SpecularCubemapFilter in onSurfaceCreated. The mipmap count
     * that the filter reports is compiled into each cube shader as NUMBER_OF_MIPMAP_LEVELS.
     */
    private static final int CUBEMAP_RESOLUTION = 16;
    private static final int CUBEMAP_NUMBER_OF_IMPORTANCE_SAMPLES = 32;

    // Rendering. The Renderers are created here, and initialized when the GL surface is created.
    private BackgroundRenderer backgroundRenderer;
    /**
     * Built in onSurfaceCreated with a fixed colour and a point size of 55; onDrawFrame, as shown,
     * never draws the point cloud.
     */
    private Shader pointCloudShader;
    private VertexBuffer pointCloudVertexBuffer;
    private Mesh pointCloudMesh;
    /**
     * The three cube shaders share the cube mesh, the filtered cubemap and the DFG texture, and
     * differ only in albedo: green uses cube_green.png, yellow uses cube_yellow.png and red uses
     * cube_cyan.png. Only the green one receives light-estimate uniforms.
     */
    private Shader virtualObjectShaderGreen;
    private Shader virtualObjectShaderYellow;
    private Shader virtualObjectShaderRed;
    /**
     * Created at 1x1 and resized to the surface in onSurfaceChanged. It is cleared on each frame,
     * the cubes are drawn into it, and drawVirtualScene then composites it over the camera image.
     */
    private Framebuffer virtualSceneFramebuffer;

    /**
     * One mesh from models/cube.obj, shared by every anchor. Only the shader and the matrices
     * change between draws.
     */
    private Mesh virtualObjectMesh;

    // Environmental HDR
    private Texture dfgTexture;
    /**
     * Turns the environmental HDR cubemap from the light estimate into the filtered cubemap that
     * the cube shaders sample.
     */
    private SpecularCubemapFilter cubemapFilter;

    // Temporary matrix allocated here to reduce number of allocations for each frame.
    private final float[] modelMatrix = new float[16];
    private final float[] viewMatrix = new float[16];
    private final float[] projectionMatrix = new float[16];
    private final float[] modelViewMatrix = new float[16]; // view x model
    private final float[] modelViewProjectionMatrix = new float[16]; // projection x view x model

    /**
     * 27 floats, 9 coefficients times 3 components, rewritten in place whenever a valid light
     * estimate arrives, so no array is allocated per frame.
     */
    private final float[] sphericalHarmonicsCoefficients = new float[9 * 3];
    /**
     * Inverse of the current view matrix, uploaded as u_ViewInverse to the green shader together
     * with each valid light estimate.
     */
    private final float[] viewInverseMatrix = new float[16];
    /**
     * updateMainLight writes only the first three entries; the fourth keeps its initial value for
     * every transform.
     */
    private final float[] worldLightDirection = {0.0f, 0.0f, 0.0f, 0.0f};
    private final float[] viewLightDirection = new float[4]; // view x world light direction

    // Tap handling and UI.
    private TapHelper tapHelper;

    /**
     * The same near and far pair is passed to getProjectionMatrix and to drawVirtualScene on each
     * frame.
     */
    private static final float Z_NEAR = 0.1f;
    private static final float Z_FAR = 100f;

    /**
     * Snapshot of the current Wi‑Fi connection. It is null until the first update_values tick
     * builds it and is then updated field by field on every tick. The Wi‑Fi header shows
     * 'scanning' while it is null, and Wi‑Fi anchors copy its fields when they are placed.
     */
    public datacontainer.dataHolderWiFi mDataHolderWiFi = null;

    /**
     * queryping starts no new ping while this is true.
     */
    public static boolean ping_reply_busy;
    /**
     * data_x holds the camera x and data_y the camera z of each stored point, so the pair lies in
     * the floor plane. put_Renderable appends to every data_* list together, so index i means the
     * same point in all of them.
     */
    private final ArrayList<Float> data_x = new ArrayList<>();
    private final ArrayList<Float> data_y = new ArrayList<>();

    /**
     * Signal index at each stored point; show_bitmap passes it to BitmapHelperAsync with the
     * coordinates.
     */
    private final ArrayList<Integer> data_signal_index = new ArrayList<>();
    private final ArrayList<Integer> data_signal = new ArrayList<>();
    private final ArrayList<String> data_speed = new ArrayList<>();
    private final ArrayList<Integer> data_ping = new ArrayList<>();
    /**
     * BSSID at each stored point, so the same MAC repeats across points.
     * dataHelper.getFrequencyIndex and getFrequencyColor take a MAC together with this whole list,
     * for the header and for the position-3 cubes.
     */
    private final ArrayList<String> data_mac = new ArrayList<>();
    private final ArrayList<Boolean> data_best_ssid = new ArrayList<>();

    /**
     * Filled only while the mode is not Wi‑Fi. LTE position 3 ranks base stations against this
     * list the same way data_mac is used for Wi‑Fi.
     */
    private final ArrayList<String> data_lte_bs = new ArrayList<>();
    private final ArrayList<Integer> data_lte_asu = new ArrayList<>();

    /**
     * Interfering SSIDs from the latest scan, with hidden networks stored as '>>Hidden SSID<<'.
     * Each scan result clears and rebuilds it. When no scan can run it holds a single status line
     * such as 'Enable location!' or 'Scanning...' in place of results.
     */
    private final ArrayList<String> temp_interfering_networks_ssid = new ArrayList<>();
    /**
     * SSIDs the user chose to exclude. getCleanInterferingArray drops them before anything is
     * counted, coloured or listed as interfering.
     */
    private final ArrayList<String> interfering_networks_whitelist = new ArrayList<>();

    /**
     * One copy of the interfering list per stored point, appended by addval in step with the other
     * data_* lists.
     */
    ArrayList<ArrayList<String>> data_interfering_ssid = new ArrayList<ArrayList<String>>();

    /**
     * Fixed origin, always 0, passed to BitmapHelperAsync by show_bitmap.
     */
    private final float my_x = 0;
    private final float my_y = 0;

    /**
     * mStatusChecker copies user_preview_mode into currnet_preview_mode whenever they differ. The
     * start value of -1 means the first tick always sees a difference.
     */
    int user_preview_mode = 0;
    int currnet_preview_mode = -1;

    /**
     * Read once in onCreate. onDrawFrame uses it to choose the anchor contents and the colouring,
     * while other methods ask AppSettings.is_mode_wifi each time.
     */
    private boolean ismodewifi;
    /**
     * Last ping result in ms, set through updatePing. The header, the ping colour, update_values
     * and put_Renderable all read it.
     */
    public static int lastping_value = 0;

    /**
     * Each of these flags limits a prompt to once per activity instance. Only showlocationservice
     * is ever cleared, through askforlocationservice(true).
     */
    boolean showdisablewifi = false;
    boolean showenabledata = false;
    boolean showlocation = false;
    boolean showlocationservice = false;
    /**
     * True pings the gateway and false the DNS server. queryping flips it each time ping_try_null
     * reaches 4.
     */
    boolean ping_gw = true;
    /**
     * Override network type from TelephonyDisplayInfo, written by phoneStateListener on Android 11
     * and later.
     */
    public static int fiveGtype;
    /**
     * Receiver of the most recent scan. A new one is built for each scan, and onDestroy
     * unregisters whichever one is still held.
     */
    private BroadcastReceiver scanReceiver;
    /**
     * Wall-clock ms of the last scan start. Zero means no scan yet, which lets scan_run start one
     * at once.
     */
    long scan_run_time;
    /**
     * queryping compares this with 4; once it reaches 4 the counter is reset to 0 and the endpoint
     * flips.
     */
    public static int ping_try_null = 0;
    /**
     * Holds the loaded interstitial ad; the load callbacks in loadAd and init_ads set it and clear
     * it.
     */
    private InterstitialAd mInterstitialAd;

    // minimum scan level for a network to be counted as interfering
    static int interfering_signal = -80;

    public static int getFiveGtype() {
        return fiveGtype;
    }

    /**
     * Index of the selected picker item, which chooses the header metric and the cube colouring
     * rule. It is written on the main thread by the picker callback and read by onDrawFrame on the
     * GL thread.
     */
    int curpickervalue;

    /**
     * Snackbar texts used only by onDrawFrame__.
     */
    private static final String SEARCHING_PLANE_MESSAGE = "Searching for surfaces...";
    private static final String WAITING_FOR_TAP_MESSAGE = "Tap on a surface to place an object.";

    public int getCurrentMode() {
        return curpickervalue;
    }

    /**
     * Stores a ping result. getPingValue, the headers, the colours and put_Renderable read it on
     * later ticks and frames.
     */
    public static void updatePing(int curping) {
        lastping_value = curping;
    }

    /**
     * Pads the list on both sides by half the screen width minus 40 dp, so the first and last
     * items can reach the centre; for example, a 1080 px screen at density 3 gives 540 - 120 = 420
     * px. The layout manager's callback updates the adapter selection, the header, curpickervalue
     * and user_preview_mode for the given position. A tap on an item scrolls it into place through
     * the adapter callback.
     */
    public void  setPicker(RecyclerView recycler_picker, PickerAdapterJava pickerAdapterJava, Context context, ArrayList<String> list) {

        int margin = ScreenUtilsJava.getScreenWidth(context) / 2 - ScreenUtilsJava.dpToPx(context, 40);
        recycler_picker.setPadding(margin, 0, margin, 0);

        PickerLayoutManagerJava pickerLayoutManagerJava = new PickerLayoutManagerJava(context);
        pickerLayoutManagerJava.callback = position -> {
            pickerAdapterJava.setSelectedItem(position);
            setPreviewValues(position, tvSignal);
            curpickervalue = position;
            user_preview_mode = position;
        };
        recycler_picker.setLayoutManager(pickerLayoutManagerJava);
        pickerAdapterJava.setData(list);
        pickerAdapterJava.callback = view -> recycler_picker.smoothScrollToPosition(recycler_picker.getChildLayoutPosition(view));

        recycler_picker.setAdapter(pickerAdapterJava);
        // Scrolls to item 0 so the picker starts on the first mode, matching curpickervalue's
        // default of 0.
        pickerLayoutManagerJava.smoothScrollToPosition(recycler_picker, new RecyclerView.State(), 0);

    }

    /**
     * Centres the north indicator on imageView once it is laid out. Example: imageView at (100,
     * 200), 300x300, indicator 40x40 gives x = 100 - 20 + 150 = 230.
     */
    void setupNavStartPos(){
        ImageView north = findViewById(R.id.imageViewNorth);

        ImageView imageView = findViewById(R.id.imageView);
        vr_utils.setupNavStartPos(north, imageView);
    }


    /**
     * Registered by update_values in LTE mode on Android 11 and later while READ_PHONE_STATE is
     * granted, and removed in onDestroy with LISTEN_NONE.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {


        @Override
        public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {

            // Without READ_PHONE_STATE the callback returns before anything is recorded, so
            // fiveGtype keeps its last value.
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            super.onDisplayInfoChanged(telephonyDisplayInfo);
            // getOverrideNetworkType only exists from Android 11 (R), so older releases never
            // update fiveGtype.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                Log.v("telephonyDisplayInfo.getOverrideNetworkType()", telephonyDisplayInfo.getOverrideNetworkType() + "");
                fiveGtype = telephonyDisplayInfo.getOverrideNetworkType();
            }

        }

    };

    /**
     * Set to this activity in onCreate. initViews, setPreviewValues and most helpers below use it
     * for settings, resources and view creation, so they must not run before onCreate has set it.
     */
    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AR Preview init
        setContentView(R.layout.activity_vr_arcore);

        // The mode is fixed here for the anchor logic in onDrawFrame; the other methods re-read it
        // from AppSettings.
        ismodewifi = AppSettings.is_mode_wifi(getApplicationContext());

        surfaceView = findViewById(R.id.surfaceview);
        displayRotationHelper = new DisplayRotationHelper(/*context=*/ this);
        context = this;
        // SampleRender receives this activity as its renderer, so the GL callbacks below draw with
        // the fields of this instance.
        render = new SampleRender(surfaceView, this, getAssets());
        // Starting at false makes onResume's first requestInstall call ask the user to install
        // ARCore if it is missing.
        installRequested = false;
        depthSettings.onCreate(context);
        instantPlacementSettings.onCreate(context);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        SharedPreferences settings = getSharedPreferences("appsettings", MODE_PRIVATE);
        // Defaults to 1 when the 'distance' preference has never been saved.
        distance = settings.getFloat("distance", 1);
        // Init_TextViews

        mHandler = new Handler();

        rvHorizontalPicker = findViewById(R.id.horizontal_picker);
        tvSignal = findViewById(R.id.vr_value);
        tvSsid = findViewById(R.id.vr_ssid);
        viewAlert = findViewById(R.id.fabAlert);

        setupNavStartPos();

        northView = findViewById(R.id.imageViewNorth);

        // Must come after rvHorizontalPicker and context are set above, because setPicker and the
        // mode checks use both.
        initViews();

        // Ads are set up only when Activity_startup.shouldShowAds allows it; otherwise
        // mInterstitialAd stays null.
        if (Activity_startup.shouldShowAds(getApplicationContext())) {

            init_ads();
        }

        final boolean isPremium = AppSettings.getIsPremium(getApplicationContext());

        // Logs one ARMode analytics event with type ARCore each time the activity is created.
        Bundle bundle = new Bundle();
        bundle.putString("type", "ARCore");
        mFirebaseAnalytics.logEvent("ARMode", bundle);

    }

    /**
     * Fills the picker with the Wi‑Fi or the LTE mode names. Picker positions are the case numbers
     * used by createHeaderPreview*, getColor* and onDrawFrame. In LTE mode it also shows a
     * cellular icon on imageViewMyWiFi and hides the interfering-networks icon.
     */
    void initViews() {
        sliderAdapter = new PickerAdapterJava();

        if (AppSettings.is_mode_wifi(context)) {
            LogCustom.Answers_event("Mode", "WiFi", context);
            setPicker(rvHorizontalPicker, sliderAdapter, getApplicationContext(), AppSettings.getWiFimodesArrayList(context));
            // Keeps up to 10 item views cached so that scrolling the short mode list does not
            // rebind them.
            rvHorizontalPicker.setItemViewCacheSize(10);
        } else {
            setPicker(rvHorizontalPicker, sliderAdapter, getApplicationContext(), AppSettings.getLTEmodesArrayList(context));
            rvHorizontalPicker.setItemViewCacheSize(10);
            ((ImageView) findViewById(R.id.imageViewMyWiFi)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_signal_cellular_alt_24px));
            findViewById(R.id.imageViewInterferingWiFi).setVisibility(View.GONE);

            LogCustom.Answers_event("Mode", "LTE", context);
            LogCustom.Answers_event2(dataHelper.getLTEConnectionPrettyValue(context), context);
        }
    }

    // here is use for user preview. Synchronized with onDrawFrame, which adds the points on the GL
    // thread.
    private synchronized int setPreviewValues(int currentpickervalue, TextView textView) {
        // The returned colour is the one applied to the header, and update_values uses it to tint
        // the status icon. The position-3 list returns the same value without applying it as a
        // text colour.
        int returncolor;
        SpannableString header;
        if (AppSettings.is_mode_wifi(context)) {
            //Get text values
            header = createHeaderPreviewWiFi(currentpickervalue);

            //Get color
            returncolor = getColorWifi(currentpickervalue);

            // Position 4 with at least one raw interfering entry, whitelisted ones included, swaps
            // the text view for the per-SSID list in linear_l. An empty list keeps the plain text
            // view.
            if ((currentpickervalue == 4) && (temp_interfering_networks_ssid.size() != 0)) {
                drawTextViewsInterfering();
                textView.setVisibility(View.GONE);
                findViewById(R.id.linear_l).setVisibility(View.VISIBLE);

            } else {
                textView.setVisibility(View.VISIBLE);
                findViewById(R.id.linear_l).setVisibility(View.INVISIBLE);
            }


            // Without fine location, on Android 11 and later positions 0 and 1 show the alert and
            // route taps to the permission request, while on older releases they show the stored
            // SSID. Position 2 always shows the SSID, and positions 3 and above show the 'location
            // required' text with the alert.
            if (!permissionHelper.hasLocationFinePermission(this)) {

                switch (currentpickervalue) {
                    case 0: {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            viewAlert.setVisibility(View.VISIBLE);
                            tvSsid.setOnClickListener(this::requestPermission_fine_location);
                            textView.setOnClickListener(this::requestPermission_fine_location);
                            viewAlert.setOnClickListener(this::requestPermission_fine_location);
                        } else {
                            if (mDataHolderWiFi != null)
                                tvSsid.setText(dataHelper.cutstringfirstandlast(mDataHolderWiFi.ssid));
                            viewAlert.setVisibility(View.GONE);
                        }

                    }
                    break;
                    case 1: {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            viewAlert.setVisibility(View.VISIBLE);
                            tvSsid.setOnClickListener(this::requestPermission_fine_location);
                            textView.setOnClickListener(this::requestPermission_fine_location);
                            viewAlert.setOnClickListener(this::requestPermission_fine_location);
                        } else {
                            if (mDataHolderWiFi != null)
                                tvSsid.setText(dataHelper.cutstringfirstandlast(mDataHolderWiFi.ssid));
                            viewAlert.setVisibility(View.GONE);
                        }
                    }
                    break;
                    case 2: {
                        if (mDataHolderWiFi != null)
                            tvSsid.setText(dataHelper.cutstringfirstandlast(mDataHolderWiFi.ssid));
                        viewAlert.setVisibility(View.GONE);
                    }
                    break;
                    default: {
                        tvSsid.setText(context.getString(R.string.location_reqired));
                        viewAlert.setVisibility(View.VISIBLE);
                        tvSsid.setOnClickListener(this::requestPermission_fine_location);
                        textView.setOnClickListener(this::requestPermission_fine_location);
                        viewAlert.setOnClickListener(this::requestPermission_fine_location);
                    }
                }
            }

            // Position 3 lists each distinct BSSID once, in first-seen order because of the
            // LinkedHashSet. Each line is coloured by its own getFrequencyColor result, and the
            // connected BSSID gets a dot. For example, data_mac [A, B, A] yields a line for A and
            // then one for B. The early return skips the shared header text and setTextColor
            // below, which would otherwise replace the per-line colours.
            if (currentpickervalue == 3) {
                ArrayList<String> filteredMacArray = new ArrayList<>(new LinkedHashSet<String>(data_mac));
                SpannableStringBuilder sb = new SpannableStringBuilder("");
                for (int i = 0; i < filteredMacArray.size(); i++) {
                    int currentindex = dataHelper.getFrequencyIndex(filteredMacArray.get(i), data_mac);


                    // Each line reads '#index (MAC)', where the index comes from getFrequencyIndex
                    // over every stored MAC.
                    SpannableStringBuilder entry = new SpannableStringBuilder("#" + currentindex + " (" + filteredMacArray.get(i) + ")");
                    if (filteredMacArray.get(i).equals(mDataHolderWiFi.getMac())) {
                        entry.append(" ⬤");
                    }

                    // Only entries before the last get a newline, so the text does not end with a
                    // blank line.
                    if (i < filteredMacArray.size() - 1) {
                        entry.append("\n");
                    }

                    int entryColor = dataHelper.getFrequencyColor(filteredMacArray.get(i), data_mac);
                    entry.setSpan(new ForegroundColorSpan(entryColor), 0, entry.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.append(entry);
                }
                // Shrinks the whole list to 70% of the normal text size so that several lines fit
                // in the header area.
                sb.setSpan(new RelativeSizeSpan(0.7f), 0, sb.length(), 0);
                textView.setText(sb);
                return returncolor;
            }

        } else {//LTE
            //Get text values
            header = createHeaderPreviewLTE(currentpickervalue);
            //Get color
            returncolor = getColorLTE(currentpickervalue);

            // Same list as the Wi‑Fi position 3, built from stored base-station ids. The dot marks
            // the station that dataHelper.getLTE_BS reports right now.
            if (currentpickervalue == 3) {
                ArrayList<String> filteredMacArray = new ArrayList<>(new LinkedHashSet<String>(data_lte_bs));
                SpannableStringBuilder sb = new SpannableStringBuilder("");
                for (int i = 0; i < filteredMacArray.size(); i++) {
                    int currentindex = dataHelper.getFrequencyIndex(filteredMacArray.get(i), data_lte_bs);


                    SpannableStringBuilder entry = new SpannableStringBuilder("#" + currentindex + " (" + filteredMacArray.get(i) + ")");
                    // The dot compares against a fresh getLTE_BS call, not against a stored value,
                    // so it follows the current base station.
                    if (filteredMacArray.get(i).equals(dataHelper.getLTE_BS(context))) {
                        entry.append(" ⬤");
                    }

                    if (i < filteredMacArray.size() - 1) {
                        entry.append("\n");
                    }

                    int entryColor = dataHelper.getFrequencyColor(filteredMacArray.get(i), data_lte_bs);
                    entry.setSpan(new ForegroundColorSpan(entryColor), 0, entry.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sb.append(entry);
                }
                sb.setSpan(new RelativeSizeSpan(0.7f), 0, sb.length(), 0);
                textView.setText(sb);
                return returncolor;
            }
            // In LTE mode the location prompt takes positions 0 and 3. The phone-state check below
            // runs afterwards and, on Android 11 and later, replaces the alert's listeners for
            // those same positions when both permissions are missing.
            if (!permissionHelper.hasLocationFinePermission(this)) {

                switch (currentpickervalue) {
                    case 0:
                        viewAlert.setVisibility(View.VISIBLE);
                        tvSsid.setOnClickListener(this::requestPermission_fine_location);
                        textView.setOnClickListener(this::requestPermission_fine_location);
                        viewAlert.setOnClickListener(this::requestPermission_fine_location);
                        break;
                    case 1:
                        viewAlert.setVisibility(View.GONE);
                        break;
                    case 2:
                        viewAlert.setVisibility(View.GONE);
                        break;
                    case 3:
                        viewAlert.setVisibility(View.VISIBLE);
                        tvSsid.setOnClickListener(this::requestPermission_fine_location);
                        textView.setOnClickListener(this::requestPermission_fine_location);
                        viewAlert.setOnClickListener(this::requestPermission_fine_location);
                        break;
                    default:
                        viewAlert.setVisibility(View.GONE);
                }
            }

            // A missing phone-state permission only changes the prompts on Android 11 and later;
            // older releases skip this block.
            if (!permissionHelper.hasReadPhonePermission(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    switch (currentpickervalue) {
                        case 0:
                            viewAlert.setVisibility(View.VISIBLE);
                            tvSsid.setOnClickListener(this::requestpermissionPhone);
                            textView.setOnClickListener(this::requestpermissionPhone);
                            viewAlert.setOnClickListener(this::requestpermissionPhone);
                            break;
                        case 1:
                            viewAlert.setVisibility(View.GONE);
                            break;
                        case 2:
                            viewAlert.setVisibility(View.GONE);
                            break;
                        case 3:
                            viewAlert.setVisibility(View.VISIBLE);
                            tvSsid.setOnClickListener(this::requestpermissionPhone);
                            textView.setOnClickListener(this::requestpermissionPhone);
                            viewAlert.setOnClickListener(this::requestpermissionPhone);
                            break;
                        default:
                            viewAlert.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Every path except the position-3 lists ends here, so the header text and its colour are
        // always written together.
        textView.setText(header);
        textView.setTextColor(returncolor);

        return returncolor;
    }

    /**
     * Colour for the Wi‑Fi header and status icon at each picker position. Unknown positions use
     * the signal colour. Position 3 uses the latest stored MAC only after the first point has been
     * recorded.
     */
    int getColorWifi(int currentValue) {
        switch (currentValue) {
            case 0:
                return dataHelper.getSignalColor(this);
            case 1:
                return dataHelper.getSpeedColor(this, null);
            case 2:
                return dataHelper.getPingColor(lastping_value);
            case 3:
                if (data_mac.size() > 0) {
                    return dataHelper.getFrequencyColor(data_mac.get(data_mac.size() - 1), data_mac);
                }
                // no data yet: falls through to the interfering color
            case 4:
                return dataHelper.getInterfering_SSID_Color(this, getCleanInterferingArray(temp_interfering_networks_ssid));
            case 5:
                // Uses the best_network flag from the most recent scan, not the values stored per
                // anchor.
                return dataHelper.getBest_SSID_Color(context, best_network);
            default:
                return dataHelper.getSignalColor(this);
        }
    }


    /**
     * Returns a new list without whitelisted SSIDs and leaves the input unchanged, keeping order
     * and duplicates; for example, [A, B, A] with B whitelisted gives [A, A].
     */
    ArrayList<String> getCleanInterferingArray(ArrayList<String> data) {

        ArrayList<String> returndata = new ArrayList<>();

        for (int c = 0; c < data.size(); c++) {
            if (!isSSIDWhiteListed(data.get(c))) {
                returndata.add(data.get(c));
                Log.d("arraytest", c + data.get(c));
            }
        }
        return returndata;
    }

    /**
     * Removes only the last matching entry, because the loop keeps overwriting index, and does
     * nothing when the value is absent. The dialog only adds SSIDs that are not yet whitelisted,
     * so one removal clears an entry.
     */
    void removeValueFromArray(ArrayList<String> data, String value) {
        int index = -1;
        for (int c = 0; c < data.size(); c++) {
            if (data.get(c).equals(value)) {
                index = c;
            }
        }
        if (index != -1) {
            data.remove(index);
        }
    }

    /**
     * Rebuilds linear_l from nothing, with one row per raw interfering SSID, whitelisted ones
     * included. A whitelisted row shows a minus icon and a white tint; any other row shows a plus
     * icon and the interfering colour. A tap on a row or its icon asks to add or to remove the
     * SSID, and confirming rebuilds the list.
     */
    void drawTextViewsInterfering() {

        LinearLayout ll = findViewById(R.id.linear_l);

        ll.removeAllViews();

        for (int i = 0; i < temp_interfering_networks_ssid.size(); i++) {
            // Captured by the listener below, so each row's dialog acts on its own SSID.
            String cur_ssid = temp_interfering_networks_ssid.get(i);
            View.OnClickListener onClick = new View.OnClickListener() {
                public void onClick(View v) {

                    // The listener is set only on whitelistButton, and the row forwards its clicks
                    // with performClick, so v is always that ImageView.
                    ImageView addsubitem = (ImageView) v;


                    if (!isSSIDWhiteListed(cur_ssid)) {

                        // Confirming adds the SSID to the whitelist, removes it from the
                        // interfering_cleaned list of every stored anchor and redraws. Cancelling
                        // puts the plus icon back.
                        pop_up.showMessageOKCalncel(Activity_vr_arcore.this, cur_ssid, "Add " + cur_ssid + " to Whitelist?", "Whitelist",
                                (dialog, which) -> {
                                    interfering_networks_whitelist.add(cur_ssid);

                                    // Locks the same monitor as onDrawFrame, so the GL thread
                                    // cannot walk anchorswithdata while these lists change.
                                    synchronized (Activity_vr_arcore.this) {
                                        for (datacontainerwithanchor.dataHolderWithAnchor cur : anchorswithdata) {
                                            cur.interfering_cleaned.removeAll(Collections.singleton(cur_ssid));
                                        }
                                    }
                                    addsubitem.setImageResource(R.drawable.ic_minus);
                                    drawTextViewsInterfering();

                                },
                                (dialog, which) -> {
                                    addsubitem.setImageResource(R.drawable.ic_plus);
                                });

                    } else {
                        // Removal changes only the whitelist; the anchors' interfering_cleaned
                        // lists keep their current contents.
                        pop_up.showMessageOKCalncel(Activity_vr_arcore.this, "Remove " + cur_ssid + " from whitelist?", "Undo?", "Remove",
                                (dialog, which) -> {
                                    removeValueFromArray(interfering_networks_whitelist, cur_ssid);
                                    addsubitem.setImageResource(R.drawable.ic_plus);
                                    drawTextViewsInterfering(); //redraw for showing in interfering networks
                                },
                                (dialog, which) -> {
                                    addsubitem.setImageResource(R.drawable.ic_minus);
                                });
                    }
                }
            };


            LinearLayout mainLaout = new LinearLayout(context);
            ImageView whitelistButton = new ImageView(context);
            TextView tv = new TextView(context);
            ImageView wifiimage = new ImageView(context);
            whitelistButton.setOnClickListener(onClick);

            // Icons are 20 dp square and rows sit 6 dp apart, converted to pixels for this
            // screen's density.
            int dpWidthInPx = ScreenUtilsJava.dpToPx(context, 20);
            int marginTop = ScreenUtilsJava.dpToPx(context, 6);

            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            itemParams.gravity = Gravity.CENTER_VERTICAL;
            itemParams.setMargins(0, marginTop, 0, 0);


            mainLaout.setLayoutParams(itemParams);
            mainLaout.setOrientation(LinearLayout.HORIZONTAL);
            mainLaout.setBackground(ContextCompat.getDrawable(this, R.drawable.navmapbg));

            tv.setText(MessageFormat.format(" {0} ", cur_ssid));
            tv.setTextColor(getResources().getColor(R.color.white, context.getTheme()));

            wifiimage.setImageResource(R.drawable.ic_wifi_signalv2);
            whitelistButton.setImageResource(R.drawable.ic_plus);

            wifiimage.setLayoutParams(new LinearLayout.LayoutParams(dpWidthInPx, dpWidthInPx));
            whitelistButton.setLayoutParams(new LinearLayout.LayoutParams(dpWidthInPx, dpWidthInPx));
            int paddingPixel = ScreenUtilsJava.dpToPx(context, 1);

            whitelistButton.setPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);

            wifiimage.setColorFilter(ContextCompat.getColor(context, R.color.interfering), PorterDuff.Mode.MULTIPLY);

            mainLaout.addView(wifiimage);
            mainLaout.addView(tv);
            mainLaout.addView(whitelistButton);
            int padding = ScreenUtilsJava.dpToPx(context, 4);

            mainLaout.setPadding(padding, padding, padding, padding);

            // A tap anywhere on the row behaves like a tap on its plus or minus icon.
            mainLaout.setOnClickListener(v -> whitelistButton.performClick());

            // Whitelisted rows start with the minus icon and a white tint, so the list shows the
            // current state whenever it is rebuilt.
            if (isSSIDWhiteListed(cur_ssid)) {
                whitelistButton.setImageResource(R.drawable.ic_minus);
                wifiimage.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
            }

            ll.addView(mainLaout);
        }
    }

    /**
     * Header for each LTE picker position: 0 is the signal in dBm, 1 the connection type, 2 the
     * ping in ms, 3 '#' with the index of the latest stored base station, and 4 the ASU level. Any
     * other position falls back to dBm.
     */
    SpannableString createHeaderPreviewLTE(int currentValue) {

        switch (currentValue) {
            case 0:
                return dataHelper.add_units_to_string(context.getResources().getString(R.string.dbm), "" + dataHelper.getSignalValue(this));
            case 1:
                return SpannableString.valueOf(dataHelper.getLTEConnectionSimpleValue(dataHelper.getLTEConnectionValue(this)));
            case 2:
                return dataHelper.add_units_to_string(context.getResources().getString(R.string.ms), String.valueOf(lastping_value));
            case 3:
                if (data_lte_bs.size() > 0) {
                    return dataHelper.add_units_to_stringPrefix("#", "" + dataHelper.getFrequencyIndex(data_lte_bs.get(data_lte_bs.size() - 1), data_lte_bs));
                }
                // no data yet: falls through to the ASU level
            case 4:
                return dataHelper.add_units_to_string(context.getResources().getString(R.string.asu), "" + dataHelper.getLTE_ASUlevel(this));
            default:
                return dataHelper.add_units_to_string(context.getResources().getString(R.string.dbm), "" + dataHelper.getSignalValue(this));

        }


    }

    /**
     * Also called at placement to store six colours in each LTE anchor. onDrawFrame draws an LTE
     * cube only when the stored colour equals Color.RED, YELLOW or GREEN exactly, so these helpers
     * must return those constants for cubes to appear.
     */
    int getColorLTE(int currentValue) {
        switch (currentValue) {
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
                // no data yet: falls through to the ASU color
            case 4:
                return dataHelper.getLTE_ASUColor(dataHelper.getLTE_ASUlevel(this));
            default:
                return dataHelper.getSignalColor(this);

        }
    }


    /**
     * Exact, case-sensitive comparison against every whitelist entry; ssid must not be null.
     */
    boolean isSSIDWhiteListed(String ssid) {
        for (int i = 0; i < interfering_networks_whitelist.size(); i++) {
            if (ssid.equals(interfering_networks_whitelist.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the Wi‑Fi header for the given picker position. Until the first tick fills
     * mDataHolderWiFi it shows 'scanning' for every position.
     */
    SpannableString createHeaderPreviewWiFi(int currentvalue) {
        //Calculate current wifivalues:
        if (mDataHolderWiFi == null) {
            return dataHelper.add_units_to_string(context.getResources().getString(R.string.scanning), "");
        }
        switch (currentvalue) {
            case 0:

                return dataHelper.add_units_to_string(context.getResources().getString(R.string.dbm), mDataHolderWiFi.getSignal().toString());
            case 1:

                return dataHelper.add_units_to_string(context.getResources().getString(R.string.mbit_s), mDataHolderWiFi.getMCS().toString());
            case 2:
                return dataHelper.add_units_to_string(context.getResources().getString(R.string.ms), String.valueOf(getPingValue()));
            case 3: {
                if (data_mac.size() > 0) {
                    return dataHelper.add_units_to_stringPrefix("#", "" + dataHelper.getFrequencyIndex(data_mac.get(data_mac.size() - 1), data_mac));
                } else {
                    return dataHelper.add_units_to_string(context.getResources().getString(R.string.scanning), "");
                }

            }
            case 4: {

                // A length of 2 is treated as 'nothing to list' and replaced by the clean-band
                // text. This ties the check to the exact output of getInterfering_SSID_Value and
                // add_units_to_string.
                SpannableString returntext = dataHelper.add_units_to_string(dataHelper.getInterfering_SSID_Value(this, getCleanInterferingArray(temp_interfering_networks_ssid)), "");
                if (returntext.length() == 2) {
                    returntext = dataHelper.add_units_to_string(context.getResources().getString(R.string.wifi_band_is_clean), "");

                }
                return returntext;
            }
            case 5: {

                return dataHelper.add_units_to_string(dataHelper.getBest_SSID_Value(this, best_network), "");

            }
            default:
                return dataHelper.add_units_to_string(context.getResources().getString(R.string.dbm), mDataHolderWiFi.getSignal().toString());
        }

    }


    /**
     * Does nothing once fine location is granted. Both branches show the same explanation dialog,
     * and confirming requests the permission and clears the prompt listeners. The branch without a
     * rationale also shows a toast.
     */
    public void requestPermission_fine_location(View view) {
        if (permissionHelper.hasLocationFinePermission(this)) {
            return;
        }

        // The rationale result decides only whether the extra toast appears; the permission
        // request is the same in both branches.
        if (permissionHelper.shouldShowRequestPermissionRationaleFineLocation(this)) {
            permissionHelper.showMessageLocationCoarsePremission(this, (dialog, which) -> {
                if (!permissionHelper.hasLocationFinePermission(this)) {
                    permissionHelper.requestLocationFinePermission(this);
                    removePermissionListners();
                }
            });
        } else {
            permissionHelper.showMessageLocationCoarsePremission(this, (dialog, which) -> {
                if (!permissionHelper.hasLocationFinePermission(this)) {
                    Toast.makeText(this, R.string.permission_coarse, Toast.LENGTH_LONG).show();
                    permissionHelper.requestLocationFinePermission(this);
                    removePermissionListners();
                }
            });
        }
    }

    public static int getPingValue() {
        return lastping_value;
    }


    /**
     * Loads an interstitial ad for the given unit into mInterstitialAd, which stays null until
     * loaded. It is cleared when the ad is dismissed or fails to show, and load results appear as
     * toasts.
     */
    public void loadAd(String ad_unit) {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, ad_unit, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                        Toast.makeText(Activity_vr_arcore.this, "onAdLoaded()", Toast.LENGTH_SHORT).show();
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;

                        String error =
                                String.format(
                                        "domain: %s, code: %d, message: %s",
                                        loadAdError.getDomain(), loadAdError.getCode(), loadAdError.getMessage());
                        Toast.makeText(Activity_vr_arcore.this, "onAdFailedToLoad() with error: " + error, Toast.LENGTH_SHORT)
                                .show();

                    }
                });
    }


    /**
     * Initialises Mobile Ads, then loads the interstitial from R.string.ad_intersectional_id.
     * Unlike loadAd, these callbacks finish this activity when the ad is shown, dismissed or fails
     * to show. Exceptions thrown by initialize are caught and ignored.
     */
    void init_ads() {
        try {
            MobileAds.initialize(this, initializationStatus -> {

                AdRequest adRequest = new AdRequest.Builder().build();

                // Runs inside the initialisation callback, so the load starts only after
                // MobileAds.initialize has completed.
                InterstitialAd.load(this, context.getResources().getString(R.string.ad_intersectional_id), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.");
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                                finish();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                mInterstitialAd = null;
                                finish();
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("TAG-ad", loadAdError.toString());
                        mInterstitialAd = null;
                        Toast.makeText(context, loadAdError + "error", Toast.LENGTH_SHORT).show();
                        addtolog(loadAdError.toString());
                    }
                });
            });
        } catch (Exception e) {
            //
        }
    }


    void addtolog(String currentmessage) {
        logger.addtolog(context, currentmessage);
    }

    /**
     * Releases the ARCore session, the receiver of a scan still in flight and the phone listener
     * before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (session != null) {
            // Explicitly close ARCore Session to release native resources.
            session.close();
            session = null;
        }
        // The receiver of a scan still waiting for its result, and the LTE listener, go here.
        try {
            unregisterReceiver(scanReceiver);
        } catch (Exception e) {
            //not registered
        }
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

        super.onDestroy();
    }



    @Override
    protected void onResume() {
        super.onResume();

        if (session == null) {
            Exception exception = null;
            String message = null;
            try {
                // Passing true on the first call lets ARCore prompt for installation and return
                // INSTALL_REQUESTED. This method then returns, and the next onResume passes false.
                switch (ArCoreApk.getInstance().requestInstall(this, !installRequested)) {
                    case INSTALL_REQUESTED:
                        installRequested = true;
                        return;
                    case INSTALLED:
                        break;
                }
                // ARCore requires camera permissions to operate. If we did not yet obtain runtime
                // permission on Android M and above, now is a good time to ask the user for it.
                if (!CameraPermissionHelper.hasCameraPermission(this)) {
                    // Returning leaves session null. onResume runs again after the permission
                    // dialog, and onRequestPermissionsResult finishes the activity if camera
                    // permission was refused.
                    CameraPermissionHelper.requestCameraPermission(this);
                    return;
                }
                // Create the session.
                session = new Session(/* context= */ this);
            } catch (UnavailableArcoreNotInstalledException
                    | UnavailableUserDeclinedInstallationException e) {
                message = "Please install ARCore";
                exception = e;
            } catch (UnavailableApkTooOldException e) {
                message = "Please update ARCore";
                exception = e;
            } catch (UnavailableSdkTooOldException e) {
                message = "Please update this app";
                exception = e;
            } catch (UnavailableDeviceNotCompatibleException e) {
                message = "This device does not support AR";
                exception = e;
            } catch (Exception e) {
                message = "Failed to create AR session";
                exception = e;
            }
            // A message means the session was not created. Returning here also skips resuming the
            // surface and starting the status loop.
            if (message != null) {
                messageSnackbarHelper.showError(this, message);
                Log.e(TAG, "Exception creating session", exception);
                return;
            }
        }

        // Note that order matters - see the note in onPause(), the reverse applies here.
        try {
            // configureSession edits and applies session.getConfig() while the session is still
            // paused, before resume.
            configureSession();
            session.resume();
        } catch (CameraNotAvailableException e) {
            messageSnackbarHelper.showError(this, "Camera not available. Try restarting the app.");
            // Clearing the session makes the next onResume create a new one, and onDrawFrame
            // returns early until then.
            session = null;
            return;
        }

        surfaceView.onResume();
        displayRotationHelper.onResume();
        // The status loop starts only once AR is running; every early return above leaves it
        // stopped.
        startRepeatingTask();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the status loop first; removing callbacks that were never posted has no effect.
        stopRepeatingTask();

        if (session != null) {
            // Note that the order matters - GLSurfaceView is paused first so that it does not try
            // to query the session. If Session is paused before GLSurfaceView, GLSurfaceView may
            // still call session.update() and get a SessionPausedException.
            displayRotationHelper.onPause();
            surfaceView.onPause();
            session.pause();
        }
    }

    /**
     * The finally block posts the next tick even when update_values throws, and the exception
     * still leaves run().
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                update_values();

                // Records that the picker mode has been seen by the loop.
                if (currnet_preview_mode != user_preview_mode) {
                    currnet_preview_mode = user_preview_mode;
                }

            } finally {

                // Reposts every delay ms until stopRepeatingTask removes it in onPause; onResume
                // starts it again.
                mHandler.postDelayed(mStatusChecker, delay);
            }
        }
    };

    /**
     * Period of mStatusChecker in ms; each tick posts the next one with the value current at that
     * moment.
     */
    static int delay = 1500;//ms

    /**
     * Removes any queued tick so that a second call does not start a second loop, then runs one
     * tick at once on the calling thread, and that tick posts the next.
     */
    void startRepeatingTask() {
        mHandler.removeCallbacks(mStatusChecker);
        mStatusChecker.run();
    }

    /**
     * Guards against an onPause that arrives before mHandler exists.
     */
    void stopRepeatingTask() {
        if (mHandler != null && mStatusChecker != null)
            mHandler.removeCallbacks(mStatusChecker);
    }


    /**
     * One tick on the main thread. It refreshes the connection snapshot, shows the one-time
     * prompts for missing permissions or the wrong radio, updates the header and icon tint, and
     * starts a ping. In Wi‑Fi mode it also tints the interfering icon and may start a scan.
     */
    void update_values() {
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            // The first tick builds the snapshot from WifiInfo. Later ticks set signal, link
            // speed, ping, frequency, interfering list and BSSID on the same object.
            if (mDataHolderWiFi == null) {
                WifiInfo currentwi = wifi.getConnectionInfo();

                mDataHolderWiFi = new datacontainer.dataHolderWiFi(currentwi.getSSID(),
                        currentwi.getBSSID(),
                        currentwi.getRssi(),
                        currentwi.getLinkSpeed(),

                        lastping_value,
                        currentwi.getFrequency(), true, 1, new ArrayList<>()
                );
            } else {
                WifiInfo currentwi = wifi.getConnectionInfo();
                mDataHolderWiFi.setsignal(currentwi.getRssi());
                mDataHolderWiFi.setmcs(currentwi.getLinkSpeed());
                mDataHolderWiFi.setping(lastping_value);
                mDataHolderWiFi.setFrequency(currentwi.getFrequency());
                mDataHolderWiFi.setInterfering(temp_interfering_networks_ssid);
                mDataHolderWiFi.setMac(currentwi.getBSSID());
            }
            Log.v("mDataHolderWiFi", mDataHolderWiFi.toString());
            //Check for misc permissions
            if ((!permissionHelper.hasLocationFinePermission(this)) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)) {
                askforlocation(false);
            } else {
                //Permission Fine location is OK:
                if (AppSettings.is_mode_wifi(this)) {

                    if (!wifi.isWifiEnabled()) {
                        Log.v("wifienabler", "" + wifi.isWifiEnabled());
                        // The enable-Wi‑Fi dialog appears once per activity. On Android 10 and
                        // later confirming opens the connectivity panel; older releases switch
                        // Wi‑Fi on directly with setWifiEnabled.
                        if (!showdisablewifi) {
                            dataHelper.showMessageEnableWiFI(this, (dialog, which) -> {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Log.v("wifienabler", "show settings");
                                    Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                                    startActivityForResult(panelIntent, 0);
                                } else {
                                    Log.v("wifienabler", "enablewifi");
                                    wifi.setWifiEnabled(true);
                                }
                            });
                        }
                        showdisablewifi = true;
                    }
                    // Reads the SSID from live connection info, replacing any carrier name or
                    // prompt text left from before.
                    tvSsid.setText(dataHelper.cutstringfirstandlast(wifi.getConnectionInfo().getSSID()));
                } else {
                    TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                            // Registers the display-info listener on every LTE tick while phone
                            // permission is held, so fiveGtype follows display changes.
                            mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED);
                        }
                    }
                    // Logs a LEVEL_START analytics event with the connection type on every LTE
                    // tick, which is every 1500 ms.
                    Bundle bundle = new Bundle();
                    String connection = dataHelper.getLTEConnectionValue(context);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "" + connection);
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "" + connection);

                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_START, bundle);

                    tvSsid.setText(MessageFormat.format("{0}", dataHelper.getCarrierName(context)));
                    tvSsid.setOnClickListener(null);

                    // In LTE mode an active Wi‑Fi connection brings up a once-only prompt to turn
                    // Wi‑Fi off. Otherwise, disabled mobile data brings up a once-only popup, and
                    // tapping the carrier line opens it again.
                    if (dataHelper.isWiFiConnected(context)) {
                        if (!showdisablewifi) {

                            dataHelper.showMessageDisableWiFI(this, (dialog, which) -> {
                                wifi.setWifiEnabled(false);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                                    startActivityForResult(panelIntent, 0);
                                }
                            });
                        }
                        showdisablewifi = true;
                    } else if (!dataHelper.isDataEnabled(this)) {
                        if (!showenabledata) {
                            showPopupEnableData(null);
                        }
                        showenabledata = true;

                        tvSsid.setOnClickListener(this::showPopupEnableData);
                    }
                }

                // Refreshes the header for the current picker position, and its returned colour
                // tints the status icon.
                int mycolor = setPreviewValues(curpickervalue, tvSignal);

                ((ImageView) findViewById(R.id.imageViewMyWiFi)).setImageTintList(ColorStateList.valueOf(mycolor));
                // In LTE mode a signal value of -11 brings up the location prompt, once, while
                // showlocation is still false.
                if (dataHelper.getSignalValue(this) == -11 && !AppSettings.is_mode_wifi(this) && !showlocation) {
                    askforlocation(false);
                }
            }
        }//end -wifi==null


        // Runs on every tick, whatever the permission state; queryping itself skips a tick while a
        // reply is pending.
        queryping();


        if (AppSettings.is_mode_wifi(context)) {
            //Refresh imageViewInterferingWiFi
            ImageView imageViewInterferingWiFi = findViewById(R.id.imageViewInterferingWiFi);

            int tint = ContextCompat.getColor(context, R.color.bg_gray);
            float alpha = 0.3f;

            // Any interfering network left after the whitelist turns the icon red at 0.9 alpha and
            // rebuilds interfering_container. Otherwise the icon is grey at 0.3 alpha.
            if (getCleanInterferingArray(temp_interfering_networks_ssid).size() != 0) {
                alpha = 0.9f;
                tint = ContextCompat.getColor(context, R.color.red);
                refreshInterfering(findViewById(R.id.interfering_container));

            }
            imageViewInterferingWiFi.setAlpha(alpha);
            imageViewInterferingWiFi.setImageTintList(ColorStateList.valueOf(tint));

            scan_run();
        }
    }


    /**
     * Set when scan_wifi starts a scan and cleared when its result arrives. scan_run throttles by
     * time, not by this flag.
     */
    boolean scan_active = false;

    /**
     * Starts a scan only in Wi‑Fi mode while connected, and only when more than
     * AppSettings.getWiFiScanInterval() ms have passed since the last start or none has started
     * yet. For example, with an interval of 30000 and the last start at t=100000, a tick at
     * t=125000 skips and one at t=131000 scans.
     */
    void scan_run() {

        Log.v("scanwifi", "Scan_Try_to_run" + scan_active);
        if (!AppSettings.is_mode_wifi(context)) {
            return;
        }
        if (!dataHelper.isWiFiConnected(context)) {
            return;
        }

        long interval = System.currentTimeMillis() - scan_run_time;
        Log.v("scanwifi", "Scan_try_to_run2" + scan_active);
        if (interval > AppSettings.getWiFiScanInterval() || scan_run_time == 0) {
            Log.v("scanwifi", "Scan_RUN" + scan_active);
            // The timestamp is taken before scan_wifi, so a scan that cannot start for lack of
            // permission still waits a full interval before it is tried again.
            scan_run_time = System.currentTimeMillis();

            scan_wifi();
        } else {
            Log.v("scanwifi", "NotRun-early");
        }
    }

    /**
     * False when the last scan saw an access point with the same SSID, a different BSSID, a
     * frequency less than 1200 MHz away and a level above the connection's RSSI. Each scan result
     * first resets it to true.
     */
    boolean best_network = true;

    /**
     * Needs fine location and an enabled location service; without either it puts a status line in
     * the interfering list and prompts instead of scanning.
     */
    public void scan_wifi() {

        if (!permissionHelper.hasLocationFinePermission(this)) {
            temp_interfering_networks_ssid.clear();
            temp_interfering_networks_ssid.add("Check location permission!");
            askforlocation(false);
        } else if (!dataHelper.isLocationServiceEnabled(context)) {

            temp_interfering_networks_ssid.clear();
            temp_interfering_networks_ssid.add("Enable location!");
            askforlocationservice(false);

        } else {


            scan_active = true;
            Log.v("scanwifi", "Startscan");
            final WifiManager mWifiManager = (WifiManager) getApplicationContext()
                    .getSystemService(WIFI_SERVICE);
            // Scans only while Wi‑Fi is fully enabled; in any other Wi‑Fi state nothing is
            // registered and no scan starts.
            if (mWifiManager != null && mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                //mine netmac
                WifiInfo mywifiinfo = mWifiManager.getConnectionInfo();
                String mynetmac = mWifiManager.getConnectionInfo().getBSSID();
                int mynetfrequency = mWifiManager.getConnectionInfo().getFrequency();
                IntentFilter intentFilter = new IntentFilter();

                intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);

                // A new receiver is built for each scan and unregisters itself after its first
                // result. Every scan therefore registers exactly one receiver, and scanReceiver
                // always refers to the latest one.
                scanReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        Log.v("scanwifi", "***** SCAN Receive *****");
                        List<ScanResult> results = mWifiManager.getScanResults();
                        Log.v("scanwifi", "results size:  " + results.size());
                        // Each result replaces the previous interfering list and best-AP verdict
                        // instead of adding to them.
                        temp_interfering_networks_ssid.clear();
                        best_network = true;
                        mDataHolderWiFi.setBestAP(true);

                        for (int i = 0; i < results.size(); i++) {
                            // Same SSID, another BSSID, less than 1200 MHz apart and a stronger
                            // level means a better AP exists. For example, connected at 2437 MHz
                            // with -70 dBm, an AP of the same SSID at 2462 MHz and -60 dBm clears
                            // best_network, while one at 5180 MHz (2743 MHz away) is ignored.
                            if ((Math.abs(mynetfrequency - results.get(i).frequency) < 1200) &&
                                    (results.get(i).SSID.equals(dataHelper.cutstringfirstandlast(mywifiinfo.getSSID())))) {
                                if (!results.get(i).BSSID.equals(mynetmac))
                                    if (results.get(i).level > mywifiinfo.getRssi()) {
                                        Log.v("scanwifi", "NOT Connected to best AP." + results.get(i).SSID + "/" + results.get(i).BSSID);
                                        best_network = false;

                                        mDataHolderWiFi.setBestAP(false);

                                    }
                            }

                            // Every other BSSID above interfering_signal goes to
                            // check_interference with its channel width, the connection's own
                            // width being passed as 20. For example, -85 dBm is skipped and -75
                            // dBm is checked. APs of the connected SSID also count when they
                            // match.
                            if (!results.get(i).BSSID.equals(mynetmac)) {
                                if (results.get(i).level > interfering_signal) {
                                    //is Interfering ?
                                    int bssidChannelWidth = results.get(i).channelWidth;
                                    if (dataHelper.check_interference(mynetfrequency, 20, results.get(i).frequency, bssidChannelWidth, results.get(i).level)) {
                                        Log.v("scanwifi", "Interfering: " + results.get(i).SSID);
                                        if (!results.get(i).SSID.equals(""))
                                            temp_interfering_networks_ssid.add(results.get(i).SSID);
                                        else {
                                            temp_interfering_networks_ssid.add(">>Hidden SSID<<");
                                        }
                                    }
                                }
                            }
                        }
                        Log.v("scanwifi", "Finishscan");
                        // Plays the scan-finished animation on the status icon.
                        animations_helper.scan_done(findViewById(R.id.imageViewMyWiFi));
                        scan_active = false;


                        try {
                            // Unregisters the receiver so each scan delivers one result; the catch
                            // covers a receiver that is no longer registered.
                            unregisterReceiver(scanReceiver);
                        } catch (Exception e) {
                            //nothing todo here
                        }
                    }


                };

                try {
                    // Registered before startScan so that the results broadcast cannot arrive
                    // before anyone is listening.
                    registerReceiver(scanReceiver, intentFilter);
                } catch (Exception e) {

                }

                try {
                    // A NullPointerException from startScan is caught and ignored; the receiver
                    // stays registered until a result arrives or onDestroy runs.
                    mWifiManager.startScan();
                } catch (NullPointerException e) {

                }
            }
        }

    }

    //Visual update
    void refreshInterfering(LinearLayout linearLayout) {
        // Rebuilds the container from nothing: a title, then one red line for each interfering
        // SSID left after the whitelist.
        linearLayout.removeAllViews();
        TextView title = new TextView(this);
        title.setText(R.string.interfering_networks);
        title.setTextSize(18);
        linearLayout.addView(title);
        ArrayList<String> cleanNetworks = getCleanInterferingArray(temp_interfering_networks_ssid);
        for (int i = 0; i < cleanNetworks.size(); i++) {
            TextView textView = new TextView(this);
            textView.setText(cleanNetworks.get(i));
            textView.setTextColor(ContextCompat.getColor(context, R.color.red));
            linearLayout.addView(textView);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for every request code. Without camera permission the activity finishes, after
        // opening the app settings when the user chose not to be asked again.
        if (!CameraPermissionHelper.hasCameraPermission(this)) {
            Toast.makeText(this, "Camera permission is needed to run this application", Toast.LENGTH_LONG)
                    .show();
            if (!CameraPermissionHelper.shouldShowRequestPermissionRationale(this)) {
                // Permission denied with checking "Do not ask again".
                CameraPermissionHelper.launchPermissionSettings(this);
            }
            finish();
        }


        // Code 2 is handled as the fine-location result, codes 1 and 5 go straight to the shared
        // block below, and any other code returns here.
        switch (requestCode) {

            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Granted: clears the prompt listeners and shows 'scanning' until the next
                    // tick and scan replace it.
                    removePermissionListners();
                    temp_interfering_networks_ssid.clear();
                    temp_interfering_networks_ssid.add("Scanning...");
                    tvSsid.setText(R.string.scanning);
                    tvSignal.setText(R.string.scanning);

                    Log.v("permissionsdubug", "GRANTED");


                    if (!AppSettings.is_mode_wifi(context)) {
                        tvSsid.setText(MessageFormat.format("{0}", dataHelper.getCarrierName(context)));
                    }
                } else {

                    // No rationale after a denial sends the user to this app's settings page;
                    // otherwise a short Snackbar appears. The location prompt is shown again in
                    // both cases.
                    if (!permissionHelper.shouldShowRequestPermissionRationaleFineLocation(this)) {
                        Log.v("permissionsdubug", "shouldShowRequestPermissionRationaleFineLocation");
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else {
                        Log.v("permissionsdubug", "NOT shouldShowRequestPermissionRationaleFineLocation");

                        Snackbar.make(northView, "Cannot scan band", Snackbar.LENGTH_SHORT).show();
                    }
                    askforlocation(false);
                }
            }
            // falls through
            case 1:
                break;

            case 5:
                break;

            default:
                return;
        }
        // Shared by codes 1, 2 and 5. A grant clears every prompt listener and hides the alert.
        // The SSID line shows the carrier name, which the next Wi‑Fi tick overwrites with the
        // SSID.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            viewAlert.setVisibility(View.GONE);
            tvSsid.setOnClickListener(null);
            tvSignal.setOnClickListener(null);
            viewAlert.setOnClickListener(null);
            //if was on phone - set netoperator text
            tvSsid.setText(dataHelper.getCarrierName(context));
        }

    }

    //** PING HELPER
    void queryping()
    {
        // The gateway and DNS addresses are read again on every call, so a network change shows up
        // on the next tick.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String gw;
        String ns;
        // In LTE mode, or with no WifiManager, the two addresses set in AppSettings are used. In
        // Wi-Fi mode the DHCP gateway and first DNS server are used.
        if (wifi == null || (!AppSettings.is_mode_wifi(context))) {
            gw = AppSettings.getPingGw(context);
            ns = AppSettings.getPingNs(context);
        } else {
            // DhcpInfo holds addresses as ints, and format_ipaddr turns them into the dotted text
            // that the ping task takes.
            gw = dataHelper.format_ipaddr(wifi.getDhcpInfo().gateway);
            ns = dataHelper.format_ipaddr(wifi.getDhcpInfo().dns1);
        }

        // Only one ping runs at a time; while a reply is pending this tick sends nothing.
        if (!ping_reply_busy) {
            ping f_ping = new ping();
            String current_endpoint;
            // Below 4 the current endpoint is pinged. At 4 the counter resets, ping_gw flips, and
            // this one attempt goes to the DNS server either way. For example, with ping_gw true
            // and the counter at 4, this tick and the following ones ping ns until the counter
            // reaches 4 again.
            if (ping_try_null < 4) {

                if (ping_gw) {
                    Log.v("ping", "Ping GW: " + gw);

                    current_endpoint = gw;
                } else {
                    Log.v("ping", "Ping DNS: " + ns);
                    current_endpoint = ns;
                }
            } else {
                ping_try_null = 0;
                ping_gw = !ping_gw;
                current_endpoint = ns;
            }

            if (!current_endpoint.equals("0.0.0.0")) {
                f_ping.execute(current_endpoint);
            }
        }
    }


    /**
     * Puts the location prompt on both text lines and shows the alert, with every tap going to
     * requestPermission_fine_location. It sets showlocation so that the LTE signal check in
     * update_values asks only once.
     */
    public void askforlocation(boolean forcereset) {
        showlocation = true;
        tvSsid.setText(R.string.location_reqired);
        tvSsid.setOnClickListener(this::requestPermission_fine_location);
        tvSignal.setOnClickListener(this::requestPermission_fine_location);
        viewAlert.setOnClickListener(this::requestPermission_fine_location);
        tvSignal.setText(R.string.location_reqired);
        viewAlert.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a View so it can serve as a click listener; the popup is always anchored to viewAlert.
     */
    private void showPopupEnableData(View view) {
        permissionHelper.showPopupEnableData(viewAlert);
    }


    /**
     * Click handler form of the phone-state request, used by the LTE prompts in setPreviewValues.
     */
    public void requestpermissionPhone(View view) {
        permissionHelper.requestpermissionPhone(view, this, context);
    }

    /**
     * Explains the requirement, and on confirm opens the location settings and clears the prompt
     * listeners.
     */
    public void permission_location_service(View view) {
        permissionHelper.showMessageLocationService(this, (dialog, which) -> {
            Toast.makeText(this, "Location service should be enabled", Toast.LENGTH_LONG).show();
            Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            context.startActivity(settingsIntent);
            removePermissionListners();
        });
    }

    /**
     * Undoes the listener wiring from the askfor* methods and hides the alert. The text stays
     * until the next tick writes new text.
     */
    void removePermissionListners() {
        tvSsid.setOnClickListener(null);
        tvSignal.setOnClickListener(null);
        viewAlert.setOnClickListener(null);
        viewAlert.setVisibility(View.GONE);
    }

    /**
     * Shows the location-service prompt once and opens its dialog straight away; forcereset=true
     * allows it again. scan_wifi passes false, so it is shown only once per activity.
     */
    public void askforlocationservice(boolean forcereset) {
        if (forcereset) {
            showlocationservice = false;
        }
        if (!showlocationservice) {
            showlocationservice = true;
            tvSsid.setText(R.string.location_reqired);
            tvSsid.setOnClickListener(this::permission_location_service);
            tvSignal.setOnClickListener(this::permission_location_service);
            viewAlert.setOnClickListener(this::permission_location_service);

            tvSignal.setText(R.string.location_reqired);

            permission_location_service(null);
            viewAlert.setVisibility(View.VISIBLE);
        }
    }

    //** /PING HELPER

    private boolean hasTrackingPlane() {
        // True as soon as any plane is TRACKING. configureSession turns plane finding off, and
        // onDrawFrame__ is the only caller.
        for (Plane plane : session.getAllTrackables(Plane.class)) {
            if (plane.getTrackingState() == TrackingState.TRACKING) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Restores full-screen mode whenever the window gains focus, for example after a dialog or
        // the permission prompt closes.
        FullScreenHelper.setFullScreenOnWindowFocusChanged(this, hasFocus);
    }

    /**
     * Runs on the GL thread when the surface is created. It builds the background renderer, the
     * framebuffer, the cubemap filter, the DFG lookup texture, the point-cloud shader and mesh,
     * and the three cube shaders. An IOException stops the remaining setup and only shows a
     * snackbar.
     */
    @Override
    public void onSurfaceCreated(SampleRender render) {
        try {
            // Prepare the rendering objects.
            // This involves reading shaders and 3D model files, so may throw an IOException.
            backgroundRenderer = new BackgroundRenderer(render);

            // Starts at 1x1 because the real size is known only in onSurfaceChanged.
            virtualSceneFramebuffer = new Framebuffer(render, /*width=*/ 1, /*height=*/ 1);

            cubemapFilter =
                    new SpecularCubemapFilter(
                            render, CUBEMAP_RESOLUTION, CUBEMAP_NUMBER_OF_IMPORTANCE_SAMPLES);
            // Load DFG lookup table for environmental lighting
            dfgTexture =
                    new Texture(
                            render,
                            Texture.Target.TEXTURE_2D,
                            Texture.WrapMode.CLAMP_TO_EDGE,
                            /*useMipmaps=*/ false);
            // The dfg.raw file is a raw half-float texture with two channels.
            final int dfgResolution = 64;
            final int dfgChannels = 2;
            final int halfFloatSize = 2;

            // 64 x 64 texels x 2 channels x 2 bytes = 16384 bytes, the size of the upload below.
            ByteBuffer buffer =
                    ByteBuffer.allocateDirect(dfgResolution * dfgResolution * dfgChannels * halfFloatSize);
            // try-with-resources closes the asset stream whether or not the read succeeds.
            try (InputStream is = getAssets().open("models/dfg.raw")) {
                is.read(buffer.array());
            }
            // SampleRender abstraction leaks here.
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, dfgTexture.getTextureId());
            GLError.maybeThrowGLException("Failed to bind DFG texture", "glBindTexture");
            // Uploads the bytes as RG16F from RG half floats, matching the two half-float channels
            // read above.
            GLES30.glTexImage2D(
                    GLES30.GL_TEXTURE_2D,
                    /*level=*/ 0,
                    GLES30.GL_RG16F,
                    /*width=*/ dfgResolution,
                    /*height=*/ dfgResolution,
                    /*border=*/ 0,
                    GLES30.GL_RG,
                    GLES30.GL_HALF_FLOAT,
                    buffer);
            GLError.maybeThrowGLException("Failed to populate DFG texture", "glTexImage2D");

            // Point cloud
            pointCloudShader = Shader.createFromAssets(render,
                    "shaders/point_cloud.vert",
                    "shaders/point_cloud.frag",
                    /*defines=*/ null)
                    .setVec4("u_Color", new float[]{31.0f / 255.0f, 188.0f / 255.0f, 210.0f / 255.0f, 1.0f})
                    .setFloat("u_PointSize", 55f);


            // four entries per vertex: X, Y, Z, confidence
            pointCloudVertexBuffer = new VertexBuffer(render, 4, /*indexBuffer=*/ null);
            final VertexBuffer[] pointCloudVertexBuffers = {pointCloudVertexBuffer};
            pointCloudMesh =
                    new Mesh(render, Mesh.PrimitiveMode.POINTS, /*indexBuffer=*/ null, pointCloudVertexBuffers);

            // Models
            final Texture diffuseMap_green =
                    Texture.createFromAsset(
                            render,
                            "models/cube_green.png",
                            Texture.WrapMode.CLAMP_TO_EDGE,
                            Texture.ColorFormat.SRGB);
            // This texture becomes the albedo of virtualObjectShaderRed below.
            final Texture diffuseMap_cyan =
                    Texture.createFromAsset(
                            render,
                            "models/cube_cyan.png",
                            Texture.WrapMode.CLAMP_TO_EDGE,
                            Texture.ColorFormat.SRGB);
            final Texture diffuseMap_yellow =
                    Texture.createFromAsset(
                            render,
                            "models/cube_yellow.png",
                            Texture.WrapMode.CLAMP_TO_EDGE,
                            Texture.ColorFormat.SRGB);

            // Every anchor is drawn with this one mesh.
            virtualObjectMesh = Mesh.createFromAsset(render, "models/cube.obj");
            // NUMBER_OF_MIPMAP_LEVELS is compiled in from cubemapFilter, so the filter must be
            // created before these shaders. All three shaders take the same filtered cubemap and
            // DFG texture.
            virtualObjectShaderGreen =
                    Shader.createFromAssets(
                                    render,
                                    "shaders/environmental_hdr.vert",
                                    "shaders/environmental_hdr.frag",
                                    /*defines=*/ new HashMap<String, String>() {
                                        {
                                            put(
                                                    "NUMBER_OF_MIPMAP_LEVELS",
                                                    Integer.toString(cubemapFilter.getNumberOfMipmapLevels()));
                                        }
                                    })
                            .setTexture("u_AlbedoTexture", diffuseMap_green)
                            .setTexture("u_Cubemap", cubemapFilter.getFilteredCubemapTexture())
                            .setTexture("u_DfgTexture", dfgTexture);

            virtualObjectShaderRed =
                    Shader.createFromAssets(
                                    render,
                                    "shaders/environmental_hdr.vert",
                                    "shaders/environmental_hdr.frag",
                                    /*defines=*/ new HashMap<String, String>() {
                                        {
                                            put(
                                                    "NUMBER_OF_MIPMAP_LEVELS",
                                                    Integer.toString(cubemapFilter.getNumberOfMipmapLevels()));
                                        }
                                    })
                            .setTexture("u_AlbedoTexture", diffuseMap_cyan)
                            .setTexture("u_Cubemap", cubemapFilter.getFilteredCubemapTexture())
                            .setTexture("u_DfgTexture", dfgTexture);

            virtualObjectShaderYellow =
                    Shader.createFromAssets(
                                    render,
                                    "shaders/environmental_hdr.vert",
                                    "shaders/environmental_hdr.frag",
                                    /*defines=*/ new HashMap<String, String>() {
                                        {
                                            put(
                                                    "NUMBER_OF_MIPMAP_LEVELS",
                                                    Integer.toString(cubemapFilter.getNumberOfMipmapLevels()));
                                        }
                                    })
                            .setTexture("u_AlbedoTexture", diffuseMap_yellow)
                            .setTexture("u_Cubemap", cubemapFilter.getFilteredCubemapTexture())
                            .setTexture("u_DfgTexture", dfgTexture);

        } catch (IOException e) {
            Log.e(TAG, "Failed to read a required asset file", e);
            messageSnackbarHelper.showError(this, "Failed to read a required asset file: " + e);
        }
    }

    /**
     * Resizes the offscreen framebuffer to the surface and passes the new size to
     * displayRotationHelper, which onDrawFrame hands on to the session through
     * updateSessionIfNeeded.
     */
    @Override
    public void onSurfaceChanged(SampleRender render, int width, int height) {
        displayRotationHelper.onSurfaceChanged(width, height);
        virtualSceneFramebuffer.resize(width, height);
    }

    /**
     * Runs for each frame on the GL thread. It updates the session and draws the camera image,
     * then records a point with an anchor once the camera has moved far enough. Every tracking
     * anchor is then drawn as a cube whose shader depends on the picker position and that anchor's
     * stored values. Synchronized with setPreviewValues and the whitelist dialog.
     */
    @Override
    public synchronized void onDrawFrame(SampleRender render) {
        // Frames can arrive before onResume has created a session, and those frames draw nothing.
        if (session == null) {
            return;
        }

        // Texture names should only be set once on a GL thread unless they change. This is done during
        // onDrawFrame rather than onSurfaceCreated since the session is not guaranteed to have been
        // initialized during the execution of onSurfaceCreated.
        if (!hasSetTextureNames) {
            session.setCameraTextureNames(
                    new int[]{backgroundRenderer.getCameraColorTexture().getTextureId()});
            hasSetTextureNames = true;
        }

        // -- Update per-frame state

        // Notify ARCore session that the view size changed so that the perspective matrix and
        // the video background can be properly adjusted.
        displayRotationHelper.updateSessionIfNeeded(session);

        // Obtain the current frame from ARSession. When the configuration is set to
        // UpdateMode.BLOCKING (it is by default), this will throttle the rendering to the
        // camera framerate.
        Frame frame;
        try {
            frame = session.update();
        } catch (CameraNotAvailableException e) {
            Log.e(TAG, "Camera not available during onDrawFrame", e);
            messageSnackbarHelper.showError(this, "Camera not available. Try restarting the app.");
            return;
        }
        Camera camera = frame.getCamera();

        // Update BackgroundRenderer state to match the depth settings.
        try {
            backgroundRenderer.setUseDepthVisualization(
                    render, depthSettings.depthColorVisualizationEnabled());
            backgroundRenderer.setUseOcclusion(render, depthSettings.useDepthForOcclusion());
        } catch (IOException e) {
            Log.e(TAG, "Failed to read a required asset file", e);
            messageSnackbarHelper.showError(this, "Failed to read a required asset file: " + e);
            return;
        }
        // BackgroundRenderer.updateDisplayGeometry must be called every frame to update the coordinates
        // used to draw the background camera image.
        backgroundRenderer.updateDisplayGeometry(frame);

        // A depth image is acquired only while tracking and only if occlusion or depth colouring
        // is switched on.
        if (camera.getTrackingState() == TrackingState.TRACKING
                && (depthSettings.useDepthForOcclusion()
                || depthSettings.depthColorVisualizationEnabled())) {
            try (Image depthImage = frame.acquireDepthImage16Bits()) {
                backgroundRenderer.updateCameraDepthTexture(depthImage);
            } catch (NotYetAvailableException e) {
                // This normally means that depth data is not available yet. This is normal so we will not
                // spam the logcat with this.
            }
        }

        // Keep the screen unlocked while tracking, but allow it to lock when tracking stops.
        trackingStateHelper.updateKeepScreenOnFlag(camera.getTrackingState());


        // -- Draw background

        if (frame.getTimestamp() != 0) {
            // Suppress rendering if the camera did not produce the first frame yet. This is to avoid
            // drawing possible leftover data from previous sessions if the texture is reused.
            backgroundRenderer.drawBackground(render);
        }

        // If not tracking, don't render objects.
        if (camera.getTrackingState() == TrackingState.PAUSED) {
            // Paused tracking ends the frame after the camera image, so no point is placed, no
            // cube is drawn and nothing is composited.
            return;
        }

        // Get projection matrix.
        camera.getProjectionMatrix(projectionMatrix, 0, Z_NEAR, Z_FAR);

        // Get camera matrix and draw.
        camera.getViewMatrix(viewMatrix, 0);

        Pose pose = camera.getPose();
        // The first frame after a reset takes the current pose as reference, so its distanceMoved
        // is 0.
        if (pose_start == null) {
            pose_start = pose;
        }

        float dx = pose_start.tx() - pose.tx(); // finding difference between poses in x
        float dy = pose_start.ty() - pose.ty(); // finding difference between poses in y
        float dz = pose_start.tz() - pose.tz(); // finding difference between poses in z
        // For example, dx 0.12, dy 0.05 and dz 0.15 give sqrt(0.0144 + 0.0025 + 0.0225) =
        // sqrt(0.0394), about 0.198 m. That is above 0.1, so show_nav runs, but not above 0.2, so
        // no point is stored.
        float distanceMoved = (float) Math.sqrt(dx * dx + dy * dy + dz * dz); // using distance formula to find the straight line
        // distance between poses
        if (distanceMoved > distance_update_map) {
            // Passes x and z, the same floor-plane pair that put_Renderable stores in data_x and
            // data_y.
            show_nav(null, pose.tx(), pose.tz());
        }

        // Once the camera is more than 0.2 m (3D distance, height included) from pose_start, the
        // reference is reset so the next frame measures from there. A point is recorded only if no
        // stored point lies within 0.2 m in the x/z plane. This threshold is fixed; the "distance"
        // preference is not used here.
        // A point near a stored one leaves the block, and the anchors are still drawn below.
        store:
        if (distanceMoved > 0.2f) {
            // The reference is cleared before the proximity check, so a rejected point still
            // restarts the measurement from here.
            pose_start = null;

            if (isNearBy(data_x, data_y, pose.tx(), pose.tz(), 0.2f)) {
                break store;
            }

            // Anchor 0.1 m below the camera position
            Pose pose_Virtual = Pose.makeTranslation(0, -0.1f, 0).compose(pose);

            try {
                // Non-premium users are limited to 30 stored anchors. The check comes before
                // createAnchor, so no anchor is created once the limit is reached.
                if (anchorswithdata.size() >= 30 && !AppSettings.getIsPremium(context)) {
                    Toast.makeText(context, "Free version Limit", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Wi‑Fi anchors copy the snapshot's SSID, MAC, signal, MCS, frequency and AP
                // number, plus the current signal and speed indexes, the ping, the best-AP flag
                // and a copy of the interfering list. LTE anchors store placeholder Wi‑Fi values
                // and put their getColorLTE colours for positions 0 to 5 in the six trailing
                // arguments, which are zeros here.
                if (ismodewifi)
                    anchorswithdata.add(new datacontainerwithanchor.dataHolderWithAnchor(session.createAnchor(pose_Virtual),
                            mDataHolderWiFi.ssid,
                            mDataHolderWiFi.mac,
                            mDataHolderWiFi.getSignal(),
                            dataHelper.getSignalIndex(context), mDataHolderWiFi.getMCS(), dataHelper.getSpeedIndex(context, null), getPingValue(),
                            mDataHolderWiFi.getFrequency(), getBestNetwork(), mDataHolderWiFi.getApNo(),
                            new ArrayList<String>(mDataHolderWiFi.getInterfering()),
                            0, 0, 0, 0, 0, 0
                    ));
                else anchorswithdata.add(new datacontainerwithanchor.dataHolderWithAnchor(session.createAnchor(pose_Virtual),
                        "null",
                        "null",
                        0,
                        0,
                        0,
                        0,
                        getPingValue(),
                        0,
                        true,
                        0,
                        new ArrayList<String>(),
                        getColorLTE(0), getColorLTE(1), getColorLTE(2), getColorLTE(3), getColorLTE(4), getColorLTE(5)
                ));

                // Runs only after the anchor has been added, so the data_* lists grow together
                // with anchorswithdata.
                put_Renderable(pose_Virtual.tx(), pose_Virtual.tz());
            } catch (Exception e) {

            }
        }

        // Light estimation is off in configureSession, so the estimate is not VALID and this only
        // sets u_LightEstimateIsValid to false on the green shader.
        updateLightEstimation(frame.getLightEstimate(), viewMatrix);

        // Visualize anchors.
        render.clear(virtualSceneFramebuffer, 0f, 0f, 0f, 0f);
        for (datacontainerwithanchor.dataHolderWithAnchor anchor : anchorswithdata) {
            // Anchors that are not tracking are skipped for this frame but kept, so they reappear
            // when tracking returns.
            if (anchor.getAnchor().getTrackingState() != TrackingState.TRACKING) {
                continue;
            }
            // Get the current pose of an Anchor in world space. The Anchor pose is updated
            // during calls to session.update() as ARCore refines its estimate of the world.
            anchor.getAnchor().getPose().toMatrix(modelMatrix, 0);

            Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0);
            Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);

            // In Wi‑Fi mode each picker position has its own rule below; in LTE mode the anchor's
            // stored colour for that position picks the shader.
            if (ismodewifi) {
                // Signal index 0 draws red, 1 yellow and 2 green. Any other index also draws red,
                // so every tracking anchor is visible at this position.
                if (curpickervalue == 0) {
                    switch (anchor.getSignalindex()) {
                        case 0:
                            drawmesh(virtualObjectShaderRed);
                            break;
                        case 1:
                            drawmesh(virtualObjectShaderYellow);
                            break;
                        case 2:
                            drawmesh(virtualObjectShaderGreen);
                            break;
                        default:
                            drawmesh(virtualObjectShaderRed);
                    }
                }

                // MCS indexes outside 0 to 2 match no branch, and that anchor draws no cube at
                // this position.
                if (curpickervalue == 1) {
                    if (anchor.getMCSIndex() == 0) {
                        drawmesh(virtualObjectShaderRed);
                    } else if (anchor.getMCSIndex() == 1) {
                        drawmesh(virtualObjectShaderYellow);
                    } else if (anchor.getMCSIndex() == 2) {
                        drawmesh(virtualObjectShaderGreen);
                    }
                }
                // Ping indexes run the other way: 0 draws green and 2 draws red.
                if (curpickervalue == 2) {

                    if (anchor.getPingIndex() == 0) {
                        drawmesh(virtualObjectShaderGreen);
                    } else if (anchor.getPingIndex() == 1) {
                        drawmesh(virtualObjectShaderYellow);

                    } else if (anchor.getPingIndex() == 2) {
                        drawmesh(virtualObjectShaderRed);
                    }
                }

                // The index is computed again on every frame from the anchor's MAC against all
                // stored MACs, so a cube's colour can change as more points are added. Index 0
                // draws green, 1 yellow, and any other value red.
                if (curpickervalue == 3) {//channel
                    int freqindex = dataHelper.getFrequencyIndex(anchor.getMac(), data_mac);
                    switch (freqindex) {
                        case 0:
                            drawmesh(virtualObjectShaderGreen);
                            break;
                        case 1:
                            drawmesh(virtualObjectShaderYellow);
                            break;
                        case 2:
                            drawmesh(virtualObjectShaderRed);
                            break;
                        default:
                            drawmesh(virtualObjectShaderRed);
                            break;
                    }
                }
                if (curpickervalue == 4) {
                    if (anchor.getInterferingCleanCount() == 0) {
                        drawmesh(virtualObjectShaderGreen);
                    } else if (anchor.getInterferingCleanCount() == 1) {
                        drawmesh(virtualObjectShaderYellow);

                    } else if (anchor.getInterferingCleanCount() >= 2) {
                        drawmesh(virtualObjectShaderRed);
                    }
                }
                // Anchors placed while a stronger AP with the same SSID was visible draw red; all
                // others draw green.
                if (curpickervalue == 5) {
                    if (!anchor.isbestap()) {
                        drawmesh(virtualObjectShaderRed);
                    } else drawmesh(virtualObjectShaderGreen);
                }
            }//end wifi preview
            else {//lte
                // Compares the colour stored for this picker position with the Color constants. A
                // colour that matches none of them draws no cube.
                if (anchor.getLteValue(curpickervalue) == Color.RED) {
                    drawmesh(virtualObjectShaderRed);
                } else if (anchor.getLteValue(curpickervalue) == Color.YELLOW) {
                    drawmesh(virtualObjectShaderYellow);
                } else if (anchor.getLteValue(curpickervalue) == Color.GREEN) {
                    drawmesh(virtualObjectShaderGreen);
                }

            }//end lte preview

            // For a rotation purely about the vertical axis, the quaternion's y component is
            // sin(yaw/2), so asin gives half the yaw and doubling restores it. For example, y =
            // 0.5 gives 30°, and the indicator turns 60°. This runs once for each tracking anchor
            // with the same result, and not at all when no anchor is tracking.
            double halfYaw = Math.toDegrees(Math.asin(camera.getPose().getRotationQuaternion()[1]));
            northView.setRotation((float) halfYaw * 2);
        }


        // Compose the virtual scene with the background.
        backgroundRenderer.drawVirtualScene(render, virtualSceneFramebuffer, Z_NEAR, Z_FAR);
    }
    /**
     * Variant of onDrawFrame. It uses the 'distance' preference as its step, stores bare anchors
     * in anchors at the camera pose, colours them red and yellow in turn, and shows snackbar
     * guidance about planes and taps.
     */
    public void onDrawFrame__(SampleRender render) {
        if (session == null) {
            return;
        }


        // Texture names should only be set once on a GL thread unless they change. This is done during
        // onDrawFrame rather than onSurfaceCreated since the session is not guaranteed to have been
        // initialized during the execution of onSurfaceCreated.
        if (!hasSetTextureNames) {
            session.setCameraTextureNames(
                    new int[]{backgroundRenderer.getCameraColorTexture().getTextureId()});
            hasSetTextureNames = true;
        }

        // -- Update per-frame state

        // Notify ARCore session that the view size changed so that the perspective matrix and
        // the video background can be properly adjusted.
        displayRotationHelper.updateSessionIfNeeded(session);

        // Obtain the current frame from ARSession. When the configuration is set to
        // UpdateMode.BLOCKING (it is by default), this will throttle the rendering to the
        // camera framerate.
        Frame frame;
        try {
            frame = session.update();
        } catch (CameraNotAvailableException e) {
            Log.e(TAG, "Camera not available during onDrawFrame", e);
            messageSnackbarHelper.showError(this, "Camera not available. Try restarting the app.");
            return;
        }
        Camera camera = frame.getCamera();

        // Update BackgroundRenderer state to match the depth settings.
        try {
            backgroundRenderer.setUseDepthVisualization(
                    render, depthSettings.depthColorVisualizationEnabled());
            backgroundRenderer.setUseOcclusion(render, depthSettings.useDepthForOcclusion());
        } catch (IOException e) {
            Log.e(TAG, "Failed to read a required asset file", e);
            messageSnackbarHelper.showError(this, "Failed to read a required asset file: " + e);
            return;
        }
        // BackgroundRenderer.updateDisplayGeometry must be called every frame to update the coordinates
        // used to draw the background camera image.
        backgroundRenderer.updateDisplayGeometry(frame);

        if (camera.getTrackingState() == TrackingState.TRACKING
                && (depthSettings.useDepthForOcclusion()
                || depthSettings.depthColorVisualizationEnabled())) {
            try (Image depthImage = frame.acquireDepthImage16Bits()) {
                backgroundRenderer.updateCameraDepthTexture(depthImage);
            } catch (NotYetAvailableException e) {
                // This normally means that depth data is not available yet. This is normal so we will not
                // spam the logcat with this.
            }
        }

        // Keep the screen unlocked while tracking, but allow it to lock when tracking stops.
        trackingStateHelper.updateKeepScreenOnFlag(camera.getTrackingState());

        // Show a message based on whether tracking has failed, if planes are detected, and if the user
        // has placed any objects.
        String message = SEARCHING_PLANE_MESSAGE;
        // Paused tracking with a failure reason shows that reason. Tracking with a plane shows the
        // tap hint until the first anchor exists and then hides the snackbar. Every other case
        // shows the searching text.
        if (camera.getTrackingState() == TrackingState.PAUSED) {
            if (camera.getTrackingFailureReason() != TrackingFailureReason.NONE) {
                message = TrackingStateHelper.getTrackingFailureReasonString(camera);
            }
        } else if (hasTrackingPlane()) {
            if (anchors.isEmpty()) {
                message = WAITING_FOR_TAP_MESSAGE;
            } else {
                message = null;
            }
        }
        if (message == null) {
            messageSnackbarHelper.hide(this);
        } else {
            messageSnackbarHelper.showMessage(this, message);
        }

        // -- Draw background

        if (frame.getTimestamp() != 0) {
            // Suppress rendering if the camera did not produce the first frame yet. This is to avoid
            // drawing possible leftover data from previous sessions if the texture is reused.
            backgroundRenderer.drawBackground(render);
        }


        // If not tracking, don't render objects.
        if (camera.getTrackingState() == TrackingState.PAUSED) {
            return;
        }

        // Get projection matrix.
        camera.getProjectionMatrix(projectionMatrix, 0, Z_NEAR, Z_FAR);

        // Get camera matrix and draw.
        camera.getViewMatrix(viewMatrix, 0);

        Pose pose = camera.getPose();
        if (pose_start == null) {
            pose_start = pose;
        }

        float dx = pose_start.tx() - pose.tx(); // finding difference between poses in x
        float dy = pose_start.ty() - pose.ty(); // finding difference between poses in y
        float dz = pose_start.tz() - pose.tz(); // finding difference between poses in z

        float distanceMoved = (float) Math.sqrt(dx * dx + dy * dy + dz * dz); // using distance formula to find the straight line
        // distance between poses
        if (distanceMoved > distance) {
            pose_start = null;

            if (isNearBy(data_x, data_y, pose.tx(), pose.tz(), distance)) {
                return;
            }

            // The anchor is placed at the camera pose itself, while the recorded point uses the
            // pose 0.1 m lower.
            Pose pose_Virtual1 = camera.getPose();
            Pose pose_Virtual = Pose.makeTranslation(0, -0.1f, 0).compose(pose);
            anchors.add(session.createAnchor(pose_Virtual1));
            put_Renderable(pose_Virtual.tx(), pose_Virtual.tz());
        }

        updateLightEstimation(frame.getLightEstimate(), viewMatrix);

        // Visualize anchors.
        render.clear(virtualSceneFramebuffer, 0f, 0f, 0f, 0f);
        // i counts every anchor, skipped ones included, so the colour follows list position: the
        // first is red, the second yellow, the third red.
        int i = 0;
        for (Anchor anchor : anchors) {
            i++;
            if (anchor.getTrackingState() != TrackingState.TRACKING) {
                continue;
            }
            // Get the current pose of an Anchor in world space. The Anchor pose is updated
            // during calls to session.update() as ARCore refines its estimate of the world.
            anchor.getPose().toMatrix(modelMatrix, 0);

            // Update shader properties and draw
            Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0);
            Matrix.multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);
            virtualObjectShaderRed.setMat4("u_ModelView", modelViewMatrix);
            virtualObjectShaderRed.setMat4("u_ModelViewProjection", modelViewProjectionMatrix);
            if (i % 2 == 0) {
                virtualObjectShaderYellow.setMat4("u_ModelView", modelViewMatrix);
                virtualObjectShaderYellow.setMat4("u_ModelViewProjection", modelViewProjectionMatrix);
                render.draw(virtualObjectMesh, virtualObjectShaderYellow, virtualSceneFramebuffer);
            } else {
                virtualObjectShaderRed.setMat4("u_ModelView", modelViewMatrix);
                virtualObjectShaderRed.setMat4("u_ModelViewProjection", modelViewProjectionMatrix);
                render.draw(virtualObjectMesh, virtualObjectShaderRed, virtualSceneFramebuffer);
            }

        }


        // Compose the virtual scene with the background.
        backgroundRenderer.drawVirtualScene(render, virtualSceneFramebuffer, Z_NEAR, Z_FAR);
    }

    /**
     * Returns the flag as a Boolean so it can be passed straight to the anchor constructor.
     */
    private Boolean getBestNetwork() {
        return best_network;
    }

    /**
     * Loads the current modelViewMatrix and modelViewProjectionMatrix into the shader and draws
     * the cube into the virtual framebuffer. The caller must compute both matrices for the anchor
     * first, as onDrawFrame does.
     */
    void drawmesh(Shader shader) {
        shader.setMat4("u_ModelView", modelViewMatrix);
        shader.setMat4("u_ModelViewProjection", modelViewProjectionMatrix);
        render.draw(virtualObjectMesh, shader, virtualSceneFramebuffer);
    }

    /**
     * Builds six ints: 0, 0, the view width and height, then the two values from
     * getBitmapPositionInsideImageView. For example, a 600x400 view gives [0, 0, 600, 400, x, y].
     * These go with every stored point and the current position to NavHelperAsync.
     */
    public void show_nav(View view, float position_x, float position_y) {
        int[] bitmap_coordinates = new int[6];
        View north = findViewById(R.id.imageViewNorth);
        ImageView imageView = findViewById(R.id.imageView);


        int[] imagecoord = dataHelper.getBitmapPositionInsideImageView(imageView);
        bitmap_coordinates[0] = 0;
        bitmap_coordinates[1] = 0;
        bitmap_coordinates[2] = imageView.getWidth();
        bitmap_coordinates[3] = imageView.getHeight();
        bitmap_coordinates[4] = imagecoord[0];
        bitmap_coordinates[5] = imagecoord[1];

        Log.v("array_infonav", Arrays.toString(bitmap_coordinates));

        NavHelperAsync nav = new NavHelperAsync(data_x, data_y, position_x, position_y, north, bitmap_coordinates);
        nav.execute();
    }

    /**
     * Reads the 'distance' preference again on each call instead of using the field, and passes
     * every stored point with its signal index to BitmapHelperAsync.
     */
    public void show_bitmap(View view) {
        SharedPreferences settings = context.getSharedPreferences("appsettings", MODE_PRIVATE);
        float distance = settings.getFloat("distance", 1);

        BitmapHelperAsync bitmap_creator = new BitmapHelperAsync(data_x, data_y, data_signal_index, my_x, my_y, findViewById(R.id.imageView), distance);
        bitmap_creator.execute();
    }

    /**
     * Only virtualObjectShaderGreen receives light uniforms here; the red and yellow shaders are
     * not updated.
     */
    private void updateLightEstimation(LightEstimate lightEstimate, float[] viewMatrix) {
        if (lightEstimate.getState() != LightEstimate.State.VALID) {
            virtualObjectShaderGreen.setBool("u_LightEstimateIsValid", false);
            return;
        }
        virtualObjectShaderGreen.setBool("u_LightEstimateIsValid", true);

        // The inverse view matrix lets the shader turn view-space vectors back into world space
        // when it samples the cubemap.
        Matrix.invertM(viewInverseMatrix, 0, viewMatrix, 0);
        virtualObjectShaderGreen.setMat4("u_ViewInverse", viewInverseMatrix);

        updateMainLight(
                lightEstimate.getEnvironmentalHdrMainLightDirection(),
                lightEstimate.getEnvironmentalHdrMainLightIntensity(),
                viewMatrix);
        updateSphericalHarmonicsCoefficients(lightEstimate.getEnvironmentalHdrAmbientSphericalHarmonics());
        // The acquired HDR cubemap is handed to the filter on every frame with a valid estimate.
        cubemapFilter.update(lightEstimate.acquireEnvironmentalHdrCubeMap());
    }

    /**
     * Turns the world-space main light direction into view space with this frame's view matrix and
     * sets it, together with the intensity, on the green shader.
     */
    private void updateMainLight(float[] direction, float[] intensity, float[] viewMatrix) {
        // We need the direction in a vec4 with 0.0 as the final component to transform it to view space
        worldLightDirection[0] = direction[0];
        worldLightDirection[1] = direction[1];
        worldLightDirection[2] = direction[2];
        Matrix.multiplyMV(viewLightDirection, 0, viewMatrix, 0, worldLightDirection, 0);
        virtualObjectShaderGreen.setVec4("u_ViewLightDirection", viewLightDirection);
        virtualObjectShaderGreen.setVec3("u_LightIntensity", intensity);
    }

    /**
     * Scales each of the 27 values before uploading them to the green shader. For example, i = 4
     * is component 1 of coefficient 1, multiplied by factor 1, which is -0.325735.
     */
    private void updateSphericalHarmonicsCoefficients(float[] coefficients) {
        // Pre-multiply the spherical harmonics coefficients before passing them to the shader.
        if (coefficients.length != 9 * 3) {
            // Any other length is rejected before the fixed 27-entry buffer is written.
            throw new IllegalArgumentException(
                    "The given coefficients array must be of length 27 (3 components per 9 coefficients");
        }

        // Apply each factor to every component of each coefficient
        for (int i = 0; i < 9 * 3; ++i) {
            // Integer division maps i = 0..2 to factor 0, i = 3..5 to factor 1, and so on up to
            // factor 8.
            sphericalHarmonicsCoefficients[i] = coefficients[i] * sphericalHarmonicFactors[i / 3];
        }
        virtualObjectShaderGreen.setVec3Array(
                "u_SphericalHarmonicsCoefficients", sphericalHarmonicsCoefficients);

    }

    // Configure the session, setting the desired options.
    private void configureSession() {
        // Starts from the session's current config, so any setting not changed here keeps its
        // value.
        Config config = session.getConfig();
        // With estimation off, updateLightEstimation sees an invalid estimate on every frame.
        config.setLightEstimationMode(Config.LightEstimationMode.DISABLED);
        // Depth is requested only where the device supports it; depthSettings still decides on
        // each frame whether it is used.
        if (session.isDepthModeSupported(Config.DepthMode.AUTOMATIC)) {
            config.setDepthMode(Config.DepthMode.AUTOMATIC);
        } else {
            config.setDepthMode(Config.DepthMode.DISABLED);
        }
        config.setInstantPlacementMode(Config.InstantPlacementMode.LOCAL_Y_UP);
        // Plane finding is off because anchors are placed from camera poses, not by hit tests on
        // planes.
        config.setPlaneFindingMode(Config.PlaneFindingMode.DISABLED);
        config.setFocusMode(Config.FocusMode.FIXED);
        config.setCloudAnchorMode(Config.CloudAnchorMode.DISABLED);
        session.configure(config);
    }


    /**
     * The lat and lng parameters receive the camera x and z here, and are compared with data_x and
     * data_y within the given radius.
     */
    static boolean isNearBy(ArrayList<Float> data_x, ArrayList<Float> data_y, float lat, float lng, float distance_to_update) {
        return dataHelper.isNearBy(data_x, data_y, lat, lng, distance_to_update);
    }


    /**
     * Appends one entry to every data_* list for the point at (x, z). It samples signal, ping,
     * speed, MAC, the best-AP flag and a copy of the interfering list, and in LTE mode also the
     * base station and ASU, then redraws through show_bitmap. onDrawFrame calls it on the GL
     * thread while holding the activity lock.
     */
    private void put_Renderable(float pos_x, float pos_y) {
        data_x.add(pos_x);
        data_y.add(pos_y);
        data_signal_index.add(dataHelper.getSignalIndex(context));
        data_signal.add(dataHelper.getSignalValue(context));
        data_ping.add(lastping_value);
        data_speed.add(dataHelper.getSpeedValue(context));
        data_mac.add(dataHelper.getMacValue(context));
        data_best_ssid.add(best_network);
        // The copy made in addval keeps the stored entry unchanged when the next scan clears the
        // live list.
        addval(data_interfering_ssid, temp_interfering_networks_ssid);

        if (!AppSettings.is_mode_wifi(context)) {
            data_lte_bs.add(dataHelper.getLTE_BS(context));
            data_lte_asu.add(dataHelper.getLTE_ASUlevel(context));
        }

        show_bitmap(null);
    }

    /**
     * Stores a copy of tempvalue, so later changes to the source list do not reach stored points.
     * The outer list is logged before and after the add.
     */
    void addval(ArrayList<ArrayList<String>> tempdata, ArrayList<String> tempvalue) {

        ArrayTools.log_array_str(tempdata);

        Log.d("arraytest2", "adding value:" + Arrays.toString(tempvalue.toArray()));

        tempdata.add(new ArrayList<String>(tempvalue));
        ArrayTools.log_array_str(tempdata);
    }

}
