package de.quaririx.app.ui.kamera

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.snapshots.SnapshotStateList
import de.quaririx.app.editor.OrbitEffekt
import de.quaririx.app.editor.Punkt
import de.quaririx.app.editor.SpurPunkt

/**
 * Sammelt während der Aufnahme den ersten erkannten Gesichtsort als
 * Spurpunkt mit Zeitstempel seit Aufnahmestart — nur mit gewähltem
 * Effekt und laufender Analyse.
 */
internal fun spurAufzeichnen(
    effekt: OrbitEffekt?, steuerung: KameraSteuerung,
    aufnahmeMs: MutableLongState,
    spur: SnapshotStateList<SpurPunkt>, aufnahmeStart: MutableLongState,
) {
    // A negative aufnahmeMs means no recording; a width of 0 or less would break mirroring.
    if (aufnahmeMs.longValue < 0 || effekt == null || steuerung.analyseB <= 0) return
    val p = steuerung.gesichter.firstOrNull() ?: return
    // Time relative to recording start, e.g. start 10000, now 10250 gives t = 250.
    val jetzt = System.currentTimeMillis() - aufnahmeStart.longValue
    // At least 66 ms between points, so at most about 15 per second.
    if (spur.isNotEmpty() && jetzt - spur.last().t < 66) return   // ≈ 15 Hz
    // Frontkamera: horizontal gespiegelt.
    spur.add((if (steuerung.front) p.abgebildet({ Punkt(steuerung.analyseB - it.x, it.y) },
        { x -> x }, { y -> -y }) else p).alsSpur(jetzt, steuerung.analyseB, steuerung.analyseH))
}
