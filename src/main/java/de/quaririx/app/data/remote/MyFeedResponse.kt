package de.quaririx.app.data.remote

import de.quaririx.app.data.model.Clip

/**
 * The user's own feed of one media type (photo, video or reel), newest first.
 */
data class MyFeedResponse(
    val posts: List<Clip> = emptyList(),
)
