package de.quaririx.app.ui.screens.host

/** Hinweis für den Host, dass ein Zuschauer beigetreten ist. */
internal data class HostViewerJoinNotice(
    val id: Long,
    val displayName: String,
    val username: String,
    /** Avatar-URL des Zuschauers, falls vorhanden. */
    val avatarUrl: String?,
    val avatarColor: String?,
    val role: String,
    val viewerCount: Int
)
