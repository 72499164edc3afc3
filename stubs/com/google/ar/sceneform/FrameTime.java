// Stand-in for Sceneform (a renderer): the time of one frame, handed to update listeners and nodes.
package com.google.ar.sceneform;

public class FrameTime {

    FrameTime() {
    }
}
