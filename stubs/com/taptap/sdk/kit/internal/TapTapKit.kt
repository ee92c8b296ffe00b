// Stand-in for the TapTap SDK's kit (outside package com.taptap.sdk.kit.internal): its logger and
// its RND switch.
package com.taptap.sdk.kit.internal

import android.util.Log

object TapTapKit {
    /** Points the modules at the SDK's RND hosts; off unless set. */
    var isRND = false
}

object TapLogger {
    @JvmStatic
    fun logi(tag: String, msg: String? = null, throwable: Throwable? = null) {
        Log.i(tag, msg.orEmpty(), throwable)
    }

    @JvmStatic
    fun logd(tag: String, msg: String? = null, throwable: Throwable? = null) {
        Log.d(tag, msg.orEmpty(), throwable)
    }

    @JvmStatic
    fun loge(tag: String, msg: String? = null, throwable: Throwable? = null) {
        Log.e(tag, msg.orEmpty(), throwable)
    }
}
