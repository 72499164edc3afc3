package unnamed;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Hotspot state for the connection monitor.
 */
public final class TextUtilsCompat {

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
