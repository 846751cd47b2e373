package de.quaririx.app.ui.editor.entfernen

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

import kotlin.math.hypot
import kotlin.ranges.coerceIn

/**
 * Zeichen-Geste für Lasso und Pinsel.
 *
 * Die Punkte werden auf die Bildgröße (mb × mh) normiert. Solange der
 * Finger unten ist, bekommt onAktuell die bisherige Form; nach dem
 * Loslassen wird daraus ein Strich, außer es waren zwischendurch
 * mehrere Finger auf dem Schirm.
 */
internal suspend fun AwaitPointerEventScope.markierungZeichnen(
    mb: Float,
    mh: Float,
    modus: Modus,
    pinselPx: Float,
    striche: SnapshotStateList<AnzeigeStrich>,
    wiederholen: SnapshotStateList<AnzeigeStrich>,
    gesperrtAktuell: State<() -> Boolean>,
    onAktuell: State<(List<Offset>) -> Unit>,
) {
    val erster = awaitFirstDown()
    if (gesperrtAktuell.value()) return
    fun norm(pos: Offset) = Offset(
        (pos.x.coerceIn(0f, mb)) / mb,
        (pos.y.coerceIn(0f, mh)) / mh,
    )
    // Der erste Punkt wird nur normiert, nicht auf das Bild begrenzt.
    val punkte = mutableListOf(Offset(erster.position.x / mb, erster.position.y / mh))
    onAktuell.value(punkte.toList())
    var mehrfingeraktiv = false
    while (true) {
        val ereignis = awaitPointerEvent()
        val nochUnten = ereignis.changes.count { it.pressed }
        if (nochUnten > 1) mehrfingeraktiv = true
        val r = ereignis.changes.firstOrNull { it.id == erster.id }
        // Only the first finger drives the stroke, and lifting it ends the gesture even if other
        // fingers stay down.
        if (r == null || !r.pressed) break
        val n = norm(r.position)
        val letzter = punkte.last()
        // Mindestabstand von 2 Pixeln zwischen aufeinanderfolgenden Punkten.
        val abstand = hypot(((n.x - letzter.x) * mb).toDouble(), ((n.y - letzter.y) * mh).toDouble())
        if (abstand >= 2.0) {
            punkte.add(n)
            onAktuell.value(punkte.toList())
        }
        r.consume()
    }
    onAktuell.value(emptyList())
    // The preview is cleared first so a gesture that had several fingers down leaves nothing
    // behind and adds no stroke.
    if (mehrfingeraktiv) return
    val strich = when (modus) {
        Modus.LASSO -> AnzeigeStrich(
            lasso = true,
            punkte = punkte.toList(),
            radiusRel = 0f,
        ).takeIf { flaecheGenug(it.punkte, mb, mh) }
        Modus.PINSEL -> AnzeigeStrich(
            lasso = false,
            punkte = punkte.toList(),
            radiusRel = pinselPx / 2f / mb,
        )
    }
    if (strich != null) {
        striche.add(strich)
        // Any new stroke empties the redo list.
        wiederholen.clear()
    }
}
