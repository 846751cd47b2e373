/*
 * Immutable data class grouping id, name, emoji, Compose colour, nullable description and members;
 * equality compares every field.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.ui.graphics.Color

data class CivHomeData(
    val id: String,
    val name: String,
    val emoji: String,
    val color: Color,
    val description: String?,
    val memberCount: Int,
    val members: List<CivMember>,
)
