// Stand-in for ARCore (a device): the camera-unavailable error; the stand-in device never raises it.
package com.google.ar.core.exceptions;

public class CameraNotAvailableException extends Exception {
}
