// Stand-in for the TapTap SDK's core (outside package com.taptap.sdk.core): its start-up, its options
// and its event service (which keeps the user and logs each call instead of sending it).
package com.taptap.sdk.core

import android.app.Application
import android.content.Context
import com.taptap.sdk.common.services.OpenLogService
import com.taptap.sdk.compliance.option.TapTapComplianceOptions
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.utils.TapActivityLifecycleTracker
import com.taptap.sdk.servicemanager.ServiceManager
import com.taptap.sdk.startup.annotation.Initialize
import com.taptap.sdk.startup.task.InitializeTask
import org.json.JSONObject
import java.util.ServiceLoader

class TapTapSdkOptions(clientId: String, clientToken: String, region: Int) :
    com.taptap.sdk.initializer.api.option.TapTapSdkOptions(clientId, clientToken, region)

object TapTapSdk {
    private var application: Application? = null

    /**
     * Starts the SDK once per application: activity tracking, the open-log service, then every
     * registered InitializeTask, each after the present tasks its @Initialize names.
     */
    @JvmStatic
    fun init(context: Context, options: TapTapSdkOptions, complianceOptions: TapTapComplianceOptions?) {
        val app = context.applicationContext as Application
        if (app === application) return
        application = app
        TapActivityLifecycleTracker.track(app)
        ServiceManager.registerService(OpenLogService::class.java, OpenLogService())
        val tasks = ServiceLoader.load(InitializeTask::class.java, InitializeTask::class.java.classLoader)
            .associateByTo(mutableMapOf()) { it.javaClass.name }
        fun runTask(name: String) {
            val task = tasks.remove(name) ?: return
            task.javaClass.getAnnotation(Initialize::class.java)?.dependsOn?.forEach { runTask(it) }
            task.execute(app, options)
        }
        tasks.keys.toList().forEach { runTask(it) }
    }
}

object TapTapEvent {
    var userId: String? = null
        private set
    /** Every property set so far, merged. */
    val properties = JSONObject()

    @JvmStatic
    fun setUserId(userId: String, properties: JSONObject) {
        this.userId = userId
        merge(properties)
        TapLogger.logi("TapTapEvent", "setUserId $userId $properties")
    }

    @JvmStatic
    fun userUpdate(properties: JSONObject) {
        merge(properties)
        TapLogger.logi("TapTapEvent", "userUpdate $properties")
    }

    private fun merge(update: JSONObject) = update.keys().forEach { properties.put(it, update.get(it)) }
}
