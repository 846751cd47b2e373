package de.quaririx.app.ui.screens.community

/**
 * Hinterlegt einen Start-Auftrag für die Studio-Ansicht, der nach dem Setzen
 * für [GUELTIG_MS] Millisekunden abgeholt werden kann.
 */
object CommunityStudioStart {

    /** Auftrag für die Community [communityId] mit der gewünschten [ansicht]. */
    data class Auftrag(val communityId: Int, val ansicht: StudioAnsicht)

    @Volatile private var auftrag: Auftrag? = null
    @Volatile private var gesetztUm: Long = 0L

    private const val GUELTIG_MS = 60_000L

    @Synchronized
    fun setzen(communityId: Int, ansicht: StudioAnsicht) {
        auftrag = Auftrag(communityId, ansicht)
        gesetztUm = System.currentTimeMillis()
    }

    @Synchronized
    fun hatAuftrag(jetzt: Long = System.currentTimeMillis()): Boolean {
        // The window is inclusive: if set at 1_000, it is still valid at 61_000 but not at 61_001.
        return auftrag != null && jetzt - gesetztUm <= GUELTIG_MS
    }

    /** Liest den Auftrag (falls gültig) und löscht ihn atomar. */
    @Synchronized
    fun nehmen(jetzt: Long = System.currentTimeMillis()): Auftrag? {
        val res = auftrag?.takeIf { jetzt - gesetztUm <= GUELTIG_MS }
        // The order is cleared even when it has expired, so a stale order is dropped on the first
        // read.
        auftrag = null
        return res
    }
}
