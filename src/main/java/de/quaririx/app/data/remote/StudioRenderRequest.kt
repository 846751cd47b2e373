/*
 * Carries the render target, which defaults to clip, and a render ID that stays null unless set.
 */
package de.quaririx.app.data.remote

data class StudioRenderRequest(
    val target: String = "clip",
    val renderId: String? = null
)
