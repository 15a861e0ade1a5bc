/*
 * Holds a static launch string and a native entry point that the game implements.
 */
package com.bradaza.cywjavalib;

public class RSGenericUtils {
    public static String launchOptionsEncodedString;

    public static native void nativeAppLaunchWithURLScheme();
}
