/*
 * Carries an optional project and an optional title, each null unless given.
 */
package de.quaririx.app.data.remote

import de.quaririx.app.data.model.CreatorStudioProject

data class StudioProjectRequest(
    val project: CreatorStudioProject? = null,
    val title: String? = null
)
