/*
 * Immutable value holding a faction's identity, display text and color.
 */
package de.quaririx.app.ui.components

import androidx.compose.ui.graphics.Color

data class Faction(val id: String, val name: String, val badge: String, val color: Color, val description: String)
