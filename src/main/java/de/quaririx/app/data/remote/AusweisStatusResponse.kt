/*
 * Combines a verified flag, a list of strings and an optional nested AusweisPruefung.
 */
package de.quaririx.app.data.remote

import com.google.gson.annotations.SerializedName

data class AusweisStatusResponse(
    val verifiziert: Boolean = false,
    @SerializedName("verifiziert_via") val verifiziertVia: String? = null,
    val fehlt: List<String> = emptyList(),
    val pruefung: AusweisPruefung? = null,
)
