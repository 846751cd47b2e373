/*
 * Holds the original item of a repost and turns it into a RepostTarget or an app path, where a
 * post needs a positive integer id.
 */
package de.quaririx.app.data.model

data class RepostOriginal(
    val type: String,
    val id: String,
    val feedId: String?,
    val userId: Long?,
    val username: String?,
    val href: String?,
) {
    val isPost: Boolean get() = type == "post"

    fun toTarget(): RepostTarget? {
        if (id.isBlank()) return null
        return if (isPost) {
            id.toIntOrNull()?.takeIf { it > 0 }?.let { RepostTarget.Post(it) }
        } else {
            RepostTarget.Clip(id)
        }
    }

    val openPath: String?
        get() {
            // An href is used only when it already has a post or clip path. Otherwise the path is
            // built from the feed id, or from type and id, so type "clip" with id "ab" gives
            // "/s/clip/ab".
            href?.trim()?.takeIf { it.startsWith("/s/post/") || it.startsWith("/s/clip/") }?.let { return it }
            val parts = feedId?.trim()?.let { feedIdParts(it) }
                ?: (if (isPost) "post" to id else "clip" to id)
            val kind = parts.first
            val targetId = parts.second
            if (targetId.isBlank()) return null
            return "/s/$kind/$targetId"
        }
}
