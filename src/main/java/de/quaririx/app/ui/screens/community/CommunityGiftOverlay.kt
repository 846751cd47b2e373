/*
 * Immutable record of one item gift from one user to another.
 */
package de.quaririx.app.ui.screens.community

/**
 * Omitting timestamp stamps construction time in epoch milliseconds.
 */
data class CommunityGiftOverlay(
    val fromUsername: String,
    val toUsername: String,
    val itemIcon: String,
    val itemName: String,
    val timestamp: Long = System.currentTimeMillis(),
)
