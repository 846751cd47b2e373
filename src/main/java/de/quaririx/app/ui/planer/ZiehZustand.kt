package de.quaririx.app.ui.planer

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import de.quaririx.app.data.planer.Beitrag

/**
 * Zieh-und-Ablege-Zustand. Loslassen ordnet per Hit-Test über die gemeldeten
 * Bounds ([ziele]) ein.
 */
@Stable
class ZiehZustand {
    /**
     * Null means no drag is running, and then aktuellesZiel is null too.
     */
    var gezogen: Beitrag? by mutableStateOf(null)
    var position: Offset by mutableStateOf(Offset.Zero)
    /** Bounds aller Ablageziele für den Hit-Test. */
    val ziele = mutableStateMapOf<Ablageziel, Rect>()

    /** Über welchem Ziel der Finger gerade schwebt (nur beim Ziehen aktiv). */
    val aktuellesZiel: Ablageziel?
        get() = if (gezogen != null) zielBei(position) else null

    /**
     * With overlapping bounds the first matching entry in map order wins.
     */
    fun zielBei(position: Offset): Ablageziel? =
        ziele.entries.firstOrNull { it.value.contains(position) }?.key
}
