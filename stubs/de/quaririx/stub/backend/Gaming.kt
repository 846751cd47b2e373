/*
 * Part of the backend stand-in (BackendStandIn.kt): the gaming profile's platforms. GET
 * api/me/gaming lists the caller's linked platforms (platform, platform_user_id, last_sync); PUT
 * links one (platform, platform_user_id), POST api/me/gaming/sync stamps a linked one's last_sync,
 * DELETE api/me/gaming/{platform} unlinks it. No platform is asked: the names stay as given.
 */
package de.quaririx.stub.backend

import java.time.Instant
import java.util.concurrent.ConcurrentHashMap

class Gaming(backend: BackendStandIn) : Area(backend) {

    /** Linked platforms per account id: platform -> (platform_user_id, last_sync). */
    val linked = ConcurrentHashMap<Int, MutableMap<String, Pair<String, String?>>>()

    private fun profile(a: Account): Map<String, Any?> = mapOf(
        "platforms" to linked[a.id].orEmpty().map { (platform, v) ->
            mapOf("platform" to platform, "platform_user_id" to v.first, "last_sync" to v.second)
        },
    )

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, _, caller) = c
        if (path != "/api/me/gaming" && !path.startsWith("/api/me/gaming/")) return null
        val me = caller ?: return unauthorized(ex)
        val own = linked.computeIfAbsent(me.id) { ConcurrentHashMap() }
        return when {
            method == "GET" && path == "/api/me/gaming" -> 200 to profile(me)
            method == "PUT" && path == "/api/me/gaming" -> {
                val platform = json.str("platform")?.trim().orEmpty()
                val userId = json.str("platform_user_id")?.trim().orEmpty()
                if (platform.isEmpty() || userId.isEmpty()) return 400 to mapOf("error" to "platform und platform_user_id fehlen")
                own[platform] = userId to null
                200 to mapOf("ok" to true)
            }
            method == "POST" && path == "/api/me/gaming/sync" -> {
                val platform = json.str("platform") ?: return 400 to mapOf("error" to "platform fehlt")
                val v = own[platform] ?: return 404 to mapOf("error" to "nicht verknüpft")
                own[platform] = v.first to Instant.now().toString()
                200 to profile(me)
            }
            method == "DELETE" -> {
                val platform = path.removePrefix("/api/me/gaming/")
                if (own.remove(platform) == null) 404 to mapOf("error" to "nicht verknüpft") else 200 to mapOf("ok" to true)
            }
            else -> null
        }
    }
}
