// Stand-in for Sceneform (a renderer): the renderer of detected planes; nothing is drawn, so there is nothing to switch.
package com.google.ar.sceneform.rendering;

public class PlaneRenderer {

    public void setEnabled(boolean enabled) {
    }
}
