// Stands in for the moment server: answers GET /feed/v1/reminder-with-user from
// reminders.properties (client id -> reminder JSON) next to this file. main([port]) starts it.
package com.taptap.sdk.moment.server

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Properties

object MomentServer {
    private val reminders = Properties().apply {
        MomentServer::class.java.getResourceAsStream("reminders.properties")!!.use { load(it) }
    }

    /** Serves on the loopback [port] (0 picks a free one) until stopped. */
    @JvmStatic
    fun start(port: Int): HttpServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/feed/v1/reminder-with-user") { exchange ->
            // The client_id value is "<client id>&X-UA=<encoded X-UA>".
            val clientId = exchange.requestURI.rawQuery.orEmpty().split('&')
                .firstOrNull { it.startsWith("client_id=") }
                ?.let { URLDecoder.decode(it.removePrefix("client_id="), "UTF-8").substringBefore("&X-UA=") }
            val reminder = clientId?.let { reminders.getProperty(it) }
            val body = (if (reminder != null) """{"success":true,"data":$reminder}"""
            else """{"success":false,"data":{"code":404,"msg":"unknown client"}}""").toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        return server
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val server = start(args.firstOrNull()?.toInt() ?: 8080)
        println("Moment server on http://127.0.0.1:${server.address.port}")
    }
}
