/*
 * Gson model of a comment whose text and author name may arrive in different fields; getters pick
 * the first usable value.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class LegacyPostComment(
    val id: Long = 0L,
    val username: String? = null,
    val content: String? = null,
    val text: String? = null,
    val body: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    val author: LegacyPostCommentAuthor? = null,
    @SerializedName(value = "premium_tier", alternate = ["premiumTier"])
    val premiumTier: String? = null,
    @SerializedName(value = "db_role", alternate = ["dbRole", "role"])
    val premiumRoleRaw: JsonElement? = null,
) {
    /**
     * Checks content, then text, then body; blank content or text is skipped, but body is taken
     * even if blank. For example, content "" and text "Hi" give "Hi", and all null gives "".
     */
    val effectiveText: String
        get() = content?.takeIf { it.isNotBlank() }
            ?: text?.takeIf { it.isNotBlank() }
            ?: body
            ?: ""

    /**
     * Tries username, then author's username, then author's effectiveDisplayName, and finally
     * "User".
     */
    val effectiveUsername: String
        get() = username?.takeIf { it.isNotBlank() }
            ?: author?.username?.takeIf { it.isNotBlank() }
            ?: author?.effectiveDisplayName
            ?: "User"

    val premiumRole: String?
        get() = premiumRoleText(premiumRoleRaw)
}
