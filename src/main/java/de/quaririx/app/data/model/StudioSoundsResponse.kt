/*
 * Holds a studio sounds reply; SerializedName maps its snake_case JSON keys to the camelCase
 * fields.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class StudioSoundsResponse(
    val ok: Boolean = false,
    @SerializedName("music_allowed") val musicAllowed: Boolean = false,
    @SerializedName("premium_required") val premiumRequired: Boolean = true,
    @SerializedName("premium_access") val premiumAccess: Boolean = false,
    val sounds: List<StudioSound> = emptyList()
)
