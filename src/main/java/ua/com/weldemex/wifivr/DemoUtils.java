package ua.com.weldemex.wifivr;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.ar.core.ArCoreApk;
import com.google.ar.core.Config;
import com.google.ar.core.Session;
import com.google.ar.core.exceptions.UnavailableApkTooOldException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableException;
import com.google.ar.core.exceptions.UnavailableSdkTooOldException;

import java.util.Objects;

/** Contains useful methods for demos. */
public class DemoUtils {
    /** Minimum OpenGL ES version required by Sceneform Android. */
    private static final double MIN_OPENGL_VERSION = 3.0;

    private static final String TAG = "DemoUtils";

    private static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;

    // Prevent instantiation of this class.
    private DemoUtils() {}

    /** Shows a debug error to the screen and logcat. */
    public static void displayError(Context context, String errorMsgTxt, @Nullable Throwable problem) {
        // The log tag is the caller's class name, so entries show up under the screen that failed
        // rather than under DemoUtils.
        final String tag = context.getClass().getSimpleName();

        // Append exception message if one is available.
        String errorMessage;
        // The throwable is logged with its stack trace whenever one is given, but its message is
        // appended to the toast text only when it is non-null.
        if (problem != null && problem.getMessage() != null) {
            Log.e(tag, errorMsgTxt, problem);
            errorMessage = errorMsgTxt + ": " + problem.getMessage();
        } else if (problem != null) {
            Log.e(tag, errorMsgTxt, problem);
            errorMessage = errorMsgTxt;

        } else {
            Log.e(tag, errorMsgTxt);
            errorMessage = errorMsgTxt;
        }

        // The toast is posted to the main looper, so displayError may be called from any thread,
        // including background callbacks.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(
                () -> {
                    Toast toast = Toast.makeText(context, errorMessage, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                });
    }

    /**
     * Creates an AR Session using the latest-camera-image update mode, if the camera permission
     * is granted and ARCore does not need to be installed first.
     *
     * @param activity the activity required to attempt to create and configure the session
     * @param noInstall if true, ARCore installation is not requested from the user
     * @return the configured AR Session, or null if the camera permission is missing or an
     *     installation was requested
     * @throws UnavailableException if the device does not support creating or configuring the AR
     *     session.
     */
    @Nullable
    public static Session createArSession(Activity activity, boolean noInstall)
            throws UnavailableException {

        Session session = null;
        // if we have the camera permission, create the session
        if (hasCameraPermission(activity)) {
            // requestInstall is asked to prompt the user only when noInstall is false.
            // INSTALL_REQUESTED means the install flow takes over, so null is returned and the
            // caller should try again when the activity resumes.
            switch (ArCoreApk.getInstance().requestInstall(activity, !noInstall)) {
                case INSTALL_REQUESTED:
                    return null;
                case INSTALLED:
                    session = new Session(activity);
            }
            // Create default config and check if supported.
            Config config = new Config(session);
            config.setUpdateMode(Config.UpdateMode.LATEST_CAMERA_IMAGE);
            session.configure(config);
            // IMPORTANT!!!  ArSceneView requires the `LATEST_CAMERA_IMAGE` non-blocking update mode.
        }
        // Null here also means the camera permission is not granted; the caller must request it
        // and then call again.
        return session;
    }

    /**
     * The same requestCode comes back in onRequestPermissionsResult, which lets the caller match
     * the result to this request.
     */
    public static void requestCameraPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(
            activity, new String[] {CAMERA_PERMISSION}, requestCode);
    }

    /** Check to see we have the necessary permissions for this app. */
    public static boolean hasCameraPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, CAMERA_PERMISSION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the user has denied the camera permission before, meaning an explanation should be
     * shown before asking again.
     */
    public static boolean shouldShowRequestPermissionRationale(Activity activity) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, CAMERA_PERMISSION);
    }

    /** Launch Application Setting to grant permission. */
    public static void launchPermissionSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI naming this app opens its own details page, where the user can grant the
        // permission by hand.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /** Helper to display a message for any Sceneform or AR Core exception. */
    public static void handleSessionException(
            Activity activity, UnavailableException sessionException) {

        String message;
        // The specific UnavailableException subclasses are checked first. Only the generic
        // fallback logs the exception.
        if (sessionException instanceof UnavailableArcoreNotInstalledException) {
            message = "Please install ARCore";
        } else if (sessionException instanceof UnavailableApkTooOldException) {
            message = "Please update ARCore";
        } else if (sessionException instanceof UnavailableSdkTooOldException) {
            message = "Please update this app";
        } else if (sessionException instanceof UnavailableDeviceNotCompatibleException) {
            message = "This device does not support AR";
        } else {
            message = "Failed to create AR session";
            Log.e(TAG, "Exception: " + sessionException);
        }
        // Unlike displayError, the toast is shown on the calling thread, so call this from the UI
        // thread.
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Checks that the device supports OpenGL ES 3.0 or later; otherwise shows a message and
     * finishes the activity.
     */
    public static boolean checkIsSupportedDeviceOrFinish(Activity activity) {
        // getGlEsVersion returns text such as "3.2". Parsed as a double, 3.2 passes the check and
        // 2.0 fails it.
        String openGlVersionString =
                ((ActivityManager) Objects.requireNonNull(activity.getSystemService(Context.ACTIVITY_SERVICE)))
                        .getDeviceConfigurationInfo()
                        .getGlEsVersion();
        if (Double.parseDouble(openGlVersionString) < MIN_OPENGL_VERSION) {
            Log.e(TAG, "Sceneform requires OpenGL ES 3.0 later");
            Toast.makeText(activity, "Sceneform requires OpenGL ES 3.0 or later", Toast.LENGTH_LONG)
                    .show();
            // The activity is finished and false is returned, so the caller can stop the rest of
            // its setup at once.
            activity.finish();
            return false;
        }
        return true;
    }
}
