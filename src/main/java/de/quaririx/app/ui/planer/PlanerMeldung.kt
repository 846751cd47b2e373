/*
 * Models the planer's short messages as a sealed type, so a when over PlanerMeldung covers Text,
 * NaechsterFreier and Rueckgaengig without an else branch.
 */
package de.quaririx.app.ui.planer

import java.time.Instant

/**
 * Kurzmeldung des Planers.
 */
sealed class PlanerMeldung {
    /** Reine Hinweismeldung ohne Rueckgaengig-Option. */
    data class Text(val text: String) : PlanerMeldung()

    /**
     * Carries the text plus a beitragId and its zeitpunkt Instant.
     */
    data class NaechsterFreier(
        val text: String,
        val beitragId: Long,
        val zeitpunkt: Instant
    ) : PlanerMeldung()

    /**
     * Keeps the beitragId with its terminAlt Instant; as data classes, equal fields mean equal
     * messages.
     */
    data class Rueckgaengig(
        val text: String,
        val beitragId: Long,
        val terminAlt: Instant
    ) : PlanerMeldung()
}
