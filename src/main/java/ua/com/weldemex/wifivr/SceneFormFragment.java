/*
 * Runs an ARCore/Sceneform survey screen that records a Wi-Fi or cellular signal reading at a
 * floor point and anchors a plate showing it in the scene. addPlate appends each reading to
 * valuesList and a matching NameAndColor snapshot to plateValuesList; refreshPlates pairs scene
 * child i with plateValuesList entry i-2 to redraw plates for the picker index. getWifiValues and
 * getCellValues turn the current connection into a label and colour per metric index, which
 * bindPlateText shows in a TextView and startAnalysis charts onto the map. onCreateView must run
 * first, since it sets context, binding and viewModel, which every later method reads.
 */
package ua.com.weldemex.wifivr;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.ar.core.Anchor;
import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.google.ar.core.exceptions.UnavailableApkTooOldException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableException;
import com.google.ar.core.exceptions.UnavailableSdkTooOldException;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import ua.com.weldemex.wifivr.databinding.NavMapBinding;
import ua.com.weldemex.wifivr.datacontainer.NameAndColor;
import ua.com.weldemex.wifivr.datacontainer.PlateValues;
import ua.com.weldemex.wifivr.datacontainer.ValuesContainer;
import ua.com.weldemex.wifivr.datacontainer.inerfnetspojo;
import ua.com.weldemex.wifivr.picker.PickerAdapterJava;
import ua.com.weldemex.wifivr.picker.PickerLayoutManagerJava;
import ua.com.weldemex.wifivr.viewmodel.MainViewModel;

import unnamed.ActionClickListener;
import unnamed.CallContext;
import unnamed.CardBinding;
import unnamed.ChartBitmapTask;
import unnamed.ClickListener;
import unnamed.ComponentFactoryImpl;
import unnamed.ErrorReporter;
import unnamed.InterferingClickListener;
import unnamed.LongClickListener;
import unnamed.MathUtils;
import unnamed.PanelBinding;
import unnamed.PermissionUtils;
import unnamed.PickerListener;
import unnamed.PlateNode;
import unnamed.SceneUpdateListener;
import unnamed.SignalText;
import unnamed.StateObserver;
import unnamed.StringFormatter;
import unnamed.ValuesUtils;
import unnamed.VideoRecorder;
import unnamed.ViewBinding;

public class SceneFormFragment extends Fragment {

    /**
     * Set from requireContext at the start of onCreateView. Nearly every method reads it, so none
     * of them may run before the view is created.
     */
    public Context context;
    /**
     * Loaded from the "distance" preference in onViewCreated, default 1. startAnalysis reads that
     * preference again itself rather than this field.
     */
    public float recordDistance = 1f;
    /**
     * Built in onCreateView and set to null in onDestroyView. Code that touches binding, such as
     * showInterferingList, bindPlateText or startAnalysis, needs a live view.
     */
    public ViewBinding binding;
    /**
     * Only read through arSceneView, which returns null while this is null.
     */
    public CustomArFragment arFragment;
    public Pose currentPose;
    public Pose previousPose;
    public final float minDistance = 0.2f;
    public final float epsilon = 0.01f;
    /**
     * Loaded from the "PlaneScale" preference, default 1, and handed to each new PlateNode. Being
     * static, the value is shared by every instance of this fragment.
     */
    public static float planeScale;
    /**
     * Loaded from the "Height" preference, default -1. addPlate uses it as the world-y offset from
     * the camera, so the default puts a plate one metre below the camera.
     */
    public static float planeHeight;
    /**
     * lastX and lastY are passed with the recorded coordinates to ChartBitmapTask in
     * startAnalysis.
     */
    public float lastX;
    public float lastY;
    /**
     * Picker index that each new PlateNode starts with.
     */
    public int selectedIndex = 0;
    public int modeIndex = 0;
    public int lastIndex = -1;
    /**
     * Gets one ValuesContainer for each addPlate call made while tracking. The entry is kept even
     * when the plate itself can't be created.
     */
    public final ArrayList<ValuesContainer> valuesList = new ArrayList<>();
    /**
     * Filled in step with valuesList by addPlate, which removes the entry again if the anchor or
     * plate fails. refreshPlates reads entry j for scene child j+2.
     */
    public final ArrayList<PlateValues> plateValuesList = new ArrayList<>();
    /**
     * Loaded from the "mode_wifi_or_lte" preference, default true. It picks getWifiValues or
     * getCellValues, the picker items and the plate layout.
     */
    public boolean wifiMode = true;
    /**
     * Read by getCellValues for index 2 and copied into each reading as data_ping. Because it is
     * static, every instance sees the same value.
     */
    public static int ping;
    public static int ping2;
    /**
     * addPlate stores this same list object in each reading. Later changes to the list show
     * through every stored reading until the field is given a new list.
     */
    public ArrayList<String> interferingSsids = new ArrayList<>();
    public boolean sceneReady = false;
    public boolean dataEnabled = true;
    /**
     * Copied into each reading as data_best_ssid.
     */
    public boolean bestSsid = true;
    /**
     * A null value makes getCellValues(1) show "--" in grey.
     */
    public String networkType = null;
    public FirebaseAnalytics analytics;
    /**
     * Assigned at the end of onCreateView, so onViewCreated can register its observers and
     * isInterfering can read the white list.
     */
    public MainViewModel viewModel;
    public boolean focusConfigured = false;
    /**
     * getWifiValues dereferences callContext.wifiInfo without a null check. It must be set before
     * any Wi-Fi value is requested, including from addPlate in Wi-Fi mode.
     */
    public CallContext callContext = null;
    public VideoRecorder videoRecorder;
    /**
     * addPlate enforces the 20-child limit only while this is false. Once it is true, plates are
     * created past that limit.
     */
    public Boolean anchorLimitReached = false;
    /**
     * permissionGranted, phoneStateGranted and locationServiceEnabled are the three conditions
     * applyVisibility checks before hiding its view.
     */
    public boolean permissionGranted = false;
    public boolean phoneStateGranted = false ;
    public boolean locationServiceEnabled = false;
    public boolean warningShown = false;

    /**
     * Raw list handed to every PlateNode and to inflateSignalView. It is separate from the view
     * model's interfering white list, which isInterfering reads.
     */
    public ArrayList whitelistedSsids = new ArrayList<>();
    /**
     * A new adapter is created on each onViewCreated and wired up by setupPicker.
     */
    public PickerAdapterJava pickerAdapter;

    /**
     * Redraws every plate's view for picker entry index. It does nothing while the AR scene view
     * is unavailable.
     */
    public final void refreshPlates(int index) {
        ArSceneView v = arSceneView();
        if (v != null) {
            List<Node> childNodeList = v.getScene().getChildren();
            Context context = this.context;
            ArrayList whitelist = this.whitelistedSsids;

            // The loop starts at child 2, so the first two scene children are never treated as
            // plates. With two or fewer children nothing is redrawn.
            if (childNodeList.size() != 2) {
                for (int i = 2; i < childNodeList.size(); ++i) {
                    int j = i - 2;
                    Node node = childNodeList.get(i);
                    // Each plate's anchor node holds the PlateNode as its first child. A plate
                    // whose renderable is still null is skipped and keeps its old view.
                    Node node2 = node.getChildren().get(0);
                    ViewRenderable viewRenderable = (ViewRenderable) node2.getRenderable();
                    if (viewRenderable != null) {
                        // Example: children [a, b, p0, p1] give i=2 → plateValuesList.get(0) and
                        // i=3 → get(1). The same index passed to every plate decides which metric
                        // is drawn.
                        PlateValues values = this.plateValuesList.get(j);
                        PlateNode.inflateSignalView(viewRenderable, values, context, index, whitelist);
                    }
                }
            }
        }
    }

    /**
     * Only hides the view and never shows it again, so a call made while the conditions fail
     * leaves it as it was. Wi-Fi mode, and cellular mode below API 30, need location permission
     * plus location service. Cellular mode on API 30+ also needs phone-state permission.
     */
    public final void applyVisibility(@NonNull View view) {
        if (this.wifiMode) {
            if (this.permissionGranted && this.locationServiceEnabled) {
                view.setVisibility(View.GONE);
            }
        }
        else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                if (this.permissionGranted && this.locationServiceEnabled) {
                    view.setVisibility(View.GONE);
                }
            } else {
                if (this.permissionGranted && this.locationServiceEnabled && this.phoneStateGranted) {
                    view.setVisibility(View.GONE);
                }
            }
        }
        Log.d("perm","ssa");
    }

    /**
     * Generation label and colour of a radio type name ("LTE", "NR", "HSPA+", ...).
     */
    public static NameAndColor networkTypeValues(String networkType) {
        Integer color;
        // A null type shows "--" in grey, the same as an unknown name.
        if (networkType == null) {
            color = Color.GRAY;
            return  new NameAndColor("--", color);
        } else {
            // String matching is exact and case-sensitive. Names not listed, such as "GPRS" or
            // "GSM", fall to the grey "--" default, while "EVDO" maps to 3G.
            switch (networkType) {
                case "NR":
                case "NR_NSA":
                case "NR_NSA_MMWAVE":
                    return new NameAndColor("5G", Color.GREEN);
                case "LTE":
                case "LTE_CA":
                case "LTE_ADVANCED_PRO":
                    return new NameAndColor("LTE", Color.GREEN);
                case "HSPA":
                case "HSPA+":
                case "HSUPA+":
                case "HSUPA":
                case "UMTS":
                case "CDMA":
                case "EVDO":
                case "HSDPA":
                case "HSPAP":
                case "EVDO rev. B":
                    return new NameAndColor("3G", Color.YELLOW);
                case "EDGE":
                    return new NameAndColor("2G", Color.RED);
                default:
                    return new NameAndColor("--", Color.GRAY);
            }
        }
    }

    @NonNull
    public final NameAndColor getCellValues(int index) {

        Integer color;

        switch (index) {
            case 1:
                return networkTypeValues(networkType);
            case 2: {
                // The static ping is read once, so the text and the colour come from the same
                // value.
                int pingValue = ping;
                return new NameAndColor(String.valueOf(pingValue), SignalText.pingColor(pingValue));
            }
            case 3:
                if (!valuesList.isEmpty()) {
                    // The station number is the position SignalText.indexOf gives the cell id of
                    // the latest reading within the station list built from all readings. The
                    // colour comes from colorOf with the same arguments.
                    ArrayList<String> lteLists = ValuesUtils.lteStations(valuesList);
                    String string = valuesList.get(valuesList.size()-1).data_lte_bs;
                    String text = StringFormatter.concat("#", String.valueOf(SignalText.indexOf(string, lteLists)));
                    SpannableString ss = new SpannableString(text);
                    ss.setSpan(new RelativeSizeSpan(0.5f), 0, 1, 0);
                    int lteColor = SignalText.colorOf(string, lteLists);
                    return new NameAndColor(ss.toString(), lteColor);
                } else {
                    // Before any reading exists the header is "#1" in green.
                    return new NameAndColor("#1", Color.GREEN);
                }
            case 4: {
                // Thresholds: above 100 is red, 21–100 green, 7–20 yellow, 6 or less red. Example:
                // 25 → green, 10 → yellow, 6 → red, 120 → red.
                int j = SignalText.getAsu(this.context);
                if (j <= 100) {
                    if (j > 20) {
                        color = Color.GREEN;
                    } else {
                        if (j > 6) {
                            color = Color.YELLOW;
                        } else {
                            color = Color.RED;
                        }
                    }
                } else {
                    color = Color.RED;
                }
                return  new NameAndColor(String.valueOf(j), color);
            }
            default: {
                Context context = this.context;
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                int dbm;
                // The first CellInfo is cast to GSM, then LTE, then WCDMA, then CDMA. A wrong
                // type, a null list or an empty list throws, and the next cast is tried. Sentinels
                // are -12 when all four fail, -10 with no TelephonyManager and -11 without
                // location permission.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (tm != null) {
                        try {
                            dbm = ((CellInfoGsm) tm.getAllCellInfo().get(0)).getCellSignalStrength().getDbm();
                        } catch (Exception ignored) {
                            try {
                                dbm = ((CellInfoLte) tm.getAllCellInfo().get(0)).getCellSignalStrength().getDbm();
                            } catch (Exception ignored2) {
                                try {
                                    dbm = ((CellInfoWcdma) tm.getAllCellInfo().get(0)).getCellSignalStrength().getDbm();
                                } catch (Exception ignored3) {
                                    try {
                                        dbm = ((CellInfoCdma) tm.getAllCellInfo().get(0)).getCellSignalStrength().getDbm();
                                    } catch (Exception ignored4) {
                                        dbm = -12;
                                    }
                                }
                            }
                        }
                    } else {
                        dbm = -10;
                    }
                } else {
                    dbm = -11;
                }
                // -100 or lower is yellow down to -104 and red from -105. Anything higher is
                // green, which includes the small sentinel values. Example: -95 → green, -102 →
                // yellow, -110 → red.
                if (dbm <= -100) {
                    color = dbm > -105 ? Color.YELLOW : Color.RED;
                } else {
                    color = Color.GREEN;
                }
                return new NameAndColor(String.valueOf(dbm), color);
            }
        }
    }

    @NonNull
    public final NameAndColor getWifiValues(int index) {
        String k;
        int color;
        String speedString;

        switch (index) {
            case 1: {
                int linkSpeed = callContext.wifiInfo.getLinkSpeed();
                speedString = String.valueOf(linkSpeed);
                // Link speed in Mbps: above 50 is green, 31–50 yellow, 30 or less red. Example: 54
                // → green, 40 → yellow, 30 → red.
                if (linkSpeed > 50) {
                    color = Color.GREEN;
                } else {
                    if (linkSpeed > 30) {
                        color = Color.YELLOW;
                    } else {
                        color = Color.RED;
                    }
                }
                return new NameAndColor(speedString, color);
            }
            case 2: {
                // firstPing must be non-null, since toString is called on it. The same holds for
                // secondPing below.
                Integer firstPing = callContext.firstPing;
                return new NameAndColor(firstPing.toString(), SignalText.pingColor(firstPing));
            }
            case 3: {
                Integer secondPing = callContext.secondPing;
                return new NameAndColor(secondPing.toString(), SignalText.pingColor(secondPing));
            }
            case 4:
                if (!valuesList.isEmpty()) {
                    // The number is the position SignalText.indexOf gives the current BSSID among
                    // the BSSIDs of all readings. The colour is colorOf with the same arguments.
                    int apNumber = SignalText.indexOf(callContext.wifiInfo.getBSSID(),
                            ValuesUtils.bssids(valuesList));
                    return new NameAndColor(String.valueOf(apNumber), SignalText.colorOf(callContext.wifiInfo.getBSSID(),
                            ValuesUtils.bssids(valuesList)));
                } else {
                    // With no readings yet, the localised "scanning" text is shown in green.
                    return new NameAndColor(context.getResources().getString(R.string.scanning), Color.GREEN);
                }
            case 5: {
                // The list is wrapped in inerfnetspojo and serialised with Gson, so the header is
                // JSON text rather than a display string.
                ArrayList scanList = callContext.interferingNetworks;
                if (!scanList.isEmpty()) {
                    String jsonString;

                    Gson json = new Gson();
                    inerfnetspojo item = new inerfnetspojo(scanList);

                    jsonString = json.toJson(item, inerfnetspojo.class);
                    // Inside this branch the list is non-empty, so green is always replaced.
                    // Example: size 1 → color2 yellow, and color3 stays yellow. Size 3 → color2
                    // green, then color3 red.
                    int color2 = Color.GREEN;
                    if (scanList.size() == 1) color2 = Color.YELLOW;
                    int color3 = color2;
                    if (scanList.size() > 1) color3 = Color.RED;
                    return new NameAndColor(jsonString, color3);
                } else {
                    // An empty list yields the literal "-ISEMPTY" in green.
                    return new NameAndColor("-ISEMPTY", Color.GREEN);
                }
            }
            case 6:
                // Returns the localised "best" text in green whatever bestSsid holds.
                k = context.getString(R.string.best);
                return new NameAndColor(k, Color.GREEN);
            case 7:
                // Frequency is in MHz, and anything above 3000 counts as 5 GHz. Example: 2412 → "2
                // GHz" in yellow, 5180 → "5 GHz" in green.
                boolean is5Ghz = (callContext.wifiInfo.getFrequency() > 3000);
                if (is5Ghz) {
                    return new NameAndColor("5 GHz", Color.GREEN);
                } else {
                    return new NameAndColor("2 GHz", Color.YELLOW);
                }
            case 8:
                // Guarded at API 31. Below that, control falls into case 9, whose matching guard
                // also fails, and the method ends at the RSSI block.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    int value = callContext.wifiInfo.getWifiStandard();
                    switch (value) {
                        case ScanResult.WIFI_STANDARD_11N:
                            k = "802.11n";
                            break;
                        case ScanResult.WIFI_STANDARD_11AC:
                            k = "802.11ac";
                            break;
                        case ScanResult.WIFI_STANDARD_11AX:
                            k = "802.11ax";
                            break;
                        case ScanResult.WIFI_STANDARD_11AD:
                            k = "802.11ad";
                            break;
                        case ScanResult.WIFI_STANDARD_11BE:
                            k = "802.11be";
                            break;
                        default:
                            k = "802.11a/b/g";
                            break;
                    }

                    // Colour by standard: 802.11n is yellow, ac/ax/ad/be are green, and every
                    // other value, including legacy or unknown, is red.
                    switch (value) {
                        case ScanResult.WIFI_STANDARD_11N:
                            color = Color.YELLOW;
                            break;
                        case ScanResult.WIFI_STANDARD_11AC:
                        case ScanResult.WIFI_STANDARD_11AX:
                        case ScanResult.WIFI_STANDARD_11AD:
                        case ScanResult.WIFI_STANDARD_11BE:
                            color = Color.GREEN;
                            break;
                        default:
                            color = Color.RED;
                            break;
                    }
                    return new NameAndColor(k, color);
                }
                // falls through on older API levels
            case 9:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // The header reads "rx/tx" in Mbps, for example "866/866", but the colour
                    // thresholds look only at rx: above 50 green, 31–50 yellow, otherwise red.
                    int maxRx = callContext.wifiInfo.getMaxSupportedRxLinkSpeedMbps();
                    speedString = maxRx +
                            "/" + callContext.wifiInfo.getMaxSupportedTxLinkSpeedMbps();
                    if (maxRx > 50) {
                        color = Color.GREEN;
                    } else {
                        if (maxRx > 30) {
                            color = Color.YELLOW;
                        } else {
                            color = Color.RED;
                        }
                    }
                    return new NameAndColor(speedString, color);
                }
                break;
            default:
                break;
        }

        // calculateSignalLevel with 3 levels returns 0, 1 or 2, which map to red, yellow and
        // green.
        String rssiString = Integer.toString(callContext.wifiInfo.getRssi());
        int level = WifiManager.calculateSignalLevel(callContext.wifiInfo.getRssi(), 3);
        if (level == 0) {
            color = Color.RED;
        } else if (level == 1) {
            color = Color.YELLOW;
        } else if (level == 2) {
            color = Color.GREEN;
        } else {
            color = Color.BLUE;
        }
        return new NameAndColor(rssiString, color);
    }

    /**
     * Rebuilds the interfering list from scratch: all old rows are removed, then one row is added
     * per SSID with a Wi-Fi icon, the SSID text and a plus icon. The plus icon's listener is bound
     * to that row's SSID. A row whose SSID is in the view model's white list shows a minus icon
     * and a white Wi-Fi tint instead.
     */
    public final void showInterferingList() {

        ((LinearLayout) binding.interferingList).removeAllViews();

        for (int i = 0; i < interferingSsids.size(); i++) {

            // Pads the SSID with one space on each side.
            String string = MessageFormat.format(" {0} ", interferingSsids.get(i));
            InterferingClickListener interferingClickListener =
                    new InterferingClickListener(this, interferingSsids.get(i));

            LinearLayout linearLayout = new LinearLayout(context);
            ImageView icon = new ImageView(context);
            TextView textView = new TextView(context);
            ImageView imageView2 = new ImageView(context);

            icon.setOnClickListener(interferingClickListener);

            // Both icons are 20 dp square. Each row has a 6 dp top margin and 4 dp inner padding,
            // and the plus/minus icon has 1 dp padding.
            int size = MathUtils.dpToPx(context, 20);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.setMargins(0, MathUtils.dpToPx(context, 6), 0, 0);

            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.navmapbg));

            textView.setText(string);
            textView.setTextColor(getResources().getColor(R.color.white, context.getTheme()));
            imageView2.setImageResource(R.drawable.ic_wifi_signalv2);
            icon.setImageResource(R.drawable.ic_plus);

            imageView2.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            int pdng = MathUtils.dpToPx(context, 1);
            icon.setPadding(pdng, pdng, pdng, pdng);

            // MULTIPLY tints the Wi-Fi icon with the interfering colour. The check below swaps it
            // to white for white-listed SSIDs.
            imageView2.setColorFilter(ContextCompat.getColor(context, R.color.interfering), PorterDuff.Mode.MULTIPLY);

            linearLayout.addView(imageView2);
            linearLayout.addView(textView);
            linearLayout.addView(icon);

            int padding = MathUtils.dpToPx(context, 4);
            linearLayout.setPadding(padding, padding, padding, padding);


            // A tap on the row itself goes to a ClickListener holding the row's icon, separate
            // from the icon's own listener.
            linearLayout.setOnClickListener(new ClickListener(4, icon));
            // The default icon and tint are set first, so only white-listed rows need this
            // override.
            if (isInterfering(interferingSsids.get(i))) {
                icon.setImageResource(R.drawable.ic_minus);
                imageView2.setColorFilter(
                        ContextCompat.getColor(context, R.color.white),
                        PorterDuff.Mode.MULTIPLY);
            }
            ((LinearLayout) binding.interferingList).addView(linearLayout);
        }

    }

    /**
     * Returns null when there is no AR fragment or when getArSceneView throws a RuntimeException.
     * Callers treat null as "no scene" and skip their work.
     */
    public final ArSceneView arSceneView() {
        if (arFragment == null) return null;

        try {
            return arFragment.getArSceneView();
        }
        catch (RuntimeException itShouldNeverOccur) {
            return null;
        }
    }

    /**
     * Linear search of the view model's white list by equals, so ssid must be non-null. A list
     * that hasn't been set yet gives false.
     */
    public final boolean isInterfering(String ssid) {
        ArrayList whitelist = viewModel.getInterferingWhiteSSID().getValue();
        if (whitelist != null) {
            for (int i = 0; i < whitelist.size(); i++) {
                if (ssid.equals(whitelist.get(i))) return true;
            }
        }
        return false;
    }

    /**
     * Passed to DemoUtils.createArSession in onResume. After a null session it is set to whether
     * camera permission is granted, and that value is used on the next resume.
     */
    public boolean installRequested;
    /**
     * Records one reading at floor point (x, y) and places a plate for it. It returns early
     * when there is no scene view or frame.
     */
    public final void addPlate(float x, float y) {

        // Without a scene view or a current frame nothing is counted or stored.
        ArSceneView view = arSceneView();
        if (view == null) return;
        if (view.getArFrame() == null) return;

        // The measurement counter goes up before the tracking check, so a tap while tracking is
        // lost still counts but records nothing.
        viewModel.addMeasuringsPlus();
        if (view.getArFrame().getCamera().getTrackingState() == TrackingState.TRACKING) {

            // get values from frame and save to plate values to new container
            ValuesContainer valuesData = new ValuesContainer();
            valuesData.data_x = x;
            valuesData.data_y = y;
            // MainActivity.onWifi picks Wi-Fi readings when true and cellular readings when
            // false, independent of wifiMode.
            if (MainActivity.onWifi) {
                WifiManager wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
                // On Wi-Fi the index is the 3-level RSSI level, 0–2, and 0 when no WifiManager is
                // available.
                valuesData.data_signal_index = (wifiManager != null?
                        WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 3):0);
            } else {
                // Starts at -150, so a missing permission or four failed casts leave index 0. The
                // casts run GSM, LTE, CDMA, WCDMA, an order different from the dBm code below.
                int i = -150;
                Context context0 = this.context;
                TelephonyManager tm =
                        (TelephonyManager) context0.getSystemService(Context.TELEPHONY_SERVICE);
                if (ContextCompat.checkSelfPermission(context0, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        if (tm != null) {
                            CellInfoGsm cellInfoGsm = (CellInfoGsm) tm.getAllCellInfo().get(0);
                            CellSignalStrengthGsm cellSignalStrengthGsm = cellInfoGsm.getCellSignalStrength();
                            Log.d("cellSignalStrength.getLevel()",
                                    String.valueOf(cellSignalStrengthGsm.getLevel()));
                            i = cellSignalStrengthGsm.getLevel();
                        }
                    } catch (Exception ignored) {
                        try {
                            CellInfoLte cellInfoLte = (CellInfoLte) tm.getAllCellInfo().get(0);
                            CellSignalStrengthLte cellSignalStrengthLte = cellInfoLte.getCellSignalStrength();
                            Log.d("cellSignalStrength.getLevel()",
                                    String.valueOf(cellSignalStrengthLte.getLevel()));
                            i = cellSignalStrengthLte.getLevel();
                        } catch (Exception ignored2) {
                            try {
                                CellInfoCdma cellInfoCdma = (CellInfoCdma) tm.getAllCellInfo().get(0);
                                CellSignalStrengthCdma cellSignalStrengthCdma = cellInfoCdma.getCellSignalStrength();
                                Log.d("cellSignalStrength.getLevel()",
                                        String.valueOf(cellSignalStrengthCdma.getLevel()));
                                i = cellSignalStrengthCdma.getLevel();
                            } catch (Exception ignored3) {
                                try {
                                    CellInfoWcdma cellInfoWcdma = (CellInfoWcdma) tm.getAllCellInfo().get(0);
                                    CellSignalStrengthWcdma cellSignalStrengthWcdma = cellInfoWcdma.getCellSignalStrength();
                                    Log.d("cellSignalStrength.getLevel()",
                                            String.valueOf(cellSignalStrengthWcdma.getLevel()));
                                    i = cellSignalStrengthWcdma.getLevel();
                                } catch (Exception ignored4) {
                                }
                            }
                        }

                    }
                }
                // Maps the 0–4 cell level to the 0–2 Wi-Fi scale: 1–3 → 1, 4 → 2, and 0 or the
                // -150 default → 0. Example: LTE level 3 → 1, level 4 → 2.
                valuesData.data_signal_index = (i == 2 || i == 3 || i == 1) ? 1 : (i == 4 ? 2 : 0);
            }

            // data_signal gets the RSSI in dBm on Wi-Fi, or -127 with no WifiManager. Otherwise it
            // gets the cell dBm, using the same cast order and the -10/-11/-12 sentinels as
            // getCellValues.
            int i;
            Context context = this.context;
            if (MainActivity.onWifi) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                i = (wifiManager != null ? wifiManager.getConnectionInfo().getRssi() :-127);
            } else {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        i = tm != null ? ((CellInfoGsm) tm.getAllCellInfo().get(0))
                                .getCellSignalStrength().getDbm() : -10;
                    } catch (Exception ignored) {
                        try {
                            i = ((CellInfoLte) tm.getAllCellInfo().get(0))
                                    .getCellSignalStrength().getDbm();
                        } catch (Exception ignored2) {
                            try {
                                i = ((CellInfoWcdma) tm.getAllCellInfo().get(0))
                                        .getCellSignalStrength().getDbm();
                            } catch (Exception ignored3) {
                                try {
                                    i = ((CellInfoCdma) tm.getAllCellInfo().get(0))
                                            .getCellSignalStrength().getDbm();
                                } catch (Exception ignored4) {
                                    i = -12; }
                            }
                        }
                    }

                } else {
                    i = -11; }
            }
            valuesData.data_signal = i;
            // Stores the static ping as it is at this moment, not a later update.
            valuesData.data_ping = ping;

            String speed;
            Context context2 = this.context;
            WifiManager speedWifiManager = (WifiManager) context2.getSystemService(Context.WIFI_SERVICE);
            boolean onWifi = MainActivity.onWifi;
            // On Wi-Fi this holds the link speed as text, or "0" with no manager. Otherwise it
            // holds a network name, chosen by API level below.
            if (onWifi) {
                speed = (speedWifiManager != null ? String.valueOf(speedWifiManager.getConnectionInfo().getLinkSpeed()):"0");
            } else {
                if (!onWifi) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                        ConnectivityManager cm = (ConnectivityManager) context2.getSystemService(
                                Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo =
                                (cm != null ? cm.getActiveNetworkInfo():null);
                        // Below API 30 the name comes from the active NetworkInfo, with fallback
                        // texts for no network and not connected.
                        if (networkInfo == null) {
                            speed = context2.getString(R.string.no_network);
                        }
                        else if (!networkInfo.isConnected()) {
                            speed = "Not connected";
                        }
                        else {
                            speed = networkInfo.getSubtypeName(); }
                    } else {
                        TelephonyManager tm = (TelephonyManager) context2.getSystemService(
                                Context.TELEPHONY_SERVICE);
                        // getDataNetworkType needs READ_PHONE_STATE. Without it a fixed
                        // explanatory text is stored instead of a network name.
                        if (ContextCompat.checkSelfPermission(context2, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            speed = "no phone permission"; }
                        else {
                            int dataNetworkType = tm.getDataNetworkType();
                            // Unlisted network types are stored as their number.
                            switch (dataNetworkType) {
                                // NETWORK_TYPE_UNKNOWN is stored as an empty string.
                                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                                    speed = "";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                    speed = "GPRS";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                    speed = "EDGE";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                    speed = "UMTS";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                    speed = "CDMA";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                    speed = "EVDO";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                    speed = "HSDPA";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                    speed = "HSUPA";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                    speed = "HSPA";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    speed = "LTE";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                    speed = "HSPAP";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_GSM:
                                    speed = "GSM";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_NR:
                                    speed = "NR";
                                    break;
                                default:
                                    speed = String.valueOf(dataNetworkType);
                                    break; }
                        }
                    }
                }
                else {
                    speed = "Disable Wi-Fi"; }
            }
            valuesData.data_speed = speed;
            WifiManager macWifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
            String mac;
            // The text "null" is stored, not a null reference, when no WifiManager is available.
            // Off Wi-Fi the fixed text "not connected" is used.
            if (MainActivity.onWifi) {
                mac = (macWifiManager != null ? macWifiManager.getConnectionInfo().getBSSID():"null"); }
            else {
                mac = "not connected"; }
            valuesData.data_mac = mac;
            valuesData.data_best_ssid = bestSsid;
            valuesData.data_interfering_ssid = interferingSsids;
            // Cellular mode also stores the cell id and ASU, which the station-number metric reads
            // back from valuesList.
            if (!wifiMode) {
                valuesData.data_lte_bs = SignalText.getCellId(this.context);
                valuesData.data_lte_asu = SignalText.getAsu(this.context); }
            // The reading is appended before the plate is attempted. It stays in the list, and
            // feeds later station and AP numbering, even if no plate is made.
            valuesList.add(valuesData);

            // get values from valuesList and save to plateValuesList
            NameAndColor[] values;
            // Array position equals picker index: ten entries (0–9) in Wi-Fi mode, five (0–4) in
            // cellular mode. The values are computed now, so each plate keeps a snapshot from its
            // creation time.
            if (wifiMode) {
                values = new NameAndColor[]
                        {
                                getWifiValues(0),
                                getWifiValues(1),
                                getWifiValues(2),
                                getWifiValues(3),
                                getWifiValues(4),
                                getWifiValues(5),
                                getWifiValues(6),
                                getWifiValues(7),
                                getWifiValues(8),
                                getWifiValues(9)
                        };
            } else {
                values = new NameAndColor[]
                        {
                                getCellValues(0),
                                getCellValues(1),
                                getCellValues(2),
                                getCellValues(3),
                                getCellValues(4)
                        };
            }
            PlateValues plateValues = new PlateValues(values, null, wifiMode);
            plateValuesList.add(plateValues);

            Pose cameraPose = view.getArFrame().getCamera().getPose();
            // The result keeps the camera's rotation and shifts its position by planeHeight on the
            // world y axis. With the default -1, the plate sits one metre below the camera.
            Pose pose = Pose.makeTranslation(0f, planeHeight, 0f).compose(cameraPose);

            // Twenty children count the two leading ones that refreshPlates skips. At that size,
            // and while anchorLimitReached is false, only a toast is shown and no anchor is
            // created.
            if (view.getScene().getChildren().size() >= 20 && anchorLimitReached == false) {
                Toast.makeText(this.context, this.context.getResources().getString(2131951731), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Any failure while creating the anchor or plate is swallowed. The reading
                    // stays in valuesList, its plate values are dropped, no plate enters the
                    // scene, and startAnalysis runs only on success.
                    Session session = view.getSession();
                    Objects.requireNonNull(session);
                    Anchor anchor = session.createAnchor(pose);
                    AnchorNode anchorNode = new AnchorNode(anchor);
                    PlateNode plateNode = new PlateNode(this.context, plateValues, planeScale, selectedIndex, whitelistedSsids);
                    anchorNode.addChild(plateNode);
                    anchorNode.setParent(view.getScene());
                    // The anchor node is named with the x coordinate as text.
                    anchorNode.setName(String.valueOf(x));

                    // Redraws the map from every stored reading, including the one just added.
                    startAnalysis();
                } catch (Exception e) {
                    plateValuesList.remove(plateValues);
                }
            }
        }
    }

    /**
     * Sets up the horizontal metric picker, with side padding so the first and last items can be
     * centred. The layout manager callback is set before the manager is attached, and the adapter
     * gets its data before it is attached to the RecyclerView.
     */
    public final void setupPicker(@NonNull RecyclerView rv,
                             @NonNull PickerAdapterJava adapter,
                             @NonNull Context context,
                             @NonNull ArrayList<String> items)
    {
        // Calculate padding
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Without a WindowManager the metrics stay zero, so the padding becomes negative.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        // Half the screen width minus 40 dp on each side. Example: 1080 px wide and a 110 px
        // result for 40 dp gives 540 − 110 = 430 px.
        int mPadding = (metrics.widthPixels / 2) - MathUtils.dpToPx(context, 40);

        rv.setPadding(mPadding, 0, mPadding, 0);
        PickerLayoutManagerJava layoutManager = new PickerLayoutManagerJava(context);
        // The callback is cleared, then replaced with a ComponentFactoryImpl bound to this
        // fragment and the adapter, before the manager is attached.
        layoutManager.callback = null;
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        ComponentFactoryImpl picker = new ComponentFactoryImpl(this, 11, adapter);
        layoutManager.callback = picker;
        rv.setLayoutManager(layoutManager);
        adapter.setData(items);
        adapter.callback = new PickerListener(12, rv);
        rv.setAdapter(adapter);
        // The count is read after the adapter is attached, so an empty item list skips the scroll.
        if (layoutManager.getItemCount() > 0) {
            rv.smoothScrollToPosition(0);
        }
    }

    /**
     * Inflates the layout and looks up every required view. If any is missing, it reports the id
     * through ErrorReporter.fail and returns null. Found views are grouped into nested bindings:
     * the info bar, help card, nav map, SSID panel and finally the root ViewBinding. context and
     * analytics are set before any lookup, so they exist even on that early return.
     */
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        context = this.requireContext();
        analytics = FirebaseAnalytics.getInstance(this.requireContext());
        View root = inflater.inflate(R.layout.activity_vrv2, container, false);

        int id = R.id.debuglayout;
        // Some ids below are only checked for presence. Only debugView4, debugView5 and
        // textView19–25 plus textView5 are kept for the info-bar binding.
        View actionsPanel = ViewBindings.findChildViewById(root, id);
        if (actionsPanel == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            return null;
        }

        int i = R.id.debugView1;
        if ((TextView) ViewBindings.findChildViewById(actionsPanel, i) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(actionsPanel.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.debugView2;
        if ((TextView) ViewBindings.findChildViewById(actionsPanel, i) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(actionsPanel.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.debugView3;
        if ((TextView) ViewBindings.findChildViewById(actionsPanel, i) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(actionsPanel.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.debugView4;
        TextView textView = (TextView) ViewBindings.findChildViewById(actionsPanel, i);
        if (textView == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(actionsPanel.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.debugView5;
        TextView textView2 = (TextView) ViewBindings.findChildViewById(actionsPanel, i);
        if (textView2 == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(actionsPanel.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.debugView6;
        if ((TextView) ViewBindings.findChildViewById(actionsPanel, i) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(actionsPanel.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.debugtextView0;
        if ((TextView) ViewBindings.findChildViewById(actionsPanel, i) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(actionsPanel.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.textView19;
        TextView textView3 = (TextView) ViewBindings.findChildViewById(actionsPanel, i);
        if (textView3 == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(actionsPanel.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.textView20;
        TextView textView4 = (TextView) ViewBindings.findChildViewById(actionsPanel, i);
        if (textView4 == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(actionsPanel.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.textView21;
        TextView textView5 = (TextView) ViewBindings.findChildViewById(actionsPanel, i);
        if (textView5 == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(actionsPanel.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.textView22;
        TextView textView6 = (TextView) ViewBindings.findChildViewById(actionsPanel, i);
        if (textView6 == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(actionsPanel.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.textView23;
        TextView textView7 = (TextView) ViewBindings.findChildViewById(actionsPanel, i);
        if (textView7 == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(actionsPanel.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.textView24;
        TextView textView8 = (TextView) ViewBindings.findChildViewById(actionsPanel, i);
        if (textView8 == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(actionsPanel.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.textView25;
        TextView textView9 = (TextView) ViewBindings.findChildViewById(actionsPanel, i);
        if (textView9 == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(actionsPanel.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.textView5;
        TextView textView10 = (TextView) ViewBindings.findChildViewById(actionsPanel, i);
        if (textView10 == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(actionsPanel.getResources().getResourceName(i)));
            return null;
        }
        // Takes the panel and the ten kept text views, in the order they were looked up.
        ViewBinding infoBarBinding =
                new ViewBinding(
                        (LinearLayout) actionsPanel,
                        textView,
                        textView2,
                        textView3,
                        textView4,
                        textView5,
                        textView6,
                        textView7,
                        textView8,
                        textView9,
                        textView10
                );

        id = R.id.fabAddpoint;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
        if (materialButton == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            return null;
        }
        id = R.id.fabAlert;
        MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(root, id);
        if (materialButton2 == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            return null;
        }
        id = R.id.fabRecord;
        MaterialButton materialButton3 = (MaterialButton) ViewBindings.findChildViewById(root, id);
        if (materialButton3 == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            return null;
        }
        id = R.id.fabSave;
        MaterialButton materialButton4 = (MaterialButton) ViewBindings.findChildViewById(root, id);
        if (materialButton4 == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            return null;
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) root;

        id = R.id.help_layout;
        // The help layout's image and text are checked, but only its root goes into CardBinding.
        View advert = ViewBindings.findChildViewById(root, id);
        if (advert == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            return null;
        }
        ConstraintLayout constraintLayout2 = (ConstraintLayout) advert;
        i = R.id.imageView4;
        if ((ImageView) ViewBindings.findChildViewById(advert, i) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(advert.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.textView26;
        if ((TextView) ViewBindings.findChildViewById(advert, i) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(advert.getResources().getResourceName(i)));
            return null;
        }
        CardBinding cardBinding = new CardBinding(constraintLayout2);

        id = R.id.horizontal_picker;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
        if (recyclerView == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            return null;
        }
        id = R.id.interfering_container;
        if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            return null;
        }
        id = R.id.linear_l;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
        if (linearLayout == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            return null;
        }

        id = R.id.nav_map;
        View masterCardView = ViewBindings.findChildViewById(root, id);
        if (masterCardView == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            return null;
        }
        // The nav map's imageView and imageViewNorth must exist here, because onViewCreated and
        // startAnalysis read them through NavMapBinding.
        ConstraintLayout constraintLayout3 = (ConstraintLayout) masterCardView;
        i = R.id.imageView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(masterCardView, i);
        if (imageView == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(masterCardView.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.imageViewNorth;
        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(masterCardView, i);
        if (imageView2 == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(masterCardView.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.map_border;
        if ((ImageView) ViewBindings.findChildViewById(masterCardView, i) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(masterCardView.getResources().getResourceName(i)));
            return null;
        }
        NavMapBinding masterCardBinding = NavMapBinding.bind(masterCardView);

        id = R.id.nav_ssid_container;
        View modeCardView = ViewBindings.findChildViewById(root, id);
        if (modeCardView == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            return null;
        }
        i = R.id.imageViewInterferingWiFi;
        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(modeCardView, i);
        if (imageView3 == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(modeCardView.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.imageViewMyWiFi;
        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(modeCardView, i);
        if (imageView4 == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(modeCardView.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.vr_ssid;
        TextView textView11 = (TextView) ViewBindings.findChildViewById(modeCardView, i);
        if (textView11 == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(modeCardView.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.vr_value;
        TextView textView12 = (TextView) ViewBindings.findChildViewById(modeCardView, i);
        if (textView12 == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(modeCardView.getResources().getResourceName(i)));
            return null;
        }
        PanelBinding modeCardBinding =
                new PanelBinding(
                        (ConstraintLayout) modeCardView,
                        imageView3,
                        imageView4,
                        textView11,
                        textView12,
                        11
                );

        id = R.id.quat_layout;
        View moveCardView = ViewBindings.findChildViewById(root, id);
        if (moveCardView == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            return null;
        }
        ConstraintLayout constraintLayout4 = (ConstraintLayout) moveCardView;
        // The same ids are looked up again inside quat_layout. Each lookup is scoped to its
        // parent, so these are different views from the nav map's.
        i = R.id.imageView;
        if ((ImageView) ViewBindings.findChildViewById(moveCardView, i) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(moveCardView.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.map_border;
        if ((ImageView) ViewBindings.findChildViewById(moveCardView, i) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(moveCardView.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.progressBar0;
        if ((ProgressBar) ViewBindings.findChildViewById(moveCardView, i) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(moveCardView.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.progressBar1;
        if ((ProgressBar) ViewBindings.findChildViewById(moveCardView, i) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(moveCardView.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.progressBar2;
        if ((ProgressBar) ViewBindings.findChildViewById(moveCardView, i) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(moveCardView.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.progressBar3;
        if ((ProgressBar) ViewBindings.findChildViewById(moveCardView, i) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(moveCardView.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.textView10;
        if ((TextView) ViewBindings.findChildViewById(moveCardView, i) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(moveCardView.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.textView11;
        if ((TextView) ViewBindings.findChildViewById(moveCardView, i) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(moveCardView.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.textView8;
        if ((TextView) ViewBindings.findChildViewById(moveCardView, i) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(moveCardView.getResources().getResourceName(i)));
            return null;
        }
        i = R.id.textView9;
        if ((TextView) ViewBindings.findChildViewById(moveCardView, i) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(moveCardView.getResources().getResourceName(i)));
            return null;
        }

        // Only checked here. onViewCreated puts the CustomArFragment into this container.
        id = R.id.ux_fragment;
        if ((FragmentContainerView) ViewBindings.findChildViewById(root, id) == null) {
            ErrorReporter.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
            return null;
        }

        // This root binding gives the rest of the class access to the buttons, picker, interfering
        // list and panels.
        binding =
                new ViewBinding(
                        constraintLayout,
                        infoBarBinding,
                        materialButton,
                        materialButton2,
                        materialButton3,
                        materialButton4,
                        cardBinding,
                        recyclerView,
                        linearLayout,
                        masterCardBinding,
                        modeCardBinding
                );
        final FragmentActivity activity = this.requireActivity();
        // Uses the activity's ViewModelStore and the default key, so this MainViewModel is
        // the same instance every fragment of that activity gets with the default key.
        this.viewModel = new ViewModelProvider(activity).get(MainViewModel.class);
        // The returned root is the view the framework later passes to onViewCreated.
        return (ConstraintLayout) this.binding.root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared first, so the view binding is gone even if destroying the scene view throws.
        binding = null;
        try {
            ArSceneView v = arSceneView();
            // Any exception from destroy is swallowed, and the method ends there either way.
            if (v != null) v.destroy();
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            ArSceneView v = arSceneView();
            // Exceptions from pausing the scene view are ignored.
            if (v != null) v.pause();
        } catch (Exception e) {
        }
    }

    @Override
    public final void onResume() {
        // Creates an AR session when the scene view has none, then resumes the view only if a
        // session exists. On a resume failure it logs to Crashlytics, shows an error and navigates
        // back.
        super.onResume();

        ArSceneView view = arSceneView();

        if (view != null) {
            if (view.getSession() == null) {
                // If the session wasn't created yet, don't resume rendering.
                try {
                    Session session = DemoUtils.createArSession(requireActivity(), installRequested);
                    if (session == null) {
                        // A null session returns without resuming. The next onResume asks
                        // createArSession again, passing whether camera permission is granted.
                        installRequested = ContextCompat.checkSelfPermission(requireActivity(),
                                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                        return;
                    } else {
                        view.setupSession(session); Log.d("sffnew","setupSession");
                    }
                } catch (UnavailableException e) {
                    FragmentActivity activity = requireActivity();
                    String message = "Failed to create AR session";
                    // Each known UnavailableException subtype gets its own toast text. Other
                    // subtypes are logged and keep the generic text.
                    if (e instanceof UnavailableArcoreNotInstalledException) {
                        message = "Please install ARCore";
                    } else if (e instanceof UnavailableApkTooOldException) {
                        message = "Please update ARCore";
                    } else if (e instanceof UnavailableSdkTooOldException) {
                        message = "Please update this app";
                    } else if (e instanceof UnavailableDeviceNotCompatibleException) {
                        message = "This device does not support AR";
                    } else if (e instanceof Exception) {
                        Log.e("DemoUtils", "Exception: " + e);
                    }
                    // After the toast the session is still null, so the resume block below does
                    // nothing.
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }

            try {
                if (view.getSession() != null) {
                    FirebaseCrashlytics.getInstance().log("going to resume sceneview");
                    view.resume();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
                String errorText = e3.toString();
                FirebaseCrashlytics.getInstance().log(errorText);
                Context context = this.requireContext();
                String TAG = context.getClass().getSimpleName();
                String message3 =  "Unable to get camera";
                String s = e3.getMessage();
                // The exception message is appended to the user text when present.
                if (s != null) {
                    Log.e(TAG, message3, e3);
                    message3 += ": " + e3.getMessage();
                } else {
                    Log.e(TAG, message3, e3);
                }

                DemoUtils.displayError(context, message3, null);

                // Leaves this screen through the navigation controller after the camera error is
                // shown.
                NavHostFragment.findNavController(this).navigateUp();
            }
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All four settings come from the private "appsettings" preferences, with defaults true,
        // 1, -1 and 1.
        wifiMode =
                this.context.getSharedPreferences("appsettings", Context.MODE_PRIVATE)
                        .getBoolean("mode_wifi_or_lte",true);

        planeScale =
                this.context.getSharedPreferences("appsettings", Context.MODE_PRIVATE)
                .getFloat("PlaneScale", 1f);

        planeHeight =
                this.context.getSharedPreferences("appsettings", Context.MODE_PRIVATE)
                .getFloat("Height", -1);

        recordDistance = this
                .context.getSharedPreferences("appsettings", Context.MODE_PRIVATE)
                .getFloat("distance",1f);

        // Places the CustomArFragment, tagged "MF", into ux_fragment through the child fragment
        // manager. The outcome is logged to analytics as a success or "Exeption" bundle.
        try {
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            int containerViewId = R.id.ux_fragment;
            String tag = "MF";
            transaction.replace(containerViewId, CustomArFragment.class, null, tag);

            // commit is asynchronous, so the AR fragment is not yet attached when this method
            // continues.
            transaction.commit();

            Bundle bundle = new Bundle();
            bundle.putString("success", "true");

            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        } catch (Exception e) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", "Exeption");

            analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }

        Log.d("lifecycleAR", "begin transaction");

        ImageView dest = ((NavMapBinding) binding.masterCard).imageViewNorth;
        ImageView src = ((NavMapBinding) binding.masterCard).imageView;
        // center dest over src once both are laid out
        vr_utils.setupNavStartPos(dest, src);

        // A new adapter replaces any earlier one whenever the view is recreated.
        pickerAdapter = new PickerAdapterJava();

        if (wifiMode) {

            Bundle bundle = new Bundle();
            bundle.putString("character", "WiFi");

            FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this.context);
            instance.logEvent("search", bundle);

            // Setup picker component
            boolean atLeastApi31 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
            // Item order matches getWifiValues indices 0–9. Below API 31 the standard and
            // max-link-speed items are left off, since those metrics need API 31.
            setupPicker((RecyclerView)binding.picker, pickerAdapter, context,
                    new ArrayList<>(Arrays.asList(atLeastApi31
                            ? new String[]{
                                    this.context.getString(R.string.signal),
                                    this.context.getString(R.string.mcs),
                                    this.context.getString(R.string.ping),
                                    this.context.getString(R.string.ping2),
                                    this.context.getString(R.string.apno),
                                    this.context.getString(R.string.interfering),
                                    this.context.getString(R.string.bestap),
                                    this.context.getString(R.string.band),
                                    this.context.getString(R.string.standard),
                                    this.context.getString(R.string.max_link_speed)}
                            : new String[]{
                                    this.context.getString(R.string.signal),
                                    this.context.getString(R.string.mcs),
                                    this.context.getString(R.string.ping),
                                    this.context.getString(R.string.ping2),
                                    this.context.getString(R.string.apno),
                                    this.context.getString(R.string.interfering),
                                    this.context.getString(R.string.bestap),
                                    this.context.getString(R.string.band)})));
            ((RecyclerView)binding.picker)
                            .setItemViewCacheSize(10);
        } else {
            // Setup picker component
            setupPicker((RecyclerView)binding.picker, pickerAdapter, context,
                    new ArrayList<>(Arrays.asList(this.context.getString(R.string.signal),
                            this.context.getString(R.string.ltemode),
                            this.context.getString(R.string.ping),
                            this.context.getString(R.string.lte_cellinde),
                            this.context.getString(R.string.lte_asu))));
            ((RecyclerView)binding.picker).setItemViewCacheSize(10);
            ((ImageView) ((PanelBinding)binding.modeCard)
                    .modeIcon)
                            .setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_baseline_signal_cellular_alt_24px));
            ((ImageView) ((PanelBinding)binding.modeCard).extraIcon).setVisibility(View.GONE);
        }


        ((MaterialButton)binding.mainButton).setOnLongClickListener(new LongClickListener(this));
        ((MaterialButton)binding.mainButton).setOnClickListener(new ActionClickListener(this, 1));

        ((ConstraintLayout) ((PanelBinding) binding.modeCard).root).setOnClickListener(new ActionClickListener(this,2));

        // All observers are tied to the view lifecycle owner, so they stop when the view is
        // destroyed and are registered again on recreation. Each SceneUpdateListener gets this
        // fragment and its own code number.
        viewModel.getIsPremium().observe(this.getViewLifecycleOwner(), new SceneUpdateListener(this, 7));
        viewModel.getWiFiInfo().observe(this.getViewLifecycleOwner(), new StateObserver(this));

        viewModel.getInterferingSSID().observe(this.getViewLifecycleOwner(), new SceneUpdateListener(this, 0));

        viewModel.getInterferingWhiteSSID().observe(this.getViewLifecycleOwner(), new SceneUpdateListener(this, 1));
        viewModel.getBestAP().observe(this.getViewLifecycleOwner(), new SceneUpdateListener(this, 2));

        ((MaterialButton)binding.sideButton).setOnClickListener(new ActionClickListener(this, 0));

        viewModel.getIsPermissionLocation().observe(this.getViewLifecycleOwner(), new SceneUpdateListener(this, 3));
        viewModel.getIsPermissionPhone().observe(this.getViewLifecycleOwner(), new SceneUpdateListener(this, 4));
        viewModel.getisLocationServiceEnabled().observe(this.getViewLifecycleOwner(), new SceneUpdateListener(this, 5));

        viewModel.getPing().observe(this.getViewLifecycleOwner(), new SceneUpdateListener(this, 6));
        // This observer gets only a number, not this fragment.
        viewModel.getPing2().observe(this.getViewLifecycleOwner(), new StateObserver(2));

        viewModel.getWiFiEnabled().observe(this.getViewLifecycleOwner(), new SceneUpdateListener(this, 8));

        viewModel.getWiFiConnected().observe(this.getViewLifecycleOwner(), new SceneUpdateListener(this, 9));

        viewModel.getDataEnabled().observe(this.getViewLifecycleOwner(), new SceneUpdateListener(this, 10));
        viewModel.getConnectionType().observe(this.getViewLifecycleOwner(), new SceneUpdateListener(this, 11));
        // getWiFiInfo() has a second observer here, and both run on every change.
        viewModel.getWiFiInfo().observe(this.getViewLifecycleOwner(), new SceneUpdateListener(this, 12));
    }

    /**
     * Fills view with the metric for picker index and returns its colour. The branch follows
     * wifiMode, and some indices replace the text with a list. Wi-Fi index 5 with interfering
     * SSIDs swaps the text for the interfering list. Other indices hide that list as INVISIBLE,
     * which keeps its layout space.
     */
    public final int bindPlateText(TextView view, int index) {

        NameAndColor val;
        if (wifiMode) {
            val = getWifiValues(index);
            if (index == 5 && !interferingSsids.isEmpty()) {
                showInterferingList();
                view.setVisibility(View.GONE);
                ((LinearLayout) binding.interferingList).setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
                ((LinearLayout) binding.interferingList).setVisibility(View.INVISIBLE);
            }

            // Without location permission, the panel title gets the cleaned SSID: for indices 0
            // and 1 only below API 30, for index 2 on every API.
            if (PermissionUtils.hasLocationPermission(this.requireActivity()) == false) {
                if (index == 0 || index == 1) {
                    if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)) {
                        ((TextView) ((PanelBinding) binding.modeCard)
                                .titleText)
                                .setText(SignalText.cleanSsid(
                                        callContext.wifiInfo
                                                .getSSID()));
                    }
                } else if (index == 2) {
                    ((TextView) ((PanelBinding) binding.modeCard)
                            .titleText)
                            .setText(SignalText.cleanSsid(callContext.wifiInfo
                                    .getSSID()));
                }
            }
            switch (index) {
                case 0:
                    view.setText(SignalText.titled(getResources().getString(R.string.dbm), val.getHeader()));
                    break;
                case 1:
                    view.setText(SignalText.titled(getResources().getString(R.string.mbit_s), val.getHeader()));
                    break;
                case 2:
                    view.setText(SignalText.titled(getResources().getString(R.string.ms), val.getHeader()));
                    break;
                case 3:
                    view.setText(SignalText.titled(getResources().getString(R.string.ms), val.getHeader()));
                    break;
                case 4: {
                    // LinkedHashSet drops duplicate BSSIDs and keeps first-seen order. Example:
                    // readings A, B, A give the list [A, B], each numbered by its index among all
                    // readings.
                    ArrayList<String> BssidList = new ArrayList<>(new LinkedHashSet<>(ValuesUtils.bssids(valuesList)));
                    SpannableStringBuilder builder = new SpannableStringBuilder("");
                    for (int i = 0; i < BssidList.size(); i++) {
                        int x = SignalText.indexOf(BssidList.get(i), ValuesUtils.bssids(valuesList));
                        SpannableStringBuilder bssidfull = new SpannableStringBuilder(
                                StringFormatter.join(StringFormatter.numbered(x, "#", " ("), BssidList.get(i), ")"));
                        // The current BSSID may be null, so it is checked before the comparison.
                        // The entry that matches it gets a ⬤ mark.
                        if (callContext.wifiInfo.getBSSID() != null) {
                            if (BssidList.get(i) != null && BssidList.get(i).equals(callContext.wifiInfo
                                    .getBSSID())) bssidfull.append(" ⬤");
                        }
                        // Entries are separated by newlines, with none after the last one.
                        if (i < BssidList.size()-1) bssidfull.append("\n");
                        bssidfull.setSpan(
                                new ForegroundColorSpan(SignalText.colorOf(BssidList.get(i), ValuesUtils.bssids(valuesList))), 0, bssidfull.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(bssidfull);
                    }
                    builder.setSpan(new RelativeSizeSpan(0.7f), 0, builder.length(), 0);
                    view.setText(builder);
                    // Returns before setTextColor, so each line keeps its own colour span, and the
                    // 0.7 size span covers the whole text.
                    return val.getColor();
                }
                case 9:
                    // Index 9 is labelled "tx/rx" over a header that getWifiValues builds as rx
                    // then tx.
                    view.setText(SignalText.titled("tx/rx", val.getHeader()));
                    break;
                default:
                    view.setText(val.getHeader());
                    break;
            }
        } else {
            val = getCellValues(index);
            switch (index) {
                case 3: {
                    // Same layout as the Wi-Fi BSSID list, but over cell stations, with the
                    // current cell id marked. Each station entry must be non-null because equals
                    // is called on it.
                    ArrayList<String> bstion = new ArrayList<>(new LinkedHashSet<>(ValuesUtils.lteStations(valuesList)));
                    SpannableStringBuilder builder = new SpannableStringBuilder("");
                    for (int i = 0; i < bstion.size(); i++) {
                        int x = SignalText.indexOf(bstion.get(i), ValuesUtils.lteStations(valuesList));
                        SpannableStringBuilder bssidfull = new SpannableStringBuilder(
                                StringFormatter.join(StringFormatter.numbered(x, "#", " ("), bstion.get(i), ")"));
                        if (bstion.get(i).equals(SignalText.getCellId(context))) bssidfull.append(" ⬤");
                        if (i < bstion.size() - 1) bssidfull.append("\n");
                        bssidfull.setSpan(
                                new ForegroundColorSpan(
                                        SignalText.colorOf(bstion.get(i), ValuesUtils.lteStations(valuesList))),
                                0, bssidfull.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(bssidfull);
                    }
                    builder.setSpan(new RelativeSizeSpan(0.7f), 0, builder.length(), 0);
                    (view).setText(builder);
                    return val.getColor();
                }
                case 0:
                    view.setText(SignalText.titled(getResources().getString(R.string.dbm), val.getHeader()));
                    break;
                case 2:
                    view.setText(SignalText.titled(getResources().getString(R.string.ms), val.getHeader()));
                    break;
                default:
                    view.setText(val.getHeader());
                    break;
            }
        }
        (view).setTextColor(val.getColor());
        return val.getColor();
    }

    /**
     * Gathers x, y and signal index of every reading, in list order, and starts a ChartBitmapTask
     * drawing onto the nav map image. It also passes lastX, lastY and the "distance" preference,
     * default 1. It needs a live binding, so it must run between onCreateView and onDestroyView.
     */
    public final void startAnalysis() {

        ArrayList xValues =
                ValuesUtils.xValues(valuesList);

        ArrayList yValues =
                ValuesUtils.yValues(valuesList);

        ArrayList<Integer> sig_idx = new ArrayList<>();
        for (ValuesContainer v : valuesList) sig_idx.add(v.data_signal_index);

        new ChartBitmapTask(xValues,
                yValues,
                sig_idx,
                lastX,
                lastY,
                ((NavMapBinding) binding.masterCard).imageView,
                context.getSharedPreferences("appsettings", Context.MODE_PRIVATE)
                            .getFloat("distance",1))
                .execute();
    }
}
