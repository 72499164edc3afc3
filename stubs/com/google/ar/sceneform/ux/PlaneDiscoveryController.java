// Stand-in for Sceneform (a renderer): the plane-finding hint; the stand-in shows none, so there is nothing to show or hide.
package com.google.ar.sceneform.ux;

import android.view.View;

public class PlaneDiscoveryController {

    PlaneDiscoveryController() {
    }

    public void hide() {
    }

    public void setInstructionView(View view) {
    }
}
