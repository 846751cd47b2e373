/*
 * Result of a project call: ok and success flags, both false by default, plus a nullable project
 * and error.
 */
package de.quaririx.app.data.remote

import de.quaririx.app.data.model.CreatorStudioProject

data class StudioProjectResponse(
    val ok: Boolean = false,
    val success: Boolean = false,
    val project: CreatorStudioProject? = null,
    val error: String? = null
)
