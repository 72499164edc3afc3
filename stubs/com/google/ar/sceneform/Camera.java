// Stand-in for Sceneform (a renderer): the scene's camera node; the AR scene view moves it to the device camera's pose each frame.
package com.google.ar.sceneform;

public class Camera extends Node {

    Camera() {
    }
}
