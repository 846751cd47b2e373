package de.quaririx.app.data.model

/** Fehler der CP-/Economy-API. */
class CpApiException(
    val code: String?,
    val httpStatus: Int,
    message: String,
    val refunded: Boolean = false,
) : Exception(message)
