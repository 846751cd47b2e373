package de.quaririx.app.ui.screens.watch.live

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Hält kurzzeitig eine Community-ID (und optional einen Kanal), die an anderer
 * Stelle abgeholt wird. Einträge verfallen nach GUELTIG_MS.
 */
object CommunityFokus {

    /**
     * An entry aged exactly 60 000 ms still counts. Age is measured with the wall clock.
     */
    private const val GUELTIG_MS = 60_000L

    @Volatile private var id: Int? = null
    @Volatile private var gesetztUm = 0L

    // Optionaler Kanal zur Community, ebenfalls mit Verfallsfrist.
    @Volatile private var kanal: Int? = null
    /**
     * Records which community the channel was set for, so the channel is handed out only for that
     * community.
     */
    @Volatile private var kanalCommunity: Int? = null
    @Volatile private var kanalUm = 0L

    // Zählt bei jedem neuen Auftrag hoch.
    private val _auftrag =
            MutableStateFlow(0L)

    val auftrag: StateFlow<Long> = _auftrag

    fun setzen(communityId: Int) {
        // Non-positive IDs are ignored and leave any earlier entry and its timestamp untouched.
        if (communityId > 0) {
            id = communityId
            gesetztUm = System.currentTimeMillis()
        }
    }

    /** Auftrag samt optionalem Kanal. */
    fun setzen(communityId: Int, kanalId: Int?) {
        setzen(communityId)
        // A channel is kept only when both the community ID and the channel ID are positive.
        if (communityId > 0 && kanalId != null && kanalId > 0) {
            kanal = kanalId
            kanalCommunity = communityId
            kanalUm = System.currentTimeMillis()
        }
        // Only this overload raises the counter. Calling setzen(int) alone changes nothing that
        // collectors of auftrag see.
        if (communityId > 0) {
            _auftrag.value = (_auftrag.value) + 1L
        }
    }

    /**
     * "Spaehen" schaut nur; "Nehmen" verbraucht danach den Kanal.
     */
    @Synchronized
    fun kanalNehmen(communityId: Int): Int? {
        val k = kanal
        val k2 = kanalCommunity
        val g = if ((k != null && k2 != null) && k2 == communityId
          && (System.currentTimeMillis() - kanalUm) <= GUELTIG_MS
          ) k else null
        val km = kanalCommunity
        // Clears the channel for a matching community even when it has expired. A request for
        // another community leaves it in place.
        if (km != null && km == communityId) {
            kanal = null
            kanalCommunity = null
        }
        return g
    }

    @Synchronized
    fun kanalSpaehen(communityId: Int): Int? {
        val k = kanal
        val k2 = kanalCommunity
        return if ((k == null || k2 == null) || k2 != communityId
          || (System.currentTimeMillis() - kanalUm) > GUELTIG_MS
          ) null else k
    }

    /** Holt die ID ab und leert sie (null, wenn keine oder abgelaufen). */
    @Synchronized
    fun nehmen(): Int? {
        val aktuell = id
        val g = if (aktuell == null || (System.currentTimeMillis() - gesetztUm) > GUELTIG_MS)
          null else aktuell
        // Cleared even when expired, so a stale ID is dropped on the first take. The channel is
        // left alone.
        id = null
        return g
    }

    /** Blick hinein, ohne abzuholen. */
    @Synchronized
    fun spaehen(): Int? {
        val aktuell = id
        // Same check as nehmen, but the ID stays in place.
        return if (aktuell == null || (System.currentTimeMillis() - gesetztUm) > GUELTIG_MS)
          null else aktuell
    }
}
