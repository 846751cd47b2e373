package de.quaririx.app.ui.screens.watch

/**
 * Only id, title and type are required; the rest have defaults, so a new item starts unseen and
 * not live.
 */
data class FeedStatusItem(
    val id: String,
    val title: String,
    val subtitle: String = "",
    val type: FeedStatusType,
    val username: String? = null,
    val avatarUrl: String? = null,
    val avatarColor: String? = null,
    val civId: String? = null,
    val civEmoji: String? = null,
    val colorHex: String = "#6C63FF",
    val unseen: Boolean = true,
    val live: Boolean = false,
    val targetRoom: String? = null,
    val body: String? = null,
    // Number of posts this entry represents; 1 by default.
    val postCount: Int = 1,
    // Key of the merged status rail group; null for an entry that stands alone.
    val groupKey: String? = null
)
