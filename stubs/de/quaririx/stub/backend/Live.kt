/*
 * Part of the backend stand-in (BackendStandIn.kt): live rooms. The public list, and per viewer the
 * rooms of those they follow and of friends, who follow each other (none across a block), and the own
 * recordings of ended lives, newest first. Tests start and end lives with [goLive] and [endLive];
 * ending one keeps its recording.
 */
package de.quaririx.stub.backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.security.MessageDigest
import java.time.LocalDate

/** A running live; its room is named after the host. */
class LiveRoom(val host: Account, val title: String, val category: String) {
    val startedAt: java.time.Instant = java.time.Instant.now()
    /** Entry as the host set it: a price in credits (0 = free), a show art ("ticket", "fsk18") and a DJ set. */
    @Volatile var preis: Int = 0
    @Volatile var showArt: String? = null
    @Volatile var dj: Boolean = false
    /** Viewers who paid the entry (Watch.kt). */
    val eingelassen: MutableSet<Int> = ConcurrentHashMap.newKeySet()
}

/** A saved recording of an ended live; only its host lists it. */
class Recording(val id: String, val owner: Account, val title: String, val createdAt: String)


class Live(backend: BackendStandIn) : Area(backend) {

    val liveRooms = ConcurrentHashMap<Int, LiveRoom>()
    private val nextRecording = AtomicInteger(1)
    val recordings = java.util.concurrent.CopyOnWriteArrayList<Recording>()

    /** Starts a live of [username] (as the media server reports it); one at a time, no guests. */
    fun goLive(username: String, title: String, category: String = "normal") {
        val host = accounts.getValue(username.lowercase())
        require(!host.guest) { "guests can't go live" }
        require(title.trim().length in 1..80) { "title: 1 to 80 characters" }
        check(liveRooms.putIfAbsent(host.id, LiveRoom(host, title.trim(), category)) == null) { "$username is already live" }
    }

    /** Ends the live of [username]; the media server keeps its recording. */
    fun endLive(username: String) {
        val host = accounts.getValue(username.lowercase())
        val room = checkNotNull(liveRooms.remove(host.id)) { "$username is not live" }
        backend.rooms.streamEnded(host.username)
        recordings += Recording("aufnahme${nextRecording.getAndIncrement()}", host, room.title, java.time.Instant.now().toString())
    }

    /** Running lives, oldest first; none across a block with the caller. */
    private fun visibleRooms(caller: Account?): List<LiveRoom> = liveRooms.values.sortedWith(compareBy({ it.startedAt }, { it.host.id }))
        .filter { caller == null || (it.host.id !in caller.blocked && caller.id !in it.host.blocked) }

    private fun room(r: LiveRoom) = mapOf(
        "id" to r.host.username, "username" to r.host.username, "host" to r.host.username,
        "display_name" to (r.host.profile["displayName"] ?: r.host.username), "title" to r.title,
        "category" to r.category, "is_live" to true, "live" to true, "started_at" to r.startedAt.toString(),
        "viewers" to 0, "viewer_count" to 0,
    )

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, json, ex, raw, caller) = c
        return when ("$method $path") {
            "GET /api/live/status" -> 200 to mapOf("isLive" to false)
            "GET /api/rooms" -> 200 to visibleRooms(caller).map { room(it) }
            "GET /api/rooms/social" -> caller?.let { me ->
                val rooms = visibleRooms(me)
                val following = rooms.filter { it.host.id in me.following }
                200 to mapOf("rooms" to rooms.map { room(it) }, "following" to following.map { room(it) },
                    "friends" to following.filter { me.id in it.host.following }.map { room(it) })
            } ?: unauthorized(ex)
            "GET /api/recording/list" -> caller?.let { me ->
                200 to recordings.filter { it.owner === me }.reversed().map {
                    mapOf("id" to it.id, "title" to it.title, "url" to "${baseUrl}media/recordings/${it.id}.mp4",
                        "created_at" to it.createdAt)
                }
            } ?: unauthorized(ex)
            else -> {
                null
            }
        }
    }
}
