package de.quaririx.app.ui.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * TIEFRAUM — die dunkle Farbwelt der App: nachtblauer Grund, matte Flächen,
 * halbtransparente Ränder und ein Aurora-Verlauf (Türkis–Violett–Gold).
 */
@Immutable
object Tiefraum {
    /** Hintergrund-Grundfarbe, nachtblau. */
    val grund = Color(0xFF02050D)

    /** Ruhige Grundfläche für Karten und Leisten. */
    val flaeche = Color(0xFF0A1124)

    /** Erhabene Panel-Fläche. */
    val panel = Color(0xFF0F1832)

    /**
     * Alpha byte 0x12 is 18/255, about 7 % opacity, so the card only tints what lies beneath it.
     */
    /** Halbtransparente Glas-Tönung. */
    val karte = Color(0x127890FF)

    /**
     * 0x38 is 56/255, about 22 % opacity. randLeise has the same RGB at 0x1F (31/255, about 12 %),
     * so it is only a fainter version of this.
     */
    /** Kühler, halbtransparenter Rand. */
    val rand = Color(0x3882AAFF)

    /** Schwächere Variante des Rands. */
    val randLeise = Color(0x1F82AAFF)

    /** Haupttext. */
    val text = Color(0xFFEAF1FF)

    /** Nebentext, matt. */
    val gedaempft = Color(0xFF8494BD)

    val cyan = Color(0xFF00C2FF)

    val violett = Color(0xFF7B6DFF)

    /** Gold für Markenakzente. */
    val gold = Color(0xFFFFD27A)

    /**
     * Aurora-Verlauf: Türkis, Violett, Gold.
     */
    val aurora: Brush
        // A new Brush is built on every call. The colours are spaced evenly, and start, end and
        // tile mode stay at the library defaults.
        get() = Brush.linearGradient(listOf(cyan, violett, gold))

    /**
     * Zweifarbiger Verlauf von Türkis zu Violett.
     */
    val verlauf: Brush
        // This is getAurora without gold. Both read the same cyan and violett fields, so changing
        // either field changes both gradients.
        get() = Brush.linearGradient(listOf(cyan, violett))
}
