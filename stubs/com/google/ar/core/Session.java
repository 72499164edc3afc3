// Stand-in for ARCore (a device): an AR session on a device whose camera always tracks.
// The camera starts at the origin (identity pose). Runs and tests move it through the one
// static setter setCameraPose(Pose); every later update() reports that pose.
package com.google.ar.core;

import android.content.Context;

import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableApkTooOldException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableSdkTooOldException;

import java.util.Collection;
import java.util.Collections;

public class Session {

    private static Pose cameraPose = Pose.makeTranslation(0, 0, 0);

    public Session(Context context)
            throws UnavailableArcoreNotInstalledException, UnavailableApkTooOldException,
            UnavailableSdkTooOldException, UnavailableDeviceNotCompatibleException {
    }

    /** Moves the device's camera; the next update() reports this pose. */
    public static void setCameraPose(Pose pose) {
        cameraPose = pose;
    }

    public Frame update() throws CameraNotAvailableException {
        return new Frame(new Camera(cameraPose));
    }

    public Anchor createAnchor(Pose pose) {
        return new Anchor(pose);
    }

    public Config getConfig() {
        return new Config(this);
    }

    /** The device has one fixed behaviour, so a configuration is accepted and not acted on. */
    public void configure(Config config) {
    }

    public boolean isDepthModeSupported(Config.DepthMode mode) {
        return mode == Config.DepthMode.DISABLED;
    }

    /** The device finds no planes or points. */
    public <T> Collection<T> getAllTrackables(Class<T> type) {
        return Collections.emptyList();
    }

    public void setCameraTextureNames(int[] textureIds) {
    }

    public void resume() throws CameraNotAvailableException {
    }

    public void pause() {
    }

    public void close() {
    }
}
