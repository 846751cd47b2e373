/*
 * Request body for universe settings; under Gson's default settings null fields are left out, so
 * only the fields that are set get sent.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class UniverseUpdateRequest(
    val name: String? = null,
    val description: String? = null,
    @SerializedName("stream_notify_enabled") val streamNotifyEnabled: Boolean? = null,
    @SerializedName("universe_accent_color") val universeAccentColor: String? = null
)
