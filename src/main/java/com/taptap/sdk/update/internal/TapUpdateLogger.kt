/*
 * Forwards update-module log messages to TapLogger, tagging each with LOGGER_TAG.
 */
package com.taptap.sdk.update.internal

import com.taptap.sdk.kit.internal.TapLogger

internal const val LOGGER_TAG = "TapUpdateLog"

internal fun logInfo(msg: String) {
    TapLogger.logi(LOGGER_TAG, msg)
}

internal fun logDebug(msg: String) {
    TapLogger.logd(LOGGER_TAG, msg)
}

/**
 * The message may be null; the throwable is required.
 */
internal fun logError(msg: String?, t: Throwable) {
    TapLogger.loge(LOGGER_TAG, msg, t)
}
