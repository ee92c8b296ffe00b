// Stand-in for the TapTap SDK's HTTP call (outside package com.taptap.sdk.kit.internal.http.call).
package com.taptap.sdk.kit.internal.http.call

import com.taptap.sdk.kit.internal.http.TapHttp
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.io.IOException

class TapHttpCall<T>(
    private val request: TapHttp.TapHttpRequest,
    private val parser: TapHttpParser<T>,
    private val retry: TapHttpRetry,
) {
    /** Sends the request (again after an I/O failure while [retry] allows) and parses the answer. */
    suspend fun enqueueResult(): Result<T> {
        var retries = 0
        while (true) {
            try {
                val (code, body) = withContext(Dispatchers.IO) { request.send() }
                return parser.parse(code, body)
            } catch (e: IOException) {
                delay(retry.delayBefore(retries++) ?: return Result.failure(e))
            }
        }
    }
}
