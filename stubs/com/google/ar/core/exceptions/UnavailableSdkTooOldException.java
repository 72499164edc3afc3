// Stand-in for ARCore (a device): an AR-unavailable error; the stand-in device never raises it.
package com.google.ar.core.exceptions;

public class UnavailableSdkTooOldException extends UnavailableException {
}
