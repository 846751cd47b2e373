package de.quaririx.app.streaming

import de.quaririx.app.data.model.Room
import java.util.concurrent.ConcurrentHashMap

/**
 * Kürzlich beendete Streams: ein Raum, dessen Ende gemeldet wurde, bleibt eine Weile aus dem Feed
 * und den Live-Listen ausgeblendet, auch wenn der Server ihn noch kurz als live führt.
 * Raumkennungen werden getrimmt und ohne Groß-/Kleinschreibung verglichen.
 */
object RecentlyEndedStreams {
    private const val AUSBLENDEN_MS = 60_000L

    private val beendet = ConcurrentHashMap<String, Long>()

    private fun schluessel(raum: String?): String? = raum?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }

    fun markEnded(roomId: String?) {
        val k = schluessel(roomId) ?: return
        beendet[k] = System.currentTimeMillis()
    }

    fun shouldHide(roomId: String?): Boolean {
        val k = schluessel(roomId) ?: return false
        val seit = beendet[k] ?: return false
        if (System.currentTimeMillis() - seit > AUSBLENDEN_MS) {
            beendet.remove(k, seit)
            return false
        }
        return true
    }

    fun shouldHide(room: Room): Boolean = shouldHide(room.effectiveUsername)

    fun filterRooms(rooms: List<Room>): List<Room> = rooms.filterNot { shouldHide(it) }
}
