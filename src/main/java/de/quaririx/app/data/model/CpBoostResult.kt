package de.quaririx.app.data.model

/** Ergebnis eines Boosts. */
data class CpBoostResult(
    val pending: Boolean,
    val idempotent: Boolean,
    val status: String?,
    val credits: Int?,
    val impressionsTarget: Int?,
)
