package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * Beobachtbare Ablage der gemeldeten Stapelkanten, je Melder ein Wert.
 * Ein Wert wird nur geschrieben, wenn er sich geändert hat.
 */
object BildschirmStapelKante {
    val kanten: SnapshotStateMap<Any, Float> = mutableStateMapOf()

    fun melde(wer: Any, kante: Float) {
        // An absent key reads as null, so a first report always writes; repeating an equal value
        // writes nothing.
        if (kanten[wer] != kante) kanten[wer] = kante
    }

    fun weg(wer: Any) {
        kanten.remove(wer)
    }
}
