/*
 * Wraps a render reply with two separate success flags, both false by default, plus an optional
 * job and error text.
 */
package de.quaririx.app.data.remote

data class StudioRenderResponse(
    val ok: Boolean = false,
    val success: Boolean = false,
    val render: StudioRenderJob? = null,
    val error: String? = null
)
