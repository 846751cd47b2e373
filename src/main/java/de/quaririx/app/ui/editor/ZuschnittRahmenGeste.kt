/*
 * Turns drags on the crop frame into new Zuschnitt values, with every coordinate a fraction of the
 * pointer area's size. At drag start griffIndex picks the grabbed part once. Each drag step then
 * goes through zuschnittZiehen, which reads the crop from aktuell, moves or resizes it, and
 * reports it through onAenderung, so the next step builds on whatever aktuell then holds.
 */
package de.quaririx.app.ui.editor

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import de.quaririx.app.editor.Seitenverhaeltnis
import de.quaririx.app.editor.Zuschnitt
import kotlin.ranges.coerceIn

internal suspend fun PointerInputScope.zuschnittRahmenGeste(
    aktuell: State<Zuschnitt>,
    griff: Float,
    sv: Seitenverhaeltnis,
    onAenderung: (Zuschnitt) -> Unit,
    bildB: Int,
    bildH: Int,
) {
    // 1=innen (verschieben), 2=oben-links, 3=oben-rechts, 4=unten-links, 5=unten-rechts
    var dragWinkel = 0
    detectDragGestures(
        onDragStart = { p ->
            dragWinkel = griffIndex(aktuell, griff, p)
        },
        onDrag = { change, dragAmount ->
            zuschnittZiehen(dragWinkel, sv, onAenderung, aktuell, bildB, bildH,
                change, dragAmount)
        },
    )
}

// Ermittelt, welcher Griff (oder das Innere) an der Position p liegt; 0 = keiner
private fun PointerInputScope.griffIndex(aktuell: State<Zuschnitt>, griff: Float, p: Offset): Int {
    val z = aktuell.value
    // Corners are turned from fractions into pixels; in a 1000 px wide area with x = 0.1, the left
    // corners lie at 100 px.
    val ecken = arrayOf(
        Offset(z.x * size.width,
            z.y * size.height),
        Offset((z.x + z.w) * size.width,
            z.y * size.height),
        Offset(z.x * size.width,
            (z.y + z.h) * size.height),
        Offset((z.x + z.w) * size.width,
            (z.y + z.h) * size.height),
    )
    // griff is a pixel radius, and the first corner within it wins. Corners are checked before the
    // inside, so grabbing near a corner resizes rather than moves.
    val idx = ecken.indexOfFirst { (it - p).getDistance() < griff }
    return when {
        idx >= 0 -> idx + 2
        p.x in (z.x * size.width)..((z.x + z.w) * size.width) &&
            p.y in (z.y * size.height)..((z.y + z.h) * size.height) -> 1
        else -> 0
    }
}

private fun PointerInputScope.zuschnittZiehen(
    dragWinkel: Int,
    sv: Seitenverhaeltnis,
    onAenderung: (Zuschnitt) -> Unit,
    aktuell: State<Zuschnitt>,
    bildB: Int,
    bildH: Int,
    change: PointerInputChange,
    dragAmount: Offset,
) {
    if (dragWinkel == 0) return
    change.consume()
    val dx = dragAmount.x / size.width
    val dy = dragAmount.y / size.height
    val z = aktuell.value
    var neu = when (dragWinkel) {
        1 -> z.copy(
            x = (z.x + dx).coerceIn(0f, 1f - z.w),
            y = (z.y + dy).coerceIn(0f, 1f - z.h),
        )
        // Each corner moves its own two edges and keeps the opposite ones; for the top left, dx is
        // added to x and taken from w.
        2 -> Zuschnitt(z.x + dx, z.y + dy, z.w - dx, z.h - dy)
        3 -> Zuschnitt(z.x, z.y + dy, z.w + dx, z.h - dy)
        4 -> Zuschnitt(z.x + dx, z.y, z.w - dx, z.h + dy)
        else -> Zuschnitt(z.x, z.y, z.w + dx, z.h + dy)
    }
    if (dragWinkel >= 2) {
        // A left or top edge pushed below 0 is set to 0, and any x overshoot is also taken from
        // the width, so the right edge stays put.
        var zz = Zuschnitt(
            neu.x.let { if (it < 0f) 0f else it },
            neu.y.let { if (it < 0f) 0f else it },
            if (neu.x < 0f) neu.w + neu.x else neu.w, neu.h,
        )
        // Bei festem Seitenverhältnis folgt die Höhe aus der Breite
        sv.verhaeltnis?.let { v ->
            val rechts = zz.x + zz.w
            val maxH = when (dragWinkel) { 2, 3 -> 1f; else -> 1f - zz.y }
            // The width is capped by the drag, the right border and the height that still fits.
            // With a 4000 by 3000 image, v = 1 and breite 0.3 (1200 px), ziel becomes 1200 / 3000
            // = 0.4, which is also 1200 px.
            val breite = minOf(zz.w, 1f - zz.x, maxH * bildH * v / bildB)
            val ziel = ((breite * bildB) / (bildH * v)).coerceIn(0.05f, 1f)
            // Top corners keep the old bottom edge and left corners keep the right edge.
            val newY = when (dragWinkel) { 2, 3 -> z.y + z.h - ziel; else -> zz.y }
            val newX = when (dragWinkel) { 2, 4 -> rechts - breite; else -> zz.x }
            zz = zz.copy(x = newX, y = newY, w = breite, h = ziel)
        }
        val w = if (zz.x + zz.w > 1f) zz.copy(w = 1f - zz.x) else zz
        neu = if (w.y + w.h > 1f) w.copy(h = 1f - w.y) else w
    }
    // Steps that would shrink either side below 0.05 or push the top above 0 are dropped, which
    // leaves the last reported crop in place.
    if (neu.w >= 0.05f && neu.h >= 0.05f && neu.y >= 0f) onAenderung(neu.begrenzt())
}
