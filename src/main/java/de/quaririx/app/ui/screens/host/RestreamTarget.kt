/*
 * Describes one restream destination with its name, icon, RTMP endpoint, stream key, and an active
 * flag that defaults to false.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.ui.graphics.vector.ImageVector

data class RestreamTarget(
    val id: String,
    val name: String,
    val icon: ImageVector,
    val rtmpUrl: String,
    val streamKey: String = "",
    val active: Boolean = false
)
