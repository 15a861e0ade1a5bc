/*
 * Bridges the Adjust attribution SDK to native code through static state and native callbacks.
 * StartSession must run first: it marks the session started, then configures and starts Adjust on
 * the UI thread, wiring listeners that store attribution in attributionData and send deferred
 * deeplinks to CheckAndTriggerMigration. The Track methods forward events only after that flag is
 * set. GetAtributionParameter reads the stored attribution by numeric code.
 */
package com.bradaza.cywjavalib;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeeplinkResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

public class RSAdjustManager {

    /**
     * Codes accepted by GetAtributionParameter; 0 and any unknown code both yield an empty string.
     */
    private static final int notDefined = 0;
    private static final int network = 1;
    private static final int campaign = 2;
    private static final int adgroup = 3;
    private static final int creative = 4;
    private static final int clickLabel = 5;

    /**
     * Most recent attribution, written by the change listener or by Adjust.getAttribution in
     * StartSession; it stays null until one of them supplies a value.
     */
    public static AdjustAttribution attributionData;
    /**
     * Set on the calling thread before the posted setup runs, and it is the only gate the Track
     * methods check.
     */
    public static boolean isSessionStarted = false;

    /**
     * Returns as soon as the setup is posted to the activity's UI thread. A type of 1 selects
     * production and any other value selects sandbox; secretId and info1 to info4 go to
     * setAppSecret unchanged.
     */
    public static void StartSession(String adjustKey,int type,int secretId,int info1,int info2,int info3,int info4)
    {
        isSessionStarted = true;
        ((CYWActivity)CYWUtil.GetInstance().GetContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String environment = AdjustConfig.ENVIRONMENT_SANDBOX;

                if(type == 1){
                    environment  = AdjustConfig.ENVIRONMENT_PRODUCTION;
                }else {
                    environment  = AdjustConfig.ENVIRONMENT_SANDBOX;
                }

                AdjustConfig config = new AdjustConfig(CYWUtil.GetInstance().GetContext(), adjustKey, environment);
                config.setAppSecret(secretId, info1, info2, info3, info4);

                // Each attribution change replaces the stored value before native code is
                // notified, so a native read of GetAtributionParameter inside the callback sees
                // the new data.
                config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                    @Override
                    public void onAttributionChanged(AdjustAttribution attribution) {
                        RSAdjustManager.attributionData = attribution;

                        nativeAttributionChangedCallback();
                    }
                });

                Log.d("[MIGRATION]","[MIGRATION] outside setOnDeeplinkResponseListener");
                // Every deferred deeplink goes to CheckAndTriggerMigration; returning false tells
                // Adjust not to open the link itself.
                config.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener()
                {
                    @Override
                    public boolean launchReceivedDeeplink(Uri uri) {
                        Log.d("[MIGRATION]"," [MIGRATION] inside setOnDeeplinkResponseListener 0");
                        RSAdjustManager.CheckAndTriggerMigration(uri);
                        Log.d("[MIGRATION]"," [MIGRATION] inside setOnDeeplinkResponseListener 1");
                        return false;
                    }

                });

                // onResume is called right after onCreate so the session starts now instead of
                // waiting for the next activity resume.
                Adjust.onCreate(config);
                Adjust.onResume();

                Log.v("Adjust", "session started");
                // Attribution already known at startup is reported through the update callback
                // rather than the change callback, and only when it is non-null.
                attributionData = Adjust.getAttribution();

                if(attributionData != null)
                {
                    nativeAttributionUpdateCallback();
                }
            }
        });
    }

    // track revenue
    public static void TrackRevenue(float amount,String eventToken){
        // Calls made before StartSession are dropped without any error; revenue is always sent in
        // USD.
        if(isSessionStarted) {
            AdjustEvent event = new AdjustEvent(eventToken);
            event.setRevenue(amount, "USD");
            Adjust.trackEvent(event);
        }
    }

    public static void TrackRevenueWithEvent(float amount,String customTrans,String eventToken)
    {
        if(isSessionStarted) {
            AdjustEvent event = new AdjustEvent(eventToken);
            event.setRevenue(amount, "USD");
            // customTrans is attached as the event's order ID.
            event.setOrderId(customTrans);
            Adjust.trackEvent(event);
        }
    }

    // track event
    public static void TrackEvent(String name) {
        if(isSessionStarted) {
            AdjustEvent event = new AdjustEvent(name);
            Adjust.trackEvent(event);
        }
    }

    /**
     * Maps a code to one attribution field; for example, 2 returns the campaign name and 5 returns
     * the click label.
     */
    public static String GetAtributionParameter(int type)
    {
        if(attributionData == null)
            return "";

        String response = "";

        switch(type){
            case notDefined:
                break;
            case network:
                response = attributionData.network;
                break;

            case campaign:
                response = attributionData.campaign;
                break;
            case adgroup:
                response = attributionData.adgroup;
                break;
            case creative:
                response = attributionData.creative;
                break;
            case clickLabel:
                response = attributionData.clickLabel;
                break;
            default:
                break;
        }

        // A field that Adjust left null is returned as an empty string, so callers never receive
        // null.
        if(response == null)
        {
            response = "";
        }

        return response;
    }

    //Method  Migration method calls
    public static void CheckAndTriggerMigration(Uri uri)
    {
        Log.d("[MIGRATION]"," [MIGRATION] inside CheckAndTriggerMigration");
        // The raw parameter is kept in RSGenericUtils even when decoding fails later, and it is
        // overwritten with null when the link has no data parameter.
        RSGenericUtils.launchOptionsEncodedString = uri.getQueryParameter("data");
        if(RSGenericUtils.launchOptionsEncodedString == null)
            return;

        try
        {
            // Invalid Base64 throws IllegalArgumentException, and text that is not JSON or lacks
            // "type" throws JSONException; both are caught below and neither callback fires.
            byte[] decodedDataBytes = Base64.decode(RSGenericUtils.launchOptionsEncodedString, Base64.DEFAULT);
            String data = new String(decodedDataBytes);
            JSONObject jsonObj = new JSONObject(data);
            Log.d("[MIGRATION]", "deeplink data " + jsonObj.toString());
            Log.d("[MIGRATION]", "deeplink data encoded string" + RSGenericUtils.launchOptionsEncodedString);

            String type = jsonObj.getString("type");
            Log.d("[MIGRATION]", "deeplink data  type " + type);

            // Only the exact value "migrationLink" triggers migration; any other type falls
            // through to the normal launch path.
            if(type.equals("migrationLink"))
            {
                Log.d("[MIGRATION]"," [MIGRATION] Migration link available type = migrationLink");
                RSAdjustManager.nativeAdjustURIMigrationCallBack();
            }
            else
            {
                 Log.d("[MIGRATION]"," [MIGRATION] Migration link not available callingRSGenericUtils.nativeAppLaunchWithURLScheme()");
                 RSGenericUtils.nativeAppLaunchWithURLScheme();
            }

        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public static native void nativeAdjustURIMigrationCallBack();
    public static native void nativeAttributionChangedCallback();
    public static native void nativeAttributionUpdateCallback();


}
