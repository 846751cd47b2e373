/*
 * Holds a server reply on community progression; Gson maps the snake_case viewer_profile key, and
 * absent keys keep these defaults.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityProgressionResponse(
    val ok: Boolean = false,
    val community: Community? = null,
    @SerializedName("viewer_profile") val viewerProfile: CommunityProgressionProfile? = null,
    val highlights: CommunityProgressionHighlights = CommunityProgressionHighlights(),
    val source: String? = null,
    val error: String? = null,
)
