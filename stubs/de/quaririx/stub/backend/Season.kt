/*
 * Part of the backend stand-in (BackendStandIn.kt): the season and its advent calendar. The season
 * file (saison.example/api/saison.json, reached through the host setting) tells the app whether the
 * Christmas look is on; GET api/advent gives the 24 doors with their Funken, and which the caller has
 * opened. Over the live signaling socket (S3) a viewer opens today's door of a live room once they
 * have watched it long enough (the host at once), `advent-oeffnen`, which pays the door's Funken and
 * tells the room (`advent-tuer`); `advent-zaehler` counts the doors opened in a room today. The
 * season is the operator's: tests set it with [start], as the operator would.
 */
package de.quaririx.stub.backend

import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap

class Season(backend: BackendStandIn) : Area(backend) {

    /** The operator's season: its window, the first advent day and how long viewers must watch. */
    class Window(val von: LocalDate, val bis: LocalDate, val adventAb: LocalDate, val minWatchSeconds: Int)

    @Volatile private var window: Window? = null
    /** Opened doors: account id to the days it opened. */
    private val opened = ConcurrentHashMap<Int, MutableSet<Int>>()
    /** Doors opened per room and day. */
    private val perRoom = ConcurrentHashMap<Pair<String, Int>, MutableSet<Int>>()
    /** When a socket of an account first came into a room's calendar: account id and room. */
    private val watching = ConcurrentHashMap<Pair<Int, String>, Long>()

    /** Starts a season from [von] to [bis] with the advent doors from [adventAb] (tests only). */
    fun start(von: LocalDate, bis: LocalDate, adventAb: LocalDate, minWatchSeconds: Int = 60) {
        window = Window(von, bis, adventAb, minWatchSeconds)
    }

    /** Today's door (1..24), or 0 outside the advent days. */
    private fun heute(): Int {
        val w = window ?: return 0
        val day = java.time.temporal.ChronoUnit.DAYS.between(w.adventAb, today()).toInt() + 1
        return if (day in 1..24 && !today().isAfter(w.bis)) day else 0
    }

    private fun funken(tag: Int) = 5 + tag * 5

    private fun open(client: com.corundumstudio.socketio.SocketIOClient, me: Account?, room: String, s: Sockets): Map<String, Any?> {
        me ?: return mapOf("ok" to false, "fehler" to "login")
        val w = window
        val tag = heute()
        if (w == null || tag == 0) return mapOf("ok" to false, "fehler" to "advent_vorbei")
        if (backend.live.liveRooms.values.none { it.host.username.equals(room, ignoreCase = true) }) return mapOf("ok" to false, "fehler" to "kein_live")
        val host = me.username.equals(room, ignoreCase = true)
        val since = watching.getOrPut(me.id to room) { System.currentTimeMillis() }
        val rest = w.minWatchSeconds - ((System.currentTimeMillis() - since) / 1000).toInt()
        if (!host && rest > 0) return mapOf("ok" to false, "fehler" to "zu_frueh", "restSek" to rest)
        val mine = opened.computeIfAbsent(me.id) { ConcurrentHashMap.newKeySet() }
        if (!mine.add(tag)) return mapOf("ok" to false, "fehler" to "schon_offen")
        val count = perRoom.computeIfAbsent(room to tag) { ConcurrentHashMap.newKeySet() }.also { it += me.id }.size
        synchronized(backend.wallet.walletLock) {
            me.balances.merge("FUNKEN", funken(tag).toLong(), Long::plus)
            me.transactions += mapOf("type" to "advent", "currency" to "FUNKEN", "amount" to funken(tag),
                "description" to "Adventstürchen $tag", "created_at" to java.time.Instant.now().toString())
        }
        s.toRoom("advent:$room", "advent-tuer", mapOf("roomId" to room, "von" to me.username, "tag" to tag,
            "rolle" to if (host) "host" else "zuschauer", "zaehler" to count, "funken" to funken(tag)), except = client)
        return mapOf("ok" to true, "tag" to tag, "funken" to funken(tag), "sterne" to mine.size, "zaehler" to count,
            "abzeichen" to if (mine.size == 24) listOf(mapOf("icon" to "⭐", "name" to "Alle 24 Türchen")) else emptyList())
    }

    override fun sockets(s: Sockets) {
        s.on("advent-zaehler") { client, me, data, ack ->
            val room = data.takeIf { it.isJsonObject }?.asJsonObject?.str("roomId")?.trim().orEmpty()
            client.joinRoom("advent:$room")
            me?.let { watching.putIfAbsent(it.id to room, System.currentTimeMillis()) }
            ack.sendAckData(mapOf("ok" to true, "zaehler" to (perRoom[room to heute()]?.size ?: 0)))
        }
        s.on("advent-oeffnen") { client, me, data, ack ->
            val room = data.takeIf { it.isJsonObject }?.asJsonObject?.str("roomId")?.trim().orEmpty()
            ack.sendAckData(open(client, me, room, s))
        }
    }

    override fun route(c: Call): Pair<Int, Any>? {
        val (method, path, _, _, _, caller) = c
        return when ("$method $path") {
            "GET /api/saison.json" -> 200 to (window?.let { w ->
                mapOf("weihnachten" to mapOf("aktiv" to true, "von" to w.von.toString(), "bis" to w.bis.toString(),
                    "schnee" to true, "lichterkette" to true, "muetze" to true, "advent_ab" to w.adventAb.toString()))
            } ?: emptyMap<String, Any>())
            "GET /api/advent" -> {
                val tag = heute()
                val mine = caller?.let { opened[it.id].orEmpty().sorted() }
                val answer = mutableMapOf<String, Any?>(
                    "success" to true, "aktiv" to (tag > 0), "heute" to tag, "minZuschauenSek" to (window?.minWatchSeconds ?: 60),
                    "kalender" to (1..24).map { mapOf("tag" to it, "funken" to funken(it), "art" to "funken") },
                )
                if (caller != null && mine != null) {
                    answer["offen"] = mine.map { mapOf("tag" to it) }
                    answer["sterne"] = mine.size
                    answer["heuteOffen"] = tag in mine
                    answer["hostHeute"] = mapOf("toerchen" to (perRoom[caller.username to tag]?.size ?: 0), "bonus" to 0, "max" to 300)
                }
                200 to answer
            }
            else -> null
        }
    }
}
