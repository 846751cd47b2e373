/*
 * Writes one info line under the tag HostAnordnung that summarises a watched room's arrangement,
 * mask, duet, battle and seat count. Blank or absent values get placeholders.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log

import androidx.compose.runtime.State

import de.quaririx.app.streaming.LaufendesDuett
import de.quaririx.app.ui.screens.shared.CoHostAnordnung

/**
 * Watch-Statusausgabe (Logcat).
 * Logt Arrangement, Maske, Duett, Battle und Plätze.
 */
internal suspend fun logWatchStatus(
    roomUsername: String,
    duettPartnerWatch: LaufendesDuett?,
    duellLaeuftWatch: Boolean,
    coHostAnordnungWatch: CoHostAnordnung?,
    coHostPlaetzeWatch: Int,
    watchAktiveAnordnung: State<String>,
    watchAktiveMaske: State<String>,
) {
    // ifBlank also catches whitespace-only text, so "  " is logged as (keine).
    val arrangement = watchAktiveAnordnung.value.ifBlank { "(keine)" }
    val mask = watchAktiveMaske.value.ifBlank { "?" }
    // With a running duet this is the mapped collection of partner rooms; without one it is a
    // dash.
    val duettLabel = duettPartnerWatch?.partner?.map { it.room } ?: "-"
    // A missing co-host arrangement is logged as vollbild.
    val battleMode = coHostAnordnungWatch?.wire ?: "vollbild"

    Log.i(
        "HostAnordnung",
        "Watch[${roomUsername}]: " +
            "arrangement=$arrangement maske=$mask " +
            "duett=$duettLabel " +
            "battle=$duellLaeuftWatch → $battleMode " +
            "plaetze=$coHostPlaetzeWatch",
    )
}
