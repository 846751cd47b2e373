/*
 * Models the transfer state of one share job as a sealed hierarchy, so a `when` over it can cover
 * every case; each state carries its job plus state-specific data.
 */
package de.quaririx.app.ui.erstellen

/**
 * Übertragungs-Zustand eines Teil-Auftrags.
 */
sealed class TeilenZustand {
    /**
     * Every state exposes its job, so callers can read it without checking the subtype.
     */
    abstract val auftrag: TeilenAuftrag

    data class Laeuft(
        override val auftrag: TeilenAuftrag,
        val prozent: Int?,
        val render: Boolean,
        val wartend: Int,
    ) : TeilenZustand()

    data class InVerarbeitung(
        override val auftrag: TeilenAuftrag,
        val text: String,
    ) : TeilenZustand()

    data class Geteilt(override val auftrag: TeilenAuftrag) : TeilenZustand()

    /**
     * Failure state, holding the message text alongside the job.
     */
    data class Fehler(
        override val auftrag: TeilenAuftrag,
        val meldung: String,
    ) : TeilenZustand()
}
