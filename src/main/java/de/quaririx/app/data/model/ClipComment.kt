/*
 * Describes one clip comment parsed by Gson, which accepts alternate JSON key spellings for the
 * text, timestamp, tier and role fields.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class ClipComment(
    val id: Int = 0,
    val username: String? = null,
    @SerializedName(value = "text", alternate = ["content", "message"]) val text: String? = null,
    val status: String? = null,
    @SerializedName(value = "createdAt", alternate = ["created_at"]) val createdAt: String = "",
    @SerializedName(value = "premium_tier", alternate = ["premiumTier"]) val premiumTier: String? = null,
    @SerializedName(value = "db_role", alternate = ["dbRole", "role"]) val premiumRoleRaw: JsonElement? = null,
) {
    /**
     * Recomputed from premiumRoleRaw through premiumRoleText on every read; it has no backing
     * field, so Gson neither fills nor writes it.
     */
    val premiumRole: String?
        get() = premiumRoleText(premiumRoleRaw)
}
