/*
 * Immutable value for one profile content entry, with an optional preview and a video flag.
 */
package de.quaririx.app.data.planer

data class ProfilInhalt(
    val typ: String,
    val id: String,
    val text: String,
    val vorschau: String?,
    val istVideo: Boolean,
)
