/*
 * Signals outcome through ok, false by default, plus optional status, error and code strings.
 */
package de.quaririx.app.data.remote

data class AusweisSubmitResponse(
    val ok: Boolean = false,
    val status: String? = null,
    val error: String? = null,
    val code: String? = null,
)
