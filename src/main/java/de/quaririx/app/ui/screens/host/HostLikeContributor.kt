package de.quaririx.app.ui.screens.host

/** Zeile der Like-Liste. */
data class HostLikeContributor(
    val key: String,
    val displayName: String,
    val username: String,
    val count: Int,
    val lastLikedAt: Long
)
