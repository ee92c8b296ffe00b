// Stand-in for the TapTap SDK's open-log reporter (outside package com.taptap.sdk.kit.internal.openlog).
package com.taptap.sdk.kit.internal.openlog

interface ITapOpenlog {
    fun reportBusinessLog(action: String, params: Map<String, String>)
}
