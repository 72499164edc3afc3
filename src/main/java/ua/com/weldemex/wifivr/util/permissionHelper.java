/*
 * Wraps the runtime permission checks, requests and explanatory dialogs the screens use for
 * camera, location and phone state. The has... methods only check, and the request... methods show
 * the system prompt. The two requestPermission flows return when the permission is already
 * granted; otherwise they show an OK/Cancel dialog whose OK button runs a PermissionRequestAction.
 * The dialogs go through pop_up, so the context passed in must be an Activity, and nothing appears
 * while it is finishing.
 */
package ua.com.weldemex.wifivr.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ua.com.weldemex.wifivr.DemoUtils;
import ua.com.weldemex.wifivr.R;
import ua.com.weldemex.wifivr.dataHelper;
import ua.com.weldemex.wifivr.pop_up;
import unnamed.NetworkTypeDialog;
import unnamed.PermissionRequestAction;
import unnamed.PermissionUtils;
import unnamed.SceneRecorderInvoker;

/**
 * Request codes as the screens' onRequestPermissionsResult read them: 1 camera, 2 location,
 * 5 phone state.
 */
public class permissionHelper {

    public static boolean hasLocationFinePermission(Context context) {
        // Fine location is checked through PermissionUtils, while the coarse check below calls
        // ContextCompat directly.
        return PermissionUtils.hasLocationPermission(context);
    }

    public static boolean hasLocationCoarsePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasReadPhonePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCameraPermission(Activity activity) {
        return DemoUtils.hasCameraPermission(activity);
    }

    public static void requestCameraPermission(Activity activity) {
        DemoUtils.requestCameraPermission(activity, 1);
    }

    public static void requestLocationFinePermission(Activity activity) {
        // Fine and coarse location share request code 2, so the result handler sees the same code
        // for either.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
    }

    public static void requestLocationCoarsePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 2);
    }

    public static void requestReadPhonePermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 5);
    }

    public static boolean shouldShowRequestPermissionRationaleFineLocation(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean shouldShowRequestPermissionPhone(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE);
    }

    public static void launchPermissionSettings(Activity activity) {
        DemoUtils.launchPermissionSettings(activity);
    }

    public static void showMessageLocationCoarsePremission(Context context, DialogInterface.OnClickListener okListener) {
        // No title is set, and a null cancel listener means Cancel only closes the dialog.
        pop_up.showMessageOKCalncel(context, null, context.getString(R.string.location_reqired), context.getString(android.R.string.ok), okListener, null);
    }

    public static void showMessagePhonePremission(Context context, DialogInterface.OnClickListener okListener) {
        pop_up.showMessageOKCalncel(context, null, context.getString(R.string.phone_permission_required), context.getString(android.R.string.ok), okListener, null);
    }

    public static void showMessageLocationService(Context context, DialogInterface.OnClickListener okListener) {
        pop_up.showMessageOKCalncel(context, null, context.getString(R.string.location_service_required), context.getString(android.R.string.ok), okListener, null);
    }

    /**
     * Returns at once when fine location is already granted; otherwise asks through the dialog.
     */
    public static void requestPermission_fine_location(View view, Activity activity, Context context) {
        if (hasLocationFinePermission(context)) {
            return;
        }
        // The fine-location flow shows the location_reqired message. The action gets 2 when the
        // system would show a rationale and 3 otherwise.
        showMessageLocationCoarsePremission(context,
                new PermissionRequestAction(activity, shouldShowRequestPermissionRationaleFineLocation(activity) ? 2 : 3));
    }

    /**
     * Does nothing below Android R or when phone permission is already granted. After a "don't ask
     * again" denial it opens app settings instead.
     */
    public static void requestpermissionPhone(View view, Activity activity, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (hasReadPhonePermission(activity))
                return;
            // The permission check and the rationale query use the activity, while the dialog is
            // built from context; the action gets 1 when a rationale would be shown and 0
            // otherwise.
            showMessagePhonePremission(context, new PermissionRequestAction(activity, shouldShowRequestPermissionPhone(activity) ? 1 : 0));
        }
    }

    public static void permission_location_service(View view) {
        // The dialog is built from the view's context, and its OK button runs a
        // SceneRecorderInvoker on the same view, with 1 as its second argument.
        showMessageLocationService(view.getContext(), new SceneRecorderInvoker(view, 1));
    }

    /**
     * Opens data-usage settings through an explicit component. If that activity does not exist on
     * the device, the failure is swallowed.
     */
    public static void showPopupEnableData(View view) {
        // The dialog is built from the view's context, and its OK listener is a NetworkTypeDialog
        // tied to that view, with 0 as its second argument.
        dataHelper.showMessageEnableData(view.getContext(), new NetworkTypeDialog(view, 0));
    }
}
