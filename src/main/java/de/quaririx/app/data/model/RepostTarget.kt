/*
 * A repost target is exactly one of two cases: a clip or a post.
 */
package de.quaririx.app.data.model

sealed class RepostTarget {
    data class Clip(val clipId: String) : RepostTarget()

    data class Post(val postId: Int) : RepostTarget()
}
