/*
 * Runs the AR measuring screen inside MainActivity with Robolectric on a fixed 360 by 640 dp
 * screen, with native graphics so bitmaps are really drawn. The Session's static camera pose plays
 * the walking user and Robolectric's Wi-Fi shadow the connection. Tests reach the screen through
 * open(), place points with addPoint and move the camera with moveTo. They then read the scene's
 * anchors and plates, the chart bitmap, the picker and the values the screen computes, or follow
 * the save and record buttons to the share chooser. The chart, the pings and the pixel copy finish
 * outside the main looper, so checks wait in await, which trades short real sleeps for steps of
 * looper time.
 */
package ua.com.weldemex.wifivr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ViewRenderable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import ua.com.weldemex.wifivr.datacontainer.NameAndColor;

/**
 * The AR screen, opened from the start screen's start button; the ARCore and Sceneform stand-ins
 * are the device and the renderer, Robolectric's Wi-Fi shadow the network.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SceneFormFragmentTest {

    /**
     * activity and screen are set by open(); each test calls it before touching either.
     */
    private Application app;
    private WifiManager wifi;
    private MainActivity activity;
    private SceneFormFragment screen;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        wifi = app.getSystemService(WifiManager.class);
        // -50 dBm at 2437 MHz is what the plates and the first picker value show until a test
        // replaces the connection.
        shadowOf(wifi).setConnectionInfo(wifiInfo("aa:aa:aa:aa:aa:01", -50, 54, 2437));
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Camera for the AR view, location for scans; the permission-alert test denies location
        // again.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        app.getSharedPreferences("appsettings", Context.MODE_PRIVATE).edit()
                .putString("ping_gw", "127.0.0.1").putString("ping_ns", "127.0.0.1").commit();
    }

    /** FileProvider keeps the roots it found in a static map, and each test has its own app files. */
    @Before
    public void fileProviderRoots() throws Exception {
        // getDeclaredField throws if FileProvider's private field ever changes its name, and that
        // fails every test in setup.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void camera() {
        // The camera pose is static, so without this reset the next test would start where this
        // one left the camera.
        Session.setCameraPose(Pose.makeTranslation(0, 0, 0));
        ShadowWifiManager.setSignalLevelInPercent(1f); // the shadow's default, kept across tests
    }

    private static WifiInfo wifiInfo(String bssid, int rssi, int linkSpeed, int frequency) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setLinkSpeed(linkSpeed);
        shadowOf(info).setFrequency(frequency);
        shadowOf(info).setNetworkId(1);
        return info;
    }

    /**
     * Advances the looper's clock by millis and runs everything that falls due, including frames
     * and posted results.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until condition holds; background tasks (chart, ping) get real time. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Each of up to 250 rounds sleeps 10 ms of real time and moves 40 ms of looper time, so it
        // gives up after about 2.5 s of wall time and 10 s of looper time.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(40);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The start screen's start button opens the AR screen; it runs once the first Wi-Fi info came. */
    private void open() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start button navigates to the AR destination; the idle lets the navigation
        // transaction and the first frames run.
        activity.findViewById(R.id.buttonstart).performClick();
        idle(100);
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The AR screen is the primary navigation fragment of the nav host's child manager; the
        // cast fails if any other destination is shown.
        screen = (SceneFormFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // callContext appears with the first Wi-Fi info and previousPose with the first camera
        // pose; the tests rely on both being present.
        await(() -> screen.callContext != null && screen.previousPose != null);
    }

    private View view(int id) {
        return screen.requireView().findViewById(id);
    }

    private void addPoint() {
        view(R.id.fabAddpoint).performClick();
    }

    private void moveTo(float x, float z) {
        Session.setCameraPose(Pose.makeTranslation(x, 0, z));
        idle(100);
    }

    private int anchors() {
        // The scene's first two children are not anchors, so every child after them is one placed
        // point.
        return screen.arSceneView().getScene().getChildren().size() - 2;
    }

    private Node plate(int i) {
        // Each anchor holds its plate as its first child.
        return screen.arSceneView().getScene().getChildren().get(2 + i).getChildren().get(0);
    }

    private TextView plateText(int i) {
        return ((ViewRenderable) plate(i).getRenderable()).getView().findViewById(R.id.planetInfoCard);
    }

    private static int tint(TextView view) {
        // The plate's colour is its background tint, read as the tint list's default colour.
        return view.getBackgroundTintList().getDefaultColor();
    }

    @Test
    public void twoPointsAtTwoSpotsGiveTwoPlatesAndTwoChartPoints() throws Exception {
        open();
        View pin = view(R.id.imageViewNorth);
        ImageView map = (ImageView) view(R.id.imageView);
        int[] at = new int[2];
        map.getLocationInWindow(at);
        assertEquals(at[0] + map.getWidth() / 2 - pin.getWidth() / 2, pin.getX(), 0); // centred before any reading
        addPoint();
        moveTo(0.8f, 0); // nearer than the "distance" setting (1 m): no reading of its own
        addPoint();

        // Two anchors even though the second spot is within 1 m: a point added by hand gets its
        // plate even there.
        assertEquals(2, anchors());
        Vector3 second = plate(1).getWorldPosition();
        // The plate sits at the camera's x from the moment the point was added.
        assertEquals(0.8f, second.x, 1e-4);
        assertEquals(-1f + 0.0275f, second.y, 1e-4); // the "Height" setting, -1 m, below the camera
        for (int i = 0; i < 2; i++) {
            // Both plates show the connection's -50 dBm in green.
            assertEquals("-50\n dBm", plateText(i).getText().toString());
            assertEquals(Color.GREEN, tint(plateText(i)));
        }
        // getMeasurings counts the points added by hand.
        assertEquals(2, (int) activity.viewModel.getMeasurings().getValue());

        ImageView chart = (ImageView) view(R.id.imageView);
        // 25 px a metre and a 10 px margin: points at x 0 and 0.8 m are drawn at 10 and 30.
        await(() -> chart.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) chart.getDrawable()).getBitmap().getWidth() == 40);
        Bitmap bitmap = ((BitmapDrawable) chart.getDrawable()).getBitmap();
        // Both points share one z, so they sit on row 10, and the 10 px margins above and below
        // give a height of 20.
        assertEquals(20, bitmap.getHeight());
        // The first point shows its own colour because no marker covers it.
        assertEquals(Color.GREEN, bitmap.getPixel(10, 10));
        int pixel = bitmap.getPixel(30, 10); // under the user's marker, a translucent blue
        // The check accepts any blend that keeps red at zero, so it does not depend on the
        // marker's exact alpha.
        assertTrue(Color.red(pixel) == 0 && Color.green(pixel) > 0xb0 && Color.blue(pixel) > 0);
    }

    @Test
    public void chartLeftOfTheStartFitsItsPointsAndJoinsOnlyLikeSignals() throws Exception {
        open();
        addPoint();
        moveTo(-0.8f, 0);
        // The level is lowered only before the second point, so that reading alone is red while
        // the first stays green.
        ShadowWifiManager.setSignalLevelInPercent(0f);
        addPoint();

        ImageView chart = (ImageView) view(R.id.imageView);
        // Points at 0 and -0.8 m are drawn at 30 and 10, 2.4 m (the line threshold) apart at most.
        await(() -> chart.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) chart.getDrawable()).getBitmap().getWidth() == 40);
        // A width of 40 means the chart's left edge follows the leftmost point, -0.8 m, not the
        // spot where the walk started.
        Bitmap bitmap = ((BitmapDrawable) chart.getDrawable()).getBitmap();
        assertEquals(0, bitmap.getPixel(20, 10)); // no line between a green and a red point
    }

    @Test
    public void walkingPastTheDistanceRecordsAReadingButNotNearAnother() throws Exception {
        open();
        addPoint();
        moveTo(1.2f, 0); // 1.2 m from where the count started
        // valuesList has one entry per reading, whether added by hand or recorded on the walk, and
        // each reading gets an anchor.
        assertEquals(2, screen.valuesList.size());
        assertEquals(2, anchors());
        moveTo(0.5f, 0); // 0.7 m on
        moveTo(0.1f, 0); // 1.1 m on, but 0.1 m from the first reading
        // Still two: the walked distance passed 1 m, but a reading this near an earlier one is
        // skipped.
        assertEquals(2, screen.valuesList.size());
        // 1.5 m along z puts the camera far from both readings, so the frame records a third.
        moveTo(0.1f, 1.5f);
        assertEquals(3, screen.valuesList.size());
        assertEquals(3, anchors());
    }

    /**
     * At -60 dBm on the connection's 2437 MHz, as the await in the picker test expects both such
     * networks to count as interfering.
     */
    private static ScanResult network(String ssid, String bssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.level = -60;
        result.frequency = 2437;
        return result;
    }

    @Test
    public void pickerChoiceAndWhitelistRedrawTheCardAndThePlates() throws Exception {
        // Set before open, so the scan started on resume returns them.
        shadowOf(wifi).setScanResults(Arrays.asList(network("Neighbour", "bb:bb:bb:bb:bb:01"), network("Cafe", "bb:bb:bb:bb:bb:02")));
        open();
        // The scan's list reaches the readings with the Wi-Fi info after it.
        await(() -> screen.callContext.interferingNetworks.size() == 2);
        addPoint();
        // With the picker on its first value, the plate shows the RSSI.
        assertEquals("-50\n dBm", plateText(0).getText().toString());

        RecyclerView picker = (RecyclerView) view(R.id.horizontal_picker);
        // Ten values in Wi-Fi mode; the mobile-mode test finds five.
        assertEquals(10, picker.getAdapter().getItemCount());
        // Each picker item is 80 dp wide, so scrolling by five widths in pixels, scaled by display
        // density, settles on index 5, the interfering-networks value.
        picker.smoothScrollBy(5 * Math.round(80 * app.getResources().getDisplayMetrics().density), 0);
        await(() -> screen.selectedIndex == 5);
        // For this value the single-value text hides and one row per network shows, with the name
        // padded by spaces in each row's second child.
        assertEquals(View.GONE, view(R.id.vr_value).getVisibility());
        ViewGroup rows = (ViewGroup) view(R.id.linear_l);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(2, rows.getChildCount());
        assertEquals(" Neighbour ", ((TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(1)).getText().toString());
        // The plates follow with the next Wi-Fi info.
        await(() -> plateText(0).getText().toString().equals("\nNeighbour\nCafe"));
        // Two interferers colour the plate red.
        assertEquals(Color.RED, tint(plateText(0)));

        // Confirming the row's dialog puts that network on the white list; the idle lets the
        // observers run.
        rows.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(Arrays.asList("Neighbour"), activity.viewModel.getInterferingWhiteSSID().getValue());
        // The listed network drops from the plate, and the one remaining interferer gives yellow.
        assertEquals("\nCafe", plateText(0).getText().toString());
        assertEquals(Color.YELLOW, tint(plateText(0)));
        ImageView icon = (ImageView) ((ViewGroup) rows.getChildAt(0)).getChildAt(2);
        // The row's third child switches to the minus icon.
        assertEquals(R.drawable.ic_minus, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void freeVersionRefusesThe19thPlateAndPremiumHasNoLimit() throws Exception {
        open();
        // Nineteen taps give 18 anchors, because the last tap is refused with the free-version
        // toast.
        for (int i = 0; i < 19; i++) {
            addPoint();
        }
        assertEquals(18, anchors());
        assertEquals(app.getString(R.string.freeversionlimit), ShadowToast.getTextOfLatestToast());

        activity.viewModel.addPurchasesSkus("ua.com.weldemex.wifivr.item2"); // test code only: paid
        // Lets the purchase reach the screen before the next tap.
        idle(10);
        addPoint();
        // The same tap that was refused now adds a 19th anchor.
        assertEquals(19, anchors());
    }

    private static void assertValue(String text, int color, NameAndColor value) {
        assertEquals(text, value.getHeader());
        // getColor is boxed, so it is unboxed for the int comparison.
        assertEquals(color, (int) value.getColor());
    }

    @Test
    public void wifiValuesAndTheirColours() throws Exception {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1, lowest byte first
        dhcp.dns1 = 0x0200007f; // 127.0.0.2, pinged in the second turn as the second ping
        shadowOf(wifi).setDhcpInfo(dhcp);
        open();
        // The DNS host answers the second ping.
        await(() -> activity.viewModel.getPing2().getValue() > 0);
        // A frame has taken the latest second ping into the readings (a ping may land after a frame).
        await(() -> Integer.valueOf(activity.viewModel.getPing2().getValue().intValue()).equals(screen.callContext.secondPing));
        // Index 4 shows the scanning text before any reading, index 5 the empty marker while there
        // are no interferers, and index 6 the best text.
        assertValue(app.getString(R.string.scanning), Color.GREEN, screen.getWifiValues(4)); // before any reading
        assertValue("-ISEMPTY", Color.GREEN, screen.getWifiValues(5));
        assertValue(app.getString(R.string.best), Color.GREEN, screen.getWifiValues(6));

        WifiInfo info = wifiInfo("aa:aa:aa:aa:aa:01", -70, 40, 5180);
        // Standard 6 is the platform's code for 802.11ax, the text expected at index 8.
        info.setWifiStandard(6);
        info.setMaxSupportedRxLinkSpeedMbps(40);
        info.setMaxSupportedTxLinkSpeedMbps(866);
        // getWifiValues reads callContext directly, and no looper idling follows, so no frame can
        // overwrite these fields before the asserts.
        screen.callContext.wifiInfo = info;
        screen.callContext.firstPing = 120;
        screen.callContext.interferingNetworks = new java.util.ArrayList<>(Arrays.asList("Cafe"));
        ShadowWifiManager.setSignalLevelInPercent(0.5f); // the device's level of the RSSI: the middle one of three
        // At the middle signal level -70 dBm is yellow; a link speed of 40 is yellow and a first
        // ping of 120 ms is red.
        assertValue("-70", Color.YELLOW, screen.getWifiValues(0));
        assertValue("40", Color.YELLOW, screen.getWifiValues(1));
        assertValue("120", Color.RED, screen.getWifiValues(2));
        assertValue(String.valueOf(activity.viewModel.getPing2().getValue().intValue()), Color.GREEN, screen.getWifiValues(3));
        // Interferers are listed as JSON; one gives yellow and two give red.
        assertValue("{\"interfering\":[\"Cafe\"]}", Color.YELLOW, screen.getWifiValues(5));
        // 5180 MHz is shown as 5 GHz in green, while 2437 MHz below reads 2 GHz in yellow.
        assertValue("5 GHz", Color.GREEN, screen.getWifiValues(7));
        assertValue("802.11ax", Color.GREEN, screen.getWifiValues(8));
        // The max rx and tx link speeds are joined by a slash.
        assertValue("40/866", Color.YELLOW, screen.getWifiValues(9));

        // A WifiInfo with no standard set reads as 802.11a/b/g in red.
        screen.callContext.wifiInfo = wifiInfo("aa:aa:aa:aa:aa:01", -90, 30, 2437);
        screen.callContext.interferingNetworks.add("Neighbour");
        ShadowWifiManager.setSignalLevelInPercent(0f);
        assertValue("-90", Color.RED, screen.getWifiValues(0));
        assertValue("30", Color.RED, screen.getWifiValues(1));
        assertValue("{\"interfering\":[\"Cafe\",\"Neighbour\"]}", Color.RED, screen.getWifiValues(5));
        assertValue("2 GHz", Color.YELLOW, screen.getWifiValues(7));
        assertValue("802.11a/b/g", Color.RED, screen.getWifiValues(8));
    }

    @Test
    public void accessPointsAreNumberedInTheOrderTheyWereMet() throws Exception {
        open();
        addPoint();
        // A second AP with the same SSID; the await makes sure the screen has seen it before the
        // next points are added.
        shadowOf(wifi).setConnectionInfo(wifiInfo("aa:aa:aa:aa:aa:02", -50, 54, 2437));
        await(() -> "aa:aa:aa:aa:aa:02".equals(screen.callContext.wifiInfo.getBSSID()));
        addPoint();
        addPoint();

        // Index 4 gives the current AP's number in the order the APs were first met, so 1 for the
        // second AP.
        assertValue("1", Color.parseColor("#FFFF00"), screen.getWifiValues(4));
        TextView label = new TextView(activity);
        screen.bindPlateText(label, 4);
        // bindPlateText lists every AP met as a number with its BSSID and marks the current one
        // with a large circle.
        assertEquals("#0 (aa:aa:aa:aa:aa:01)\n#1 (aa:aa:aa:aa:aa:02) \u2b24", label.getText().toString());
    }

    @Test
    public void mobileModeOffersFiveValues() throws Exception {
        // Mode key false selects the mobile values.
        app.getSharedPreferences("appsettings", Context.MODE_PRIVATE).edit().putBoolean("mode_wifi_or_lte", false).commit();
        open();
        assertEquals(5, ((RecyclerView) view(R.id.horizontal_picker)).getAdapter().getItemCount());
        // The value at index 3 before any reading.
        assertValue("#1", Color.GREEN, screen.getCellValues(3)); // before any reading
        assertValue("-12", Color.GREEN, screen.getCellValues(0)); // no cell answers
        // Each network type string maps to a generation label and a colour; GPRS and a null type
        // both read "--" in grey.
        String[][] types = {{"NR", "5G"}, {"LTE_CA", "LTE"}, {"HSPA+", "3G"}, {"EDGE", "2G"}, {"GPRS", "--"}, {null, "--"}};
        int[] colors = {Color.GREEN, Color.GREEN, Color.YELLOW, Color.RED, 0xff888888, 0xff888888};
        for (int i = 0; i < types.length; i++) {
            // networkType is set directly, since getCellValues reads it on each call.
            screen.networkType = types[i][0];
            assertValue(types[i][1], colors[i], screen.getCellValues(1));
        }

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Denying location changes the value at index 0, which is read at once with no idle.
        assertValue("-11", Color.GREEN, screen.getCellValues(0));
    }

    @Test
    public void missingLocationPermissionShowsTheAlertThatAsksForIt() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        open();
        assertEquals(View.VISIBLE, view(R.id.fabAlert).getVisibility());
        // The dialog's positive button leads to the platform permission request.
        view(R.id.fabAlert).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Request code 2 with result 0, the platform's code for granted; the permission is granted
        // on the shadow first, so the screen's own check agrees.
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {0});
        idle(10);
        // The alert button hides after the grant.
        assertEquals(View.GONE, view(R.id.fabAlert).getVisibility());
    }

    @Test
    public void wifiOffInWifiModeOffersTheWifiSettings() throws Exception {
        open();
        // Wi-Fi is switched off after the screen opened; the 2 s idle lets the monitor notice it.
        shadowOf(wifi).setWifiState(WifiManager.WIFI_STATE_DISABLED);
        idle(2000);
        // This dialog is the AppCompat one, unlike the framework dialogs of the other tests.
        await(() -> ShadowDialog.getLatestDialog() != null);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        // The positive button starts the internet connectivity panel for a result.
        assertEquals(android.provider.Settings.Panel.ACTION_INTERNET_CONNECTIVITY,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    /** The chooser last started: ACTION_SEND of a file that the app's FileProvider serves. */
    private Uri shared() {
        // Each call consumes the most recently started intent, so two shares are read newest
        // first.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // The URI must come from the app's own provider authority.
        assertEquals("ua.com.weldemex.wifivr.provider", uri.getAuthority());
        return uri;
    }

    /** The shared image, an app's cache file (the provider's paths hold the cache). */
    private Bitmap image(Uri uri) throws Exception {
        // Only the last path segment is used, so the file has to sit directly in the cache
        // directory.
        byte[] bytes = Files.readAllBytes(new File(app.getCacheDir(), uri.getLastPathSegment()).toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static int icon(MaterialButton button) {
        // The resource id that the button's icon drawable was created from.
        return shadowOf(button.getIcon()).getCreatedFromResId();
    }

    private static boolean copierRuns() {
        // A live thread named PixelCopier means a copy is still running.
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("PixelCopier"));
    }

    @Test
    public void saveSharesACopyOfTheArView() throws Exception {
        open();
        MaterialButton save = (MaterialButton) view(R.id.fabSave);
        save.performClick();
        // The active icon is set at once on click, before the copy finishes.
        assertEquals(R.drawable.screenshot_active, icon(save));
        // The save is done once the icon is back and the copy thread has ended.
        await(() -> icon(save) == R.drawable.screenshot && !copierRuns());
        Bitmap copy = image(shared());
        // The shared image has the AR view's size.
        assertEquals(screen.arSceneView().getWidth(), copy.getWidth());
        assertEquals(screen.arSceneView().getHeight(), copy.getHeight());
    }

    /** A device whose AR view has no frame to copy yet. */
    @Implements(PixelCopy.class)
    public static class ShadowPixelCopyWithoutFrame {
        @Implementation
        protected static void request(SurfaceView source, Bitmap dest, PixelCopy.OnPixelCopyFinishedListener listener, Handler handler) {
            // Posts the failure to the caller's handler without touching dest, so the result
            // arrives later, as a real copy's would.
            handler.post(() -> listener.onPixelCopyFinished(PixelCopy.ERROR_SOURCE_NO_DATA));
        }
    }

    @Test
    @Config(shadows = ShadowPixelCopyWithoutFrame.class)
    public void aFailedCopySharesNothingAndLeavesTheSaveButtonUsable() throws Exception {
        open();
        MaterialButton save = (MaterialButton) view(R.id.fabSave);
        save.performClick();
        // After the failure the icon returns and no chooser is started.
        await(() -> icon(save) == R.drawable.screenshot && !copierRuns());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void recordStartsThenStopsAndSharesTheVideo() throws Exception {
        open();
        MaterialButton record = (MaterialButton) view(R.id.fabRecord);
        await(record::isEnabled); // once the AR view is set up
        // The first click starts recording and only changes the icon; nothing is shared yet.
        record.performClick();
        assertEquals(R.drawable.videocam_active, icon(record));
        ShadowMediaRecorder recorder = shadowOf(screen.videoRecorder.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertNull(shadowOf(app).getNextStartedActivity());

        // The second click stops recording, which leaves the recorder in its initial state, shows
        // the share icon and shares the video file the recorder wrote to.
        record.performClick();
        assertEquals(R.drawable.share_active, icon(record));
        assertEquals(ShadowMediaRecorder.STATE_INITIAL, recorder.getState());
        File video = screen.videoRecorder.videoFile;
        assertEquals(video.getName(), shared().getLastPathSegment());
        assertEquals(video.getAbsolutePath(), recorder.getOutputPath());
    }

    /** A device whose encoder cannot be prepared. */
    @Implements(MediaRecorder.class)
    public static class ShadowMediaRecorderWithoutEncoder {
        @Implementation
        protected void prepare() throws IOException {
            // Fails every prepare call, so recording can never start.
            throw new IOException("no encoder");
        }
    }

    @Test
    @Config(shadows = ShadowMediaRecorderWithoutEncoder.class)
    public void aRecorderThatCannotStartSharesNothing() throws Exception {
        open();
        MaterialButton record = (MaterialButton) view(R.id.fabRecord);
        await(record::isEnabled);
        record.performClick();
        // The recording flag stays false after the failed start.
        assertFalse(screen.videoRecorder.recording);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void longPressOnSaveSharesTheChartThenTheReleaseACopyOfTheArView() throws Exception {
        open();
        // A point gives the chart a bitmap to share.
        addPoint();
        ImageView chart = (ImageView) view(R.id.imageView);
        await(() -> chart.getDrawable() instanceof BitmapDrawable);
        MaterialButton save = (MaterialButton) view(R.id.fabSave);
        long down = SystemClock.uptimeMillis();
        // The down event, then idling past the long-press timeout, fires the long click before the
        // up event arrives.
        save.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(ViewConfiguration.getLongPressTimeout() + 100);
        save.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idle(10);
        await(() -> icon(save) == R.drawable.screenshot && !copierRuns());
        // The release shared the AR copy after the long press had shared the chart, so the AR copy
        // is read first.
        assertEquals(screen.arSceneView().getWidth(), image(shared()).getWidth()); // the last share first
        assertEquals(((BitmapDrawable) chart.getDrawable()).getBitmap().getWidth(), image(shared()).getWidth());
    }
}
