package de.quaririx.app.ui.kamera

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Immutable
object KameraFarben {
    /**
     * Each colour is a 32-bit ARGB value; a top byte of FF makes it fully opaque.
     */
    val lila = Color(0xFF7C3AED)
    val lilaHell = Color(0xFF9B5CFF)
    val cyan = Color(0xFF56E6FF)
    /** Linearer Verlauf von Lila nach Cyan. */
    val verlauf: Brush = Brush.linearGradient(listOf(lila, cyan))
    /**
     * Alpha 0x33 is 51 of 255, so white at about 20% opacity.
     */
    val glas = Color(0x33FFFFFF)
    /**
     * Alpha 0x8C is 140 of 255, about 55% opacity.
     */
    val glasDunkel = Color(0x8C0B0616)
    /**
     * Alpha 0x40 is 64 of 255, about 25%, a little stronger than Glas.
     */
    val glasRand = Color(0x40FFFFFF)
    val rot = Color(0xFFFF5E7A)

    /** Alpha 0x59 is 89 of 255, about 35%: heller als Glas und GlasRand. */
    val glasHell = Color(0x59FFFFFF)
    /** Gewählte Reiter: Cyan-Fläche, darauf [akzentSchwarz]. */
    val primaer = cyan
    /** Fast-Schwarz im Ton von GlasDunkel, für Schrift auf [primaer]. */
    val akzentSchwarz = Color(0xFF0B0616)
    val schwarz = Color.Black
    val text = Color.White
    /** Gedämpfte Schrift, weiß zu 60 %. */
    val textMute = Color(0x99FFFFFF)
}
