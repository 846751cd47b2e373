/*
 * Holds one linked platform account, mapped to snake_case JSON names through Gson, and chooses
 * which of its identifiers to show.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

/**
 * A linked gaming platform integration.
 */
data class GamingIntegration(
    val platform: String = "",
    @SerializedName("platform_user_id")
    val platformUserId: String? = null,
    @SerializedName("platform_username")
    val platformUsername: String? = null,
    @SerializedName("extra_data")
    val extraData: Map<String, Any> = emptyMap(),
    @SerializedName("last_sync")
    val lastSync: String? = null,
    val meta: GamingPlatformMeta = GamingPlatformMeta()
) {
    /**
     * Uses the username unless it is null or blank, then the user ID under the same test, else
     * null; for example, a blank username and ID "42" give "42".
     */
    val displayUsername: String? get() =
        platformUsername?.takeIf { it.isNotBlank() }
            ?: platformUserId?.takeIf { it.isNotBlank() }
}
