// Stand-in for the TapTap SDK's device and activity helpers (outside package
// com.taptap.sdk.kit.internal.utils).
package com.taptap.sdk.kit.internal.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Bundle

interface TapActivityLifecycleCallbacks {
    fun onActivityPaused(activity: Activity) {}
    fun onActivityResumed(activity: Activity) {}
}

object TapActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    private val callbacks = mutableListOf<TapActivityLifecycleCallbacks>()

    fun registerActivityLifecycleCallbacks(callback: TapActivityLifecycleCallbacks) {
        callbacks += callback
    }

    /** A new application is a new process: callbacks registered for an earlier one are dropped. */
    internal fun track(application: Application) {
        callbacks.clear()
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityPaused(activity: Activity) = callbacks.forEach { it.onActivityPaused(activity) }
    override fun onActivityResumed(activity: Activity) = callbacks.forEach { it.onActivityResumed(activity) }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

object DeviceUtils {
    /** [width, height] of the screen in px. */
    @JvmStatic
    fun getDeviceSize(context: Context): IntArray {
        val metrics = context.resources.displayMetrics
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }
}

val Float.dip: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
