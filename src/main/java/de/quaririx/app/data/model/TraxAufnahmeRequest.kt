/*
 * Request body with an on/off flag aktiv and a source quelle, defaulting to "dj".
 */
package de.quaririx.app.data.model

data class TraxAufnahmeRequest(
    val aktiv: Boolean,
    val quelle: String = "dj"
)
