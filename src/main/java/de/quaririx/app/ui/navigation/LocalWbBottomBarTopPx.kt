package de.quaririx.app.ui.navigation

import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableFloatStateOf

/** Top edge of the main bottom bar in window pixels, for overlays that must end above it. */
val LocalWbBottomBarTopPx = compositionLocalOf<State<Float>> { mutableFloatStateOf(0f) }
