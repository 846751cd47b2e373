package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Follower-Liste der Sende-Seite.
 */
@StabilityInferred(parameters = 0)
data class FollowerListe(
    val eintraege: List<FollowerKandidat> = emptyList(),
    val fehltNoch: Boolean = false,
    // null = kein Server-Wert → einladbarAnzahl zählt die Einträge selbst.
    val einladbarServer: Int? = null,
    // Liste unvollständig: ohne Server-Wert ist die Zahl nur eine Untergrenze.
    val abgeschnitten: Boolean = false,
) {
    /**
     * Can be true with zero counted entries when the list is cut off and no server count exists,
     * since more may follow; never while fehltNoch.
     */
    val alleMoeglich: Boolean
        get() = !fehltNoch && (einladbarAnzahl > 0 || (einladbarServer == null && abgeschnitten))

    /**
     * Server value wins over entries; e.g. 3 entries, one watching, one invited gives 1.
     */
    val einladbarAnzahl: Int
        get() = einladbarServer ?: eintraege.count { !it.schautZu && !it.eingeladen }

    // Untergrenzen werden mit angehängtem "+" angezeigt.
    val einladbarText: String
        get() = if (einladbarServer == null && abgeschnitten) "$einladbarAnzahl+" else "$einladbarAnzahl"
}
