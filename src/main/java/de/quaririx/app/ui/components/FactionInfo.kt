/*
 * Holds the emoji, label and accent color that FactionBadge draws.
 */
package de.quaririx.app.ui.components

import androidx.compose.ui.graphics.Color

data class FactionInfo(val emoji: String, val shortName: String, val color: Color)
