// Stand-in for the TapTap SDK's open-log service (outside package com.taptap.sdk.common.services):
// instead of the log server it writes each event to the log, tag TapOpenlog.
package com.taptap.sdk.common.services

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.openlog.ITapOpenlog

class OpenLogService {
    fun obtainOpenlog(module: String, version: String): ITapOpenlog = object : ITapOpenlog {
        override fun reportBusinessLog(action: String, params: Map<String, String>) {
            TapLogger.logi("TapOpenlog", "$module/$version $action $params")
        }
    }
}
