/*
 * Holds a peer's identity and status flags; only peerId and username lack defaults.
 */
package de.quaririx.app.streaming

data class PeerInfo(
    val peerId: String,
    val username: String,
    val displayName: String = "",
    val isMuted: Boolean = false,
    val hasCam: Boolean = false,
    val isMod: Boolean = false,
    val role: String = "",
    val ipAddress: String? = null,
)
