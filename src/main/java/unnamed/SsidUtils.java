package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SSID text and network-state helpers shared by the scan receiver and the AR screens.
 */
public final class SsidUtils {

    /**
     * WifiInfo.getSSID() wraps a UTF-8 name in double quotes, ScanResult.SSID does not: the quotes
     * are cut so the two compare. Anything not quoted on both ends is returned as it is.
     */
    public static String unquote(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Whether mobile data is switched on, which the LTE readings need. False without a
     * TelephonyManager.
     */
    public static boolean isDataEnabled(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null && telephonyManager.isDataEnabled();
    }
}
