/*
 * Part of the backend stand-in (BackendStandIn.kt): a live's gift game (the app's
 * ui/screens/watch/live/GeschenkSpiel*). Each running live has one game, off until its host switches it on
 * (POST api/live/{room}/spiel {aktiv}); POST api/live/{room}/spiel/zuruecksetzen sets its progress back;
 * GET api/live/{room}/spiel answers its state as GeschenkSpielParser reads it (aktiv, stufe, ziel, siege,
 * siegZiel, runde, aktualisiert, aktionen; off before the live starts). While it runs, each gift of Watch.kt's catalog that the game
 * names in [aktionen] moves the level (a fixed step, or a random one between min and max); reaching the
 * goal counts a win and starts the next round at level 0. Every change goes to the room as `geschenk-spiel`
 * (over the sockets of Rooms.kt). The game ends with its live. All from the stand-in's lives and gifts.
 */
package de.quaririx.stub.backend

import java.util.concurrent.ConcurrentHashMap

class GeschenkSpiel(backend: BackendStandIn) : Area(backend) {

    /** One live's game. Changed only while holding it. */
    private class Stand {
        var aktiv = false
        var stufe = 0
        var siege = 0
        var runde = 1
        var aktualisiert = System.currentTimeMillis()
    }
    private val staende = ConcurrentHashMap<LiveRoom, Stand>()

    /** What a gift does in the game, by the catalog's slug: a step of levels, or a random step between min and max. */
    private val aktionen = listOf(
        mapOf("slug" to "rose", "name" to "Rose", "wirkung" to "stufen", "wert" to 1),
        mapOf("slug" to "herz", "name" to "Herz", "wirkung" to "stufen", "wert" to 5),
        mapOf("slug" to "krone", "name" to "Krone", "wirkung" to "zufall", "min" to -10, "max" to 30),
        mapOf("slug" to "rakete", "name" to "Rakete", "wirkung" to "stufen", "wert" to 50),
    )
    private val random = java.security.SecureRandom()

    init {
        backend.watch.onGift += { live, _, gift -> geschenk(live, gift) }
        backend.live.onEnded += { live -> staende.remove(live) }
    }

    private fun karte(host: Account, s: Stand): Map<String, Any?> = synchronized(s) {
        mapOf("roomId" to host.username, "aktiv" to s.aktiv, "stufe" to s.stufe, "ziel" to ZIEL, "siege" to s.siege,
            "siegZiel" to SIEG_ZIEL, "runde" to s.runde, "aktualisiert" to s.aktualisiert, "aktionen" to aktionen)
    }

    private fun stand(live: LiveRoom) = staende.computeIfAbsent(live) { Stand() }

    /** Tells the room the game's new state and answers it. */
    private fun melden(live: LiveRoom, s: Stand): Pair<Int, Any> {
        val karte = karte(live.host, s)
        backend.rooms.toRoom(live.host.username, "geschenk-spiel", karte)
        return 200 to karte
    }

    private fun geschenk(live: LiveRoom, gift: Gift) {
        val s = staende[live] ?: return
        val aktion = aktionen.firstOrNull { it["slug"] == gift.slug } ?: return
        synchronized(s) {
            if (!s.aktiv) return
            val schritt = when (aktion["wirkung"]) {
                "zufall" -> (aktion["min"] as Int).let { min -> min + random.nextInt(aktion["max"] as Int - min + 1) }
                else -> aktion["wert"] as Int
            }
            s.stufe = (s.stufe + schritt).coerceIn(0, ZIEL)
            if (s.stufe == ZIEL) {
                s.siege++
                s.runde++
                s.stufe = 0
            }
            s.aktualisiert = System.currentTimeMillis()
        }
        melden(live, s)
    }

    override fun route(c: Call): Pair<Int, Any>? {
        val m = Regex("(GET|POST) /api/live/([^/]+)/spiel(/zuruecksetzen)?").matchEntire("${c.method} ${c.path}") ?: return null
        val host = named(m.groupValues[2]) ?: return 404 to mapOf("error" to "Nutzer nicht gefunden")
        val live = backend.rooms.live(host.username)
        // A room whose live hasn't started yet (the host's screen asks while connecting) has its game off.
        if (c.method == "GET") return if (m.groupValues[3].isEmpty()) 200 to karte(host, live?.let { staende[it] } ?: Stand()) else null
        live ?: return 404 to mapOf("error" to "not_live")
        val me = c.caller ?: return unauthorized(c.ex)
        if (me !== live.host) return 403 to mapOf("error" to "Nur für den Host")
        val s = stand(live)
        synchronized(s) {
            if (m.groupValues[3].isEmpty()) {
                s.aktiv = c.json.get("aktiv")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: return 400 to mapOf("error" to "aktiv fehlt")
            } else {
                s.stufe = 0
                s.siege = 0
                s.runde = 1
            }
            s.aktualisiert = System.currentTimeMillis()
        }
        return melden(live, s)
    }

    private companion object {
        const val ZIEL = 100
        const val SIEG_ZIEL = 10
    }
}
