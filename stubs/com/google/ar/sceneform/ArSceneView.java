// Stand-in for Sceneform (a renderer): the scene view of an AR session. Each frame updates the
// session, keeps its frame for getArFrame() and moves the scene's camera to the device camera's pose.
package com.google.ar.sceneform;

import android.content.Context;

import com.google.ar.core.Frame;
import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.PlaneRenderer;

public class ArSceneView extends SceneView {

    private final PlaneRenderer planeRenderer = new PlaneRenderer();
    private Session session;
    private Frame arFrame;

    public ArSceneView(Context context) {
        super(context);
    }

    public void setupSession(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    /** The frame of the last update, or null before the first one. */
    public Frame getArFrame() {
        return arFrame;
    }

    public PlaneRenderer getPlaneRenderer() {
        return planeRenderer;
    }

    @Override
    public void resume() throws CameraNotAvailableException {
        if (session != null) {
            session.resume();
        }
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
        if (session != null) {
            session.pause();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (session != null) {
            session.close();
        }
    }

    @Override
    boolean onBeginFrame() {
        if (session == null) {
            return false;
        }
        try {
            arFrame = session.update();
        } catch (CameraNotAvailableException e) {
            return false;
        }
        Pose pose = arFrame.getCamera().getPose();
        float[] q = pose.getRotationQuaternion();
        Camera camera = getScene().getCamera();
        camera.localPosition = new Vector3(pose.tx(), pose.ty(), pose.tz());
        camera.localRotation = new Quaternion(q[0], q[1], q[2], q[3]);
        return true;
    }
}
