// Stand-in for the ARCore sample helpers (of a renderer): inert tracking-state helper; the stand-in device's camera never fails.
package ua.com.weldemex.wifivr.common.helpers;

import android.app.Activity;

import com.google.ar.core.Camera;
import com.google.ar.core.TrackingState;

public final class TrackingStateHelper {

    public TrackingStateHelper(Activity activity) {
    }

    public void updateKeepScreenOnFlag(TrackingState trackingState) {
    }

    public static String getTrackingFailureReasonString(Camera camera) {
        return camera.getTrackingFailureReason().name();
    }
}
