// Stand-in for the TapTap SDK's HTTP answer parsing and retry rules (outside package
// com.taptap.sdk.kit.internal.http.hanlder).
package com.taptap.sdk.kit.internal.http.hanlder

import com.taptap.sdk.kit.internal.exception.TapTapException
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull

interface TapHttpParser<T> {
    fun parse(code: Int, body: String): Result<T>

    /**
     * {"success": true, "data": {...}}: data goes to [dataParser], whose null is a success holding null.
     * Anything else is a failure with data's "msg", else the body.
     */
    class SdkDefaultParser<T>(private val dataParser: (JsonObject?) -> T?) : TapHttpParser<T> {
        override fun parse(code: Int, body: String): Result<T> {
            val envelope = runCatching { TapJson.json.parseToJsonElement(body) as JsonObject }.getOrNull()
            val data = envelope?.get("data") as? JsonObject
            if (code in 200..299 && (envelope?.get("success") as? JsonPrimitive)?.booleanOrNull == true) {
                @Suppress("UNCHECKED_CAST")
                return Result.success(dataParser(data) as T)
            }
            val message = (data?.get("msg") as? JsonPrimitive)?.contentOrNull ?: body.ifEmpty { "HTTP $code" }
            return Result.failure(TapTapException(message))
        }
    }
}

interface TapHttpRetry {
    /** Milliseconds to wait before retry number [retry] (from 0) after an I/O failure, or null to give up. */
    fun delayBefore(retry: Int): Long?

    class SdkDefault(private val backoffHandler: (Int) -> Long) : TapHttpRetry {
        override fun delayBefore(retry: Int) = if (retry < 3) backoffHandler(retry) else null
    }
}
