/*
 * Calls WeihnachtStatus.aktualisieren immediately, then loops forever; ends only when the
 * coroutine is cancelled.
 */
package de.quaririx.app.ui.components.weihnacht

import android.content.Context
import kotlinx.coroutines.delay

internal suspend fun weihnachtSaisonAktualisieren(context: Context) {
    WeihnachtStatus.aktualisieren(context)
    while (true) {
        // Wait length is re-queried every pass.
        delay(WeihnachtStatus.naechstePruefungMs())
        WeihnachtStatus.aktualisieren(context)
    }
}
