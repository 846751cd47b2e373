/*
 * Part of the backend stand-in (BackendStandIn.kt): the gaming week (Spektakel), GET
 * api/events/current. A week of battle evenings with its factions, set by the operator (tests:
 * [startWeek]); the battles, which run over the media server the stand-in doesn't have, are reported
 * with [battleEnd] (tests), which adds the winner's points to their faction and to them, and tells
 * every app socket (S2) `spektakel-battle-end`. Standings and the top streamers are counted from
 * those results.
 */
package de.quaririx.stub.backend

import java.time.LocalDate
import java.time.ZoneOffset
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class Events(backend: BackendStandIn) : Area(backend) {

    class Faction(val id: String, val name: String, val emoji: String, val color: String)
    private class Result(val winner: Account, val faction: Faction, val points: Long)

    @Volatile private var start: LocalDate? = null
    @Volatile private var season = 1
    private val factions = CopyOnWriteArrayList<Faction>()
    private val results = CopyOnWriteArrayList<Result>()
    /** A streamer's faction, from their first battle. */
    private val memberOf = ConcurrentHashMap<Int, String>()

    /** Starts a gaming week of seven battle evenings from [from] with [sides] (tests only). */
    fun startWeek(from: LocalDate, sides: List<Faction>, seasonNumber: Int = 1) {
        start = from
        season = seasonNumber
        factions.clear(); factions += sides
        results.clear(); memberOf.clear()
    }

    /** A battle of the week ended: [winner] of [factionId] won [points] (tests, as the media server reports). */
    fun battleEnd(winner: String, factionId: String, points: Long) {
        val account = accounts.getValue(winner.lowercase())
        val faction = factions.first { it.id == factionId }
        check(memberOf.putIfAbsent(account.id, factionId)?.let { it == factionId } != false) { "$winner plays for another faction" }
        results += Result(account, faction, points)
        backend.sockets.toAll("spektakel-battle-end", mapOf("winner" to account.username, "faction" to factionId, "points" to points))
    }

    private fun current(): Map<String, Any?> {
        val from = start ?: return emptyMap()
        val ends = from.plusDays(7)
        val now = java.time.Instant.now()
        val evening = { d: LocalDate -> d.atTime(20, 0).toInstant(ZoneOffset.UTC) }
        val live = (0L until 7L).map { from.plusDays(it) }.any { d -> !now.isBefore(evening(d)) && now.isBefore(evening(d).plusSeconds(7200)) }
        val standings = factions.map { f -> f to results.filter { it.faction === f }.sumOf { it.points } }
            .sortedByDescending { it.second }
        val streamers = results.groupBy { it.winner }.map { (a, r) -> a to r.sumOf { it.points } }.sortedByDescending { it.second }
        return mapOf(
            "is_live" to live,
            "next_event_at" to (0L until 7L).map { evening(from.plusDays(it)) }.firstOrNull { it.isAfter(now) }?.toString(),
            "event_ends_at" to evening(ends.minusDays(1)).plusSeconds(7200).toString(),
            "factions" to standings.mapIndexed { i, (f, score) ->
                mapOf("id" to f.id, "name" to f.name, "emoji" to f.emoji, "color" to f.color, "score" to score,
                    "members" to memberOf.values.count { it == f.id }, "rank" to i + 1)
            },
            "top_streamers" to streamers.take(10).mapIndexed { i, (a, score) ->
                mapOf("username" to a.username, "civ" to memberOf[a.id], "score" to score, "rank" to i + 1)
            },
            "schedule" to (0L until 7L).map { from.plusDays(it) }.map { d ->
                val at = evening(d)
                mapOf("day" to d.dayOfWeek.getDisplayName(java.time.format.TextStyle.SHORT, java.util.Locale.GERMAN), "time" to "20:00",
                    "type" to "battle", "title" to "Battle-Abend ${d.dayOfMonth}.${d.monthValue}.",
                    "status" to when { now.isBefore(at) -> "upcoming"; now.isBefore(at.plusSeconds(7200)) -> "live"; else -> "done" })
            },
            "season" to mapOf("number" to season, "ends_at" to ends.toString(), "days_left" to java.time.temporal.ChronoUnit.DAYS.between(today(), ends).coerceAtLeast(0)),
            "week_ends" to ends.toString(),
        )
    }

    override fun route(c: Call): Pair<Int, Any>? = if ("${c.method} ${c.path}" == "GET /api/events/current") 200 to current() else null
}
