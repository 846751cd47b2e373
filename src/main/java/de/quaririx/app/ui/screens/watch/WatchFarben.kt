package de.quaririx.app.ui.screens.watch

import androidx.compose.ui.graphics.Color

/** Gold accent of the watch screens (shop prices, battle overlay, quick start). */
internal val GoldColor = Color(0xFFFFD700)
