/*
 * Starts the game activity under Robolectric and checks that each outside SDK it drives receives
 * its calls. Analytics go through a shadow that records them, the crash reporter is checked by its
 * user id and logs, the anti-cheat SDK by its pause state, plus the device id, the reward ad and
 * the vendor table. Static fields are reset by reflection where a test needs a fresh start.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.bun.miitmdid.content.Vendors;
import com.bun.miitmdid.core.VendorSwitchMap;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMRewardAd;
import com.github.gzuliyujiang.oaid.b_2;
import com.github.gzuliyujiang.oaid.d_2;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tersafe2.TP2Sdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.javascript.common.JSNativeCommon;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

/** The activity's outside SDKs, driven through its static methods as the game's scripts call them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ActivitySdksTest.ShadowMobclickAgent.class)
public class ActivitySdksTest {
    /**
     * Matches the tag the activity logs under, so the anti-cheat test can find its start-up line.
     */
    private static final String TAG = "js=================InstantAppActivity================";

    /** Records what reaches the real analytics package's MobclickAgent. */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        /**
         * Static because the shadowed methods are static; tests clear it after setup so that only
         * their own calls count.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void onEventObject(Context context, String eventId, Map<String, Object> map) {
            calls.add(eventId + " " + map);
        }

        @Implementation
        protected static void onProfileSignIn(String provider, String puid) {
            calls.add("signIn " + provider + " " + puid);
        }

        @Implementation
        protected static void onProfileSignOff() {
            calls.add("signOff");
        }
    }

    /**
     * setAccessible opens private fields, and the target object is null because the field is
     * static.
     */
    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @Test
    public void analyticsEventsReachUmeng() {
        Robolectric.buildActivity(InstantAppActivity.class).setup();
        assertTrue(UMConfigure.isInit);
        ShadowMobclickAgent.calls.clear();
        // eventData is itself a JSON string, decoded into the map {n=3}.
        InstantAppActivity.TrackEvent("{\"eventName\":\"lv\",\"eventData\":\"{\\\"n\\\":3}\"}");
        // Truncated JSON must neither throw nor record anything, so the list below holds a single
        // lv entry.
        InstantAppActivity.TrackEvent("{\"eventName\":\"lv\",");
        InstantAppActivity.TrackUserSignIn("{\"provider\":\"taptap\",\"uid\":\"u1\"}");
        InstantAppActivity.TrackUserSignOut();
        assertEquals(Arrays.asList("lv {n=3}", "signIn taptap u1", "signOff"), ShadowMobclickAgent.calls);
    }

    @Test
    public void crashReportsReachBugly() throws Exception {
        Robolectric.buildActivity(InstantAppActivity.class).setup();
        InstantAppActivity.SetBuglyUserId("player-7");
        assertEquals("player-7", CrashReport.getUserId());
        InstantAppActivity.SendCustomizeErrorLog("broken level 3");
        // Bugly records the error on a thread of its own and logs its stack.
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowLog.getLogsForTag("CrashReport").stream()
                .noneMatch(log -> log.msg.startsWith("java.lang.Throwable: broken level 3"))) {
            // Fails once ten seconds pass without the line; otherwise it sleeps 50 ms and looks
            // again.
            assertTrue("Bugly did not record the error", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
        // The throw happens on the calling thread, so assertThrows catches it here.
        assertThrows(RuntimeException.class, InstantAppActivity::TestJavaCrash);
    }

    @Test
    public void antiCheatInitAndLifecycle() {
        ActivityController<InstantAppActivity> controller = Robolectric.buildActivity(InstantAppActivity.class).setup();
        // Setup must have logged the anti-cheat start-up line under TAG.
        assertTrue(ShadowLog.getLogsForTag(TAG).stream().anyMatch(log -> log.msg.equals("初始化TPSDK成功")));
        controller.pause();
        // Pause and resume are forwarded, so the SDK's paused flag follows the activity.
        assertTrue(TP2Sdk.isAppPaused());
        controller.resume();
        assertFalse(TP2Sdk.isAppPaused());
    }

    @Test
    public void oaidArrivesFromTheDeviceLater() throws Exception {
        // Reset because the static field may still hold a value from an earlier test.
        setStatic(InstantAppActivity.class, "Android_Oaid", null);
        InstantAppActivity activity = Robolectric.buildActivity(InstantAppActivity.class).create().get();
        // Only create has run and the looper has not idled, so no id has arrived yet.
        assertNull(InstantAppActivity.GetAndroidOAID());
        String[] deviceId = new String[1];
        b_2.l(activity, new d_2() {
            @Override
            public void a(String oaid) {
                deviceId[0] = oaid;
            }

            @Override
            public void b(Exception error) {
            }
        });
        // Runs work queued on the main looper; after that, the string the callback's a stored must
        // match the activity's.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(deviceId[0]);
        assertEquals(deviceId[0], InstantAppActivity.GetAndroidOAID());
    }

    @Test
    public void adLoadsOnConfigOrAtOnce() throws Exception {
        // Forces the not-loaded path, so the first activity must wait before loading an ad.
        setStatic(GMMediationAdSdk.class, "configLoaded", false);
        JSNativeCommon.rewardAd = null;
        Robolectric.buildActivity(InstantAppActivity.class).create();
        // No ad exists until the looper has run.
        assertNull(JSNativeCommon.rewardAd);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(JSNativeCommon.rewardAd.isReady());

        GMRewardAd first = JSNativeCommon.rewardAd;
        // This time there is no idle: the ad must be loaded at once, and it must be a new object.
        Robolectric.buildActivity(InstantAppActivity.class).create();
        assertTrue(JSNativeCommon.rewardAd != first && JSNativeCommon.rewardAd.isReady());
    }

    @Test
    public void eachVendorHasItsOwnCase() {
        Set<Integer> cases = new HashSet<>();
        for (Vendors.Vendor vendor : Vendors.Vendor.values()) {
            // Collects the case for each vendor's ordinal; a duplicate would shrink the set.
            cases.add(VendorSwitchMap.VENDOR_CASES[vendor.ordinal()]);
        }
        assertEquals(15, Vendors.Vendor.values().length);
        // Exactly 1 to 15, one per vendor, so adding a vendor also needs a new case.
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15)), cases);
    }
}
