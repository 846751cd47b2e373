package de.quaririx.app.data.model

/** Feed-Seite. */
data class CpFeedPage(
    val items: List<CpPost> = emptyList(),
    val hasMore: Boolean = false,
    val nextCursor: String? = null,
    val canPost: Boolean = false,
    val postPolicy: String? = null,
)
