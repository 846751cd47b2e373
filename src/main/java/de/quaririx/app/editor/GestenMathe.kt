package de.quaririx.app.editor

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * Geometrie und Einrasten fuer die Karten-Gesten des Editors:
 * Drehen, Mittelpunkt-Skalieren, Hit-Tests. Alles als reine Funktionen.
 */
object GestenMathe {

    /**
     * Ergebnis einer ganzen Transform-Geste (Verschieben + Skalieren + Drehen).
     * Bei nicht-positiver Bildgroesse bleibt die Lage unveraendert.
     */
    fun anwenden(
        lage: Lage,
        bildBreite: Float,
        bildHoehe: Float,
        fokusX: Float,
        fokusY: Float,
        versatzX: Float,
        versatzY: Float,
        zoom: Float,
        winkelDelta: Float,
    ): Lage {
        if (bildBreite <= 0f || bildHoehe <= 0f) return lage
        val neueSkala = (lage.skala * zoom).coerceIn(SKALA_MIN, SKALA_MAX)
        // The factor is taken from the clamped scale, so the position moves only as far as the
        // card actually grew. Example: skala 6, zoom 2 gives neueSkala 8 and faktor 1.33, not 2.
        // The zero check avoids dividing by an old scale of 0.
        val faktor = if (lage.skala == 0f) 1f else neueSkala / lage.skala
        // The stored position is a fraction of the image, so it is turned into pixels before
        // rotating about the pixel focus. Scaling about the same focus then follows.
        val pos = dreheUm(
            lage.x * bildBreite, lage.y * bildHoehe,
            fokusX, fokusY, winkelDelta,
        )
        val neuX = (fokusX + (pos.first - fokusX) * faktor + versatzX) /
            bildBreite
        val neuY = (fokusY + (pos.second - fokusY) * faktor + versatzY) /
            bildHoehe
        // The card centre may sit at most a quarter of the image outside each edge.
        return Lage(
            x = neuX.coerceIn(-0.25f, 1.25f),
            y = neuY.coerceIn(-0.25f, 1.25f),
            skala = neueSkala,
            drehung = normalisiereGrad(lage.drehung + winkelDelta),
        )
    }

    /** Skalierbereich. */
    const val SKALA_MIN = 0.15f
    const val SKALA_MAX = 8f

    /** Normalisiert einen Winkel in Grad auf (-180, 180]. */
    fun normalisiereGrad(grad: Float): Float {
        // Kotlin's % keeps the sign of the dividend, so g lies in (-360, 360) here. Examples: 540
        // gives 180, -180 gives 180, 190 gives -170.
        var g = grad % 360f
        if (g > 180f) g -= 360f
        if (g <= -180f) g += 360f
        return g
    }

    /** Zieht einen freien Winkel an 0/90/180/270 an, wenn er in der Naehe liegt (Toleranz in Grad). */
    fun einrasten(winkel: Float, toleranz: Float = 4f): Float {
        // Both -180 and 180 are listed so angles on either side of the seam snap. The winkel is
        // compared as given, so 358 does not snap to 0.
        for (rast in floatArrayOf(-180f, -90f, 0f, 90f, 180f)) {
            if (abs(winkel - rast) <= toleranz) return normalisiereGrad(rast)
        }
        return winkel
    }

    /**
     * Treffer-Test im gedrehten Rahmen: der Punkt wird in das Karten-Koordinatensystem
     * zurueckgedreht und gegen die halben Achsenlaengen geprueft.
     * halbW/halbH in derselben Einheit wie px/py.
     */
    fun trifft(
        px: Float,
        py: Float,
        cx: Float,
        cy: Float,
        halbW: Float,
        halbH: Float,
        drehungGrad: Float,
        toleranz: Float = 0f,
    ): Boolean {
        // Rotating the point back by the card's rotation reduces the test to an axis-aligned box
        // check.
        val zurueck = dreheUm(px, py, cx, cy, -drehungGrad)
        val dx = zurueck.first - cx
        val dy = zurueck.second - cy
        return abs(dx) <= halbW + toleranz && abs(dy) <= halbH + toleranz
    }

    /** Obere getroffene Ebene (hoechster Index zuerst) oder -1. */
    fun obersteTreffer(
        px: Float,
        py: Float,
        ebenen: List<Ebene>,
        bildBreite: Float,
        bildHoehe: Float,
        toleranz: Float,
        masse: (Ebene) -> Pair<Float, Float>,
    ): Int {
        // Higher indices are checked first, so where cards overlap the last one in the list wins.
        for (i in ebenen.indices.reversed()) {
            val e = ebenen[i]
            val (halbW, halbH) = masse(e)
            if (
                trifft(
                    px, py,
                    e.lage.x * bildBreite, e.lage.y * bildHoehe,
                    halbW, halbH,
                    e.lage.drehung, toleranz,
                )
            ) return i
        }
        return -1
    }

    /**
     * Dreht einen Punkt (px, py) um (cx, cy) um winkelGrad (Grad, im Uhrzeigersinn bei
     * y-nach-unten-Koordinatensystem). Gibt den neuen Punkt zurueck.
     */
    fun dreheUm(px: Float, py: Float, cx: Float, cy: Float, winkelGrad: Float): Pair<Float, Float> {
        // Returns the point unchanged instead of passing it through cos/sin rounding.
        if (winkelGrad == 0f) return px to py
        val rad = Math.toRadians(winkelGrad.toDouble())
        val cos = cos(rad).toFloat()
        val sin = sin(rad).toFloat()
        val dx = px - cx
        val dy = py - cy
        // Example: (1, 0) about (0, 0) by 90 degrees gives (0, 1), which points downward in y-down
        // screen coordinates.
        return (cx + dx * cos - dy * sin) to (cy + dx * sin + dy * cos)
    }

    /**
     * Passt (absBreite, absHoehe) unter Erhalt des Seitenverhaeltnisses in
     * (maxBreite, maxHoehe) ein. Bei nicht-positiven Ausgangsmassen wird
     * (maxBreite, maxHoehe) zurueckgegeben.
     */
    fun einpassen(
        absBreite: Float,
        absHoehe: Float,
        maxBreite: Float,
        maxHoehe: Float,
    ): Pair<Float, Float> {
        if (absBreite <= 0f || absHoehe <= 0f) return maxBreite to maxHoehe
        val skalaX = maxBreite / absBreite
        val skalaY = maxHoehe / absHoehe
        // The smaller factor keeps both sides within bounds. Example: 400x200 into 100x100 gives
        // skala 0.25 and 100x50.
        val skala = min(skalaX, skalaY)
        return (absBreite * skala) to (absHoehe * skala)
    }

    /**
     * Prueft, ob ein Punkt (px, py) innerhalb des Muelleimer-Radius um (mx, my)
     * liegt.
     */
    fun imMuelleimer(
        px: Float,
        py: Float,
        mx: Float,
        my: Float,
        radius: Float,
    ): Boolean {
        val dx = px - mx
        val dy = py - my
        // Comparing squared distances avoids sqrt. A point exactly on the radius counts as inside.
        return dx * dx + dy * dy <= radius * radius
    }
}
