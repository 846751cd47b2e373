/*
 * Holds a media source's type, defaulting to camera_recording, plus an optional asset ID and local
 * URI.
 */
package de.quaririx.app.data.model

data class CreatorStudioSource(
    val type: String = "camera_recording",
    val assetId: String? = null,
    val localUri: String? = null
)
