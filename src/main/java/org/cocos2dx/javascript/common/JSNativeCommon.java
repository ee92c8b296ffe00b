/*
 * Holds static SDK settings and drives the mediated reward ad. init stores the activity, SDKInit
 * starts the ad SDK with the app id, and LoadGMAD creates and loads an ad for the reward unit id.
 * init must come first, because both later calls pass the stored activity.
 */
package org.cocos2dx.javascript.common;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMRewardAd;

public class JSNativeCommon {
    private static String TAG = "JSNativeCommon";

    public enum Advertiser {
        GroMore
    }

    public static String taptap_ClientID = "YOUR_TAPTAP_CLIENT_ID";
    public static String taptap_ClientToken = "YOUR_TAPTAP_CLIENT_TOKEN";
    public static Advertiser advertiser = Advertiser.GroMore;
    /** The last ad loaded, kept until it is shown. */
    public static GMRewardAd rewardAd;

    private static String GroMore_AppID = "YOUR_GROMORE_APP_ID";
    private static String GroMore_RewardAdUnitID = "YOUR_GROMORE_REWARD_AD_UNIT_ID";
    private static Activity activity;

    public static void init(Activity activity) {
        JSNativeCommon.activity = activity;
    }

    public static void SDKInit() {
        Log.d(TAG, "SDKInit: GroMore");
        GMMediationAdSdk.initialize(activity, GroMore_AppID);
    }

    public static void LoadGMAD() {
        Log.d(TAG, "LoadGMAD");
        // Each call replaces the previous ad object, so an ad loaded earlier and not yet shown is
        // no longer referenced here.
        rewardAd = new GMRewardAd(activity, GroMore_RewardAdUnitID);
        rewardAd.loadAd();
    }
}
