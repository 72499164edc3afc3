// Stand-in for Sceneform (a renderer): the scene graph. It starts with its two fixed children, the
// camera and the sun; on each frame it calls its update listeners, then the nodes' onUpdate.
package com.google.ar.sceneform;

import java.util.ArrayList;

public class Scene extends NodeParent {

    public interface OnUpdateListener {
        void onUpdate(FrameTime frameTime);
    }

    private final Camera camera = new Camera();
    private final ArrayList<OnUpdateListener> onUpdateListeners = new ArrayList<>();

    Scene() {
        camera.setParent(this);
        Node sun = new Node();
        sun.setName("Sun");
        sun.setParent(this);
    }

    public Camera getCamera() {
        return camera;
    }

    public void addOnUpdateListener(OnUpdateListener onUpdateListener) {
        onUpdateListeners.add(onUpdateListener);
    }

    void dispatchUpdate(FrameTime frameTime) {
        for (OnUpdateListener listener : new ArrayList<>(onUpdateListeners)) {
            listener.onUpdate(frameTime);
        }
        for (Node node : new ArrayList<>(children)) {
            node.dispatchUpdate(frameTime);
        }
    }
}
