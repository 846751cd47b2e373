/*
 * Part of the backend stand-in (BackendStandIn.kt): the rounds of a running battle (Battles.kt).
 * Each running battle's clock: 30 s before its round ends both hosts' rooms get `battle-timer-warning`
 * (`battleId`, `secondsLeft`, `round`, `canExtend` while fewer than five rounds ran, `endsAt`, `serverZeit`);
 * the hosts vote with S3 `battle-extend-vote` (`battleId`, `vote`): two yes votes start the next round of
 * 300 s (`battle-extended` to both rooms), a no or no answer ends the battle at its time (`battle-ended`).
 * A viewer who joins a battling room gets the battle as it stands: `battle-started` with the round and the
 * time left, then `battle-score-update`. The challenged host may answer an invite over S3
 * (`battle-invite-response`) as over REST. In-memory state only.
 */
package de.quaririx.stub.backend

import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

/** The clock of one battle: its round, when the round ends, the warned round and the hosts' votes by account id. */
class BattleRound(@Volatile var endsAt: Long) {
    @Volatile var round = 1
    @Volatile var warned = 0
    val votes = ConcurrentHashMap<Int, Boolean>()
}

class BattleRounds(backend: BackendStandIn) : Area(backend) {

    val rounds = ConcurrentHashMap<Int, BattleRound>()
    private val maxRounds = 5
    private val roundMs = 300_000L
    private val warnMs = 30_000L

    init {
        backend.battles.onStarted += { b -> if (b.kind == "battle") start(b) }
        // A viewer joining a battling room is given the running battle: its round, time left and scores.
        backend.rooms.onJoin += { room, member ->
            val b = backend.battles.running(room)
            val r = b?.let { rounds[it.id] }
            if (b != null && r != null && !member.host) {
                val now = System.currentTimeMillis()
                member.client.sendEvent("battle-started", mapOf("battleId" to b.id.toString(), "room1" to b.challenger.id, "room2" to b.challenged.id,
                    "challengerRoomId" to b.challenger.id, "challengedRoomId" to b.challenged.id, "lobby" to b.lobby,
                    "durationSeconds" to ((r.endsAt - now + 999) / 1000).coerceAtLeast(0), "round" to r.round,
                    "endsAt" to r.endsAt, "serverZeit" to now))
                member.client.sendEvent("battle-score-update", mapOf("battleId" to b.id.toString(), "scores" to backend.battles.scores(b)))
            }
        }
    }

    /** When [b]'s round ends (its start plus its length until a clock runs). */
    fun endsAt(b: Battle): Long = rounds[b.id]?.endsAt ?: (b.startedAt + b.durationSeconds * 1000L)

    fun round(b: Battle): Int = rounds[b.id]?.round ?: 1

    /** Runs [b]'s clock until it ends: the warning before each round's end, the end at its time. */
    private fun start(b: Battle) {
        val r = BattleRound(b.startedAt + b.durationSeconds * 1000L)
        rounds[b.id] = r
        thread(isDaemon = true, name = "battle-${b.id}") {
            while (b.status == "running") {
                val now = System.currentTimeMillis()
                runCatching { synchronized(r) {
                    if (now >= r.endsAt) backend.battles.end(b, null)
                    else if (r.endsAt - now <= warnMs && r.warned < r.round) {
                        r.warned = r.round
                        r.votes.clear()
                        backend.battles.both(b, "battle-timer-warning", mapOf("battleId" to b.id.toString(),
                            "secondsLeft" to ((r.endsAt - now + 999) / 1000), "round" to r.round, "maxRounds" to maxRounds,
                            "canExtend" to (r.round < maxRounds), "endsAt" to r.endsAt, "serverZeit" to now))
                    }
                } }
                Thread.sleep(250)
            }
            rounds.remove(b.id)
        }
    }

    override fun route(c: Call): Pair<Int, Any>? = null

    override fun sockets(s: Sockets) {
        // A host of the battle votes on the next round; both yes votes, after the warning, extend it.
        s.on("battle-extend-vote") { _, me, data, _ ->
            val d = data as? JsonObject ?: return@on
            val b = d.str("battleId")?.toIntOrNull()?.let { backend.battles.battles[it] }
                ?.takeIf { it.status == "running" && me != null && (it.challenger.host === me || it.challenged.host === me) } ?: return@on
            val r = rounds[b.id]?.takeIf { it.warned == it.round && it.round < maxRounds } ?: return@on
            synchronized(r) {
                r.votes[me!!.id] = d.get("vote")?.takeIf { it.isJsonPrimitive }?.asBoolean == true
                if (r.votes[b.challenger.host.id] == true && r.votes[b.challenged.host.id] == true) {
                    val now = System.currentTimeMillis()
                    r.votes.clear()
                    r.round++
                    r.endsAt = now + roundMs
                    backend.battles.both(b, "battle-extended", mapOf("battleId" to b.id.toString(), "round" to r.round, "maxRounds" to maxRounds,
                        "durationMs" to roundMs, "endsAt" to r.endsAt, "serverZeit" to now))
                }
            }
        }
        // The challenged host answers an invite on the socket.
        s.on("battle-invite-response") { _, me, data, _ ->
            val d = data as? JsonObject ?: return@on
            if (me != null) backend.battles.respond(me, d.str("battleId")?.toIntOrNull(), "battle", d.get("accepted")?.takeIf { it.isJsonPrimitive }?.asBoolean == true)
        }
    }
}
