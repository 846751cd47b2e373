/*
 * Reports a live repost result: ok, schon and an optional error text, all defaulted.
 */
package de.quaririx.app.data.remote

data class LiveRepostResponse(
    val ok: Boolean = false,
    val schon: Boolean = false,
    val error: String? = null,
)
