/*
 * On dispose, deletes each recording path not in the abgegeben set and ignores any deletion
 * failure.
 */
package de.quaririx.app.ui.editor

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

import java.io.File

/**
 * Nicht abgegebene Aufnahmen beim Verlassen wegräumen; Fehler beim Löschen
 * werden übergangen.
 */
private fun DisposableEffectScope.aufnahmenAufraeumen(
    aufnahmeDateien: Set<String>, abgegeben: MutableState<Set<String>>
): DisposableEffectResult = onDispose {
    // abgegeben is read only at dispose time, so paths handed in after the effect started are
    // kept.
    aufnahmeDateien.filter { !abgegeben.value.contains(it) }.forEach { pfad ->
        runCatching { File(pfad).delete() }
    }
}
