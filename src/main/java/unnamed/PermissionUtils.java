package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Location permission checks. Wi-Fi scan results and the SSID need fine location.
 */
public final class PermissionUtils {

    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when fine location is granted (the name is the release build's). */
    public static boolean isRestricted(Activity activity) {
        return hasLocationPermission(activity);
    }
}
