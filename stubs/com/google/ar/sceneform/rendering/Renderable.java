// Stand-in for Sceneform (a renderer): what a node shows; nothing is drawn, so it casts no shadow.
package com.google.ar.sceneform.rendering;

public abstract class Renderable {

    Renderable() {
    }

    public void setShadowCaster(boolean isShadowCaster) {
    }
}
