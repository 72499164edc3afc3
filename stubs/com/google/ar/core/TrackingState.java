// Stand-in for ARCore (a device): tracking states.
package com.google.ar.core;

public enum TrackingState { TRACKING, PAUSED }
