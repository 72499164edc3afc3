/*
 * Robolectric tests of Activity_vr_arcore, the legacy AR screen. They cover how it shows the
 * chosen reading, how it polls only while resumed, its permission alert for the ping entry, and
 * how queryping picks and switches ping addresses. setUp points the debug log and both ping
 * addresses at the local machine and gives Wi-Fi DHCP info with no gateway. It also resets the
 * screen's static ping fields, which would otherwise carry over between tests.
 */
package ua.com.weldemex.wifivr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Activity_vr_arcoreTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The debug log and the ping addresses point at this machine.
        app.getSharedPreferences("appsettings", 0).edit()
                .putString("log_url", "http://127.0.0.1:9/")
                .putString("ping_gw", "127.0.0.1")
                .putString("ping_ns", "127.0.0.1").apply();
        // A device always has DHCP info; here it has no gateway (0.0.0.0).
        shadowOf(app.getSystemService(WifiManager.class)).setDhcpInfo(new DhcpInfo());
        Activity_vr_arcore.lastping_value = 0;
        Activity_vr_arcore.ping_try_null = 0;
        Activity_vr_arcore.ping_reply_busy = false;
    }

    @Test
    public void legacyModeShowsTheReadingForTheChosenValue() {
        // Camera and location are granted only in this test. The other tests run without them.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("TestNet");
        shadowOf(info).setRssi(-60);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);

        // As the start screen's legacy branch starts it.
        Intent intent = new Intent(app, Activity_vr_arcore.class).putExtra("MODE", 1);
        ActivityController<Activity_vr_arcore> controller = Robolectric.buildActivity(Activity_vr_arcore.class, intent).setup();
        Activity_vr_arcore activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView value = activity.findViewById(R.id.vr_value);
        assertEquals("TestNet", ((TextView) activity.findViewById(R.id.vr_ssid)).getText().toString());
        // Picker item 0 is shown at start as the RSSI with a spaced unit. Item 1 switches the
        // value to the link speed.
        assertEquals("-60 dBm", value.getText().toString());

        RecyclerView picker = activity.findViewById(R.id.horizontal_picker);
        picker.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("72 Mbit/s", value.getText().toString());

        // Paused, the screen stops polling; resumed, it polls again.
        controller.pause();
        shadowOf(info).setLinkSpeed(54);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // While paused, the changed link speed of 54 is not read even after 3 s.
        assertEquals("72 Mbit/s", value.getText().toString());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // It is read within 1 s of resuming.
        assertEquals("54 Mbit/s", value.getText().toString());
    }

    @Test
    public void withoutCameraOrLocationThePingEntryCanBeChosen() {
        // No permission is granted here, yet choosing the ping entry at position 2 leaves the
        // alert hidden.
        Activity_vr_arcore activity = Robolectric.buildActivity(Activity_vr_arcore.class).setup().get();
        RecyclerView picker = activity.findViewById(R.id.horizontal_picker);
        picker.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.imageAlertPermission).getVisibility());
    }

    @Test
    public void pingGoesToTheSetAddressesAndSwitchesAfterFourFailures() {
        // AsyncTasks run inline, so each queryping has finished once the looper is idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The activity is only created, so no polling runs; each ping is started by hand.
        Activity_vr_arcore activity = Robolectric.buildActivity(Activity_vr_arcore.class).create().get();
        Activity_vr_arcore.lastping_value = -1;

        // Wi-Fi mode pings the DHCP gateway, and none (0.0.0.0) is not pinged.
        activity.queryping();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, Activity_vr_arcore.lastping_value);
        // No ping is attempted for the empty gateway, so no failure is counted.
        assertEquals(0, Activity_vr_arcore.ping_try_null);

        // LTE mode pings the first set address; a failure is counted.
        app.getSharedPreferences("appsettings", 0).edit()
                .putBoolean("mode_wifi_or_lte", false)
                .putString("ping_gw", "nonexistent.invalid").apply();
        activity.queryping();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, Activity_vr_arcore.lastping_value);
        assertEquals(1, Activity_vr_arcore.ping_try_null);

        // After four failures it turns to the second address, which answers, and stays there.
        Activity_vr_arcore.ping_try_null = 4;
        // The second round shows that, after the counter was reset to 0 by a reply, the ping stays
        // on the answering address.
        for (int i = 0; i < 2; i++) {
            activity.queryping();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(Activity_vr_arcore.lastping_value >= 0);
            assertEquals(0, Activity_vr_arcore.ping_try_null);
        }
    }
}
