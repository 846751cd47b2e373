/*
 * Immutable value holder pairing an effect id with display text, an icon, a color in two forms, a
 * duration and an intensity.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.ui.graphics.Color

/**
 * When omitted, durationMs defaults to 2200 and intensity to 1. Nothing here checks that color and
 * colorHex describe the same color.
 */
internal data class HostStreamEffectPreset(
    val effectId: String,
    val label: String,
    val subtitle: String,
    val icon: String,
    val color: Color,
    val colorHex: String,
    val durationMs: Int = 2200,
    val intensity: Int = 1
)
