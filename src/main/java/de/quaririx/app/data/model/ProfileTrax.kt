/*
 * Pairs a profile's track count with an optional API URL.
 */
package de.quaririx.app.data.model

data class ProfileTrax(
    val tracks: Int = 0,
    val apiUrl: String? = null
)
