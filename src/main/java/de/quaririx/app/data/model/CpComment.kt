/*
 * Turns a Gson JSON object into a CpComment and accepts several alternative key names per field.
 * Missing optional values get defaults, and replies are parsed by this same function recursively.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonObject

/** Kommentar inkl. Antwort-Thread. */
data class CpComment(
    val id: Long,
    val content: String,
    val createdAt: String?,
    val author: CpUser,
    val likesCount: Int,
    val liked: Boolean,
    val canDelete: Boolean,
    val replies: List<CpComment>,
) {
    companion object {
        fun from(obj: JsonObject): CpComment? {
            // Without an id under either key, the whole comment is rejected with null.
            val id = cpLong(obj, "id", "comment_id") ?: return null
            // If no nested author or user object gives a user, one is built from flat fields, with
            // username defaulting to "unbekannt".
            val author = CpUser.from(cpChild(obj, "author", "user")) ?: CpUser(
                username = cpStr(obj, "username", "author_username") ?: "unbekannt",
                displayName = cpStr(obj, "display_name", "author_display_name"),
                avatarUrl = cpAbsoluteUrl(cpStr(obj, "avatar_url", "author_avatar_url")),
                avatarColor = cpStr(obj, "avatar_color"),
            )
            // Liked is read from this viewer object first, then from top-level keys, otherwise
            // false.
            val viewer = cpChild(obj, "viewer")
            // Replies that are not objects, return null or throw are dropped, not failed.
            return CpComment(
                id = id,
                content = cpStr(obj, "content", "text", "body").orEmpty(),
                createdAt = cpStr(obj, "created_at", "createdAt"),
                author = author,
                likesCount = cpInt(obj, "likes_count", "likes") ?: 0,
                liked = cpBool(viewer, "liked") ?: cpBool(obj, "viewer_liked", "liked") ?: false,
                canDelete = cpBool(obj, "can_delete") ?: false,
                replies = cpArr(obj, "replies").mapNotNull { el ->
                    cpObj(el)?.let { runCatching { from(it) }.getOrNull() }
                },
            )
        }
    }
}
