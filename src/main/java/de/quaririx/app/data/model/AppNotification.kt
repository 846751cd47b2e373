/*
 * Models a notification parsed by Gson, mapping snake_case keys to camelCase fields, with some
 * fields also accepting alternate key names. Two derived properties read the raw JSON on every
 * access: premiumRole hands the role element to premiumRoleText, and liveRoomId searches the data
 * object for a room id.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class AppNotification(
    val id: Int = 0,
    val type: String = "",
    val title: String = "",
    val body: String = "",
    @SerializedName("is_read") val isRead: Boolean = false,
    @SerializedName("created_at") val createdAt: String = "",
    val link: String? = null,
    @SerializedName("from_username") val fromUsername: String? = null,
    @SerializedName("actor_username") val actorUsername: String? = null,
    @SerializedName("target_user") val targetUser: String? = null,
    @SerializedName("target_path") val targetPath: String? = null,
    @SerializedName("target_room") val targetRoom: String? = null,
    @SerializedName(value = "premium_tier", alternate = ["premiumTier"]) val premiumTier: String? = null,
    @SerializedName(value = "db_role", alternate = ["dbRole", "role"]) val premiumRoleRaw: JsonElement? = null,
    val data: JsonElement? = null
) {
    /**
     * The raw element is kept as a JsonElement, so any JSON value under db_role, dbRole or role is
     * accepted.
     */
    val premiumRole: String? get() = premiumRoleText(premiumRoleRaw)
    val liveRoomId: String?
        get() {
            // Trimmed, non-empty primitive value of the given key, or null.
            fun feld(obj: JsonObject, key: String): String? =
                obj.get(key)?.takeIf(JsonElement::isJsonPrimitive)?.asString?.trim()?.takeIf { it.isNotEmpty() }

            // Keys are tried in order, and blank or non-primitive values fall through to the next
            // key. For example, data {"roomId":" ","room_id":" 7 "} yields "7". Non-object data,
            // or no usable key, gives null.
            return data?.takeIf(JsonElement::isJsonObject)?.asJsonObject?.let { obj ->
                feld(obj, "roomId")
                    ?: feld(obj, "room_id")
                    ?: feld(obj, "host")
            }
        }
}
