/*
 * Wraps one birthDate string, which has no default and must be supplied.
 */
package de.quaririx.app.data.model

data class YouthBirthDateRequest(
    val birthDate: String
)
