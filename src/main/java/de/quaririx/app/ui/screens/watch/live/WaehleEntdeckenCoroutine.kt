/*
 * Sets _entdecken for the chosen tab: 50 popular streams, the same narrowed to followed rooms, or
 * 30 for a category key, with a null result becoming an empty list.
 */
package de.quaririx.app.ui.screens.watch.live

import java.util.Locale

/** Lädt die Streams des Entdecken-Reiters; "_folgeich" zeigt nur Räume, denen gefolgt wird. */
internal suspend fun LiveErlebnisViewModel.ladeEntdecken(reiter: String) {
    val liste = when (reiter) {
        "_fuerdich" -> sicher("entdecken") { api.liveBeliebt(50) }?.streams
        "_folgeich" -> {
            val alle = sicher("entdecken-folge") { api.liveBeliebt(50) }?.streams
            val gefolgt = gefolgte ?: ladeGefolgte()
            if (alle != null && gefolgt != null) {
                // Uses the username, or the room when it is null, lowercased to match the followed
                // set.
                alle.filter { (it.username ?: it.room).lowercase(Locale.ROOT) in gefolgt }
            } else {
                null
            }
        }
        else -> sicher("entdecken-kat") { api.liveBeliebt(30, reiter) }?.streams
    }
    _entdecken.value = LiveEntdeckenStand(reiter, liste.orEmpty(), false)
}
