/*
 * Drives MainActivity under Robolectric and checks what its connection monitor writes into
 * MainViewModel: gateway and DNS ping times, Wi-Fi, data, permission and location state, the
 * network type, and the better-AP flag and interfering-network list taken from a Wi-Fi scan. The
 * @Before method seeds a connected "home" network, enabled location and loopback ping hosts in the
 * "appsettings" preferences, and single tests override these before building the activity. Pings
 * finish off the main thread, so tests poll with await, which sleeps in real time and drains the
 * main looper. awaitPing also moves the looper's clock on so that the next scheduled ping starts.
 */
package ua.com.weldemex.wifivr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

import ua.com.weldemex.wifivr.viewmodel.MainViewModel;

/** The connection monitor of MainActivity, with Robolectric's Wi-Fi, network and phone shadows as the device. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringTest {

    /**
     * Set afresh by device() before each test; Robolectric gives each test a new application, so
     * shadow state configured on it does not carry over.
     */
    private Application app;
    private WifiManager wifi;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        wifi = app.getSystemService(WifiManager.class);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home"); // reported with quotes, as a phone does
        shadowOf(info).setBSSID("aa:aa:aa:aa:aa:01");
        shadowOf(info).setRssi(-60);
        // 2437 MHz is the centre that the scan test measures its neighbours' channel edges
        // against.
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setNetworkId(1);
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        // Enabled location plus the GPS provider pass the activity's location check; the
        // permission test switches the providers off to get the other message.
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // commit rather than apply writes at once, so the hosts are in place before a test builds
        // the activity.
        app.getSharedPreferences("appsettings", Context.MODE_PRIVATE).edit()
                .putString("ping_gw", "127.0.0.1").putString("ping_ns", "127.0.0.1").commit();
    }

    /**
     * Checks the condition up to 250 times, each time sleeping 20 ms of real time and then running
     * the main-thread tasks that are due, so it gives up after about 5 s of wall time; the
     * condition is tested before each sleep, so one that already holds costs nothing.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A timeout fails here rather than returning quietly, so callers need no assert of their
        // own.
        assertTrue(condition.getAsBoolean());
    }

    /** As await, and moves the clock on to MainActivity's next ping whenever none is running. */
    private static void awaitPing(MainActivity activity, BooleanSupplier condition) throws InterruptedException {
        await(() -> {
            if (!activity.pingInProgress) {
                // Two seconds of looper time reach the next ping, the same step
                // fourPingsFlipTheTargetFromGatewayToDns takes between tries; while a ping runs
                // the clock is left alone, so the ping in flight finishes first.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            }
            return condition.getAsBoolean();
        });
    }

    /**
     * Fills ScanResult's public fields directly; width uses the platform's channel-width codes, 0
     * for 20 MHz and 1 for 40 MHz.
     */
    private static ScanResult result(String ssid, String bssid, int level, int frequency, int width) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.BSSID = bssid;
        r.level = level;
        r.frequency = frequency;
        r.channelWidth = width;
        return r;
    }

    @Test
    public void resumedActivityDeliversPingAndConnectionState() throws Exception {
        // Both permissions are needed for the two permission flags asserted below; the other tests
        // grant only location or nothing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDataEnabled(true);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1, lowest byte first
        dhcp.dns1 = 0x0200007f; // 127.0.0.2
        shadowOf(wifi).setDhcpInfo(dhcp);

        // setup runs the activity through create, start and resume, and resume is where the
        // monitoring and the first scan begin.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        MainViewModel model = activity.viewModel;
        // The gateway's turn gives the first ping, the DNS server's the second.
        awaitPing(activity, () -> model.getPing().getValue() > 0 && model.getPing2().getValue() > 0 && model.getDataEnabled().getValue());
        assertEquals(true, model.getWiFiEnabled().getValue());
        assertEquals(true, model.getWiFiConnected().getValue());
        assertEquals(true, model.getIsPermissionLocation().getValue());
        assertEquals(true, model.getIsPermissionPhone().getValue());
        assertEquals(true, model.getisLocationServiceEnabled().getValue());
        // assertSame, not equals: the model must hold the very WifiInfo object that WifiManager
        // returned.
        assertSame(wifi.getConnectionInfo(), model.getWiFiInfo().getValue());

        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        // Before any display info arrives the type reads "--"; the LTE value is asserted with no
        // looper idling in between, so the update has to reach the model synchronously from the
        // shadow's callback.
        assertEquals("--", model.getConnectionType().getValue());
        phone.setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(TelephonyManager.NETWORK_TYPE_LTE, 0));
        assertEquals("LTE", model.getConnectionType().getValue());

        NetworkCapabilities cellular = ShadowNetworkCapabilities.newInstance();
        shadowOf(cellular).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        // Every registered network callback gets cellular capabilities with a null Network, and
        // that alone must clear the static onWifi flag.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(null, cellular);
        }
        assertFalse(MainActivity.onWifi);
        // onWifi is static and outlives the test, so it is put back for the tests that follow.
        MainActivity.onWifi = true;

        controller.destroy();
        // Destroying the activity must unregister each of its network callbacks.
        assertTrue(shadowOf(app.getSystemService(ConnectivityManager.class)).getNetworkCallbacks().isEmpty());
    }

    @Test
    public void scanFindsBetterApAndInterferersAndIsThrottled() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(wifi).setScanResults(Arrays.asList(
                result("home", "aa:aa:aa:aa:aa:02", -50, 2437, 0),   // same SSID, stronger, other AP
                result("", "bb:bb:bb:bb:bb:01", -70, 2412, 1),       // 20 MHz edge at 2432
                result("near", "bb:bb:bb:bb:bb:02", -70, 2456, 0),   // edge at 2446
                result("edge", "bb:bb:bb:bb:bb:03", -70, 2457, 0),   // edge at 2447: not within
                result("weak", "bb:bb:bb:bb:bb:04", -85, 2437, 0),
                result("five", "bb:bb:bb:bb:bb:05", -40, 5180, 1)));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainViewModel model = activity.viewModel;
        // The device answers the scan that onResume started at once.
        assertNotNull(activity.scanReceiver);
        assertEquals(false, model.getBestAP().getValue());
        // Of six results three are kept, in scan order: the same-SSID AP, the hidden one under its
        // placeholder label, and "near", whose edge at 2446 falls within 10 MHz of 2437; "edge",
        // exactly 10 MHz away, shows that limit is exclusive, "weak" falls out at -85 dBm and
        // "five" sits on 5 GHz.
        assertEquals(Arrays.asList("home", ">>Hidden SSID<<", "near"), model.getInterferingSSID().getValue());
        // Once the results came, the scan counts as finished and its receiver is unregistered, yet
        // the field keeps the object, which the throttle check below compares against.
        assertFalse(activity.scanStarted);
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().noneMatch(w -> w.broadcastReceiver == activity.scanReceiver));

        Object first = activity.scanReceiver;
        // A 2 s tick right after a scan starts no new one, so the receiver object stays the same.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(first, activity.scanReceiver);
        // Pushing the last scan time back makes the next tick see the scan as over 30 s old, and
        // that tick registers a new receiver.
        activity.lastScanTime -= 30000; // the scan was 30 s ago
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotSame(first, activity.scanReceiver);
    }

    @Test
    public void scanWithoutPermissionOrLocationLeavesOnlyAMessage() {
        // device() granted no permission here, so the activity shows only the permission message
        // and never registers a scan receiver.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("Check location permission!"), activity.viewModel.getInterferingSSID().getValue());
        assertEquals(null, activity.scanReceiver);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Location stays enabled overall, but with both the GPS and network providers off the
        // check still fails, so it goes by the providers.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // Backdated past the scan throttle so that the next 2 s tick retries the scan.
        activity.lastScanTime -= 31000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("Enable location!"), activity.viewModel.getInterferingSSID().getValue());
        assertEquals(null, activity.scanReceiver);
    }

    @Test
    public void fourPingsFlipTheTargetFromGatewayToDns() throws Exception {
        // Mode key false, and a gateway host under .invalid, a domain that never resolves, so
        // every gateway ping fails while ping_ns stays loopback.
        app.getSharedPreferences("appsettings", Context.MODE_PRIVATE).edit()
                .putBoolean("mode_wifi_or_lte", false).putString("ping_gw", "nonexistent.invalid").commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainViewModel model = activity.viewModel;
        for (int i = 1; i <= 4; i++) {
            int tries = i;
            // Each round waits for try i to end with the counter at i and the target still the
            // gateway, then moves 2 s on to start the next try.
            await(() -> !activity.pingInProgress && activity.pingCounter == tries);
            assertTrue(activity.pingGateway);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // After the fourth failure the next ping goes to the DNS host: the flag flips, the counter
        // restarts at 1 and the gateway time stays 0.
        await(() -> !activity.pingInProgress && model.getPing2().getValue() > 0);
        assertFalse(activity.pingGateway);
        assertEquals(1, activity.pingCounter);
        assertEquals(0.0, model.getPing().getValue(), 0.0);
    }
}
