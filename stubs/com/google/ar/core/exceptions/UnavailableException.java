// Stand-in for ARCore (a device): the base of the errors that tell AR is unavailable.
package com.google.ar.core.exceptions;

public class UnavailableException extends Exception {
}
