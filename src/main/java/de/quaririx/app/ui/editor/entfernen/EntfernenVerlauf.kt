package de.quaririx.app.ui.editor.entfernen

import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateListOf

/** Lokaler Fotoverlauf der Sitzung: bis zu [MAX] Arbeitszustände,
 *  jede Bearbeitung hängt einen Zustand an. Der Zähler wächst auch
 *  wenn der Verlauf voll ist. */
class EntfernenVerlauf {

    val fotos = mutableStateListOf<Bitmap>()

    var stufe by mutableIntStateOf(0)
        private set

    val letztes: Bitmap? get() = fotos.lastOrNull()

    fun merke(bitmap: Bitmap) {
        fotos.add(bitmap)
        stufe += 1
        // Mehr als MAX Bilder bleiben nicht – der Zähler bleibt trotzdem.
        while (fotos.size > MAX) {
            fotos.removeAt(0)
        }
    }

    fun zurueck(): Bitmap? {
        // stufe drops only when an image was actually removed, never below 0. After three merke
        // calls stufe is 3 but only 2 images remain; emptying them leaves stufe at 1.
        val letzt = fotos.removeLastOrNull()
        if (letzt != null) {
            stufe = (stufe - 1).coerceAtLeast(0)
        }
        return letzt
    }

    companion object {
        const val MAX = 2
    }
}
