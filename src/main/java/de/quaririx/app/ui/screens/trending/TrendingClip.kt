/*
 * Holds one trending clip's data; thumbnailUrl defaults to null, and duration is kept as a String.
 */
package de.quaririx.app.ui.screens.trending

data class TrendingClip(
    val id: Int,
    val title: String,
    val creatorName: String,
    val viewCount: Int,
    val thumbnailUrl: String? = null,
    val duration: String,
)
