/*
 * Part of the backend stand-in (BackendStandIn.kt): media. The own library and the public clips
 * list; the stand-in keeps no media yet, so both are empty.
 */
package de.quaririx.stub.backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.security.MessageDigest
import java.time.LocalDate


class Media(backend: BackendStandIn) : Area(backend) {


    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, raw, caller) = c
        return when ("$method $path") {
            "GET /api/me/library" -> caller?.let { 200 to mapOf("clips" to emptyList<Any>()) } ?: unauthorized(ex)
            "GET /api/clips" -> 200 to mapOf("clips" to emptyList<Any>())
            else -> {
                null
            }
        }
    }
}
