package de.quaririx.app.editor

/**
 * Übersetzt Bild-Koordinaten in Koordinaten der Ansicht. Das Bild wird
 * so skaliert, dass es die Ansicht ganz füllt, und darin zentriert.
 */
data class KoordinatenAbbildung(
    val bildB: Float,
    val bildH: Float,
    val ansichtB: Float,
    val ansichtH: Float,
    /** Die Ansicht zeigt das Bild horizontal gespiegelt. */
    val gespiegelt: Boolean,
) {
    /**
     * The larger ratio makes the image cover the view. A zero or negative image size falls back to
     * scale 1.
     */
    private val skala = if (bildB > 0f && bildH > 0f)
        maxOf(ansichtB / bildB, ansichtH / bildH) else 1f
    /**
     * Example: a 100×50 image in a 200×200 view gives skala 4, versatzX −100 and versatzY 0.
     */
    private val versatzX = (ansichtB - bildB * skala) / 2f
    private val versatzY = (ansichtH - bildH * skala) / 2f

    /** Bild-Pixel → Ansicht-Pixel. */
    fun x(xBild: Float): Float = (if (gespiegelt) bildB - xBild else xBild) * skala + versatzX
    fun y(yBild: Float): Float = yBild * skala + versatzY
    /**
     * Lengths are only scaled, with no offset or mirroring.
     */
    fun laenge(bild: Float) = bild * skala

    /** Bei Spiegelung kehrt sich die Drehrichtung um. */
    fun winkel(winkel: Float) = if (gespiegelt) -winkel else winkel
}
