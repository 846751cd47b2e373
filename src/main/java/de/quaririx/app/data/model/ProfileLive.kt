package de.quaririx.app.data.model

/**
 * Live-Status.
 */
data class ProfileLive(
    val isLive: Boolean = false,
    val title: String? = null,
    val watchUrl: String? = null,
)
