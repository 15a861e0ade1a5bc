/*
 * Drives every library job once, in the order a game would: start Adjust and feed it a server
 * answer, track events, log in to Helpshift and open its screens, send push data, then deliver an
 * install-referrer broadcast. The results are printed rather than asserted, and the screen steps
 * use CYWJobsTest's helpers to close each dialog.
 */
package com.bradaza.cywjavalib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.adjust.sdk.Adjust;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

// The start example: does the game's part, calling the library as its native code would.
@RunWith(RobolectricTestRunner.class)
public class CYWExample {
    @Test
    public void runAsTheGame() throws Exception {
        // Copies every android.util.Log line to standard output, so the stub and native-callback
        // logs appear beside the printed results.
        ShadowLog.stream = System.out;
        // setup() runs onCreate, so CYWUtil holds this activity before any library call.
        CYWActivity activity = Robolectric.buildActivity(CYWActivity.class).setup().get();

        RSAdjustManager.StartSession("game-token", 1, 1, 2, 3, 4, 5);
        // Must come after StartSession, because the stub passes answers to listeners only once
        // Adjust.onCreate has stored a config.
        Adjust.answerFromServer(CYWJobsTest.attribution(), CYWJobsTest.deeplink("{\"type\":\"migrationLink\"}"));
        for (int type = 1; type <= 5; type++) {
            System.out.println("GetAtributionParameter(" + type + ") = " + RSAdjustManager.GetAtributionParameter(type));
        }
        RSAdjustManager.TrackEvent("level-up");
        RSAdjustManager.TrackRevenue(0.99f, "purchase");

        RSHelpShiftManager.InitialiseHelpShiftSDK(activity.getApplication(), "key", "cyw.example", "app", null, true);
        RSHelpShiftManager.HelpShiftInitialised();
        RSHelpShiftManager.SetUserIdentifier("player-1", "Ann", "ann@cyw.example");
        RSHelpShiftManager.ShowConversationWithConfig(new HashMap<>());
        System.out.println("shown and closed: " + CYWJobsTest.closeScreen());
        RSHelpShiftManager.ShowFAQSection("7", null);
        System.out.println("shown and closed: " + CYWJobsTest.closeScreen());
        RSHelpShiftManager.HandlePush(Map.of("origin", "helpshift"));
        RSHelpShiftManager.RegisterPushToken("push-token");

        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm=store"));
        // Broadcast delivery waits on the main looper; idling it runs the receiver before the
        // referral is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("GetReferralString = " + RSReferrerReceiver.GetReferralString(activity));
        System.out.println("GetInstallReferralStatus = " + RSReferrerReceiver.GetInstallReferralStatus());
    }
}
