/*
 * Holds a single optional band string, which stays null when absent.
 */
package de.quaririx.app.data.model

data class YouthBandResponse(
    val band: String? = null
)
