/*
 * Robolectric tests that fix the library's expected behaviour through its static entry points and
 * use logs as evidence: the Adjust and Helpshift stubs log what they receive, and the GameNative
 * shadows log each native callback under the tag "Game". setUp rebuilds the activity, resets
 * static state and then clears the log, so each test sees only its own output.
 */
package com.bradaza.cywjavalib;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

// Each job as the game's native code calls it, once CYWActivity has started.
@RunWith(RobolectricTestRunner.class)
public class CYWJobsTest {
    /**
     * Rebuilt for each test by setUp, so CYWUtil always has a started activity as its Context.
     */
    private CYWActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(CYWActivity.class).setup().get();
        // The library keeps its state in static fields, which outlive a single test, so setUp
        // resets them by hand.
        RSAdjustManager.isSessionStarted = false;
        // Clears the stub's attribution; if an earlier test left a config, this also fires the
        // listener with null, so it must run before ShadowLog.clear wipes whatever that logs.
        Adjust.answerFromServer(null, null);
        RSReferrerReceiver.RECEIVED_REFERRAL = false;
        ShadowLog.clear();
        RSHelpShiftManager.isSessionStarted = false;
        RSHelpShiftManager._isNativeCalled = false;
        // Every test starts with Helpshift installed; helpshiftInstallsOnce checks the line this
        // call logs, which depends on isSessionStarted being reset just above.
        RSHelpShiftManager.InitialiseHelpShiftSDK(activity.getApplication(), "key", "cyw.example", "app", null, true);
    }

    /**
     * Matches the whole message exactly; a prefix or substring does not count.
     */
    static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(msg));
    }

    static AdjustAttribution attribution() {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = "net";
        attribution.campaign = "camp";
        attribution.adgroup = "group";
        attribution.creative = "creative";
        return attribution;
    }

    /**
     * The JSON's bytes are Base64-encoded without line breaks and sent as the data parameter;
     * appendQueryParameter percent-encodes characters such as '=', and getQueryParameter decodes
     * them back.
     */
    static Uri deeplink(String json) {
        String data = Base64.encodeToString(json.getBytes(), Base64.NO_WRAP);
        return Uri.parse("cyw://open").buildUpon().appendQueryParameter("data", data).build();
    }

    /**
     * Fails unless the latest dialog is still showing, dismisses it, and idles the main looper so
     * that the queued dismiss listener (the session-end event) runs; then returns the title, for
     * example "FAQ 12".
     */
    static String closeScreen() {
        AlertDialog screen = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(screen.isShowing());
        screen.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getTitle().toString();
    }

    /**
     * The second argument selects the environment: 1 gives production and 2 gives sandbox, as the
     * expected onCreate lines show.
     */
    @Test
    public void startSessionFindsTheActivityAndPicksItsEnvironment() {
        RSAdjustManager.StartSession("token", 1, 1, 2, 3, 4, 5);
        assertTrue(logged("Adjust", "onCreate token production"));
        assertFalse(logged("Game", "nativeAttributionUpdateCallback"));

        Adjust.answerFromServer(attribution(), null);
        // A second StartSession is expected to reach Adjust.onCreate again, this time reporting
        // the stored attribution through the update callback.
        RSAdjustManager.StartSession("token", 2, 1, 2, 3, 4, 5);
        assertTrue(logged("Adjust", "onCreate token sandbox"));
        assertTrue(logged("Game", "nativeAttributionUpdateCallback"));
    }

    @Test
    public void attributionFromServerGivesItsParameters() {
        RSAdjustManager.StartSession("token", 1, 1, 2, 3, 4, 5);
        Adjust.answerFromServer(attribution(), null);
        assertTrue(logged("Game", "nativeAttributionChangedCallback"));
        // Type 0 and types 5 and 6 read empty; types 1 to 4 give network, campaign, adgroup and
        // creative.
        String[] expected = {"", "net", "camp", "group", "creative", "", ""};
        for (int type = 0; type < expected.length; type++) {
            assertEquals(expected[type], RSAdjustManager.GetAtributionParameter(type));
        }
        // A null answer clears the attribution, after which the parameters read empty.
        Adjust.answerFromServer(null, null);
        assertEquals("", RSAdjustManager.GetAtributionParameter(1));
    }

    @Test
    public void eventsAndRevenueReachAdjustOnlyOnceASessionStarted() {
        // Before any session, both calls are expected to drop silently; not even a log line
        // reaches Adjust.
        RSAdjustManager.TrackEvent("early");
        RSAdjustManager.TrackRevenue(1.5f, "early");
        assertTrue(ShadowLog.getLogsForTag("Adjust").isEmpty());

        RSAdjustManager.StartSession("token", 1, 1, 2, 3, 4, 5);
        RSAdjustManager.TrackEvent("level");
        RSAdjustManager.TrackRevenue(1.5f, "buy");
        // The arguments are amount, order id and event token, as the expected line shows: token
        // sale, 2.5 USD, order trans.
        RSAdjustManager.TrackRevenueWithEvent(2.5f, "trans", "sale");
        assertTrue(logged("Adjust", "trackEvent level"));
        assertTrue(logged("Adjust", "trackEvent buy 1.5 USD"));
        assertTrue(logged("Adjust", "trackEvent sale 2.5 USD order trans"));
    }

    @Test
    public void deeplinkMigratesOrLaunchesByTypeAndIgnoresBadData() {
        RSAdjustManager.StartSession("token", 1, 1, 2, 3, 4, 5);
        // Three bad links: Base64 of non-JSON text, a one-character data value, and no data
        // parameter at all; none may reach a game callback.
        Adjust.answerFromServer(attribution(), deeplink("not json"));
        Adjust.answerFromServer(attribution(), Uri.parse("cyw://open?data=A"));
        Adjust.answerFromServer(attribution(), Uri.parse("cyw://open"));
        assertFalse(logged("Game", "nativeAdjustURIMigrationCallBack"));
        assertFalse(logged("Game", "nativeAppLaunchWithURLScheme"));

        Adjust.answerFromServer(attribution(), deeplink("{\"type\":\"migrationLink\"}"));
        assertTrue(logged("Game", "nativeAdjustURIMigrationCallBack"));
        assertFalse(logged("Game", "nativeAppLaunchWithURLScheme"));

        // Any type other than migrationLink launches the game and stores the still-encoded data
        // value in RSGenericUtils.launchOptionsEncodedString.
        Uri other = deeplink("{\"type\":\"gift\"}");
        Adjust.answerFromServer(attribution(), other);
        assertTrue(logged("Game", "nativeAppLaunchWithURLScheme"));
        assertEquals(other.getQueryParameter("data"), RSGenericUtils.launchOptionsEncodedString);
    }

    @Test
    public void helpshiftInstallsOnce() {
        assertTrue(logged("Helpshift", "install app @ cyw.example"));
        ShadowLog.clear();
        // Repeating the same call must log nothing, so the install runs only once unless
        // isSessionStarted is reset, as setUp does.
        RSHelpShiftManager.InitialiseHelpShiftSDK(activity.getApplication(), "key", "cyw.example", "app", null, true);
        assertTrue(ShadowLog.getLogsForTag("Helpshift").isEmpty());
    }

    @Test
    public void supportSessionEventsReachTheGameOnlyAfterHelpShiftInitialised() {
        // Before HelpShiftInitialised the screen still opens, but neither session event reaches
        // the game.
        RSHelpShiftManager.ShowFAQs(null);
        closeScreen();
        assertTrue(ShadowLog.getLogsForTag("Game").isEmpty());

        RSHelpShiftManager.HelpShiftInitialised();
        RSHelpShiftManager.ShowFAQs(null);
        assertTrue(logged("Game", "HSSessionStarted"));
        closeScreen();
        assertTrue(logged("Game", "HSSessionEnded"));
    }

    @Test
    public void supportScreensOpenOnTheActivity() {
        RSHelpShiftManager.ShowConversationWithConfig(new HashMap<>());
        assertEquals("Conversation", closeScreen());
        RSHelpShiftManager.ShowFAQInLoading("12");
        assertEquals("FAQ 12", closeScreen());
        RSHelpShiftManager.ShowFAQSection("42", null);
        assertEquals("FAQ section 42", closeScreen());
    }

    @Test
    public void loginKeepsOnlyTheNonEmptyFields() throws Exception {
        // Empty fields are dropped from the login map; the expected text relies on HashMap's
        // printing order for these keys.
        RSHelpShiftManager.SetUserIdentifier("id7", "", "ann@cyw.example");
        assertTrue(logged("Helpshift", "login {userEmail=ann@cyw.example, userId=id7}"));

        // With no id and an empty email a warning is logged, yet login still goes ahead with the
        // name alone.
        RSHelpShiftManager.SetUserIdentifier(null, "Ann", "");
        assertTrue(logged("[HelpShift]", "userId and userEmail both are empty. Invalid login! "));
        assertTrue(logged("Helpshift", "login {userName=Ann}"));
    }

    @Test
    public void pushAndTokenReachHelpshift() {
        RSHelpShiftManager.HandlePush(Map.of("origin", "helpshift"));
        RSHelpShiftManager.RegisterPushToken("push-token");
        assertTrue(logged("Helpshift", "handlePush {origin=helpshift}"));
        assertTrue(logged("Helpshift", "registerPushToken push-token"));
    }

    @Test
    public void installReferrerBroadcastIsStoredAndReported() {
        assertEquals("", RSReferrerReceiver.GetReferralString(activity));
        assertFalse(RSReferrerReceiver.GetInstallReferralStatus());
        assertFalse(logged("Game", "nativeAdjustURIMigrationCallBack"));

        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm=store"));
        // The broadcast is queued on the main looper; idling it runs the receiver before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("utm=store", RSReferrerReceiver.GetReferralString(activity));
        assertTrue(RSReferrerReceiver.GetInstallReferralStatus());
        assertTrue(logged("Game", "nativeAdjustURIMigrationCallBack"));
    }
}
