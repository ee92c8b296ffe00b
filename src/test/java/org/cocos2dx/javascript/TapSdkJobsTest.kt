/*
 * Robolectric tests of how InstantAppActivity's TapTap entry points reach the SDK and answer the
 * engine. launch() builds the activity and discards the scripts its start-up queued. click()
 * presses a button on the latest dialog and idles the main looper so the dialog's callback runs.
 * script() builds the exact guarded call string the bridge must receive. Each step compares
 * takeScripts() with the expected list, so a script left over from an earlier step breaks the next
 * comparison.
 */
package org.cocos2dx.javascript

import android.app.AlertDialog
import android.net.ConnectivityManager
import android.os.Looper
import com.taptap.sdk.core.TapTapEvent
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.moment.TapTapMoment
import com.taptap.sdk.update.internal.TapUpdateInternal
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.takeScripts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TapSdkJobsTest {
    /**
     * Taking the scripts here drops what the start-up queued, so later takes hold only the scripts
     * of the step under test.
     */
    private fun launch() = Robolectric.buildActivity(InstantAppActivity::class.java).setup().get()
        .also { takeScripts() }

    private fun click(button: Int) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        // Dialog button clicks reach their listener through the main looper's handler, so the
        // callback runs only once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * For example, script("CantGame(500)") is a one-item list holding the guarded call. Two such
     * lists added together expect two calls in that order.
     */
    private fun script(call: String) = listOf("typeof NativeJavaBridge !== 'undefined' && NativeJavaBridge.instance.$call;")

    @Test
    fun setUserAndSetLevelReachTapTapEvent() {
        InstantAppActivity.SetUser("u-1", "Ann", "s2")
        InstantAppActivity.SetLevel(7)
        assertEquals("u-1", TapTapEvent.userId)
        // SetUser's name and server and SetLevel's level end up under these three keys, and the
        // level comes back as the Int 7, not a string.
        assertEquals(listOf("Ann", "s2", 7), listOf("userName", "server", "level").map(TapTapEvent.properties::get))
    }

    @Test
    fun tapTapLoginGivesTheEngineEachResult() {
        val connectivity = launch().getSystemService(ConnectivityManager::class.java)!!
        // The current network info is kept so it can be restored after the offline case.
        @Suppress("DEPRECATION") val network = connectivity.activeNetworkInfo
        // With no active network, TapTapLogin must report failure at once, with no dialog to
        // click.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        InstantAppActivity.TapTapLogin()
        assertEquals(script("CallBack_TapTapLoginFail()"), takeScripts())
        shadowOf(connectivity).setActiveNetworkInfo(network)
        InstantAppActivity.TapTapLogin()
        click(AlertDialog.BUTTON_NEGATIVE)
        assertEquals(script("CallBack_TapTapLoginCancel()"), takeScripts())
        InstantAppActivity.TapTapLogin()
        click(AlertDialog.BUTTON_POSITIVE)
        // The success script carries the account's openId as userId, inside a JSON string wrapped
        // in single quotes.
        val success = script("CallBack_TapTapLoginSuccess('{\"userId\":\"${TapTapLogin.getCurrentTapAccount()!!.openId}\"}')")
        assertEquals(success, takeScripts())
        // Once an account is held, a new login answers success again with no dialog, since no
        // click happens before this take.
        InstantAppActivity.TapTapLogin()
        assertEquals(success, takeScripts())
    }

    @Test
    fun antiAddictionUIKitGivesCantGameAndVerifiesTheAge() {
        launch()
        InstantAppActivity.AntiAddictionUIKit("player-1")
        // Before the player is verified, the age limit reads -1.
        assertEquals(-1, InstantAppActivity.GetCurrentUserAgeLimit())
        click(AlertDialog.BUTTON_POSITIVE)
        // A verified result (code 500) reaches the engine as CantGame(500), and the age limit
        // becomes 18.
        assertEquals(script("CantGame(500)"), takeScripts())
        assertEquals(18, InstantAppActivity.GetCurrentUserAgeLimit())
        InstantAppActivity.AntiAddictionUIKit("player-1")
        click(AlertDialog.BUTTON_NEGATIVE)
        InstantAppActivity.AntiAddictionUIKit("")
        // Closing the dialog gives 9002, and an empty identifier gives 1200 at once. Both scripts
        // come in one take, in that order.
        assertEquals(script("CantGame(9002)") + script("CantGame(1200)"), takeScripts())
    }

    @Test
    fun startUpRunsBothRegisteredTasksOnce() {
        val codes = mutableListOf<Int>()
        // Collects the codes the start-up tasks report through the Moment callback.
        TapTapMoment.setCallback { code, _ -> codes += code }
        // Region 1 is set before launch, so reading 0 afterwards proves a start-up task reset it.
        TapUpdateInternal.init(RuntimeEnvironment.getApplication(), "", "", 1)
        launch()
        InstantAppActivity.TapSDKInit()
        // TapSDKInit must run each registered InitializeTask exactly once, and the two codes
        // arrive in this order.
        assertEquals(listOf(40000, 600), codes)
        assertEquals(0, TapUpdateInternal.getRegionType())
        // The Moment module logs its init through the open-log service under tag TapOpenlog, with
        // its module name and version first.
        assertTrue(ShadowLog.getLogsForTag("TapOpenlog").any { it.msg.startsWith("TapMoment/4.5.5 init") })
    }
}
