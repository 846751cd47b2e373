package de.quaririx.app.ui.components

import androidx.compose.ui.graphics.Color

/** Standardfarbe einer Zivilisation ohne eigene Farbe. */
private val CivStandardFarbe = Color(0xFF6C63FF)

/**
 * Liest die Farbe einer Zivilisation aus einem Hex-Text wie "#6C63FF" (das "#" darf fehlen);
 * leere oder unlesbare Werte geben die Standardfarbe.
 */
fun parseCivColor(hex: String?): Color {
    val roh = hex?.trim()?.takeIf { it.isNotEmpty() && !it.equals("null", ignoreCase = true) } ?: return CivStandardFarbe
    val normalisiert = if (roh.startsWith("#")) roh else "#$roh"
    return runCatching { Color(android.graphics.Color.parseColor(normalisiert)) }.getOrDefault(CivStandardFarbe)
}
