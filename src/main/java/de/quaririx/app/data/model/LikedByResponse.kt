package de.quaririx.app.data.model

/**
 * count is kept as received and is never recomputed from items or likes.
 */
data class LikedByResponse(
    val ok: Boolean = false,
    val items: List<LikeActivityItem> = emptyList(),
    val likes: List<LikeActivityItem> = emptyList(),
    val count: Int = 0,
) {
    /** Actors from [items], or from [likes] when [items] is empty, unique by username ignoring case. */
    val actors: List<PublicUserProfile>
        get() = (if (items.isNotEmpty()) items else likes)
            .mapNotNull { it.actor }
            .distinctBy { it.username.lowercase() }
}
