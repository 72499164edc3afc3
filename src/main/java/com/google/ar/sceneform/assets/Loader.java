/*
 * Declares the empty public class Loader, which has no members.
 */
package com.google.ar.sceneform.assets;

public class Loader {
}
