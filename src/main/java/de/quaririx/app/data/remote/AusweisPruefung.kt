/*
 * Holds four optional strings, all null unless supplied.
 */
package de.quaririx.app.data.remote

import com.google.gson.annotations.SerializedName

data class AusweisPruefung(
    val status: String? = null,
    @SerializedName("eingereicht_at") val eingereichtAt: String? = null,
    @SerializedName("entschieden_at") val entschiedenAt: String? = null,
    val grund: String? = null,
)
