// Stand-in for ARCore (a device): one camera frame; the device has no depth sensor and no light estimate.
package com.google.ar.core;

import android.media.Image;

import com.google.ar.core.exceptions.NotYetAvailableException;

public class Frame {

    private final Camera camera;
    private final long timestamp = System.nanoTime();

    Frame(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Image acquireDepthImage16Bits() throws NotYetAvailableException {
        throw new NotYetAvailableException();
    }

    public LightEstimate getLightEstimate() {
        return new LightEstimate();
    }
}
