// Small working replacement for the Helpshift support SDK: each screen is a plain dialog.
package com.helpshift;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Helpshift {
    private static final String TAG = "Helpshift";
    private static HelpshiftEventsListener listener;

    /**
     * Logs only and never throws, unlike the Helpshift SDK, which sets itself up and throws on an
     * unsupported Android version; config is ignored.
     */
    public static void install(Application application, String appId, String domain, Map<String, Object> config)
            throws UnsupportedOSVersionException {
        Log.d(TAG, "install " + appId + " @ " + domain);
    }

    public static void setHelpshiftEventsListener(HelpshiftEventsListener eventsListener) {
        listener = eventsListener;
    }

    public static void showConversation(Activity activity, Map<String, Object> config) {
        show(activity, "Conversation");
    }

    public static void showFAQs(Activity activity, Map<String, Object> config) {
        show(activity, "FAQs");
    }

    public static void showSingleFAQ(Activity activity, String faqId, Map<String, Object> config) {
        show(activity, "FAQ " + faqId);
    }

    public static void showFAQSection(Activity activity, String sectionId, Map<String, Object> config) {
        show(activity, "FAQ section " + sectionId);
    }

    public static void login(Map<String, String> userData) {
        Log.d(TAG, "login " + userData);
    }

    public static void handlePush(Map<String, String> pushData) {
        Log.d(TAG, "handlePush " + pushData);
    }

    public static void registerPushToken(String token) {
        Log.d(TAG, "registerPushToken " + token);
    }

    private static void show(Activity activity, String screen) {
        new AlertDialog.Builder(activity)
                .setTitle(screen)
                .setPositiveButton("Close", null)
                .setOnDismissListener(dialog -> sessionEvent("helpshiftSessionEnded"))
                .show();
        sessionEvent("helpshiftSessionStarted");
    }

    private static void sessionEvent(String name) {
        if (listener != null) {
            listener.onEventOccurred(name, new HashMap<>());
        }
    }
}
