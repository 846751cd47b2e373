package de.quaririx.app.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * One palette of the app: the colours that applyQuariRixPalette() writes into the bw and wb
 * tokens. The first eight values are positional in quariRixPaletteFor(); the rest default to the
 * original palette.
 */
data class QuariRixColorTokens(
    val id: String,
    val background: Color,
    val card: Color,
    val surface: Color,
    val text: Color,
    val text2: Color,
    val accent: Color,
    val accent2: Color,
    val success: Color = Color(0xFF3CE6A8),
    val danger: Color = Color(0xFFFF5E7A),
    val warning: Color = Color(0xFFFFB84D),
    val gold: Color = Color(0xFFFFD700),
    val funken: Color = Color(0xFF00B4FF),
    val runen: Color = Color(0xFFAA44FF),
    val credits: Color = Color(0xFF00E676),
)
