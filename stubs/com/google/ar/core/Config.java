// Stand-in for ARCore (a device): session settings; the stand-in device accepts them and keeps one fixed behaviour.
package com.google.ar.core;

/**
 * Every setter ignores its mode and stores nothing, unlike ARCore, whose Config keeps each setting
 * for Session.configure to apply.
 */
public class Config {

    public enum UpdateMode { LATEST_CAMERA_IMAGE }

    public enum FocusMode { FIXED, AUTO }

    public enum LightEstimationMode { DISABLED }

    public enum DepthMode { DISABLED, AUTOMATIC }

    public enum InstantPlacementMode { LOCAL_Y_UP }

    public enum PlaneFindingMode { DISABLED }

    public enum CloudAnchorMode { DISABLED }

    public Config(Session session) {
    }

    public Config setUpdateMode(UpdateMode mode) {
        return this;
    }

    public Config setFocusMode(FocusMode mode) {
        return this;
    }

    public Config setLightEstimationMode(LightEstimationMode mode) {
        return this;
    }

    public Config setDepthMode(DepthMode mode) {
        return this;
    }

    public Config setInstantPlacementMode(InstantPlacementMode mode) {
        return this;
    }

    public Config setPlaneFindingMode(PlaneFindingMode mode) {
        return this;
    }

    public Config setCloudAnchorMode(CloudAnchorMode mode) {
        return this;
    }
}
