/*
 * Immutable value for one emoji with a count, a boolean flag and optional string fields.
 */
package de.quaririx.app.data.model

data class DmReaktion(
    val emoji: String,
    val anzahl: Int,
    val ich: Boolean,
    val farbe: String? = null,
    val civ: String? = null,
    val farben: List<String> = emptyList()
)
