// Stands for the game's native code: shadows of the `native` callbacks that log each call.
package com.bradaza.cywjavalib;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class GameNative {
    /**
     * Robolectric runs these bodies whenever RSAdjustManager's methods with the same names are
     * called.
     */
    @Implements(RSAdjustManager.class)
    public static class Adjust {
        @Implementation
        protected static void nativeAdjustURIMigrationCallBack() {
            Log.d("Game", "nativeAdjustURIMigrationCallBack");
        }

        @Implementation
        protected static void nativeAttributionChangedCallback() {
            Log.d("Game", "nativeAttributionChangedCallback");
        }

        @Implementation
        protected static void nativeAttributionUpdateCallback() {
            Log.d("Game", "nativeAttributionUpdateCallback");
        }
    }

    @Implements(RSHelpShiftManager.class)
    public static class HelpShift {
        @Implementation
        protected static void HSSessionStarted() {
            Log.d("Game", "HSSessionStarted");
        }

        @Implementation
        protected static void HSSessionEnded() {
            Log.d("Game", "HSSessionEnded");
        }
    }

    /**
     * Covers the native method that RSGenericUtils declares.
     */
    @Implements(RSGenericUtils.class)
    public static class GenericUtils {
        @Implementation
        protected static void nativeAppLaunchWithURLScheme() {
            Log.d("Game", "nativeAppLaunchWithURLScheme");
        }
    }
}
