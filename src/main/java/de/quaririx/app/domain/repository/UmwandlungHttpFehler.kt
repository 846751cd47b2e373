package de.quaririx.app.domain.repository

/**
 * HTTP-Fehler mit Statuscode und Fehlertext.
 */
class UmwandlungHttpFehler(
    val code: Int,
    message: String
) : Exception(message)
