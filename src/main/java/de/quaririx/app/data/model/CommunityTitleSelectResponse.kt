/*
 * Reply to a title selection, with an ok flag, an optional viewer profile and an optional error.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class CommunityTitleSelectResponse(
    val ok: Boolean = false,
    @SerializedName("viewer_profile") val viewerProfile: CommunityProgressionProfile? = null,
    val error: String? = null
)
