/*
 * Reply to an edit request: ok defaults to false, with optional error text and FskStand.
 */
package de.quaririx.app.data.model

data class InhaltBearbeitenResponse(
    val ok: Boolean = false,
    val error: String? = null,
    val fsk: FskStand? = null,
)
