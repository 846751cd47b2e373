/*
 * Server payload of linked integrations plus metadata keyed by platform id, read from
 * platform_meta.
 */
package de.quaririx.app.data.model

import com.google.gson.annotations.SerializedName

data class GamingProfileResponse(
    val platforms: List<GamingIntegration> = emptyList(),
    @SerializedName("platform_meta") val platformMeta: Map<String, GamingPlatformMeta> = emptyMap()
)
