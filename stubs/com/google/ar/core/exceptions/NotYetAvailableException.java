// Stand-in for ARCore (a device): the error for data the device has not produced, such as depth.
package com.google.ar.core.exceptions;

public class NotYetAvailableException extends Exception {
}
