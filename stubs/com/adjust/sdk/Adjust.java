// Stand-in for the Adjust attribution SDK: it logs what the SDK would send.
package com.adjust.sdk;

import android.net.Uri;
import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";
    private static AdjustConfig config;
    private static AdjustAttribution attribution;

    /**
     * Only stores and logs the config, whereas the Adjust SDK starts tracking here.
     */
    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.d(TAG, "onCreate " + config.appToken + " " + config.environment);
    }

    public static void onResume() {
        Log.d(TAG, "onResume: session started");
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    /**
     * Only logs; the Adjust SDK sends the event.
     */
    public static void trackEvent(AdjustEvent event) {
        String revenue = event.currency == null ? "" : " " + event.revenue + " " + event.currency;
        String order = event.orderId == null ? "" : " order " + event.orderId;
        Log.d(TAG, "trackEvent " + event.eventToken + revenue + order);
    }

    // Stands for the attribution server's answer: an attribution and a deferred deeplink (may be null).
    public static void answerFromServer(AdjustAttribution answer, Uri deeplink) {
        attribution = answer;
        if (config == null) {
            return;
        }
        config.attributionListener.onAttributionChanged(answer);
        if (deeplink != null) {
            config.deeplinkListener.launchReceivedDeeplink(deeplink);
        }
    }
}
