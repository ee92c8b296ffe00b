/*
 * Sends authorized GET requests for the moment module and decodes the response data into a type
 * the caller chooses. Each call to get builds a request on the shared, lazily created client, adds
 * the query and header entries, and runs it through the default parser and retry policy.
 */
package com.taptap.sdk.moment

import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.http.TapHttp
import com.taptap.sdk.kit.internal.http.call.TapHttpCall
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpParser
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpRetry
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.serializer

object TapMomentApi {
    /**
     * Built on first access, so the host is read only then; a later change to regionType does not
     * affect this client.
     */
    val netApi: TapHttp by lazy {
        TapHttp.newBuilder("TapMoment", "4.5.5")
            .enableAuthorization()
            .domain(host)
            .connectTimeout(10_000)
            .writeTimeout(5_000)
            .readTimeout(5_000)
            .build()
    }

    /**
     * Inline with a reified T so the serializer for T can be looked up at each call site; the
     * language requires the members it uses, such as netApi, to be public.
     */
    suspend inline fun <reified T : Any> get(
        path: String,
        queryMap: Map<String, String>,
        headerMap: Map<String, String> = emptyMap(),
    ): Result<T> {
        val call = netApi.get(path).apply {
            queryMap.forEach { (key, value) -> this.addQuery(key, value) }
            headerMap.forEach { (key, value) -> this.addHeader(key, value) }
        }
        val httpCall = TapHttpCall(
            call,
            TapHttpParser.SdkDefaultParser(
                dataParser = { jsonObject: JsonObject? ->
                    // Decode the response data; a failure is logged and yields null
                    if (jsonObject == null) {
                        null
                    } else {
                        try {
                            val json = TapJson.json
                            json.decodeFromJsonElement(json.serializersModule.serializer<T?>(), jsonObject)
                        } catch (e: Exception) {
                            TapLogger.loge("TapJson", throwable = e)
                            null
                        }
                    }
                },
            ),
            TapHttpRetry.SdkDefault(call.backoffHandler),
        )
        return httpCall.enqueueResult()
    }

    /**
     * A regionType of 1 selects the global hosts; any other value selects the cn hosts.
     */
    val host: String
        get() = when (TapMomentInternal.regionType) {
            1 -> if (TapTapKit.isRND) "api-rnd.global.example" else "api.global.example"
            else -> if (TapTapKit.isRND) "api-rnd.cn.example" else "api.cn.example"
        }
}
