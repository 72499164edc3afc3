// Stand-in for ARCore (a device): the device camera of one frame; it always tracks.
package com.google.ar.core;

public class Camera {

    private final Pose pose;

    Camera(Pose pose) {
        this.pose = pose;
    }

    public Pose getPose() {
        return pose;
    }

    public TrackingState getTrackingState() {
        return TrackingState.TRACKING;
    }

    public TrackingFailureReason getTrackingFailureReason() {
        return TrackingFailureReason.NONE;
    }

    /** A 60 degree vertical field of view with a square image. */
    public void getProjectionMatrix(float[] dest, int offset, float near, float far) {
        android.opengl.Matrix.perspectiveM(dest, offset, 60f, 1f, near, far);
    }

    /** The inverse of the camera pose. */
    public void getViewMatrix(float[] dest, int offset) {
        float[] model = new float[16];
        pose.toMatrix(model, 0);
        android.opengl.Matrix.invertM(dest, offset, model, 0);
    }
}
