// Stand-in for the ARCore sample helpers (of a renderer): the camera permission, handed on to the app's DemoUtils.
package ua.com.weldemex.wifivr.common.helpers;

import android.app.Activity;

import ua.com.weldemex.wifivr.DemoUtils;

public final class CameraPermissionHelper {

    private static final int CAMERA_PERMISSION_CODE = 0;

    private CameraPermissionHelper() {
    }

    public static boolean hasCameraPermission(Activity activity) {
        return DemoUtils.hasCameraPermission(activity);
    }

    public static void requestCameraPermission(Activity activity) {
        DemoUtils.requestCameraPermission(activity, CAMERA_PERMISSION_CODE);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity) {
        return DemoUtils.shouldShowRequestPermissionRationale(activity);
    }

    public static void launchPermissionSettings(Activity activity) {
        DemoUtils.launchPermissionSettings(activity);
    }
}
