/*
 * Reply to setting the aktiv flag; missing fields stay false through the parameter defaults.
 */
package de.quaririx.app.data.model

data class TraxAufnahmeSetResponse(
    val ok: Boolean = false,
    val aktiv: Boolean = false
)
