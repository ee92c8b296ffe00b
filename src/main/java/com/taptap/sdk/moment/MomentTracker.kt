/*
 * Builds business log events for the TapMoment module and sends them through an openlog resolved
 * lazily from the service manager. Each track method builds a string map holding func_name, plus
 * session_id for every method except init, and merges in the caller's params. The map is
 * serialized to JSON and reported under a fixed action name, as the only value of an "args" key.
 * If serialization fails, the literal text "json convert error" is sent instead.
 */
package com.taptap.sdk.moment

import com.taptap.sdk.common.services.OpenLogService
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.openlog.ITapOpenlog
import com.taptap.sdk.servicemanager.ServiceManager
import kotlinx.serialization.encodeToString

/**
 * BI 日志上报
 */
internal object MomentTracker {
    /**
     * Resolved once, on first use, so the service only needs to be registered before the first
     * event is tracked.
     */
    private val openLogService: OpenLogService by lazy {
        ServiceManager.getService(OpenLogService::class.java) as OpenLogService
    }
    /**
     * Nullable: when no openlog is obtained, reportBizLog still writes the local log line but the
     * event is dropped.
     */
    private val loggerHelper: ITapOpenlog? by lazy { openLogService.obtainOpenlog("TapMoment", "4.5.5") }

    private fun reportBizLog(action: String, paramMap: Map<String, String> = emptyMap()) {
        TapLogger.logi("TapMomentLog", "reportBizLog: action=$action, params=$paramMap")
        loggerHelper?.reportBusinessLog(action, paramMap)
    }

    // Serializes the map to JSON; returns null and logs the error if serialization fails
    private fun Map<String, String>.toJson(): String? {
        return try {
            TapJson.json.encodeToString(this)
        } catch (e: Exception) {
            TapLogger.loge("TapJson", throwable = e)
            null
        }
    }

    internal fun trackInit() {
        val argsMap = mutableMapOf<String, String>(
            "func_name" to "init"
        )
        // Init events carry no session_id, unlike the other actions.
        reportBizLog("init", mapOf("args" to (argsMap.toJson() ?: "json convert error")))
    }

    internal fun trackStart(funcName: String, sessionId: String, params: Map<String, String> = emptyMap()) {
        val argsMap = mutableMapOf<String, String>(
            "func_name" to funcName,
            "session_id" to sessionId
        )
        // Params are merged after the base keys, so a param named session_id replaces the given
        // sessionId, for example {"session_id":"x"} overrides "abc".
        argsMap.putAll(params)
        reportBizLog("start", mapOf("args" to (argsMap.toJson() ?: "json convert error")))
    }

    internal fun trackSuccess(funcName: String, sessionId: String, params: Map<String, String> = emptyMap()) {
        val argsMap = mutableMapOf<String, String>(
            "func_name" to funcName,
            "session_id" to sessionId
        )
        argsMap.putAll(params)
        reportBizLog("success", mapOf("args" to (argsMap.toJson() ?: "json convert error")))
    }

    internal fun trackFail(
        funcName: String,
        sessionId: String,
        params: Map<String, String> = emptyMap(),
        errorCode: Int? = null,
        errorMessage: String? = null
    ) {
        val argsMap = mutableMapOf<String, String>(
            "func_name" to funcName,
            "session_id" to sessionId
        )
        argsMap.putAll(params)
        // Error fields are written after params, so they replace any same-named keys the caller
        // passed.
        if (errorCode != null) argsMap["error_code"] = errorCode.toString()
        if (errorMessage != null) argsMap["error_msg"] = errorMessage
        reportBizLog("fail", mapOf("args" to (argsMap.toJson() ?: "json convert error")))
    }

    internal fun trackCancel(funcName: String, sessionId: String, params: Map<String, String> = emptyMap()) {
        val argsMap = mutableMapOf<String, String>(
            "func_name" to funcName,
            "session_id" to sessionId
        )
        argsMap.putAll(params)
        reportBizLog("cancel", mapOf("args" to (argsMap.toJson() ?: "json convert error")))
    }
}
