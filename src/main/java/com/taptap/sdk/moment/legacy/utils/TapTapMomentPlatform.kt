/*
 * Builds the page URL from TapMomentApi's host, the client id and any extra pairs. On the UI
 * thread it swaps a JavaScript-enabled WebView into the activity's content and sizes it for the
 * current orientation. The panel field tracks the one view on screen, and close and
 * closeWithConfirmWindow act on it and report through broadcast. The page's postMessage calls
 * arrive on PageEvents and go out through the same broadcast.
 */
package com.taptap.sdk.moment.legacy.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.moment.TapMomentApi
import com.taptap.sdk.moment.TapMomentInternal
import com.taptap.sdk.moment.model.Orientation
import com.taptap.sdk.moment.wrapper.ViewSizeUtils
import org.json.JSONObject

/**
 * The community panel: a WebView on the moment page over the activity's content. Every call may
 * come from the game's thread, so the views are touched on the activity's UI thread.
 */
object TapTapMomentPlatform {
    private const val TAG = "TapTapMomentPlatform"

    /**
     * Written by open's UI-thread block and cleared by close; null means no panel is shown.
     */
    private var panel: WebView? = null

    @JvmStatic
    fun init(context: Context) {
        TapLogger.logd(TAG, "init: ${context.packageName}")
    }

    /** Shows [path] of the moment host with the client id and [query]; an open panel is replaced. */
    fun open(activity: Activity, path: String, query: Map<String, String> = emptyMap()) {
        // Built on the caller's thread. For example, path /moment with scene s1 gives
        // ?client_id=<id>&scene_id=s1.
        val url = Uri.parse("https://${TapMomentApi.host}$path").buildUpon()
            .appendQueryParameter("client_id", TapMomentInternal.clientId)
            .apply { query.forEach { (key, value) -> appendQueryParameter(key, value) } }
            .build().toString()
        activity.runOnUiThread {
            // A replaced panel is removed without a disappear broadcast, so two opens in a row
            // report appear twice.
            panel?.let { (it.parent as ViewGroup?)?.removeView(it) }
            val webView = WebView(activity)
            webView.settings.javaScriptEnabled = true
            // The page reaches PageEvents under the name TapMoment, so postMessage needs its
            // @JavascriptInterface annotation.
            webView.addJavascriptInterface(PageEvents, "TapMoment")
            val fill = ViewGroup.LayoutParams.MATCH_PARENT
            activity.addContentView(webView, FrameLayout.LayoutParams(fill, fill, Gravity.BOTTOM or Gravity.END))
            val landscape = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            // Both sides start at MATCH_PARENT. ViewSizeUtils then fixes one side, height in
            // portrait and width in landscape, and the gravity pins the panel to the bottom-end
            // corner.
            ViewSizeUtils.update(webView, if (landscape) Orientation.LANDSCAPE else Orientation.PORTRAIT)
            webView.loadUrl(url)
            panel = webView
            broadcast("appear")
        }
    }

    fun close() {
        // Clearing panel before the posted removal makes a second close return at once, with no
        // second disappear.
        val webView = panel ?: return
        panel = null
        (webView.context as Activity).runOnUiThread {
            (webView.parent as ViewGroup?)?.removeView(webView)
            broadcast("disappear")
        }
    }

    /** Asks before closing; does nothing while no panel is open. */
    fun closeWithConfirmWindow(title: String, message: String) {
        val activity = panel?.context as Activity? ?: return
        activity.runOnUiThread {
            AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    close()
                    // The click already runs on the UI thread, so close's runOnUiThread runs
                    // inline and disappear is sent before close_confirm.
                    broadcast("close_confirm")
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> broadcast("close_cancel") }
                .show()
        }
    }

    private fun broadcast(event: String, data: Map<String, Any?> = emptyMap()) {
        // For example, event appear becomes the action appear.moment.taptap.action.
        SimpleLocalBroadcastManager.getInstance().sendBroadcast("$event.moment.taptap.action", data)
    }

    /**
     * The page calls TapMoment.postMessage(event, json), e.g. ("scene_event", '{"event":"..."}')
     * or ("login_success", '{"token":"..."}'); the json object's members become the data.
     */
    internal object PageEvents {
        @JavascriptInterface
        fun postMessage(event: String, json: String) {
            val data = JSONObject(json)
            // Each member of the JSON object becomes one map entry; {"token":"tok-1"} gives token
            // → tok-1. Text that is not a JSON object makes JSONObject throw before anything is
            // broadcast.
            broadcast(event, data.keys().asSequence().associateWith { data.get(it) })
        }
    }
}
