/*
 * Describes a civ by id, name and emoji, with a fallback hex color.
 */
package de.quaririx.app.ui.screens.profile

data class CivInfo(
    val id: String = "",
    val name: String = "",
    val emoji: String = "",
    val color: String = "#6C63FF"
)
