/*
 * Holds one page of community posts and its offset, both defaulted.
 */
package de.quaririx.app.data.model

data class CommunityPostsResponse(
    val posts: List<CommunityPost> = emptyList(),
    val offset: Int = 0
)
