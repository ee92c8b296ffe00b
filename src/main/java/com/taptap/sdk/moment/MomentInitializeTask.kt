/*
 * Wires the moment module into SDK startup. execute stores the region and client id from the
 * options and initializes the platform helper. It then registers activity pause and resume hooks,
 * installs a local broadcast receiver and sends one startup code. Each event looks up the current
 * moment callback when it fires and turns into a fixed integer code plus an optional string.
 * Publish outcomes are also reported to MomentTracker under the current publish session id.
 */
package com.taptap.sdk.moment

import android.app.Activity
import android.content.Context
import com.taptap.sdk.initializer.api.option.TapTapSdkOptions
import com.taptap.sdk.kit.internal.utils.TapActivityLifecycleCallbacks
import com.taptap.sdk.kit.internal.utils.TapActivityLifecycleTracker
import com.taptap.sdk.moment.legacy.utils.SimpleLocalBroadcastManager
import com.taptap.sdk.moment.legacy.utils.TapTapMomentPlatform
import com.taptap.sdk.startup.annotation.Initialize
import com.taptap.sdk.startup.task.InitializeTask

@Initialize(
    dependsOn = [
        "com.taptap.sdk.gid.internal.GidInitializeTask",
        "com.taptap.sdk.db.internal.DBInitializeTask",
        "com.taptap.sdk.login.internal.LoginInitializeTask"
    ]
)
internal class MomentInitializeTask : InitializeTask {

    /**
     * Maps each known action string to one callback code; actions that match no branch are
     * ignored.
     */
    private fun registerBroadcast() {
        val broadcastManager = SimpleLocalBroadcastManager.getInstance()
        // Clears any receiver already held by the manager before this one is added.
        broadcastManager.unRegisterReceiver()
        broadcastManager.registerReceiver { action, data ->
            val callback = TapTapMoment.getTapMomentCallback() ?: return@registerReceiver
            when (action) {
                "appear.moment.taptap.action" -> {
                    callback.onCallback(30000, "")
                }

                "disappear.moment.taptap.action" -> {
                    callback.onCallback(30100, "")
                }

                "close_confirm.moment.taptap.action" -> {
                    callback.onCallback(50100, "")
                }

                "close_cancel.moment.taptap.action" -> {
                    callback.onCallback(50000, "")
                }

                "publish_success.moment.taptap.action" -> {
                    // Tracking runs before the callback, reading whatever publish session id
                    // TapMomentInternal holds at that moment.
                    MomentTracker.trackSuccess("publish", sessionId = TapMomentInternal.currentPublishSessionId)
                    callback.onCallback(10000, "")
                }

                "publish_fail.moment.taptap.action" -> {
                    MomentTracker.trackFail(
                        "publish",
                        sessionId = TapMomentInternal.currentPublishSessionId,
                        errorCode = -1,
                        errorMessage = "publish fail"
                    )
                    callback.onCallback(10100, "")
                }

                "publish_cancel.moment.taptap.action" -> {
                    MomentTracker.trackCancel("publish", sessionId = TapMomentInternal.currentPublishSessionId)
                    callback.onCallback(10200, "")
                }

                "scene_event.moment.taptap.action" -> {
                    // The cast is nullable, so a missing "event" entry passes null to the
                    // callback.
                    callback.onCallback(70000, data["event"] as String?)
                }

                "login_success.moment.taptap.action" -> {
                    callback.onCallback(60000, data["token"] as String?)
                }
            }
        }
    }

    override fun execute(context: Context, options: TapTapSdkOptions) {
        // Region and client id are stored before the platform and listeners start.
        TapMomentInternal.regionType = options.region
        TapMomentInternal.clientId = options.clientId

        TapTapMomentPlatform.init(context)
        TapActivityLifecycleTracker.registerActivityLifecycleCallbacks(object :
            TapActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                // Pause reports 500 and resume reports 600, each only when a callback is set.
                val callback = TapTapMoment.getTapMomentCallback() ?: return
                callback.onCallback(500, "")
            }

            override fun onActivityResumed(activity: Activity) {
                val callback = TapTapMoment.getTapMomentCallback() ?: return
                callback.onCallback(600, "")
            }
        })
        registerBroadcast()
        // Sent once per execute call, and only if a callback is already registered.
        TapTapMoment.getTapMomentCallback()?.onCallback(40000, "")

        MomentTracker.trackInit()
    }
}
