/*
 * Holds the camera's current selection as Compose state, so composables reading a property
 * recompose when it is reassigned; every value starts null or empty.
 */
package de.quaririx.app.ui.kamera

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import de.quaririx.app.editor.LookWahl

/** Beobachtbarer Zustand der aktuellen Auswahl in der Kamera. */
class KameraAuswahl {
    var look        by mutableStateOf<LookWahl?>(null)
    /**
     * Assign a new map to trigger recomposition, since only replacing the reference is observed,
     * not changes inside it.
     */
    var glow        by mutableStateOf<Map<String, Int>>(emptyMap())
    var effektId    by mutableStateOf<String?>(null)
    var anpassung   by mutableStateOf<Map<String, Int>>(emptyMap())
}
