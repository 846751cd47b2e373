/*
 * Holds one restream target's settings, with a default for every field.
 */
package de.quaririx.app.ui.screens.wavestream

data class RestreamTarget(
    val id: Int = 0,
    val platform: String = "",
    val name: String = "",
    val rtmpUrl: String = "",
    val streamKey: String = "",
    val enabled: Boolean = false,
)
