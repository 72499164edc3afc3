/*
 * Handles a Wi-Fi scan-results broadcast for MainActivity by walking the results once. During the
 * walk it records in the view model whether a stronger access point with the connected SSID exists
 * near the expected frequency, and it collects the SSIDs of networks interfering with that
 * frequency. When the results were read, it then triggers scan-done, clears the activity's
 * scanStarted flag and unregisters the activity's scanReceiver. The constructor captures the
 * expected frequency and the current connection details at registration time.
 */
package unnamed;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.util.Log;

import java.util.List;

import androidx.core.content.ContextCompat;

import ua.com.weldemex.wifivr.MainActivity;
import ua.com.weldemex.wifivr.dataHelper;

public final class ScanResultReceiver extends BroadcastReceiver {
    public final MainActivity activity;
    public final int expectedFrequency;
    public final WifiInfo connectedInfo;
    public final String connectedBssid;

    public ScanResultReceiver(MainActivity activity, int expectedFrequency, WifiInfo connectedInfo, String connectedBssid) {
        this.activity = activity;
        this.expectedFrequency = expectedFrequency;
        this.connectedInfo = connectedInfo;
        this.connectedBssid = connectedBssid;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.d("scanwifi", "***** SCAN Receive *****");
        MainActivity mainActivity = this.activity;
        // Without fine location permission the results are not read and nothing is updated,
        // including the scan-done flag.
        if (ContextCompat.checkSelfPermission(mainActivity.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            List<ScanResult> scanResults = mainActivity.wifiManager .getScanResults();
            Log.d("scanwifi", "results size:  " + scanResults.size());
            // Drops the previous scan's interfering list before this scan adds its own entries.
            if (mainActivity.viewModel.getInterferingSSID().getValue() != null) {
                mainActivity.viewModel.clearInterferingSSID();
            }
            // Assumes the device is on the best access point until a result below proves
            // otherwise; a single match sets it to false.
            mainActivity.viewModel.setBestAP(true);
            for (int j = 0; j < scanResults.size(); j++) {
                // Distance in MHz between the expected frequency and this result; for example,
                // 2437 against 5180 gives 2743, which is past the 1200 limit, so a same-SSID
                // access point on the other band is not counted.
                int abs = Math.abs(this.expectedFrequency - scanResults.get(j).frequency);

                // A different BSSID with the same SSID (quotes stripped from WifiInfo's value) and
                // a level above the current RSSI means a stronger access point of this network is
                // available.
                if (abs < 1200 && scanResults .get(j) .SSID.equals(SsidUtils.unquote(this.connectedInfo.getSSID())) && !scanResults.get(j).BSSID.equals(this.connectedBssid) && scanResults.get(j).level > this.connectedInfo.getRssi()) {
                    Log.d("scanwifi", "NOT Connected to best AP." + scanResults.get(j).SSID + "/" + scanResults.get(j).BSSID);
                    mainActivity.viewModel.setBestAP(false);
                }
        
                // The connected access point itself and results at -80 dBm or weaker are never
                // counted as interference.
                if (!scanResults.get(j).BSSID.equals(this.connectedBssid) && scanResults.get(j).level > -80) {
                    // A network interferes if its centre equals the expected frequency or either
                    // edge of its channel lies strictly within 10 MHz of it.
                    if (dataHelper.check_interference(this.expectedFrequency, 20, scanResults.get(j).frequency,
                            scanResults.get(j).channelWidth, scanResults.get(j).level)) {
                        Log.d("scanwifi", "Interfering: " + scanResults .get(j) .SSID);
                        // Hidden networks report an empty SSID, so a placeholder label is stored
                        // in their place.
                        if (!scanResults.get(j).SSID.equals("")) {
                            mainActivity.viewModel.addInterferingSSID(scanResults .get(j) .SSID);
                        } else {
                            mainActivity.viewModel.addInterferingSSID(">>Hidden SSID<<");
                        }
                    }
                }
            }
            Log.d("scanwifi", "Finishscan");
            mainActivity.viewModel.scan_done_trigger(true);
            mainActivity.scanStarted = false;
            // unregisterReceiver throws when the receiver is no longer registered; that exception
            // is swallowed here.
            try {
                mainActivity.unregisterReceiver(mainActivity.scanReceiver);
            } catch (Exception e) {
            }
        }
    }
}
