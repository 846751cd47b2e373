/*
 * Holds a studio TTS reply; every field has a default, so absent values read as false, empty or
 * null.
 */
package de.quaririx.app.data.remote

import de.quaririx.app.data.model.CreatorStudioLayer

data class StudioTtsResponse(
    val ok: Boolean = false,
    val success: Boolean = false,
    val status: String = "",
    val layer: CreatorStudioLayer? = null,
    val message: String? = null,
    val error: String? = null
)
