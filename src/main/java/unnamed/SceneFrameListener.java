package unnamed;

import com.google.ar.core.Frame;
import com.google.ar.core.Pose;
import com.google.ar.core.TrackingState;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Scene;

import ua.com.weldemex.wifivr.NavHelperAsync;
import ua.com.weldemex.wifivr.SceneFormFragment;
import ua.com.weldemex.wifivr.databinding.NavMapBinding;
import ua.com.weldemex.wifivr.dataHelper;
import ua.com.weldemex.wifivr.vr_utils;

/**
 * Per-frame work of the AR screen while the camera tracks: keeps the latest pose, records a
 * reading once the camera is farther than the "distance" setting from where the count started
 * (unless a reading lies that near already), and moves and turns the user's marker on the map.
 */
public final class SceneFrameListener implements Scene.OnUpdateListener {

    public final SceneFormFragment fragment;

    public SceneFrameListener(SceneFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onUpdate(FrameTime frameTime) {
        fragment.arFragment.onUpdate(frameTime);
        Frame frame = fragment.arFragment.getArSceneView().getArFrame();
        if (frame == null || frame.getCamera().getTrackingState() != TrackingState.TRACKING) {
            return;
        }
        Pose pose = frame.getCamera().getPose();
        fragment.previousPose = pose;
        if (fragment.currentPose == null) {
            fragment.currentPose = pose;
        }
        float distance = vr_utils.getDistance(pose, fragment.currentPose);
        fragment.lastX = pose.tx();
        fragment.lastY = pose.tz();

        if (distance > fragment.recordDistance) {
            // The count restarts here, also when the nearby check blocks the reading.
            fragment.currentPose = null;
            if (dataHelper.isNearBy(ValuesUtils.xValues(fragment.valuesList), ValuesUtils.yValues(fragment.valuesList),
                    pose.tx(), pose.tz(), fragment.recordDistance)) {
                return;
            }
            fragment.addPlate(pose.tx(), pose.tz());
        }

        NavMapBinding navMap = (NavMapBinding) fragment.binding.masterCard;
        if (distance > fragment.minDistance) {
            // {left, top, width, height} of the map view, then the chart bitmap's offset in it.
            int[] bitmapPosition = dataHelper.getBitmapPositionInsideImageView(navMap.imageView);
            int[] navWindow = {0, 0, navMap.imageView.getWidth(), navMap.imageView.getHeight(), bitmapPosition[0], bitmapPosition[1]};
            new NavHelperAsync(ValuesUtils.xValues(fragment.valuesList), ValuesUtils.yValues(fragment.valuesList),
                    fragment.lastX, fragment.lastY, navMap.imageViewNorth, navWindow).execute();
        }
        if (distance > fragment.epsilon) {
            vr_utils.setArrowRotation(pose, navMap.imageViewNorth);
        }
    }
}
