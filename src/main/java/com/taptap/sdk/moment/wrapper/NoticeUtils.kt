/*
 * Fetches notice or reminder data for a client id from the "/feed/v1/reminder-with-user" endpoint
 * through a suspending HTTP call. encodeXua builds a URL-encoded X-UA string from the region type
 * and the default locale, and getNoticeInfo appends it to the client_id query value. The
 * response's JSON object is decoded into NoticeInfo. A missing or undecodable payload makes the
 * parser return null.
 */
package com.taptap.sdk.moment.wrapper

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.moment.TapMomentApi
import com.taptap.sdk.moment.TapMomentInternal
import com.taptap.sdk.moment.legacy.entity.NoticeInfo
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Locale

class NoticeUtils private constructor() {

    companion object {

        /**
         * Region type 0 picks one product name and any other value picks the other. The language
         * and country come from the default locale, so an empty country leaves "LOC=" with no
         * value. The whole string is URL-encoded once, so "V=1&PN=..." becomes "V%3D1%26PN%3D..."
         * and travels as a single value.
         */
        private fun encodeXua(): String {
            var xua =
                "V=1&PN=" + (if (TapMomentInternal.regionType == 0) "itkMoments" else "itkMomentsIntl")
            xua = "$xua&VN_CODE=405050000&VN=4.5.5"
            val locale = Locale.getDefault()
            xua += "&LANG=" + locale.language
            xua += "&LOC=" + locale.country
            return URLEncoder.encode(xua, "UTF-8")
        }

        suspend fun getNoticeInfo(clientId: String): Result<NoticeInfo?> {
            var xuaStr = ""
            try {
                // The "&X-UA=" prefix is joined onto the client_id value rather than added as a
                // separate query, so X-UA travels inside that parameter.
                xuaStr = "&X-UA=${encodeXua()}"
            } catch (e: UnsupportedEncodingException) {
                // Without an encodable X-UA the request is sent with the plain client id
            }
            val queries = mapOf("client_id" to clientId + xuaStr)
            val headers = emptyMap<String, String>()

            val param = TapMomentApi.netApi.get("/feed/v1/reminder-with-user")
            for ((key, value) in queries) {
                param.addQuery(key, value)
            }
            for ((key, value) in headers) {
                param.addHeader(key, value)
            }
            val call = TapHttpCall(
                param,
                TapHttpParser.SdkDefaultParser<NoticeInfo> { data: JsonObject? ->
                    if (data != null) {
                        // A decode exception is logged and turned into a null result instead of
                        // being thrown out of the parser.
                        try {
                            val json = TapJson.json
                            json.decodeFromJsonElement(json.serializersModule.serializer<NoticeInfo>(), data)
                        } catch (e: Exception) {
                            TapLogger.loge("TapJson", null, e)
                            null
                        }
                    } else {
                        null
                    }
                },
                TapHttpRetry.SdkDefault(param.backoffHandler)
            )
            // This suspends until the call completes. Retries follow the request's own backoff
            // handler.
            return call.enqueueResult()
        }

    }
}
