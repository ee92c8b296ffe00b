/*
 * Robolectric tests of InstantAppActivity's start-up and its static helpers. Each test builds the
 * activity with setup(), which takes it through create, start and resume, and then calls the
 * static methods with no activity argument. The first test checks that only an instance that is
 * task root registers itself with SDKWrapper and the application. The other tests cover the app's
 * name, versions and signing fingerprint, the QQ-group intent, the clipboard and the leave log.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import game.afeica.ahtun.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSigningInfo;

@RunWith(RobolectricTestRunner.class)
public class InstantAppActivityTest {
    /**
     * The activity writes its logs under this tag. The last test finds the LeaveGame message by
     * it, so the tag must match the activity's character for character.
     */
    private static final String TAG = "js=================InstantAppActivity================";

    @Test
    public void taskRootRunsTheStartUpAndASecondInstanceDoesNot() {
        // Both values are planted before the activity is built. The assertions below expect
        // GetAndroidUA and GetAndroidID to give them back unchanged.
        System.setProperty("http.agent", "Dalvik/2.1.0 (test)");
        // Written to the System table under Secure's key name, which is where GetAndroidID is
        // expected to find it.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // Robolectric reports this first instance as task root, so it takes the start-up path that
        // the next three assertions check.
        InstantAppActivity root = Robolectric.buildActivity(InstantAppActivity.class).setup().get();
        // assertSame checks identity, so the start-up must store this exact application object in
        // GameApplication.instance.
        assertSame(root.getApplication(), GameApplication.instance);
        assertSame(root, SDKWrapper.getInstance().getActivity());
        assertEquals("Dalvik/2.1.0 (test)", InstantAppActivity.GetAndroidUA());
        assertEquals("0123456789abcdef", InstantAppActivity.GetAndroidID());

        ActivityController<InstantAppActivity> second = Robolectric.buildActivity(InstantAppActivity.class);
        // The controller is built without setup so that isTaskRoot can be made false before
        // onCreate runs. After setup(), SDKWrapper must still hold the first instance, which means
        // the second one skipped the start-up.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.setup();
        assertSame(root, SDKWrapper.getInstance().getActivity());
    }

    @Test
    public void deviceFacts() throws Exception {
        InstantAppActivity activity = Robolectric.buildActivity(InstantAppActivity.class).setup().get();
        // By default the package info has no signer. One signer with an empty byte array is
        // installed, so the expected fingerprint below is fixed.
        SigningInfo signing = new SigningInfo();
        ((ShadowSigningInfo) Shadow.extract(signing)).setSignatures(new Signature[] {new Signature(new byte[0])});
        // The test edits the package info that the package manager later returns for this package,
        // so the activity reads this signer.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signingInfo = signing;
        // The expected label and version strings are fixed here. A change to the app's name or
        // version numbers must be mirrored in these assertions.
        assertEquals("Ahtun", InstantAppActivity.getAppDisplayName());
        assertEquals("0.0.21", InstantAppActivity.getAppVersion());
        assertEquals("21", InstantAppActivity.getAppBuildVersion());
        // MD5 of the signer's bytes (none here): lowercase pairs, zero-padded, joined by colons.
        assertEquals("d4:1d:8c:d9:8f:00:b2:04:e9:80:09:98:ec:f8:42:7e",
                InstantAppActivity.GetPackageMd5Fingerprint());
        // doFingerprint takes the algorithm by name. A name that no provider knows must throw, and
        // any Exception type passes the test.
        assertThrows(Exception.class, () -> InstantAppActivity.doFingerprint(new byte[0], "NO-SUCH"));
    }

    @Test
    public void qqGroupClipboardAndLeave() {
        InstantAppActivity activity = Robolectric.buildActivity(InstantAppActivity.class).setup().get();
        // With checkActivities(true), startActivity throws ActivityNotFoundException when nothing
        // resolves the intent. joinQQGroup must turn that into false, as on a phone without QQ.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(InstantAppActivity.joinQQGroup("k1"));

        // This URI must equal the one joinQQGroup builds from key k1. Otherwise the handler
        // registered below does not match, and the call fails again.
        Intent qq = new Intent().setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com"
                + "%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3Dk1"));
        // A resolve entry with a package and class name is enough for the package manager to
        // report a handler for this exact intent.
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.tencent.mobileqq";
        handler.activityInfo.name = "QQ";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(qq, handler);
        assertTrue(InstantAppActivity.joinQQGroup("k1"));
        // getNextStartedActivity pops the intent the activity started, and only its data is
        // compared.
        assertEquals(qq.getData(), shadowOf(activity).getNextStartedActivity().getData());

        InstantAppActivity.copyToClipboard("hello");
        // Idling runs anything copyToClipboard posted to the main looper before the clip is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        InstantAppActivity.LeaveGame();
        // LeaveGame has no return value, so it is checked only by its log line under TAG.
        assertTrue(ShadowLog.getLogsForTag(TAG).stream().anyMatch(log -> log.msg.equals("LeaveGame")));
    }
}
