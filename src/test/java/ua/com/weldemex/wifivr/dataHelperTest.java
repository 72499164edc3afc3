/*
 * Robolectric tests of dataHelper's static helpers. The first test reads a fake Wi-Fi connection.
 * It then sets mode_wifi_or_lte to false and walks the LTE path through no permission, no cell and
 * fake LTE cells. The other tests feed the pure helpers fixed values at their thresholds.
 */
package ua.com.weldemex.wifivr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class dataHelperTest {

    @Test
    public void readingsFollowTheModeAndGiveFallbackCodes() {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-60);
        shadowOf(info).setLinkSpeed(40);
        shadowOf(info).setBSSID("00:11:22:33:44:55");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
        // Before the mode preference is set, readings come from the Wi-Fi connection info.
        assertEquals(-60, dataHelper.getSignalValue(app));
        assertEquals("40", dataHelper.getSpeedValue(app));
        assertEquals(1, dataHelper.getSpeedIndex(app, null));
        assertEquals("00:11:22:33:44:55", dataHelper.getMacValue(app));

        app.getSharedPreferences("appsettings", 0).edit().putBoolean("mode_wifi_or_lte", false).apply();
        // In LTE mode without location permission, the signal is the code -11. With permission but
        // before any cell is set, it is -12, which is coloured green and gives a MAC text of not
        // connected.
        assertEquals(-11, dataHelper.getSignalValue(app));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(-12, dataHelper.getSignalValue(app));
        assertEquals(Color.GREEN, dataHelper.getSignalColor(app));
        assertEquals("not connected", dataHelper.getMacValue(app));

        setCell(app, -100);
        // With one LTE cell, the signal is that cell's RSRP and the base station text is its cell
        // identity. At -100 the colour is yellow; at -105 it is red.
        assertEquals(-100, dataHelper.getSignalValue(app));
        assertEquals("1234", dataHelper.getLTE_BS(app));
        assertEquals(Color.YELLOW, dataHelper.getSignalColor(app));
        setCell(app, -105);
        assertEquals(Color.RED, dataHelper.getSignalColor(app));
    }

    /**
     * Builds one LTE cell with cell identity 1234 and the given RSRP, and makes it the only cell
     * the telephony service reports.
     */
    private static void setCell(Application app, int rsrp) {
        CellInfo cell = CellInfoLteBuilder.newBuilder()
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(1234).build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).build())
                .build();
        shadowOf(app.getSystemService(TelephonyManager.class)).setAllCellInfo(Collections.singletonList(cell));
    }

    @Test
    public void coloursFollowTheThresholds() {
        // Ping is green up to 50, yellow from 51 to 100 and red above 100.
        assertEquals(Color.GREEN, dataHelper.getPingColor(50));
        assertEquals(Color.YELLOW, dataHelper.getPingColor(51));
        assertEquals(Color.YELLOW, dataHelper.getPingColor(100));
        assertEquals(Color.RED, dataHelper.getPingColor(101));

        // Speed is green at 51, yellow at 31 and red at 30. These calls work with a null context.
        assertEquals(Color.GREEN, dataHelper.getSpeedColor(null, 51));
        assertEquals(Color.YELLOW, dataHelper.getSpeedColor(null, 31));
        assertEquals(Color.RED, dataHelper.getSpeedColor(null, 30));

        // ASU is red at 6, yellow at 7, green at 21 and red again at 101.
        assertEquals(Color.RED, dataHelper.getLTE_ASUColor(6));
        assertEquals(Color.YELLOW, dataHelper.getLTE_ASUColor(7));
        assertEquals(Color.GREEN, dataHelper.getLTE_ASUColor(21));
        assertEquals(Color.RED, dataHelper.getLTE_ASUColor(101));

        ArrayList<String> interfering = new ArrayList<>();
        // No interfering network gives green, one gives yellow and two give red. The two entries
        // are equal strings, so duplicates are counted.
        assertEquals(Color.GREEN, dataHelper.getInterfering_SSID_Color(null, interfering));
        interfering.add("a");
        assertEquals(Color.YELLOW, dataHelper.getInterfering_SSID_Color(null, interfering));
        interfering.add("a");
        assertEquals(Color.RED, dataHelper.getInterfering_SSID_Color(null, interfering));
    }

    @Test
    public void frequencyIndexCountsDistinctValuesInFirstSeenOrder() {
        ArrayList<String> macs = new ArrayList<>(Arrays.asList("A", "B", "A", "C"));
        // The index is a value's rank among distinct values by first appearance. A is 0, B is 1
        // and C is 2, because the second A adds nothing; an absent value gives -1.
        assertEquals(0, dataHelper.getFrequencyIndex("A", macs));
        assertEquals(2, dataHelper.getFrequencyIndex("C", macs));
        assertEquals(-1, dataHelper.getFrequencyIndex("D", macs));
        assertEquals(Color.parseColor("#FF532E"), dataHelper.getFrequencyColor("C", macs));
        assertEquals(Color.parseColor("#3A3D4D"), dataHelper.getFrequencyColor("D", macs));
    }

    @Test
    public void textRules() {
        assertEquals("-60 dBm", dataHelper.add_units_to_string(" dBm", "-60").toString());
        // The AR screen shows "band is clean" when this text has length 2.
        assertEquals(2, dataHelper.add_units_to_string(dataHelper.getInterfering_SSID_Value(null, new ArrayList<>()), "").length());
        // The first and last characters are cut, here the quotes around an SSID.
        assertEquals("TestNet", dataHelper.cutstringfirstandlast("\"TestNet\""));
    }
}
