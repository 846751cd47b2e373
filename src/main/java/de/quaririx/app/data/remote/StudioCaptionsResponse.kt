/*
 * Caption reply with two success flags and two layer lists, each defaulting to false or empty,
 * plus a status and an optional error.
 */
package de.quaririx.app.data.remote

import de.quaririx.app.data.model.CreatorStudioLayer

data class StudioCaptionsResponse(
    val ok: Boolean = false,
    val success: Boolean = false,
    val status: String = "",
    val layers: List<CreatorStudioLayer> = emptyList(),
    val captions: List<CreatorStudioLayer> = emptyList(),
    val error: String? = null
)
