package de.quaririx.app.data.remote

import de.quaririx.app.data.model.ClipSocialActionResponse
import de.quaririx.app.data.model.RepostTarget

/**
 * Toggles the repost of a post or clip; returns null on failure or a non-2xx response.
 */
suspend fun StreamApiService.toggleRepost(target: RepostTarget): ClipSocialActionResponse? =
    try {
        val response = when (target) {
            is RepostTarget.Post -> repostPost(target.postId)
            is RepostTarget.Clip -> repostClip(target.clipId)
        }
        // A non-2xx status or a missing body gives null.
        response.takeIf { it.isSuccessful }?.body()
    } catch (e: Exception) {
        // Every exception is swallowed, so callers only see null.
        null
    }
