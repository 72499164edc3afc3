// Stand-in for ARCore (a device): a detected plane; the device detects none.
package com.google.ar.core;

public class Plane {

    private Plane() {
    }

    public TrackingState getTrackingState() {
        return TrackingState.PAUSED;
    }
}
