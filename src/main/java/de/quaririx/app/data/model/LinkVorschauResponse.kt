/*
 * Wraps an optional LinkVorschau together with an ok flag and error text.
 */
package de.quaririx.app.data.model

data class LinkVorschauResponse(
    val ok: Boolean = false,
    val vorschau: LinkVorschau? = null,
    val error: String? = null,
)
