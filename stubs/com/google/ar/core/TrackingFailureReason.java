// Stand-in for ARCore (a device): tracking failure reasons; the device's camera never fails.
package com.google.ar.core;

public enum TrackingFailureReason { NONE }
