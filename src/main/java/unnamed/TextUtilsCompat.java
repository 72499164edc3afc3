package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

/**
 * Address text and hotspot state for the connection monitor.
 */
public final class TextUtilsCompat {

    /** An IPv4 address as DhcpInfo holds it (lowest byte first), e.g. "192.168.1.1". */
    public static String formatIpAddress(int ip) {
        return Formatter.formatIpAddress(ip);
    }

    /**
     * Whether the device's own Wi-Fi hotspot is on. The platform keeps the call hidden, so it is
     * reached by reflection; false when that is refused.
     */
    public static boolean isHotspotActive(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return (Boolean) WifiManager.class.getMethod("isWifiApEnabled").invoke(wifiManager);
        } catch (Exception e) {
            return false;
        }
    }
}
