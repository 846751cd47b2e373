/*
 * Holds the app's current colors as Compose snapshot state, so any composable that reads a bw or
 * wb value recomposes when it changes. quariRixPaletteFor turns a theme id into a token set.
 * applyQuariRixPalette copies that set into both the bw and wb groups and stores the normalized
 * background id. Theme and background ids pass through normalizers first, so null or unknown input
 * falls back to "original" and "none". The two premium colors are not touched by applying a
 * palette.
 */
package de.quaririx.app.ui.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

// ══════════════════════════════════════════════════════════════
// MARKE: QuariRix (WB) — alles mit WB-Präfix gehört zur Marke QuariRix
// SYSTEM: Original (BW) — Farben mit BW-Präfix
// Beide Gruppen werden über applyQuariRixPalette() aus einer Palette gesetzt.
// ══════════════════════════════════════════════════════════════

var bwAccent: Color by mutableStateOf(Color(0xFF7B6DFF))
var bwBackground: Color by mutableStateOf(Color(0xFF02050D))
var bwCard: Color by mutableStateOf(Color(0xFF0A1124))
var bwSurface: Color by mutableStateOf(Color(0xFF0F1832))
var bwText: Color by mutableStateOf(Color(0xFFEAF1FF))
var bwText2: Color by mutableStateOf(Color(0xFF8494BD))
var bwSuccess: Color by mutableStateOf(Color(0xFF3CE6A8))
var bwDanger: Color by mutableStateOf(Color(0xFFFF5E7A))
var bwWarning: Color by mutableStateOf(Color(0xFFFFB84D))
var bwGold: Color by mutableStateOf(Color(0xFFFFD700))
var bwFunken: Color by mutableStateOf(Color(0xFF00B4FF))
var bwRunen: Color by mutableStateOf(Color(0xFFAA44FF))
var bwCredits: Color by mutableStateOf(Color(0xFF00E676))

/**
 * These are plain vals, not state, and applyQuariRixPalette never writes them, so they keep the
 * same value under every theme.
 */
val bwPremium = Color(0xFFA855F7)
val bwPremiumPlus = Color(0xFFF59E0B)

// App-weite Standardhintergrund-Auswahl
var bwAppBackgroundId: String by mutableStateOf("none")

/**
 * Null maps to "none". Otherwise the value is trimmed and lowercased before matching, so "
 * Carbon-Red " becomes "carbon-red" and then "carbon". Any id outside the listed ones also yields
 * "none", so callers only ever get an id from the list.
 */
fun normalizeQuariRixBackgroundId(value: String?): String {
    val v = value?.trim()?.lowercase() ?: return "none"
    return when (v) {
        "carbon-blue", "carbon-red", "carbon-black", "carbon-green" -> "carbon"
        "none", "carbon", "windows98", "matrix", "holz", "ocean", "granit", "racing", "sunset", "space" -> v
        else -> "none"
    }
}

fun normalizeQuariRixThemeId(id: String?): String {
    // Null returns "original" at once. After trimming, a blank string such as "   " becomes "" and
    // also ends as "original" through the case below.
    val v = id?.trim()?.lowercase() ?: return "original"
    // The legacy light id is assembled at runtime; it and "light" both resolve to "wave_light".
    val legacyLight = listOf("t", "t", "_light").joinToString("")
    return when (v) {
        legacyLight, "light" -> "wave_light"
        "dark", "default", "" -> "original"
        "original", "wave_light", "neon_pink", "neon_green", "midnight_trust" -> v
        else -> "original"
    }
}

/**
 * Writes every state var in one call, so readers pick up the new palette on their next
 * recomposition. The background id is normalized here, so callers may pass raw stored input.
 */
fun applyQuariRixPalette(tokens: QuariRixColorTokens, backgroundId: String) {
    bwAccent = tokens.accent
    bwBackground = tokens.background
    bwCard = tokens.card
    bwSurface = tokens.surface
    bwText = tokens.text
    bwText2 = tokens.text2
    bwSuccess = tokens.success
    bwDanger = tokens.danger
    bwWarning = tokens.warning
    bwGold = tokens.gold
    bwFunken = tokens.funken
    bwRunen = tokens.runen
    bwCredits = tokens.credits
    bwAppBackgroundId = normalizeQuariRixBackgroundId(backgroundId)

    // Community/Branding nutzt dieselbe Palette.
    wbVoidBlack = tokens.background
    wbDeepSpace = tokens.card
    wbOrbitalNavy = tokens.card
    wbSurfaceDark = tokens.surface
    // Some wb slots share a token: both the neon-blue and soft-cyan names take accent2, and both
    // the deep-space and orbital-navy names take card.
    wbNeonBlue = tokens.accent2
    wbSoftCyan = tokens.accent2
    wbElectricBlue = tokens.accent
    wbTextPrimary = tokens.text
    wbTextSecondary = tokens.text2
    // copy replaces the alpha instead of scaling it. A text2 that already has alpha 0xB3, as in
    // neon_pink, still ends at 0.66 here and at 0.36 on the next line.
    wbTextTertiary = tokens.text2.copy(alpha = 0.66f)
    wbTextDisabled = tokens.text2.copy(alpha = 0.36f)
    // Only the original theme uses the Tiefraum border; every other theme derives the border from
    // text at 10% alpha.
    wbBorderSoft = if (tokens.id == "original") Tiefraum.randLeise else tokens.text.copy(alpha = 0.10f)
    wbBorderActive = tokens.accent
    wbGlass = tokens.text.copy(alpha = 0.06f)
}

/**
 * The id is normalized first, so null, blank or unknown ids land in the else branch and yield the
 * original palette. The named themes pass accent2, funken and runen explicitly; any token not
 * passed here takes the default from QuariRixColorTokens.
 */
fun quariRixPaletteFor(themeId: String): QuariRixColorTokens = when (normalizeQuariRixThemeId(themeId)) {
    "neon_pink" -> QuariRixColorTokens(
        id = "neon_pink",
        background = Color(0xFF07020B), card = Color(0xFF180923), surface = Color(0xFF34164C), accent = Color(0xFFFF2D8D), accent2 = Color(0xFF38E8FF),
        text = Color(0xFFFFF2FB), text2 = Color(0xB3FFE6F7), success = Color(0xFF31F2A1), danger = Color(0xFFFF4C78), warning = Color(0xFFFFCA57), funken = Color(0xFF38E8FF), runen = Color(0xFFFF2D8D)
    )
    "neon_green" -> QuariRixColorTokens(
        id = "neon_green",
        background = Color(0xFF020806), card = Color(0xFF071610), surface = Color(0xFF112B1E), accent = Color(0xFF39FF88), accent2 = Color(0xFF00D9FF),
        text = Color(0xFFEAFFF2), text2 = Color(0xB3DAFFE7), success = Color(0xFF39FF88), danger = Color(0xFFFF5A69), warning = Color(0xFFFFD166), funken = Color(0xFF00D9FF), runen = Color(0xFF39FF88)
    )
    "wave_light" -> QuariRixColorTokens(
        id = "wave_light",
        background = Color(0xFFF7F9FC), card = Color(0xFFFFFFFF), surface = Color(0xFFE8EEF7), accent = Color(0xFF0F172A), accent2 = Color(0xFF0EA5E9),
        text = Color(0xFF101827), text2 = Color(0xFF4B5563), success = Color(0xFF13A66A), danger = Color(0xFFE11D48), warning = Color(0xFFD97706), funken = Color(0xFF06B6D4), runen = Color(0xFF8B5CF6)
    )
    "midnight_trust" -> QuariRixColorTokens(
        id = "midnight_trust",
        background = Color(0xFF050B18), card = Color(0xFF0D172B), surface = Color(0xFF182848),
        accent = Color(0xFF4F8CFF), accent2 = Color(0xFF2DD4BF), text = Color(0xFFEEF5FF), text2 = Color(0xA8D3E1F7),
        success = Color(0xFF45D483), danger = Color(0xFFFF6576), warning = Color(0xFFF3C969), funken = Color(0xFF2DD4BF), runen = Color(0xFF7C9DFF)
    )
    else -> QuariRixColorTokens(
        "original",
        Color(0xFF02050D), Color(0xFF0A1124), Color(0xFF0F1832), Color(0xFFEAF1FF),
        Color(0xFF8494BD), Color(0xFF7B6DFF), Color(0xFF9B5CFF)
    )
}

// ── QuariRix Core Palette ──
var wbVoidBlack by mutableStateOf(Color(0xFF02050D))
var wbDeepSpace by mutableStateOf(Color(0xFF0A1124))
var wbOrbitalNavy by mutableStateOf(Color(0xFF0A1124))
var wbSurfaceDark by mutableStateOf(Color(0xFF0F1832))
var wbNeonBlue by mutableStateOf(Color(0xFF9B5CFF))
var wbSoftCyan by mutableStateOf(Color(0xFF9B5CFF))
var wbElectricBlue by mutableStateOf(Color(0xFF7B6DFF))

// ── WB Text Colors ──
var wbTextPrimary by mutableStateOf(Color(0xFFEAF1FF))
/**
 * The starting text tones are white at fixed alphas; after the first applyQuariRixPalette call
 * they follow the palette's text2 instead.
 */
var wbTextSecondary by mutableStateOf(Color(0xB8FFFFFF))
var wbTextTertiary by mutableStateOf(Color(0x7AFFFFFF))
var wbTextDisabled by mutableStateOf(Color(0x47FFFFFF))

// ── WB Border & Effekt Colors ──
var wbBorderSoft by mutableStateOf(Color(0x1AFFFFFF))
var wbBorderActive by mutableStateOf(Color(0xFF7B6DFF))
var wbGlass by mutableStateOf(Color(0x0FFFFFFF))
