package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * Private, so only this file sees it; both maps are keyed by field, and Compose recomposes on
 * changes.
 */
private object KommentarVersand {
    /** Feldkey → Versand läuft. */
    val laufend: SnapshotStateMap<String, Boolean> = mutableStateMapOf()
    /** Feldkey → noch nicht abgeschickter Text. */
    val entwurf: SnapshotStateMap<String, String> = mutableStateMapOf()
    /** Tippen im Feld: leerer Text nimmt den Eintrag mit. */
    fun merken(key: String, text: String) {
        // An empty draft counts as no draft, so the map never holds empty strings.
        if (text.isEmpty()) entwurf.remove(key) else entwurf[key] = text
    }
}
