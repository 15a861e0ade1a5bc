/*
 * Captures an install referrer broadcast and keeps its "referrer" extra in private
 * SharedPreferences, so GetReferralString can read it later. GetInstallReferralStatus reports
 * whether a broadcast arrived in this process and, if so, fires the Adjust migration callback.
 */
package com.bradaza.cywjavalib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class RSReferrerReceiver extends BroadcastReceiver {
    private static String RS_REFERRER = "RSReferrer";
    public static String PREFS_FILE_NAME = "RSReferrerReceiverPreferences";
    /**
     * Held only in memory, so it resets when the process restarts even though the stored string
     * persists.
     */
    public static boolean RECEIVED_REFERRAL = false;

    @Override
    public void onReceive(Context context, Intent intent) {

        final String rawReferrer = intent.getStringExtra("referrer");

        Log.e("RSReferrerReceiver ","rawReferrer"+rawReferrer);

        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE).edit();

        // A missing extra stores null, which GetReferralString later returns as an empty string.
        // commit writes synchronously, so the value is saved before the flag is set.
        editor.putString(RS_REFERRER, rawReferrer);
        editor.commit();

        RECEIVED_REFERRAL = true;
    }

    /**
     * Each call made after a referral fires the native migration callback again.
     */
    public static boolean GetInstallReferralStatus() {

        if(RECEIVED_REFERRAL) {
            RSAdjustManager.nativeAdjustURIMigrationCallBack();
            return true;
        }

        return false;
    }


    public static String GetReferralString(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        String rawReferrer = prefs.getString(RS_REFERRER, null);

        if(rawReferrer == null){
            rawReferrer = "";
        }

        return rawReferrer;
    }

}
