// Stand-in for ARCore (a device): a fixed point in the world; the device's world never shifts, so it keeps its pose.
package com.google.ar.core;

public class Anchor {

    private final Pose pose;

    Anchor(Pose pose) {
        this.pose = pose;
    }

    public Pose getPose() {
        return pose;
    }

    public TrackingState getTrackingState() {
        return TrackingState.TRACKING;
    }
}
