/*
 * Holds one participant keyed by socketId, with role, membership and optional slot fields.
 */
package de.quaririx.app.ui.screens.community

/**
 * With only the two required fields, it describes a guest with no raised hand.
 */
data class GuestInfo(
    val socketId: String,
    val username: String,
    val avatar: String? = null,
    val role: String = "guest",
    val handRaised: Boolean = false,
    val isOwner: Boolean = false,
    val hostSlot: Int? = null,
    val guestHostSlot: Int? = null,
    val requestedHostSlot: Int? = null,
    val requestAt: Long? = null,
    val isMember: Boolean = false,
    val memberRole: String? = null,
)
