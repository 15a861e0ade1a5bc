/*
 * Wraps the Helpshift support SDK for native code through static methods. InitialiseHelpShiftSDK
 * installs the SDK once and registers an events listener. That listener forwards session start and
 * end to native code only after HelpShiftInitialised has been called. The remaining methods open
 * support screens on the current CYWActivity, log the user in, and pass push data and tokens to
 * Helpshift.
 */
package com.bradaza.cywjavalib;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.helpshift.Helpshift;
import com.helpshift.HelpshiftAuthenticationFailureReason;
import com.helpshift.HelpshiftEventsListener;
import com.helpshift.UnsupportedOSVersionException;

import java.util.HashMap;
import java.util.Map;

public class RSHelpShiftManager {
    /**
     * Guards InitialiseHelpShiftSDK so that the install and the listener registration happen only
     * on the first call.
     */
    public static boolean isSessionStarted = false;
    public static Activity _activity = null;
    public static Application _app = null;
    /**
     * Stays false until HelpShiftInitialised runs; session events received before then are not
     * forwarded.
     */
    public static boolean _isNativeCalled = false;
    public static String _token;
    public static void InitialiseHelpShiftSDK(Application app,final String apiKey, final String domainName, final String appId, Map config, final boolean isNativeCalled) {

       if(isSessionStarted) {
           return;
       }
        isSessionStarted = true;

        _app = app;

        // Helpshift.install receives an empty map when the caller gives no config.
        if(config == null)
        {
            config = new HashMap();
        }

        Log.d("[HELPSHIFT]", "InitialiseHelpShiftSDK " + appId + " " + domainName);
        // If the OS version is unsupported, the failure is only logged. The listener is still
        // registered and isSessionStarted remains true, so later calls cannot retry the install.
        try {
            Helpshift.install(app, appId, domainName, config);
        } catch (UnsupportedOSVersionException e) {
            Log.d("[HELPSHIFT]", "InitialiseHelpShiftSDK UnsupportedOSVersionException");
        }

        Helpshift.setHelpshiftEventsListener(new HelpshiftEventsListener() {
            @Override
            public void onEventOccurred(String eventName, Map<String, Object> data) {
                // Only session start and end are handled; all other event names are ignored.
                switch (eventName) {
                    case "helpshiftSessionStarted":
                        if(_isNativeCalled)
                        {
                            HSSessionStarted();
                        }
                        break;
                    case "helpshiftSessionEnded":
                       if(_isNativeCalled)
                       {
                           HSSessionEnded();
                       }
                        break;
                    default:
                        break;
                }
            }

            public void onUserAuthenticationFailure(HelpshiftAuthenticationFailureReason reason) {

            }
        });
    }

    public static void HelpShiftInitialised()
    {
        // Must be called by native code before it can receive HSSessionStarted or HSSessionEnded.
        _isNativeCalled = true;
    }

    public static void ShowConversationWithConfig(HashMap<String, Object> config) {

        Log.d("[Helpshift]","ShowConversationWithConfig");
        Helpshift.showConversation((CYWActivity) CYWUtil.GetInstance().GetContext(), config);
    }

    /**
     * Builds the login map only from non-empty arguments, so it holds zero to three entries. For
     * example, a userId with empty name and email sends only "userId".
     */
    public static void SetUserIdentifier(String userId,String userName,String userEmail) throws Exception {

        Map<String, String> userConfig = new HashMap <>();

        // This check only logs; login is still attempted afterwards.
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(userEmail)) {
            Log.d("[HelpShift]", "userId and userEmail both are empty. Invalid login! ");
        }

        if (!TextUtils.isEmpty(userId)) {
            userConfig.put("userId", userId);
        }

        if (!TextUtils.isEmpty(userEmail)) {
            userConfig.put("userEmail", userEmail);
        }

        if (!TextUtils.isEmpty(userName)) {
            userConfig.put("userName", userName);
        }

        Log.d("[Helpshift]","SetUserIdentifier");
        Helpshift.login(userConfig);
    }

    public static void ShowFAQs(HashMap<String, Object> config) {

        Log.d("[Helpshift]","ShowFAQs");

        if (config == null) {
            config = new HashMap<String, Object>();
        }

        Helpshift.showFAQs((CYWActivity) CYWUtil.GetInstance().GetContext(),config);
    }

    /**
     * Opens one FAQ with an empty config map.
     */
    public static void ShowFAQInLoading(String faqId) {

        Log.d("[Helpshift]","ShowFAQInLoading");
        HashMap<String, Object> config = new HashMap<String, Object>();
        Helpshift.showSingleFAQ((CYWActivity) CYWUtil.GetInstance().GetContext(),faqId,config);
    }

    public static void ShowFAQSection(String sectionID,HashMap<String, Object> config) {

        Log.d("[Helpshift]","ShowFAQSection");
        if (config == null) {
            config = new HashMap<String, Object>();
        }

        Helpshift.showFAQSection((CYWActivity) CYWUtil.GetInstance().GetContext(),sectionID,config);
    }

    public static void HandlePush(Map<String,String> pushData)
    {
        Helpshift.handlePush(pushData);
    }
    public static void RegisterPushToken(String token)
    {
        // The token is kept in _token before it is handed to Helpshift.
        _token = token;
        Helpshift.registerPushToken(token);
    }

    public native static void HSSessionEnded();
    public native static void HSSessionStarted();
}
