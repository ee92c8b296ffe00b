// Stand-in for the TapTap SDK's HTTP client (outside package com.taptap.sdk.kit.internal.http): GETs
// to https://<domain>, or to the system property tap.http.baseUrl when set.
package com.taptap.sdk.kit.internal.http

import com.taptap.sdk.login.TapTapLogin
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder

class TapHttp private constructor(private val module: String, private val version: String) {
    private var authorization = false
    private var domain = ""
    private var connectTimeout = 0
    private var readTimeout = 0

    fun get(path: String) = TapHttpRequest(path)

    class Builder internal constructor(module: String, version: String) {
        private val http = TapHttp(module, version)

        fun enableAuthorization() = apply { http.authorization = true }
        fun domain(host: String) = apply { http.domain = host }
        fun connectTimeout(ms: Int) = apply { http.connectTimeout = ms }
        // A GET sends no body, so there is nothing for a write timeout to bound.
        fun writeTimeout(ms: Int) = this
        fun readTimeout(ms: Int) = apply { http.readTimeout = ms }
        fun build() = http
    }

    inner class TapHttpRequest internal constructor(private val path: String) {
        private val queries = linkedMapOf<String, String>()
        private val headers = linkedMapOf<String, String>()
        /** Milliseconds to wait before retry n (from 0): 500, 1000, 2000, ... */
        val backoffHandler: (Int) -> Long = { retry -> 500L shl retry }

        fun addQuery(key: String, value: String) {
            queries[key] = value
        }

        fun addHeader(key: String, value: String) {
            headers[key] = value
        }

        /** Sends the GET; gives the status code and the (error) body. */
        internal fun send(): Pair<Int, String> {
            val query = queries.entries.joinToString("&") { (key, value) ->
                URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")
            }
            val base = System.getProperty("tap.http.baseUrl") ?: "https://$domain"
            val url = URI(base + path + if (query.isEmpty()) "" else "?$query").toURL()
            val connection = url.openConnection() as HttpURLConnection
            connection.connectTimeout = connectTimeout
            connection.readTimeout = readTimeout
            connection.setRequestProperty("User-Agent", "$module/$version")
            headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }
            val account = TapTapLogin.getCurrentTapAccount()
            if (authorization && account != null) connection.setRequestProperty("Authorization", "Bearer ${account.accessToken}")
            try {
                val code = connection.responseCode
                val body = if (code < 400) connection.inputStream else connection.errorStream
                return code to (body?.bufferedReader()?.use { it.readText() } ?: "")
            } finally {
                connection.disconnect()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(module: String, version: String) = Builder(module, version)
    }
}
