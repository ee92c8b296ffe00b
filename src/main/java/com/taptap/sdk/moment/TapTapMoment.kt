/*
 * Gives static entry points that build a path and query and hand them to TapTapMomentPlatform:
 * open and openScene load the moment page, publish loads the publish page with the metadata
 * encoded as JSON, and both close calls pass straight through. The callback is only stored here,
 * and other code fetches it through getTapMomentCallback.
 */
package com.taptap.sdk.moment

import android.app.Activity
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.moment.legacy.utils.TapTapMomentPlatform
import com.taptap.sdk.moment.model.PublishMetaData
import kotlinx.serialization.encodeToString
import java.util.UUID

/**
 * The moment module's entry: the community panel and publishing. Its results reach the callback
 * through MomentInitializeTask's receiver.
 */
object TapTapMoment {

    fun interface TapMomentCallback {
        fun onCallback(code: Int, msg: String?)
    }

    /**
     * Holds one slot: a later setCallback replaces the earlier callback, and null clears it.
     */
    private var callback: TapMomentCallback? = null

    @JvmStatic
    fun setCallback(callback: TapMomentCallback?) {
        this.callback = callback
    }

    @JvmStatic
    fun getTapMomentCallback(): TapMomentCallback? = callback

    @JvmStatic
    fun open(activity: Activity) {
        TapTapMomentPlatform.open(activity, "/moment")
    }

    @JvmStatic
    fun openScene(activity: Activity, sceneId: String) {
        // The scene pair is added after client_id, so the URL ends with &scene_id=<id>.
        TapTapMomentPlatform.open(activity, "/moment", mapOf("scene_id" to sceneId))
    }

    @JvmStatic
    fun close() {
        TapTapMomentPlatform.close()
    }

    @JvmStatic
    fun closeWithConfirmWindow(title: String, message: String) {
        TapTapMomentPlatform.closeWithConfirmWindow(title, message)
    }

    /** Starts a publish session; its success, fail or cancel is tracked with the same id. */
    @JvmStatic
    fun publish(activity: Activity, metaData: PublishMetaData) {
        val sessionId = UUID.randomUUID().toString()
        // Written before tracking and opening, so the start event and the page's later results
        // carry one id; each new publish overwrites it.
        TapMomentInternal.currentPublishSessionId = sessionId
        MomentTracker.trackStart("publish", sessionId)
        TapTapMomentPlatform.open(activity, "/moment/publish", mapOf("data" to TapJson.json.encodeToString(metaData)))
    }
}
