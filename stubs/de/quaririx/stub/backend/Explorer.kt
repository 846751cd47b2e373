/*
 * Part of the backend stand-in (BackendStandIn.kt): the explorer. Streamers (who is live now, then
 * who streamed before), the streamers' leaderboard of a period (by number of lives started in it),
 * and the week's galaxy war and civilizations' KE. The stand-in keeps no civilizations, so the
 * galaxy lists hold none; the week and its end are computed. Also the creator's own numbers: the
 * analytics summary and the creator checklist, from the own lives (the media server's recordings
 * carry no start time, so their durations count 0 s; viewers, likes and gifts aren't counted).
 */
package de.quaririx.stub.backend

import java.time.Instant
import java.time.ZoneOffset
import java.time.temporal.IsoFields

class Explorer(backend: BackendStandIn) : Area(backend) {

    private val live get() = backend.live

    /** Lives started since [since] per host (running ones and ended ones, by their recording). */
    private fun livesSince(since: Instant): Map<Account, Int> =
        (live.liveRooms.values.filter { it.startedAt >= since }.map { it.host } +
            live.recordings.filter { Instant.parse(it.createdAt) >= since }.map { it.owner })
            .groupingBy { it }.eachCount()

    private fun hidden(a: Account, caller: Account?) = caller != null && (a.id in caller.blocked || caller.id in a.blocked)

    private fun streamers(caller: Account?): List<Map<String, Any?>> =
        livesSince(Instant.EPOCH).keys.plus(live.liveRooms.values.map { it.host }).distinct()
            .filter { !hidden(it, caller) }
            .sortedWith(compareByDescending<Account> { live.liveRooms.containsKey(it.id) }.thenBy { it.id })
            .map {
                val isLive = live.liveRooms.containsKey(it.id)
                mapOf("id" to it.id, "username" to it.username, "status" to if (isLive) "live" else "offline",
                    "is_live" to isLive, "viewers" to 0, "role" to "user", "stream_role" to "host")
            }

    private fun leaderboard(period: String, caller: Account?): List<Map<String, Any?>> {
        val days = when (period) { "day" -> 1L; "week" -> 7L; "month" -> 30L; else -> 36_500L }
        return livesSince(Instant.now().minusSeconds(days * 86_400)).filterKeys { !hidden(it, caller) }.entries
            .sortedWith(compareByDescending<Map.Entry<Account, Int>> { it.value }.thenBy { it.key.id })
            .mapIndexed { i, (a, n) ->
                mapOf("username" to a.username, "display_name" to (a.profile["displayName"] ?: a.username),
                    "stream_count" to n, "peak_viewers" to 0, "total_gifts" to 0, "rank" to i + 1)
            }
    }

    private fun week(): Map<String, Any> {
        val today = today()
        val end = today.with(java.time.DayOfWeek.MONDAY).plusWeeks(1).atStartOfDay().toInstant(ZoneOffset.UTC)
        return mapOf("week" to today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR), "year" to today.get(IsoFields.WEEK_BASED_YEAR),
            "ends_at" to end.toString())
    }

    private fun followers(a: Account) = accounts.values.count { a.id in it.following }

    private fun analytics(me: Account): Map<String, Any?> {
        val ended = live.recordings.filter { it.owner === me }.reversed()
        val running = live.liveRooms[me.id]
        val seconds = running?.let { java.time.Duration.between(it.startedAt, Instant.now()).seconds } ?: 0L
        return mapOf(
            "summary" to mapOf("total_streams" to ended.size + (if (running != null) 1 else 0), "total_seconds" to seconds,
                "max_peak" to 0, "avg_peak" to 0.0, "total_likes" to 0, "total_credits" to 0),
            "recent" to ended.take(10).mapIndexed { i, r ->
                mapOf("id" to ended.size - i, "started_at" to r.createdAt, "ended_at" to r.createdAt, "duration_sec" to 0)
            },
            "followers" to followers(me),
        )
    }

    private fun checklist(me: Account): Map<String, Any?> {
        val streams = live.recordings.count { it.owner === me } + (if (live.liveRooms.containsKey(me.id)) 1 else 0)
        val items = listOf(
            mapOf("id" to "profil", "title" to "Profil ausfüllen", "description" to "Schreib eine Bio",
                "done" to !me.profile["bio"].isNullOrBlank(), "action" to "profile"),
            mapOf("id" to "erster_stream", "title" to "Erster Livestream", "description" to "Geh zum ersten Mal live",
                "done" to (streams > 0), "action" to "go_live"),
            mapOf("id" to "erster_follower", "title" to "Erster Follower", "description" to "Gewinne deinen ersten Follower",
                "done" to (followers(me) > 0), "action" to "share_profile"),
        )
        return mapOf("ok" to true, "completion" to items.count { it["done"] == true } * 100 / items.size, "items" to items,
            "metrics" to mapOf("credits" to (me.balances["CREDITS"] ?: 0L), "total_streams" to streams, "total_seconds" to 0,
                "public_clips" to 0, "gift_count" to 0, "gift_credits" to 0, "followers" to followers(me)))
    }

    override fun route(c: Call): Pair<Int, Any>? = when ("${c.method} ${c.path}") {
        "GET /api/users/streamers" -> 200 to mapOf("streamers" to streamers(c.caller))
        "GET /api/leaderboard" -> {
            val q = query(c.ex)
            if ((q["type"] ?: "streamers") != "streamers") 400 to mapOf("ok" to false, "error" to "unknown type")
            else 200 to mapOf("ok" to true, "leaderboard" to leaderboard(q["period"] ?: "week", c.caller))
        }
        "GET /api/analytics/summary" -> c.caller?.let { 200 to analytics(it) } ?: unauthorized(c.ex)
        "GET /api/creator/checklist" -> c.caller?.let { 200 to checklist(it) } ?: unauthorized(c.ex)
        "GET /api/galaxy/war" -> 200 to mapOf("ok" to true, "territories" to emptyList<Any>()) + week()
        "GET /api/galaxy/ke" -> 200 to mapOf("ok" to true, "civs" to emptyList<Any>()) + week().minus("ends_at")
        else -> null
    }
}
