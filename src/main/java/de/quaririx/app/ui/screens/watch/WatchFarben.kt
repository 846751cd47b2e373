package de.quaririx.app.ui.screens.watch

import androidx.compose.ui.graphics.Color

/** Gold accent of the watch screens (shop prices, battle overlay, quick start). */
internal val GoldColor = Color(0xFFFFD700)

/** Brand accent of the watch screens; follows the theme's electric blue. */
internal val QuariRix: Color get() = de.quaririx.app.ui.theme.wbElectricBlue

/** Purple of avatars, gift tiles and retry buttons in the feed. */
internal val WavePurple = Color(0xFF9B5CFF)

/** Red of like hearts and the active gift border. */
internal val WavePulseRed = Color(0xFFFE2C55)
