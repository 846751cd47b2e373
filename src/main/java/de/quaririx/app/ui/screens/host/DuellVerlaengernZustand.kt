package de.quaririx.app.ui.screens.host

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Zustand der Verlängerungsabstimmung eines Duells (Singleton).
 *
 *  • `abgestimmt`: die battleId, für die dieses Gerät schon abgestimmt hat.
 *  • `angebot`: das offene Verlängerungsangebot für eine Duell-Runde
 *    (`runde`/`maxRunden`) bis `bisMs`.
 */
internal object DuellVerlaengernZustand {
    /** battleId, über die dieses Gerät schon abgestimmt hat. */
    val abgestimmt = MutableStateFlow<String?>(null)

    /** Ein Angebot mit Ablaufzeit – oder null, wenn derzeit keines offen ist. */
    val angebot = MutableStateFlow<Angebot?>(null)

    /**
     * Collectors see a new offer only when it differs from the current one, because the state flow
     * skips values equal under data-class equality.
     */
    data class Angebot(
        val battleId: String,
        /** Die Duell-Runde, für die abzustimmen ist. */
        val runde: Int,
        val maxRunden: Int,
        /** Ablaufzeitpunkt des Angebots in Millisekunden. */
        val bisMs: Long,
    )
}
