// Stand-in for ARCore (a device): a light estimate; the device estimates no light, so it is never valid.
package com.google.ar.core;

import android.media.Image;

public class LightEstimate {

    public enum State { NOT_VALID, VALID }

    LightEstimate() {
    }

    public State getState() {
        return State.NOT_VALID;
    }

    public float[] getEnvironmentalHdrMainLightDirection() {
        return new float[3];
    }

    public float[] getEnvironmentalHdrMainLightIntensity() {
        return new float[3];
    }

    public float[] getEnvironmentalHdrAmbientSphericalHarmonics() {
        return new float[27];
    }

    public Image[] acquireEnvironmentalHdrCubeMap() {
        return new Image[0];
    }
}
