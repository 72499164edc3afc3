/*
 * Robolectric tests of Activity_vr, the AR survey screen. Each test builds the activity, moves the
 * static camera pose of Session with walk, and advances the main looper so the screen's timed work
 * sees the new pose. It then checks the scene's anchor nodes, the map image, the value text or the
 * picker. setUp fixes one Wi-Fi connection (-55 dBm, 72 Mbit/s, one BSSID), grants camera and
 * location, runs AsyncTasks inline and seeds a ping value. tearDown resets every static that a
 * test changes, so state does not pass from one test to the next.
 */
package ua.com.weldemex.wifivr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.google.ar.sceneform.ux.ArFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Activity_vrTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // With camera and location granted, the screen starts without its permission alert;
        // withoutLocationItAsks… denies location again to reach that branch.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-55);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        // This RSSI of -55 is what the first plate shows as "-55dBm" once the chosen value is the
        // signal.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // A device always has DHCP info; here it has no gateway (0.0.0.0), which is not pinged.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        // AsyncTasks (map, nav pin) run at once on the calling thread
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A ping reply is seeded here without any network, so choosing the ping value later shows
        // "12ms" on the screen and "12" on a plate.
        Activity_vr.lastping_value = 12;
    }

    @After
    public void tearDown() {
        // The camera pose, the shadow's signal level and Activity_vr's ping fields are statics,
        // and they are put back to their starting values after each test.
        Session.setCameraPose(Pose.makeTranslation(0, 0, 0));
        ShadowWifiManager.setSignalLevelInPercent(1f); // the shadow's default, kept across tests
        Activity_vr.lastping_value = 0;
        Activity_vr.ping_reply_busy = false;
        Activity_vr.ping_try_null = 0;
    }

    /**
     * The pose is set before idling, so the 100 ms of looper time that follows runs with the new
     * position.
     */
    private static void walk(float x, float z) {
        Session.setCameraPose(Pose.makeTranslation(x, 0, z));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * The first two top-level nodes exist from the start (the tests assert a size of 2 before any
     * walk), so the plates' anchor nodes begin at index 2.
     */
    private static List<Node> scene(Activity_vr activity) {
        ArFragment fragment = (ArFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ux_fragment);
        return fragment.getArSceneView().getScene().getChildren();
    }

    /**
     * A plate is the ViewRenderable of an anchor node's first child, and its text sits in the
     * planetInfoCard view.
     */
    private static TextView plateText(Node anchorNode) {
        return ((ViewRenderable) anchorNode.getChildren().get(0).getRenderable()).getView().findViewById(R.id.planetInfoCard);
    }

    @Test
    public void walkingPlacesPlatesThatShowTheChosenValue() {
        ActivityController<Activity_vr> controller = Robolectric.buildActivity(Activity_vr.class).setup();
        Activity_vr activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ArFragment fragment = (ArFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ux_fragment);
        assertNotNull(fragment.getArSceneView().getArFrame());
        // No plate exists before the user moves.
        assertEquals(2, scene(activity).size());

        walk(0.6f, 0);
        // A move of 0.6 m from the start places no plate. The walks to 1.5 m and 3 m then add two
        // plates, which makes four nodes.
        assertEquals(2, scene(activity).size());
        walk(1.5f, 0);
        walk(3f, 0);
        List<Node> children = scene(activity);
        assertEquals(4, children.size());
        assertEquals("-55dBm", plateText(children.get(2)).getText().toString());
        // By this point the walk has also drawn the map into imageView.
        assertNotNull(((ImageView) activity.findViewById(R.id.imageView)).getDrawable());

        pick(activity, 2);
        assertEquals("12ms", ((TextView) activity.findViewById(R.id.vr_value)).getText().toString());
        // After the switch to ping, the later plate at index 3 shows the seeded value without its
        // "ms" unit.
        assertEquals("12", plateText(scene(activity).get(3)).getText().toString());

        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // The captured stream is tied to the images URI with id 1, so the test expects the saved
        // picture to be inserted there; the non-empty stream then shows the bitmap was written.
        shadowOf(activity.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), image);
        activity.save_action(null);
        assertEquals(app.getString(R.string.saved_gallery), ShadowToast.getTextOfLatestToast());
        assertTrue(image.size() > 0);

        // In this setup ads are off and no interstitial has been loaded.
        assertFalse(ReflectionHelpers.<Boolean>getField(activity, "showads"));
        assertNull(ReflectionHelpers.getField(activity, "mInterstitialAd"));
    }

    @Test
    public void theStoredLayoutIsKept() {
        // The stored layout 2 must reach the picker, and the start must not overwrite the stored
        // value.
        app.getSharedPreferences("appsettings", 0).edit().putInt("LayoutPrimary", 2).apply();
        Activity_vr activity = Robolectric.buildActivity(Activity_vr.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((android.widget.NumberPicker) activity.findViewById(R.id.mode_picker)).getValue());
        assertEquals(2, app.getSharedPreferences("appsettings", 0).getInt("LayoutPrimary", 0));
    }

    /**
     * Native graphics are used so the drawn map has real pixels to read back.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mapLeftOfTheStartFitsItsPointsJoinsOnlyLikeSignalsAndPinsTheUser() {
        Activity_vr activity = Robolectric.buildActivity(Activity_vr.class).setup().get();
        walk(-1.5f, 0);
        // The first point at -1.5 m is taken at full signal; the point at -3 m is taken with the
        // level at 0 %. The two points therefore get different signal colours, and no line may
        // join them.
        ShadowWifiManager.setSignalLevelInPercent(0f);
        walk(-3f, 0);
        ImageView map = activity.findViewById(R.id.imageView);
        Bitmap bitmap = ((BitmapDrawable) map.getDrawable()).getBitmap();
        // 25 px a metre and a 10 px border: -3 m is drawn at 10 and -1.5 m at 47.
        assertEquals(95, bitmap.getWidth());
        assertEquals(0, bitmap.getPixel(29, 10)); // no line between a red and a green point
        View pin = activity.findViewById(R.id.imageViewNorth);
        int left = dataHelper.getBitmapPositionInsideImageView(map)[0];
        // The pin's x is 10 % across the bitmap as drawn inside the ImageView, shifted by the
        // bitmap's left inset and centred by subtracting half the pin's width.
        assertEquals(10 * (map.getWidth() - 2 * left) / 100 + left - pin.getWidth() / 2, pin.getX(), 0);
    }

    /**
     * NumberPicker's private setValueInternal is called with notify set to true, so the
     * value-change listener fires as if the user had scrolled. The 3 s idle then lets the screen's
     * delayed refresh run.
     */
    private static void pick(Activity_vr activity, int value) {
        ReflectionHelpers.callInstanceMethod(android.widget.NumberPicker.class, activity.findViewById(R.id.mode_picker), "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Only the BSSID changes; the RSSI stays at -55, so the plates differ only in which access
     * point they belong to.
     */
    private void connect(String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-55);
        shadowOf(info).setBSSID(bssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void eachPlateKeepsTheValuesOfItsOwnPointAndNoPlateGoesNearAnother() {
        Activity_vr activity = Robolectric.buildActivity(Activity_vr.class).setup().get();
        walk(0, 0);
        walk(1.5f, 0);
        connect("66:77:88:99:aa:bb");
        walk(3f, 0);
        // Returning to 1.6 m, close to the plate at 1.5 m, adds no plate, so four nodes remain.
        walk(1.6f, 0);
        List<Node> children = scene(activity);
        assertEquals(4, children.size());

        pick(activity, 3);
        // With value 3 each plate shows the index of the access point it was taken on: #0 for the
        // first BSSID and #1 for the one connected before the 3 m walk.
        assertEquals("#0", plateText(children.get(2)).getText().toString());
        assertEquals("#1", plateText(children.get(3)).getText().toString());
        View plate = (View) plateText(children.get(3)).getParent();
        assertEquals(0xFFFFFF00, plate.getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void previewModeLeavesColouredMarkersThatNoValueChangeRefills() {
        // workmode 0 is the preview mode. Its markers show a signal label that the later value
        // change does not replace.
        app.getSharedPreferences("appsettings", 0).edit().putInt("workmode", 0).apply();
        Activity_vr activity = Robolectric.buildActivity(Activity_vr.class).setup().get();
        walk(0, 0);
        walk(1.5f, 0);
        pick(activity, 2);
        View marker = ((ViewRenderable) scene(activity).get(2).getChildren().get(0).getRenderable()).getView();
        assertEquals(app.getString(R.string.marker_good), ((TextView) marker.findViewById(R.id.textViewLabelsignal)).getText().toString());
    }

    @Test
    public void mobileModePingsTheSetAddressesAndSwitchesAfterFourFailures() {
        app.getSharedPreferences("appsettings", 0).edit().putBoolean("mode_wifi_or_lte", false)
                .putString("ping_gw", "nonexistent.invalid").putString("ping_ns", "127.0.0.1").apply();
        // -1 means no reply yet, so the test can tell whether any ping ever answered.
        Activity_vr.lastping_value = -1;
        Robolectric.buildActivity(Activity_vr.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The unresolvable gateway fails for 10 s, and four failures are counted. The next 6 s
        // reach the name-server address, which answers and leaves no ping busy.
        assertEquals(-1, Activity_vr.lastping_value);
        assertEquals(4, Activity_vr.ping_try_null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(Activity_vr.lastping_value >= 0);
        assertFalse(Activity_vr.ping_reply_busy);
    }

    @Test
    public void withoutLocationItAsksAndWithoutMapNothingIsSaved() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity_vr activity = Robolectric.buildActivity(Activity_vr.class).setup().get();
        // Without location the SSID line asks for it and the alert icon shows.
        assertEquals(app.getString(R.string.location_reqired), ((TextView) activity.findViewById(R.id.vr_ssid)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imageAlertPermission).getVisibility());

        activity.save_action(null);
        // No map has been drawn yet, so saving only shows a toast.
        assertEquals(app.getString(R.string.nothing_to_save), ShadowToast.getTextOfLatestToast());
    }

    private static ScanResult result(String ssid, String bssid, int level) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.level = level;
        // The frequency of 2412 equals the connection's frequency set below, so both scan results
        // share the connected channel.
        r.frequency = 2412;
        return r;
    }

    @Test
    public void scanFindsABetterApAndInterferersThatTheWhitelistTakesOut() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home");
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(info).setRssi(-55);
        shadowOf(info).setFrequency(2412);
        shadowOf(info).setNetworkId(1);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        // A second "home" BSSID at -40 is stronger than the connected -55, and "neighbour" at -70
        // is another network on the same channel.
        shadowOf(wifi).setScanResults(Arrays.asList(result("home", "00:11:22:33:44:66", -40), result("neighbour", "66:77:88:99:aa:bb", -70)));
        // Location services and GPS are turned on in this test, unlike the others.
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Activity_vr activity = Robolectric.buildActivity(Activity_vr.class).setup().get();
        TextView value = activity.findViewById(R.id.vr_value);

        pick(activity, 5);
        // Value 5 reports the stronger access point of the same SSID.
        assertEquals(app.getString(R.string.better_ap_nearby), value.getText().toString());
        pick(activity, 4);
        LinearLayout rows = activity.findViewById(R.id.linear_l);
        // Value 4 lists two rows and turns the value red.
        assertEquals(2, rows.getChildCount());
        assertEquals(Color.RED, value.getCurrentTextColor());

        rows.getChildAt(0).performClick();
        // Confirming the dialog for the first row checks it and turns the value yellow.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(((RadioButton) rows.getChildAt(0)).isChecked());
        assertEquals(Color.YELLOW, value.getCurrentTextColor());
    }
}
