package de.quaririx.app.ui.kamera

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import de.quaririx.app.editor.GesichtsPunkte
import de.quaririx.app.ui.kamera.effekte.GesichtsErkennung

/**
 * Zustand der Kamera und ihrer Gesichtsanalyse: welche Kamera läuft ([front]), die zuletzt
 * erkannten [gesichter] samt Größe des Analysebildes ([analyseB] × [analyseH]) und ob die
 * Analyse Ergebnisse liefert ([analyseVerfuegbar]). [freigeben] beendet die Analyse.
 */
class KameraSteuerung {
    var front by mutableStateOf(true)
    var gesichter by mutableStateOf<List<GesichtsPunkte>>(emptyList())
        private set
    var analyseB by mutableFloatStateOf(0f)
        private set
    var analyseH by mutableFloatStateOf(0f)
        private set
    var analyseVerfuegbar by mutableStateOf(false)
        private set

    private val detektor = GesichtsErkennung.liveDetektor()

    @Volatile private var freigegeben = false

    /** Analysierer für den Sucher: meldet die Gesichter und die Größe des gedrehten Bildes. */
    val analysierer = GesichtsErkennung.Analysierer(detektor, { !freigegeben }) { liste, b, h ->
        gesichter = liste
        analyseB = b.toFloat()
        analyseH = h.toFloat()
        analyseVerfuegbar = true
    }

    /** Beendet die Analyse und gibt den Detektor frei. */
    fun freigeben() {
        freigegeben = true
        gesichter = emptyList()
        detektor.close()
    }
}
