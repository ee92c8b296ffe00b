/*
 * Drives the moment module through the game activity under Robolectric and reads the results from
 * logs: the manager's callback lines give the event codes, and the TapMomentLog tag gives publish
 * tracking. The helpers find the newest panel WebView, call its page bridge by reflection, and run
 * network tests against a local MomentServer. Tests that change static state such as the region
 * set it back.
 */
package com.taptap.sdk.moment

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.moment.legacy.entity.NoticeInfo
import com.taptap.sdk.moment.model.Orientation
import com.taptap.sdk.moment.model.PublishMetaData
import com.taptap.sdk.moment.server.MomentServer
import com.taptap.sdk.moment.wrapper.NoticeUtils
import com.taptap.sdk.moment.wrapper.ViewSizeUtils
import kotlinx.coroutines.runBlocking
import org.cocos2dx.javascript.InstantAppActivity
import org.cocos2dx.javascript.TapTapMomentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
class MomentJobsTest {

    private val controller = Robolectric.buildActivity(InstantAppActivity::class.java).setup()
    private val activity = controller.get()

    /**
     * The properties above are initialized first, so this clear drops what the activity's setup
     * logged; Instance registers the logging callback that the assertions read.
     */
    init {
        TapTapMomentManager.Instance()
        ShadowLog.clear()
    }

    /** The codes and messages the manager's callback logged, e.g. "30000 ". */
    private fun logged() = ShadowLog.getLogsForTag("TapTapMomentManager")
        .map { it.msg.removePrefix("TapTapMoment callback code: ").replace(", msg:", "") }

    private fun panel(): WebView? {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // Takes the last WebView child, so after a replace this is the newest panel; it is null
        // when none is attached.
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<WebView>().lastOrNull()
    }

    /** Calls the page's interface the way the WebView does: its one @JavascriptInterface method. */
    private fun pagePosts(event: String, json: String = "{}") {
        // Returns the object registered under TapMoment, which is PageEvents.
        val bridge = shadowOf(panel()).getJavascriptInterface("TapMoment")
        bridge.javaClass.methods.single { it.isAnnotationPresent(JavascriptInterface::class.java) }
            .invoke(bridge, event, json)
    }

    private fun withServer(block: suspend () -> Unit) = runBlocking {
        // Port 0 lets the system pick a free port, which is then read back from the server's
        // address.
        val server = MomentServer.start(0)
        System.setProperty("tap.http.baseUrl", "http://127.0.0.1:${server.address.port}")
        try {
            block()
        } finally {
            // Runs in finally, so a failing block does not leave later tests pointing at a stopped
            // server.
            System.clearProperty("tap.http.baseUrl")
            server.stop(0)
        }
    }

    @Test
    fun panelOpensSizedWithSceneAndCloses() {
        InstantAppActivity.TapTapOpenMoment("")
        val first = panel()!!
        // Default region and no scene, so the query holds only client_id.
        assertEquals("https://api.cn.example/moment?client_id=${TapMomentInternal.clientId}", shadowOf(first).lastLoadedUrl)
        // Robolectric's 320x470 mdpi screen: 60% of 470 plus 84dp.
        assertEquals(366, first.layoutParams.height)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, first.layoutParams.width)

        InstantAppActivity.TapTapOpenMoment("scene-1")
        // The first view is detached, not merely hidden.
        assertNull(first.parent)
        assertTrue(shadowOf(panel()).lastLoadedUrl.endsWith("&scene_id=scene-1"))
        InstantAppActivity.TapTapCloseMoment()
        assertNull(panel())
        // Two appear codes and one disappear code, because replacing a panel sends no disappear.
        assertEquals(listOf("30000 ", "30000 ", "30100 "), logged())
    }

    @Test
    fun confirmWindowCancelKeepsPanelConfirmClosesIt() {
        InstantAppActivity.TapTapOpenMoment("")
        // Cancel runs first, so the panel is still open for the confirm click.
        for (button in listOf(AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE)) {
            InstantAppActivity.TapTapCloseMomentByConfirmWindow("Leave?", "Close the community?")
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals("Leave?", shadowOf(dialog).title)
            dialog.getButton(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNull(panel())
        // Trace: appear gives 30000 and cancel 50000; confirm then sends disappear 30100 before
        // close_confirm 50100.
        assertEquals(listOf("30000 ", "50000 ", "30100 ", "50100 "), logged())
    }

    @Test
    fun backgroundAndPageEventsReachCallback() {
        // Pause and resume reach the callback even with no panel open, as 500 and then 600.
        controller.pause().resume()
        TapTapMoment.open(activity)
        pagePosts("scene_event", """{"event":"boss_defeated"}""")
        pagePosts("login_success", """{"token":"tok-1"}""")
        TapTapMoment.close()
        // A page member's value becomes the message; for example, {"event":"boss_defeated"} logs
        // 70000 boss_defeated.
        assertEquals(listOf("500 ", "600 ", "30000 ", "70000 boss_defeated", "60000 tok-1", "30100 "), logged())
    }

    @Test
    fun publishTrackedFromStartToResultWithOneSession() {
        TapTapMoment.publish(activity, PublishMetaData(content = "hi"))
        val url = shadowOf(panel()).lastLoadedUrl
        // %22 and %3A are the percent-encoded quote and colon, so this finds "content":"hi" in the
        // data parameter.
        assertTrue(url, url.contains("/moment/publish?") && url.contains("%22content%22%3A%22hi%22"))
        listOf("publish_success", "publish_fail", "publish_cancel").forEach { pagePosts(it) }
        TapTapMoment.close()

        val tracked = ShadowLog.getLogsForTag("TapMomentLog").map { it.msg }
        assertEquals(listOf("start", "success", "fail", "cancel"), tracked.map { it.substringAfter("action=").substringBefore(",") })
        // Every tracked event carries the id that publish stored, so a one-element set means one
        // session.
        assertEquals(setOf(TapMomentInternal.currentPublishSessionId), tracked.map {
            it.substringAfter("\"session_id\":\"").substringBefore("\"")
        }.toSet())
        // tracked[2] is the fail event.
        assertTrue(tracked[2].contains("\"error_code\":\"-1\""))
        // Success, fail and cancel map to 10000, 10100 and 10200, logged between appear and
        // disappear.
        assertEquals(listOf("30000 ", "10000 ", "10100 ", "10200 ", "30100 "), logged())
    }

    @Test
    fun noticeInfoForKnownAndUnknownClient() = withServer {
        // The local server knows demo-client-id with three unread items, and the reply comes
        // wrapped in a Result.
        assertEquals(3, NoticeUtils.getNoticeInfo("demo-client-id").getOrThrow()!!.unreadCount)
        // An unknown client gives a failed Result rather than an exception.
        assertTrue(NoticeUtils.getNoticeInfo("no-such-client").isFailure)
    }

    @Test
    fun hostByRegionAndRndAndGet() = withServer {
        // The region and the RND flag are static, so the lines below set them back to 0 and false.
        TapMomentInternal.regionType = 1
        assertEquals("api.global.example", TapMomentApi.host)
        TapTapKit.isRND = true
        assertEquals("api-rnd.global.example", TapMomentApi.host)
        TapMomentInternal.regionType = 0
        assertEquals("api-rnd.cn.example", TapMomentApi.host)
        TapTapKit.isRND = false
        val info = TapMomentApi.get<NoticeInfo>("/feed/v1/reminder-with-user", mapOf("client_id" to "demo-client-id"))
        assertEquals("https://www.example.com/moment", info.getOrThrow().url)
    }

    @Test
    fun landscapeSizesWidth() {
        val view = View(RuntimeEnvironment.getApplication()).apply { layoutParams = ViewGroup.LayoutParams(0, 0) }
        ViewSizeUtils.update(view, Orientation.LANDSCAPE)
        // Landscape sets the width to the same 366 that the portrait test expects for the height.
        assertEquals(366, view.layoutParams.width)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.layoutParams.height)
    }
}
