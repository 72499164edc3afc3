/*
 * Static pass-throughs to permissionHelper: each method forwards its arguments unchanged and
 * returns that helper's result, adding no checks of its own.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import ua.com.weldemex.wifivr.util.permissionHelper;

/**
 * The permission prompts of the AR screen's alert button, as the older screens show them.
 */
public final class PermissionDialogs {

    public static void showPhoneStatePrompt(Context context, DialogInterface.OnClickListener listener) {
        permissionHelper.showMessagePhonePremission(context, listener);
    }

    public static void showLocationPrompt(Context context, DialogInterface.OnClickListener listener) {
        permissionHelper.showMessageLocationCoarsePremission(context, listener);
    }

    /**
     * Reports fine location, not coarse, since it returns exactly what
     * permissionHelper.hasLocationFinePermission gives.
     */
    public static boolean hasLocationPermission(Activity activity) {
        return permissionHelper.hasLocationFinePermission(activity);
    }
}
