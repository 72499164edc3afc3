/*
 * Runs an augmented-reality measuring screen. It hosts a Sceneform AR child fragment and follows
 * the camera pose on every tracked frame. Whenever the camera moves more than a set distance from
 * its start pose, or the add button is pressed, it records the current signal values in an
 * in-memory list and anchors a labelled plane above the camera. Live values arrive through
 * LiveData observers on an activity-scoped MainViewModel. The WiFi-info observer refreshes the
 * preview banner and applies layout changes, and the first ping binds the AR fragment, the
 * per-frame listener and the video recorder. A horizontal picker chooses the previewed measure,
 * where modes 0 to 5 show signal, speed, ping, a per-MAC index, interfering networks and the
 * best-network flag. A mini map is redrawn as the camera moves, and screenshots, the map and
 * recorded video are shared without saving.
 */
package ua.com.weldemex.wifivr;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.media.CamcorderProfile;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.ar.core.Anchor;
import com.google.ar.core.Config;
import com.google.ar.core.Frame;
import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.google.ar.core.exceptions.UnavailableException;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.ux.ArFragment;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Objects;

import ua.com.weldemex.wifivr.databinding.ActivityVrv2Binding;
import ua.com.weldemex.wifivr.datacontainer.ValuesContainer;
import ua.com.weldemex.wifivr.datacontainer.datacontainer;
import ua.com.weldemex.wifivr.picker.PickerAdapterJava;
import ua.com.weldemex.wifivr.picker.PickerLayoutManagerJava;
import ua.com.weldemex.wifivr.picker.ScreenUtilsJava;
import ua.com.weldemex.wifivr.util.animations_helper;
import ua.com.weldemex.wifivr.util.arrayHelpers;
import ua.com.weldemex.wifivr.util.logger;
import ua.com.weldemex.wifivr.util.permissionHelper;
import ua.com.weldemex.wifivr.viewmodel.MainViewModel;
import unnamed.VideoRecorder;

/**
 * Owns the view binding, the AR fragment reference and the list of measurement records. LiveData
 * observers deliver on the main thread, while the pixel-copy callback runs on its own handler
 * thread.
 */
public class SceneFromFragment extends Fragment {

    /**
     * Compared with the camera's distance from pose_start in onSceneUpdate and also used as the
     * nearby radius for new points. onViewCreated overwrites it from AppSettings, so 1.0 only
     * holds before that.
     */
    float distance = 1.0f;//for calculating when to draw the new one. default 1.
    float distance_update_map = 0.2f;//for calculating when to redraw the map
    float distance_update_map_rotation = 0.01f;//for calculating when to rotate the north arrow
    static int delay = 1500;
    /**
     * Passed to DemoUtils.createArSession. When no session comes back it is set from the
     * camera-permission check, and the next onResume passes that result.
     */
    private boolean installRequested;
    PickerAdapterJava sliderAdapter;
    /**
     * Static, so the last ping is kept across view recreation and shared by every instance. Only
     * the ping observer writes it; headers, colours, debug text and each new record read it.
     */
    public static int lastping_value;
    /**
     * Also given to each new Plane and used by update_values for the banner, so it affects both
     * the preview and newly placed nodes.
     */
    int curpickervalue = 0;//current picker position(which mode use right now) default 0.
    /**
     * Copied from curpickervalue in the picker callback; the WiFi-info observer compares it with
     * currnet_preview_mode to decide whether to call changeLayout.
     */
    int user_preview_mode = 0;//user selected mode
    /**
     * Starting at -1 means the first WiFi info always differs from user_preview_mode (0 by
     * default), so changeLayout is applied once at start.
     */
    int currnet_preview_mode =  -1;//which mode was changed in the last iteration.
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * One record per placed point, in placement order. It is only appended to in put_Renderable
     * and feeds every map, bitmap, index and colour helper. While it is empty the help overlay
     * stays visible.
     */
    private final ArrayList<ValuesContainer> data_container = new ArrayList<>();
    private WifiInfo mConnectionInfo;
    /**
     * Replaced by the interfering-SSID observer. put_Renderable stores the list object current at
     * placement time into each record.
     */
    private ArrayList<String> current_interfering_networks_ssid = new ArrayList<>();
    MainViewModel mainViewModel;
    /**
     * Latest tracked camera pose, set on every tracking frame. The add-point button places at its
     * x and z and does nothing before the first tracked frame.
     */
    Pose pose_new;
    /**
     * Reference pose for the placement distance. It is taken from the first tracked frame and
     * cleared after each crossing, so the following frame becomes the new start.
     */
    Pose pose_start;
    boolean showenabledata = false;//if the enable dialog was shown or not.
    boolean isWiFiEnabled = true;
    boolean isWiFiConnected = true;
    boolean isDataEnabled = true;
    /**
     * Latest best-AP flag from the view model; it is copied into each record and drives the text
     * and colour of mode 5.
     */
    boolean best_network = true;
    /**
     * Camera x and z from the latest tracked frame, its position on the horizontal plane, handed
     * to the map and bitmap helpers as the current position.
     */
    private float my_x, my_y;
    private Context context;
    /**
     * Set once the focus mode has been applied. setFocus runs on every WiFi update but only
     * reconfigures the session until this becomes true.
     */
    private boolean setAf = false;
    /**
     * Static values loaded from AppSettings in onViewCreated. plane_scale sizes each Plane, and
     * point_height lifts each new anchor above the camera.
     */
    private static float plane_scale, radius_scale, point_height;
    private final int freeversionlimit = 20;//data items limit for the free version
    /**
     * Null until the first non-null WifiInfo reaches update_values; afterwards the same instance
     * is updated in place. WiFi-mode previews and headers read it, which is why the picker
     * callback waits for it.
     */
    public datacontainer.dataHolderWiFi mDataHolderWiFi = null;
    /**
     * Starts false, so the free-version point limit applies until the view model reports premium.
     */
    private Boolean ispremium = false;

    /**
     * Set in onCreateView and cleared in onDestroyView; every view access goes through it.
     */
    private ActivityVrv2Binding binding;

    //recorder
    private VideoRecorder videoRecorder;

    //permissions
    boolean haslocationpermission = false;
    /**
     * Only updated on Android R and later, where checkFabVisibility requires it in LTE mode.
     */
    boolean hasphonepermission = false;
    /**
     * Together with the permission flags, it decides when the alert button may be hidden.
     */
    boolean haslocationservice = false;

    //ar
    private CustomArFragment arFragment;
    //Rendering
    boolean ismodewifi = true;


    /**
     * Inflates the binding and takes MainViewModel from the activity's ViewModelProvider, so this
     * fragment shares the instance the activity and its other fragments get from that provider.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        Log.v("lifecycleAR", "onCreateView");
        binding = ActivityVrv2Binding.inflate(inflater, container,false);
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.v("lifecycleAR", "onViewCraeted");

        // The assignment inside the call stores requireContext() in the context field before the
        // mode is read; every later helper call uses this stored context.
        ismodewifi = AppSettings.is_mode_wifi(context = requireContext());


        // Render settings are read once per view creation, so AppSettings changes made while the
        // screen is open are not picked up here.
        plane_scale = AppSettings.getPlaneScale(context);
        radius_scale = AppSettings.getRadiusScale(context);
        point_height = AppSettings.getHeight(context);
        // The stored distance is cast to float; it serves both as the placement step and as the
        // nearby radius.
        distance = (float) AppSettings.getDistance(context);

        Log.v("lifecycleAR", "inited AppSettings");

        try{
            // Puts the AR fragment into ux_fragment under tag "MF". The commit is asynchronous, so
            // the fragment is bound later by the ping observer, not here.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.ux_fragment, CustomArFragment.class, null, "MF")
                    .commit();
            // Send the analytics event
            Bundle bundle = new Bundle();
            bundle.putString("success", "true");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            logger.addtolog(context, "SF loaded sussessfully"+ Build.BRAND + Build.MODEL);
        }
        catch (Exception e){
            // A failing transaction only produces an analytics event and a log entry. The screen
            // carries on, and the ping observer later finds nothing under "MF".
            Bundle bundle = new Bundle();
            bundle.putString("item_id", "Exeption");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            logger.addtolog(context, "Cannot load Sceneform: "+ e + Build.BRAND + Build.MODEL);
        }
        Log.v("lifecycleAR","begin transaction");

        //inits
        initViews();
        initViewModels();




    }

    /**
     * Hides plane-discovery hints and plane rendering, then registers onSceneUpdate as the
     * per-frame listener. It runs from the ping observer each time a fragment is bound. If the
     * fragment or its views are not ready, it only logs and no listener is added.
     */
    private void initSF(){
        if(arFragment != null && arFragment.getPlaneDiscoveryController() != null && arFragment.getArSceneView() != null){
            arFragment.getPlaneDiscoveryController().hide();
            arFragment.getPlaneDiscoveryController().setInstructionView(null);
            arFragment.getArSceneView().getPlaneRenderer().setEnabled(false);
            arFragment.getArSceneView().getScene().addOnUpdateListener(this::onSceneUpdate);
        }
        else {
            Log.v("lifecycleAR","something is NULL");
        }
    }

    //initViewModels
    private void initViewModels() {

        mainViewModel.getIsPremium().observe(getViewLifecycleOwner(), b -> ispremium = b);

        // Keeps the latest WifiInfo for update_debug_views; a second observer on the same LiveData
        // further down drives the preview.
        mainViewModel.getWiFiInfo().observe(getViewLifecycleOwner(), w -> mConnectionInfo = w);

        // Replaces the list used by mode 4, the interfering chip row and new records; the debug
        // line shows the raw list before whitelist filtering.
        mainViewModel.getInterferingSSID().observe(getViewLifecycleOwner(), strings -> {
            current_interfering_networks_ssid = strings;
            binding.debuglayout.debugView4.setText("Interfering: "+strings.toString());
        });

        // Here the whitelist only reaches the debug text; filtering reads the LiveData value
        // directly in isSSIDWhiteListed.
        mainViewModel.getInterferingWhiteSSID().observe(getViewLifecycleOwner(), s -> binding.debuglayout.textView20.setText("Whitelisted: "+s.toString()));

        mainViewModel.getBestAP().observe(getViewLifecycleOwner(), aBoolean -> {
            binding.debuglayout.debugView5.setText("isBestAP: "+aBoolean.toString());
            best_network = aBoolean;
        });

        // pose_new is only set by the scene listener, which exists only once arFragment is bound,
        // so put_Renderable can use the fragment. Before the first tracked frame the tap does
        // nothing.
        binding.fabAddpoint.setOnClickListener(v -> {
            if(pose_new != null)
                put_Renderable(pose_new.tx(),pose_new.tz());
        });

        // Each permission observer shares the one alert button. When its flag is false, it shows
        // the button and rebinds the click to its own request, so the last false flag to arrive
        // decides what a tap asks for.
        mainViewModel.getIsPermissionLocation().observe(getViewLifecycleOwner(), aBoolean -> {
            haslocationpermission = aBoolean;
            binding.debuglayout.textView21.setText("permission Location: "+aBoolean);
            if (!aBoolean) {
                binding.fabAlert.setVisibility(View.VISIBLE);
                binding.fabAlert.setOnClickListener(view -> permissionHelper.requestPermission_fine_location(binding.fabAlert, requireActivity(),context));
            }
            else
                checkFabVisibility(binding.fabAlert);
        });
        // Below Android R the phone flag is ignored and stays false, and checkFabVisibility does
        // not require it there. In WiFi mode the flag is stored but the button is left alone.
        mainViewModel.getIsPermissionPhone().observe(getViewLifecycleOwner(), aBoolean -> {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                hasphonepermission = aBoolean;
                if(!ismodewifi){
                    binding.debuglayout.textView22.setText("permission Phone: "+aBoolean);
                    if (!aBoolean) {
                        binding.fabAlert.setVisibility(View.VISIBLE);
                        binding.fabAlert.setOnClickListener(view -> permissionHelper.requestpermissionPhone(binding.fabAlert,requireActivity(),context));
                    }
                    else
                        checkFabVisibility(binding.fabAlert);
                }
            }

        });
        // When location services are off, a tap passes the root view to permissionHelper's
        // location-service handling.
        mainViewModel.getisLocationServiceEnabled().observe(getViewLifecycleOwner(), aBoolean -> {
            haslocationservice = aBoolean;
            binding.debuglayout.textView23.setText("Location Service: "+aBoolean);
            if (!aBoolean) {
                binding.fabAlert.setVisibility(View.VISIBLE);
                binding.fabAlert.setOnClickListener(view -> permissionHelper.permission_location_service(binding.getRoot()));
            }
            else
                checkFabVisibility(binding.fabAlert);
        });
        // The AR fragment is looked up on the first ping rather than in onViewCreated. commit() is
        // asynchronous, so the tag "MF" is not yet findable right after the transaction. Until a
        // ping arrives, arFragment stays null and no scene listener or video recorder exists.
        mainViewModel.getPing().observe(getViewLifecycleOwner(), ping -> {
            // Stored in the static field that headers, colours, debug text and new records read.
            lastping_value = ping.intValue();
            if(arFragment == null){
                arFragment = (CustomArFragment) getChildFragmentManager().findFragmentByTag("MF");
                //RENDER
                //scene
                Log.v("lifecycleAR","initSF");
                initSF();
                // Runs after initSF; both depend on arFragment being non-null.
                initVideoRecorder();
            }
        });
        // The prompt depends on the mode: WiFi mode asks to turn WiFi on when it is off, and LTE
        // mode asks to turn it off when it is on. On Android Q and later, the dialog callback
        // opens the internet-connectivity settings panel; on older versions it does nothing
        // further.
        mainViewModel.getWiFiEnabled().observe(getViewLifecycleOwner(), aBoolean -> {
            isWiFiEnabled = aBoolean;
            binding.debuglayout.textView5.setText("WiFi Enabled: "+aBoolean);
            if(ismodewifi){
                if(!aBoolean){
                    dataHelper.showMessageEnableWiFI(context, (dialog, which) -> {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                            Log.v("wifienabler","show settings");
                            Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                            startActivityForResult(panelIntent, 0);
                        }
                    });
                }
            }
            else{
                if(aBoolean){
                    dataHelper.showMessageDisableWiFI(context, (dialog, which) -> {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                            startActivityForResult(panelIntent, 0);
                        }
                    });
                }
            }
        });

        mainViewModel.getWiFiConnected().observe(getViewLifecycleOwner(), aBoolean -> {
            isWiFiConnected = aBoolean;
            binding.debuglayout.textView19.setText("WiFi Connected: "+aBoolean);
        });
        mainViewModel.getDataEnabled().observe(getViewLifecycleOwner(), aBoolean -> {
            isDataEnabled = aBoolean;
            binding.debuglayout.textView24.setText("Data Enabled: "+aBoolean);
        });
        mainViewModel.getConnectionType().observe(getViewLifecycleOwner(), s -> binding.debuglayout.textView25.setText("LTE Type: "+s));


        // Main refresh path, run for every WifiInfo. The help overlay shows while no point exists
        // and is hidden once at least one record is present. update_values skips the rest for a
        // null WifiInfo.
        mainViewModel.getWiFiInfo().observe(getViewLifecycleOwner(), wifiInfo -> {
            if(data_container.size() == 0) binding.helpLayout.getRoot().setVisibility(View.VISIBLE);
            else if(binding.helpLayout.getRoot().getVisibility() != View.INVISIBLE) binding.helpLayout.getRoot().setVisibility(View.INVISIBLE);
            update_values(wifiInfo);
            Log.v("running-getWiFiInfo", "changinglayout");
            // changeLayout runs only when the picked mode differs from the last applied one, so
            // nodes are relabelled once per picker change instead of on every WiFi update.
            if(currnet_preview_mode != user_preview_mode){
                currnet_preview_mode = user_preview_mode;
                changeLayout(user_preview_mode);
                Log.v("repeatingha","changinglayout");
            }

        });

    }

    /**
     * Copies the AR view's pixels into a new bitmap on a per-call HandlerThread and shares the
     * compressed image. The button shows a black camera icon while busy. The callback quits its
     * thread whatever the copy result.
     */
    private void takescreenshot_without_saving(FloatingActionButton button, ArFragment arFragment) {
        // Before the first ping there is no AR view to copy.
        if (arFragment == null) return;
        button.setImageResource(R.drawable.ic_camera_black);
        //Bitmap
        Bitmap bitmap = Bitmap.createBitmap(arFragment.getArSceneView().getWidth(),
                arFragment.getArSceneView().getHeight(),
                Bitmap.Config.ARGB_8888);

        //Handlerthread
        HandlerThread handlerThread = new HandlerThread("PixelCopier");
        handlerThread.start();

        //Request
        PixelCopy.request(arFragment.getArSceneView(), bitmap, (copyResult) -> {
            // On a failed copy nothing is shared, but the icon is still reset below.
            if (copyResult == PixelCopy.SUCCESS) {
                vr_utils.share_without_saving(vr_utils.compress(bitmap),button.getContext());

            }

            // The callback may arrive after the fragment has detached, when requireActivity would
            // throw, so the icon is only restored while attached.
            if(isAdded()) {
                requireActivity().runOnUiThread(() -> button.setImageResource(R.drawable.ic_camera4));
            }
            handlerThread.quitSafely();

        },
                new Handler(handlerThread.getLooper()));
    }

    /**
     * Hides the alert button only when every flag the mode needs is true: location permission and
     * service always, plus phone permission in LTE mode on Android R and later. It never shows the
     * button; the observers do that.
     */
    private void checkFabVisibility(View view) {
        if(ismodewifi){
            if(haslocationpermission && haslocationservice )
                view.setVisibility(View.GONE);
        }
        else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                if(haslocationpermission && haslocationservice && hasphonepermission)
                    view.setVisibility(View.GONE);
            }
            else{
                if(haslocationpermission && haslocationservice )
                    view.setVisibility(View.GONE);
            }
        }
        Log.v("perm", "ssa");
    }

    /**
     * Creates a recorder at 720p for the current orientation and attaches the AR scene view, then
     * wires up and enables the record button. It is called each time a new arFragment is bound, so
     * a recreated view gets a fresh recorder.
     */
    void initVideoRecorder() {
        try{
            videoRecorder = new VideoRecorder();
            int orientation = getResources().getConfiguration().orientation;
            videoRecorder.setVideoQuality(CamcorderProfile.QUALITY_720P, orientation);
            // This reads arFragment, so it runs once the first ping has found it. The click
            // listener and enabling below run only if this line succeeds; any exception is
            // swallowed.
            videoRecorder.setSceneView(arFragment.getArSceneView());
            binding.fabRecord.setOnClickListener(v -> toggleRecording((FloatingActionButton) v));
            binding.fabRecord.setEnabled(true);
            FirebaseCrashlytics.getInstance().log("Videorecorder inited");
        }
        catch (Exception e){
        }

    }

    /**
     * While arFragment is null, before the first ping, nothing happens here. Once one is bound, a
     * missing session is created through DemoUtils and then the scene view is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();

        if(arFragment != null){
            if (arFragment.getArSceneView() == null) {
                return;
            }
            if (arFragment.getArSceneView().getSession() == null) {
                try {
                    Session session = DemoUtils.createArSession(requireActivity(), installRequested);
                    // A null session stores whether camera permission is granted in
                    // installRequested and stops here; a later resume tries again.
                    if (session == null) {
                        installRequested = DemoUtils.hasCameraPermission(requireActivity());
                        return;
                    } else {
                        arFragment.getArSceneView().setupSession(session);
                        Log.v("sffnew","setupSession");
                    }
                } catch (UnavailableException e) {
                    // After either error the code still reaches the resume step, which is skipped
                    // because the session is still null.
                    DemoUtils.handleSessionException(requireActivity(), e);
                }
                catch (Exception e){
                    DemoUtils.displayError(requireContext(), "Unable to create AR session", e);
                }
            }
            try {
                if(arFragment.getArSceneView().getSession() != null){
                    FirebaseCrashlytics.getInstance().log("going to resume sceneview");
                    arFragment.getArSceneView().resume();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                FirebaseCrashlytics.getInstance().log(ex.toString());

                // A resume failure shows an error and leaves the screen through navigateUp.
                DemoUtils.displayError(requireContext(), "Unable to get camera", ex);
                NavHostFragment.findNavController(this).navigateUp();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the bound scene view; any exception is swallowed so onPause always completes.
        try{
            if(arFragment != null){
                if (arFragment.getArSceneView() != null) {
                    arFragment.getArSceneView().pause();
                }
            }
        }
        catch (Exception e){

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // Destroys the bound fragment's scene view and ignores any failure.
        try{
            if(arFragment != null){
                if (arFragment.getArSceneView() != null) {
                    arFragment.getArSceneView().destroy();
                }
            }
        }
        catch (Exception e){

        }
        // A new view adds a new AR fragment, which the next ping looks up.
        arFragment = null;
    }



    /**
     * Pads both sides by half the screen width minus a 40 dp half item, so the first and last
     * items can reach the centre. For example, with a width of 1080 px and 40 dp converting to 110
     * px, each side gets 540 − 110 = 430 px.
     */
    public void setPicker(RecyclerView mRecyclerView, PickerAdapterJava sliderAdapter, Context context, ArrayList<String> modes) {
        int spaceDividerWidth  = ScreenUtilsJava.getScreenWidth(context)/2;
        int halfItemWidth      = ScreenUtilsJava.dpToPx(context,40);
        mRecyclerView.setPadding(spaceDividerWidth - halfItemWidth, 0, spaceDividerWidth - halfItemWidth, 0);
        // init
        final PickerLayoutManagerJava pickerLayoutManager = new PickerLayoutManagerJava(context);
        // A selection updates the preview at once (in WiFi mode once WiFi info has come), but
        // changeLayout runs only from the WiFi observer through user_preview_mode.
        pickerLayoutManager.callback = position -> {
            // Highlights the item, updates the banner if possible and stores the mode for the next
            // WiFi update to apply.
            sliderAdapter.setSelectedItem(position);

            // In WiFi mode the preview waits for the first WiFi info, which applies curpickervalue.
            if(!ismodewifi || mDataHolderWiFi != null)
                setPreviewValues(position,binding.navSsidContainer.vrValue);
            curpickervalue = position;
            user_preview_mode = curpickervalue;
        };

        mRecyclerView.setLayoutManager(pickerLayoutManager);

        // Mode labels come from AppSettings for the current mode; tapping an item smooth-scrolls
        // it to the centre.
        sliderAdapter.setData(modes);
        sliderAdapter.callback = child -> mRecyclerView.smoothScrollToPosition(mRecyclerView.getChildLayoutPosition(child));
        mRecyclerView.setAdapter(sliderAdapter);
        // The initial scroll to position 0 matches curpickervalue's default.
        pickerLayoutManager.smoothScrollToPosition(mRecyclerView, new RecyclerView.State(), 0);
    }

    private void toggleRecording(FloatingActionButton fab) {
        // Reading the state before toggling tells whether this tap ends a running recording.
        boolean stopped = videoRecorder.recording;
        boolean recording = videoRecorder.onToggleRecord(requireActivity());
        if (recording) {
            fab.setImageResource(R.drawable.ic_stop);
        } else {
            fab.setImageResource(R.drawable.ic_video);
            // Stopping a recording shares the recorded file straight away; a recorder that could
            // not start has none.
            if (stopped)
                vr_utils.share_without_saving(videoRecorder.getVideoPath().getAbsoluteFile(), context);

        }
    }

    /**
     * Builds the fixed UI: the map start position, the picker with labels for the current mode,
     * the save button actions and the debug toggle. In LTE mode the network icon becomes a
     * cellular one and the interfering-WiFi icon is hidden.
     */
    void initViews() {

        vr_utils.setupNavStartPos(binding.navMap.imageViewNorth,binding.navMap.imageView);


        sliderAdapter = new PickerAdapterJava();
        if(ismodewifi){

            // The analytics event is sent only in WiFi mode.
            LogCustom.Answers_event("Mode", "WiFi", this.context);
            setPicker(binding.horizontalPicker,sliderAdapter , context, AppSettings.getWiFimodesArrayList(context));
            binding.horizontalPicker.setItemViewCacheSize(10);
        }
        else{
            setPicker(binding.horizontalPicker,sliderAdapter , context, AppSettings.getLTEmodesArrayList(context));
            binding.horizontalPicker.setItemViewCacheSize(10);

            binding.navSsidContainer.imageViewMyWiFi.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_signal_cellular_alt_24px));
            binding.navSsidContainer.imageViewInterferingWiFi.setVisibility(View.GONE);
        }

        //handling screenshot_v2
        binding.fabSave.setOnLongClickListener( v -> {
            // A long press shares the current map image instead of the AR view.
            vr_utils.share_without_saving(vr_utils.loadMapBitmap(binding.navMap.imageView),v.getContext());
            return false;
        });
        // The listener reads arFragment at click time and so uses whichever fragment is bound
        // then; before the first ping it passes null and the screenshot returns early.
        binding.fabSave.setOnClickListener(v -> takescreenshot_without_saving((FloatingActionButton) v,arFragment));




        // Tapping the network banner toggles the debug panel.
        binding.navSsidContainer.getRoot().setOnClickListener(v -> {
            animations_helper.toggleView(binding.debuglayout.getRoot());
        });


    }

    /**
     * Applies the auto or fixed focus setting to the AR session. While arFragment or its session
     * is null, the exception is swallowed and setAf stays false, so the next WiFi update retries.
     */
    void setFocus(){
        if(setAf) return;
        try {
            Config config = Objects.requireNonNull(arFragment.getArSceneView().getSession()).getConfig();
            if(AppSettings.isAutoFocus(context))
                config.setFocusMode(Config.FocusMode.AUTO);
            else
                config.setFocusMode(Config.FocusMode.FIXED);
            // The session only takes the focus mode once configure receives the changed config;
            // setAf is set only after that succeeds.
            arFragment.getArSceneView().getSession().configure(config);
            setAf = true;
        }
        catch (Exception e){}
    }


    /**
     * Runs on every WifiInfo. It tries the focus setting, then creates or refreshes the WiFi
     * holder, updates the debug text, sets the banner name and refreshes the preview and icon tint
     * for the current picker mode. A null WifiInfo only triggers the focus attempt.
     */
    void update_values(WifiInfo mConnectionInfo) {
        setFocus();
        if(mConnectionInfo != null){
            // The first holder takes the SSID of that moment with an empty interfering list. Later
            // calls refresh signal, speed, ping, frequency, interfering list and BSSID, but not
            // the SSID.
            if(mDataHolderWiFi == null)
                mDataHolderWiFi = new datacontainer.dataHolderWiFi(mConnectionInfo.getSSID(),mConnectionInfo.getBSSID(), mConnectionInfo.getRssi(), mConnectionInfo.getLinkSpeed(), lastping_value,mConnectionInfo.getFrequency(),true,1,new ArrayList<>());
            else{
                mDataHolderWiFi.setsignal(mConnectionInfo.getRssi());
                mDataHolderWiFi.setmcs(mConnectionInfo.getLinkSpeed());
                mDataHolderWiFi.setping(lastping_value);
                mDataHolderWiFi.setFrequency(mConnectionInfo.getFrequency());
                mDataHolderWiFi.setInterfering(current_interfering_networks_ssid);
                mDataHolderWiFi.setMac(mConnectionInfo.getBSSID());
            }
            Log.v("mDataHolderWiFi", mDataHolderWiFi.toString());
            // update_debug_views reads the mConnectionInfo field set by the other observer, not
            // the WifiInfo passed here.
            update_debug_views(mDataHolderWiFi);

            //SSID depending on the mode
            if(permissionHelper.hasLocationFinePermission(requireActivity()) || Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1){
                // With fine-location permission, or below Android O_MR1, the banner shows a name:
                // the SSID through cutstringfirstandlast in WiFi mode, or the carrier name in LTE
                // mode.
                if(ismodewifi){
                    binding.navSsidContainer.vrSsid.setText(dataHelper.cutstringfirstandlast(mConnectionInfo.getSSID()));
                }
                else{
                    // In LTE mode with mobile data off, the enable-data popup appears once per
                    // fragment instance, tracked by showenabledata.
                    if(!dataHelper.isDataEnabled(context)){
                        if(!showenabledata)
                            permissionHelper.showPopupEnableData(binding.getRoot());
                        showenabledata = true;
                    }
                    binding.navSsidContainer.vrSsid.setText(MessageFormat.format("{0}", dataHelper.getCarrierName(context)));
                }
            }
            // The colour setPreviewValues returns also tints the network icon.
            int curcolor = setPreviewValues(curpickervalue,binding.navSsidContainer.vrValue);//returns color
            binding.navSsidContainer.imageViewMyWiFi.setImageTintList(ColorStateList.valueOf(curcolor));

        }

    }

    /**
     * Applies getCleanInterferingArray to each record's list in order, giving one filtered list
     * per record for changeLayout.
     */
    ArrayList<ArrayList<String>> getCleanInterferingDataArray(ArrayList<ArrayList<String>> input){
        ArrayList<ArrayList<String>> list = new ArrayList<>();
        for (int i = 0; i < input.size(); i++) {
            Log.d("arraytest2", i+"/ "+ Arrays.toString(input.get(i).toArray()));
            list.add(getCleanInterferingArray(input.get(i)));
        }
        Log.d("arraytest", "H");
        return list;
    }
    /**
     * Returns a new list without whitelisted SSIDs, in the same order, and keeps duplicates that
     * are not whitelisted. For example, ["A","B","A"] with whitelist ["B"] gives ["A","A"].
     */
    public ArrayList<String> getCleanInterferingArray(ArrayList<String> input){

        ArrayList<String> list = new ArrayList<>();

        for (int i = 0; i < input.size(); i++) {

            if(!isSSIDWhiteListed(input.get(i))){
                list.add(input.get(i));
                Log.d("arraytest", i+input.get(i));
            }
        }

        return list;
    }
    /**
     * Checks for an exact, case-sensitive match against the view model's current whitelist. A null
     * whitelist means nothing is whitelisted.
     */
    boolean isSSIDWhiteListed(String ssid){

        boolean whiteListed = false;

        ArrayList<String> wListedssids = mainViewModel.getInterferingWhiteSSID().getValue();
        if(wListedssids != null){
            for (int i = 0; i < wListedssids.size(); i++) {
                if(ssid.equals(wListedssids.get(i))){
                    whiteListed = true;
                    break;
                }
            }
        }

        return whiteListed;
    }



    /**
     * Fills the banner for a mode and returns its colour. In both app modes, mode 3 builds one
     * coloured line per distinct MAC or base station and returns early without setting the text
     * colour. Other modes set a header span and its colour at the end.
     */
    private int setPreviewValues(int mode, TextView textView) {
        SpannableString span;
        SpannableStringBuilder builder;
        int color;
        if(ismodewifi){
            span = createHeaderPreviewWiFi(mode);
            color = getColorWifi(mode);
            // In WiFi mode 4 with interfering networks, the chip row replaces the text. The check
            // uses the unfiltered list, so a list of only whitelisted SSIDs still shows the row.
            if (mode == 4 && current_interfering_networks_ssid.size() != 0){
                drawTextViewsInterfering();
                textView.setVisibility(View.GONE);
                binding.linearL.setVisibility(View.VISIBLE);
            }
            else{
                textView.setVisibility(View.VISIBLE);
                binding.linearL.setVisibility(View.INVISIBLE);
            }
            // Without fine location, the banner name comes from the holder's SSID: for modes 0 and
            // 1 only below Android R, and for mode 2 always. This path needs mDataHolderWiFi to be
            // set.
            if(!permissionHelper.hasLocationFinePermission(requireActivity())){
                switch (mode){
                    case 0:
                    case 1:
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
                            binding.navSsidContainer.vrSsid.setText(dataHelper.cutstringfirstandlast(mDataHolderWiFi.ssid));
                        }
                        break;
                    case 2:
                        binding.navSsidContainer.vrSsid.setText(dataHelper.cutstringfirstandlast(mDataHolderWiFi.ssid));
                        break;
                    default:
                        break;
                }
            }

            // For MACs [m1, m2, m1] this gives two lines, "#i (m1)" and "#j (m2)". A bullet marks
            // the currently connected BSSID, and no newline follows the last line.
            if(mode == 3){
                ArrayList<String> macs = arrayHelpers.get_data_mac_FromContainer(data_container);
                // The LinkedHashSet drops duplicates but keeps first-seen order.
                ArrayList<String> uniqueMAC = new ArrayList<>(new LinkedHashSet<>(macs));

                SpannableStringBuilder finalSpannableStringBuilder = new SpannableStringBuilder("");
                for (int i = 0; i < uniqueMAC.size(); i++) {

                    int freqInd = dataHelper.getFrequencyIndex(uniqueMAC.get(i),arrayHelpers.get_data_mac_FromContainer(data_container));
                    builder = new SpannableStringBuilder("#" + freqInd + " ("+uniqueMAC.get(i)+")");//debug values
                    if(uniqueMAC.get(i).equals(mDataHolderWiFi.getMac()))
                        builder.append(" \u2b24");
                    if (i < uniqueMAC.size()-1)
                        builder.append("\n");
                    int c = dataHelper.getFrequencyColor(uniqueMAC.get(i),arrayHelpers.get_data_mac_FromContainer(data_container));
                    ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(c);
                    builder.setSpan(foregroundSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    finalSpannableStringBuilder.append(builder);
                }
                // Shrinks the whole block to 0.7 of the normal text size so several lines fit in
                // the banner.
                finalSpannableStringBuilder.setSpan(new RelativeSizeSpan(0.7f), 0, finalSpannableStringBuilder.length(), 0);

                textView.setText(finalSpannableStringBuilder);
                return color;
            }



        }
        else{
            // The LTE header and colour come from dataHelper, using the record list and the last
            // ping.
            span = dataHelper.createHeaderPreviewLTE(mode,context,data_container, lastping_value);
            color = dataHelper.getColorLTE(mode,context,data_container, lastping_value);

            if(mode == 3){
                ArrayList<String> stations = arrayHelpers.get_data_lteBS_FromContainer(data_container);
                ArrayList<String> uniqueStations = new ArrayList<>(new LinkedHashSet<>(stations));

                SpannableStringBuilder finalSpannableStringBuilder = new SpannableStringBuilder("");
                for (int i = 0; i < uniqueStations.size(); i++) {

                    int freqInd = dataHelper.getFrequencyIndex(uniqueStations.get(i),arrayHelpers.get_data_lteBS_FromContainer(data_container));
                    builder = new SpannableStringBuilder("#" + freqInd + " ("+uniqueStations.get(i)+")");//debug values
                    // The bullet marks the base station getLTE_BS reports as current.
                    if(uniqueStations.get(i).equals(dataHelper.getLTE_BS(context)))
                        builder.append(" \u2b24");
                    if (i < uniqueStations.size()-1)
                        builder.append("\n");
                    int c = dataHelper.getFrequencyColor(uniqueStations.get(i),arrayHelpers.get_data_lteBS_FromContainer(data_container));
                    ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(c);
                    builder.setSpan(foregroundSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    finalSpannableStringBuilder.append(builder);
                }
                finalSpannableStringBuilder.setSpan(new RelativeSizeSpan(0.7f), 0, finalSpannableStringBuilder.length(), 0);

                textView.setText(finalSpannableStringBuilder);
                return color;
            }

        }


        // Every mode except 3 ends here, with the header span and its colour.
        textView.setText(span);
        textView.setTextColor(color);
        return color;
    }

    /**
     * Rebuilds the interfering row from scratch, with one chip per SSID holding a WiFi icon, the
     * name and a plus or minus button. Confirming an add or remove updates the view model
     * whitelist, redraws the row and reapplies the layout so node labels drop or regain that SSID.
     */
    void drawTextViewsInterfering(){
        binding.linearL.removeAllViews();
        for (int i = 0; i < current_interfering_networks_ssid.size(); i++) {

            // Each chip's listener captures its own SSID.
            String ssid = current_interfering_networks_ssid.get(i);


            View.OnClickListener onClickListener = v -> {
                ImageView imageView = (ImageView) v;
                // Whitelist state is checked at tap time, not when the chip was built.
                if(!isSSIDWhiteListed(ssid)){
                    //Add to whitelist
                    pop_up.showMessageOKCalncel(context,ssid, String.format(getString(R.string.add_to_whitelist), ssid),getString(R.string.whitelist),(dialog, which) -> {
                        mainViewModel.addInterferingWhitelistSSID(ssid);
                        // The icon is set first, then the row is rebuilt, so every chip reflects
                        // isSSIDWhiteListed as it stands afterwards.
                        imageView.setImageResource(R.drawable.ic_minus);//set icon to remove
                        drawTextViewsInterfering();
                        changeLayout(user_preview_mode);
                    }, (dialog, which) -> imageView.setImageResource(R.drawable.ic_plus));
                } else{
                    //Remove from whitelist
                    pop_up.showMessageOKCalncel(context, MessageFormat.format(getString(R.string.remove_from_whitelist),ssid),getString(R.string.undo), getString(R.string.remove), (dialog, which) -> {
                        mainViewModel.removeInterferingWhitelistSSID(ssid);
                        // Same order as the add path: icon, then rebuild, then relabel the nodes
                        // with the current mode.
                        imageView.setImageResource(R.drawable.ic_plus);//set icon to add
                        drawTextViewsInterfering();
                        changeLayout(user_preview_mode);
                    }, (dialog, which) -> imageView.setImageResource(R.drawable.ic_minus));
                }
            };

            //Layout
            LinearLayout layout = new LinearLayout(context);
            //Dynamic UI
            ImageView ivPlus = new ImageView(context);
            TextView tv = new TextView(context);
            ImageView ivMinus = new ImageView(context);
            // Only the plus or minus button has the whitelist listener; the chip forwards its own
            // clicks to it below.
            ivPlus.setOnClickListener(onClickListener);
            //Sizes
            int imageSize = ScreenUtilsJava.dpToPx(context,20);

            //Layout that contains button and textview
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.setMargins(0,ScreenUtilsJava.dpToPx(context,6),0,0);


            layout.setLayoutParams(lp);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setBackground(ContextCompat.getDrawable(context, R.drawable.navmapbg));
            tv.setText(MessageFormat.format(" {0} ", ssid));
            tv.setTextColor(getResources().getColor(R.color.white,context.getTheme()));
            ivMinus.setImageResource(R.drawable.ic_wifi_signalv2);
            ivPlus.setImageResource(R.drawable.ic_plus);
            //Layout params=========================================================================
            ivMinus.setLayoutParams(new LinearLayout.LayoutParams(imageSize,imageSize));//size of icons in px.
            ivPlus.setLayoutParams(new LinearLayout.LayoutParams(imageSize,imageSize));
            int stroke = ScreenUtilsJava.dpToPx(context, 1);
            ivPlus.setPadding(stroke,stroke,stroke,stroke);
            //Interfering colour by default
            ivMinus.setColorFilter(ContextCompat.getColor(context, R.color.interfering), PorterDuff.Mode.MULTIPLY);
            //Add items========================================================================
            layout.addView(ivMinus);
            layout.addView(tv);
            layout.addView(ivPlus);

            //add padding in px
            int padding_in_px = ScreenUtilsJava.dpToPx(context, 4);
            layout.setPadding(padding_in_px,padding_in_px,padding_in_px,padding_in_px);
            // A tap anywhere on the chip behaves like a tap on its button.
            layout.setOnClickListener(v -> ivPlus.performClick());


            //if whitelisted
            if(isSSIDWhiteListed(ssid)){
                ivPlus.setImageResource(R.drawable.ic_minus);//if whitelisted
                ivMinus.setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.MULTIPLY);
            }
            binding.linearL.addView(layout);

        }
    }

    /**
     * Records a measurement at camera x and z and, when allowed, anchors a plane above the camera.
     * The view model counter goes up even when tracking is lost and nothing is recorded. The
     * record is appended before the free-limit check, so at the limit the data is kept but no node
     * is added.
     */
    private void put_Renderable(float x, float y) {
        mainViewModel.addMeasuringsPlus();
        if(arFragment.getArSceneView().getArFrame() == null
                || arFragment.getArSceneView().getArFrame().getCamera().getTrackingState() != TrackingState.TRACKING){
            return;
        }
        ValuesContainer valuesContainer = new ValuesContainer();
        valuesContainer.data_x = x;
        valuesContainer.data_y = y;
        // Signal, speed and MAC come from dataHelper through the context, not from
        // mDataHolderWiFi.
        valuesContainer.data_signal_index = dataHelper.getSignalIndex(context);
        valuesContainer.data_signal = dataHelper.getSignalValue(context);
        valuesContainer.data_ping = lastping_value;
        valuesContainer.data_speed = dataHelper.getSpeedValue(context);
        valuesContainer.data_mac = dataHelper.getMacValue(context);
        valuesContainer.data_best_ssid = best_network;
        valuesContainer.data_interfering_ssid = current_interfering_networks_ssid;

        // Only LTE mode fills the base-station and ASU fields.
        if(!ismodewifi){
            valuesContainer.data_lte_bs = dataHelper.getLTE_BS(context);
            valuesContainer.data_lte_asu = dataHelper.getLTE_ASUlevel(context);
        }

        data_container.add(valuesContainer);

        Pose mypose = arFragment.getArSceneView().getArFrame().getCamera().getPose();

        // raise the point by point_height relative to the camera pose
        Pose translation = Pose.makeTranslation(0, point_height, 0);
        // Pose.compose applies the camera pose first and then the translation, so the point rises
        // along world up whatever the camera tilt. For example, a camera at (0.5, 1.4, -2) with
        // point_height 0.3 gives an anchor at (0.5, 1.7, -2).
        Pose pose_result = translation.compose(mypose);

        // The limit counts all direct children of the scene. For a non-premium user, once 20 are
        // present each new point only shows a toast.
        if(arFragment.getArSceneView().getScene().getChildren().size() >= freeversionlimit && !ispremium){
            Toast.makeText(context, context.getResources().getString(R.string.freeversionlimit), Toast.LENGTH_SHORT).show();
        }
        else{
            try {
                Anchor anchor = Objects.requireNonNull(arFragment.getArSceneView().getSession()).createAnchor(pose_result);
                AnchorNode anchorNode = new AnchorNode(anchor);
                anchorNode.addChild(createPlane());
                anchorNode.setParent(arFragment.getArSceneView().getScene());
                // The node is named with x as text, and the heat bitmap is redrawn to include the
                // new record.
                anchorNode.setName(""+x);
                show_bitmap(null);
            }
            catch (Exception e){
                FirebaseCrashlytics.getInstance().log(e.toString());
            }
        }
    }

    /**
     * Per-frame listener. It forwards the frame, stops unless the camera is tracking, stores the
     * pose and measures the distance from pose_start. A crossing places a point, and smaller
     * thresholds redraw the map and turn the north arrow.
     */
    private void onSceneUpdate(FrameTime frameTime) {
        // Forwards every frame to the AR fragment first, even untracked ones.
        arFragment.onUpdate(frameTime);
        Frame frame = arFragment.getArSceneView().getArFrame();
        if(frame == null || frame.getCamera().getTrackingState() != TrackingState.TRACKING){
            return;
        }
        Pose pose = frame.getCamera().getPose();
        pose_new = pose;

        //check distance>
        if (pose_start == null)
            pose_start = pose;
        // Checking, that the cameras movement is apart from distance
        float dist = vr_utils.getDistance(pose, pose_start);
        my_x = pose_new.tx();//offset in my coordinates to draw delta movement. default is initial position...
        my_y = pose_new.tz();//offset in my coordinates to draw delta movement. default is initial position...

        // Example: with distance 1.0 and getDistance giving 1.2, the start is cleared, and a point
        // is placed unless isNearBy finds a record within 1.0 of the new x and z.
        if(dist > distance)
        {
            pose_start = null;

            // Returning here also skips the map redraw and arrow update for this frame.
            if(dataHelper.isNearBy(arrayHelpers.get_data_x_FromContainer(data_container),arrayHelpers.get_data_y_FromContainer(data_container),pose_new.tx(),pose_new.tz(),distance)) return;
            put_Renderable(pose_new.tx(),pose_new.tz());
        }

        // The map and arrow thresholds are measured from the same pose_start, which restarts after
        // each crossing.
        if(dist > distance_update_map)
            show_nav(binding.navMap.imageView,binding.navMap.imageViewNorth);
        if(dist > distance_update_map_rotation)
            vr_utils.setArrowRotation(pose_new,binding.navMap.imageViewNorth);

    }

    public void show_bitmap(View view) {
        // Renders the heat bitmap asynchronously from record x, y and signal index plus the
        // current position. The distance comes from the "appsettings" preferences, default 1.0,
        // not from the field.
        new BitmapHelperAsync(arrayHelpers.get_data_x_FromContainer(data_container),arrayHelpers.get_data_y_FromContainer(data_container),arrayHelpers.get_data_signal_index_FromContainer(data_container), my_x, my_y, binding.navMap.imageView, context.getSharedPreferences("appsettings", Context.MODE_PRIVATE).getFloat("distance",1.0f)).execute();
    }

    /**
     * Builds the node for a new point with primary and secondary labels from the layout settings
     * and the primary colour. In WiFi mode they come from the holder through createHeaderWiFi, and
     * in LTE mode from dataHelper.
     */
    private Node createPlane(){
        SpannableString schemeval;
        SpannableString schemeval2;
        int color;
        if(ismodewifi){
            color = getColorWifi(AppSettings.getLayoutPrimary(context));
            schemeval = createHeaderWiFi(AppSettings.getLayoutPrimary(context));
            schemeval2 = createHeaderWiFi(AppSettings.getLayoutSecondary(context));
        }
        else{
            color = dataHelper.getColorLTE(AppSettings.getLayoutPrimary(context),context,data_container, lastping_value);
            schemeval = dataHelper.createHeaderLTE(AppSettings.getLayoutPrimary(context),context,data_container, lastping_value);
            schemeval2 = dataHelper.createHeaderLTE(AppSettings.getLayoutSecondary(context),context,data_container, lastping_value);
        }


        // curpickervalue goes to the Plane as well, alongside its two labels and colour.
        return new Plane(context,schemeval,schemeval2,plane_scale,null, color, curpickervalue);
    }

    void update_debug_views(datacontainer.dataHolderWiFi mDataHolderWiFi) {

        // Debug values come from the stored WifiInfo, while colours come from the holder passed
        // in.
        if(mConnectionInfo != null){
            binding.debuglayout.debugtextView0.setText("SSID: "+dataHelper.cutstringfirstandlast(mConnectionInfo.getSSID()));
            binding.debuglayout.debugView1.setText("Speed: "+ mConnectionInfo.getLinkSpeed());
            binding.debuglayout.debugView6.setText("Signal: "+ mConnectionInfo.getRssi());
            binding.debuglayout.debugView2.setText("Ping: "+lastping_value);
            binding.debuglayout.debugView3.setText("Ap.No: "+mDataHolderWiFi.apNo);
            binding.debuglayout.debugtextView0.setTextColor(mDataHolderWiFi.getSignalColor());
            binding.debuglayout.debugView6.setTextColor(mDataHolderWiFi.getSignalColor());
            binding.debuglayout.debugView1.setTextColor(mDataHolderWiFi.getSpeedColor());
            binding.debuglayout.debugView2.setTextColor(mDataHolderWiFi.getPingColor());
            binding.debuglayout.debugView5.setTextColor(mDataHolderWiFi.getBestAPColor());
        }


    }


    /**
     * Banner text with units for each mode. Mode 3 shows the index of the latest record's MAC, or
     * a scanning message when there are none. Unknown modes fall back to the signal in dBm.
     */
    SpannableString createHeaderPreviewWiFi(int mode){
        switch (mode){
            case 0:
                return dataHelper.add_units_to_string(context.getResources().getString(R.string.dbm),mDataHolderWiFi.signal.toString());
            case 1:
                return dataHelper.add_units_to_string(context.getResources().getString(R.string.mbit_s),mDataHolderWiFi.mcs.toString());
            case 2:
                return dataHelper.add_units_to_string(context.getResources().getString(R.string.ms),String.valueOf(lastping_value));
            case 3:
                if(this.data_container.size() > 0){
                    ValuesContainer valuesContainer = data_container.get(data_container.size() - 1);
                    return dataHelper.add_units_to_stringPrefix("#","" + dataHelper.getFrequencyIndex(valuesContainer.data_mac,arrayHelpers.get_data_mac_FromContainer(data_container)));
                }
                else
                    return dataHelper.add_units_to_string(context.getResources().getString(R.string.scanning),"");
            case 4:
                SpannableString span = dataHelper.add_units_to_string(dataHelper.getInterfering_SSID_Value(context,getCleanInterferingArray(current_interfering_networks_ssid)),"");
                // A span length of 2 is taken as "no interfering networks" and replaced with the
                // clean-band message.
                if(span.length() == 2)//if there are zero interfering
                    span = dataHelper.add_units_to_string(context.getResources().getString(R.string.wifi_band_is_clean),"");
                return span;
            case 5:
                return dataHelper.add_units_to_string(dataHelper.getBest_SSID_Value(context,best_network),"");
            default:
                return dataHelper.add_units_to_string(context.getResources().getString(R.string.dbm),mDataHolderWiFi.getSignal().toString());
        }
    }

    /**
     * Label text for a new plane, without units except for the mode-3 index, from the same sources
     * as the banner.
     */
    SpannableString createHeaderWiFi(int mode){
        switch (mode){
            case 0:
                return SpannableString.valueOf(mDataHolderWiFi.getSignal().toString());
            case 1:
                return SpannableString.valueOf(mDataHolderWiFi.getMCS().toString());
            case 2:
                return SpannableString.valueOf(mDataHolderWiFi.getPing().toString());
            case 3:
                if(this.data_container.size() > 0){
                    ValuesContainer valuesContainer = data_container.get(data_container.size() - 1);
                    return dataHelper.add_units_to_stringPrefix("#","" + dataHelper.getFrequencyIndex(valuesContainer.data_mac,arrayHelpers.get_data_mac_FromContainer(data_container)));
                }
                else
                    return dataHelper.add_units_to_string(context.getResources().getString(R.string.scanning),"");

            case 4:
                return SpannableString.valueOf(dataHelper.getInterfering_SSID_Value(context,getCleanInterferingArray(current_interfering_networks_ssid)));
            case 5:
                return SpannableString.valueOf(dataHelper.getBest_SSID_Value(context,best_network));
            default:
                return SpannableString.valueOf(mDataHolderWiFi.getSignal().toString());
        }
    }

    /**
     * Colour for each WiFi mode. Mode 3 uses the latest record's MAC, and with no records falls
     * back to the interfering colour. Unknown modes use the signal colour.
     */
    int getColorWifi(int mode){
        switch (mode){
            case 3:
                if(this.data_container.size() > 0)
                    return dataHelper.getFrequencyColor(data_container.get(data_container.size() - 1).data_mac,arrayHelpers.get_data_mac_FromContainer(data_container));
                else
                    return dataHelper.getInterfering_SSID_Color(context, getCleanInterferingArray(current_interfering_networks_ssid));
            case 5:
                return dataHelper.getBest_SSID_Color(context, best_network);
            case 0:
                return dataHelper.getSignalColor(context);
            case 1:
                return dataHelper.getSpeedColor(context, null);
            case 2:
                return dataHelper.getPingColor(lastping_value);
            case 4:
                return dataHelper.getInterfering_SSID_Color(context,getCleanInterferingArray(current_interfering_networks_ssid));
            default:
                return dataHelper.getSignalColor(context);
        }
    }




    /**
     * Saves the mode as the primary layout even when no AR fragment is bound, then relabels every
     * scene child through inflateLayout with per-record filtered interfering lists and base
     * stations.
     */
    void changeLayout(int mode){
        AppSettings.setLayoutPrimary(mode,context);
        if(arFragment == null)
            return;
        new inflateLayout(mode, arFragment.getArSceneView().getScene().getChildren(), context,data_container, getCleanInterferingDataArray(arrayHelpers.get_interferingNets_FromContainer(data_container)),arrayHelpers.get_data_lteBS_FromContainer(data_container));
    }

    /**
     * Collects the map image geometry into a six-value array and starts the async navigation
     * redraw with the record positions and current position.
     */
    public void show_nav(ImageView imageView, ImageView imageViewNorth) {
        int[] array_info = new int[6];

        // The bitmap's offset inside the image view, taken as its first two values, lands in slots
        // 4 and 5.
        int[] bmp_pos = dataHelper.getBitmapPositionInsideImageView(imageView);

        array_info[0] = 0;//x
        array_info[1] = 0;//y
        // For example, a 300×300 image view whose bitmap sits at (10, 0) gives [0, 0, 300, 300,
        // 10, 0].
        array_info[2] = imageView.getWidth();
        array_info[3] = imageView.getHeight();
        array_info[4] = bmp_pos[0];
        array_info[5] = bmp_pos[1];
        Log.v("array_infonav", Arrays.toString(array_info));

        new NavHelperAsync(arrayHelpers.get_data_x_FromContainer(data_container),arrayHelpers.get_data_y_FromContainer(data_container), my_x, my_y, imageViewNorth, array_info).execute();
    }

}
