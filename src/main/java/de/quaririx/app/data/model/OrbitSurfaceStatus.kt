/*
 * One status entry with display text, a hex color string, an optional avatar and username, a type
 * and a live flag.
 */
package de.quaririx.app.data.model

data class OrbitSurfaceStatus(
    val id: String,
    val title: String,
    val subtitle: String,
    val colorHex: String,
    val avatarUrl: String? = null,
    val username: String? = null,
    val type: OrbitSurfaceStatusType,
    val live: Boolean,
)
